package DraviVel;

import java.util.Vector;

/**
 * MIME Header fields.
 */
class MimeHeaders {
    private String text = "";
    private Vector headers = new Vector();

	/**
	 * Only space and tab count; CR and LF do not.
	 */
	private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\t');
    }

	/**
	 * Returns "" for null, empty or continuation lines (leading whitespace). Example: "Subject:
	 * hi" gives "Subject", and "NoColon" gives "NoColon".
	 */
	static String headerName(String header) {
        // the name is everything before the first colon,
        // or the whole string if it has no colon.
		if (header == null || header.length() == 0 || isWhitespace(header.charAt(0)))
        {
            return "";
        }
        else
        {
            int nameEnd = header.indexOf(':');
            if (nameEnd == -1)
            {
                nameEnd = header.length();
            }
            return header.substring(0, nameEnd);
        }
    }
	// Returns the value field of a header: the tail after ": " or ':'.
	//
	// @param header  a String without trailing CRLF - containing the header
	//
	// @return the value field if present, empty string if there is no colon;
	// no validity check is made.
	static String headerValue(String header)
	{
		if (header == null || header.length() == 0 || isWhitespace(header.charAt(0)))
        {
			// bad headers and leading spaces are their own values.
			return header;
        }
		// ": " is tried first so that one space after the colon is dropped. Examples: "A: b" and
		// "A:b" both give "b", and "A:  b" gives " b".
		int pos = header.indexOf(": ");
        if (pos != -1)
		{
			return header.substring (pos + 2);
		}
        else
        {
            pos = header.indexOf(':');
            if (pos == -1)
            {
                return "";
            }
            else
            {
                return header.substring (pos + 1);
            }
        }
    }

    /**
     * Replaces the vector's contents. Null or empty text leaves it empty.
     */
    public static void parse (Vector headers, String text) {
		headers.clear();
        if (text == null || text.length() == 0) {
            return;
        }
        int i = 0;
		while (i < text.length())
		{
			// read to the next non-folded CRLF
			String nextCRLFTerminatedString = "";
            while (i < text.length())
            {
                // Joins folded lines. A CRLF followed by space or tab continues the current
                // header.
                int posCRLF = text.indexOf("\r\n", i);
                if (posCRLF == -1)
                {
                    int start = i;
                    i = text.length();
                    nextCRLFTerminatedString = nextCRLFTerminatedString + text.substring(start);
                    break;
                }
                nextCRLFTerminatedString = 
                            nextCRLFTerminatedString + 
                            text.substring(i, posCRLF);
                // Text with no final CRLF is still taken as the last header.
                i = posCRLF + 2; // now positioned at start of next line...
                // if i is out of range, or the next char is not whitespace, we have a complete string.
                if (i == text.length() ||
					! isWhitespace(text.charAt(i)))
                {
                    break;
                }
                // folded line: keep the line break inside the value
                nextCRLFTerminatedString = nextCRLFTerminatedString + "\r\n";
            }
            // Blank lines add nothing.
            if (nextCRLFTerminatedString.length() == 0) {
                continue;
            }
            // lines without a colon are skipped so that parsing can continue
            int posColon = nextCRLFTerminatedString.indexOf(':');
			if (posColon < 0) {
				continue;
			}
            
            // posColon is moved past the colon so the value starts after it.
            String name =  nextCRLFTerminatedString.substring(0, posColon++).trim();
            while (posColon < nextCRLFTerminatedString.length() && isWhitespace(nextCRLFTerminatedString.charAt(posColon)))
            {
                // eat up whitespace on LHS only...
                posColon++;
            }
            String value = nextCRLFTerminatedString.substring (posColon).trim();
            // A line that starts with a colon has an empty name, so its value is appended to the
            // previous header.
            if (name.length() == 0)
            {
                // part of previous header; with none before it, the line is skipped.
                if (headers.isEmpty())
                    continue;
				HeaderSettings h = (HeaderSettings)headers.lastElement();
				h.appendValue(value);
                continue;   // not added since it's the previous one!
            }
            else
            {
				headers.addElement(new HeaderSettings (name, value));
            }
        }
    }

    /**
     * Returns the first header whose name matches, or null if there is no match or no vector.
     */
    public static HeaderSettings find (Vector headers, String name) {
		if (headers == null) {
			return null;
		}
		for (int i=0; i<headers.size(); i++) {
			HeaderSettings h = (HeaderSettings)headers.elementAt (i);
			if (h.hasName(name)) {
				return h;
			}
		}
		return null;
    }
}
