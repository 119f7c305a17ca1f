/*
 * Event carrying one bill payment during synchronization as strings: its aggregate, transaction
 * type, payment and payee ids, payee account, amount, source account, status and date.
 */
package brivorix;

import java.util.EventObject;

public class BillpaymentSyncPaymentsEvent extends EventObject {

	BillpaymentSyncPaymentsEvent(Object source) { super(source); }
	
	public String paymentAggregate = null;
	public String paymentTxType = null;
	public String paymentId = null;
	public String payeeId = null;
	public String payeeListId = null;
	public String payeeAccount = null;
	public String payeeAggregate = null;
	public String paymentAmount = null;
	public String fromAccountId = null;
	public String paymentStatus = null;
	public String paymentDate = null;
	
}
