package DraviVel;

/**
 * The listener of a BillpaymentEngine: the connection events, and one event for each payee or
 * payment that a synchronization returns.
 */
public interface BillpaymentSpec extends ConnectionListener
{
	public void fireSyncPayees(String payeeAggregate, String payeeTxType, String payeeId, String payeeIdScope, String payeeListId,
		String payeeAccount, String payeeName, String payeeAddr1, String payeeAddr2, String payeeAddr3, String payeeCity, String payeeState,
		String payeePostalCode, String payeeCountry, String payeePhone);

	public void fireSyncPayments(String paymentAggregate, String paymentTxType, String paymentId, String payeeId, String payeeListId,
		String payeeAccount, String payeeAggregate, String paymentAmount, String fromAccountId, String paymentStatus, String paymentDate);
}
