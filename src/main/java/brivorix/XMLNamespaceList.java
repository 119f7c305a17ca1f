/*
 * Shows a list of two-element String arrays, prefix first and URI second, as XMLNamespace objects,
 * converting in both directions.
 */
package brivorix;

import DraviVel.WrappedList;

import java.util.List;

/**
 * Presents an underlying list of {prefix, URI} pairs as XMLNamespace wrappers.
 */
public final class XMLNamespaceList extends WrappedList {
	XMLNamespaceList(List list, boolean readOnly) {
		super(list, readOnly);
	}

	protected Object wrap(Object obj) {
		if (obj instanceof XMLNamespace) {
			return obj;
		}
		return new XMLNamespace((String[]) obj);
	}

	protected Object unwrap(Object obj) {
		// A bare array is stored as it is, and a wrapper gives back the array it holds.
		if (obj instanceof String[]) {
			return obj;
		}
		return ((XMLNamespace) obj).getDeclaration();
	}

	public XMLNamespace item(int index) {
		return (XMLNamespace) get(index);
	}
}
