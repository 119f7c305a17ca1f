package brivorix;

import DraviVel.AggregateEngine;

/**
 * Read-only view of one element of an aggregate, such as a child of Ofxaggregate's current element.
 */
public class XMLElement {

	private AggregateEngine element = null;

	XMLElement(AggregateEngine element) {
		this.element = element;
	}

	AggregateEngine getElement() {
		return element;
	}

	/** The element's name, prefix included. */
	public String getName() {
		return element.getCurrentName();
	}

	public String getNamespace() {
		return element.getXNamespace();
	}

	public String getPrefix() {
		return element.getXPrefix();
	}

	/** The element's own text. */
	public String getText() {
		return element.getText();
	}
}
