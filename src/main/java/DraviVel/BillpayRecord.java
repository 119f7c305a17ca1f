package DraviVel;

/**
 * One payee or payment of the bill-pay message set, its values indexed as in the subclass's table
 * of element paths. A value can be set, to be sent; a response read replaces them all.
 */
public abstract class BillpayRecord extends DetailCore {
	/** The responses that a record is read from, and the action that each reports. */
	private static final String[] RESPONSES = {"PMTRS", "PMTMODRS", "PMTCANCRS", "PMTINQRS", "PAYEERS", "PAYEEMODRS", "PAYEEDELRS"};
	private static final String[] ACTIONS = {"ADD", "MODIFY", "CANCEL", "INQUIRE", "ADD", "MODIFY", "DELETE"};

	protected BillpayRecord(String[] paths) {
		super(paths);
	}

	public String get(int i) {
		return values[i].getString();
	}

	public void set(int i, String value) {
		values[i].assign(value == null ? "" : value);
	}

	/**
	 * The action that the response read reports, such as ADD or CANCEL; "" until one is read.
	 */
	public String getTxType() {
		int type = typeOf(RESPONSES, null);
		return type == 255 ? "" : ACTIONS[type];
	}
}
