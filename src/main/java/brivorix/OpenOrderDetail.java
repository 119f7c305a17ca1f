/*
 * Holds one OpenOrderInfo by reference and forwards each public getter to it unchanged, so the
 * view shows any later change to that object. OpenOrderDetailList uses the package-private
 * constructor and getOrder to wrap and unwrap the same object. clone gives a new view over a
 * cloned object.
 */
package brivorix;

import DraviVel.OpenOrderInfo;

/**
 * Read-only view of one open order of an investment statement. Amounts and dates come formatted by
 * the engine that read them.
 */
public class OpenOrderDetail implements Cloneable {

	/** Order types. */
	public static final int otBUYDEBT = 0;
	public static final int otBUYMF = 1;
	public static final int otBUYOPT = 2;
	public static final int otBUYOTHER = 3;
	public static final int otBUYSTOCK = 4;
	public static final int otSELLDEBT = 5;
	public static final int otSELLMF = 6;
	public static final int otSELLOPT = 7;
	public static final int otSELLOTHER = 8;
	public static final int otSELLSTOCK = 9;
	public static final int otSWITCHMF = 10;
	/**
	 * otOTHER is 255, apart from the unbroken run from 0 to 10 that the other types use.
	 */
	public static final int otOTHER = 255;

	private OpenOrderInfo order = null;

	OpenOrderDetail(OpenOrderInfo order) {
		this.order = order;
	}

	OpenOrderInfo getOrder() {
		return order;
	}

	/** The order's OFX aggregate. */
	public String getAggregate() {
		return order.getAggregate();
	}

	public String getFITID() {
		return order.getFitId();
	}

	/** The security as "type:id", such as "CUSIP:123456789". */
	public String getSecurityId() {
		return order.getSecurityId();
	}

	public String getDatePlaced() {
		return order.getDatePlaced();
	}

	public String getUnits() {
		return order.getUnits();
	}

	public String getSubAccount() {
		return order.getSubAccount();
	}

	public String getDuration() {
		return order.getDuration();
	}

	public String getRestriction() {
		return order.getRestriction();
	}

	public String getLimitPrice() {
		return order.getLimitPrice();
	}

	public String getMemo() {
		return order.getMemo();
	}

	/**
	 * The value comes straight from the wrapped object; compare it with the ot constants.
	 */
	public int getOrderType() {
		return order.getOrderType();
	}

	public String getTypeDescription() {
		return order.getTypeDescription();
	}

	public Object clone() throws CloneNotSupportedException {
		// Cloning the wrapped object means the copy and this view no longer share state. A
		// CloneNotSupportedException from that object passes through to the caller.
		return new OpenOrderDetail((OpenOrderInfo) order.clone());
	}
}
