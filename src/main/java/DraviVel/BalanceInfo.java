package DraviVel;

/**
 * Holds one balance (BAL) of an investment statement's balance list.
 */
public class BalanceInfo extends DetailCore
{
	private static final String[] TAGS = {"NAME", "DESC", "BALTYPE", "VALUE"};
	/**
	 * The BALTYPE codes by their index, the balance type: DOLLAR is 0, NUMBER 2, any other 255.
	 */
	private static final String[] TYPES = {"DOLLAR", "PERCENT", "NUMBER"};
	private static final String[] TYPE_LABELS = {"Dollar", "Percent", "Number"};

	public BalanceInfo()
	{
		super(TAGS);
	}

	public String getName()
	{
		return values[0].getString();
	}

	public String getDescription()
	{
		return values[1].getString();
	}

	public int getBalType()
	{
		return typeOf(TYPES, values[2].getString());
	}

	public String getTypeDescription()
	{
		return describe(TYPE_LABELS, getBalType());
	}

	public String getAmount()
	{
		return amount(3);
	}
}
