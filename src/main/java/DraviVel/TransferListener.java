package DraviVel;

/**
 * Callbacks of a transfer engine: the connection callbacks and one call for each transfer that a
 * synchronization reads.
 */
public interface TransferListener extends ConnectionListener
{
	public void fireSyncTransfers(String transferAggregate, String transferTxType, String transferId,
		String transferAmount, String fromAccountId, String toAccountId, String transferStatus,
		String transferDatePosted);

}
