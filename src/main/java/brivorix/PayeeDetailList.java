/*
 * Converts between the PayeeRecord values held in a backing list and PayeeDetail wrappers.
 */
package brivorix;

import DraviVel.PayeeRecord;
import DraviVel.WrappedList;

import java.util.List;
import java.util.Vector;

/**
 * Presents an underlying list of PayeeRecord objects, such as the payees of a synchronization, as
 * PayeeDetail wrappers.
 */
public final class PayeeDetailList extends WrappedList implements Cloneable {
	PayeeDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	/**
	 * Wraps without copying, so setters on the returned PayeeDetail change the record it was
	 * given; an existing wrapper passes through.
	 */
	protected Object wrap(Object obj) {
		if (obj instanceof PayeeDetail) {
			return obj;
		}
		return new PayeeDetail((PayeeRecord) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof PayeeRecord) {
			return obj;
		}
		return ((PayeeDetail) obj).getPayee();
	}

	public PayeeDetail item(int index) {
		return (PayeeDetail) get(index);
	}

	/**
	 * Fills a new Vector with wrappers over cloned PayeeRecords, so the copy can be changed
	 * without touching this list.
	 */
	public Object clone() throws CloneNotSupportedException {
		Vector temp = new Vector();
		for (int i = 0; i < size(); i++) {
			temp.add(((PayeeDetail) get(i)).clone());
		}
		return new PayeeDetailList(temp, readOnly);
	}
}
