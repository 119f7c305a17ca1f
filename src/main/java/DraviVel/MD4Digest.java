package DraviVel;

/**
 * MD4, which the JDK does not offer. It pads, counts and starts as MD5 does; only the block
 * transformation differs: three rounds of 16 steps.
 */
public class MD4Digest extends MD5Digest
{
  private static final int[][] SHIFTS = { { 3, 7, 11, 19 }, { 3, 5, 9, 13 }, { 3, 9, 11, 15 } };
  private static final int[] ROUND3_ORDER = { 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15 };

  /**
   * Step i changes word a, d, c, b in turn from the other three: round 1 with (b & c) | (~b & d)
   * over the words in order, round 2 with the majority function plus 0x5a827999 over the words
   * by column, round 3 with b ^ c ^ d plus 0x6ed9eba1 in bit-reversed order.
   */
  protected void transform(byte b[])
  {
    int[] h = { state[0], state[1], state[2], state[3] };
    int[] x = toInts(b);
    for (int i = 0; i < 48; i++)
    {
      int round = i / 16;
      int j = i % 16;
      int p = (4 - j % 4) % 4;
      int u = h[(p + 1) % 4];
      int v = h[(p + 2) % 4];
      int w = h[(p + 3) % 4];
      int f;
      int k;
      if (round == 0)
      {
        f = (u & v) | (~u & w);
        k = j;
      }
      else if (round == 1)
      {
        f = ((u & v) | (u & w) | (v & w)) + 0x5a827999;
        k = (j % 4) * 4 + j / 4;
      }
      else
      {
        f = (u ^ v ^ w) + 0x6ed9eba1;
        k = ROUND3_ORDER[j];
      }
      h[p] = Integer.rotateLeft(h[p] + f + x[k], SHIFTS[round][j % 4]);
    }
    for (int n = 0; n < 4; n++)
      state[n] += h[n];
  }
}
