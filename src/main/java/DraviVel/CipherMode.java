/*
 * Runs a block cipher in one of four chaining modes over byte arrays, with subclasses supplying
 * nextBlock, which transforms the shared block buffer in place. The byte-array transform checks
 * bounds and pads the input to whole blocks where the mode needs it. The five-argument transform
 * then dispatches on cipherMode to the ECB, CBC, OFB or CFB routine. The chaining routines start
 * from iv and copy the last block back into it, so consecutive calls continue one chain.
 */
package DraviVel;

abstract class CipherMode
        extends KeyParams
{
    protected CipherMode(byte[] pIv, int pInBlockSize, int pOutBlockSize,
            int pCipherMode, int pPadding)
    {
        super(pIv, pInBlockSize, pOutBlockSize, pCipherMode, pPadding);
    }

    /**
     * Each block is copied into block, transformed and copied out independently; pTotal is
     * expected to be a whole number of blocks, as every round copies blockSize bytes.
     */
    protected void processEcb(byte[] pInput, int pInOffset, int pTotal,
            byte[] pOutput, int pOutOffset)
            throws Exception
    {
        while (pTotal > 0)
        {
            System.arraycopy(pInput, pInOffset, block, 0, blockSize);
            pInOffset += blockSize;
            nextBlock();
            System.arraycopy(block, 0, pOutput, pOutOffset, blockSize);
            pOutOffset += blockSize;
            pTotal = pTotal - blockSize;
        }
    }

    protected void processCbc(byte[] pInput, int pInOffset, int pTotal,
            byte[] pOutput, int pOutOffset)
            throws Exception
    {
        int jj;
        // Each input block is XORed into the previous output (iv for the first) before
        // transforming, and the last output is saved back to iv, so the next call continues the
        // chain.
        System.arraycopy(iv, 0, block, 0, blockSize);
        while (pTotal > 0)
        {
            for (jj = 0; jj < blockSize; jj++)
                block[jj ] ^= pInput[pInOffset++];
            nextBlock();
            System.arraycopy(block, 0, pOutput, pOutOffset, blockSize);
            pOutOffset += blockSize;
            pTotal = pTotal - blockSize;
        }
        System.arraycopy(block, 0, iv, 0, blockSize);

    }

    protected void processOfb(byte[] pInput, int pInOffset, int pTotal,
            byte[] pOutput, int pOutOffset)
            throws Exception
    {
        int ii, jj;

        System.arraycopy(iv, 0, block, 0, blockSize);
        while (pTotal > 0)
        {
            // The transformed block is a keystream that the input never touches; only min(pTotal,
            // blockSize) bytes of it are used, so a final partial block needs no padding.
            nextBlock();
            ii = Math.min(pTotal, blockSize);
            for (jj = 0; jj < ii; jj++, pTotal--)
                pOutput[pOutOffset++] = (byte)(block[jj ] ^ pInput[pInOffset++]);
        }
        System.arraycopy(block, 0, iv, 0, blockSize);
    }

    protected void processCfb(byte[] pInput, int pInOffset, int pTotal,
            byte[] pOutput, int pOutOffset)
            throws Exception
    {
        int ii, jj;
        byte oo;

        System.arraycopy(iv, 0, block, 0, blockSize);
        while (pTotal > 0)
        {
            nextBlock();
            ii = Math.min(pTotal, blockSize);
            for (jj = 0; jj < ii; jj++, pTotal--)
            {
                // The XOR result goes both to the output and back into block, so the next
                // nextBlock call works on the previous output.
                block[jj] = (byte)(block[jj ] ^ pInput[pInOffset++]);
                pOutput[pOutOffset++] = block[jj];
            }
        }
        System.arraycopy(block, 0, iv, 0, blockSize);
    }

    protected abstract void nextBlock() throws Exception;

    public void transform(byte[] pInput, int pInOffset, int pTotal,
            byte[] pOutput, int pOutOffset)
            throws Exception
    {
        // Codes 1 to 4 select CBC, ECB, OFB and CFB; any other value throws CryptoException.
        switch (cipherMode)
        {
            case 1:
                processCbc(pInput, pInOffset, pTotal, pOutput, pOutOffset);
                break;
            case 2:
                processEcb(pInput, pInOffset, pTotal, pOutput, pOutOffset);
                break;
            case 3:
                processOfb(pInput, pInOffset, pTotal, pOutput, pOutOffset);
                break;
            case 4:
                processCfb(pInput, pInOffset, pTotal, pOutput, pOutOffset);
                break;
            default:
                throw new CryptoException("Unknown cipher mode " + cipherMode + ".");
        }
    }

    public byte[] transform(byte pInput[], int pOffset, int pBytes)
            throws Exception
    {
        byte[] data;

        if ((pOffset + pBytes) > pInput.length)
            throw new Exception("Offset and length combination goes beyond bounds of array.");

        int modulus = pBytes % blockSize;

        // Modes 3 and 4 take the input without padding.
        if (cipherMode != 4 && cipherMode != 3)
        {
            // Outside modes 3 and 4, padding 1 means none, so a partial block is refused.
            if ((modulus > 0) && (padding == 1))
            {
                throw new Exception("Length is not a multiple of InputBlockSize " +
                        "and Padding is set to None.");
            }
            else if (padding != 1)
            {
                // Any other padding adds left bytes, from 1 to blockSize. With blockSize 8, 13
                // bytes get three more (each 3 under padding 2, 0 under any other code), while 16
                // bytes get a full extra block.
                int left = blockSize - modulus;

                if (left > 0)
                {
                    data = new byte[pBytes + left];
                    System.arraycopy(pInput, pOffset, data, 0, pBytes);
                    byte value=0;
                    switch (padding)
                    {
                        case 2:
                            value = (byte)left;
                            break;
                        case 3:
                            value = (byte)0;
                            break;
                    }

                    for (int ii = pBytes; ii < (pBytes + left); ii++)
                        data[ii] = value;
                    pInput = data;
                    pOffset = 0;
                    pBytes = pBytes + left;
                }
            }
        }

        // The result has the padded length, so it can be longer than pBytes.
        data = new byte[pBytes];
        transform(pInput, pOffset, pBytes, data, 0);
        return data;
    }
}
