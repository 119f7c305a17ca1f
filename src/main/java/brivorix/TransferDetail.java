package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.TransferInfo;

/**
 * One bank transfer: the accounts, amount and due date of a transfer to make or modify, and what
 * the server answered for it. Account types are 0 checking, 1 savings, 2 money market, 3 credit
 * line and 4 credit card.
 */
public class TransferDetail {

	private TransferInfo detail = null;

	public TransferDetail() {
		detail = new TransferInfo();
	}

	/**
	 * Wraps an existing core object, which is shared rather than copied.
	 */
	TransferDetail(TransferInfo detail) {
		this.detail = detail;
	}

	TransferInfo getTransferRecord() {
		return detail;
	}

	/** The transfer's OFX response aggregate. */
	public String getAggregate() {
		return detail.getAggregate();
	}

	public String getFromBankId() {
		return detail.getFromBankId();
	}

	public void setFromBankId(String value) {
		detail.setFromBankId(value);
	}

	public String getFromBranchId() {
		return detail.getFromBranchId();
	}

	public void setFromBranchId(String value) {
		detail.setFromBranchId(value);
	}

	public String getFromAccountId() {
		return detail.getFromAccountId();
	}

	public void setFromAccountId(String value) {
		detail.setFromAccountId(value);
	}

	public String getFromAccountKey() {
		return detail.getFromAccountKey();
	}

	public void setFromAccountKey(String value) {
		detail.setFromAccountKey(value);
	}

	public int getFromAccountType() {
		return detail.getFromAccountType();
	}

	public void setFromAccountType(int value) throws BrivoRixException {
		try {
			detail.setFromAccountType(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getToBankId() {
		return detail.getToBankId();
	}

	public void setToBankId(String value) {
		detail.setToBankId(value);
	}

	public String getToBranchId() {
		return detail.getToBranchId();
	}

	public void setToBranchId(String value) {
		detail.setToBranchId(value);
	}

	public String getToAccountId() {
		return detail.getToAccountId();
	}

	public void setToAccountId(String value) {
		detail.setToAccountId(value);
	}

	public String getToAccountKey() {
		return detail.getToAccountKey();
	}

	public void setToAccountKey(String value) {
		detail.setToAccountKey(value);
	}

	public int getToAccountType() {
		return detail.getToAccountType();
	}

	public void setToAccountType(int value) throws BrivoRixException {
		try {
			detail.setToAccountType(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getAmount() {
		return detail.getAmount();
	}

	public void setAmount(String value) {
		detail.setAmount(value);
	}

	/** The date the transfer is due; the current time when none is given. */
	public String getDateDue() {
		return detail.getDueDate();
	}

	public void setDateDue(String value) {
		detail.setDueDate(value);
	}

	/** The id the server gave the transfer, by which it is modified or cancelled. */
	public String getTransferId() {
		return detail.getServerTransferId();
	}

	/** The processing status, such as WILLPROCESSON or POSTEDON. */
	public String getStatus() {
		return detail.getStatus();
	}

	public String getDatePosted() {
		return detail.getPostedDate();
	}
}
