package brivorix;

import DraviVel.AggregateEngine;
import DraviVel.WrappedList;

import java.util.List;

/**
 * Presents an underlying list of AggregateEngine cursors, each on one element, as XMLElement
 * wrappers.
 */
public final class XMLElementList extends WrappedList {
	XMLElementList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof XMLElement) {
			return obj;
		}
		return new XMLElement((AggregateEngine) obj);
	}

	protected Object unwrap(Object obj) {
		if (obj instanceof AggregateEngine) {
			return obj;
		}
		return ((XMLElement) obj).getElement();
	}

	public XMLElement item(int index) {
		return (XMLElement) get(index);
	}
}
