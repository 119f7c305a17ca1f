package brivorix;

import DraviVel.SecInfoParser;

/**
 * Read-only view of one security of an investment statement's security list.
 */
public class SecurityDetail implements Cloneable {

	/** Security types. */
	public static final int stDEBT = 0;
	public static final int stMF = 1;
	public static final int stOPT = 2;
	public static final int stSTOCK = 3;
	public static final int stOTHER = 255;

	private SecInfoParser security = null;

	SecurityDetail(SecInfoParser security) {
		this.security = security;
	}

	SecInfoParser getSecurity() {
		return security;
	}

	/** The security as "type:id", such as "CUSIP:123456789", as transactions, positions and orders name it. */
	public String getSecurityId() {
		return security.getUniqueId();
	}

	public String getSecurityName() {
		return security.getSecName();
	}

	public String getTicker() {
		return security.getTicker();
	}

	public String getFIId() {
		return security.getFiid();
	}

	public String getAssetClass() {
		return security.getAssetClass();
	}

	public String getUnitPrice() {
		return security.getUnitPrice();
	}

	public String getYield() {
		return security.getYield();
	}

	public String getMemo() {
		return security.getMemo();
	}

	public int getSecurityType() {
		return security.getInfoType();
	}

	public String getTypeDescription() {
		return security.getInfoTypeName();
	}

	public Object clone() throws CloneNotSupportedException {
		return new SecurityDetail((SecInfoParser) security.clone());
	}
}
