package DraviVel;

/**
 * Holds one open order (OOBUYSTOCK, OOSELLMF, SWITCHMF and the like) of an investment statement.
 */
public class OpenOrderInfo extends DetailCore
{
	private static final String[] TAGS = {"OO/FITID", "OO/SECID/UNIQUEIDTYPE", "OO/SECID/UNIQUEID", "OO/DTPLACED", "OO/UNITS",
		"OO/SUBACCT", "OO/DURATION", "OO/RESTRICTION", "OO/LIMITPRICE", "OO/MEMO"};
	/**
	 * The order elements by their index, the order type.
	 */
	private static final String[] TYPES = {"OOBUYDEBT", "OOBUYMF", "OOBUYOPT", "OOBUYOTHER", "OOBUYSTOCK", "OOSELLDEBT",
		"OOSELLMF", "OOSELLOPT", "OOSELLOTHER", "OOSELLSTOCK", "SWITCHMF"};
	private static final String[] TYPE_LABELS = {"Buy debt security", "Buy mutual fund", "Buy option", "Buy other security type",
		"Buy stock", "Sell debt security", "Sell mutual fund", "Sell option", "Sell other type of security", "Sell stock",
		"Switch mutual funds"};

	public OpenOrderInfo()
	{
		super(TAGS);
	}

	public String getFitId()
	{
		return values[0].getString();
	}

	public String getSecurityId()
	{
		return securityId(1);
	}

	public String getDatePlaced()
	{
		return date(3);
	}

	public String getUnits()
	{
		return values[4].getString();
	}

	/** The sub-account of the order: CASH, MARGIN, SHORT or OTHER. */
	public String getSubAccount()
	{
		return values[5].getString();
	}

	/** DAY, GOODTILCANCEL or IMMEDIATE. */
	public String getDuration()
	{
		return values[6].getString();
	}

	/** ALLORNONE, MINUNITS or NONE. */
	public String getRestriction()
	{
		return values[7].getString();
	}

	public String getLimitPrice()
	{
		return amount(8);
	}

	public String getMemo()
	{
		return values[9].getString();
	}

	public int getOrderType()
	{
		return typeOf(TYPES, null);
	}

	public String getTypeDescription()
	{
		return describe(TYPE_LABELS, getOrderType());
	}
}
