/*
 * Computes an MD5 message digest incrementally. reset loads the four chaining words and zeroes the
 * bit count and the buffer. update gathers input into a 64-byte buffer and passes each full block
 * to transform, which mixes it into state. digest pads the message, appends the bit count and
 * returns state as 16 little-endian bytes. All of these share state, count and buffer, so reset
 * must be called again before a new message.
 */
package DraviVel;

public class MD5Digest extends CryptoBase
{
  // state
  protected int []state;
  /**
   * Total input length in bits as one 64-bit value, with count[0] the low 32 bits and count[1] the
   * high 32 bits.
   */
  private int []count;
  /**
   * Holds the partial block not yet transformed; the number of bytes in use is (count[0] >>> 3) &
   * 63.
   */
  private byte []buffer;
  

  /**
   * Constructor: generate a MD5 object.
   */
  public MD5Digest()
  {
    state = new int[4];
    count = new int[2];
    buffer = new byte[64];
 
    blockSize = 128;

    try
    {
      // Running reset here means a new object can take update calls at once.
      reset();
    }
    catch(Exception e)
    {
    }
  }

  /**
   * Resets the MD5 chaining variables to the IV values and clears
   * the bit count and the buffer.
   */
  public void reset()
  {
    count[1] = count[0] = 0;

    state[0] = 0x67452301;
    state[1] = 0xefcdab89;
    state[2] = 0x98badcfe;
    state[3] = 0x10325476;

    // Zeroing is not needed for correctness, since transform only runs on a buffer that has been
    // fully overwritten; it clears the previous message's bytes.
    for(int i = 0; i < buffer.length; i++)
      buffer[i] = 0;

  }


  /**
   * updates the object using the specified array of bytes, starting at the
   * specified offset.
   */
  protected void update(byte[] input, int offset, int length)
  {


     // The buffer fill is read before count grows. For example, 800 bits gives 100 bytes, and 100
     // & 63 is 36.
     int bufferIndex = ((count[0] >>> 3)&0x3f);
     // An unsigned sum smaller than the amount added means the low word wrapped. For example,
     // 0xFFFFFFF8 + 16 gives 8, which is below 16, so the carry goes into count[1].
     if(Integer.compareUnsigned(count[0]+=(length<<3), length<<3) < 0)
     {
       count[1]++;
     }
     // length << 3 drops the top three bits of length, so they are added to the high word here.
     // For example, a length of 2^29 adds 0 to count[0] and 1 to count[1].
     count[1]+=(length>>>29);
     

     int partLen=64-bufferIndex;

     int i;

     // Transform as many times as possible.
     if(length >= partLen)
     {
       // Tops the buffer up to a full block and transforms it before reading further from input.
       System.arraycopy(input, offset, buffer, bufferIndex, partLen);
       transform(buffer);

       // toInts converts the whole array, so each later block is copied into its own exact 64-byte
       // array rather than passed as a slice of input.
       byte buffer2[] = new byte[64];

       // With 36 bytes buffered and length 100, partLen is 28. The loop transforms bytes 28 to 91
       // and stops at i = 92, leaving 8 bytes to buffer (136 = 2 × 64 + 8).
       for(i = partLen; i+63 < length; i+=64)
       {
         System.arraycopy(input, offset+i, buffer2, 0, buffer2.length);
         transform(buffer2);
       }

       // Any tail left after the last full block starts a new block at position 0.
       bufferIndex=0;
     }
     else
     {
       // The input does not complete a block, so all of it is appended at bufferIndex.
       i=0;
     }

     // Buffer remaining input
     System.arraycopy(input, offset+i, buffer, bufferIndex, length-i);
  }


  /**
   * Finishes the MD5 message-digest operation: pads the input, appends
   * the bit count and stores the resulting digest.
   *
   * @return the digest bytes.
   */
  protected byte[] digest()
  {
    // save number of bits
    byte bits[] = toBytes(count);

    // pad output to 56 mod 64.
    int index = ((count[0] >>> 3)&0x3f);
    // Padding brings the length to 56 mod 64 and is always between 1 and 64 bytes long. For
    // example, index 60 gives 60 bytes of padding (60 + 60 = 120 = 56 + 64), and index 56 gives a
    // full 64.
    int padLen = (index < 56) ? (56-index) : (120-index);
    byte padding[] = new byte[padLen];
    padding[0] = (byte)0x80;
    for(int i = 1; i < padLen; i++)
      padding[i] = 0;
    // bits was taken before padding, so the padding does not count toward the stored length. After
    // padding, the 8 length bytes fill the buffer exactly, and that final block is transformed.
    update(padding, 0, padding.length);

    // append length before transformation
    update(bits, 0, bits.length);

    // store state in digest
    digestValue = toBytes(state);

    // The state is not reset here, and the returned array is the same one stored in digestValue.
    return(digestValue);
  }


  /**
   * The central MD5 transformation of one 64-byte block.
   */
  protected void transform(byte b[])
  {
    // The block is mixed into working copies, and state is changed only by the final additions.
    int int0 = state[0];
    int int1 = state[1];
    int int2 = state[2];
    int int3 = state[3];
    // The 64-byte block is read as 16 little-endian words.
    int ai[] = toInts(b);
    // Round 1 uses the selection function (int1 & int2 | ~int1 & int3). Words are taken in order 0
    // to 15, with rotations of 7, 12, 17 and 22. Each step adds the function, a word and a
    // constant, rotates left, then adds the next register.
    int0 += ((int1 & int2 | ~int1 & int3) + ai[0] + 0xd76aa478);
    int0 = int0 << 7 | int0 >>> 25;
    int0 += int1;
    int3 += ((int0 & int1 | ~int0 & int2) + ai[1] + 0xe8c7b756);
    int3 = int3 << 12 | int3 >>> 20;
    int3 += int0;
    int2 += ((int3 & int0 | ~int3 & int1) + ai[2] + 0x242070db);
    int2 = int2 << 17 | int2 >>> 15;
    int2 += int3;
    int1 += ((int2 & int3 | ~int2 & int0) + ai[3] + 0xc1bdceee);
    int1 = int1 << 22 | int1 >>> 10;
    int1 += int2;
    int0 += ((int1 & int2 | ~int1 & int3) + ai[4] + 0xf57c0faf);
    int0 = int0 << 7 | int0 >>> 25;
    int0 += int1;
    int3 += ((int0 & int1 | ~int0 & int2) + ai[5] + 0x4787c62a);
    int3 = int3 << 12 | int3 >>> 20;
    int3 += int0;
    int2 += ((int3 & int0 | ~int3 & int1) + ai[6] + 0xa8304613);
    int2 = int2 << 17 | int2 >>> 15;
    int2 += int3;
    int1 += ((int2 & int3 | ~int2 & int0) + ai[7] + 0xfd469501);
    int1 = int1 << 22 | int1 >>> 10;
    int1 += int2;
    int0 += ((int1 & int2 | ~int1 & int3) + ai[8] + 0x698098d8);
    int0 = int0 << 7 | int0 >>> 25;
    int0 += int1;
    int3 += ((int0 & int1 | ~int0 & int2) + ai[9] + 0x8b44f7af);
    int3 = int3 << 12 | int3 >>> 20;
    int3 += int0;
    int2 += ((int3 & int0 | ~int3 & int1) + ai[10] + 0xffff5bb1);
    int2 = int2 << 17 | int2 >>> 15;
    int2 += int3;
    int1 += ((int2 & int3 | ~int2 & int0) + ai[11] + 0x895cd7be);
    int1 = int1 << 22 | int1 >>> 10;
    int1 += int2;
    int0 += ((int1 & int2 | ~int1 & int3) + ai[12] + 0x6b901122);
    int0 = int0 << 7 | int0 >>> 25;
    int0 += int1;
    int3 += ((int0 & int1 | ~int0 & int2) + ai[13] + 0xfd987193);
    int3 = int3 << 12 | int3 >>> 20;
    int3 += int0;
    int2 += ((int3 & int0 | ~int3 & int1) + ai[14] + 0xa679438e);
    int2 = int2 << 17 | int2 >>> 15;
    int2 += int3;
    int1 += ((int2 & int3 | ~int2 & int0) + ai[15] + 0x49b40821);
    int1 = int1 << 22 | int1 >>> 10;
    int1 += int2;
    // Round 2 uses (b & d | c & ~d). Word indexes advance by 5 mod 16 starting at 1, with
    // rotations of 5, 9, 14 and 20.
    int0 += ((int1 & int3 | int2 & ~int3) + ai[1] + 0xf61e2562);
    int0 = int0 << 5 | int0 >>> 27;
    int0 += int1;
    int3 += ((int0 & int2 | int1 & ~int2) + ai[6] + 0xc040b340);
    int3 = int3 << 9 | int3 >>> 23;
    int3 += int0;
    int2 += ((int3 & int1 | int0 & ~int1) + ai[11] + 0x265e5a51);
    int2 = int2 << 14 | int2 >>> 18;
    int2 += int3;
    int1 += ((int2 & int0 | int3 & ~int0) + ai[0] + 0xe9b6c7aa);
    int1 = int1 << 20 | int1 >>> 12;
    int1 += int2;
    int0 += ((int1 & int3 | int2 & ~int3) + ai[5] + 0xd62f105d);
    int0 = int0 << 5 | int0 >>> 27;
    int0 += int1;
    int3 += ((int0 & int2 | int1 & ~int2) + ai[10] + 0x2441453);
    int3 = int3 << 9 | int3 >>> 23;
    int3 += int0;
    int2 += ((int3 & int1 | int0 & ~int1) + ai[15] + 0xd8a1e681);
    int2 = int2 << 14 | int2 >>> 18;
    int2 += int3;
    int1 += ((int2 & int0 | int3 & ~int0) + ai[4] + 0xe7d3fbc8);
    int1 = int1 << 20 | int1 >>> 12;
    int1 += int2;
    int0 += ((int1 & int3 | int2 & ~int3) + ai[9] + 0x21e1cde6);
    int0 = int0 << 5 | int0 >>> 27;
    int0 += int1;
    int3 += ((int0 & int2 | int1 & ~int2) + ai[14] + 0xc33707d6);
    int3 = int3 << 9 | int3 >>> 23;
    int3 += int0;
    int2 += ((int3 & int1 | int0 & ~int1) + ai[3] + 0xf4d50d87);
    int2 = int2 << 14 | int2 >>> 18;
    int2 += int3;
    int1 += ((int2 & int0 | int3 & ~int0) + ai[8] + 0x455a14ed);
    int1 = int1 << 20 | int1 >>> 12;
    int1 += int2;
    int0 += ((int1 & int3 | int2 & ~int3) + ai[13] + 0xa9e3e905);
    int0 = int0 << 5 | int0 >>> 27;
    int0 += int1;
    int3 += ((int0 & int2 | int1 & ~int2) + ai[2] + 0xfcefa3f8);
    int3 = int3 << 9 | int3 >>> 23;
    int3 += int0;
    int2 += ((int3 & int1 | int0 & ~int1) + ai[7] + 0x676f02d9);
    int2 = int2 << 14 | int2 >>> 18;
    int2 += int3;
    int1 += ((int2 & int0 | int3 & ~int0) + ai[12] + 0x8d2a4c8a);
    int1 = int1 << 20 | int1 >>> 12;
    int1 += int2;
    // Round 3 uses the XOR of the other three registers. Word indexes advance by 3 mod 16 starting
    // at 5, with rotations of 4, 11, 16 and 23.
    int0 += ((int1 ^ int2 ^ int3) + ai[5] + 0xfffa3942);
    int0 = int0 << 4 | int0 >>> 28;
    int0 += int1;
    int3 += ((int0 ^ int1 ^ int2) + ai[8] + 0x8771f681);
    int3 = int3 << 11 | int3 >>> 21;
    int3 += int0;
    int2 += ((int3 ^ int0 ^ int1) + ai[11] + 0x6d9d6122);
    int2 = int2 << 16 | int2 >>> 16;
    int2 += int3;
    int1 += ((int2 ^ int3 ^ int0) + ai[14] + 0xfde5380c);
    int1 = int1 << 23 | int1 >>> 9;
    int1 += int2;
    int0 += ((int1 ^ int2 ^ int3) + ai[1] + 0xa4beea44);
    int0 = int0 << 4 | int0 >>> 28;
    int0 += int1;
    int3 += ((int0 ^ int1 ^ int2) + ai[4] + 0x4bdecfa9);
    int3 = int3 << 11 | int3 >>> 21;
    int3 += int0;
    int2 += ((int3 ^ int0 ^ int1) + ai[7] + 0xf6bb4b60);
    int2 = int2 << 16 | int2 >>> 16;
    int2 += int3;
    int1 += ((int2 ^ int3 ^ int0) + ai[10] + 0xbebfbc70);
    int1 = int1 << 23 | int1 >>> 9;
    int1 += int2;
    int0 += ((int1 ^ int2 ^ int3) + ai[13] + 0x289b7ec6);
    int0 = int0 << 4 | int0 >>> 28;
    int0 += int1;
    int3 += ((int0 ^ int1 ^ int2) + ai[0] + 0xeaa127fa);
    int3 = int3 << 11 | int3 >>> 21;
    int3 += int0;
    int2 += ((int3 ^ int0 ^ int1) + ai[3] + 0xd4ef3085);
    int2 = int2 << 16 | int2 >>> 16;
    int2 += int3;
    int1 += ((int2 ^ int3 ^ int0) + ai[6] + 0x4881d05);
    int1 = int1 << 23 | int1 >>> 9;
    int1 += int2;
    int0 += ((int1 ^ int2 ^ int3) + ai[9] + 0xd9d4d039);
    int0 = int0 << 4 | int0 >>> 28;
    int0 += int1;
    int3 += ((int0 ^ int1 ^ int2) + ai[12] + 0xe6db99e5);
    int3 = int3 << 11 | int3 >>> 21;
    int3 += int0;
    int2 += ((int3 ^ int0 ^ int1) + ai[15] + 0x1fa27cf8);
    int2 = int2 << 16 | int2 >>> 16;
    int2 += int3;
    int1 += ((int2 ^ int3 ^ int0) + ai[2] + 0xc4ac5665);
    int1 = int1 << 23 | int1 >>> 9;
    int1 += int2;
    // Round 4 uses c ^ (b | ~d). Word indexes advance by 7 mod 16 starting at 0, with rotations of
    // 6, 10, 15 and 21.
    int0 += ((int2 ^ (int1 | ~int3)) + ai[0] + 0xf4292244);
    int0 = int0 << 6 | int0 >>> 26;
    int0 += int1;
    int3 += ((int1 ^ (int0 | ~int2)) + ai[7] + 0x432aff97);
    int3 = int3 << 10 | int3 >>> 22;
    int3 += int0;
    int2 += ((int0 ^ (int3 | ~int1)) + ai[14] + 0xab9423a7);
    int2 = int2 << 15 | int2 >>> 17;
    int2 += int3;
    int1 += ((int3 ^ (int2 | ~int0)) + ai[5] + 0xfc93a039);
    int1 = int1 << 21 | int1 >>> 11;
    int1 += int2;
    int0 += ((int2 ^ (int1 | ~int3)) + ai[12] + 0x655b59c3);
    int0 = int0 << 6 | int0 >>> 26;
    int0 += int1;
    int3 += ((int1 ^ (int0 | ~int2)) + ai[3] + 0x8f0ccc92);
    int3 = int3 << 10 | int3 >>> 22;
    int3 += int0;
    int2 += ((int0 ^ (int3 | ~int1)) + ai[10] + 0xffeff47d);
    int2 = int2 << 15 | int2 >>> 17;
    int2 += int3;
    int1 += ((int3 ^ (int2 | ~int0)) + ai[1] + 0x85845dd1);
    int1 = int1 << 21 | int1 >>> 11;
    int1 += int2;
    int0 += ((int2 ^ (int1 | ~int3)) + ai[8] + 0x6fa87e4f);
    int0 = int0 << 6 | int0 >>> 26;
    int0 += int1;
    int3 += ((int1 ^ (int0 | ~int2)) + ai[15] + 0xfe2ce6e0);
    int3 = int3 << 10 | int3 >>> 22;
    int3 += int0;
    int2 += ((int0 ^ (int3 | ~int1)) + ai[6] + 0xa3014314);
    int2 = int2 << 15 | int2 >>> 17;
    int2 += int3;
    int1 += ((int3 ^ (int2 | ~int0)) + ai[13] + 0x4e0811a1);
    int1 = int1 << 21 | int1 >>> 11;
    int1 += int2;
    int0 += ((int2 ^ (int1 | ~int3)) + ai[4] + 0xf7537e82);
    int0 = int0 << 6 | int0 >>> 26;
    int0 += int1;
    int3 += ((int1 ^ (int0 | ~int2)) + ai[11] + 0xbd3af235);
    int3 = int3 << 10 | int3 >>> 22;
    int3 += int0;
    int2 += ((int0 ^ (int3 | ~int1)) + ai[2] + 0x2ad7d2bb);
    int2 = int2 << 15 | int2 >>> 17;
    int2 += int3;
    int1 += ((int3 ^ (int2 | ~int0)) + ai[9] + 0xeb86d391);
    int1 = int1 << 21 | int1 >>> 11;
    int1 += int2;
    // The results are added back into state modulo 2^32, so each block builds on the chaining
    // value left by the blocks before it.
    state[0] += int0;
    state[1] += int1;
    state[2] += int2;
    state[3] += int3;
  }


  /**
   * Convert an array of integers to an array of bytes.
   * Conversion is done such that every four bytes in the array
   * represent one integer.<br>
   * Assumes the storage of the integer array is to a series of 4 bytes
   * starting from the low 8 bits.
   *
   * @param integers  an integer array
   * @return          an array of bytes, 4 times as long as <code>integers</code>
   */
  private byte[] toBytes(int[] integers)
  {
    // Writes the least significant byte first. For example, 0x67452301 becomes the bytes 01 23 45
    // 67.
    byte[] bytes = new byte[ 4 * integers.length ];
    int i = 0;
    for (int j=0; j<integers.length; j++)
    {
      bytes[ i++ ] = (byte)integers[ j ];
      bytes[ i++ ] = (byte)(integers[ j ] >>>  8);
      bytes[ i++ ] = (byte)(integers[ j ] >>> 16);
      bytes[ i++ ] = (byte)(integers[ j ] >>> 24);
    }
    return bytes;
  }

  
  /**
   * Convert an array of bytes to an array of integers.<br>
   * Conversion is done such that every four bytes in the array
   * represent one integer.<br>
   * Assumes the storage layout of the integer array is to be a 
   * series of 4 bytes starting from the low order bits.
   *
   * @param bytes  an array of bytes with count mod 4 = 0
   * @return       an integer array a quarter as long as <code>bytes</code>
   */
  protected int[] toInts(byte[] bytes)
  {
    // Integer division drops any trailing bytes that do not fill a word, so a 64-byte block yields
    // 16 ints.
    int integers[] = new int[ bytes.length/4 ];
    
    for (int i=0, j=0; i<integers.length; i++)
    {
      // The masks undo sign extension. For example, byte 0x80 widens to -128, and & 0xFF restores
      // 128 before the bytes are combined.
      integers[i] = bytes[j++] & 0xFF |
        (bytes[j++] <<  8) & 0x0000FF00 |
        (bytes[j++] << 16) & 0x00FF0000 |
        (bytes[j++] << 24) & 0xFF000000;
    }
    
    return integers;
  }
}
