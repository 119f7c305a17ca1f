/*
 * Accumulates bytes in a growable array, with len marking the used prefix. Callers either replace
 * the content (setBytes, setString) or append to it, and assignOrAppend picks between the two by
 * whether len is zero. Strings are turned into bytes, and back, with the charset given through
 * setCharset. Static helpers search and compare plain byte arrays, and the instance indexOf
 * methods run them over the used prefix only.
 */
package DraviVel;

class ByteArrayBuilder {

    /**
     * Starts at 256 bytes; only the first len bytes are content, so array() can expose unused tail
     * bytes.
     */
    private byte[] buf = new byte[256];
    private int len;
	private String charset;
	private int fixedSize = -1;

	ByteArrayBuilder setCharset(String charset) { this.charset = charset; return this; }

    /**
     * The existing array is kept unless fixedSize differs from -1 and from the array length;
     * clearing len alone is enough because every read is bounded by len.
     */
    void reset() {
		len = 0;
		if (fixedSize != -1 && buf.length != fixedSize) {
			buf = new byte[fixedSize];
		}
    }

    ByteArrayBuilder setBytes(byte a[], int index, int length) {
        buf = ByteUtil.subArray(a, index, length);
        len = length;
        return this;
    }

    ByteArrayBuilder setBytes(byte a[], int length) {
    	return setBytes(a, 0, length);
    }

    ByteArrayBuilder setBytes(byte a[]) {
    	return setBytes(a, a.length);
    }
    
    ByteArrayBuilder setString(String text) { return setBytes(ByteUtil.toBytes(text, charset)); }
    
    ByteArrayBuilder assignOrAppend(byte a[]) {
    	return (len == 0) ? setBytes(a) : appendBytes(a); 
    }
    
    ByteArrayBuilder assignOrAppend(byte a[], int index, int length) {
    	// appendBytes takes an end position rather than a length, hence index + length.
    	return (len == 0) ? setBytes(a, index, length) : appendBytes(a, index, index + length); 
    }

    // append
    ByteArrayBuilder appendString(String text) throws Asn1Exception {
        return appendBytes(ByteUtil.toBytes(text, charset));
    }
    
    ByteArrayBuilder appendBytes(byte a[], int start, int end) {
        if(a != null) {
            int bytesLen = end - start;
            ensureCapacity(bytesLen);
            System.arraycopy(a, start, buf, len, bytesLen);
            len += bytesLen;
        }
        return this;
    }

    ByteArrayBuilder appendBytes(byte a[]) {
    	return appendBytes(a, 0, a.length);
    }

    ByteArrayBuilder appendInt(int x) {
	    return appendBytes(ByteUtil.fromInt(x));
	}

    ByteArrayBuilder appendByte(byte b) {
        ensureCapacity(1);
        buf[len++] = b;
        return this;
    }

	ByteArrayBuilder delete(int start, int end) {
		// Out-of-range or empty ranges are ignored. For len 10, delete(2,5) moves bytes 5..9 down
		// to 2..6 and leaves len 7.
		if ((start >= 0) && (start < end) && (end <= len)) {
			System.arraycopy(buf, end, buf, start, len - end);
			len -= end - start;
		}
		return this;
	}

	private void ensureCapacity(int additionalCharNo) {
		int capacityRequested = len + additionalCharNo;
        if (buf.length < capacityRequested)
        {
            // Grows to a quarter more than needed: len 250 plus 10 asks for 260 and allocates 325.
            byte newVal[] = new byte[capacityRequested + capacityRequested / 4];
            System.arraycopy(buf, 0, newVal, 0, len);
            buf = newVal;
        }
	}

	static boolean endsWith (byte b[], byte value[]) {
		if (b.length < value.length) {
			return false;
		} else {
			for (int i=1;i<=value.length;i++) {
				if (b[b.length-i] != value[value.length-i]) return false;
			}
			return true;
		}
	}

	static int indexOf (byte a[], byte b[], int start, int end) {
		// One past the last start position where b still fits before end: end 5 and b of length 2
		// give 4, so i tries 0..3.
		int len = end - b.length +1;
		if (b.length == 0 || len < 0) {
			return (-1);
		} else {
			byte c = b[0];

			for (int i =start;i<len;i++) {
				if (a[i] == c) {
					int j = 1;
					while (j < b.length) {
						if (a[i+j] != b[j]) {
							break;
						} else {
						j++;
						}
					}
					if (j >= b.length) return i;
				}
			}
			return (-1);
		}
	}

	int indexOf (byte[] b, int start) {
		return ByteArrayBuilder.indexOf(buf, b, start, len);
	}

	int indexOf (byte[] b) {
		return ByteArrayBuilder.indexOf(buf, b, 0, len);
	}

	byte byteAt(int i)
	{
		return buf[i];
	}

	byte[] toArray()
	{
		byte b[] = new byte[len];
		System.arraycopy (buf, 0, b, 0, len);
		return (b);
	}

	byte[] range(int a, int b)
	{
		byte c[] = new byte[b-a];
		System.arraycopy (buf, a, c, 0, b-a);
		return (c);
	}

	byte[] copyFrom(int a)
	{
		return this.range(a,len);
	}

	int length()
	{
		return (len);
	}

	byte[] array()
	{
		return buf;
	}

	static boolean contentEquals (byte[] a, byte[] b)
	{
		// Two null arrays also compare unequal.
		if (a == null || b == null) {
			return false;
		}
		if (a.length != b.length) {
			return false;
		}
		for (int i=0;i<a.length;i++) {
			if (a[i] != b[i])
			{
				return false;
			}
		}
		return true;
	}

    public String toString () {
        return ByteUtil.decode(buf, 0, len, null);
    }

    public String decode () throws Asn1Exception {
        return ByteUtil.decode(buf, 0, len, charset);
    }

}
