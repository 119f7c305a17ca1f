package DraviVel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The licence check of the beans. A licence is a record "serial;nodeid;product;key" in the file
 * brivorix.lic beside the jar (or at the root of the class folder), where key is the signature of
 * the serial, node id and product. Product 0 covers every bean. The record is also the runtime
 * key, which verifies on any machine.
 */
public class LicenseChecker extends LicenseBase
{
    /**
     * The error code of every licence refusal.
     */
    public static final int LICENSE_ERROR = 900;

    private static final byte[] RECORD_BASE = "BOJ3V licence record\0".getBytes();

    /**
     * Returns when the runtime key verifies for the product or, without one, when this machine's
     * licence does; otherwise throws Asn1Exception with LICENSE_ERROR.
     */
    public static void checkRuntimeKey(int productId, Class beanClass, String runtimeKey)
    {
        String bean = (beanClass == null) ? "this product" : beanClass.getName();
        if (runtimeKey != null && runtimeKey.length() > 0)
        {
            int code = verifyRecord(runtimeKey, productId, null);
            if (code != 0)
                throw new Asn1Exception(LICENSE_ERROR, "Invalid runtime license for " + bean + " [code: " + (char) ('A' + code) + "].");
            return;
        }
        try
        {
            checkMachineKey(productId, beanClass, new int[1]);
        }
        catch (Asn1Exception e)
        {
            throw new Asn1Exception(e, LICENSE_ERROR, "No valid license found for " + bean + ": " + e.getMessage());
        }
    }

    /**
     * Returns this machine's runtime key for the product.
     */
    public static String checkMachineKey(int productId, Class beanClass, int[] err)
    {
        return checkMachineKey(productId, beanClass, err, new String[1], false);
    }

    /**
     * Looks in the licence file for a record that verifies for this machine and the product. On
     * success err[0] is 0, serial[0] the serial and the record is returned; otherwise err[0] tells
     * why (1 no file, 2 no well-formed record, 3 signature, 4 other machine, 5 other product) and
     * Asn1Exception is thrown.
     */
    public static String checkMachineKey(int productId, Class beanClass, int[] err, String[] serial, boolean flag)
    {
        File file = getLicenseFile();
        err[0] = 1;
        if (file == null || !file.isFile())
            throw new Asn1Exception(LICENSE_ERROR, "No license file found at " + file + ".");
        err[0] = 2;
        String nodeId = LIC_GETNODEID();
        try (BufferedReader in = new BufferedReader(new FileReader(file)))
        {
            String line;
            while ((line = in.readLine()) != null)
            {
                String record = line.trim();
                int code = verifyRecord(record, productId, nodeId);
                if (code == 0)
                {
                    err[0] = 0;
                    serial[0] = record.substring(0, record.indexOf(';'));
                    return record;
                }
                err[0] = Math.max(err[0], code);
            }
        }
        catch (IOException e)
        {
            throw new Asn1Exception(e, LICENSE_ERROR, "The license file could not be read: " + e.getMessage());
        }
        String[] reasons = { "", "", "holds no license record", "holds a license whose signature does not verify",
            "holds a license of another machine", "holds no license for this product" };
        throw new Asn1Exception(LICENSE_ERROR, "The license file " + reasons[err[0]] + ".");
    }

    /**
     * 0 when the record is well formed, its key verifies, its node id is nodeId (any when null)
     * and it covers the product; otherwise 2, 3, 4 or 5 as in checkMachineKey.
     */
    private static int verifyRecord(String record, int productId, String nodeId)
    {
        String[] f = record.split(";");
        if (f.length != 4 || !f[2].matches("[0-9]{1,9}"))
            return 2;
        byte[] extra = (f[1] + ";" + f[2] + "\0").getBytes();
        if (LIC_VERSIG((f[0] + "\0").getBytes(), extra, (f[3] + "\0").getBytes(), RECORD_BASE) != 0)
            return 3;
        if (nodeId != null && !nodeId.equals(f[1]))
            return 4;
        int product = Integer.parseInt(f[2]);
        return (product == 0 || productId == 0 || product == productId) ? 0 : 5;
    }

    /**
     * brivorix.lic in the folder of the jar that holds these classes, or at the root of their
     * class folder.
     */
    static File getLicenseFile()
    {
        try
        {
            File location = new File(LicenseChecker.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(location.isDirectory() ? location : location.getParentFile(), "brivorix.lic");
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
