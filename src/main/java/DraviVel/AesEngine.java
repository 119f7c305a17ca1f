/*
 * Table-driven AES block cipher for 16-byte blocks with 128-, 192- or 256-bit keys. A static
 * initializer builds the S-box, its inverse, the round constants and four rotated 32-bit lookup
 * tables each for encryption and decryption. These private tables are written only there and are
 * shared by every call. expandKey must run first: it fills an encryption schedule and a reversed
 * decryption schedule and returns the round count. The caller passes that count, with the matching
 * schedule, to encryptBlock or decryptBlock, and both overwrite the block with its result.
 */
package DraviVel;

public class AesEngine extends BlockCipherBase {
    /**
     * sBox[i] is the inverse of i in GF(2^8) put through the affine map; invSBox undoes it.
     */
    private static int[] sBox = new int[256];
    /**
     * encTable0[i] packs the column 2·S, S, S, 3·S (high byte first) for S = sBox[i], so one
     * lookup does SubBytes and MixColumns for a byte; tables 1 to 3 hold the same word rotated
     * right by 8, 16 and 24 bits.
     */
    private static int[] encTable0 = new int[256];
    private static int[] encTable1 = new int[256];
    private static int[] encTable2 = new int[256];
    private static int[] encTable3 = new int[256];
    private static int[] invSBox = new int[256];
    /**
     * decTable0[i] packs 14·x, 9·x, 13·x, 11·x for x = invSBox[i], combining InvSubBytes with
     * InvMixColumns; tables 1 to 3 are its byte rotations.
     */
    private static int[] decTable0 = new int[256];
    private static int[] decTable1 = new int[256];
    private static int[] decTable2 = new int[256];
    private static int[] decTable3 = new int[256];
    private static int[] roundConstants = new int[10];
    /**
     * decFinalTable_k[i] = decTable_k[sBox[i]], so the S-box and its inverse cancel and a lookup
     * applies InvMixColumns alone to byte i; expandKey needs this for the inner decryption keys.
     */
    private static int[] decFinalTable0 = new int[256];
    private static int[] decFinalTable1 = new int[256];
    private static int[] decFinalTable2 = new int[256];
    private static int[] decFinalTable3 = new int[256];

    /**
     * Rotates a word right by 8 bits, e.g. 0x11223344 becomes 0x44112233.
     */
    private static int rotateRight8(int value) {
        return (value << 24) | (value >>> 8);
    }

    /**
     * Doubles a byte in GF(2^8): shift left, drop bit 8, and XOR 27 when the top bit was set, e.g.
     * 0x80 becomes 0x1b and 0x57 becomes 0xae.
     */
    private static int xtime(int value) {
        return ((value & 128) != 0 ? 27 : 0) ^ ((value << 1) & 255);
    }

    /**
     * Multiplies through logarithms: x·y = 3^((log x + log y) mod 255). Zero has no logarithm, so
     * a zero operand returns 0 before any lookup.
     */
    private static int gfMultiply(int x, int y, int[] expTable, int[] logTable) {
        if (x == 0 || y == 0)
            return 0;
        return expTable[(logTable[x] + logTable[y]) % 255];
    }

    /**
     * Joins four bytes big-endian; the masks strip Java's sign extension, e.g. byte 0x80 shifted
     * left 16 is 0xFF800000 and the mask keeps 0x00800000.
     */
    private static int readWord(byte[] bytes, int offset) {
        return ((bytes[offset] << 24) & ~((1 << 24) - 1)) | ((bytes[offset + 1] << 16) & ((1 << 24) - 1)) | ((bytes[offset + 2] << 8) & ((1 << 16) - 1)) | (bytes[offset + 3] & ((1 << 8) - 1));
    }

    static {
        int[] tab = new int[256];
        int[] dlogTab = new int[256];
        // powers of the generator 3 and their logarithms
        for (int i = 0, v = 1; i < 256; i++) {
            tab[i] = v;
            dlogTab[v] = i;
            // v·3 = v·2 XOR v, so each step multiplies by 3. At i = 255 the power wraps back to 1,
            // leaving dlogTab[1] = 255; gfMultiply's mod 255 and the 255 - log step below both
            // handle this (tab[0] = 1).
            v ^= xtime(v);
        }
        for (int i = 0, rc = 1; i < 10; i++) {
            roundConstants[i] = rc << 24;
            rc = xtime(rc);
        }
        // Zero has no inverse, so its entry is the affine map of 0, which is the constant alone.
        sBox[0] = 0x63;
        invSBox[0x63] = 0;
        for (int i = 1; i < 256; i++) {
            int s, r, c;
            // The inverse of i is 3^(255 - log i). The lines below then apply the affine step: XOR of
            // four byte rotations plus 0x63.
            s = tab[255 - dlogTab[i]];
            r = s;
            s ^= c = ((r << 1) | (r >>> 7)) & ((1 << 8) - 1);
            s ^= c = ((r << 2) | (r >>> 6)) & ((1 << 8) - 1);
            s ^= c = ((r << 3) | (r >>> 5)) & ((1 << 8) - 1);
            s ^= c = ((r << 4) | (r >>> 4)) & ((1 << 8) - 1);
            s ^= 0x63;
            sBox[i] = s;
            // Filling invSBox beside sBox works because the S-box is a permutation of 0..255.
            invSBox[s] = i;
        }
        for (int i = 0; i < 256; i++) {
            int sb = sBox[i];
            int sb2 = xtime(sb);
            // Shifts bind tighter than XOR, so the parts land in separate bytes. E.g. i = 0: S =
            // 0x63, 2·S = 0xc6, 3·S = 0xa5, giving 0xc66363a5.
            encTable0[i] = sb2 ^ sb ^ sb << 8 ^ sb << 16 ^ sb2 << 24;
            encTable1[i] = rotateRight8(encTable0[i]);
            encTable2[i] = rotateRight8(encTable1[i]);
            encTable3[i] = rotateRight8(encTable2[i]);
            {
                int inv = invSBox[i];
                decTable0[i] = gfMultiply(14, inv, tab, dlogTab) << 24 ^ gfMultiply(9, inv, tab, dlogTab) << 16 ^ gfMultiply(13, inv, tab, dlogTab) << 8 ^ gfMultiply(11, inv, tab, dlogTab);
                decTable1[i] = rotateRight8(decTable0[i]);
                decTable2[i] = rotateRight8(decTable1[i]);
                decTable3[i] = rotateRight8(decTable2[i]);
            }
        }
        for (int i = 0, sb; i < 256; i++) {
            sb = sBox[i];
            decFinalTable0[i] = decTable0[sb];
            decFinalTable1[i] = decTable1[sb];
            decFinalTable2[i] = decTable2[sb];
            decFinalTable3[i] = decTable3[sb];
        }
    }

    /**
     * Expands a 16-, 24- or 32-byte key into encKey, fills decKey with 4*(Nr+1) words and returns
     * Nr (10, 12 or 14). encKey must hold every word the chosen loop writes: up to index 43, 53 or
     * 63.
     */
    static int expandKey(byte[] key, int[] encKey, int[] decKey) {
        int offset = 0;
        int gBase = 0;
        // Nk counts bits here. For any other key length Nr stays 10 and no expansion case runs.
        int Nk = key.length * 8;
        int Nr = 10;
        switch (Nk) {
            case 128:
                Nr = 10;
                break;
            case 192:
                Nr = 12;
                break;
            case 256:
                Nr = 14;
                break;
        }
        // Copies the key as Nk/32 big-endian words, e.g. 4 words for a 128-bit key.
        for (int i = 0; i < (Nk >>> 5); i++)
            encKey[i] = readWord(key, i * 4);
        switch (Nk) {
            case 128: {
                offset = 0;
                // Each pass makes one 4-word round key. The first word XORs the prior round key's
                // first word with a round constant and SubWord(RotWord) of its last word: the
                // lookups move bytes 1, 2, 3, 0 into positions 0 to 3. Each later word XORs the
                // word 4 back with the one just made.
                for (int i = 0; i < 10; i++) {
                    encKey[offset + 4] = encKey[offset] ^ (roundConstants[i]) ^ (sBox[(encKey[offset + 3] >>> 16) & 255] << 24) ^ (sBox[(encKey[offset + 3] >>> 8) & 255] << 16) ^ (sBox[encKey[offset + 3] & 255] << 8) ^ (sBox[(encKey[offset + 3] >>> 24) & 255]);
                    encKey[offset + 5] = encKey[offset + 1] ^ (encKey[offset + 4]);
                    encKey[offset + 6] = encKey[offset + 2] ^ (encKey[offset + 5]);
                    encKey[offset + 7] = encKey[offset + 3] ^ (encKey[offset + 6]);
                    offset += 4;
                }
                break;
            }
            case 192: {
                offset = 0;
                // Uses the same scheme in 6-word steps; 8 passes write words 6 through 53.
                for (int i = 0; i < 8; i++) {
                    encKey[offset + 6] = encKey[offset] ^ (roundConstants[i]) ^ (sBox[(encKey[offset + 5] >>> 16) & 255] << 24) ^ (sBox[(encKey[offset + 5] >>> 8) & 255] << 16) ^ (sBox[encKey[offset + 5] & 255] << 8) ^ (sBox[(encKey[offset + 5] >>> 24) & 255]);
                    encKey[offset + 7] = encKey[offset + 1] ^ (encKey[offset + 6]);
                    encKey[offset + 8] = encKey[offset + 2] ^ (encKey[offset + 7]);
                    encKey[offset + 9] = encKey[offset + 3] ^ (encKey[offset + 8]);
                    encKey[offset + 10] = encKey[offset + 4] ^ (encKey[offset + 9]);
                    encKey[offset + 11] = encKey[offset + 5] ^ (encKey[offset + 10]);
                    offset += 6;
                }
                break;
            }
            case 256: {
                // Uses 8-word steps; the fifth word takes SubWord of the word before it, with no
                // rotation or round constant. 7 passes write words 8 through 63.
                for (int i = 0; i < 7; i++) {
                    encKey[offset + 8] = encKey[offset] ^ (roundConstants[i]) ^ (sBox[(encKey[offset + 7] >>> 16) & 255] << 24) ^ (sBox[(encKey[offset + 7] >>> 8) & 255] << 16) ^ (sBox[encKey[offset + 7] & 255] << 8) ^ (sBox[(encKey[offset + 7] >>> 24) & 255]);
                    encKey[offset + 9] = encKey[offset + 1] ^ (encKey[offset + 8]);
                    encKey[offset + 10] = encKey[offset + 2] ^ (encKey[offset + 9]);
                    encKey[offset + 11] = encKey[offset + 3] ^ (encKey[offset + 10]);
                    encKey[offset + 12] = encKey[offset + 4] ^ (sBox[(encKey[offset + 11] >>> 24) & 255] << 24) ^ (sBox[(encKey[offset + 11] >>> 16) & 255] << 16) ^ (sBox[(encKey[offset + 11] >>> 8) & 255] << 8) ^ (sBox[encKey[offset + 11] & 255]);
                    encKey[offset + 13] = encKey[offset + 5] ^ (encKey[offset + 12]);
                    encKey[offset + 14] = encKey[offset + 6] ^ (encKey[offset + 13]);
                    encKey[offset + 15] = encKey[offset + 7] ^ (encKey[offset + 14]);
                    offset += 8;
                }
                break;
            }
        }
        // decryption schedule: round keys in reverse order, inner ones passed through InvMixColumns
        for (int i = 0; i < 4; i++)
            decKey[gBase++] = encKey[offset++];
        // Expansion left offset at 4*Nr, the last round key (40 for a 128-bit key), so the copy
        // above starts decKey with it. Each pass steps back 8 to the previous round key and stores
        // it through InvMixColumns, covering rounds Nr-1 down to 1.
        for (int i = 1; i < Nr; i++) {
            offset -= 8;
            decKey[gBase++] = decFinalTable0[(encKey[offset] >>> 24) & 255] ^ decFinalTable1[(encKey[offset] >>> 16) & 255] ^ decFinalTable2[(encKey[offset] >>> 8) & 255] ^ decFinalTable3[encKey[offset] & 255];
            offset++;
            decKey[gBase++] = decFinalTable0[(encKey[offset] >>> 24) & 255] ^ decFinalTable1[(encKey[offset] >>> 16) & 255] ^ decFinalTable2[(encKey[offset] >>> 8) & 255] ^ decFinalTable3[encKey[offset] & 255];
            offset++;
            decKey[gBase++] = decFinalTable0[(encKey[offset] >>> 24) & 255] ^ decFinalTable1[(encKey[offset] >>> 16) & 255] ^ decFinalTable2[(encKey[offset] >>> 8) & 255] ^ decFinalTable3[encKey[offset] & 255];
            offset++;
            decKey[gBase++] = decFinalTable0[(encKey[offset] >>> 24) & 255] ^ decFinalTable1[(encKey[offset] >>> 16) & 255] ^ decFinalTable2[(encKey[offset] >>> 8) & 255] ^ decFinalTable3[encKey[offset] & 255];
            offset++;
        }
        // offset is now 4 past round key 1, so stepping back 8 reaches round key 0, which is
        // copied unchanged as the last decryption key.
        offset -= 8;
        for (int i = 0; i < 4; i++)
            decKey[gBase++] = encKey[offset++];
        return Nr;
    }

    /**
     * Reads 4*(Nr+1) words of an encryption schedule in order.
     */
    static void encryptBlock(byte[] block, int[] roundKeys, int Nr) {
        int Nb = 4;
        int[] t = new int[4];
        int[] tp = new int[4];
        int fBase = 0, gBase = 0, toff = 0, tpoff = 0;
        for (int i = 0; i < Nb; i++) {
            // Loads column i big-endian and XORs in round key 0.
            t[toff++] = (block[gBase++] << 24) & ~((1 << 24) - 1) | (block[gBase++] << 16) & ((1 << 24) - 1) | (block[gBase++] << 8) & ((1 << 16) - 1) | (block[gBase++]) & ((1 << 8) - 1);
            t[toff - 1] ^= roundKeys[fBase++];
        }
        // Output column c takes bytes from columns c, c+1, c+2 and c+3 (mod 4), which is
        // ShiftRows. The lookups supply SubBytes and MixColumns, and the next four key words are
        // XORed in.
        for (int i = 1; i < Nr; i++) {
            tpoff = 0;
            tp[tpoff++] = (encTable0[(t[0] >>> 24) & 255] ^ encTable1[(t[1] >>> 16) & 255] ^ encTable2[(t[2] >>> 8) & 255] ^ encTable3[(t[3]) & 255]) ^ (roundKeys[fBase++]);
            tp[tpoff++] = (encTable0[(t[1] >>> 24) & 255] ^ encTable1[(t[2] >>> 16) & 255] ^ encTable2[(t[3] >>> 8) & 255] ^ encTable3[(t[0]) & 255]) ^ (roundKeys[fBase++]);
            tp[tpoff++] = (encTable0[(t[2] >>> 24) & 255] ^ encTable1[(t[3] >>> 16) & 255] ^ encTable2[(t[0] >>> 8) & 255] ^ encTable3[(t[1]) & 255]) ^ (roundKeys[fBase++]);
            tp[tpoff++] = (encTable0[(t[3] >>> 24) & 255] ^ encTable1[(t[0] >>> 16) & 255] ^ encTable2[(t[1] >>> 8) & 255] ^ encTable3[(t[2]) & 255]) ^ (roundKeys[fBase++]);
            {
                // Swapping references makes tp the next input without copying, so after the loop
                // the state is in t.
                int[] tmp = tp;
                tp = t;
                t = tmp;
            }
        }
        // The last round uses the S-box and the same shifts but no MixColumns, then XORs the final
        // round key.
        tpoff = 0;
        int to0 = (sBox[(t[0] >>> 24) & 255] << 24) ^ (sBox[(t[1] >>> 16) & 255] << 16) ^ (sBox[(t[2] >>> 8) & 255] << 8) ^ (sBox[(t[3]) & 255]);
        tp[tpoff++] = to0 ^ (roundKeys[fBase++]);
        int to1 = (sBox[(t[1] >>> 24) & 255] << 24) ^ (sBox[(t[2] >>> 16) & 255] << 16) ^ (sBox[(t[3] >>> 8) & 255] << 8) ^ (sBox[(t[0]) & 255]);
        tp[tpoff++] = to1 ^ (roundKeys[fBase++]);
        to1 = (sBox[(t[2] >>> 24) & 255] << 24) ^ (sBox[(t[3] >>> 16) & 255] << 16) ^ (sBox[(t[0] >>> 8) & 255] << 8) ^ (sBox[(t[1]) & 255]);
        tp[tpoff++] = to1 ^ (roundKeys[fBase++]);
        to1 = (sBox[(t[3] >>> 24) & 255] << 24) ^ (sBox[(t[0] >>> 16) & 255] << 16) ^ (sBox[(t[1] >>> 8) & 255] << 8) ^ (sBox[(t[2]) & 255]);
        tp[tpoff++] = to1 ^ (roundKeys[fBase++]);
        gBase = 0;
        // Writes each word back big-endian over the input block.
        for (int i = 0, fentry; i < Nb; i++) {
            fentry = tp[i];
            block[gBase++] = (byte) (fentry >>> 24);
            block[gBase++] = (byte) (fentry >>> 16);
            block[gBase++] = (byte) (fentry >>> 8);
            block[gBase++] = (byte) (fentry & ((1 << 8) - 1));
        }
    }

    /**
     * roundKeys must be decKey from expandKey. Its inner keys already passed through
     * InvMixColumns, so each round is a lookup plus key XOR, as in encryption.
     */
    static void decryptBlock(byte[] block, int[] roundKeys, int Nr) {
        int Nb = 4;
        int[] t = new int[4];
        int[] tp = new int[4];
        int fBase = 0, gBase = 0, toff = 0, tpoff = 0;
        for (int i = 0; i < Nb; i++) {
            t[toff++] = (block[gBase++] << 24) & ~((1 << 24) - 1) | (block[gBase++] << 16) & ((1 << 24) - 1) | (block[gBase++] << 8) & ((1 << 16) - 1) | (block[gBase++]) & ((1 << 8) - 1);
            t[toff - 1] ^= roundKeys[fBase++];
        }
        // Inverse ShiftRows reads columns c, c+3, c+2 and c+1 (mod 4), the opposite direction to
        // encryption.
        for (int i = 1; i < Nr; i++) {
            tpoff = 0;
            tp[tpoff++] = (decTable0[(t[0] >>> 24) & 255] ^ decTable1[(t[3] >>> 16) & 255] ^ decTable2[(t[2] >>> 8) & 255] ^ decTable3[(t[1]) & 255]) ^ (roundKeys[fBase++]);
            tp[tpoff++] = (decTable0[(t[1] >>> 24) & 255] ^ decTable1[(t[0] >>> 16) & 255] ^ decTable2[(t[3] >>> 8) & 255] ^ decTable3[(t[2]) & 255]) ^ (roundKeys[fBase++]);
            tp[tpoff++] = (decTable0[(t[2] >>> 24) & 255] ^ decTable1[(t[1] >>> 16) & 255] ^ decTable2[(t[0] >>> 8) & 255] ^ decTable3[(t[3]) & 255]) ^ (roundKeys[fBase++]);
            tp[tpoff++] = (decTable0[(t[3] >>> 24) & 255] ^ decTable1[(t[2] >>> 16) & 255] ^ decTable2[(t[1] >>> 8) & 255] ^ decTable3[(t[0]) & 255]) ^ (roundKeys[fBase++]);
            {
                int[] tmp = tp;
                tp = t;
                t = tmp;
            }
        }
        tpoff = 0;
        // The final round uses invSBox with the same inverse shifts and no InvMixColumns.
        int to0 = (invSBox[(t[0] >>> 24) & 255] << 24) ^ (invSBox[(t[3] >>> 16) & 255] << 16) ^ (invSBox[(t[2] >>> 8) & 255] << 8) ^ (invSBox[(t[1]) & 255]);
        tp[tpoff++] = to0 ^ (roundKeys[fBase++]);
        int to1 = (invSBox[(t[1] >>> 24) & 255] << 24) ^ (invSBox[(t[0] >>> 16) & 255] << 16) ^ (invSBox[(t[3] >>> 8) & 255] << 8) ^ (invSBox[(t[2]) & 255]);
        tp[tpoff++] = to1 ^ (roundKeys[fBase++]);
        to1 = (invSBox[(t[2] >>> 24) & 255] << 24) ^ (invSBox[(t[1] >>> 16) & 255] << 16) ^ (invSBox[(t[0] >>> 8) & 255] << 8) ^ (invSBox[(t[3]) & 255]);
        tp[tpoff++] = to1 ^ (roundKeys[fBase++]);
        to1 = (invSBox[(t[3] >>> 24) & 255] << 24) ^ (invSBox[(t[2] >>> 16) & 255] << 16) ^ (invSBox[(t[1] >>> 8) & 255] << 8) ^ (invSBox[(t[0]) & 255]);
        tp[tpoff++] = to1 ^ (roundKeys[fBase++]);
        gBase = 0;
        for (int i = 0, fentry; i < Nb; i++) {
            fentry = tp[i];
            block[gBase++] = (byte) (fentry >>> 24);
            block[gBase++] = (byte) (fentry >>> 16);
            block[gBase++] = (byte) (fentry >>> 8);
            block[gBase++] = (byte) (fentry & ((1 << 8) - 1));
        }
    }
}
