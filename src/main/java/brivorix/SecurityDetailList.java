/*
 * Adapts a list of SecInfoParser records so that callers see SecurityDetail views. wrap and unwrap
 * convert between the two forms, and clone copies each element into a new list that keeps the same
 * readOnly flag.
 */
package brivorix;

import DraviVel.SecInfoParser;
import DraviVel.WrappedList;

import java.util.List;
import java.util.Vector;

/**
 * Presents an underlying list of SecInfoParser objects as SecurityDetail wrappers.
 */
public final class SecurityDetailList extends WrappedList implements Cloneable {
	SecurityDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof SecurityDetail) {
			return obj;
		}
		return new SecurityDetail((SecInfoParser) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof SecInfoParser) {
			return obj;
		}
		return ((SecurityDetail) obj).getSecurity();
	}

	public SecurityDetail item(int index) {
		return (SecurityDetail) get(index);
	}

	public Object clone() throws CloneNotSupportedException {
		Vector temp = new Vector();
		for (int i = 0; i < size(); i++) {
			// Each SecurityDetail clone wraps a clone of its SecInfoParser, so the new list holds
			// wrappers rather than raw records, and wrap accepts those as they are.
			temp.add(((SecurityDetail) get(i)).clone());
		}
		return new SecurityDetailList(temp, readOnly);
	}
}
