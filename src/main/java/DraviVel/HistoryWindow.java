package DraviVel;

/** history buffer for back-reference copies */
public class HistoryWindow {

    // size is expected to be a power of two so that the mask wraps positions
	public HistoryWindow(int size) {
        // Size must be a power of two for the mask to wrap. Example: size 8 gives mask 7, so
        // position 8 wraps to 0.
        this.size = size;
        mask = size - 1;
        buffer = new byte[size];
    }


    private int size = 0;
    private int mask = 0;
    private byte buffer[] = null;
    // number of bytes held
	private int total = 0;
	// write position
	private int pos = 0;


    public void writeByte(int value) {
		// total counts bytes held and not yet read.
		total++;
        buffer[pos++] = (byte)value;
        pos &= mask;
    }

    /**
     * Copies one byte at a time, wrapping both positions, so an overlapping copy repeats a recent
     * pattern.
     */
    private void copyBytes(int lookback, int length, int offset) {
        for (int i = 0; i < length; i++) {
            buffer[pos++] = buffer[lookback++];
            pos &= mask;        // bounded
            lookback &= mask;        // bounded
        }
    }

    public void copyBack(int length, int offset) {
        total += length;
        // Example: size 8, pos 2, offset 5 gives (2 - 5) & 7 = 5.
        int lookback = (pos - offset) & mask;
        int copyback = size - length;
        // a straight copy is only used when neither side wraps
        if (lookback <= copyback && pos < copyback) {
            // When length <= offset the source ends before the target begins, so arraycopy gives
            // the right result.
            if (length <= offset) {
                // source and target do not overlap: copy in one go
                System.arraycopy(buffer, lookback, buffer, pos, length);
                pos += length;
            } else {
                // overlapping: copy byte by byte
                for (int i = 0; i < length; i++) {
                    // Byte-wise forward copy. Example: offset 1, length 4 repeats the last byte
                    // four times.
                    buffer[pos++] = buffer[lookback + i];
                }
            }
        } else {
            copyBytes(lookback, length, offset);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // i/o
    ///////////////////////////////////////////////////////////////////////

    // Reads data from the source into the buffer, at most the free space
    // and at most what the source has available.
    //
    // @return number of bytes read
    public int readFrom(InputSource in, int length) throws Asn1Exception {
        // make sure we never write more data to the buffer than it can hold
        int read = size - total;
        // Limited to free space, size - total, so unread bytes are never overwritten.
        if (length > read) {
            length = read;
        }
        if (in.available() < length) {
            length = in.available();
        }

        // room left before the end of the array
        read = size - pos;
        int count = 0;
        // The request passes the array end. The second read, into index 0, happens only if the
        // first one filled the tail completely.
        if (length > read) {
            // fill to the end, then continue at the start
            count = in.read(buffer, pos, read);
            if (count == read) {
                count += (in.read(buffer, 0, length - read));
            }
        } else {
            count = in.read(buffer, pos, length);
        }
        // Example: size 8, pos 6, count 4 gives pos 2.
        pos = (pos + count) & mask;
        total += count;
        return count;
    }

    public int remaining() {
        return size - total;
    }
 
 
    public int filled() {
    	return total;
    }


    ///////////////////////////////////////////////////////////////////////
    // for read
    ///////////////////////////////////////////////////////////////////////

    // Copies up to length of the held bytes into read, wrapping around
    // the end of the array where needed.
    //
    // @return number of bytes copied
    public int read(byte[] read, int off, int length) throws Asn1Exception {
        // Returns the oldest held bytes first, in FIFO order. Example: size 8, pos 2, total 4,
        // length 3 gives wrappedOffset 1. It copies buffer[6..8), then buffer[0..1).
        int count = length;
        int wrappedOffset = this.pos;
        // Asking for more than is held returns only what is held, ending at pos.
        if(count > total) {
            count = total;
        } else {
            wrappedOffset = (this.pos - total + count) & mask;
        }
        int transfer = count;
        // the part before the start of the array lies at its end
        int remaining = count - wrappedOffset;
        if (remaining > 0) {
            System.arraycopy(buffer, size - remaining, read, off, remaining);
            off += remaining;
            count = wrappedOffset;
        }
        System.arraycopy(buffer, wrappedOffset - count, read, off, count);
        total -= transfer;
        if(total < 0) {
            throw new Asn1Exception(199, "window not filled");
        }
        
        return transfer;
    }
}
