package DraviVel;

/**
 * Holds one sign-on realm of an FI profile (SIGNONINFO): the rules for the password of its users
 * and whether the server may ask MFA challenge questions.
 */
public class SignOnInfo extends DetailCore
{
	private static final String[] TAGS = {"SIGNONREALM", "MIN", "MAX", "CHARTYPE", "CASESEN", "SPECIAL", "SPACES", "PINCH",
		"CHGPINFIRST", "MFACHALLENGESUPT", "MFACHALLENGEFIRST"};

	public SignOnInfo()
	{
		super(TAGS);
	}

	public String getRealm()
	{
		return values[0].getString();
	}

	public int getMinLength()
	{
		return values[1].parseInt();
	}

	public int getMaxLength()
	{
		return values[2].parseInt();
	}

	/** ALPHAONLY, NUMERICONLY, ALPHAORNUMERIC or ALPHAANDNUMERIC. */
	public String getCharType()
	{
		return values[3].getString();
	}

	public boolean getCaseSensitive()
	{
		return values[4].equalsIgnoreCase("Y");
	}

	public boolean getSpecialChars()
	{
		return values[5].equalsIgnoreCase("Y");
	}

	public boolean getSpaces()
	{
		return values[6].equalsIgnoreCase("Y");
	}

	public boolean getPinChange()
	{
		return values[7].equalsIgnoreCase("Y");
	}

	public boolean getChangePinFirst()
	{
		return values[8].equalsIgnoreCase("Y");
	}

	public boolean getMFAChallengeSupported()
	{
		return values[9].equalsIgnoreCase("Y");
	}

	/** True when the challenge must be answered before any other request. */
	public boolean getMFAChallengeFirst()
	{
		return values[10].equalsIgnoreCase("Y");
	}
}
