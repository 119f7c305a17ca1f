/*
 * Adapts a List of message-set entries for brivorix callers: wrap turns a MessageSetInfo into an
 * FIMessageSet, and unwrap returns the MessageSetInfo behind one. Both pass through objects that
 * are already of the target type.
 */
package brivorix;

import DraviVel.WrappedList;
import DraviVel.MessageSetInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class FIMessageSetList extends WrappedList implements Cloneable {

  FIMessageSetList(List list, boolean readOnly) {
    super(list, readOnly);
  }

  protected Object wrap(Object obj) {
    if (obj instanceof FIMessageSet)
      return obj;
    return new FIMessageSet((MessageSetInfo) obj);
  }

  protected Object unwrap(Object obj) {
    if (obj instanceof MessageSetInfo)
      return obj;
    return ((FIMessageSet) obj).getDelegate();
  }

  public FIMessageSet item(int index) {
    return (FIMessageSet) super.get(index);
  }

  public boolean addAll(Collection c) {
    return addAll(size(), c);
  }

  public boolean addAll(int index, Collection c) {
    if (readOnly)
      throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
    // The result is true as soon as c has any element; it does not depend on what the insertions
    // return.
    boolean modified = false;
    Iterator it = c.iterator();
    if (it.hasNext())
      modified = true;
    // Items go in in their original order, starting at index. For example, index 2 with two items
    // puts them at positions 2 and 3. A clone is stored when cloning succeeds, otherwise the item
    // itself.
    while (it.hasNext()) {
      FIMessageSet item = (FIMessageSet) it.next();
      try {
        super.add(index, item.clone());
      } catch (CloneNotSupportedException e) {
        super.add(index, item);
      }
      index++;
    }
    return modified;
  }

  public int size() {
    return super.size();
  }

  /**
   * Makes a deep copy, since each element is cloned into a new Vector, and the copy keeps this
   * list's readOnly flag.
   */
  public Object clone() throws CloneNotSupportedException {
    Vector coll = new Vector();
    for (int i = 0; i < size(); i++)
      coll.add(((FIMessageSet)get(i)).clone());
    return new FIMessageSetList(coll, this.readOnly);
  }
}
