package DraviVel;

/**
 * Holds one message set of an FI profile (a ...MSGSETVn of MSGSETLIST): its MSGSETCORE and the
 * closing and image flags of the statement message sets.
 */
public class MessageSetInfo extends DetailCore
{
	private static final String[] TAGS = {"MSGSETCORE/VER", "MSGSETCORE/URL", "MSGSETCORE/OFXSEC", "MSGSETCORE/TRANSPSEC",
		"MSGSETCORE/SIGNONREALM", "MSGSETCORE/LANGUAGE", "MSGSETCORE/SYNCMODE", "MSGSETCORE/REFRESHSUPT",
		"MSGSETCORE/RESPFILEER", "MSGSETCORE/SPNAME", "CLOSINGAVAIL", "IMAGEPROF/CLOSINGIMGAVAIL", "IMAGEPROF/TRANIMGAVAIL"};
	private String name = "";

	public MessageSetInfo()
	{
		super(TAGS);
	}

	public void read(ElementCursor cursor, BaseRequest owner)
	{
		super.read(cursor, owner);
		name = cursor.getCurrentName().replaceAll("V\\d+$", "");
	}

	/** The message set, such as BANKMSGSET. */
	public String getName()
	{
		return name;
	}

	public String getVersion()
	{
		return values[0].getString();
	}

	public String getURL()
	{
		return values[1].getString();
	}

	/** NONE or TYPE1. */
	public String getSecurityLevel()
	{
		return values[2].getString();
	}

	public boolean getTransportSecurity()
	{
		return values[3].equalsIgnoreCase("Y");
	}

	public String getSignOnRealm()
	{
		return values[4].getString();
	}

	public String getLanguage()
	{
		return values[5].getString();
	}

	/** FULL or LITE. */
	public String getSyncMode()
	{
		return values[6].getString();
	}

	public boolean getRefresh()
	{
		return values[7].equalsIgnoreCase("Y");
	}

	public boolean getRecovery()
	{
		return values[8].equalsIgnoreCase("Y");
	}

	public String getServiceProvider()
	{
		return values[9].getString();
	}

	public boolean getClosingInfoAvailability()
	{
		return values[10].equalsIgnoreCase("Y");
	}

	public boolean getClosingInfoImage()
	{
		return values[11].equalsIgnoreCase("Y");
	}

	public boolean getTxImage()
	{
		return values[12].equalsIgnoreCase("Y");
	}
}
