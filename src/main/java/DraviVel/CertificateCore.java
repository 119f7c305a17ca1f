package DraviVel;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A certificate selected from a store, with the store's settings. The store type picks the
 * store: 2 and 3 (PFX) are read by P12KeyStore, 4 and 5 (JKS) and 11 and 12 (P7B) by the JDK
 * through JdkKeyStore, 6 to 10 (PEM, public key and SSH data) by KeyCertStore; 0 and 1, the
 * system stores, have no Java counterpart. The store is opened when a certificate is selected by
 * subject or by its encoded bytes; for the file types the store bytes hold the file's path.
 */
public class CertificateCore implements Cloneable
{
	private int storeType = 0;
	private byte[] store = BaseKeyStore.EMPTY_BYTES;
	private String storePassword = "";
	private String keyPassword = "";
	private CertificateStore certificateStore = null;
	private KeyInfo info = new KeyInfo();
	private String publicKeyAlgorithm = "";
	private String usage = "";
	private int usageFlags = 0;
	private String extendedKeyUsage = "";
	private String subjectAltNames = "";

	public CertificateCore()
	{
	}

	/**
	 * Opens a system store by name, which no Java platform has.
	 */
	public CertificateCore(String storeName)
	{
		store = ByteUtil.toBytes(ByteUtil.normalize(storeName));
		openStore();
	}

	/**
	 * A single certificate, DER or PEM; null leaves the certificate empty.
	 */
	public CertificateCore(byte[] encoded)
	{
		setEncoded(encoded);
	}

	public CertificateCore(int storeType, String storeName, String storePassword, String subject)
	{
		this(storeType, ByteUtil.toBytes(ByteUtil.normalize(storeName)), storePassword, subject);
	}

	public CertificateCore(int storeType, String storeName, String storePassword, byte[] encoded)
	{
		this(storeType, ByteUtil.toBytes(ByteUtil.normalize(storeName)), storePassword, encoded);
	}

	public CertificateCore(int storeType, byte[] store, String storePassword, String subject)
	{
		this.storeType = storeType;
		this.store = ByteUtil.copy(store);
		this.storePassword = storePassword;
		select(subject, null);
	}

	/**
	 * Selects the certificate of the store whose encoding equals encoded.
	 */
	public CertificateCore(int storeType, byte[] store, String storePassword, byte[] encoded)
	{
		this.storeType = storeType;
		this.store = ByteUtil.copy(store);
		this.storePassword = storePassword;
		select("", encoded);
	}

	private CertificateStore openStore()
	{
		if (certificateStore == null)
		{
			CertificateStore opened;
			switch (storeType)
			{
			case 2:
			case 3:
				opened = new P12KeyStore();
				break;
			case 4:
			case 5:
			case 11:
			case 12:
				opened = new JdkKeyStore();
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				opened = new KeyCertStore();
				break;
			default:
				throw new Asn1Exception(702, "Certificate store type " + storeType + " is not available.");
			}
			opened.load(storeType, store, storePassword);
			certificateStore = opened;
		}
		return certificateStore;
	}

	/**
	 * Selects by subject as the store does ("*" the last certificate, then an exact subject, then
	 * a part of one); a certificate whose encoding equals encoded wins.
	 */
	private void select(String subject, byte[] encoded)
	{
		info = openStore().selectCertificate(subject, encoded);
		publicKeyAlgorithm = info.keyAlgorithm;
		usage = "";
		usageFlags = 0;
		extendedKeyUsage = "";
		subjectAltNames = "";
		if (info.subject.length() > 0)
			readExtensions(certificateStore.getCertificate());
	}

	/**
	 * Usage names the key usage bits; UsageFlags holds them with digitalSignature as 0x80 down to
	 * encipherOnly as 0x01, and decipherOnly as 0x8000. ExtendedKeyUsage lists the purpose
	 * identifiers, SubjectAltNames the names given as text, each separated by ", ".
	 */
	private void readExtensions(X509Certificate certificate)
	{
		String[] names = { "digitalSignature", "nonRepudiation", "keyEncipherment", "dataEncipherment", "keyAgreement",
				"keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };
		boolean[] bits = certificate.getKeyUsage();
		for (int i = 0; (bits != null) && (i < bits.length) && (i < names.length); i++)
		{
			if (bits[i])
			{
				usage = usage + (usage.length() > 0 ? ", " : "") + names[i];
				usageFlags |= (i < 8) ? (0x80 >> i) : 0x8000;
			}
		}
		try
		{
			List purposes = certificate.getExtendedKeyUsage();
			for (int i = 0; (purposes != null) && (i < purposes.size()); i++)
				extendedKeyUsage = extendedKeyUsage + (i > 0 ? ", " : "") + purposes.get(i);
			Collection altNames = certificate.getSubjectAlternativeNames();
			for (Iterator it = (altNames == null) ? null : altNames.iterator(); (it != null) && it.hasNext();)
			{
				Object name = ((List) it.next()).get(1);
				if (name instanceof String)
					subjectAltNames = subjectAltNames + (subjectAltNames.length() > 0 ? ", " : "") + name;
			}
		}
		catch (Exception e)
		{
			throw new Asn1Exception(e, 271, "Invalid certificate.");
		}
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * The private key of the selected certificate, as a client certificate needs it; null when the
	 * store holds none.
	 */
	public PrivateKey getKey()
	{
		return getPrivateKeyAvailable() ? certificateStore.getPrivateKey(info.alias, keyPassword) : null;
	}

	/**
	 * The selected certificate, then each issuer of it that the store holds.
	 */
	public Certificate[] getCertificateChain()
	{
		return (certificateStore == null) ? new Certificate[0] : certificateStore.getCertificateChain(info.alias);
	}

	public byte[] getEncoded()
	{
		return info.encoded;
	}

	/**
	 * Reads one certificate, DER or PEM, as a public key blob store; null or nothing clears the
	 * certificate.
	 */
	public void setEncoded(byte[] value)
	{
		if ((value == null) || (value.length == 0))
		{
			certificateStore = null;
			info = new KeyInfo();
			return;
		}
		storeType = 9;
		store = value;
		storePassword = "";
		certificateStore = null;
		select("*", null);
	}

	public void setEncoded(byte[] value, int offset, int length)
	{
		setEncoded(ByteUtil.subArray(value, offset, length));
	}

	public String getEffectiveDate()
	{
		return info.validFrom;
	}

	public String getExpirationDate()
	{
		return info.validTo;
	}

	public String getExtendedKeyUsage()
	{
		return extendedKeyUsage;
	}

	public void setExtendedKeyUsage(String value)
	{
		extendedKeyUsage = value;
	}

	public String getIssuer()
	{
		return info.issuer;
	}

	public String getKeyPassword()
	{
		return keyPassword;
	}

	public void setKeyPassword(String value)
	{
		keyPassword = value;
	}

	/**
	 * The private key as PEM text, or "" when the store holds none for the certificate.
	 */
	public String getPrivateKey()
	{
		return getPrivateKeyAvailable() ? ByteUtil.normalize(certificateStore.getPrivateKeyPem(info.alias, keyPassword)) : "";
	}

	public boolean getPrivateKeyAvailable()
	{
		return (certificateStore != null) && certificateStore.containsKey(info.alias);
	}

	/**
	 * The name the store gives the private key's entry, or "".
	 */
	public String getPrivateKeyContainer()
	{
		return (certificateStore == null) ? "" : certificateStore.getAlias(info.alias);
	}

	/**
	 * The public key as PEM text.
	 */
	public String getPublicKey()
	{
		return (certificateStore == null) ? "" : certificateStore.getPublicKeyPem(info.subject, info.encoded);
	}

	public String getPublicKeyAlgorithm()
	{
		return publicKeyAlgorithm;
	}

	public void setPublicKeyAlgorithm(String value)
	{
		publicKeyAlgorithm = value;
	}

	public int getPublicKeyLength()
	{
		return info.keySize;
	}

	public String getSerialNumber()
	{
		return info.serialNumber;
	}

	public String getSignatureAlgorithm()
	{
		return info.signatureAlgorithm;
	}

	public byte[] getStore()
	{
		return store;
	}

	public void setStore(byte[] value)
	{
		store = ByteUtil.copy(value);
		certificateStore = null;
	}

	public void setStore(byte[] value, int offset, int length)
	{
		setStore(ByteUtil.subArray(value, offset, length));
	}

	public String getStorePassword()
	{
		return storePassword;
	}

	public void setStorePassword(String value)
	{
		storePassword = value;
		certificateStore = null;
	}

	public int getStoreType()
	{
		return storeType;
	}

	public void setStoreType(int value)
	{
		storeType = value;
		certificateStore = null;
	}

	public String getSubject()
	{
		return info.subject;
	}

	/**
	 * Opens the store and selects the certificate with this subject.
	 */
	public void setSubject(String value)
	{
		select(value, null);
	}

	public String getSubjectAltNames()
	{
		return subjectAltNames;
	}

	public String getThumbprintMD5()
	{
		return info.md5Thumbprint;
	}

	public String getThumbprintSHA1()
	{
		return info.sha1Thumbprint;
	}

	public String getUsage()
	{
		return usage;
	}

	public void setUsage(String value)
	{
		usage = value;
	}

	public int getUsageFlags()
	{
		return usageFlags;
	}

	public void setUsageFlags(int value)
	{
		usageFlags = value;
	}

	public String getVersion()
	{
		return info.version;
	}
}
