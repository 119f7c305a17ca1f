package DraviVel;

/**
 * Holds one position (POSDEBT, POSMF, POSOPT, POSOTHER or POSSTOCK) of an investment statement.
 */
public class PositionInfo extends DetailCore
{
	private static final String[] TAGS = {"INVPOS/SECID/UNIQUEIDTYPE", "INVPOS/SECID/UNIQUEID", "INVPOS/HELDINACCT",
		"INVPOS/POSTYPE", "INVPOS/UNITS", "INVPOS/UNITPRICE", "INVPOS/MKTVAL", "INVPOS/DTPRICEASOF", "INVPOS/MEMO"};
	/**
	 * The position elements by their index, the security type.
	 */
	private static final String[] TYPES = {"POSDEBT", "POSMF", "POSOPT", "POSOTHER", "POSSTOCK"};
	private static final String[] TYPE_LABELS = {"Debt security", "Mutual fund", "Option", "Other security type", "Stock"};

	public PositionInfo()
	{
		super(TAGS);
	}

	public String getSecurityId()
	{
		return securityId(0);
	}

	/** The sub-account holding the position: CASH, MARGIN, SHORT or OTHER. */
	public String getSubAccount()
	{
		return values[2].getString();
	}

	/** LONG or SHORT. */
	public String getPositionType()
	{
		return values[3].getString();
	}

	public String getUnits()
	{
		return values[4].getString();
	}

	public String getUnitPrice()
	{
		return amount(5);
	}

	public String getMarketValue()
	{
		return amount(6);
	}

	public String getPriceDate()
	{
		return date(7);
	}

	public String getMemo()
	{
		return values[8].getString();
	}

	public int getSecurityType()
	{
		return typeOf(TYPES, null);
	}

	public String getTypeDescription()
	{
		return describe(TYPE_LABELS, getSecurityType());
	}
}
