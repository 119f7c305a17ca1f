/*
 * Loads a PKCS#12 (PFX) store, given as bytes or as a file path, into two lists: certificate
 * entries from cert bags, and key entries from key bags that stay encrypted. Encrypted content is
 * unwrapped with PKCS#12 password-based decryption. load must run first, because it saves the
 * password that every later decryption uses. Private keys are decrypted only on request and
 * returned as PEM text, a JCA PrivateKey or a type code, and each of these calls updates the
 * shared keyOid field. Public key lookups pick a certificate by issuer text or by exact encoding.
 */
package DraviVel;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Vector;

public class P12KeyStore extends KeyCertStore
{
	protected P12KeyStore()
	{
	}

	/**
	 * inputType 2 treats keyStore as the bytes of a file path, and any other type treats it as the
	 * PFX itself. The password, a copy of the argument and the type are saved before parsing. A
	 * missing file or empty input returns with no entries loaded.
	 */
	public void load(int inputType, byte[] keyStore, String password)
	{
		this.password = password;
		storeData = ByteUtil.copy(keyStore);
		this.format = inputType;

		if (inputType == 2)
		{
			// keyStore holds the path of the file
			File f = new File(ByteUtil.asString(keyStore));
			if (!f.exists())
				return;

			// load the file into memory
			ByteArrayBuilder tempBytes = new ByteArrayBuilder();
			byte[] buffer = new byte[65536]; // allocate a buffer that will be
			// used to read in our file.
			int nr = 0; // number of bytes read.
			try
			{
				FileInputStream fis = new FileInputStream(f); // open an input stream to our file
				// read returns -1 at end of file, which ends the loop.
				while ((nr = fis.read(buffer)) > 0) // read in the file in 64K chunks
					tempBytes.appendBytes(buffer, 0, nr); // remember to only add the bytes we
				// read in.
				fis.close(); // close the file
			}
			catch (Exception e)
			{
				// Any I/O failure on an existing file becomes Asn1Exception 305 naming the file.
				throw new Asn1Exception(305,"Could not read file (" + f.getName() + ").");
			}
			keyStore = tempBytes.toArray();
		}
		else if (keyStore.length == 0)
			return; // if the keystore is empty, return.

		parsePfx(keyStore);
	}

	/**
	 * Nothing is loaded unless the authSafe content is an octet string; otherwise authSafe stays
	 * empty and the loop does nothing. Each ContentInfo is either plain safe contents or
	 * EncryptedData that decryptPbe unwraps first. Other content kinds are skipped.
	 */
	private void parsePfx(byte[] keyStore)
	{
		Pfx pfx = new Pfx();
		pfx.parse(keyStore);

		AuthenticatedSafe authSafe = new AuthenticatedSafe();
		if (pfx.authSafe.content.value instanceof OctetStringBlock)
			authSafe.parse(((OctetStringBlock) pfx.authSafe.content.value).value);

		for (int i = 0; i < authSafe.items.size(); i++)
		{
			ContentInfo contentInfo = (ContentInfo) authSafe.items.get(i);
			if (contentInfo.content.value instanceof OctetStringBlock)
			{
				byte[] content = ((OctetStringBlock) contentInfo.content.value).value;
				parseSafeContents(content);
			}
			else if (contentInfo.content.value instanceof EncryptedData)
			{
				EncryptedData data = (EncryptedData) contentInfo.content.value;
				String alg = data.encryptedContentInfo.algorithm.oid.value;
				Asn1Value param = data.encryptedContentInfo.algorithm.value;
				byte[] content = decryptPbe(data.encryptedContentInfo.encryptedContent.value, alg, param);
				parseSafeContents(content);
			}
		}
	}

	/**
	 * Only cert bags of the PKCS#9 x509Certificate type are kept, with their localKeyId hex as
	 * alias. Encrypted key bags keep localKeyId and friendlyName, and all other bag kinds are
	 * ignored. A certificate and a key whose bags carry the same localKeyId therefore hold the
	 * same hex text.
	 */
	private void parseSafeContents(byte[] safeBagBytes)
	{
		SafeContents content = new SafeContents();
		content.parse(safeBagBytes);
		for (int i = 0; i < content.items.size(); i++)
		{
			SafeBag bag = (SafeBag) content.items.get(i);
			if (bag.bagValue.value instanceof CertBag)
			{
				CertBag certBag = (CertBag) bag.bagValue.value;
				if (certBag.certType.value.equals("1.2.840.113549.1.9.22.1"))
				{
					X509Cert cert = new X509Cert();
					cert.parse(((OctetStringBlock) certBag.content.value).value);
					CertEntry ce = new CertEntry();
					ce.alias = findAttribute(bag.attributes.items, "1.2.840.113549.1.9.21");
					ce.certificate = cert;
					certEntries.add(ce);
				}
			}
			else if (bag.bagValue.value instanceof EncryptedKeyInfo)
			{
				KeyEntry keyEntry = new KeyEntry();
				keyEntry.localKeyId = findAttribute(bag.attributes.items, "1.2.840.113549.1.9.21");
				keyEntry.friendlyName = findAttribute(bag.attributes.items, "1.2.840.113549.1.9.20");
				keyEntry.key = (EncryptedKeyInfo) bag.bagValue.value;
				keyBags.add(keyEntry);
			}
		}
	}

	/**
	 * Returns the first value of a matching attribute only in the expected form. localKeyId must
	 * be an OCTET STRING (tag 4) and is rendered as hex, so two bytes give four hex digits.
	 * friendlyName must be a BMPString (tag 30) and is decoded as UTF-16BE. A wrong tag keeps
	 * searching, and no match gives "".
	 */
	private String findAttribute(Vector v, String oid)
	{
		for (int i = 0; i < v.size(); i++)
		{
			Pkcs9Attribute attribute = (Pkcs9Attribute) v.get(i);
			if (attribute.oid.value.equals(oid))
			{
				Asn1Value value = (Asn1Value) attribute.values.items.get(0);
				byte[] contents = value.content;
				if (oid.equals("1.2.840.113549.1.9.21") && value.tag == 4)
				{
					return ByteUtil.toHex(contents, 0, contents.length);
				}
				if (oid.equals("1.2.840.113549.1.9.20") && value.tag == 30)
				{
					return ByteUtil.decode(value.content, 0, value.content.length, "UTF-16BE");
				}
			}
		}
		return "";
	}

	/**
	 * Picks the last certificate that matches: "*" matches every one, otherwise id must occur in
	 * the issuer text, and a certificate whose bytes equal encoded also matches. No match gives "".
	 */
	public String getPublicKeyPem(String id, byte[] encoded)
	{
		CertEntry c = null;
		for (int i = 0; i < certEntries.size(); i++)
		{
			CertEntry ce = (CertEntry) certEntries.get(i);
			if (id.equals("*"))
			{
				c = ce;
			}
			else
			{
				String issuer = getIssuer(ce.certificate);
				if (issuer.indexOf(id) > -1)
					c = ce;
			}
			// This exact-encoding test runs for every entry whatever id is. Since c keeps the last
			// match, a later issuer match can replace an earlier encoding match, and the reverse.
			if (ByteArrayBuilder.contentEquals(encoded, getCertBytes(ce.certificate)))
				c = ce;
		}
		if (c == null)
			return "";
		return KeyCertStore.getPublicKeyBase64(c.certificate);
	}

	/**
	 * Maps the PBE OID to a key size in bits, then derives key and IV with SHA-1 from the salt,
	 * the iteration count and the password saved by load. It then decrypts with RC4, 3DES or RC2.
	 * RC4 returns at once, while the block ciphers fill result.
	 */
	private byte[] decryptPbe(byte[] blob, String alg, Asn1Value param)
	{
		// the size of the key is dependent on the algorithm... so we find it.
		int keySize = 0;		byte[] result = EMPTY_BYTES;
		if (alg.equals("1.2.840.113549.1.12.1.1")) // pbeWithSHAAnd128BitRC4
			keySize = 128;
		else if (alg.equals("1.2.840.113549.1.12.1.2")) // pbeWithSHAAnd40BitRC4
			keySize = 40;
		else if (alg.equals("1.2.840.113549.1.12.1.3")) // pbeWithSHAAnd3KeyTripleDES-CBC
			keySize = 192;
		else if (alg.equals("1.2.840.113549.1.12.1.4")) // pbeWithSHAAnd2KeyTripleDES-CBC
			keySize = 128;
		else if (alg.equals("1.2.840.113549.1.12.1.5")) // pbeWithSHAAnd128BitRC2-CBC
			keySize = 128;
		else if (alg.equals("1.2.840.113549.1.12.1.6")) // pbeWithSHAAnd40BitRC2-CBC
			keySize = 40;
		// The parameters are re-encoded to DER so PbeParameters can parse the salt and iteration
		// count from them.
		byte[] encodedParam = param.getEncoded();

		PbeParameters pbeParam = new PbeParameters();
		pbeParam.parse(encodedParam);
		Pkcs12KeyGenerator pbkdf = new Pkcs12KeyGenerator();
		pbkdf.setSalt(pbeParam.salt.value);
		pbkdf.setDigest("SHA1");
		pbkdf.setPassword(this.password);
		byte[] key = null;
		byte[] iv = null;
		try
		{
			// keySize is in bits: 192 gives a 24-byte 3-key 3DES key, 40 gives a 5-byte RC4 or RC2
			// key. An unrecognised algorithm keeps keySize 0 and matches no cipher branch, so
			// result stays EMPTY_BYTES if derivation succeeds.
			key = pbkdf.deriveKey(pbeParam.iterations.value, (keySize / 8));
			iv = pbkdf.deriveIv(pbeParam.iterations.value, 8); // no matter what the key
			// size is, the IV is always 8 bytes.

			// now that we know what cipher we are using, use it to decrypt the
			// content.
			if (alg.equals("1.2.840.113549.1.12.1.1") || alg.equals("1.2.840.113549.1.12.1.2"))
				return Rc4Cipher.decrypt(blob, key);
			else if (alg.equals("1.2.840.113549.1.12.1.3") || alg.equals("1.2.840.113549.1.12.1.4"))
			{
				// 3DES is used in two different key sizes (3-key and 2-key).
				CipherKeyParams c = CipherUtil.forAlgorithm("3des");
				CipherUtil.setDirection(c, 2);
				CipherUtil.setMode(c, 1);
				KeyParams engine = c.buildDecoder(key, iv);
				result = engine.transform(blob, 0, blob.length);
			}
			else if (alg.equals("1.2.840.113549.1.12.1.5") || alg.equals("1.2.840.113549.1.12.1.6"))
			{
				CipherKeyParams c = CipherUtil.forAlgorithm("rc2");
				CipherUtil.setDirection(c, 2);
				CipherUtil.setMode(c, 1);
				// RC2 also takes its effective key bits, 40 or 128, separately from the derived 5-
				// or 16-byte key.
				CipherUtil.setKeyBits(c,keySize);
				KeyParams engine = c.buildDecoder(key, iv);
				result = engine.transform(blob, 0, blob.length);
			}
		}
		catch (Exception e)
		{
			// Every failure in derivation or decryption is reported as this password error, code
			// 271.
			throw new Asn1Exception(271, "Cannot open certificate store: The specified password is not correct.");
		}
		return result;
	}

	/**
	 * Linear search by localKeyId, compared as the hex text built by findAttribute. Returns the
	 * first match, or null.
	 */
	private KeyEntry findEntry(String id)
	{
		for (int i = 0; i < keyBags.size(); i++)
		{
			KeyEntry keyEntry = (KeyEntry) keyBags.get(i);
			if (keyEntry.localKeyId.equals(id))
				return keyEntry;
		}
		return null;
	}

	/**
	 * Decrypts the key bag with this localKeyId and PEM-wraps it as RSA or DSA; other algorithms
	 * give "". An unknown id, and any failure inside including decryptPbe's code 271, is thrown as
	 * code 289.
	 */
	public String getPrivateKeyPem(String id, String password)
	{
		KeyEntry k = findEntry(id);
		if (k == null)
			throw new Asn1Exception(289, "Unable to parse private key");

		String pem = "";

		try
		{
			byte[] content = extractKeyData(k.key);

			if (keyOid.equals("1.2.840.113549.1.1.1")) // this is an RSA
				// private key, PEM encoded.
				pem = ByteUtil.asString(ByteUtil.wrapPem(content, "RSA PRIVATE KEY"));
			else if (keyOid.equals("1.2.840.10040.4.1")) // this is a DSA
				// private key, PEM encoded.
				pem = ByteUtil.asString(ByteUtil.wrapPem(content, "DSA PRIVATE KEY"));
			else
				pem = "";
		}
		catch (Exception e)
		{
			throw new Asn1Exception(289, "Unable to parse private key");
		}

		return pem;
	}

	/**
	 * Decrypts the bag, records its algorithm OID in keyOid, and returns DER bytes. For RSA it
	 * returns a newly encoded PrivateKeyInfo with version 0, the OID and the inner key octets. For
	 * DSA it returns the decrypted PrivateKeyInfo unchanged, and for other algorithms null.
	 */
	private byte[] extractKeyData(EncryptedKeyInfo privateKey)
	{
		byte[] content = null;
		if (privateKey != null)
		{
			// first, decrypt the PrivateKey we were given.
			String alg = privateKey.algorithm.oid.value;
			Asn1Value param = privateKey.algorithm.value;
			content = decryptPbe(privateKey.encryptedData.value, alg, param);

		}

		PrivateKeyInfo unprotectedKey = new PrivateKeyInfo();
		unprotectedKey.parse(content);

		keyOid = unprotectedKey.privateKeyAlgorithm.oid.value;
		if (keyOid.equals("1.2.840.113549.1.1.1")) // this key is RSA..
		{
			byte[] actualKey = ByteUtil.copy(unprotectedKey.privateKey.value);
			PrivateKeyInfo keyInfo = new PrivateKeyInfo();
			keyInfo.version.value = 0;
			keyInfo.privateKeyAlgorithm.oid.value = keyOid;
			keyInfo.privateKey.value = actualKey;
			return ByteUtil.copy(keyInfo.getEncoded());
		}
		else if (keyOid.equals("1.2.840.10040.4.1")) // this key is DSA
		{
			return ByteUtil.copy(content);
		}
		else
		// we don't support other algorithms.
			return null;
	}

	public boolean containsKey(String id)
	{
		return findEntry(id) != null;
	}

	/**
	 * Returns the friendlyName of the key with this localKeyId, or "" when none matches. The name
	 * is also "" when the bag had no BMPString friendlyName.
	 */
	public String getAlias(String id)
	{
		KeyEntry key = findEntry(id);
		if (key == null)
			return "";
		else
			return key.friendlyName;
	}

	/**
	 * Only the first key bag is decrypted. It gives 1 for RSA and 2 for DSA, and -1 when there are
	 * no bags or the algorithm is neither. The call also sets keyOid, and a decryption failure
	 * throws code 271.
	 */
	public int getKeyType()
	{
		if (keyBags.size() > 0)
		{
			KeyEntry keyEntry = (KeyEntry) keyBags.get(0);
			EncryptedKeyInfo key = keyEntry.key;
			byte[] content = null;
			String alg = key.algorithm.oid.value;
			Asn1Value param = key.algorithm.value;
			content = decryptPbe(key.encryptedData.value, alg, param);

			PrivateKeyInfo unprotectedKey = new PrivateKeyInfo();
			unprotectedKey.parse(content);
			keyOid = unprotectedKey.privateKeyAlgorithm.oid.value;

			if (keyOid.equals("1.2.840.113549.1.1.1"))
				return 1;
			else if (keyOid.equals("1.2.840.10040.4.1"))
				return 2;
		}
		return -1;

	}

	/**
	 * alias is matched against localKeyId. RSA keys are rebuilt from all eight CRT fields of the
	 * inner RSA structure. DSA keys take p, q and g from the algorithm parameters and x from the
	 * inner integer. Other algorithms return null, and any failure is thrown as code 289.
	 */
	public PrivateKey getPrivateKey(String alias, String password)
	{
		KeyEntry keyEntry = findEntry(alias);
		if (keyEntry == null)
			throw new Asn1Exception(289, "Unable to parse private key");
		try
		{

			byte[] content = null;
			if (keyEntry.key != null)
			{
				// first, decrypt the PrivateKey we were given.
				String alg = keyEntry.key.algorithm.oid.value;
				Asn1Value param = keyEntry.key.algorithm.value;
				content = decryptPbe(keyEntry.key.encryptedData.value, alg, param);
			}

			PrivateKeyInfo unprotectedKey = new PrivateKeyInfo();
			unprotectedKey.parse(content);

			keyOid = unprotectedKey.privateKeyAlgorithm.oid.value;
			if (keyOid.equals("1.2.840.113549.1.1.1")) // this key is RSA..
			{
				RsaPrivateKeyEncoding priv = new RsaPrivateKeyEncoding();
				priv.parse(unprotectedKey.privateKey.value);
				BigInteger modulus = new BigInteger(1, priv.modulus.value);
				BigInteger publicExponent = new BigInteger(1, priv.publicExponent.value);
				BigInteger privateExponent = new BigInteger(1, priv.privateExponent.value);
				BigInteger primeP = new BigInteger(1, priv.prime1.value);
				BigInteger primeQ = new BigInteger(1, priv.prime2.value);
				BigInteger primeExponentP = new BigInteger(1, priv.exponent1.value);
				BigInteger primeExponentQ = new BigInteger(1, priv.exponent2.value);
				BigInteger crtCoefficient = new BigInteger(1, priv.coefficient.value);
				RSAPrivateCrtKeySpec crtSpec = new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP,
						primeExponentQ, crtCoefficient);
				return KeyFactory.getInstance("RSA").generatePrivate(crtSpec);
			}
			else if (keyOid.equals("1.2.840.10040.4.1")) // this key is DSA
			{
				IntegerTriple dsaParams = new IntegerTriple();
				// The parameters are re-encoded so IntegerTriple can read them as p, q and g in
				// that order.
				dsaParams.parse(unprotectedKey.privateKeyAlgorithm.value.getEncoded());
				IntegerBlock privKey = new IntegerBlock();
				privKey.parse(unprotectedKey.privateKey.value);

				BigInteger privateKey = new BigInteger(1, privKey.value);
				BigInteger p = new BigInteger(1, dsaParams.first.value);
				BigInteger q = new BigInteger(1, dsaParams.second.value);
				BigInteger g = new BigInteger(1, dsaParams.third.value);

				DSAPrivateKeySpec dsaSpec = new DSAPrivateKeySpec(privateKey, p, q, g);
				return KeyFactory.getInstance("DSA").generatePrivate(dsaSpec);
			}

		}
		catch (Exception e)
		{
			throw new Asn1Exception(289, "Unable to parse private key");
		}
		return null;
	}

	/**
	 * OID of the most recently decrypted key, written by extractKeyData, getKeyType and
	 * getPrivateKey.
	 */
	private String keyOid = "";

	/**
	 * One KeyEntry per encrypted key bag, in parse order; certificates go to the inherited
	 * certEntries.
	 */
	private Vector keyBags = new Vector();





	/**
	 * Same selection as getPublicKeyPem; returns null when no certificate matches.
	 */
	public PublicKey getPublicKey(String id, byte[] encoded)
	{
		CertEntry c = null;
		for (int i = 0; i < certEntries.size(); i++)
		{
			CertEntry ce = (CertEntry) certEntries.get(i);
			if (id.equals("*"))
			{
				c = ce;
			}
			else
			{
				String issuer = getIssuer(ce.certificate);
				if (issuer.indexOf(id) > -1)
					c = ce;
			}
			if (ByteArrayBuilder.contentEquals(encoded, getCertBytes(ce.certificate)))
				c = ce;
		}
		if (c == null)
			return null;

		return toPublicKey(c.certificate);
	}

}
