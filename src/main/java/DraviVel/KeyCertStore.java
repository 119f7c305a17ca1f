/*
 * Loads a key or certificates from PEM text, a file, base64 DER or an SSH2 public key, and answers
 * lookups by subject name or by encoded certificate bytes. load records the password and format,
 * then parseStore fills certEntries and keyHolder and, for public keys, keyBytes.
 * selectCertificate builds a KeyInfo from either the public key or the chosen certificate and
 * stores its encoded bytes in certBytes, which getCertificate later converts, so getCertificate
 * depends on a prior selection. Chain building links certificates only by comparing issuer and
 * subject strings among the loaded entries.
 */
package DraviVel;

import java.io.File;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Vector;

public class KeyCertStore
  extends BaseKeyStore
  implements CertificateStore
{
  /**
   * The single loaded key: every key block parsed replaces it, so with several key blocks only the
   * last one remains.
   */
  protected KeyHolder keyHolder = null;
  /**
   * Passed to every key decoder; nothing in this class changes it.
   */
  protected String label = "";
  /**
   * Decides whether an unlabeled PEM block is treated as private or public, and is the passphrase
   * for decryption.
   */
  protected String password = "";
  /**
   * CertEntry objects in load order; every lookup walks this list and later matches can override
   * earlier ones.
   */
  protected Vector certEntries = new Vector();
  /**
   * Set by selectCertificate to the subject of the certificate it chose.
   */
  protected String subject = "";
  protected int format = 0;
  /**
   * Set from the info built by selectCertificate, and read back by getCertificate().
   */
  protected byte[] certBytes = EMPTY_BYTES;
  protected byte[] storeData = EMPTY_BYTES;
  /**
   * Filled only for public keys. Once non-empty, selectCertificate reports the key instead of any
   * certificate.
   */
  protected byte[] keyBytes = EMPTY_BYTES;
  
  protected KeyCertStore()
  {
    super(new Object());
  }
  
  public void load(int type, byte[] data, String keyPassword)
  {
    // The password must be stored before parsing, since parseStore reads the field rather than
    // taking it as an argument.
    password = keyPassword;
    format = type;
    parseStore(type, data);
  }
  
  public void clear() {}
  
  /**
   * Types 6 and 8 always name a file, which is read first; type 10 does when that file exists.
   * With no PEM block, types 8 and 9 read the data as one base64 DER certificate, type 10 reads it
   * as an SSH2 public key, and any other type fails.
   */
  private void parseStore(int type, byte[] data)
  {
    // The same bytes are either a file name or the store content, so they are first read as text
    // to test for a file.
    String text = ByteUtil.asString(data);
    if ((type == 6) || (type == 8) || ((type == 10) && (new File(text).isFile())))
    {
      // From here on data and text hold the file's contents, so every later branch parses the file
      // and not its name.
      data = PemCodec.readFile(text);
      text = ByteUtil.asString(data);
    }
    // Each PEM block found is handled in order; certificates accumulate while key blocks overwrite
    // keyHolder.
    ItemReader blocks = PemCodec.PEM_BLOCK.match(text);
    if (blocks.find())
    {
      do
      {
        // Captured groups: whole block, label, key format, key kind, header lines and base64 body.
        String block = blocks.group(0);
        String blockLabel = blocks.group(3);
        String keyFormat = blocks.group(5);
        String keyKind = blocks.group(7);
        String headers = blocks.group(8);
        String body = blocks.group(9);
        if ((blockLabel == null) || (blockLabel.length() == 0))
        {
          switch (type)
          {
          case 6: 
          case 7: 
          case 8: 
          case 9: 
            throw new Asn1Exception(271, "Cannot open certificate store: public key encoding method is unknown.");
          case 10: 
            // Built from the captured kind before it is overwritten below, so a kind of "PUBLIC"
            // yields "SSH2 PUBLIC", which parseKeyData routes to the SSH public key branch.
            keyFormat = "SSH2 " + keyKind;
            break;
          default: 
            break;
          }
          // Without a block label the key kind follows from whether a password was given
          if ((password != null) && (password.length() > 0)) {
            keyKind = "PRIVATE";
          } else {
            keyKind = "PUBLIC";
          }
        }
        if ((blockLabel != null) && (blockLabel.equalsIgnoreCase("CERTIFICATE")))
        {
          CertEntry entry = new CertEntry();
          // The base64 body is decoded to DER and parsed; a parse failure propagates out of load.
          entry.certificate = parseCertificate(PemCodec.decodeBase64Bytes(ByteUtil.toBytes(body)));
          certEntries.add(entry);
        }
        else
        {
          // Only public blocks keep their raw text, which selectCertificate later thumbprints.
          if (ByteUtil.equalsIgnoreCase(keyKind, "PUBLIC")) {
            keyBytes = ByteUtil.toBytes(block);
          }
          // Runs for private and public blocks alike, so the last key block wins.
          keyHolder = parseKey(body, password, headers, keyKind, keyFormat, label);
        }
      } while (blocks.findNext());
    }
    else if ((type != 8) && (type != 9))
    {
      // Reached only when no PEM block matched; types 8 and 9 skip this and go to the base64
      // certificate branch.
      if (type != 10) {
        throw new Asn1Exception(271, "Cannot open certificate store: could not read store data.");
      }
      ItemReader sshKey = PemCodec.SSH2_PUBLIC_KEY.match(text);
      if (sshKey.find()) {
        // With an SSH2 public key wrapper only its body group is kept; without one the whole input
        // is taken as the base64 key blob.
        data = ByteUtil.toBytes(sshKey.group(2));
      }
      // Keeping the raw blob makes selectCertificate report this key and thumbprint it.
      keyBytes = data;
      keyHolder = parseKeyData(data, "", "", "PUBLIC", "SSH2 PUBLIC", label);
    }
    else
    {
      try
      {
        CertEntry entry = new CertEntry();
        entry.certificate = parseCertificate(PemCodec.decodeBase64Bytes(data));
        certEntries.add(entry);
      }
      catch (Asn1Exception ex)
      {
        // Any parse error is rewrapped with code 271 while keeping the original as cause.
        throw new Asn1Exception(ex, 271, "Invalid certificate.");
      }
    }
  }
  
  private X509Cert parseCertificate(byte[] data)
  {
    X509Cert certificate = new X509Cert();
    certificate.parse(data);
    return certificate;
  }
  
  private static KeyHolder parseKey(String data, String password, String headers, String keyKind, String keyFormat, String label)
  {
    return parseKeyData(ByteUtil.toBytes(data), password, headers, keyKind, keyFormat, label);
  }
  
  private static KeyHolder parseKeyData(byte[] data, String password, String headers, String keyKind, String keyFormat, String label)
  {
    // Both stay null unless a DEK-Info header supplies them; they are used only by the PEM private
    // key branch.
    byte[] iv = null;
    String cipher = null;
    // Only a kind of exactly "PRIVATE" (any case) counts; other kinds fall through to the public
    // format checks.
    int privateFlag = ((keyKind != null) && (keyKind.equalsIgnoreCase("PRIVATE"))) ? 1 : 0;
    KeyHolder holder = null;
    if ((headers != null) && (headers.length() > 0))
    {
      ItemReader fields = PemCodec.PEM_HEADER.match(headers);
      if (fields.find()) {
        do
        {
          String fieldName = fields.group(1);
          String fieldValue = fields.group(2);
          if ((fieldValue != null) && (fieldValue.length() > 0))
          {
            String trimmed = fieldValue.trim();
            if (fieldName.equalsIgnoreCase("DEK-Info"))
            {
              // A DEK-Info value has the form "cipher,hexIV"; the first part names the cipher and
              // the second is decoded from hex into the IV.
              String[] parts = ByteUtil.split(trimmed, ",", true);
              cipher = parts[0];
              iv = ByteUtil.decodeHex(8, ByteUtil.toBytes(parts[1]));
            }
          }
        } while (fields.findNext());
      }
    }
    // Decoded once up front; every branch below works from these bytes, the SSH2 public branch
    // included.
    byte[] decoded = PemCodec.decodeBase64Bytes(data);
    if (keyFormat.equalsIgnoreCase("SSH2 ENCRYPTED PRIVATE"))
    {
      // The blob is read in order: magic number, one skipped int, key type string, cipher name
      // string, then the encrypted key bytes.
      SshKeyReader reader = new SshKeyReader(decoded);
      // Magic number at the start of an SSH2 encrypted private key blob
      if (reader.readInt() != 1064303083) {
        throw new Asn1Exception(271, "Cannot open certificate store: invalid header in \"" + keyFormat + "\" data.");
      }
      reader.readInt();
      String keyType = reader.readString();
      String cipherName = reader.readString();
      // The SSH2 path passes no IV and a true final flag, unlike the PEM private key path below.
      byte[] keyData = PemCodec.decryptKey(reader.readBytes(), password, cipherName, null, true);
      String lowerType = keyType.toLowerCase();
      // Key types are matched by lowercase prefix; any other type leaves holder null and fails at
      // the final check.
      if (lowerType.startsWith("if-modn{sign{rsa")) {
        holder = new SshEncryptedRsaKey(keyData, label);
      } else if (lowerType.startsWith("dl-modp{sign{dsa")) {
        holder = new SshDsaKey(keyData, label);
      }
    }
    else if (keyFormat.equalsIgnoreCase("SSH2 PUBLIC"))
    {
      SshKeyReader reader = new SshKeyReader(decoded);
      String algorithm = "";
      try
      {
        algorithm = reader.readString();
      }
      catch (Asn1Exception ex)
      {
        // A blob too short or malformed to yield the algorithm string is reported as an unknown
        // key structure, keeping the cause.
        throw new Asn1Exception(ex, 271, "Cannot open certificate store: unknown key structure. Please verify that the PEM data is correctly encoded.");
      }
      if (algorithm.equalsIgnoreCase("ssh-rsa"))
      {
        // The reader is already past the algorithm name, so the key constructors read the
        // remaining fields from there.
        holder = new SshRsaPublicKey(reader, label);
      }
      else
      {
        if (!algorithm.equalsIgnoreCase("ssh-dss")) {
          throw new Asn1Exception(271, "Cannot open certificate store: unrecognized SSH public key algorithm.");
        }
        holder = new SshDsaPublicKey(reader, label);
      }
    }
    else if (privateFlag != 0)
    {
      // Decrypts using the DEK-Info cipher and IV when present, or with nulls when the block had
      // no headers.
      byte[] keyData = PemCodec.decryptKey(decoded, password, cipher, iv, false);
      if (keyFormat.equalsIgnoreCase("RSA PRIVATE")) {
        holder = new PasswordRsaKeyDecoder(keyData, label);
      } else if (keyFormat.equalsIgnoreCase("DSA PRIVATE")) {
        holder = new DsaKeyDecoder(keyData, label);
      }
    }
    else if (keyFormat.equalsIgnoreCase("RSA PUBLIC"))
    {
      holder = new DerRsaKey(decoded, label);
    }
    else if (keyFormat.equalsIgnoreCase("DSA PUBLIC"))
    {
      holder = new DsaPrivateKeyDecoder(decoded, label);
    }
    // Any format not matched above, including a private key in an unrecognized format, ends here.
    if (holder == null) {
      throw new Asn1Exception(271, "Cannot open certificate store: the private key format is unknown.");
    }
    return holder;
  }
  
  /**
   * Selection rules per entry: "*" selects it, an exact case-insensitive subject match selects it,
   * a substring match selects it only if nothing was selected yet, and equal encoded bytes select
   * it over all of these. With subjects "CN=abc" then "CN=ab" and name "ab", the first is chosen
   * by substring and then replaced by the exact match.
   */
  public KeyInfo selectCertificate(String name, byte[] certData)
  {
    CertEntry selected = null;
    for (int i = 0; i < certEntries.size(); i++)
    {
      CertEntry entry = (CertEntry)certEntries.get(i);
      String subjectName = getSubject(entry.certificate);
      if (name.equals("*")) {
        selected = entry;
      } else if (ByteUtil.equalsIgnoreCase(subjectName, name)) {
        selected = entry;
      } else if ((selected == null) && (subjectName.toLowerCase().indexOf(name.toLowerCase()) > -1)) {
        selected = entry;
      }
      if (ByteArrayBuilder.contentEquals(certData, getCertBytes(entry.certificate))) {
        selected = entry;
      }
    }
    KeyInfo info = new KeyInfo();
    // A loaded public key takes precedence: certificates are ignored and only the key's encoding,
    // algorithm and thumbprints are reported.
    if ((keyBytes != null) && (keyBytes.length > 0))
    {
      info.setEncoded(keyBytes);
      if (keyHolder.getKeyType() == 1) {
        info.setKeyAlgorithm("RSA");
      } else if (keyHolder.getKeyType() == 2) {
        info.setKeyAlgorithm("DSA");
      }
      byte[] keyData = EMPTY_BYTES;
      // keyBytes holds PEM text when it came from a PEM block but a bare base64 blob when it came
      // from an SSH2 key, so the decoder is chosen by whether a PEM block is present.
      if (!PemCodec.PEM_BLOCK.match(ByteUtil.asString(keyBytes)).find()) {
        keyData = PemCodec.decodeBase64Bytes(keyBytes);
      } else {
        keyData = PemCodec.decodePem(keyBytes);
      }
      info.setMd5Thumbprint(PemCodec.digest("MD5", keyData));
      info.setSha1Thumbprint(PemCodec.digest("SHA1", keyData));
    }
    else if (selected != null)
    {
      subject = getSubject(selected.certificate);
      byte[] encoded = getCertBytes(selected.certificate);
      info.setEncoded(encoded);
      info.setValidFrom(getValidFrom(selected.certificate));
      info.setValidTo(getValidTo(selected.certificate));
      info.setExtensions(getExtensions(selected.certificate));
      info.setIssuer(getIssuer(selected.certificate));
      info.setAlias(selected.alias);
      info.setKeyAlgorithm(getKeyAlgorithm(selected.certificate));
      info.setKeySize(getKeySize(selected.certificate));
      info.setSerialNumber(getSerialNumber(selected.certificate));
      info.setSignatureAlgorithm(getSignatureAlgorithm(selected.certificate));
      info.setSubject(subject);
      // Thumbprints are taken over the certificate's DER encoding.
      info.setMd5Thumbprint(PemCodec.digest("MD5", encoded));
      info.setSha1Thumbprint(PemCodec.digest("SHA1", encoded));
      info.setVersion(getVersion(selected.certificate));
    }
    else if (keyHolder == null)
    {
      throw new Asn1Exception(272, "Cannot find specified certificate.");
    }
    // Recorded on every call, so getCertificate reflects the most recent selection.
    certBytes = info.getEncoded();
    return info;
  }
  
  protected byte[] getCertBytes(X509Cert certificate)
  {
    return ByteUtil.copy(certificate.getEncoded());
  }
  
  protected String getValidFrom(X509Cert certificate)
  {
    // The first validity value is the start date, formatted as day, month abbreviation, four-digit
    // year and 24-hour time.
    return DateUtil.format(DateUtil.toDate(certificate.structure.tbs.validity.first.value), "dd-MMM-yyyy HH:mm:ss");
  }
  
  protected String getValidTo(X509Cert certificate)
  {
    return DateUtil.format(DateUtil.toDate(certificate.structure.tbs.validity.second.value), "dd-MMM-yyyy HH:mm:ss");
  }
  
  protected Vector getExtensions(X509Cert certificate)
  {
    // An empty vector is returned when the certificate carries no extensions field.
    Vector extensions = new Vector();
    if (certificate.structure.tbs.extensions.present)
    {
      ExtensionList list = new ExtensionList();
      list.parse(certificate.structure.tbs.extensions.content);
      for (int i = 0; i < list.extensions.size(); i++)
      {
        Extension extension = (Extension)list.extensions.get(i);
        // Each extension becomes its dotted OID paired with the DER encoding of its value.
        extensions.add(new NamedKeyData(extension.oid.value, extension.value.getEncoded()));
      }
    }
    return extensions;
  }
  
  protected String getIssuer(X509Cert certificate)
  {
    // All attributes of all RDNs are flattened in order into "key=value" pairs joined by ", ".
    Vector rdns = certificate.structure.tbs.issuer.rdns;
    String result = "";
    for (int i = 0; i < rdns.size(); i++)
    {
      Vector attributes = ((Rdn)rdns.get(i)).items;
      for (int k = 0; k < attributes.size(); k++)
      {
        Asn1Node attribute = (Asn1Node)attributes.get(k);
        String key = attribute.oid.value;
        String value = "";
        // Tag 30 is a BMPString, which is UTF-16BE encoded
        if (attribute.value.tag == 30) {
          value = ByteUtil.decode(attribute.value.content, 0, attribute.value.content.length, "UTF-16BE");
        } else {
          value = ByteUtil.asString(attribute.value.content);
        }
        // Quoting keeps a value containing commas, such as CN with value "a, b", from being split:
        // it is written as CN="a, b".
        if (value.indexOf(",") >= 0) {
          value = "\"" + value + "\"";
        }
        // OIDs with a known name are shown by that name; others stay dotted.
        if (PemCodec.oidName(key) != null) {
          key = PemCodec.oidName(key);
        }
        result = result + (result.length() > 0 ? ", " : "") + key + "=" + value;
      }
    }
    return result;
  }
  
  protected static String getPublicKeyBase64(X509Cert certificate)
  {
    // The encoded SubjectPublicKeyInfo is wrapped in PEM with a label chosen by algorithm; other
    // algorithms return the bytes unwrapped.
    byte[] data = certificate.structure.tbs.publicKeyInfo.getEncoded();
    String algorithm = certificate.structure.tbs.publicKeyInfo.algorithm.oid.value;
    // rsaEncryption and id-dsa
    if (algorithm.equals("1.2.840.113549.1.1.1")) {
      data = ByteUtil.wrapPem(data, "RSA PUBLIC KEY");
    } else if (algorithm.equals("1.2.840.10040.4.1")) {
      data = ByteUtil.wrapPem(data, "DSA PUBLIC KEY");
    }
    return ByteUtil.asString(data);
  }
  
  protected String getKeyAlgorithm(X509Cert certificate)
  {
    String algorithm = certificate.structure.tbs.publicKeyInfo.algorithm.oid.value;
    if (algorithm.equals("1.2.840.113549.1.1.1")) {
      return "RSA";
    }
    if (algorithm.equals("1.2.840.10040.4.1")) {
      return "DSA";
    }
    // Any algorithm other than RSA or DSA gives an empty string.
    return "";
  }
  
  protected int getKeySize(X509Cert certificate)
  {
    // An RSA key decodes to a two-field sequence whose first field is sized; a DSA key decodes to
    // a single integer; anything else reports 0.
    Asn1Value keyValue = certificate.structure.tbs.publicKeyInfo.publicKey;
    if ((keyValue instanceof DualFieldSequence)) {
      return roundedBitLength(((DualFieldSequence)keyValue).first.value);
    }
    if ((keyValue instanceof IntegerBlock)) {
      return roundedBitLength(((IntegerBlock)keyValue).value);
    }
    return 0;
  }
  
  // Bit length rounded up to whole bytes
  private int roundedBitLength(byte[] data)
  {
    BigInteger number = new BigInteger(data);
    // A 1023-bit value gives (1023 + 7) / 8 * 8 = 1024, and a 2048-bit value stays 2048.
    return (number.bitLength() + 7) / 8 * 8;
  }
  
  protected String getSerialNumber(X509Cert certificate)
  {
    byte[] serial = certificate.structure.tbs.serialNumber.value;
    // The serial is read as unsigned and then left-padded to two hex digits per byte, so bytes 00
    // 0A give "A" and then "000A".
    String hex = new BigInteger(1, serial).toString(16).toUpperCase();
    for (int length = hex.length(); length < serial.length * 2; length++) {
      hex = "0" + hex;
    }
    return hex;
  }
  
  protected String getSignatureAlgorithm(X509Cert certificate)
  {
    // Three OIDs map to fixed labels; any other signature algorithm is returned as its dotted OID.
    String algorithm = certificate.structure.signatureAlgorithm.oid.value;
    if (algorithm.equals("1.3.14.3.2.29")) {
      return "sha1RSA";
    }
    if (algorithm.equals("1.2.840.113549.1.1.5")) {
      return "RSA_SHA1RSA";
    }
    if (algorithm.equals("1.2.840.10040.4.3")) {
      return "DATA_STRUCTURE";
    }
    return algorithm;
  }
  
  protected String getSubject(X509Cert certificate)
  {
    Vector rdns = certificate.structure.tbs.subject.rdns;
    String result = "";
    for (int i = 0; i < rdns.size(); i++)
    {
      Vector attributes = ((Rdn)rdns.get(i)).items;
      for (int k = 0; k < attributes.size(); k++)
      {
        Asn1Node attribute = (Asn1Node)attributes.get(k);
        String key = attribute.oid.value;
        String value = "";
        if (attribute.value.tag == 30) {
          value = ByteUtil.decode(attribute.value.content, 0, attribute.value.content.length, "UTF-16BE");
        } else {
          value = ByteUtil.asString(attribute.value.content);
        }
        if (value.indexOf(",") >= 0) {
          value = "\"" + value + "\"";
        }
        if (PemCodec.oidName(key) != null) {
          key = PemCodec.oidName(key);
        }
        result = result + (result.length() > 0 ? ", " : "") + key + "=" + value;
      }
    }
    return result;
  }
  
  protected String getVersion(X509Cert certificate)
  {
    // The encoded version numbers 0, 1 and 2 map to V1, V2 and V3; other values give an empty
    // string.
    switch (((IntegerValue)certificate.structure.tbs.version.value).value)
    {
    case 0: 
      return "V1";
    case 1: 
      return "V2";
    case 2: 
      return "V3";
    }
    return "";
  }
  
  public PrivateKey getPrivateKey(String name, String keyPassword)
  {
    // The name and password are ignored; the result comes only from the loaded key.
    if (keyHolder != null) {
      return keyHolder.getPrivateKey();
    }
    return null;
  }
  
  /**
   * The loaded key takes precedence over any certificate here, unlike getPublicKeyPem.
   * Certificates are chosen as in selectCertificate, except that subject matching is
   * case-sensitive.
   */
  public PublicKey getPublicKey(String name, byte[] certData)
  {
    if (keyHolder != null) {
      return keyHolder.getPublicKey();
    }
    CertEntry selected = null;
    for (int i = 0; i < certEntries.size(); i++)
    {
      CertEntry entry = (CertEntry)certEntries.get(i);
      if (name.equals("*")) {
        selected = entry;
      } else if (getSubject(entry.certificate).equals(name)) {
        selected = entry;
      } else if ((selected == null) && (getSubject(entry.certificate).indexOf(name) > -1)) {
        selected = entry;
      }
      // As in selectCertificate, an entry whose encoding equals certData overrides any name match.
      if (ByteArrayBuilder.contentEquals(certData, getCertBytes(entry.certificate))) {
        selected = entry;
      }
    }
    if (selected == null) {
      return null;
    }
    return toPublicKey(selected.certificate);
  }
  
  protected PublicKey toPublicKey(X509Cert certificate)
  {
    // Builds a platform key from the certificate's own fields rather than its encoded key info.
    if (certificate == null) {
      return null;
    }
    PublicKey publicKey = null;
    Asn1Value keyValue = certificate.structure.tbs.publicKeyInfo.publicKey;
    try
    {
      if ((keyValue instanceof DualFieldSequence))
      {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // For RSA the first sequence field is the modulus and the second the public exponent, both
        // read as unsigned.
        BigInteger modulus = new BigInteger(1, ((DualFieldSequence)keyValue).first.value);
        BigInteger exponent = new BigInteger(1, ((DualFieldSequence)keyValue).second.value);
        publicKey = keyFactory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
      }
      else if ((keyValue instanceof IntegerBlock))
      {
        IntegerTriple parameters = new IntegerTriple();
        // DSA domain parameters p, q and g are parsed from the algorithm parameters, while y comes
        // from the key field.
        parameters.parse(certificate.structure.tbs.publicKeyInfo.algorithm.value.getEncoded());
        BigInteger y = new BigInteger(1, ((IntegerBlock)keyValue).value);
        BigInteger p = new BigInteger(1, parameters.first.value);
        BigInteger q = new BigInteger(1, parameters.second.value);
        BigInteger g = new BigInteger(1, parameters.third.value);
        DSAPublicKeySpec spec = new DSAPublicKeySpec(y, p, q, g);
        publicKey = KeyFactory.getInstance("DSA").generatePublic(spec);
      }
      return publicKey;
    }
    catch (Exception ex)
    {
      // Any failure building the key, such as a missing algorithm or an invalid spec, is reported
      // as code 280 without the cause.
      throw new Asn1Exception(280, "Could not validate key data.");
    }
  }
  
  /**
   * Unlike getPublicKey, a matching certificate wins over the loaded key, and the key is used only
   * when no certificate matches.
   */
  public String getPublicKeyPem(String name, byte[] certData)
  {
    CertEntry selected = null;
    for (int i = 0; i < certEntries.size(); i++)
    {
      CertEntry entry = (CertEntry)certEntries.get(i);
      if (name.equals("*")) {
        selected = entry;
      } else if (getSubject(entry.certificate).equals(name)) {
        selected = entry;
      } else if ((selected == null) && (getSubject(entry.certificate).indexOf(name) > -1)) {
        selected = entry;
      }
      if (ByteArrayBuilder.contentEquals(certData, getCertBytes(entry.certificate))) {
        selected = entry;
      }
    }
    byte[] encoded = EMPTY_BYTES;
    Key key = null;
    String algorithm = "";
    if ((selected != null) && (selected.certificate != null))
    {
      key = toPublicKey(selected.certificate);
      algorithm = getKeyAlgorithm(selected.certificate);
    }
    else if (keyHolder != null)
    {
      key = keyHolder.getPublicKey();
      if (keyHolder.getKeyType() == 1) {
        algorithm = "RSA";
      } else if (keyHolder.getKeyType() == 2) {
        algorithm = "DSA";
      }
    }
    if (key != null) {
      encoded = key.getEncoded();
    }
    // The platform key encoding is wrapped under an RSA or DSA label; with an unknown algorithm
    // the encoding is returned unwrapped.
    if (algorithm.equals("RSA")) {
      encoded = ByteUtil.wrapPem(encoded, "RSA PUBLIC KEY");
    } else if (algorithm.equals("DSA")) {
      encoded = ByteUtil.wrapPem(encoded, "DSA PUBLIC KEY");
    }
    return ByteUtil.asString(encoded);
  }
  
  public String getPrivateKeyPem(String name, String keyPassword)
  {
    try
    {
      // Any exception while fetching or encoding the private key makes this return null instead of
      // throwing.
      if (keyHolder == null) {
        return null;
      }
      Key key = keyHolder.getPrivateKey();
      byte[] encoded = EMPTY_BYTES;
      if (key != null) {
        encoded = key.getEncoded();
      }
      // Type 1 is wrapped as RSA and type 2 as DSA, matching how selectCertificate names the key
      // algorithm.
      switch (getKeyType())
      {
      case 1: 
        encoded = ByteUtil.wrapPem(encoded, "RSA PRIVATE KEY");
        break;
      case 2: 
        encoded = ByteUtil.wrapPem(encoded, "DSA PRIVATE KEY");
        break;
      default: 
        break;
      }
      return ByteUtil.asString(encoded);
    }
    catch (Exception ex) {}
    return null;
  }
  
  public boolean containsKey(String name)
  {
    try
    {
      if (keyHolder == null) {
        return false;
      }
      // The name is ignored; true only when the loaded key can yield a private key without
      // throwing.
      return keyHolder.getPrivateKey() != null;
    }
    catch (Exception ex) {}
    return false;
  }
  
  public String getAlias(String name)
  {
    return "";
  }
  
  public int getKeyType()
  {
    if (keyHolder == null)
    {
      // -1 signals a store holding only certificates, and 0 a store holding nothing.
      if (certEntries.size() > 0) {
        return -1;
      }
      return 0;
    }
    return keyHolder.getKeyType();
  }
  
  public EncodedCertificate[] getCertificateChain2(String alias)
  {
    Vector chain = new Vector();
    X509Cert certificate = null;
    for (int i = 0; i < certEntries.size(); i++)
    {
      CertEntry entry = (CertEntry)certEntries.get(i);
      // The last entry whose alias matches is used; without a match the first loaded certificate
      // starts the chain.
      if (entry.alias.equals(alias)) {
        certificate = entry.certificate;
      }
    }
    if ((certificate == null) && (certEntries.size() > 0)) {
      certificate = ((CertEntry)certEntries.get(0)).certificate;
    }
    if (certificate != null)
    {
      chain.add(new EncodedCertificate(ByteUtil.wrapPem(getCertBytes(certificate), "CERTIFICATE")));
      // The chain starts with the chosen certificate and then appends issuers found among the
      // loaded entries.
      collectChain(getSubject(certificate), getIssuer(certificate), chain);
    }
    return (EncodedCertificate[])chain.toArray(new EncodedCertificate[0]);
  }
  
  // Follows issuer links until a self-signed certificate is reached
  private void collectChain(String subjectName, String issuerName, Vector chain)
  {
    // A certificate whose subject equals its issuer ends the chain.
    if (subjectName.equals(issuerName)) {
      return;
    }
    for (int i = 0; i < certEntries.size(); i++)
    {
      CertEntry entry = (CertEntry)certEntries.get(i);
      // The first entry whose subject equals the wanted issuer is appended and followed further;
      // if none matches the chain ends here.
      if (issuerName.equals(getSubject(entry.certificate)))
      {
        chain.add(new EncodedCertificate(ByteUtil.wrapPem(getCertBytes(entry.certificate), "CERTIFICATE")));
        collectChain(getSubject(entry.certificate), getIssuer(entry.certificate), chain);
        return;
      }
    }
  }
  
  public Certificate[] getCertificateChain(String alias)
  {
    EncodedCertificate[] chain = getCertificateChain2(alias);
    Certificate[] certificates = new Certificate[chain.length];
    for (int i = 0; i < chain.length; i++) {
      // Each PEM-wrapped certificate from getCertificateChain2 is converted into a platform
      // certificate, in chain order.
      certificates[i] = PemCodec.toX509Certificate(chain[i].getBytes());
    }
    return certificates;
  }
  
  public X509Certificate getCertificate()
  {
    // Depends on certBytes having been filled by a selectCertificate call.
    if ((certBytes != null) && (certBytes.length > 0)) {
      return PemCodec.toX509Certificate(certBytes);
    }
    return null;
  }
  
  public void addCertificate(X509Certificate certificate)
  {
    // Adding certificates is not supported; this always throws code 702.
    throw new Asn1Exception(702, "Functionality not available");
  }
}
