/*
 * Event carrying one payee during synchronization, all as strings: the raw aggregate, transaction
 * type, identifiers and list id, account number, and name, address and phone fields. Every field
 * is public and starts null.
 */
package brivorix;

import java.util.EventObject;

public class BillpaymentSyncPayeesEvent extends EventObject {

	BillpaymentSyncPayeesEvent(Object source) { super(source); }
	
	public String payeeAggregate = null;
	public String payeeTxType = null;
	public String payeeId = null;
	public String payeeIdScope = null;
	public String payeeListId = null;
	public String payeeAccount = null;
	public String payeeName = null;
	public String payeeAddr1 = null;
	public String payeeAddr2 = null;
	public String payeeAddr3 = null;
	public String payeeCity = null;
	public String payeeState = null;
	public String payeePostalCode = null;
	public String payeeCountry = null;
	public String payeePhone = null;
	
}
