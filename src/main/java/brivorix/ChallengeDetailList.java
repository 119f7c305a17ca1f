/*
 * Presents stored ChallengeDetailCore elements as ChallengeDetail objects. wrap and unwrap convert
 * between the two forms and leave values already in the target form untouched. addAll inserts
 * clones, and clone builds a new list of cloned elements that keeps the read-only flag.
 */
package brivorix;

import DraviVel.WrappedList;
import DraviVel.ChallengeDetailCore;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class ChallengeDetailList extends WrappedList implements Cloneable {
	ChallengeDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof ChallengeDetail) {
			return obj;
		}
		return new ChallengeDetail((ChallengeDetailCore) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof ChallengeDetailCore) {
			return obj;
		}
		return ((ChallengeDetail) obj).getDetail();
	}

	public ChallengeDetail item(int index) {
		return (ChallengeDetail) get(index);
	}

	public boolean addAll(Collection c) {
		return addAll(size(), c);
	}

	@SuppressWarnings("unchecked")
	public boolean addAll(int index, Collection c) {
		boolean result = false;
		Iterator it;

		// A read-only list throws here before the iterator is touched, even when c is empty.
		if (readOnly) {
			throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
		}
		it = c.iterator();
		if (it.hasNext()) {
			result = true;
		}
		while (it.hasNext()) {
			ChallengeDetail item = (ChallengeDetail) it.next();
			try {
				// If cloning fails, the caller's own object is inserted instead, so that element
				// stays shared with the caller.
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
			temp.add(((ChallengeDetail) get(i)).clone());
		}
		return new ChallengeDetailList(temp, readOnly);
	}
}
