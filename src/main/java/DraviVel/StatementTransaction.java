/*
 * Reads one transaction element from an ElementCursor into text buffers, which the getters then
 * serve. read must run first: it stores the owning BaseRequest, which the amount and date getters
 * use for formatting and without which they return empty strings. The transaction type text is
 * matched case-insensitively against the parallel typeCodes and typeNames tables, and the matching
 * index is what getType returns.
 */
package DraviVel;

public class StatementTransaction extends ValueWriter
{
	private TextBuffer aggregate = new TextBuffer();
	private TextBuffer amount = new TextBuffer();
	private TextBuffer checkNum = new TextBuffer();
	private TextBuffer dateUser = new TextBuffer();
	private TextBuffer dateUserFormat = new TextBuffer();
	private TextBuffer datePosted = new TextBuffer();
	private TextBuffer datePostedFormat = new TextBuffer();
	private TextBuffer fitId = new TextBuffer();
	private TextBuffer memo = new TextBuffer();
	private TextBuffer name = new TextBuffer();
	private TextBuffer imageRef = new TextBuffer();
	private TextBuffer imageRefType = new TextBuffer();
	private TextBuffer principalAmount = new TextBuffer();
	private TextBuffer interestAmount = new TextBuffer();
	private TextBuffer escrowAmount = new TextBuffer();
	// 255 marks a transaction type of "OTHER" or one not in typeCodes
	private int typeIndex = 255;
	private BaseRequest owner = null;

	/**
	 * Parallel tables: typeCodes[i] is the code read from the markup and typeNames[i] is its
	 * display name; both are static and refilled by each constructor.
	 */
	private static final String[] typeCodes = new String[19];
	private static final String[] typeNames = new String[19];

	public StatementTransaction()
	{
		// Entries are filled in index order 0 to 18, so XFER, for example, has index 9 and the
		// name Transfer.
		int i = 0;
		typeCodes[i] = "CREDIT";  typeNames[i++] = "Credit";
		typeCodes[i] = "DEBIT";   typeNames[i++] = "Debit";
		typeCodes[i] = "INT";     typeNames[i++] = "Interest";
		typeCodes[i] = "DIV";     typeNames[i++] = "Dividend";
		typeCodes[i] = "FEE";     typeNames[i++] = "FI Fee";
		typeCodes[i] = "SRVCHG";  typeNames[i++] = "Service Charge";
		typeCodes[i] = "DEP";     typeNames[i++] = "Deposit";
		typeCodes[i] = "ATM";     typeNames[i++] = "ATM";
		typeCodes[i] = "POS";     typeNames[i++] = "Point of Sale";
		typeCodes[i] = "XFER";    typeNames[i++] = "Transfer";
		typeCodes[i] = "CHECK";   typeNames[i++] = "Check";
		typeCodes[i] = "PAYMENT"; typeNames[i++] = "Payment";
		typeCodes[i] = "CASH";    typeNames[i++] = "Cash Withdrawal";
		typeCodes[i] = "DIRECTDEP"; typeNames[i++] = "Direct Deposit";
		typeCodes[i] = "DIRECTDEBIT"; typeNames[i++] = "Direct Debit";
		typeCodes[i] = "REPEATPMT"; typeNames[i++] = "Repeat Payment";
		typeCodes[i] = "LATE";    typeNames[i++] = "Late Fee";
		typeCodes[i] = "ADVANCE"; typeNames[i++] = "Cash Advance (adds to Principal Balance)";
		typeCodes[i] = "BALLOON"; typeNames[i++] = "Payment of Balloon Amount";
	}

	public void read(ElementCursor cursor, BaseRequest owner)
	{
		this.owner = owner;

		// The current element's markup is kept for getAggregate.
		aggregate.assign(cursor.getCurrentMarkup());

		writeField(cursor, "TRNAMT", amount);
		writeField(cursor, "CHECKNUM", checkNum, false);
		writeField(cursor, "DTUSER", dateUser, false);
		writeField(cursor, "DTPOSTED", datePosted);
		writeField(cursor, "FITID", fitId);

		writeField(cursor, "MEMO", memo, false);
		writeField(cursor, "IMAGEDATA/IMAGEREF", imageRef, false);
		// IMAGEREF left the cursor on IMAGEDATA, so its sibling is read from there.
		writeField(cursor, "IMAGEREFTYPE", imageRefType, false);
		// Moves back up only when IMAGEREF was found, since the cursor entered IMAGEDATA only
		// then.
		if (imageRef.length() > 0)
			cursor.moveTo("..");

		writeField(cursor, "NAME", name, false);
		// NAME falls back to PAYEE/NAME; the moveTo leaves PAYEE again only when that read
		// succeeded.
		if (name.length() == 0)
		{
			writeField(cursor, "PAYEE/NAME", name, false);
			if (name.length() > 0)
				cursor.moveTo("..");
		}

		TextBuffer typeText = new TextBuffer();
		// TRNTYPE takes precedence over LOANTRNTYPE; with neither present, typeText stays empty.
		if (cursor.hasPath("TRNTYPE"))
			writeField(cursor, "TRNTYPE", typeText, true);
		else if (cursor.hasPath("LOANTRNTYPE"))
			writeField(cursor, "LOANTRNTYPE", typeText, true);
		// Matching ignores case, so "xfer" sets typeIndex to 9; text that matches no code,
		// including empty text, leaves typeIndex at its current value, which is 255 for a new
		// object.
		if (!typeText.equalsIgnoreCase("OTHER"))
		{
			for (int i=0;i<19;i++)
				if (typeText.equalsIgnoreCase(typeCodes[i]))
				{
					typeIndex = i;
					break;
				}
		}
		else
			typeIndex = 255;
		// INTAMT and ESCRWAMT are read relative to LOANTRNAMT after the first path enters it. A read
		// ESCRWTOTAL leaves the cursor on ESCRWAMT, one level deeper; the last moveTo("..") returns.
		if (cursor.hasPath("LOANTRNAMT"))
		{
			writeField(cursor, "LOANTRNAMT/PRINAMT", principalAmount, true);
			writeField(cursor, "INTAMT", interestAmount, true);
			writeField(cursor, "ESCRWAMT/ESCRWTOTAL", escrowAmount, false);
			if (escrowAmount.length() > 0)
				cursor.moveTo("..");
			cursor.moveTo("..");
		}
	}

	public int getType()
	{
		return typeIndex;
	}

	public String getAggregate()
	{
		return aggregate.getString();
	}

	public String getCheckNum()
	{
		return checkNum.getString();
	}

	public String getFitId()
	{
		return fitId.getString();
	}

	public String getImageRef()
	{
		return imageRef.getString();
	}

	public String getImageRefType()
	{
		return imageRefType.getString();
	}

	public String getMemo()
	{
		return memo.getString();
	}

	public String getName()
	{
		return name.getString();
	}

	/**
	 * Amount getters pass the raw text to owner.formatAmount; before read, owner is null and they
	 * return an empty string.
	 */
	public String getAmountText()
	{
		if (owner == null)
			return "";
		return owner.formatAmount(amount.getString());
	}

	public String getPrincipalText()
	{
		if (owner == null)
			return "";
		return owner.formatAmount(principalAmount.getString());
	}

	public String getInterestText()
	{
		if (owner == null)
			return "";
		return owner.formatAmount(interestAmount.getString());
	}

	public String getEscrowText()
	{
		if (owner == null)
			return "";
		return owner.formatAmount(escrowAmount.getString());
	}

	/**
	 * Each date is formatted with its own format buffer, kept separate for the user date and the
	 * posted date.
	 */
	public String getDateUserText()
	{
		if (owner == null)
			return "";
		return owner.formatDate(dateUserFormat, dateUser.getString());
	}

	public String getDatePostedText()
	{
		if (owner == null)
			return "";
		return owner.formatDate(datePostedFormat, datePosted.getString());
	}

	public String getTypeName()
	{
		// Index 255, set for OTHER or kept when nothing matched, has no table entry and maps to
		// Other.
		if (typeIndex == 255)
			return "Other";
		return typeNames[typeIndex];
	}
}
