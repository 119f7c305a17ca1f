package DraviVel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * PEM and SSH2 text framing, Base64, digests and the key decryption of PEM and SSH2 private keys.
 */
class PemCodec
{
    /**
     * A PEM or SSH2 block. Groups: 3 the label, 5 the key format ("RSA PRIVATE") and 7 the key
     * kind (PRIVATE or PUBLIC) when the label ends in KEY, 8 the header lines, 9 the Base64 body.
     */
    static final ItemReader PEM_BLOCK = new ItemReader("(-{4,5})( ?BEGIN )((((\\w+ )*?(PRIVATE|PUBLIC)) KEY)|[\\w ]*?) ?-{4,5}\\r?\\n"
            + "((?:[\\w-]+: ?[^\\r\\n]*\\r?\\n)*)\\r?\\n?([\\s\\S]*?)-{4,5} ?END [\\w ]*?-{4,5}");
    /**
     * One header line of a block: group 1 the name, group 2 the value.
     */
    static final ItemReader PEM_HEADER = new ItemReader("([\\w-]+): ?([^\\r\\n]*)");
    /**
     * The OpenSSH one-line public key: group 1 the algorithm, group 2 the Base64 key.
     */
    static final ItemReader SSH2_PUBLIC_KEY = new ItemReader("(ssh-rsa|ssh-dss) +([A-Za-z0-9+/=]+)");

    static byte[] readFile(String path)
    {
        File file = new File(path);
        try
        {
            return Files.readAllBytes(file.toPath());
        }
        catch (Exception e)
        {
            throw new Asn1Exception(e, 305, "Could not read file (" + file.getName() + ").");
        }
    }

    /**
     * Decodes Base64 text, line breaks allowed; data with any byte outside Base64 text, such as
     * DER, or text that does not decode as Base64, is returned as it is.
     */
    static byte[] decodeBase64Bytes(byte[] data)
    {
        for (int i = 0; i < data.length; i++)
        {
            char c = (char) (data[i] & 0xff);
            boolean text = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "+/=\r\n\t ".indexOf(c) >= 0;
            if (!text)
                return data;
        }
        try
        {
            return Base64.getMimeDecoder().decode(data);
        }
        catch (IllegalArgumentException notBase64)
        {
            return data;
        }
    }

    /**
     * The decoded body of the first PEM block in data.
     */
    static byte[] decodePem(byte[] data)
    {
        ItemReader block = PEM_BLOCK.match(ByteUtil.asString(data));
        if (!block.find())
            throw new Asn1Exception(271, "Cannot open certificate store: could not read store data.");
        return decodeBase64Bytes(ByteUtil.toBytes(block.group(9)));
    }

    /**
     * The digest of data in upper-case hex, for "MD5" or "SHA1".
     */
    static String digest(String algorithm, byte[] data)
    {
        try
        {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
            return ByteUtil.toHex(hash, 0, hash.length);
        }
        catch (Exception e)
        {
            throw new Asn1Exception(e, -1, "Could not compute the " + algorithm + " thumbprint.");
        }
    }

    /**
     * The short name of a distinguished name attribute, or null for an identifier without one.
     */
    static String oidName(String oid)
    {
        String[][] names = { { "2.5.4.3", "CN" }, { "2.5.4.6", "C" }, { "2.5.4.7", "L" }, { "2.5.4.8", "ST" },
                { "2.5.4.9", "STREET" }, { "2.5.4.10", "O" }, { "2.5.4.11", "OU" }, { "1.2.840.113549.1.9.1", "E" } };
        for (int i = 0; i < names.length; i++)
            if (names[i][0].equals(oid))
                return names[i][1];
        return null;
    }

    /**
     * A certificate of the JDK from its DER or PEM encoding.
     */
    static X509Certificate toX509Certificate(byte[] data)
    {
        try
        {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(data));
        }
        catch (Exception e)
        {
            throw new Asn1Exception(e, 271, "Invalid certificate.");
        }
    }

    /**
     * Decrypts a private key. A PEM key names its cipher and IV in DEK-Info, and its key is derived
     * from the password and the first 8 IV bytes with MD5 as OpenSSL does; an SSH2 key names its
     * cipher in the key blob, and its key is MD5(password) followed by MD5(password, that hash),
     * with a zero IV. No cipher, or "none", leaves the data as it is.
     */
    static byte[] decryptKey(byte[] data, String password, String cipher, byte[] iv, boolean ssh)
    {
        if ((cipher == null) || cipher.equalsIgnoreCase("none"))
            return data;
        String transform;
        int keyLength;
        if (cipher.equalsIgnoreCase("DES-EDE3-CBC") || cipher.equalsIgnoreCase("3des-cbc"))
        {
            transform = "DESede";
            keyLength = 24;
        }
        else if (cipher.equalsIgnoreCase("DES-CBC"))
        {
            transform = "DES";
            keyLength = 8;
        }
        else
            throw new Asn1Exception(271, "Cannot open certificate store: unsupported key cipher \"" + cipher + "\".");
        try
        {
            byte[] pass = ByteUtil.toBytes(ByteUtil.normalize(password));
            byte[] salt = ssh ? BaseKeyStore.EMPTY_BYTES : ByteUtil.subArray(iv, 0, 8);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            ByteArrayBuilder key = new ByteArrayBuilder();
            byte[] block = BaseKeyStore.EMPTY_BYTES;
            while (key.length() < keyLength)
            {
                if (ssh)
                {
                    md5.update(pass);
                    md5.update(block);
                }
                else
                {
                    md5.update(block);
                    md5.update(pass);
                    md5.update(salt);
                }
                block = md5.digest();
                key.appendBytes(block);
            }
            Cipher decrypter = Cipher.getInstance(transform + "/CBC/" + (ssh ? "NoPadding" : "PKCS5Padding"));
            decrypter.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.range(0, keyLength), transform),
                    new IvParameterSpec(ssh ? new byte[8] : iv));
            return decrypter.doFinal(data);
        }
        catch (Exception e)
        {
            throw new Asn1Exception(e, 280, "Error decoding key: password was incorrect.");
        }
    }
}
