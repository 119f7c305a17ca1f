package DraviVel;

/**
 * A bill payment: its server id (SRVRTID), the PMTINFO of the request (from account, amount, payee,
 * due date, memo) and the processing status. Read from PMTRS, PMTMODRS, PMTCANCRS or PMTINQRS. The
 * indexes up to DATE follow the sync-payments event's arguments after the aggregate and the action.
 */
public class PaymentRecord extends BillpayRecord {
	public static final int ID = 0;
	public static final int PAYEE_ID = 1;
	public static final int PAYEE_LIST_ID = 2;
	public static final int PAYEE_ACCOUNT = 3;
	/** The PAYEE aggregate of the payment, as markup. */
	public static final int PAYEE_AGGREGATE = 4;
	public static final int AMOUNT = 5;
	public static final int FROM_ACCOUNT_ID = 6;
	/** The processing status, such as WILLPROCESSON or CANCELEDON. */
	public static final int STATUS = 7;
	/** The date of the processing status. */
	public static final int DATE = 8;
	public static final int FROM_BANK_ID = 9;
	/** CHECKING, SAVINGS, MONEYMRKT or CREDITLINE. */
	public static final int FROM_ACCOUNT_TYPE = 10;
	public static final int DUE_DATE = 11;
	public static final int MEMO = 12;

	private static final String[] PATHS = {"SRVRTID", "EXTDPAYEE/PAYEEID", "PAYEELSTID|PMTINFO/PAYEELSTID", "PMTINFO/PAYACCT",
		"PMTINFO/PAYEE", "PMTINFO/TRNAMT", "PMTINFO/BANKACCTFROM/ACCTID", "PMTPRCSTS/PMTPRCCODE", "PMTPRCSTS/DTPMTPRC",
		"PMTINFO/BANKACCTFROM/BANKID", "PMTINFO/BANKACCTFROM/ACCTTYPE", "PMTINFO/DTDUE", "PMTINFO/MEMO"};

	public PaymentRecord() {
		super(PATHS);
		set(FROM_ACCOUNT_TYPE, "CHECKING");
	}

	/**
	 * Once read, the amount and the dates come formatted by the engine that read them.
	 */
	public String get(int i) {
		if (i == AMOUNT)
			return amount(i);
		return i == DATE || i == DUE_DATE ? date(i) : super.get(i);
	}
}
