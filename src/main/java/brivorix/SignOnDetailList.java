/*
 * Shows a list of SignOnInfo records as SignOnDetail views by converting elements in wrap and
 * unwrap, and copies the list element by element in clone.
 */
package brivorix;

import DraviVel.SignOnInfo;
import DraviVel.WrappedList;

import java.util.List;
import java.util.Vector;

/**
 * Presents an underlying list of SignOnInfo objects as SignOnDetail wrappers.
 */
public final class SignOnDetailList extends WrappedList implements Cloneable {
	SignOnDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof SignOnDetail) {
			return obj;
		}
		return new SignOnDetail((SignOnInfo) obj);
	}

	protected Object unwrap(Object obj) {
		// A raw SignOnInfo is returned as is; anything else must be a SignOnDetail, whose record
		// is taken out, or the cast throws ClassCastException.
		if (obj instanceof SignOnInfo) {
			return obj;
		}
		return ((SignOnDetail) obj).getInfo();
	}

	public SignOnDetail item(int index) {
		return (SignOnDetail) get(index);
	}

	public Object clone() throws CloneNotSupportedException {
		Vector temp = new Vector();
		for (int i = 0; i < size(); i++) {
			temp.add(((SignOnDetail) get(i)).clone());
		}
		return new SignOnDetailList(temp, readOnly);
	}
}
