package DraviVel;

/**
 * AES encryption over 16-byte blocks, with AesEngine's schedule for the key.
 */
class AesEncoder extends CipherMode
{
    private int[] encryptKey = new int[64];
    private int[] decryptKey = new int[64];
    private int rounds;

    AesEncoder(byte[] key, byte[] iv, int mode, int padding)
    {
        super(iv, 16, 16, mode, padding);
        rounds = AesEngine.expandKey(key, encryptKey, decryptKey);
        hasKey = true;
        hasIv = true;
    }

    protected void nextBlock() throws Exception
    {
        AesEngine.encryptBlock(block, encryptKey, rounds);
    }
}
