/*
 * NumberCodec that hands each read and write of a byteCount-long value straight to
 * ByteUtil.readValue or ByteUtil.writeValue.
 */
package DraviVel;

class UnsafeByteAccessor extends NumberCodec {
  public void writeAt(long address, byte[] bytes, int byteOffset, int byteCount) {
    ByteUtil.writeValue(address, bytes, byteOffset, byteCount);
  }
  public long readAt(byte[] bytes, int byteOffset, int byteCount) {
    return ByteUtil.readValue(bytes, byteOffset, byteCount);
  }
}
