/*
 * Shows stored cookie settings as HTTPCookie objects, converting with wrap and unwrap, each of
 * which lets through a value already in its target form. addAll inserts clones of the given
 * cookies in order, and clone builds a new Vector-backed list of cloned cookies with the same
 * read-only flag.
 */
package brivorix;

public final class HTTPCookieList extends DraviVel.WrappedList implements java.lang.Cloneable {

  HTTPCookieList(java.util.List l, boolean readonly) {
    super(l,readonly);
  }//HTTPCookieList

  // Turns a stored settings object into its public HTTPCookie form.
  protected Object wrap(Object o) {
    return (o instanceof HTTPCookie)?
             o:
             new brivorix.HTTPCookie((DraviVel.CookieSettings)o);
  }//wrap

  // Turns a public HTTPCookie back into the settings object it holds.
  protected Object unwrap(Object o) {
    return (o instanceof DraviVel.CookieSettings)?
            o:
            ((brivorix.HTTPCookie)o).getDelegate();
  }//unwrap

  public brivorix.HTTPCookie item(int i) {
    return (HTTPCookie)get(i);
  }//item

  public boolean addAll(java.util.Collection c) {
    return addAll(size(),c);
  }//addAll

  public boolean addAll(int i, java.util.Collection c) {
    // Read-only lists reject the call before any element is touched.
    if (readOnly)
      throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
    boolean result = false;
    java.util.Iterator it = c.iterator();
    // An empty collection leaves result false; any element makes it true even though nothing else
    // checks the insertions.
    if (it.hasNext()) result = true;
    while (it.hasNext()) {
      brivorix.HTTPCookie item = (brivorix.HTTPCookie)it.next();
      try {
        add(i,item.clone());
      }
      catch (CloneNotSupportedException ex) {
        // When clone fails the caller's own cookie goes in, sharing its settings with the list.
        add(i,item);
      }
      // Incrementing i places each cookie right after the previous one, so a collection of three
      // inserted at 0 fills 0, 1 and 2.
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
      v.add(((brivorix.HTTPCookie)get(i)).clone());
    }
    return new HTTPCookieList(v,readOnly);
  }//clone
}//HTTPCookieList
