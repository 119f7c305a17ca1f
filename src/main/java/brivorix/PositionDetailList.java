/*
 * Presents a list of PositionInfo records as PositionDetail objects: wrap turns a record into a
 * wrapper, and unwrap turns a wrapper back into its record. clone builds a separate list of cloned
 * elements.
 */
package brivorix;

import DraviVel.PositionInfo;
import DraviVel.WrappedList;

import java.util.List;
import java.util.Vector;

/**
 * Presents an underlying list of PositionInfo objects as PositionDetail wrappers.
 */
public final class PositionDetailList extends WrappedList implements Cloneable {
	PositionDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	/**
	 * A PositionDetail passes through unchanged, so the list may hold wrappers directly, as a
	 * cloned list does.
	 */
	protected Object wrap(Object obj) {
		if (obj instanceof PositionDetail) {
			return obj;
		}
		return new PositionDetail((PositionInfo) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof PositionInfo) {
			return obj;
		}
		return ((PositionDetail) obj).getPosition();
	}

	public PositionDetail item(int index) {
		return (PositionDetail) get(index);
	}

	public Object clone() throws CloneNotSupportedException {
		Vector temp = new Vector();
		for (int i = 0; i < size(); i++) {
			temp.add(((PositionDetail) get(i)).clone());
		}
		return new PositionDetailList(temp, readOnly);
	}
}
