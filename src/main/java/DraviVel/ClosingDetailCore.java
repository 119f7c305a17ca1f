package DraviVel;

/**
 * Holds one statement closing read from an element cursor (CLOSING, CCCLOSING and the like).
 * Amounts and dates are kept as raw text and formatted through the owning request.
 */
public class ClosingDetailCore extends DetailCore
{
	/**
	 * The element read into each value, by index; "A|B" reads B where A is missing.
	 */
	private static final String[] TAGS = {"FITID", "DTOPEN", "DTCLOSE", "DTPOSTSTART", "DTPOSTEND", "DTPMTDUE",
		"BALOPEN", "BALCLOSE", "DEPANDCREDIT|PAYANDCREDIT", "CHKANDDEBIT|PURANDADV", "TOTALFEES", "TOTALINT|FINCHG",
		"CREDITLIMIT", "MINPMTDUE", "INTRATE|INTRATEPURCH", "INTRATETYPE", "IMAGEDATA/IMAGEREF", "IMAGEDATA/IMAGEREFTYPE"};

	public ClosingDetailCore()
	{
		super(TAGS);
	}

	public String getFITID()
	{
		return values[0].getString();
	}

	public String getDateOpen()
	{
		return date(1);
	}

	public String getDateClose()
	{
		return date(2);
	}

	public String getDateStart()
	{
		return date(3);
	}

	public String getDateEnd()
	{
		return date(4);
	}

	public String getDateDue()
	{
		return date(5);
	}

	public String getBalanceOpening()
	{
		return amount(6);
	}

	public String getBalanceClosing()
	{
		return amount(7);
	}

	public String getTotalCredit()
	{
		return amount(8);
	}

	public String getTotalDebit()
	{
		return amount(9);
	}

	public String getTotalFees()
	{
		return amount(10);
	}

	public String getTotalInterest()
	{
		return amount(11);
	}

	public String getCreditLimit()
	{
		return amount(12);
	}

	public String getMinimumPayment()
	{
		return amount(13);
	}

	public String getInterestRate()
	{
		return values[14].getString();
	}

	public String getInterestRateType()
	{
		return values[15].getString();
	}

	public String getImageRef()
	{
		return values[16].getString();
	}

	public String getImageRefType()
	{
		return values[17].getString();
	}
}
