/*
 * Gives a read-only view of a ClosingDetailCore. There is no public constructor, so instances come
 * only from package code such as ClosingDetailList.wrap. Every accessor returns the core's value
 * as a String with no conversion, so amounts, rates and dates stay in the text form the core holds
 * and parsing is left to callers. clone wraps a clone of the core in a new ClosingDetail.
 */
package brivorix;

import DraviVel.ClosingDetailCore;

public class ClosingDetail implements Cloneable {

	/**
	 * Set once by the constructor; getDetail exposes it so ClosingDetailList.unwrap can recover
	 * the core.
	 */
	private ClosingDetailCore detail = null;

	ClosingDetail(ClosingDetailCore detail) {
		this.detail = detail;
	}

	ClosingDetailCore getDetail() {
		return detail;
	}

	public String getAggregate() {
		return detail.getAggregate();
	}

	public String getBalanceClosing() {
		return detail.getBalanceClosing();
	}

	public String getBalanceOpening() {
		return detail.getBalanceOpening();
	}

	public String getCreditLimit() {
		return detail.getCreditLimit();
	}

	public String getDateClose() {
		return detail.getDateClose();
	}

	public String getDateDue() {
		return detail.getDateDue();
	}

	public String getDateEnd() {
		return detail.getDateEnd();
	}

	public String getDateOpen() {
		return detail.getDateOpen();
	}

	public String getDateStart() {
		return detail.getDateStart();
	}

	public String getFITID() {
		return detail.getFITID();
	}

	public String getImageRef() {
		return detail.getImageRef();
	}

	public String getImageRefType() {
		return detail.getImageRefType();
	}

	public String getInterestRate() {
		return detail.getInterestRate();
	}

	public String getInterestRateType() {
		return detail.getInterestRateType();
	}

	public String getMinimumPayment() {
		return detail.getMinimumPayment();
	}

	public String getTotalCredit() {
		return detail.getTotalCredit();
	}

	public String getTotalDebit() {
		return detail.getTotalDebit();
	}

	public String getTotalFees() {
		return detail.getTotalFees();
	}

	public String getTotalInterest() {
		return detail.getTotalInterest();
	}

	public Object clone() throws CloneNotSupportedException {
		return new ClosingDetail((ClosingDetailCore) detail.clone());
	}
}
