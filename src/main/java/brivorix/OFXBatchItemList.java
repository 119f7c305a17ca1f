/*
 * Presents stored OfxRequest objects as OFXBatchItem values over WrappedList; wrap and unwrap
 * convert in each direction and pass values already of the target type through unchanged.
 */
package brivorix;

import DraviVel.OfxRequest;
import DraviVel.WrappedList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class OFXBatchItemList
    extends WrappedList implements Cloneable {

  OFXBatchItemList(List delegate, boolean readOnly) {
    super(delegate,readOnly);
  }

  protected Object wrap(Object item) {
    if (item instanceof OFXBatchItem) {
      return item;
    } else {
      return (new OFXBatchItem((OfxRequest) item));
    }
  }

  protected Object unwrap(Object item) {
    if (item instanceof OfxRequest) {
      return item;
    } else {
      return ((OFXBatchItem) item).getItem();
    }
  }

  public OFXBatchItem item(int index) {
    return (OFXBatchItem) get(index);
  }

  public boolean addAll(Collection list) {
    return addAll(size(),list);
  }

  /**
   * Inserts a clone of each item at consecutive positions from index, so order holds: [a, b] at 2
   * puts a copy of a at 2 and of b at 3. An item that cannot be cloned goes in itself, and any
   * non-empty collection returns true.
   */
  public boolean addAll(int index, Collection list) {
    if (readOnly) throw new UnsupportedOperationException(
        "Operation prohibited: list is read-only.");
    boolean modified = false;
    Iterator iter = list.iterator();
    if (iter.hasNext()) modified = true;
    while(iter.hasNext()) {
      OFXBatchItem item = (OFXBatchItem) iter.next();
      try {
        add(index,item.clone());
      } catch(CloneNotSupportedException ex) {
        add(index,item);
      }
      index++;
    }
    return modified;
  }

  public int size() {
    return super.size();
  }

  public Object clone()
      throws CloneNotSupportedException {
    Vector otherList = new Vector();
    // Deep copy: each item is cloned into a new Vector, and the read-only flag is kept.
    for (int i = 0 ; i < this.size() ; i++)
      otherList.add(((OFXBatchItem) this.get(i)).clone());
    return new OFXBatchItemList(otherList,readOnly);
  }

}
