/*
 * Decrypts with CBC or CFB chaining and, in transform, checks bounds and length, then strips PKCS
 * padding from the block modes. processCbc and processCfb leave the last ciphertext state in iv,
 * so a later call continues the same chain.
 */
package DraviVel;

/**
 * The decrypting block modes. ECB and OFB run as when encrypting (nextBlock decrypts for ECB and
 * CBC, and encrypts for OFB and CFB); CBC and CFB chain on the ciphertext. transform takes whole
 * blocks and removes PKCS padding.
 */
abstract class DecryptingCipherMode
        extends CipherMode
{
    protected DecryptingCipherMode(byte[] iv, int inBlockSize, int outBlockSize, int mode, int padding)
    {
        super(iv, inBlockSize, outBlockSize, mode, padding);
    }

    protected void processCbc(byte[] pInput, int pInOffset, int pTotal,
            byte[] pOutput, int pOutOffset)
            throws Exception
    {
        byte[] next = new byte[blockSize];
        while (pTotal > 0)
        {
            // The ciphertext is also copied into next because nextBlock overwrites block; next
            // becomes the iv for the following block.
            System.arraycopy(pInput, pInOffset, block, 0, blockSize);
            System.arraycopy(pInput, pInOffset, next, 0, blockSize);
            pInOffset += blockSize;
            nextBlock();
            for (int jj = 0; jj < blockSize; jj++)
                pOutput[pOutOffset++] = (byte)(block[jj] ^ iv[jj]);
            System.arraycopy(next, 0, iv, 0, blockSize);
            pTotal = pTotal - blockSize;
        }
    }

    protected void processCfb(byte[] pInput, int pInOffset, int pTotal,
            byte[] pOutput, int pOutOffset)
            throws Exception
    {
        // Each pass encrypts block into keystream, XORs it with the ciphertext and writes the
        // ciphertext bytes back into block, so the next pass encrypts the previous ciphertext.
        System.arraycopy(iv, 0, block, 0, blockSize);
        while (pTotal > 0)
        {
            nextBlock();
            // With 5 bytes left of an 8-byte block, only block[0..4] take ciphertext and
            // block[5..7] keep keystream when saved to iv.
            int ii = Math.min(pTotal, blockSize);
            for (int jj = 0; jj < ii; jj++, pTotal--)
            {
                byte cipherByte = pInput[pInOffset++];
                pOutput[pOutOffset++] = (byte)(block[jj] ^ cipherByte);
                block[jj] = cipherByte;
            }
        }
        System.arraycopy(block, 0, iv, 0, blockSize);
    }

    public byte[] transform(byte pInput[], int pOffset, int pBytes)
            throws Exception
    {
        if ((pOffset + pBytes) > pInput.length)
            throw new CryptoException("Offset and length combination goes beyond bounds of array.");
        // Modes 3 and 4 accept any length and are never unpadded.
        boolean stream = (cipherMode == 3) || (cipherMode == 4);
        if (!stream && (pBytes % blockSize) != 0)
            throw new CryptoException("Length is not a multiple of InputBlockSize.");
        byte[] data = new byte[pBytes];
        transform(pInput, pOffset, pBytes, data, 0);
        if (stream || padding != 2)
            return data;
        // With blockSize 8, data ending 03 03 03 gives pad 3, and the first pBytes - 3 bytes come
        // back. A last byte of 0 or one above blockSize fails, as does any mismatching byte, and
        // empty input (pad 0).
        int pad = (pBytes == 0) ? 0 : (data[pBytes - 1] & 0xff);
        boolean valid = (pad >= 1) && (pad <= blockSize);
        for (int ii = 1; valid && ii <= pad; ii++)
            valid = (data[pBytes - ii] & 0xff) == pad;
        if (!valid)
            throw new CryptoException("Invalid padding.");
        return ByteUtil.subArray(data, 0, pBytes - pad);
    }
}
