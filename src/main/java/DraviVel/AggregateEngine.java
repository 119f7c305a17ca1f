package DraviVel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The cursor of the Ofxaggregate bean. Beside what ElementCursor tells of the current element, it
 * gives its parent, its prefix and namespace, its children and the namespaces declared around it.
 * An element's name is the name its tag holds, prefix included ("ofx:OFX").
 */
public class AggregateEngine extends ElementCursor implements Cloneable {
	/** True while a bean applies its defaults. */
	public boolean initializing = false;

	private boolean guiAvailable = false;

	/** A namespace declaration in a start tag: xmlns="uri" or xmlns:prefix="uri". */
	private static final Pattern XMLNS = Pattern.compile("\\sxmlns(?::([^\\s=]+))?\\s*=\\s*([\"'])(.*?)\\2");

	public AggregateEngine(Object listener, Object owner) {
		super(listener, owner);
	}

	public void setGuiAvailable(boolean guiAvailable) {
		this.guiAvailable = guiAvailable;
	}

	/**
	 * A copy of this cursor, on the same document, moved to path.
	 */
	private AggregateEngine at(String path) {
		try {
			AggregateEngine copy = (AggregateEngine) clone();
			copy.moveTo(path);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Asn1Exception(e, -1, e.getMessage());
		}
	}

	/**
	 * The name of the parent of the current element; "" on the root element.
	 */
	public String getXParent() {
		return hasPath("..") ? at("..").getCurrentName() : "";
	}

	/**
	 * The children of the current element, in document order: each a cursor on that child.
	 */
	public List getXChildren() {
		Vector children = new Vector();
		for (int i = 1; hasPath("[" + i + "]"); i++)
			children.add(at("[" + i + "]"));
		return children;
	}

	/**
	 * The prefix in the current element's name, or "".
	 */
	public String getXPrefix() {
		String name = getCurrentName();
		return name.indexOf(':') < 0 ? "" : name.substring(0, name.indexOf(':'));
	}

	/**
	 * The namespace URI that the current element's prefix stands for, or "".
	 */
	public String getXNamespace() {
		for (Object ns : getNamespaces())
			if (((String[]) ns)[0].equals(getXPrefix()))
				return ((String[]) ns)[1];
		return "";
	}

	/**
	 * The namespaces in scope on the current element, each {prefix, URI} with "" as the prefix of
	 * the default namespace: those it declares, then those of the elements around it, outwards. A
	 * prefix that an inner element declares again hides the outer declaration.
	 */
	public List getNamespaces() {
		Vector namespaces = new Vector();
		List<String> prefixes = new ArrayList<String>();
		for (AggregateEngine e = at(""); e.getCurrentName().length() > 0; e.moveTo("..")) {
			String tag = e.getCurrentMarkup();
			Matcher m = XMLNS.matcher(tag.substring(0, tag.indexOf('>') + 1));
			while (m.find()) {
				String prefix = m.group(1) == null ? "" : m.group(1);
				if (!prefixes.contains(prefix)) {
					prefixes.add(prefix);
					namespaces.add(new String[] {prefix, m.group(3)});
				}
			}
		}
		return namespaces;
	}

	/**
	 * "Name" returns a setting, "Name=Value" sets it and returns "". The settings are the cursor's:
	 * TrimValues, IgnoreCase and Lenient, each "True" or "False".
	 */
	public String config(String setting) {
		OfxTag tag = new OfxTag(setting);
		boolean[] values = {trimValues, ignoreCase, lenient};
		int i = Arrays.asList("trimvalues", "ignorecase", "lenient").indexOf(tag.getName().toLowerCase());
		if (i < 0)
			throw new Asn1Exception(202, "Unknown configuration setting: \"" + tag.getName() + "\".");
		if (tag.isGet())
			return values[i] ? "True" : "False";
		values[i] = tag.booleanValue();
		trimValues = values[0];
		ignoreCase = values[1];
		lenient = values[2];
		return "";
	}
}
