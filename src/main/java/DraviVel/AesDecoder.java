package DraviVel;

/**
 * AES decryption over 16-byte blocks: blocks are decrypted for ECB and CBC, and encrypted for
 * OFB and CFB.
 */
class AesDecoder extends DecryptingCipherMode
{
    private int[] encryptKey = new int[64];
    private int[] decryptKey = new int[64];
    private int rounds;

    AesDecoder(byte[] key, byte[] iv, int mode, int padding)
    {
        super(iv, 16, 16, mode, padding);
        rounds = AesEngine.expandKey(key, encryptKey, decryptKey);
        hasKey = true;
        hasIv = true;
    }

    protected void nextBlock() throws Exception
    {
        if (cipherMode == 3 || cipherMode == 4)
            AesEngine.encryptBlock(block, encryptKey, rounds);
        else
            AesEngine.decryptBlock(block, decryptKey, rounds);
    }
}
