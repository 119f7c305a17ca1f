/*
 * Maps between the OpenOrderInfo entries of a backing list and the OpenOrderDetail wrappers handed
 * to callers.
 */
package brivorix;

import DraviVel.OpenOrderInfo;
import DraviVel.WrappedList;

import java.util.List;
import java.util.Vector;

/**
 * Presents an underlying list of OpenOrderInfo objects as OpenOrderDetail wrappers.
 */
public final class OpenOrderDetailList extends WrappedList implements Cloneable {
	OpenOrderDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	/**
	 * A new wrapper is built on each call and shares the core object; a value that is already
	 * wrapped passes through.
	 */
	protected Object wrap(Object obj) {
		if (obj instanceof OpenOrderDetail) {
			return obj;
		}
		return new OpenOrderDetail((OpenOrderInfo) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof OpenOrderInfo) {
			return obj;
		}
		return ((OpenOrderDetail) obj).getOrder();
	}

	public OpenOrderDetail item(int index) {
		return (OpenOrderDetail) get(index);
	}

	/**
	 * Each element's own clone fills a new Vector, so the copy has its own backing list; the
	 * read-only flag carries over.
	 */
	public Object clone() throws CloneNotSupportedException {
		Vector temp = new Vector();
		for (int i = 0; i < size(); i++) {
			temp.add(((OpenOrderDetail) get(i)).clone());
		}
		return new OpenOrderDetailList(temp, readOnly);
	}
}
