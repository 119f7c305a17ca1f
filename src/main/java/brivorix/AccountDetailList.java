/*
 * Typed list of AccountDetail views over a backing list of AccountInfo records, converting
 * elements through wrap and unwrap.
 */
package brivorix;

import DraviVel.AccountInfo;
import DraviVel.WrappedList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class AccountDetailList extends WrappedList implements Cloneable {
	AccountDetailList(List details, boolean readOnly) {
		super(details, readOnly);
	}

	// Converts an internal record into its public wrapper.
	protected Object wrap(Object o) {
		// Already-wrapped values pass through, so either form may be given.
		if (o instanceof AccountDetail) return o;
		return new AccountDetail((AccountInfo)o);
	}

	// Converts a public wrapper back into its internal record.
	protected Object unwrap(Object o) {
		if (o instanceof AccountInfo) return o;
		return ((AccountDetail)o).getDetail();
	}

	public AccountDetail item(int index) {
		return (AccountDetail)get(index);
	}

	@Override
    public boolean addAll(Collection c) {
		return addAll(size(), c);
	}

	@Override
    public boolean addAll(int index, Collection c) {
		if (this.readOnly) {
			throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
		}
		boolean result = false;
		Iterator itor = c.iterator();
		if (itor.hasNext()) result = true;
		while (itor.hasNext()) {
			AccountDetail item = (AccountDetail) itor.next();
			try {
				add(index, item.clone());
			} catch (CloneNotSupportedException e) {
				add(index, item);//if item is not cloneable, just add it
			}
			index++;
		}
		return result;
	}

	@Override
	public int size() {
		return super.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Each element is cloned into a new Vector, and the read-only flag is carried over.
		Vector v = new Vector();
		for(int i = 0; i < size(); ++i) {
			AccountDetail detail = (AccountDetail)get(i);
			v.add(detail.clone());
		}
		return new AccountDetailList(v, readOnly);

	}
}
