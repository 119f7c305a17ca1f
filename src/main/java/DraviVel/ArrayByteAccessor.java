/*
 * writeAt and readAt undo each other for any byteCount up to eight.
 */
package DraviVel;

/**
 * Numbers stored least significant byte first.
 */
class ArrayByteAccessor extends NumberCodec {
  public void writeAt(long value, byte[] bytes, int byteOffset, int byteCount) {
    // For example, 0x1234 over 2 bytes writes 0x34 then 0x12, and higher bytes beyond byteCount
    // are dropped.
    for (int i = 0; i < byteCount; i++, value >>= 8)
      bytes[byteOffset + i] = (byte) value;
  }
  public long readAt(byte[] bytes, int byteOffset, int byteCount) {
    long value = 0;
    // The & 0xff keeps each byte unsigned.
    for (int i = byteCount - 1; i >= 0; i--)
      value = (value << 8) | (bytes[byteOffset + i] & 0xff);
    return value;
  }
}
