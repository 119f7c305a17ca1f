package brivorix;

import DraviVel.PayeeRecord;

/**
 * One payee of the bill-pay payee list: the payee to add, modify or pay to, or one that a request
 * or a synchronization returned.
 */
public class PayeeDetail implements Cloneable {

	private PayeeRecord payee = null;

	public PayeeDetail() {
		this(new PayeeRecord());
	}

	/**
	 * Wraps an existing core object, which is shared rather than copied.
	 */
	PayeeDetail(PayeeRecord payee) {
		this.payee = payee;
	}

	PayeeRecord getPayee() {
		return payee;
	}

	/** The payee's OFX aggregate, as the server returned it. */
	public String getAggregate() {
		return payee.getAggregate();
	}

	/** The action the server reported: ADD, MODIFY or DELETE. */
	public String getTxType() {
		return payee.getTxType();
	}

	/** The server's payee id (EXTDPAYEE). */
	public String getId() {
		return payee.get(PayeeRecord.ID);
	}

	public String getIdScope() {
		return payee.get(PayeeRecord.ID_SCOPE);
	}

	/** The id of the payee in the payee list, given by the server when the payee is added. */
	public String getListId() {
		return payee.get(PayeeRecord.LIST_ID);
	}

	public void setListId(String value) {
		payee.set(PayeeRecord.LIST_ID, value);
	}

	/** The user's account with the payee. */
	public String getAccount() {
		return payee.get(PayeeRecord.ACCOUNT);
	}

	public void setAccount(String value) {
		payee.set(PayeeRecord.ACCOUNT, value);
	}

	public String getName() {
		return payee.get(PayeeRecord.NAME);
	}

	public void setName(String value) {
		payee.set(PayeeRecord.NAME, value);
	}

	public String getAddr1() {
		return payee.get(PayeeRecord.ADDR1);
	}

	public void setAddr1(String value) {
		payee.set(PayeeRecord.ADDR1, value);
	}

	public String getAddr2() {
		return payee.get(PayeeRecord.ADDR2);
	}

	public void setAddr2(String value) {
		payee.set(PayeeRecord.ADDR2, value);
	}

	public String getAddr3() {
		return payee.get(PayeeRecord.ADDR3);
	}

	public void setAddr3(String value) {
		payee.set(PayeeRecord.ADDR3, value);
	}

	public String getCity() {
		return payee.get(PayeeRecord.CITY);
	}

	public void setCity(String value) {
		payee.set(PayeeRecord.CITY, value);
	}

	public String getState() {
		return payee.get(PayeeRecord.STATE);
	}

	public void setState(String value) {
		payee.set(PayeeRecord.STATE, value);
	}

	public String getPostalCode() {
		return payee.get(PayeeRecord.POSTAL_CODE);
	}

	public void setPostalCode(String value) {
		payee.set(PayeeRecord.POSTAL_CODE, value);
	}

	public String getCountry() {
		return payee.get(PayeeRecord.COUNTRY);
	}

	public void setCountry(String value) {
		payee.set(PayeeRecord.COUNTRY, value);
	}

	public String getPhone() {
		return payee.get(PayeeRecord.PHONE);
	}

	public void setPhone(String value) {
		payee.set(PayeeRecord.PHONE, value);
	}

	/**
	 * The copy wraps a clone of the core, so the two do not share one core object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new PayeeDetail((PayeeRecord) payee.clone());
	}
}
