package DraviVel;

/**
 * Holds one account (ACCTINFO) of an account information response: its description and phone,
 * and the service aggregate that names the account (BANKACCTINFO, CCACCTINFO, INVACCTINFO, ...).
 */
public class AccountInfo extends DetailCore
{
	/**
	 * The service aggregates an ACCTINFO may hold; the account aggregate (...ACCTFROM) is the
	 * first child of each.
	 */
	private static final String[] SERVICES = {"BANKACCTINFO", "CCACCTINFO", "INVACCTINFO", "LOANACCTINFO", "BPACCTINFO"};
	private static final String[] TAGS = {"DESC", "PHONE", any("[1]/BANKID|[1]/BROKERID"), any("[1]/BRANCHID"),
		any("[1]/ACCTID"), any("[1]/ACCTTYPE|INVACCTTYPE|[1]/LOANACCTTYPE"), any("[1]/ACCTKEY"), any("SUPTXDL"),
		any("XFERSRC"), any("XFERDEST"), any("SVCSTATUS"), any("USPRODUCTTYPE"), any("CHECKING")};
	private String service = "";

	public AccountInfo()
	{
		super(TAGS);
	}

	/**
	 * The paths, each inside any of the service aggregates.
	 */
	private static String any(String paths)
	{
		String all = "";
		for (String service : SERVICES)
			for (String path : paths.split("\\|"))
				all += (all.length() > 0 ? "|" : "") + service + "/" + path;
		return all;
	}

	/**
	 * Reads the ACCTINFO the cursor is on; the cursor ends where it started.
	 */
	public void parse(ElementCursor cursor)
	{
		read(cursor, null);
		for (String name : SERVICES)
			if (service.length() == 0 && cursor.hasPath(name))
				service = name.replace("ACCTINFO", "");
	}

	public String getRecordId()
	{
		return getAggregate();
	}

	public String getDescription()
	{
		return values[0].getString();
	}

	public String getPhone()
	{
		return values[1].getString();
	}

	/** The bank's id, or the broker's for an investment account. */
	public String getBankId()
	{
		return values[2].getString();
	}

	public String getBranchId()
	{
		return values[3].getString();
	}

	public String getAccountId()
	{
		return values[4].getString();
	}

	/** CHECKING, SAVINGS, MONEYMRKT, CREDITLINE; an investment or loan account's own type. */
	public String getAccountType()
	{
		return values[5].getString();
	}

	public String getAccountKey()
	{
		return values[6].getString();
	}

	public boolean isSupportsTxDl()
	{
		return values[7].equalsIgnoreCase("Y");
	}

	public boolean isTransferSrc()
	{
		return values[8].equalsIgnoreCase("Y");
	}

	public boolean isTransferDest()
	{
		return values[9].equalsIgnoreCase("Y");
	}

	/** AVAIL, PEND or ACTIVE. */
	public String getServiceStatus()
	{
		return values[10].getString();
	}

	public String getProductType()
	{
		return values[11].getString();
	}

	public boolean isChecking()
	{
		return values[12].equalsIgnoreCase("Y");
	}

	/** The service of the account: BANK, CC, INV, LOAN or BP (bill payment). */
	public String getBankingType()
	{
		return service;
	}
}
