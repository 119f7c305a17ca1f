/*
 * Shows a list of TransferInfo records as TransferDetail objects. wrap turns a record into a new
 * TransferDetail and lets a TransferDetail pass through, and unwrap does the reverse, so either
 * type may be handed in.
 */
package brivorix;

import DraviVel.TransferInfo;
import DraviVel.WrappedList;

import java.util.List;

/**
 * Presents an underlying list of TransferInfo objects as TransferDetail wrappers.
 */
public final class TransferDetailList extends WrappedList {
	TransferDetailList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof TransferDetail) {
			return obj;
		}
		// Each call builds a new wrapper, so two TransferDetail objects can share one
		// TransferInfo.
		return new TransferDetail((TransferInfo) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof TransferInfo) {
			return obj;
		}
		return ((TransferDetail) obj).getTransferRecord();
	}

	public TransferDetail item(int index) {
		return (TransferDetail) get(index);
	}
}
