package brivorix;

import DraviVel.SignOnInfo;

/**
 * Read-only view of one sign-on realm of an FI profile: the password rules of its users and its
 * MFA challenge support.
 */
public class SignOnDetail implements Cloneable {

	private SignOnInfo info = null;

	SignOnDetail(SignOnInfo info) {
		this.info = info;
	}

	SignOnInfo getInfo() {
		return info;
	}

	/** The SIGNONINFO aggregate. */
	public String getAggregate() {
		return info.getAggregate();
	}

	/** The realm that the message sets name as their SignOnRealm. */
	public String getRealm() {
		return info.getRealm();
	}

	/** The least number of characters of a password. */
	public int getMinLength() {
		return info.getMinLength();
	}

	/** The greatest number of characters of a password. */
	public int getMaxLength() {
		return info.getMaxLength();
	}

	/** The characters a password may hold: ALPHAONLY, NUMERICONLY, ALPHAORNUMERIC or ALPHAANDNUMERIC. */
	public String getCharType() {
		return info.getCharType();
	}

	public boolean getCaseSensitive() {
		return info.getCaseSensitive();
	}

	/** Whether a password may hold special characters. */
	public boolean getSpecialChars() {
		return info.getSpecialChars();
	}

	/** Whether a password may hold spaces. */
	public boolean getSpaces() {
		return info.getSpaces();
	}

	/** Whether the server supports a password change. */
	public boolean getPinChange() {
		return info.getPinChange();
	}

	/** Whether the password must be changed at the first sign-on. */
	public boolean getChangePinFirst() {
		return info.getChangePinFirst();
	}

	/** Whether the server may ask MFA challenge questions. */
	public boolean getMFAChallengeSupported() {
		return info.getMFAChallengeSupported();
	}

	/** Whether the challenge questions must be answered before any other request. */
	public boolean getMFAChallengeFirst() {
		return info.getMFAChallengeFirst();
	}

	/**
	 * The copy wraps a clone of the record.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new SignOnDetail((SignOnInfo) info.clone());
	}
}
