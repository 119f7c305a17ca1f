/*
 * Builds PKCS#12 stores with the JDK's keytool once for the whole class and checks that the
 * Certificate bean reads each store type it takes (DER or PEM bytes, PEM, public key, SSH key,
 * PFX, JKS and P7B) with the fields, keys and encodings the JDK reads from the same data.
 * makeStores runs before any test and writes into the shared temporary directory; the alpha and
 * beta certificates it loads are the reference values every comparison uses. The static helpers
 * convert to and from PEM, format digests as hex and render names the way the bean does. Failures
 * are checked by their BrivoRixException code.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Certificate bean on stores that the JDK's keytool makes, checked against what the JDK reads
 * from the same data.
 */
class CertificateTest
{
    /**
     * Serves as the store password and, since keytool gets no -keypass, as each key's password
     * when keys are read back.
     */
    static final String PASSWORD = "store-pw";

    @TempDir
    static Path dir;
    static Path pfx;
    static KeyStore jdk;
    static X509Certificate alpha;
    static X509Certificate beta;

    @BeforeAll
    static void makeStores() throws Exception
    {
        pfx = dir.resolve("legacy.pfx");
        // Both key pairs go into the same legacy.pfx: alpha carries key usage, extended key usage
        // and subject alternative names for the field checks, while beta gets none of those
        // options.
        keytool("-genkeypair", "-alias", "alpha", "-keyalg", "RSA", "-dname", "CN=Alpha Server, O=Brivo Test, C=US",
            "-ext", "KU=digitalSignature,keyEncipherment", "-ext", "EKU=serverAuth,clientAuth",
            "-ext", "SAN=dns:alpha.example.com,ip:127.0.0.1");
        keytool("-genkeypair", "-alias", "beta", "-keyalg", "RSA", "-dname", "CN=Beta Client, O=Brivo Test, C=US");
        // The JDK's own reading of the store supplies the reference certificates.
        jdk = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(pfx.toFile()))
        {
            jdk.load(in, PASSWORD.toCharArray());
        }
        alpha = (X509Certificate) jdk.getCertificate("alpha");
        beta = (X509Certificate) jdk.getCertificate("beta");
    }

    /**
     * Runs keytool on the test's PKCS#12 store, in the classic format.
     */
    static void keytool(String... args) throws Exception
    {
        keytool(pfx, args);
    }

    static void keytool(Path store, String... args) throws Exception
    {
        // -J hands the system property to keytool's own JVM, which is how the classic format is
        // chosen; the store arguments are appended after the command's own arguments.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-J-Dkeystore.pkcs12.legacy"));
        command.addAll(List.of(args));
        command.addAll(List.of("-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to its end before waitFor so a full pipe can't stall keytool, and it
        // becomes the failure message if the exit code isn't 0.
        String output = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), output);
    }

    static String pem(byte[] der, String label)
    {
        // The MIME encoder breaks the base64 into lines of 76 characters, as PEM text has them.
        return "-----BEGIN " + label + "-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END " + label + "-----\n";
    }

    static byte[] unpem(String pem)
    {
        // Removing the BEGIN and END markers leaves base64 with line breaks, which the MIME
        // decoder skips.
        return Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
    }

    static String hex(String algorithm, byte[] data) throws Exception
    {
        // The digest is read as a positive number and padded to twice the digest length in
        // upper-case hex, so leading zero bytes are kept: MD5 gives 32 characters and SHA-1 gives
        // 40.
        return String.format("%0" + (MessageDigest.getInstance(algorithm).getDigestLength() * 2) + "X",
            new BigInteger(1, MessageDigest.getInstance(algorithm).digest(data)));
    }

    /**
     * The name as the bean gives it: attributes in their encoded order, joined with ", ".
     */
    static String name(javax.security.auth.x500.X500Principal principal) throws Exception
    {
        // getRdns lists the RDNs from the right end of the string, so CN=Alpha Server,O=Brivo
        // Test,C=US comes out as C=US, O=Brivo Test, CN=Alpha Server.
        List<String> rdns = new ArrayList<>();
        for (Rdn rdn : new LdapName(principal.getName()).getRdns())
            rdns.add(rdn.toString());
        return String.join(", ", rdns);
    }

    @Test
    void aCertificateFromPemOrDerGivesTheFieldsTheJdkReads() throws Exception
    {
        // The expected dates use this pattern with English month names and the JVM's default time
        // zone.
        SimpleDateFormat date = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        // Every field is checked for the DER bytes and again for the same certificate wrapped as
        // PEM text, so both input forms must parse alike.
        for (byte[] data : new byte[][] {alpha.getEncoded(), pem(alpha.getEncoded(), "CERTIFICATE").getBytes()})
        {
            Certificate c = new Certificate(data);
            assertEquals(name(alpha.getSubjectX500Principal()), c.getSubject());
            assertEquals(name(alpha.getIssuerX500Principal()), c.getIssuer());
            // The bean gives the serial number as hex text; parsing it in base 16 compares the
            // values whatever the letter case or leading zeros.
            assertEquals(alpha.getSerialNumber(), new BigInteger(c.getSerialNumber(), 16));
            assertEquals(date.format(alpha.getNotBefore()), c.getEffectiveDate());
            assertEquals(date.format(alpha.getNotAfter()), c.getExpirationDate());
            assertEquals("V" + alpha.getVersion(), c.getVersion());
            assertEquals(alpha.getSigAlgOID(), c.getSignatureAlgorithm());
            assertEquals("RSA", c.getPublicKeyAlgorithm());
            assertEquals(((RSAPublicKey) alpha.getPublicKey()).getModulus().bitLength(), c.getPublicKeyLength());
            // The public key comes back as PEM; stripped of its markers it must equal the JDK's
            // encoding of the key.
            assertArrayEquals(alpha.getPublicKey().getEncoded(), unpem(c.getPublicKey()));
            assertEquals(hex("MD5", alpha.getEncoded()), c.getThumbprintMD5());
            assertEquals(hex("SHA-1", alpha.getEncoded()), c.getThumbprintSHA1());
            assertArrayEquals(alpha.getEncoded(), c.getEncoded());
            assertTrue(alpha.getKeyUsage()[0] && alpha.getKeyUsage()[2]);
            // The flags follow the first byte of the key usage bit string: digitalSignature is bit
            // 0, worth 0x80, and keyEncipherment is bit 2, worth 0x20, which gives 0xA0.
            assertEquals(0x80 | 0x20, c.getUsageFlags());
            assertEquals("digitalSignature, keyEncipherment", c.getUsage());
            assertEquals(String.join(", ", alpha.getExtendedKeyUsage()), c.getExtendedKeyUsage());
            // The alternative names come out in the order the SAN option listed them, DNS name
            // before IP address.
            assertEquals("alpha.example.com, 127.0.0.1", c.getSubjectAltNames());
            assertFalse(c.getPrivateKeyAvailable());
        }
    }

    @Test
    void aCertificateWithAKeyOtherThanRsaOrDsaLoads() throws Exception
    {
        Path store = dir.resolve("ec.pfx");
        // The EC pair is kept in its own store so the shared PFX stays with its two entries; only
        // the subject and the encoding round trip are checked.
        keytool(store, "-genkeypair", "-alias", "ec", "-keyalg", "EC", "-dname", "CN=Curve, O=Brivo Test, C=US");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store.toFile()))
        {
            ks.load(in, PASSWORD.toCharArray());
        }
        X509Certificate ec = (X509Certificate) ks.getCertificate("ec");
        byte[] der = ec.getEncoded();
        Certificate c = new Certificate(der);
        assertEquals(name(ec.getSubjectX500Principal()), c.getSubject());
        assertArrayEquals(der, c.getEncoded());
    }

    @Test
    void aPemStoreSelectsBySubjectOrEncodingAndGivesItsKey() throws Exception
    {
        PrivateKey key = (PrivateKey) jdk.getKey("beta", PASSWORD.toCharArray());
        // Two certificates and beta's key in one text, so every load below has to choose among
        // them.
        String text = pem(alpha.getEncoded(), "CERTIFICATE") + pem(beta.getEncoded(), "CERTIFICATE") + pem(key.getEncoded(), "RSA PRIVATE KEY");
        Path file = Files.writeString(dir.resolve("store.pem"), text);
        byte[] blob = text.getBytes();

        // With "*" the test expects beta, the second certificate, not the first; the next loads
        // select alpha by its common name in lower case and by its DER encoding, and beta by its
        // full name from a file.
        assertArrayEquals(beta.getEncoded(), new Certificate(Certificate.cstPEMKeyBlob, blob, "", "*").getEncoded());
        assertArrayEquals(alpha.getEncoded(), new Certificate(Certificate.cstPEMKeyBlob, blob, "", "alpha server").getEncoded());
        assertArrayEquals(alpha.getEncoded(), new Certificate(Certificate.cstPEMKeyBlob, blob, "", alpha.getEncoded()).getEncoded());
        assertArrayEquals(beta.getEncoded(), new Certificate(Certificate.cstPEMKeyFile, file.toString(), "", name(beta.getSubjectX500Principal())).getEncoded());

        // The store type and store are set before the subject; once the subject is set, getSubject
        // returns beta's full name rather than the text "Beta", and beta's key is available.
        Certificate c = new Certificate();
        c.setStoreType(Certificate.cstPEMKeyFile);
        c.setStore(file.toString());
        c.setSubject("Beta");
        assertEquals(name(beta.getSubjectX500Principal()), c.getSubject());
        assertTrue(c.getPrivateKeyAvailable());
        assertArrayEquals(key.getEncoded(), unpem(c.getPrivateKey()));
    }

    @Test
    void aPublicKeyAndAnSshPublicKeyLoadAsTheirKey() throws Exception
    {
        byte[] key = alpha.getPublicKey().getEncoded();
        String keyPem = new Certificate(alpha.getEncoded()).getPublicKey();
        Path file = Files.writeString(dir.resolve("key.pem"), keyPem);

        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(blob);
        RSAPublicKey rsa = (RSAPublicKey) alpha.getPublicKey();
        // Builds the SSH wire form with the type, exponent and modulus, each written as a 4-byte
        // big-endian length followed by its bytes; toByteArray adds a zero byte when the top bit
        // is set, which keeps the numbers positive.
        for (byte[] part : new byte[][] {"ssh-rsa".getBytes(), rsa.getPublicExponent().toByteArray(), rsa.getModulus().toByteArray()})
        {
            out.writeInt(part.length);
            out.write(part);
        }
        // One line of the form type, base64 blob and comment.
        String ssh = "ssh-rsa " + Base64.getEncoder().encodeToString(blob.toByteArray()) + " test@host\n";

        // All three loads must give the JDK's key encoding and an empty subject, since none of
        // them holds a certificate.
        for (Certificate c : new Certificate[] {new Certificate(Certificate.cstPublicKeyBlob, keyPem.getBytes(), "", "*"),
            new Certificate(Certificate.cstPublicKeyFile, file.toString(), "", "*"),
            new Certificate(Certificate.cstSSHPublicKey, ssh.getBytes(), "", "*")})
        {
            assertEquals("RSA", c.getPublicKeyAlgorithm());
            assertArrayEquals(key, unpem(c.getPublicKey()));
            assertEquals("", c.getSubject());
        }
        // For a bare key the SHA-1 thumbprint is taken over the key's encoding.
        assertEquals(hex("SHA-1", key), new Certificate(Certificate.cstPublicKeyBlob, keyPem.getBytes(), "", "*").getThumbprintSHA1());
    }

    @Test
    void aClassicPfxFileOrBlobGivesItsCertificatesAndKeys() throws Exception
    {
        PrivateKey key = (PrivateKey) jdk.getKey("alpha", PASSWORD.toCharArray());
        byte[] blob = Files.readAllBytes(pfx);
        // Subject text in either letter case selects alpha from the file and from the blob, and
        // the private key container is the store alias.
        for (Certificate c : new Certificate[] {new Certificate(Certificate.cstPFXFile, pfx.toString(), PASSWORD, "Alpha"),
            new Certificate(Certificate.cstPFXBlob, blob, PASSWORD, "alpha")})
        {
            assertArrayEquals(alpha.getEncoded(), c.getEncoded());
            assertTrue(c.getPrivateKeyAvailable());
            assertEquals("alpha", c.getPrivateKeyContainer());
            assertArrayEquals(key.getEncoded(), unpem(c.getPrivateKey()));
        }
        // Beta's full name selects the other entry of the same blob.
        Certificate c = new Certificate(Certificate.cstPFXBlob, blob, PASSWORD, name(beta.getSubjectX500Principal()));
        assertEquals("beta", c.getPrivateKeyContainer());
        assertArrayEquals(beta.getEncoded(), c.getEncoded());
    }

    @Test
    void aJksStoreAndAP7bFileLoadAndSelectLikeTheOthers() throws Exception
    {
        KeyStore store = KeyStore.getInstance("JKS");
        // load(null) starts an empty JKS store, and each alias is copied from the PFX with its key
        // and chain under the same password.
        store.load(null);
        for (String alias : List.of("alpha", "beta"))
            store.setKeyEntry(alias, jdk.getKey(alias, PASSWORD.toCharArray()), PASSWORD.toCharArray(), jdk.getCertificateChain(alias));
        Path jks = dir.resolve("store.jks");
        try (FileOutputStream out = new FileOutputStream(jks.toFile()))
        {
            store.store(out, PASSWORD.toCharArray());
        }
        Certificate c = new Certificate(Certificate.cstJKSFile, jks.toString(), PASSWORD, "Beta");
        assertArrayEquals(beta.getEncoded(), c.getEncoded());
        assertEquals("beta", c.getPrivateKeyContainer());
        assertArrayEquals(jdk.getKey("beta", PASSWORD.toCharArray()).getEncoded(), unpem(c.getPrivateKey()));
        assertArrayEquals(alpha.getEncoded(), new Certificate(Certificate.cstJKSBlob, Files.readAllBytes(jks), PASSWORD, alpha.getEncoded()).getEncoded());

        // A PKCS#7 path holds both certificates but no keys, so the certificate selected from it
        // has no private key.
        byte[] p7b = CertificateFactory.getInstance("X.509").generateCertPath(List.of(alpha, beta)).getEncoded("PKCS7");
        Path file = Files.write(dir.resolve("chain.p7b"), p7b);
        assertArrayEquals(beta.getEncoded(), new Certificate(Certificate.cstP7BFile, file.toString(), "", "Beta").getEncoded());
        c = new Certificate(Certificate.cstP7BBlob, p7b, "", "Alpha");
        assertArrayEquals(alpha.getEncoded(), c.getEncoded());
        assertFalse(c.getPrivateKeyAvailable());
    }

    /**
     * encrypted-key.pem was made with OpenSSL: "genrsa -traditional -des3" (password key-pw) and
     * "req -new -x509" over that key.
     */
    @Test
    void aPemFileWithAnEncryptedKeyOpensWithItsPassword() throws Exception
    {
        // The file is read from the test classpath, next to this class.
        String file = Path.of(getClass().getResource("encrypted-key.pem").toURI()).toString();
        Certificate c = new Certificate(Certificate.cstPEMKeyFile, file, "key-pw", "Pem Key");
        assertTrue(c.getPrivateKeyAvailable());
        X509Certificate x = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(c.getEncoded()));
        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(unpem(c.getPrivateKey())));
        // Equal moduli show that the decrypted key matches the certificate's public key.
        assertEquals(((RSAPublicKey) x.getPublicKey()).getModulus(), key.getModulus());
        // A wrong password for this PEM key fails with 280, while a wrong PFX password fails with
        // 271.
        assertEquals(280, assertThrows(BrivoRixException.class, () -> new Certificate(Certificate.cstPEMKeyFile, file, "wrong", "*")).getCode());
    }

    @Test
    void aCertificateListHoldsCertificatesAndCopiesThemWhenCloned() throws Exception
    {
        // clone must copy each Certificate: giving the copy's first item beta's encoding leaves
        // the original list's first item as alpha.
        CertificateList list = new CertificateList(new Vector(), false);
        list.addAll(List.of(new Certificate(alpha.getEncoded()), new Certificate(beta.getEncoded())));
        assertEquals(2, list.size());
        assertArrayEquals(beta.getEncoded(), list.item(1).getEncoded());
        CertificateList copy = (CertificateList) list.clone();
        copy.item(0).setEncoded(beta.getEncoded());
        assertArrayEquals(beta.getEncoded(), copy.item(0).getEncoded());
        assertArrayEquals(alpha.getEncoded(), list.item(0).getEncoded());
    }

    @Test
    void systemStoresAndUnknownSubjectsFailAsBrivoRixException() throws Exception
    {
        // System store names such as "MY", with or without cstMachine, fail with 702; a subject
        // that matches nothing fails with 272; a wrong store password or bytes that are not a
        // certificate fail with 271.
        assertEquals(702, assertThrows(BrivoRixException.class, () -> new Certificate("MY")).getCode());
        assertEquals(702, assertThrows(BrivoRixException.class, () -> new Certificate(Certificate.cstMachine, "MY", "", "*")).getCode());
        byte[] blob = pem(alpha.getEncoded(), "CERTIFICATE").getBytes();
        assertEquals(272, assertThrows(BrivoRixException.class, () -> new Certificate(Certificate.cstPublicKeyBlob, blob, "", "CN=Nobody")).getCode());
        assertEquals(272, assertThrows(BrivoRixException.class, () -> new Certificate(Certificate.cstPFXFile, pfx.toString(), PASSWORD, "CN=Nobody")).getCode());
        assertEquals(271, assertThrows(BrivoRixException.class, () -> new Certificate(Certificate.cstPFXFile, pfx.toString(), "wrong", "*")).getCode());
        assertEquals(271, assertThrows(BrivoRixException.class, () -> new Certificate("this is not a certificate".getBytes())).getCode());
    }
}
