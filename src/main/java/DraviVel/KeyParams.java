package DraviVel;

/**
 * A cipher transform over blocks, as a cipher descriptor builds it. The mode sets how blocks
 * chain: 1 CBC, 2 ECB, 3 OFB, 4 CFB; the padding how the last block is filled: 1 none, 2 PKCS,
 * 3 zeros.
 */
abstract class KeyParams
{
    protected byte[] iv;
    protected byte[] block;
    protected int blockSize;
    protected int cipherMode;
    protected int padding;
    protected boolean hasKey = false;
    protected boolean hasIv = false;

    /**
     * The ciphers here give blocks of the size they take, so outBlockSize is not kept. A null iv
     * is all zeros.
     */
    protected KeyParams(byte[] iv, int inBlockSize, int outBlockSize, int mode, int padding)
    {
        this.iv = (iv == null) ? new byte[inBlockSize] : iv.clone();
        this.block = new byte[inBlockSize];
        this.blockSize = inBlockSize;
        this.cipherMode = mode;
        this.padding = padding;
    }

    /**
     * Transforms length bytes from offset, with the padding, into a new array.
     */
    public abstract byte[] transform(byte[] input, int offset, int length) throws Exception;

    /**
     * Transforms length bytes from offset into output at outOffset without padding; the length
     * is a whole number of blocks unless the mode is OFB or CFB.
     */
    public abstract void transform(byte[] input, int offset, int length, byte[] output, int outOffset) throws Exception;
}
