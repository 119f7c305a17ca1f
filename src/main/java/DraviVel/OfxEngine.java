/*
 * Builds investment statement and closing requests for a brokerage account and reads their
 * responses. getStatement and getClosingInfo set the request type, check both ids and call send.
 * writeRequest writes INVSTMTRQ or INVSTMTENDRQ from the setters' fields. parseResponse walks the
 * response cursor, takes the request type from the response, and fills the buffers and lists
 * through readList. clearAll empties the response data, while reset restores the request defaults.
 */
package DraviVel;

import java.util.Vector;
import java.util.function.Supplier;

/**
 * The investment statement engine: requests the statement of a brokerage account (transactions,
 * positions, open orders, balances and the securities they name) or its closings.
 */
public class OfxEngine extends BaseRequest
{
	/** The parts of a statement that are asked for: transactions, open orders, positions, balances. */
	private boolean includeTransactions;
	private boolean includeOpenOrders;
	private boolean includePositions;
	private boolean includeBalances;
	/**
	 * These are request inputs that the setters fill and writeRequest sends. parseResponse also
	 * passes brokerId, accountId, startDate and endDate to writeField, as it does the response
	 * buffers, so they can change after a response.
	 */
	private TextBuffer brokerId = new TextBuffer();
	private TextBuffer accountId = new TextBuffer();
	private TextBuffer asOfDate = new TextBuffer();
	private TextBuffer startDate = new TextBuffer();
	private TextBuffer endDate = new TextBuffer();
	/**
	 * These are filled only through parseResponse and emptied by clearAll. The amount and date
	 * getters reformat them on every call.
	 */
	private TextBuffer statementDate = new TextBuffer();
	private TextBuffer currencyCode = new TextBuffer();
	private TextBuffer availableCash = new TextBuffer();
	private TextBuffer marginBalance = new TextBuffer();
	private TextBuffer shortBalance = new TextBuffer();
	private TextBuffer buyingPower = new TextBuffer();
	private TextBuffer marketingInfo = new TextBuffer();
	/**
	 * The getters return these Vectors themselves, so a caller holding one sees clearAll empty it
	 * and readList add to it.
	 */
	private Vector transactions = new Vector();
	private Vector positions = new Vector();
	private Vector openOrders = new Vector();
	private Vector balances = new Vector();
	private Vector securities = new Vector();
	private Vector closings = new Vector();

	/**
	 * @param listener receives the connection, error and SSL events (a ConnectionListener).
	 * @param owner the bean that owns this engine.
	 */
	public OfxEngine(Object listener, Object owner)
	{
		super(listener, owner);
		setDefaults();
	}

	/**
	 * Sets the request defaults: blank ids and dates, with every part of the statement asked for.
	 * Response fields are left to clearAll.
	 */
	private void setDefaults()
	{
		brokerId.clear();
		accountId.clear();
		asOfDate.clear();
		startDate.clear();
		endDate.clear();
		includeTransactions = true;
		includeOpenOrders = true;
		includePositions = true;
		includeBalances = true;
	}

	public String getBrokerId()
	{
		return brokerId.getString();
	}

	public void setBrokerId(String brokerId)
	{
		this.brokerId.assign(brokerId);
	}

	public String getAccountId()
	{
		return accountId.getString();
	}

	public void setAccountId(String accountId)
	{
		this.accountId.assign(accountId);
	}

	/** The date of the positions asked for; "" for the server's latest. */
	public String getAsOfDate()
	{
		return formatDate(new TextBuffer(), asOfDate.getString());
	}

	public void setAsOfDate(String asOfDate)
	{
		assignDate(this.asOfDate, asOfDate);
	}

	public String getStartDate()
	{
		return formatDate(new TextBuffer(), startDate.getString());
	}

	public void setStartDate(String startDate)
	{
		assignDate(this.startDate, startDate);
	}

	public String getEndDate()
	{
		return formatDate(new TextBuffer(), endDate.getString());
	}

	public void setEndDate(String endDate)
	{
		assignDate(this.endDate, endDate);
	}

	public boolean isIncludeTransactions()
	{
		return includeTransactions;
	}

	public void setIncludeTransactions(boolean value)
	{
		includeTransactions = value;
	}

	public boolean isIncludeOpenOrders()
	{
		return includeOpenOrders;
	}

	public void setIncludeOpenOrders(boolean value)
	{
		includeOpenOrders = value;
	}

	public boolean isIncludePositions()
	{
		return includePositions;
	}

	public void setIncludePositions(boolean value)
	{
		includePositions = value;
	}

	public boolean isIncludeBalances()
	{
		return includeBalances;
	}

	public void setIncludeBalances(boolean value)
	{
		includeBalances = value;
	}

	public String getStatementDate()
	{
		return formatDate(new TextBuffer(), statementDate.getString());
	}

	public String getCurrencyCode()
	{
		return currencyCode.getString();
	}

	public String getAvailableCash()
	{
		return formatAmount(availableCash.getString());
	}

	public String getMarginBalance()
	{
		return formatAmount(marginBalance.getString());
	}

	public String getShortBalance()
	{
		return formatAmount(shortBalance.getString());
	}

	public String getBuyingPower()
	{
		return formatAmount(buyingPower.getString());
	}

	public String getMarketingInfo()
	{
		return marketingInfo.getString();
	}

	/** InvestmentTransaction objects. */
	public Vector getTransactions()
	{
		return transactions;
	}

	/** PositionInfo objects. */
	public Vector getPositions()
	{
		return positions;
	}

	/** OpenOrderInfo objects. */
	public Vector getOpenOrders()
	{
		return openOrders;
	}

	/** BalanceInfo objects. */
	public Vector getBalances()
	{
		return balances;
	}

	/** SecInfoParser objects: the securities of the response's security list. */
	public Vector getSecurities()
	{
		return securities;
	}

	/** ClosingDetailCore objects. */
	public Vector getClosingInfos()
	{
		return closings;
	}

	/**
	 * Requests the statement: the parts that the Include flags ask for.
	 */
	public int getStatement()
	{
		// The type is set before the check, so a missing id still leaves request type 0 in place.
		// The result is whatever send returns.
		setRequestType(0);
		validateRequiredFields();
		return send();
	}

	/**
	 * Requests the closings of the statements closed between StartDate and EndDate.
	 */
	public int getClosingInfo()
	{
		setRequestType(1);
		validateRequiredFields();
		return send();
	}

	private void validateRequiredFields()
	{
		// Error 2000 is thrown before anything is sent. When both ids are blank, the broker id is
		// the one reported.
		if (lengthOf(getBrokerId()) == 0)
			throw new Asn1Exception(2000, "Missing required field: Broker Id is missing in the request.");
		if (lengthOf(getAccountId()) == 0)
			throw new Asn1Exception(2000, "Missing required field: Account Id is missing in the request.");
	}

	@Override
	public int clearAll()
	{
		// Only response data is cleared here. The ids, dates and Include flags keep their values
		// for the next request.
		statementDate.clear();
		currencyCode.clear();
		availableCash.clear();
		marginBalance.clear();
		shortBalance.clear();
		buyingPower.clear();
		marketingInfo.clear();
		transactions.clear();
		positions.clear();
		openOrders.clear();
		balances.clear();
		securities.clear();
		closings.clear();
		return super.clearAll();
	}

	@Override
	public void reset()
	{
		setDefaults();
		super.reset();
	}

	private String yesNo(boolean value)
	{
		return value ? "Y" : "N";
	}

	/**
	 * Writes DTSTART and DTEND, each omitted when blank.
	 */
	private void writeRange(TextBuffer buf)
	{
		// The stored text is written as is, without formatDate. A blank date leaves its element
		// out, so with both dates blank nothing is written.
		if (startDate.length() > 0)
			element(buf, "DTSTART", startDate.getString());
		if (endDate.length() > 0)
			element(buf, "DTEND", endDate.getString());
	}

	/**
	 * Writes INVSTMTRQ (request type 0) or the closing request INVSTMTENDRQ (type 1).
	 */
	@Override
	public void writeRequest(TextBuffer buf, boolean wrap)
	{
		// generateUid runs on every call, before transactionUid is written as TRNUID.
		String rq = getRequestType() == 0 ? "INVSTMT" : "INVSTMTEND";
		generateUid(transactionUid);
		if (wrap)
			buf.appendString("<INVSTMTMSGSRQV1>\r\n");
		buf.appendString("<" + rq + "TRNRQ>\r\n");
		element(buf, "TRNUID", transactionUid.getString());
		buf.appendString("<" + rq + "RQ>\r\n<INVACCTFROM>\r\n");
		element(buf, "BROKERID", getBrokerId());
		element(buf, "ACCTID", getAccountId());
		buf.appendString("</INVACCTFROM>\r\n");
		// INCTRAN appears only when transactions are asked for, while INCOO, INCPOS and INCBAL
		// always appear with Y or N. For example, with transactions and positions off and no as-of
		// date, the body is INCOO Y, an INCPOS holding INCLUDE N, and INCBAL Y.
		if (getRequestType() == 0)
		{
			if (includeTransactions)
			{
				buf.appendString("<INCTRAN>\r\n");
				writeRange(buf);
				element(buf, "INCLUDE", "Y");
				buf.appendString("</INCTRAN>\r\n");
			}
			element(buf, "INCOO", yesNo(includeOpenOrders));
			buf.appendString("<INCPOS>\r\n");
			if (asOfDate.length() > 0)
				element(buf, "DTASOF", asOfDate.getString());
			element(buf, "INCLUDE", yesNo(includePositions));
			buf.appendString("</INCPOS>\r\n");
			element(buf, "INCBAL", yesNo(includeBalances));
		}
		else
		{
			writeRange(buf);
			if (isIncludeImages())
				element(buf, "INCSTMTIMG", "Y");
		}
		buf.appendString("</" + rq + "RQ>\r\n</" + rq + "TRNRQ>\r\n");
		if (wrap)
			buf.appendString("</INVSTMTMSGSRQV1>\r\n");
	}

	/**
	 * Reads INVSTMTRS with the security list, or INVSTMTENDRS. The request type is taken from the
	 * response.
	 */
	@Override
	public int parseResponse()
	{
		// The message-set wrapper is optional. When it is absent, the transaction response is
		// looked for from the cursor's current place.
		if (response.hasPath("INVSTMTMSGSRSV1"))
			response.moveTo("INVSTMTMSGSRSV1");
		// The closing form is chosen when the cursor is on INVSTMTENDTRNRS or has it below.
		// Anything else is read as a statement, and the request type is overwritten to match.
		String rs = compareText(response.getCurrentName(), "INVSTMTENDTRNRS") == 0 || response.hasPath("INVSTMTENDTRNRS")
			? "INVSTMTEND" : "INVSTMT";
		setRequestType(rs.equals("INVSTMT") ? 0 : 1);
		descend((compareText(response.getCurrentName(), rs + "TRNRS") == 0 ? "/" : "") + rs + "TRNRS");
		response.moveTo(rs + "RS");
		if (getRequestType() == 0)
			writeField(response, "DTASOF", statementDate);
		writeField(response, "CURDEF", currencyCode);
		writeField(response, "INVACCTFROM/BROKERID", brokerId);
		writeField(response, "ACCTID", accountId);
		response.moveTo("..");
		// A closing response ends here. The current element's INVCLOSING children go to closings,
		// and no transactions, positions or balances are read.
		if (getRequestType() == 1)
		{
			readList("", "INVCLOSING", closings, ClosingDetailCore::new);
			return 0;
		}
		// The list's DTSTART and DTEND go into startDate and endDate. readList then skips those
		// two children and takes every other child as a transaction.
		if (response.hasPath("INVTRANLIST"))
		{
			response.moveTo("INVTRANLIST");
			writeField(response, "DTSTART", startDate);
			writeField(response, "DTEND", endDate);
			response.moveTo("..");
			readList("INVTRANLIST", null, transactions, InvestmentTransaction::new);
		}
		// An absent list is simply skipped, because readList returns at once. BALLIST is looked
		// for inside INVBAL.
		readList("INVPOSLIST", null, positions, PositionInfo::new);
		if (response.hasPath("INVBAL"))
		{
			response.moveTo("INVBAL");
			writeField(response, "AVAILCASH", availableCash);
			writeField(response, "MARGINBALANCE", marginBalance);
			writeField(response, "SHORTBALANCE", shortBalance);
			writeField(response, "BUYPOWER", buyingPower, false);
			readList("BALLIST", null, balances, BalanceInfo::new);
			response.moveTo("..");
		}
		readList("INVOOLIST", null, openOrders, OpenOrderInfo::new);
		writeField(response, "MKTGINFO", marketingInfo, false);
		// The security list is addressed from the root with a leading "/", because it sits in its
		// own message set.
		readList("/OFX/SECLISTMSGSRSV1/SECLIST", null, securities, SecInfoParser::new);
		return 0;
	}

	/**
	 * Reads the items of the list at path, each with a new object from make, into list: the
	 * children named name, or when name is null every child but a transaction list's DTSTART and
	 * DTEND. The cursor ends where it started.
	 */
	private void readList(String path, String name, Vector list, Supplier<Object> make)
	{
		if (!response.hasPath(path))
			return;
		String here = response.getCurrentPath();
		response.moveTo(path);
		// Children are visited by position from [1] until hasPath fails. For example, with
		// children DTSTART, DTEND, BUYSTOCK and INCOME and a null name, i runs from 1 to 4, two
		// records are added, and the loop stops at [5].
		for (int i = 1; response.hasPath("[" + i + "]"); i++)
		{
			response.moveTo("[" + i + "]");
			String item = response.getCurrentName();
			if (name != null ? compareText(item, name) == 0 : compareText(item, "DTSTART") != 0 && compareText(item, "DTEND") != 0)
			{
				Object record = make.get();
				// Any object that is neither an InvestmentTransaction nor a SecInfoParser is cast
				// to DetailCore. make must therefore supply one of these kinds, or the cast throws
				// ClassCastException.
				if (record instanceof InvestmentTransaction)
					((InvestmentTransaction) record).read(response, this);
				else if (record instanceof SecInfoParser)
					((SecInfoParser) record).parse(response);
				else
					((DetailCore) record).read(response, this);
				list.add(record);
			}
			response.moveTo("..");
		}
		response.moveTo(here);
	}
}
