package brivorix;

import DraviVel.PositionInfo;

/**
 * Read-only view of one position of an investment statement. Amounts and dates come formatted by
 * the engine that read them.
 */
public class PositionDetail implements Cloneable {

	/** Security types. */
	public static final int stDEBT = 0;
	public static final int stMF = 1;
	public static final int stOPT = 2;
	public static final int stOTHER = 3;
	public static final int stSTOCK = 4;

	private PositionInfo position = null;

	PositionDetail(PositionInfo position) {
		this.position = position;
	}

	PositionInfo getPosition() {
		return position;
	}

	/** The position's OFX aggregate. */
	public String getAggregate() {
		return position.getAggregate();
	}

	/** The security as "type:id", such as "CUSIP:123456789". */
	public String getSecurityId() {
		return position.getSecurityId();
	}

	public String getSubAccount() {
		return position.getSubAccount();
	}

	public String getPositionType() {
		return position.getPositionType();
	}

	public String getUnits() {
		return position.getUnits();
	}

	public String getUnitPrice() {
		return position.getUnitPrice();
	}

	public String getMarketValue() {
		return position.getMarketValue();
	}

	public String getPriceDate() {
		return position.getPriceDate();
	}

	public String getMemo() {
		return position.getMemo();
	}

	public int getSecurityType() {
		return position.getSecurityType();
	}

	public String getTypeDescription() {
		return position.getTypeDescription();
	}

	public Object clone() throws CloneNotSupportedException {
		return new PositionDetail((PositionInfo) position.clone());
	}
}
