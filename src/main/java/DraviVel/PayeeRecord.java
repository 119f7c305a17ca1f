package DraviVel;

/**
 * A payee of the bill-pay payee list: the PAYEE aggregate, its list id (PAYEELSTID), the account
 * held with it (PAYACCT) and the server's extended payee id and scope. Read from PAYEERS,
 * PAYEEMODRS or PAYEEDELRS. The indexes follow the sync-payees event's arguments after the
 * aggregate and the action.
 */
public class PayeeRecord extends BillpayRecord {
	public static final int ID = 0;
	public static final int ID_SCOPE = 1;
	public static final int LIST_ID = 2;
	public static final int ACCOUNT = 3;
	public static final int NAME = 4;
	public static final int ADDR1 = 5;
	public static final int ADDR2 = 6;
	public static final int ADDR3 = 7;
	public static final int CITY = 8;
	public static final int STATE = 9;
	public static final int POSTAL_CODE = 10;
	public static final int COUNTRY = 11;
	public static final int PHONE = 12;

	/** From NAME on, the elements of the PAYEE aggregate, in their OFX order. */
	static final String[] PATHS = {"EXTDPAYEE/PAYEEID", "EXTDPAYEE/IDSCOPE", "PAYEELSTID", "PAYACCT", "PAYEE/NAME",
		"PAYEE/ADDR1", "PAYEE/ADDR2", "PAYEE/ADDR3", "PAYEE/CITY", "PAYEE/STATE", "PAYEE/POSTALCODE", "PAYEE/COUNTRY",
		"PAYEE/PHONE"};

	public PayeeRecord() {
		super(PATHS);
	}
}
