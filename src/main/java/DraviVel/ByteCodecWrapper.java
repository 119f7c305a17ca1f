/*
 * Wraps a slice of a byte array as StorageWrapper data, with ArrayByteAccessor returned as the
 * codec engine.
 */
package DraviVel;

class ByteCodecWrapper extends StorageWrapper {
  ByteCodecWrapper() {
  }
  ByteCodecWrapper(byte[] bytes) {
    this(bytes, 0, bytes.length);
  }
  ByteCodecWrapper(byte[] bytes, int start, int len) {
    this();
    this.setData(bytes, start, len);
  }
  protected NumberCodec createEngine() {
    return new ArrayByteAccessor();
  }
}
