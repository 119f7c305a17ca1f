/*
 * Presents stored CertificateCore elements as Certificate objects. wrap and unwrap convert single
 * elements between the two forms and pass through values already in the target form. addAll
 * inserts clones of the given certificates, and clone copies every element into a new list with
 * the same read-only setting.
 */
package brivorix;

import DraviVel.WrappedList;
import DraviVel.CertificateCore;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class CertificateList extends WrappedList implements Cloneable {
	CertificateList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof Certificate) {
			return obj;
		}
		return new Certificate((CertificateCore) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof CertificateCore) {
			return obj;
		}
		return ((Certificate) obj).getCertificate();
	}

	public Certificate item(int index) {
		return (Certificate) get(index);
	}

	public boolean addAll(Collection c) {
		return addAll(size(), c);
	}

	/**
	 * Returns true exactly when c has at least one element. Items go in at consecutive positions,
	 * so index 2 with three items fills 2, 3 and 4 in their original order. An element that is not
	 * a Certificate fails with ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public boolean addAll(int index, Collection c) {
		boolean result = false;
		Iterator it;

		if (readOnly) {
			throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
		}
		it = c.iterator();
		if (it.hasNext()) {
			result = true;
		}
		while (it.hasNext()) {
			Certificate item = (Certificate) it.next();
			try {
				add(index, item.clone());
			} catch (CloneNotSupportedException e) {
				add(index, item);
			}
			index++;
		}
		return result;
	}

	public int size() {
		return super.size();
	}

	public Object clone() throws CloneNotSupportedException {
		Vector temp;

		temp = new Vector();
		for (int i = 0; i < size(); i++) {
			temp.add(((Certificate) get(i)).clone());
		}
		return new CertificateList(temp, readOnly);
	}
}
