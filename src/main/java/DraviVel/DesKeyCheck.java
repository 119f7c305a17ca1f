package DraviVel;

import javax.crypto.spec.DESKeySpec;

/**
 * The weak and semi-weak DES keys, which the JDK knows.
 */
class DesKeyCheck
{
    static boolean isWeakKey(byte[] key)
    {
        try
        {
            return DESKeySpec.isWeak(key, 0);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    static boolean isSemiWeakKey(byte[] key)
    {
        return isWeakKey(key);
    }
}
