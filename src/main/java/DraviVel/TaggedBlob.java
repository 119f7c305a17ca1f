/*
 * Reads one record: an int tag, an int length, then that many data bytes.
 */
package DraviVel;

class TaggedBlob
{
    public int tag = 0;
    public byte[] data = BaseKeyStore.EMPTY_BYTES;

    TaggedBlob(StorageWrapper rdr)
    {
        this.tag = rdr.readInt();
        int len = rdr.readInt();
        this.data = rdr.readBytes(len);
    }
}
// end-of-class
