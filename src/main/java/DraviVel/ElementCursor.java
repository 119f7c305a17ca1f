package DraviVel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A cursor over an OFX document: OFX 1.x SGML, whose leaf elements need no end tag, or OFX 2.x XML.
 * <p>
 * Paths are steps separated by "/" and relative to the current element: ".." is the parent,
 * "NAME[n]" the n-th child named NAME, "[n]" the n-th child of any name (both 1-based), and a
 * plain "NAME" the first child of that name. A leading "/" starts at the document, so "/OFX" is the
 * root element named OFX and "/" alone is the root element. Empty steps, such as a trailing "/",
 * are ignored.
 */
public class ElementCursor {

	/**
	 * One element: its name, its own text, its children and where its markup starts and ends.
	 */
	private static class Element {
		String name;
		StringBuilder text = new StringBuilder();
		ArrayList<Element> children = new ArrayList<Element>();
		Element parent;
		int start;
		int end;
	}

	private String source = "";
	private Element document = new Element();
	private Element current = document;
	protected boolean trimValues = true;
	protected boolean ignoreCase = false;
	protected boolean lenient = true;

	public ElementCursor(Object listener, Object owner) {
	}

	/**
	 * Drops the document.
	 */
	public void clear() {
		source = "";
		document = new Element();
		current = document;
	}

	/**
	 * Puts the cursor back on the root element.
	 */
	public void initialize() {
		current = document.children.isEmpty() ? document : document.children.get(0);
	}

	public void setTrimValues(boolean trimValues) {
		this.trimValues = trimValues;
	}

	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	/**
	 * While lenient, an element left open is closed by the next tag that is not its child (an SGML
	 * leaf) or by the end tag of an element around it. Otherwise that throws code 202.
	 */
	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	/**
	 * Parses the document and puts the cursor on its root element. Text before the first element,
	 * such as an OFX header, is skipped.
	 */
	public void setInput(String doc) {
		clear();
		source = doc == null ? "" : doc;
		Element open = document;
		int i = 0;
		int n = source.length();
		while (i < n) {
			int lt = source.indexOf('<', i);
			if (lt < 0)
				lt = n;
			if (lt > i && open != document)
				open.text.append(unescape(source.substring(i, lt)));
			if (lt >= n)
				break;
			if (source.startsWith("<!--", lt)) {
				int e = source.indexOf("-->", lt);
				i = e < 0 ? n : e + 3;
				continue;
			}
			int gt = source.indexOf('>', lt);
			if (gt < 0)
				gt = n - 1;
			char c = lt + 1 < n ? source.charAt(lt + 1) : '>';
			i = gt + 1;
			if (c == '?' || c == '!')
				continue;
			// A leaf given a value and no end tag ends where the next tag begins.
			if (open != document && open.children.isEmpty() && open.text.toString().trim().length() > 0
					&& !(c == '/' && sameName(open.name, tagName(lt + 2, gt)))) {
				close(open, lt, true);
				open = open.parent;
			}
			if (c == '/') {
				String name = tagName(lt + 2, gt);
				Element e = open;
				while (e != document && !sameName(e.name, name))
					e = e.parent;
				if (e == document)
					continue;
				for (; open != e; open = open.parent)
					close(open, lt, true);
				close(e, i, false);
				open = e.parent;
				continue;
			}
			Element e = new Element();
			e.name = tagName(lt + 1, gt);
			e.start = lt;
			e.parent = open;
			open.children.add(e);
			if (source.charAt(gt - 1) == '/')
				e.end = i;
			else
				open = e;
		}
		for (; open != document; open = open.parent)
			close(open, n, true);
		initialize();
	}

	private void close(Element e, int end, boolean implicit) {
		if (implicit && !lenient)
			throw new Asn1Exception(202, "Element has no end tag: \"" + e.name + "\".");
		e.end = end;
	}

	private String tagName(int from, int gt) {
		int to = from;
		while (to < gt && " \t\r\n/>".indexOf(source.charAt(to)) < 0)
			to++;
		return source.substring(from, to);
	}

	private boolean sameName(String a, String b) {
		return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
	}

	private static String unescape(String s) {
		if (s.indexOf('&') < 0)
			return s;
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			int semi = s.indexOf(';', i);
			if (s.charAt(i) != '&' || semi < 0) {
				out.append(s.charAt(i));
				continue;
			}
			String ref = s.substring(i + 1, semi);
			int k = Arrays.asList("amp", "lt", "gt", "quot", "apos").indexOf(ref);
			if (k >= 0)
				out.append("&<>\"'".charAt(k));
			else if (ref.startsWith("#x"))
				out.append((char) Integer.parseInt(ref.substring(2), 16));
			else if (ref.startsWith("#"))
				out.append((char) Integer.parseInt(ref.substring(1)));
			else {
				out.append('&');
				continue;
			}
			i = semi;
		}
		return out.toString();
	}

	/**
	 * Returns the element at path, or null.
	 */
	private Element find(String path) {
		Element e = current;
		if (path.startsWith("/")) {
			e = document;
			if (path.replace("/", "").length() == 0)
				return document.children.isEmpty() ? null : document.children.get(0);
		}
		for (String step : path.split("/")) {
			if (step.length() == 0)
				continue;
			if (step.equals("..")) {
				e = e.parent;
			} else {
				int n = 1;
				int b = step.indexOf('[');
				if (b >= 0) {
					n = Integer.parseInt(step.substring(b + 1, step.indexOf(']', b)).trim());
					step = step.substring(0, b);
				}
				Element found = null;
				for (Element child : e.children)
					if ((step.length() == 0 || sameName(child.name, step)) && --n == 0) {
						found = child;
						break;
					}
				e = found;
			}
			if (e == null)
				return null;
		}
		return e;
	}

	public boolean hasPath(String path) {
		return find(path) != null;
	}

	/**
	 * Moves the cursor to path. A path that leads nowhere throws code 2000 and leaves the cursor
	 * where it was.
	 */
	public void moveTo(String path) {
		Element e = find(path);
		if (e == null)
			throw new Asn1Exception(2000, "Required field missing: \"" + path + "\".");
		current = e;
	}

	public String getCurrentName() {
		return current.name == null ? "" : current.name;
	}

	public String getText() {
		String text = current.text.toString();
		return trimValues ? text.trim() : text;
	}

	/**
	 * Returns the absolute path of the current element, each step with its index, such as
	 * "/OFX[1]/BANKMSGSRSV1[1]", so that moveTo finds this very element again.
	 */
	public String getCurrentPath() {
		String path = "";
		for (Element e = current; e != document; e = e.parent) {
			int n = 0;
			for (Element sibling : e.parent.children) {
				if (sameName(sibling.name, e.name))
					n++;
				if (sibling == e)
					break;
			}
			path = "/" + e.name + "[" + n + "]" + path;
		}
		return path.length() == 0 ? "/" : path;
	}

	/**
	 * Returns the markup of the current element, from its start tag to its end.
	 */
	public String getCurrentMarkup() {
		if (current == document)
			return source;
		return source.substring(current.start, current.end).trim();
	}
}
