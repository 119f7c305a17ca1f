package DraviVel;

public class ValueWriter implements Cloneable {


	

    /**
     * Returns the length of the argument. 
     * 
     * @return the length of the argument.
     */
    public int lengthOf(String arg) {
        return arg.length();
    }

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * The shorter overloads default both mandatory and clear to true.
	 */
	protected static void writeField(ElementCursor cursor, String tag, TextBuffer out) {
		writeField(cursor, tag, out, true);
	}
	protected static void writeField(ElementCursor cursor, String tag, TextBuffer out, boolean mandatory) {
		writeField(cursor, tag, out, mandatory, true);
	}
	/**
	 * Copies the text of child element tag into out, then steps back to the parent with ".." so
	 * the next call starts at the same level. A missing mandatory field throws code 2000 naming
	 * the tag.
	 */
	protected static void writeField(ElementCursor cursor, String tag, TextBuffer out, boolean mandatory, boolean clear) {
		if(clear)
			out.assign("");

		if ( cursor.hasPath(tag) ){
			cursor.moveTo(tag);
			out.appendString(cursor.getText());
			cursor.moveTo("..");
		} else {
			if(mandatory) {
				TextBuffer buf = new TextBuffer();
				buf.assign("Required field missing: \"");
				buf.appendString(tag);
				buf.appendString("\".");
				throw new Asn1Exception(2000, buf.getString());
			}
		}
	}


}
