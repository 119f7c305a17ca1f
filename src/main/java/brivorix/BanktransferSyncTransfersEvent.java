package brivorix;

import java.util.EventObject;

/**
 * Amount and posting date are plain strings, so callers must parse them. Every field stays null
 * until the firer assigns it after construction.
 */
public class BanktransferSyncTransfersEvent extends EventObject
{

  /** The SGML/XML representation of the bank transfer. */
  public String transferAggregate;
  /** Type of transaction for the bank transfer. */
  public String transferTxType;
  /** Unique reference number for the bank transfer. */
  public String transferId;
  /** Transaction amount for the bank transfer. */
  public String transferAmount;
  /** Account identification of the "From" account. */
  public String fromAccountId;
  /** Account identification of the "To" account. */
  public String toAccountId;
  /** Status of the transfer. */
  public String transferStatus;
  /** Date the bank transfer was posted. */
  public String transferDatePosted;

  BanktransferSyncTransfersEvent(Object source) {

    super(source);

    transferAggregate = null;
    transferTxType = null;
    transferId = null;
    transferAmount = null;
    fromAccountId = null;
    toAccountId = null;
    transferStatus = null;
    transferDatePosted = null;
  }
}
