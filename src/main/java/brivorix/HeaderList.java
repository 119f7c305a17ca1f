package brivorix;

/**
 * List of stored header settings objects. Callers read them as Header items, while the backing
 * list holds the settings objects.
 */
public final class HeaderList extends DraviVel.WrappedList implements java.lang.Cloneable {

  HeaderList(java.util.List l, boolean readonly) {
    super(l,readonly);
  }//HeaderList

  // Turns a stored settings object into its public Header form.
  protected Object wrap(Object o) {
    // Items already in Header form are returned as is. Any other item gets a new Header over the
    // same settings object.
    return (o instanceof Header)?
             o:
             new brivorix.Header((DraviVel.HeaderSettings)o);
  }//wrap

  // Turns a public Header back into the settings object it holds.
  protected Object unwrap(Object o) {
    // Either form may be passed, so callers can hand in raw settings or Header items.
    return (o instanceof DraviVel.HeaderSettings)?
            o:
            ((brivorix.Header)o).getDelegate();
  }//unwrap

  public brivorix.Header item(int i) {
    return (Header)get(i);
  }//item

  public boolean addAll(java.util.Collection c) {
    return addAll(size(),c);
  }//addAll

  public boolean addAll(int i, java.util.Collection c) {
    // The read-only check runs before any insert, so a read-only list is never partly changed.
    if (readOnly)
      throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
    boolean result = false;
    java.util.Iterator it = c.iterator();
    // The result is true for any non-empty collection and false for an empty one.
    if (it.hasNext()) result = true;
    while (it.hasNext()) {
      brivorix.Header item = (brivorix.Header)it.next();
      try {
        // Elements must be Header objects. Each is cloned and placed at the next index, keeping
        // the collection's order.
        add(i,item.clone());
      }
      catch (CloneNotSupportedException ex) {
        add(i,item);
      }
      i++;
    }//while
    return result;
  }//addAll

  public int size() {
    return super.size();
  }//size

  /**
   * The copy holds a clone of every header and keeps the read-only flag.
   */
  public Object clone() throws CloneNotSupportedException {
    java.util.Vector v = new java.util.Vector();
    for (int i = 0; i < size(); i++) {
      v.add(((brivorix.Header)get(i)).clone());
    }
    return new HeaderList(v,readOnly);
  }//clone
}//HeaderList
