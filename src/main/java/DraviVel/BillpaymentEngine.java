package DraviVel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Pays bills and keeps the payee list through the bill-pay message set (BILLPAYMSGSRQV1):
 * payments are scheduled, modified, canceled and inquired by their server id, payees added,
 * modified and deleted by their payee list id, and both lists synchronized by a token.
 * <p>
 * Request types are indexes into REQUESTS: 1 pay, 2 modify, 3 cancel, 4 inquire and 5 synchronize
 * payments; 6 add, 7 modify, 8 delete and 9 synchronize payees. The payment request takes its
 * payee from the current payee: the PAYEE aggregate when it has a name, its list id when it has one.
 */
public class BillpaymentEngine extends BaseRequest {
	private static final String[] REQUESTS = {"", "PMT", "PMTMOD", "PMTCANC", "PMTINQ", "PMTSYNC", "PAYEE", "PAYEEMOD",
		"PAYEEDEL", "PAYEESYNC"};

	private BillpaymentSpec listener = null;
	private PayeeRecord payee = new PayeeRecord();
	private PaymentRecord payment = new PaymentRecord();
	/** The synchronization token; "REFRESH" in any case asks for a full refresh instead. */
	private TextBuffer token = new TextBuffer();
	private boolean lostSync = false;
	private Vector syncPayees = new Vector();
	private Vector syncPayments = new Vector();

	public BillpaymentEngine(Object listener, Object owner) {
		super(listener, owner);
		if (listener instanceof BillpaymentSpec)
			this.listener = (BillpaymentSpec) listener;
		token.assign("0");
	}

	public PayeeRecord getPayee() {
		return payee;
	}

	/**
	 * Null clears the payee.
	 */
	public void setPayee(PayeeRecord payee) {
		this.payee = payee == null ? new PayeeRecord() : payee;
	}

	public PaymentRecord getPayment() {
		return payment;
	}

	/**
	 * Null clears the payment.
	 */
	public void setPayment(PaymentRecord payment) {
		this.payment = payment == null ? new PaymentRecord() : payment;
	}

	/**
	 * True when the server found the token of the last synchronization older than it keeps.
	 */
	public boolean isLostSync() {
		return lostSync;
	}

	/** The payees (PayeeRecord) of the last synchronization. */
	public Vector getSyncPayees() {
		return syncPayees;
	}

	/** The payments (PaymentRecord) of the last synchronization. */
	public Vector getSyncPayments() {
		return syncPayments;
	}

	public int payBill() {
		return request(1);
	}

	public int modifyPayment(String paymentId) {
		payment.set(PaymentRecord.ID, paymentId);
		return request(2);
	}

	public int cancelPayment(String paymentId) {
		payment.set(PaymentRecord.ID, paymentId);
		return request(3);
	}

	/**
	 * Asks for the processing status of a payment; it is read into the current payment.
	 */
	public int getStatus(String paymentId) {
		payment.set(PaymentRecord.ID, paymentId);
		return request(4);
	}

	/**
	 * Sends the token, fills the sync payments of the account of the current payment and returns
	 * the server's new token.
	 */
	public String synchronizePayments(String token) {
		this.token.assign(token);
		request(5);
		return this.token.getString();
	}

	public int addPayee() {
		return request(6);
	}

	public int modifyPayee(String payeeListId) {
		payee.set(PayeeRecord.LIST_ID, payeeListId);
		return request(7);
	}

	public int deletePayee(String payeeListId) {
		payee.set(PayeeRecord.LIST_ID, payeeListId);
		return request(8);
	}

	public String synchronizePayees(String token) {
		this.token.assign(token);
		request(9);
		return this.token.getString();
	}

	/**
	 * Checks the fields the request needs, then sends it.
	 */
	private int request(int type) {
		setRequestType(type);
		if (type == 1 || type == 2) {
			require(payment.get(PaymentRecord.AMOUNT), "Payment Amount");
			require(payment.get(PaymentRecord.FROM_BANK_ID), "From Bank Id");
			require(payment.get(PaymentRecord.FROM_ACCOUNT_ID), "From Account Id");
			require(payee.get(PayeeRecord.NAME) + payee.get(PayeeRecord.LIST_ID), "Payee Name or Payee List Id");
		}
		if (type >= 2 && type <= 4)
			require(payment.get(PaymentRecord.ID), "Payment Id");
		if (type == 5)
			require(payment.get(PaymentRecord.FROM_ACCOUNT_ID), "From Account Id");
		if (type == 6 || type == 7)
			require(payee.get(PayeeRecord.NAME), "Payee Name");
		if (type == 7 || type == 8)
			require(payee.get(PayeeRecord.LIST_ID), "Payee List Id");
		return send();
	}

	private void require(String value, String label) {
		if (lengthOf(value) == 0)
			throw new Asn1Exception(2000, "Missing required field: " + label + " is missing in the request.");
	}

	public void writeRequest(TextBuffer buf, boolean wrap) {
		int type = getRequestType();
		String trn = type == 4 ? "PMTINQ" : type < 5 ? "PMT" : type < 9 && type > 5 ? "PAYEE" : null;
		generateUid(transactionUid);
		if (wrap)
			buf.appendString("<BILLPAYMSGSRQV1>\r\n");
		if (trn != null) {
			buf.appendString("<" + trn + "TRNRQ>\r\n");
			element(buf, "TRNUID", transactionUid.getString());
		}
		buf.appendString("<" + REQUESTS[type] + "RQ>\r\n");
		if (type == 5 || type == 9) {
			if (token.equalsIgnoreCase("REFRESH"))
				element(buf, "REFRESH", "Y");
			else
				element(buf, "TOKEN", token.getString());
			element(buf, "REJECTIFMISSING", "N");
		}
		if (type >= 2 && type <= 4)
			element(buf, "SRVRTID", payment.get(PaymentRecord.ID));
		if (type == 7 || type == 8)
			element(buf, "PAYEELSTID", payee.get(PayeeRecord.LIST_ID));
		if (type == 1 || type == 2) {
			buf.appendString("<PMTINFO>\r\n");
			writeAccount(buf);
			element(buf, "TRNAMT", formatAmount(payment.get(PaymentRecord.AMOUNT)));
			writePayee(buf);
			field(buf, "PAYEELSTID", payee.get(PayeeRecord.LIST_ID));
			field(buf, "PAYACCT", payee.get(PayeeRecord.ACCOUNT));
			TextBuffer due = new TextBuffer();
			assignDate(due, payment.get(PaymentRecord.DUE_DATE));
			// With no due date the payment is due today.
			element(buf, "DTDUE", due.length() > 0 ? due.getString() : new SimpleDateFormat("yyyyMMdd").format(new Date()));
			field(buf, "MEMO", payment.get(PaymentRecord.MEMO));
			buf.appendString("</PMTINFO>\r\n");
		}
		if (type == 5)
			writeAccount(buf);
		if (type == 6 || type == 7) {
			writePayee(buf);
			field(buf, "PAYACCT", payee.get(PayeeRecord.ACCOUNT));
		}
		buf.appendString("</" + REQUESTS[type] + "RQ>\r\n");
		if (trn != null)
			buf.appendString("</" + trn + "TRNRQ>\r\n");
		if (wrap)
			buf.appendString("</BILLPAYMSGSRQV1>\r\n");
	}

	/**
	 * The payment's from account, as BANKACCTFROM.
	 */
	private void writeAccount(TextBuffer buf) {
		buf.appendString("<BANKACCTFROM>\r\n");
		element(buf, "BANKID", payment.get(PaymentRecord.FROM_BANK_ID));
		element(buf, "ACCTID", payment.get(PaymentRecord.FROM_ACCOUNT_ID));
		element(buf, "ACCTTYPE", payment.get(PaymentRecord.FROM_ACCOUNT_TYPE));
		buf.appendString("</BANKACCTFROM>\r\n");
	}

	/**
	 * The current payee's PAYEE aggregate, when it has a name.
	 */
	private void writePayee(TextBuffer buf) {
		if (lengthOf(payee.get(PayeeRecord.NAME)) == 0)
			return;
		buf.appendString("<PAYEE>\r\n");
		for (int i = PayeeRecord.NAME; i < PayeeRecord.PATHS.length; i++)
			field(buf, PayeeRecord.PATHS[i].substring(6), payee.get(i));
		buf.appendString("</PAYEE>\r\n");
	}

	/**
	 * Writes an optional element: only when value is not empty.
	 */
	private void field(TextBuffer buf, String name, String value) {
		if (value.length() > 0)
			element(buf, name, value);
	}

	/**
	 * Reads the bill-pay response: a payment or payee transaction response into the current payment
	 * or payee, or a synchronization response into the sync lists, whose items then reach the
	 * listener. A status of severity ERROR is thrown.
	 */
	public int parseResponse() {
		if (response.hasPath("BILLPAYMSGSRSV1/[1]"))
			response.moveTo("BILLPAYMSGSRSV1/[1]");
		String name = response.getCurrentName();
		boolean payments = name.startsWith("PMT");
		if (!name.endsWith("TRNRS") && !name.endsWith("SYNCRS"))
			return 0;
		descend("/" + name);
		if (name.endsWith("TRNRS")) {
			readRecord(payments ? payment : payee);
			return 0;
		}
		writeField(response, "TOKEN", token, true);
		TextBuffer lost = new TextBuffer();
		writeField(response, "LOSTSYNC", lost, false);
		lostSync = lost.equalsString("Y");
		String item = (payments ? "PMTTRNRS[" : "PAYEETRNRS[");
		for (int i = 1; response.hasPath(item + i + "]"); i++) {
			response.moveTo(item + i + "]");
			BillpayRecord record = payments ? new PaymentRecord() : new PayeeRecord();
			readRecord(record);
			(payments ? syncPayments : syncPayees).add(record);
			response.moveTo("..");
		}
		// The indexes of both records follow the events' arguments.
		if (externalHandler == null && listener != null) {
			for (Object o : syncPayees) {
				PayeeRecord p = (PayeeRecord) o;
				listener.fireSyncPayees(p.getAggregate(), p.getTxType(), p.get(0), p.get(1), p.get(2), p.get(3), p.get(4), p.get(5),
					p.get(6), p.get(7), p.get(8), p.get(9), p.get(10), p.get(11), p.get(12));
			}
			for (Object o : syncPayments) {
				PaymentRecord p = (PaymentRecord) o;
				listener.fireSyncPayments(p.getAggregate(), p.getTxType(), p.get(0), p.get(1), p.get(2), p.get(3), p.get(4),
					p.get(5), p.get(6), p.get(7), p.get(8));
			}
		}
		return 0;
	}

	/**
	 * Reads the response aggregate inside the transaction response the cursor is on into record.
	 */
	private void readRecord(BillpayRecord record) {
		for (int type = 1; type < REQUESTS.length; type++)
			if (response.hasPath(REQUESTS[type] + "RS")) {
				response.moveTo(REQUESTS[type] + "RS");
				record.read(response, this);
				response.moveTo("..");
				return;
			}
	}

	/**
	 * Clears the results of the last request; the token is kept for the next synchronization.
	 */
	public int clearAll() {
		lostSync = false;
		syncPayees.clear();
		syncPayments.clear();
		return super.clearAll();
	}

	public void reset() {
		payee = new PayeeRecord();
		payment = new PaymentRecord();
		token.assign("0");
		super.reset();
	}
}
