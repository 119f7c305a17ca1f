/*
 * Presents a list of stored balance records as BalanceDetail objects, converting each way through
 * wrap and unwrap. Bulk inserts and clone put copies of each BalanceDetail into the list. A
 * read-only list rejects bulk inserts.
 */
package brivorix;

import DraviVel.BalanceInfo;
import DraviVel.WrappedList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class BalanceDetailList extends WrappedList implements Cloneable {
	

	BalanceDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	// Wraps a stored record in its public BalanceDetail form.
	protected Object wrap(Object elem) {		
		if (elem instanceof BalanceDetail) {
			return elem;
		} else {
			return new BalanceDetail((BalanceInfo)elem);
		}
	}

	// Returns the stored record behind a BalanceDetail.
	protected Object unwrap(Object elem) {		
		if (elem instanceof BalanceInfo) {
			return elem;
		} else {
			return ((BalanceDetail)elem).getBalance();
		}
	}		

	public BalanceDetail item(int index) {
		return (BalanceDetail)get(index);
	}

		
	public boolean addAll(Collection col) {		
		// Appends by inserting at position size(), the end of the list.
		return addAll(size(), col);
	}

	public boolean addAll(int index, Collection col) {
		if (readOnly) {
			throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
		}
		
		boolean result = false;
		Iterator it = col.iterator();
		
		// The result is true whenever the collection holds at least one element.
		if (it.hasNext()) {
			result = true;
		}
		
		while (it.hasNext()) {
			// Every element must be a BalanceDetail, or the cast throws ClassCastException.
			BalanceDetail item = (BalanceDetail) it.next();
			try {
				add(index, item.clone());
			} catch (CloneNotSupportedException e) {
				// When cloning is refused, the original object is inserted instead.
				add(index, item);
			}
			// Advancing the index keeps the collection's order: three items inserted at 2 land at
			// positions 2, 3 and 4.
			index++;
		}		

		return result;
	}	

	public int size() {
		return super.size();
	}	

	public Object clone() throws CloneNotSupportedException {		
		Vector clones = new Vector();
		for (int i = 0; i < this.size(); i++) {
			clones.add(((BalanceDetail)get(i)).clone());
		}
		
		// The copy keeps the source's read-only flag.
		return new BalanceDetailList(clones, readOnly);
	}
	
}
