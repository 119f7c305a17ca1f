package brivorix;

import DraviVel.PaymentRecord;

/**
 * One bill payment: the payment to schedule or modify, or one that a request or a synchronization
 * returned. Its payee is the bean's Payee when it is sent; once read, amounts and dates come
 * formatted.
 */
public class PaymentDetail implements Cloneable {

	private PaymentRecord payment = null;

	public PaymentDetail() {
		this(new PaymentRecord());
	}

	/**
	 * Wraps an existing core object, which is shared rather than copied.
	 */
	PaymentDetail(PaymentRecord payment) {
		this.payment = payment;
	}

	PaymentRecord getPayment() {
		return payment;
	}

	/** The payment's OFX aggregate, as the server returned it. */
	public String getAggregate() {
		return payment.getAggregate();
	}

	/** The action the server reported: ADD, MODIFY, CANCEL or INQUIRE. */
	public String getTxType() {
		return payment.getTxType();
	}

	/** The server's id of the payment. */
	public String getId() {
		return payment.get(PaymentRecord.ID);
	}

	public String getPayeeId() {
		return payment.get(PaymentRecord.PAYEE_ID);
	}

	public String getPayeeListId() {
		return payment.get(PaymentRecord.PAYEE_LIST_ID);
	}

	public String getPayeeAccount() {
		return payment.get(PaymentRecord.PAYEE_ACCOUNT);
	}

	/** The payee's OFX aggregate, when the payment names its payee in full. */
	public String getPayeeAggregate() {
		return payment.get(PaymentRecord.PAYEE_AGGREGATE);
	}

	public String getAmount() {
		return payment.get(PaymentRecord.AMOUNT);
	}

	public void setAmount(String value) {
		payment.set(PaymentRecord.AMOUNT, value);
	}

	public String getFromBankId() {
		return payment.get(PaymentRecord.FROM_BANK_ID);
	}

	public void setFromBankId(String value) {
		payment.set(PaymentRecord.FROM_BANK_ID, value);
	}

	public String getFromAccountId() {
		return payment.get(PaymentRecord.FROM_ACCOUNT_ID);
	}

	public void setFromAccountId(String value) {
		payment.set(PaymentRecord.FROM_ACCOUNT_ID, value);
	}

	/** CHECKING (the default), SAVINGS, MONEYMRKT or CREDITLINE. */
	public String getFromAccountType() {
		return payment.get(PaymentRecord.FROM_ACCOUNT_TYPE);
	}

	public void setFromAccountType(String value) {
		payment.set(PaymentRecord.FROM_ACCOUNT_TYPE, value);
	}

	/** "MM/dd/yyyy", with or without the time; today when left empty. */
	public String getDueDate() {
		return payment.get(PaymentRecord.DUE_DATE);
	}

	public void setDueDate(String value) {
		payment.set(PaymentRecord.DUE_DATE, value);
	}

	public String getMemo() {
		return payment.get(PaymentRecord.MEMO);
	}

	public void setMemo(String value) {
		payment.set(PaymentRecord.MEMO, value);
	}

	/** The processing status: WILLPROCESSON, PROCESSEDON, NOFUNDSON, FAILEDON or CANCELEDON. */
	public String getStatus() {
		return payment.get(PaymentRecord.STATUS);
	}

	/** The date of the processing status. */
	public String getDate() {
		return payment.get(PaymentRecord.DATE);
	}

	/**
	 * The copy wraps a clone of the core, so the two do not share one core object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new PaymentDetail((PaymentRecord) payment.clone());
	}
}
