package DraviVel;

/**
 * A reusable text buffer backed by a byte array builder.
 */
public class TextBuffer {
	/** 
	 * The bytes held by this buffer.
	 */
	private ByteArrayBuilder buffer = new ByteArrayBuilder();		




	/**
	 * Appends a string to the end of the text buffer. A null string is ignored.
	 * @param msg the string to be added to the text buffer.
	 * @return always 0.
	 */
	public int appendString(String msg) {
		if (msg != null)
			buffer.appendBytes(ByteUtil.toBytes(msg));

		return 0; 
	}

	/**
	 * Appends the decimal text of an integer to the end of the text buffer.
	 * @param i the integer to be added to the text buffer.
	 * @return always 0.
	 */
	public int appendInt(int i) {
		// Decimal text with a leading '-' for negatives, e.g. -5 becomes "-5".
		buffer.appendBytes(ByteUtil.toBytes(""+ i));
		return 0; 
	}

	/**
	 * Writes a string to the buffer. A null string is treated as empty.
	 * @param msg the string that you want to be in the buffer.
	 * @return always 0.
	 */
	public int assign(String msg) {
		if( msg == null )
			msg = "";
		buffer.setBytes(ByteUtil.toBytes(msg));
		return 0; 
	}

	/**
	 * Puts the given bytes into the buffer. A null array clears the buffer.
	 * @param bytes the bytes to store.
	 * @return always 0.
	 */
	public int setBytes(byte bytes[]) { 
		if( bytes == null )
			return clear();
		buffer.setBytes(bytes);
		return 0; 
	}

	/**
	 * Puts the first size bytes of the given array into the buffer. A null array clears the buffer,
	 * a negative size does nothing.
	 * @param bytes the bytes to store.
	 * @param size the number of bytes in the byte array to consider.
	 * @return always 0.
	 */
	public int setBytes(byte bytes[], int size) { 
		if( bytes == null )
			return clear();
		if( size >= 0 )
			buffer.setBytes(bytes, size);
		return 0; 
	}

	/**
	 * Adds a character to the text buffer as a single byte.
	 * @param c the character that you need to send to the buffer.
	 * @return always 0.
	 */
	public int appendChar(char c) { 
		// The cast keeps only the low byte, so a char of 0xE9 is stored as 0xE9 but 0x20AC becomes
		// 0xAC.
		buffer.appendByte((byte) c);
		return 0; 
	}

	/**
	 * Returns whether the text buffer contains the same string as the parameter.
	 * A null string is treated as empty.
	 * @param msg the string you're comparing the contents of this buffer to.
	 * @return whether the text buffer contains the same string as the parameter.
	 */
	public boolean equalsString(String msg) { 
		if( msg == null )
			msg = "";
		return getString().equals(msg);
	}

	/**
	 * Returns whether the text buffer contains the same string as the parameter, ignoring case.
	 * A null string is treated as empty.
	 * @param msg the string you're comparing the contents of this buffer to.
	 * @return whether the text buffer contains the same string as the parameter.
	 */
	public boolean equalsIgnoreCase(String msg) { 
		if( msg == null )
			msg = "";
		return ByteUtil.equalsIgnoreCase(getString(),msg);
	}

	/**
	 * Returns whether the text buffer ends with the parameter. A null string is treated as empty.
	 * @param msg the string you're comparing the contents of this buffer to.
	 * @return whether the text buffer ends with the same string as the parameter.
	 */
	public boolean endsWith(String msg) { 
		if( msg == null )
			msg = "";
		return getString().endsWith(msg);
	}

	/**
	 * Returns whether the text buffer starts with the parameter. A null string is treated as empty.
	 * @param msg the string you're comparing the contents of this buffer to.
	 * @return whether the text buffer begins with the same string as the parameter.
	 */
	public boolean startsWith(String msg) { 
		if( msg == null )
			msg = "";
		return getString().startsWith(msg);
	}

	/**
	 * Returns the index of the specified string in this text buffer, or -1 if it isn't contained.
	 * @param msg the string to search for.
	 * @return index of the specified text. 
	 */
	public int indexOf(String msg) { 
		return getString().indexOf(msg);
	}

	/**
	 * Puts the bytes of another text buffer into this one.
	 * @param text the TextBuffer whose bytes are used.
	 * @return always 0. 
	 */
	public int copyFrom(TextBuffer text) {
		return setBytes(text.getBytes(), text.length());
	}

	/**
	 * Returns a Java string representation of the bytes in this text buffer.
	 * @return the string representation of the text stored.
	 */
	public String getString() {
		return ByteUtil.asString(buffer.toArray());
	}

	/**
	 * Returns the bytes in this text buffer.
	 * @return the byte array representation of this text buffer. 
	 */
	public byte[] getBytes() {
		return buffer.toArray();
	}

	/**
	 * Empties the text buffer.
	 * @return always 0.
	 */
	public int clear() {
		buffer.reset();
		return 0; 
	}

	/**
	 * Returns the number of bytes in the buffer.
	 * @return the length of the contents of the buffer.
	 */
	public int length() {
		return buffer.length();
	}

	/**
	 * Parses a leading integer from the buffer: an optional '-' followed by digits, up to the first
	 * non-digit character.
	 * @return the integer value of the number in the buffer, 0 if there is none.	
	 */
	public int parseInt() { 
		return parseDigits(getString());
	}

	/**
	 * Parses an optional leading '-' and the digits that follow it, stopping at the first non-digit.
	 */
	private int parseDigits(String num){
	   	//Check for bad data
		if(num == null || num.length() == 0)
		{
			return 0;
		}
		// Examples: "-42abc" gives -42, while "abc", "-" and input starting with '+' or a space
		// give 0. Digits past int range wrap silently, so "2147483648" gives -2147483648.
		int curr=0;
		int result=0;
		int sign=1;
		int d;
		
		if('-'==num.charAt(0))
		{
		    sign = -1;
		    curr++;
		}
	
		 for(int i=curr , c=num.length() ; i<c; i++)
		 {
		     d = num.charAt(i); 
		     if( d < '0' || d > '9')
		     {
		         break;
          	}
		     else
		     {
				d-='0';
				result=result*10+d;
		     }
		 }
		return result*=sign;
	}

	/**
	 * Returns the first index characters of this buffer as a string.
	 * @param index the number of leading characters; must be in [0, length()).
	 * @return the leading characters, or an empty string if index is out of range.
	 */
	public String getPrefix(int index) { 
	    // index must be below length(), so passing length() itself gives an empty string rather
	    // than the whole buffer.
	    if(!(index<0 || index >= this.length()))
            return ByteUtil.asString(buffer.range(0, index));
	    else
            return ""; 
	}

	
	/**
	 * Returns the character at the given index in this text buffer.
	 * @param s the index of the desired character in this text buffer.
	 * @return the character at the given index, or 0 if the index is past the end.
	 */
	public char charAt(int s) {
		if (s >= buffer.length())
			return 0;
		// The byte is sign-extended, so bytes 0x80 to 0xFF come back as chars 0xFF80 to 0xFFFF.
		return (char) buffer.byteAt(s);
	}
	
	/**
	 * Truncates the text buffer to the given length.
	 * @param size the length to which you want to cut this buffer.
	 * @return always 0.
	 */
	public int truncate(int size) {
		if (size > buffer.length())
			size = buffer.length();
		// range(0, size) is taken before setBytes replaces the contents; a size at or above the
		// length leaves the text unchanged.
		buffer.setBytes(buffer.range(0, size));
		return 0;
	}

	/**
	 * Content comparison applies only to a String argument; anything else, another TextBuffer
	 * included, falls back to identity.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof String)
			return equalsString((String) obj);
		return super.equals(obj);
	}
	
}
