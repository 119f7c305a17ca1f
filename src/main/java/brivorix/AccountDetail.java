/*
 * Read-only view over one AccountInfo record. Each getter reads the delegate at call time, and
 * several rename its fields, for example aggregate comes from the record id and status from the
 * service status.
 */
package brivorix;

import DraviVel.AccountInfo;

public class AccountDetail implements Cloneable {
	private AccountInfo detail = null;

	AccountDetail(AccountInfo detail) {
		this.detail = detail;
	}

	/**
	 * Package-private so AccountDetailList can hand the same record back to its backing list.
	 */
	AccountInfo getDetail() {
		return detail;
	}

	public String getAccType() {
		return detail.getAccountType();
	}

	public String getAggregate() {
		return detail.getRecordId();
	}

	public String getBankId() {
		return detail.getBankId();
	}

	public String getBranchId() {
		return detail.getBranchId();
	}

	public boolean getChecking() {
		return detail.isChecking();
	}

	public String getDescription() {
		return detail.getDescription();
	}

	public String getId() {
		return detail.getAccountId();
	}

	public boolean getIsTransferDestination() {
		return detail.isTransferDest();
	}

	public boolean getIsTransferSource() {
		return detail.isTransferSrc();
	}

	public String getKey() {
		return detail.getAccountKey();
	}

	public String getPhone() {
		return detail.getPhone();
	}

	public String getServiceType() {
		return detail.getBankingType();
	}

	public String getStatus() {
		return detail.getServiceStatus();
	}

	public boolean getSupportDownload() {
		return detail.isSupportsTxDl();
	}

	public String getUSProductType() {
		return detail.getProductType();
	}

	/**
	 * Wraps the record's clone rather than sharing this record.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new AccountDetail((AccountInfo)detail.clone());
	}
}
