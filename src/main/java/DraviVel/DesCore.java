package DraviVel;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The DES block function, which the JDK computes, on 8-byte blocks in place. A schedule keeps
 * the 8 key bytes in its first two words.
 */
class DesCore
{
    static void expandKey(byte[] key, int offset, int[] schedule)
    {
        schedule[0] = (int) ByteUtil.readValue(key, offset, 4);
        schedule[1] = (int) ByteUtil.readValue(key, offset + 4, 4);
    }

    static void cryptForward(byte[] block, int[] schedule) throws Exception
    {
        crypt(Cipher.ENCRYPT_MODE, block, schedule);
    }

    static void cryptBackward(byte[] block, int[] schedule) throws Exception
    {
        crypt(Cipher.DECRYPT_MODE, block, schedule);
    }

    /**
     * 3DES encryption: forward with the first key, backward with the second, forward with the
     * third.
     */
    static void tripleCrypt(byte[] block, int[] key1, int[] key2, int[] key3) throws Exception
    {
        cryptForward(block, key1);
        cryptBackward(block, key2);
        cryptForward(block, key3);
    }

    private static void crypt(int direction, byte[] block, int[] schedule) throws Exception
    {
        byte[] key = new byte[8];
        ByteUtil.writeValue(schedule[0], key, 0, 4);
        ByteUtil.writeValue(schedule[1], key, 4, 4);
        Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
        des.init(direction, new SecretKeySpec(key, "DES"));
        des.doFinal(block, 0, 8, block, 0);
    }
}
