package DraviVel;

import java.util.Arrays;

/**
 * One transfer: the request InterbankTransfer writes (the accounts, amount and due date of
 * XFERINFO) and what the server answers for it (server id, processing status, posted date).
 * Amounts and dates are kept as raw text and formatted through the owning request once read.
 */
public class TransferInfo extends ValueWriter
{
	/**
	 * The element read into each value, by index, below the transfer response (INTRARS, INTERMODRS
	 * and the like); "A|B" reads B where A is missing. Account types are read apart.
	 */
	private static final String[] TAGS = {"XFERINFO/BANKACCTFROM/BANKID", "XFERINFO/BANKACCTFROM/BRANCHID",
		"XFERINFO/BANKACCTFROM/ACCTID|XFERINFO/CCACCTFROM/ACCTID", "XFERINFO/BANKACCTFROM/ACCTKEY|XFERINFO/CCACCTFROM/ACCTKEY",
		"XFERINFO/BANKACCTTO/BANKID", "XFERINFO/BANKACCTTO/BRANCHID",
		"XFERINFO/BANKACCTTO/ACCTID|XFERINFO/CCACCTTO/ACCTID", "XFERINFO/BANKACCTTO/ACCTKEY|XFERINFO/CCACCTTO/ACCTKEY",
		"XFERINFO/TRNAMT", "XFERINFO/DTDUE", "SRVRTID", "XFERPRCSTS/XFERPRCCODE", "DTPOSTED"};
	/**
	 * The transfer responses; the index of each, modulo 3, plus 1, indexes the engine's ACTION_TYPES.
	 */
	private static final String[] RESPONSES = {"INTRARS", "INTRAMODRS", "INTRACANRS", "INTERRS", "INTERMODRS", "INTERCANRS"};
	private String[] values = new String[TAGS.length];
	private int fromAccountType = 0;
	private int toAccountType = 0;
	private int action = 0;
	private String aggregate = "";
	private BaseRequest owner = null;

	public TransferInfo()
	{
		Arrays.fill(values, "");
	}

	/**
	 * Reads the transfer response below the transaction response (INTRATRNRS or INTERTRNRS) that
	 * the cursor is on. The server's values are replaced; the request's values (those of XFERINFO)
	 * only when the response holds XFERINFO, which a cancel response does not. The cursor ends
	 * where it started.
	 */
	public void parse(ElementCursor cursor, BaseRequest owner)
	{
		this.owner = owner;
		String here = cursor.getCurrentPath();
		action = 0;
		for (int i = 0; action == 0 && i < RESPONSES.length; i++)
			if (cursor.hasPath(RESPONSES[i]))
			{
				action = i % 3 + 1;
				cursor.moveTo(RESPONSES[i]);
			}
		aggregate = action == 0 ? "" : cursor.getCurrentId();
		boolean info = cursor.hasPath("XFERINFO");
		for (int i = info ? 0 : 10; i < TAGS.length; i++)
		{
			values[i] = "";
			for (String tag : TAGS[i].split("\\|"))
				if (values[i].length() == 0)
					values[i] = read(cursor, tag);
		}
		if (info)
		{
			fromAccountType = cursor.hasPath("XFERINFO/CCACCTFROM") ? 4 : accountType(read(cursor, "XFERINFO/BANKACCTFROM/ACCTTYPE"));
			toAccountType = cursor.hasPath("XFERINFO/CCACCTTO") ? 4 : accountType(read(cursor, "XFERINFO/BANKACCTTO/ACCTTYPE"));
		}
		cursor.moveTo(here);
	}

	/**
	 * The text at path, or ""; the cursor stays where it is.
	 */
	private static String read(ElementCursor cursor, String path)
	{
		if (!cursor.hasPath(path))
			return "";
		String here = cursor.getCurrentPath();
		cursor.moveTo(path);
		String text = cursor.getText();
		cursor.moveTo(here);
		return text;
	}

	/**
	 * The index of ACCTTYPE text in the engine's ACCOUNT_TYPES, 0 when unknown.
	 */
	private static int accountType(String text)
	{
		return Math.max(0, Arrays.asList(InterbankTransfer.ACCOUNT_TYPES).indexOf(text.toUpperCase()));
	}

	private static int checkType(int type, String name)
	{
		if (type < 0 || type > 4)
			throw new Asn1Exception(202, name + " is invalid.");
		return type;
	}

	private String date(int i)
	{
		return owner == null ? values[i] : owner.formatDate(new TextBuffer(), values[i]);
	}

	private static String text(String value)
	{
		return value == null ? "" : value;
	}

	/** The markup of the transfer response read last. */
	public String getAggregate()
	{
		return aggregate;
	}

	/** 1 add, 2 modify, 3 cancel, as the response read last; 0 before one is read. */
	public int getAction()
	{
		return action;
	}

	public String getFromBankId()
	{
		return values[0];
	}

	public void setFromBankId(String value)
	{
		values[0] = text(value);
	}

	public String getFromBranchId()
	{
		return values[1];
	}

	public void setFromBranchId(String value)
	{
		values[1] = text(value);
	}

	public String getFromAccountId()
	{
		return values[2];
	}

	public void setFromAccountId(String value)
	{
		values[2] = text(value);
	}

	public String getFromAccountKey()
	{
		return values[3];
	}

	public void setFromAccountKey(String value)
	{
		values[3] = text(value);
	}

	/** 0 checking, 1 savings, 2 money market, 3 credit line, 4 credit card. */
	public int getFromAccountType()
	{
		return fromAccountType;
	}

	public void setFromAccountType(int value)
	{
		fromAccountType = checkType(value, "FromAccountType");
	}

	public String getToBankId()
	{
		return values[4];
	}

	public void setToBankId(String value)
	{
		values[4] = text(value);
	}

	public String getToBranchId()
	{
		return values[5];
	}

	public void setToBranchId(String value)
	{
		values[5] = text(value);
	}

	public String getToAccountId()
	{
		return values[6];
	}

	public void setToAccountId(String value)
	{
		values[6] = text(value);
	}

	public String getToAccountKey()
	{
		return values[7];
	}

	public void setToAccountKey(String value)
	{
		values[7] = text(value);
	}

	public int getToAccountType()
	{
		return toAccountType;
	}

	public void setToAccountType(int value)
	{
		toAccountType = checkType(value, "ToAccountType");
	}

	public String getAmount()
	{
		return owner == null ? values[8] : owner.formatAmount(values[8]);
	}

	public void setAmount(String value)
	{
		values[8] = text(value);
	}

	public String getDueDate()
	{
		return date(9);
	}

	/**
	 * The user's date ("MM/dd/yyyy", with or without the time) or OFX date text.
	 */
	public void setDueDate(String value)
	{
		values[9] = text(value);
	}

	/** The id the server gave the transfer (SRVRTID). */
	public String getServerTransferId()
	{
		return values[10];
	}

	public void setServerTransferId(String value)
	{
		values[10] = text(value);
	}

	/** The processing status, such as WILLPROCESSON or POSTEDON. */
	public String getStatus()
	{
		return values[11];
	}

	public String getPostedDate()
	{
		return date(12);
	}
}
