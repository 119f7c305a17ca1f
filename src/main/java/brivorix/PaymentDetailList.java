/*
 * Converts between the PaymentRecord values held in a backing list and PaymentDetail wrappers.
 */
package brivorix;

import DraviVel.PaymentRecord;
import DraviVel.WrappedList;

import java.util.List;
import java.util.Vector;

/**
 * Presents an underlying list of PaymentRecord objects, such as the payments of a synchronization,
 * as PaymentDetail wrappers.
 */
public final class PaymentDetailList extends WrappedList implements Cloneable {
	PaymentDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof PaymentDetail) {
			return obj;
		}
		return new PaymentDetail((PaymentRecord) obj);
	}

	/**
	 * Accepts either a record or a wrapper and hands back the record; any other type fails the
	 * cast.
	 */
	protected Object unwrap(Object obj) {
		if (obj instanceof PaymentRecord) {
			return obj;
		}
		return ((PaymentDetail) obj).getPayment();
	}

	public PaymentDetail item(int index) {
		return (PaymentDetail) get(index);
	}

	/**
	 * The copy holds cloned PaymentRecords in a new Vector and keeps this list's read-only flag.
	 */
	public Object clone() throws CloneNotSupportedException {
		Vector temp = new Vector();
		for (int i = 0; i < size(); i++) {
			temp.add(((PaymentDetail) get(i)).clone());
		}
		return new PaymentDetailList(temp, readOnly);
	}
}
