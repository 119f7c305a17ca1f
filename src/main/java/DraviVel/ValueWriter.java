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
	protected static void writeField(ElementCursor schemaCursor, String tag, TextBuffer xml) {
		writeField(schemaCursor, tag, xml, true);
	}
	protected static void writeField(ElementCursor schemaCursor, String tag, TextBuffer xml, boolean mandatory) {
		writeField(schemaCursor, tag, xml, mandatory, true);
	}
	/**
	 * Copies the text of child element tag into xml, then steps back to the parent with ".." so
	 * the next call starts at the same level. A missing mandatory field throws code 2000 naming
	 * the tag.
	 */
	protected static void writeField(ElementCursor schemaCursor, String tag, TextBuffer xml, boolean mandatory, boolean clear) {
		if(clear)
			xml.assign("");

		if ( schemaCursor.hasPath(tag) ){
			schemaCursor.moveTo(tag);
			xml.appendString(schemaCursor.getText());
			schemaCursor.moveTo("..");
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
