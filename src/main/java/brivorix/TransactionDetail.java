package brivorix;

import DraviVel.StatementTransaction;

/**
 * Read-only view of one statement transaction (bank, credit card or loan). Amounts and dates come
 * formatted by the engine that read them.
 */
public class TransactionDetail implements Cloneable {

	private StatementTransaction detail = null;

	/**
	 * Only this package can create one. It wraps an existing core object, which is shared rather
	 * than copied.
	 */
	TransactionDetail(StatementTransaction detail) {
		this.detail = detail;
	}

	StatementTransaction getDetail() {
		return detail;
	}

	/** The transaction's OFX aggregate. */
	public String getAggregate() {
		return detail.getAggregate();
	}

	public String getAmount() {
		return detail.getAmountText();
	}

	public String getCheckNumber() {
		return detail.getCheckNum();
	}

	/** The date posted. */
	public String getDate() {
		return detail.getDatePostedText();
	}

	public String getDateUser() {
		return detail.getDateUserText();
	}

	public String getFITID() {
		return detail.getFitId();
	}

	public String getImageRef() {
		return detail.getImageRef();
	}

	public String getImageRefType() {
		return detail.getImageRefType();
	}

	public String getMemo() {
		return detail.getMemo();
	}

	public String getName() {
		return detail.getName();
	}

	/** The transaction type, 0 to 18, or 255 for OTHER. */
	public int getTxType() {
		return detail.getType();
	}

	public String getTypeDescription() {
		return detail.getTypeName();
	}

	public String getPrincipalAmount() {
		return detail.getPrincipalText();
	}

	public String getInterestAmount() {
		return detail.getInterestText();
	}

	public String getEscrowAmount() {
		return detail.getEscrowText();
	}

	/**
	 * The copy wraps a clone of the core, so the two do not share one core object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new TransactionDetail((StatementTransaction) detail.clone());
	}
}
