package DraviVel;

/**
 * DES over 8-byte blocks with an 8-byte IV; the key schedule is expanded once, in the constructor.
 */
class DesDecoder extends DecryptingCipherMode {
    // expanded key schedule
    private int[] workKey = new int[32];

    // constructor
    DesDecoder(byte[] key, byte[] iv, int mode, int padding) {
        // block size and iv size are both 8
        super(iv, 8, 8, mode, padding);
        // The key is read from offset 0 into the 32-int schedule.
        DesCore.expandKey(key, 0, workKey);
		hasKey = true;
        hasIv = true;
    }

    // implementation of super class - process one block.
    protected void nextBlock() throws Exception {
        // Modes 4 and 3 run the forward transform; every other mode runs the backward one.
        if (cipherMode == 4 || cipherMode == 3) {
            DesCore.cryptForward(block, workKey);
        } else {
            DesCore.cryptBackward(block, workKey);
        }
    }
}
