package DraviVel;

import java.util.Arrays;

/**
 * One transfer: the request InterbankTransfer writes (the accounts, amount and due date of
 * XFERINFO) and what the server answers for it (server id, processing status, posted date).
 */
public class TransferInfo extends DetailCore
{
	/**
	 * The element read into each value, by index, below the transfer response (INTRARS, INTERMODRS
	 * and the like); the server's own values start at index 12.
	 */
	private static final String[] TAGS = {"XFERINFO/BANKACCTFROM/BANKID", "XFERINFO/BANKACCTFROM/BRANCHID",
		"XFERINFO/BANKACCTFROM/ACCTID|XFERINFO/CCACCTFROM/ACCTID", "XFERINFO/BANKACCTFROM/ACCTKEY|XFERINFO/CCACCTFROM/ACCTKEY",
		"XFERINFO/BANKACCTFROM/ACCTTYPE", "XFERINFO/BANKACCTTO/BANKID", "XFERINFO/BANKACCTTO/BRANCHID",
		"XFERINFO/BANKACCTTO/ACCTID|XFERINFO/CCACCTTO/ACCTID", "XFERINFO/BANKACCTTO/ACCTKEY|XFERINFO/CCACCTTO/ACCTKEY",
		"XFERINFO/BANKACCTTO/ACCTTYPE", "XFERINFO/TRNAMT", "XFERINFO/DTDUE", "SRVRTID", "XFERPRCSTS/XFERPRCCODE", "DTPOSTED"};
	/**
	 * The transfer responses; the index of each, modulo 3, plus 1, indexes the engine's ACTION_TYPES.
	 */
	private static final String[] RESPONSES = {"INTRARS", "INTRAMODRS", "INTRACANRS", "INTERRS", "INTERMODRS", "INTERCANRS"};
	private int action = 0;

	public TransferInfo()
	{
		super(TAGS);
	}

	/**
	 * Reads the transfer response below the transaction response (INTRATRNRS or INTERTRNRS) that
	 * the cursor is on. The server's values are replaced; the request's values (those of XFERINFO)
	 * only when the response holds XFERINFO, which a cancel response does not. The cursor ends
	 * where it started.
	 */
	public void parse(ElementCursor cursor, BaseRequest owner)
	{
		String here = cursor.getCurrentPath();
		action = 0;
		for (int i = 0; action == 0 && i < RESPONSES.length; i++)
			if (cursor.hasPath(RESPONSES[i]))
			{
				action = i % 3 + 1;
				cursor.moveTo(RESPONSES[i]);
			}
		String[] request = new String[cursor.hasPath("XFERINFO") ? 0 : 12];
		for (int i = 0; i < request.length; i++)
			request[i] = values[i].getString();
		read(cursor, owner);
		for (int i = 0; i < request.length; i++)
			values[i].assign(request[i]);
		if (cursor.hasPath("XFERINFO/CCACCTFROM"))
			setFromAccountType(4);
		if (cursor.hasPath("XFERINFO/CCACCTTO"))
			setToAccountType(4);
		cursor.moveTo(here);
	}

	/**
	 * The index of account type value i in the engine's ACCOUNT_TYPES, 0 when unknown.
	 */
	private int accountType(int i)
	{
		return Math.max(0, Arrays.asList(InterbankTransfer.ACCOUNT_TYPES).indexOf(values[i].getString().toUpperCase()));
	}

	private void setAccountType(int i, int type, String name)
	{
		if (type < 0 || type >= InterbankTransfer.ACCOUNT_TYPES.length)
			throw new Asn1Exception(202, name + " is invalid.");
		values[i].assign(InterbankTransfer.ACCOUNT_TYPES[type]);
	}

	/** 1 add, 2 modify, 3 cancel, as the response read last; 0 before one is read. */
	public int getAction()
	{
		return action;
	}

	public String getFromBankId()
	{
		return values[0].getString();
	}

	public void setFromBankId(String value)
	{
		values[0].assign(value);
	}

	public String getFromBranchId()
	{
		return values[1].getString();
	}

	public void setFromBranchId(String value)
	{
		values[1].assign(value);
	}

	public String getFromAccountId()
	{
		return values[2].getString();
	}

	public void setFromAccountId(String value)
	{
		values[2].assign(value);
	}

	public String getFromAccountKey()
	{
		return values[3].getString();
	}

	public void setFromAccountKey(String value)
	{
		values[3].assign(value);
	}

	/** 0 checking, 1 savings, 2 money market, 3 credit line, 4 credit card. */
	public int getFromAccountType()
	{
		return accountType(4);
	}

	public void setFromAccountType(int value)
	{
		setAccountType(4, value, "FromAccountType");
	}

	public String getToBankId()
	{
		return values[5].getString();
	}

	public void setToBankId(String value)
	{
		values[5].assign(value);
	}

	public String getToBranchId()
	{
		return values[6].getString();
	}

	public void setToBranchId(String value)
	{
		values[6].assign(value);
	}

	public String getToAccountId()
	{
		return values[7].getString();
	}

	public void setToAccountId(String value)
	{
		values[7].assign(value);
	}

	public String getToAccountKey()
	{
		return values[8].getString();
	}

	public void setToAccountKey(String value)
	{
		values[8].assign(value);
	}

	public int getToAccountType()
	{
		return accountType(9);
	}

	public void setToAccountType(int value)
	{
		setAccountType(9, value, "ToAccountType");
	}

	public String getAmount()
	{
		return amount(10);
	}

	public void setAmount(String value)
	{
		values[10].assign(value);
	}

	public String getDueDate()
	{
		return date(11);
	}

	/**
	 * The user's date ("MM/dd/yyyy", with or without the time) or OFX date text.
	 */
	public void setDueDate(String value)
	{
		values[11].assign(value);
	}

	/** The id the server gave the transfer (SRVRTID). */
	public String getServerTransferId()
	{
		return values[12].getString();
	}

	public void setServerTransferId(String value)
	{
		values[12].assign(value);
	}

	/** The processing status, such as WILLPROCESSON or POSTEDON. */
	public String getStatus()
	{
		return values[13].getString();
	}

	public String getPostedDate()
	{
		return date(14);
	}
}
