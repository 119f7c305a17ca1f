package DraviVel;

/**
 * Holds one MFA challenge question (MFACHALLENGE) and the answer the user gives to it, which the
 * next sign-on sends.
 */
public class ChallengeDetailCore extends DetailCore
{
	private static final String[] TAGS = {"MFAPHRASEID", "MFAPHRASELABEL"};
	private String answer = "";

	public ChallengeDetailCore()
	{
		super(TAGS);
	}

	/**
	 * Reads the question from its MFACHALLENGE aggregate.
	 */
	public ChallengeDetailCore(String aggregate)
	{
		this();
		ElementCursor cursor = new ElementCursor(null, null);
		cursor.setInput(aggregate);
		read(cursor, null);
	}

	/**
	 * The answer to the question of that id.
	 */
	public ChallengeDetailCore(String id, String answer)
	{
		this();
		values[0].assign(id);
		setAnswer(answer);
	}

	public String getQuestionId()
	{
		return values[0].getString();
	}

	public String getQuestion()
	{
		return values[1].getString();
	}

	public String getAnswer()
	{
		return answer;
	}

	public void setAnswer(String answer)
	{
		this.answer = answer == null ? "" : answer;
	}
}
