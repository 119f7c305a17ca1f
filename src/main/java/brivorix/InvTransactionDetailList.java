/*
 * Gives typed access to a WrappedList whose items are InvestmentTransaction objects, with wrap
 * turning a stored transaction into an InvTransactionDetail and unwrap doing the reverse. Both
 * pass through items already in the target form. Bulk adds and clone copy each item by cloning,
 * and every change goes through the readOnly check.
 */
package brivorix;

import DraviVel.InvestmentTransaction;
import DraviVel.WrappedList;

import java.util.List;
import java.util.Vector;

public final class InvTransactionDetailList extends WrappedList implements Cloneable
{
  InvTransactionDetailList(List list, boolean lReadOnly)
  {
    super(list, lReadOnly);
  }
 
  protected Object wrap(Object oItem)
  {
    // Items that are already details pass through, so wrapping twice is harmless.
    if(oItem instanceof InvTransactionDetail)
      return oItem;
    else
      return new InvTransactionDetail((InvestmentTransaction) oItem);
  }
 
  protected Object unwrap(Object oItem)
  {
    // Raw transactions pass through unchanged; anything else must be an InvTransactionDetail or
    // the cast fails.
    if(oItem instanceof InvestmentTransaction)
      return oItem;
    else
      return ((InvTransactionDetail) oItem).getWrapped();
  }
 
  public InvTransactionDetail item(int index)
  {
    return (InvTransactionDetail) get(index);
  }
 
  public boolean addAll(java.util.Collection src)
  {
    return addAll(size(), src);
  }
 
  public boolean addAll(int index, java.util.Collection src)
  {
    // Rejects the whole call before any item is added.
    if (readOnly)
      throw new UnsupportedOperationException("Operation prohibited: " + "list is read-only.");

    boolean modified = false;
    // Each source item must be an InvTransactionDetail and is inserted at consecutive indexes,
    // keeping source order; an empty source returns false.
    for (java.util.Iterator itr = src.iterator(); itr.hasNext(); index++)
    {
      modified = true;
      InvTransactionDetail item = (InvTransactionDetail) itr.next();
      // A clone is stored, so later edits to the source item are not reflected in this list.
      try { add(index, item.clone()); }
      catch (CloneNotSupportedException e) { add(index, item); }
    }
    return modified;
  }
 
  public int size()
  {
    return super.size();
  }
 
  public Object clone() throws CloneNotSupportedException
  {
    // The copy has cloned items in the same order and the same readOnly flag.
    List<Object> list = new Vector<Object>();
    for(int i = 0; i < size(); i++)
    {
      InvTransactionDetail item = (InvTransactionDetail) get(i);
      list.add(item.clone());
    }
      return new InvTransactionDetailList(list, readOnly);
  }
}
