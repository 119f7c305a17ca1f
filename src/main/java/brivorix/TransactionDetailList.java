/*
 * Exposes a list of StatementTransaction records as TransactionDetail views. wrap and unwrap
 * accept either form, so the list can hold raw records or wrappers, and clone fills a new Vector
 * with cloned wrappers.
 */
package brivorix;

import DraviVel.StatementTransaction;
import DraviVel.WrappedList;

import java.util.List;
import java.util.Vector;

/**
 * Presents an underlying list of StatementTransaction objects as TransactionDetail wrappers.
 */
public final class TransactionDetailList extends WrappedList implements Cloneable {
	TransactionDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof TransactionDetail) {
			return obj;
		}
		return new TransactionDetail((StatementTransaction) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof StatementTransaction) {
			return obj;
		}
		return ((TransactionDetail) obj).getDetail();
	}

	public TransactionDetail item(int index) {
		return (TransactionDetail) get(index);
	}

	public Object clone() throws CloneNotSupportedException {
		Vector temp = new Vector();
		for (int i = 0; i < size(); i++) {
			// Cloning one TransactionDetail at a time leaves the copy's elements apart from the
			// original's, which each wrap their own StatementTransaction clone.
			temp.add(((TransactionDetail) get(i)).clone());
		}
		return new TransactionDetailList(temp, readOnly);
	}
}
