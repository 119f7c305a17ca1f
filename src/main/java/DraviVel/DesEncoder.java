/*
 * Connects DesCore to CipherMode: the key becomes 32 round-key words once, and each nextBlock call
 * hands the current block and those words to DesCore.cryptForward.
 */
package DraviVel;

class DesEncoder extends CipherMode {
  private int[] roundKeys = new int[32];

  DesEncoder(byte[] key, byte[] iv, int mode, int padding) {
    super(iv, 8, 8, mode, padding);
    DesCore.expandKey(key, 0, roundKeys);
    hasKey = true;
    hasIv = true;
  }
  protected void nextBlock() throws Exception {
    DesCore.cryptForward(block, roundKeys);
  }
}
