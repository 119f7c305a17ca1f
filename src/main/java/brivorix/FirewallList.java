/*
 * Presents a list of stored firewall settings as Firewall objects; wrap and unwrap convert between
 * the two forms in either direction, letting through values already in the target form. Bulk
 * insertion stores clones of the given Firewalls, and clone copies every element into a new
 * Vector-backed list that keeps the read-only flag.
 */
package brivorix;

public final class FirewallList extends DraviVel.WrappedList implements java.lang.Cloneable {

  FirewallList(java.util.List l, boolean readonly) {
    super(l,readonly);
  }//FirewallList

  // Turns a stored settings object into its public Firewall form.
  protected Object wrap(Object o) {
    return (o instanceof Firewall)?
             o:
             new brivorix.Firewall((DraviVel.FirewallSettings)o);
  }//wrap

  // Turns a public Firewall back into the settings object it holds.
  protected Object unwrap(Object o) {
    return (o instanceof DraviVel.FirewallSettings)?
            o:
            ((brivorix.Firewall)o).getDelegate();
  }//unwrap

  public brivorix.Firewall item(int i) {
    return (Firewall)get(i);
  }//item

  public boolean addAll(java.util.Collection c) {
    return addAll(size(),c);
  }//addAll

  public boolean addAll(int i, java.util.Collection c) {
    // The read-only check comes before any insertion, so a rejected call leaves the list
    // unchanged.
    if (readOnly)
      throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
    boolean result = false;
    java.util.Iterator it = c.iterator();
    // The result is true exactly when c has at least one element; an empty collection adds nothing
    // and returns false.
    if (it.hasNext()) result = true;
    while (it.hasNext()) {
      brivorix.Firewall item = (brivorix.Firewall)it.next();
      try {
        add(i,item.clone());
      }
      catch (CloneNotSupportedException ex) {
        // If cloning fails, the caller's own Firewall is inserted, so it shares settings with the
        // list.
        add(i,item);
      }
      // Moving i forward keeps the collection's order; inserting A and B at 2 puts A at 2 and B at
      // 3.
      i++;
    }//while
    return result;
  }//addAll

  public int size() {
    return super.size();
  }//size

  public Object clone() throws CloneNotSupportedException {
    java.util.Vector v = new java.util.Vector();
    for (int i = 0; i < size(); i++) {
      v.add(((brivorix.Firewall)get(i)).clone());
    }
    return new FirewallList(v,readOnly);
  }//clone
}//FirewallList
