/*
 * Wraps a CertificateCore held in one field. Each constructor either builds a new core from a
 * store, encoded bytes or subject, or adopts an existing core, and every accessor forwards to that
 * core. Setters and the throwing constructors turn the core's Asn1Exception into
 * BrivoRixException, so callers deal with one exception type. CertificateList reaches the core
 * through the package-private constructor and getCertificate.
 */
package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.CertificateCore;

/**
 * Public wrapper around CertificateCore that rethrows Asn1Exception as BrivoRixException. Most byte
 * arrays passed in are cloned first, so later changes by the caller do not reach the core.
 */
public class Certificate implements Cloneable {

	/**
	 * Thirteen distinct int codes from 0 to 12, of the same int type taken by the storeType
	 * parameters and by setStoreType.
	 */
	public static final int cstUser = 0;
	public static final int cstMachine = 1;
	public static final int cstPFXFile = 2;
	public static final int cstPFXBlob = 3;
	public static final int cstJKSFile = 4;
	public static final int cstJKSBlob = 5;
	public static final int cstPEMKeyFile = 6;
	public static final int cstPEMKeyBlob = 7;
	public static final int cstPublicKeyFile = 8;
	public static final int cstPublicKeyBlob = 9;
	public static final int cstSSHPublicKey = 10;
	public static final int cstP7BFile = 11;
	public static final int cstP7BBlob = 12;

	/**
	 * Only the constructors assign this field, so every getter and setter works on the same core
	 * object for the life of the wrapper.
	 */
	private CertificateCore certificate = null;

	public Certificate() {
		certificate = new CertificateCore();
	}

	public Certificate(String storeName) throws BrivoRixException {
		try {
			certificate = new CertificateCore(storeName);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * A null array is passed on as null instead of being cloned, since calling clone on null would
	 * throw NullPointerException; what the core does with null is decided in CertificateCore.
	 */
	public Certificate(byte[] encodedCert) throws BrivoRixException {
		try {
			certificate = new CertificateCore(encodedCert == null ? null : encodedCert.clone());
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Builds the core from store type, password, subject and effective date; no byte arrays are
	 * involved, so nothing needs cloning.
	 */
	public Certificate(int storeType, String storePassword, String certSubject, String certEffectiveDate) throws BrivoRixException {
		try {
			certificate = new CertificateCore(storeType, storePassword, certSubject, certEffectiveDate);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public Certificate(int storeType, String storeName, String storePassword, byte[] store) throws BrivoRixException {
		try {
			certificate = new CertificateCore(storeType, storeName, storePassword, store == null ? null : store.clone());
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public Certificate(int storeType, byte[] store, String storePassword, String certSubject) throws BrivoRixException {
		try {
			certificate = new CertificateCore(storeType, store == null ? null : store.clone(), storePassword, certSubject);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public Certificate(int storeType, byte[] store, String storePassword, byte[] encodedCert) throws BrivoRixException {
		try {
			certificate = new CertificateCore(storeType, store == null ? null : store.clone(), storePassword, encodedCert == null ? null : encodedCert.clone());
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Adopts the given core without copying, so this wrapper and whoever supplied the core share
	 * its state. CertificateList.wrap and clone build wrappers through this constructor.
	 */
	Certificate(CertificateCore certificate) {
		this.certificate = certificate;
	}

	CertificateCore getCertificate() {
		return certificate;
	}

	public String getEffectiveDate() {
		return certificate.getEffectiveDate();
	}

	/**
	 * Returns the array exactly as the core hands it back; unlike the single-array setters, this
	 * wrapper makes no clone on the way out.
	 */
	public byte[] getEncoded() {
		return certificate.getEncoded();
	}

	public void setEncoded(byte[] value) throws BrivoRixException {
		try {
			certificate.setEncoded(value == null ? null : value.clone());
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

/**
 * This overload passes the caller's array, offset and length straight to the core, without the
 * clone that the single-argument form makes.
 */
public void setEncoded(byte[] value, int offset, int length) throws BrivoRixException {
		try {
			certificate.setEncoded(value, offset, length);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

/**
 * Converts with String.getBytes, which uses the platform default charset, so non-ASCII text can
 * yield different bytes on different systems. A null value throws NullPointerException before the
 * core is reached.
 */
public void setEncoded(String value) throws BrivoRixException {
		try {
			certificate.setEncoded(value.getBytes());
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getExpirationDate() {
		return certificate.getExpirationDate();
	}

	public String getExtendedKeyUsage() {
		return certificate.getExtendedKeyUsage();
	}

	public void setExtendedKeyUsage(String value) throws BrivoRixException {
		try {
			certificate.setExtendedKeyUsage(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getIssuer() {
		return certificate.getIssuer();
	}

	public String getKeyPassword() {
		return certificate.getKeyPassword();
	}

	public void setKeyPassword(String value) throws BrivoRixException {
		try {
			certificate.setKeyPassword(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getPrivateKey() {
		return certificate.getPrivateKey();
	}

	public boolean getPrivateKeyAvailable() {
		return certificate.getPrivateKeyAvailable();
	}

	public String getPrivateKeyContainer() {
		return certificate.getPrivateKeyContainer();
	}

	public String getPublicKey() {
		return certificate.getPublicKey();
	}

	public String getPublicKeyAlgorithm() {
		return certificate.getPublicKeyAlgorithm();
	}

	public void setPublicKeyAlgorithm(String value) throws BrivoRixException {
		try {
			certificate.setPublicKeyAlgorithm(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public int getPublicKeyLength() {
		return certificate.getPublicKeyLength();
	}

	public String getSerialNumber() {
		return certificate.getSerialNumber();
	}

	public String getSignatureAlgorithm() {
		return certificate.getSignatureAlgorithm();
	}

	public byte[] getStore() {
		return certificate.getStore();
	}

	public void setStore(byte[] value) throws BrivoRixException {
		try {
			certificate.setStore(value == null ? null : value.clone());
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * As with the three-argument setEncoded, the caller's array reaches the core uncopied.
	 */
	public void setStore(byte[] value, int offset, int length) throws BrivoRixException {
		try {
			certificate.setStore(value, offset, length);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Bytes come from the default charset, and a null value throws NullPointerException here, as
	 * in setEncoded(String).
	 */
	public void setStore(String value) throws BrivoRixException {
		try {
			certificate.setStore(value.getBytes());
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getStorePassword() {
		return certificate.getStorePassword();
	}

	public void setStorePassword(String value) throws BrivoRixException {
		try {
			certificate.setStorePassword(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public int getStoreType() {
		return certificate.getStoreType();
	}

	public void setStoreType(int value) throws BrivoRixException {
		try {
			certificate.setStoreType(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getSubject() {
		return certificate.getSubject();
	}

	public void setSubject(String value) throws BrivoRixException {
		try {
			certificate.setSubject(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getSubjectAltNames() {
		return certificate.getSubjectAltNames();
	}

	public String getThumbprintMD5() {
		return certificate.getThumbprintMD5();
	}

	public String getThumbprintSHA1() {
		return certificate.getThumbprintSHA1();
	}

	public String getUsage() {
		return certificate.getUsage();
	}

	public void setUsage(String value) throws BrivoRixException {
		try {
			certificate.setUsage(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public int getUsageFlags() {
		return certificate.getUsageFlags();
	}

	public void setUsageFlags(int value) throws BrivoRixException {
		try {
			certificate.setUsageFlags(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getVersion() {
		return certificate.getVersion();
	}

	/**
	 * Wraps whatever CertificateCore.clone returns in a new Certificate. CertificateList.addAll
	 * and CertificateList.clone call this for each element.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new Certificate((CertificateCore) certificate.clone());
	}
}
