package DraviVel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * The FI profile engine: requests the profile of an OFX server (its message sets, sign-on realms
 * and contact details), and the MFA challenge questions, whose answers a sign-on then sends to get
 * the access key.
 */
public class FiprofileEngine extends BaseRequest
{
	/** The CLIENTROUTING values by their index, the ClientRouting property. */
	private static final String[] ROUTINGS = {"NONE", "SERVICE", "MSGSET"};
	/** The elements of PROFRS that the FI getters give. */
	private static final String[] FI_TAGS = {"DTPROFUP", "FINAME", "ADDR1", "ADDR2", "ADDR3", "CITY", "STATE", "POSTALCODE",
		"COUNTRY", "CSPHONE", "TSPHONE", "URL", "EMAIL"};
	private int clientRouting;
	private TextBuffer lastUpdate = new TextBuffer();
	private TextBuffer outBuf = new TextBuffer();
	private DetailCore fi = new DetailCore(FI_TAGS);
	private Vector messageSets = new Vector();
	private Vector signOns = new Vector();
	private Vector challenges = new Vector();

	/**
	 * @param listener receives the connection, error and SSL events (a ConnectionListener).
	 * @param owner the bean that owns this engine.
	 */
	public FiprofileEngine(Object listener, Object owner)
	{
		super(listener, owner);
		setDefaults();
	}

	private void setDefaults()
	{
		clientRouting = 0;
		lastUpdate.clear();
		challenges.clear();
	}

	public int getClientRouting()
	{
		return clientRouting;
	}

	/**
	 * 0 (NONE), 1 (SERVICE) or 2 (MSGSET).
	 */
	public void setClientRouting(int clientRouting)
	{
		if (clientRouting < 0 || clientRouting >= ROUTINGS.length)
			throw new Asn1Exception(202, "ClientRouting is invalid.");
		this.clientRouting = clientRouting;
	}

	/**
	 * The date of the profile the client holds (DTPROFUP of the request).
	 */
	public String getLastUpdate()
	{
		return formatDate(outBuf, lastUpdate.getString());
	}

	public void setLastUpdate(String lastUpdate)
	{
		assignDate(this.lastUpdate, lastUpdate);
	}

	public String getFIProfileDate()
	{
		return fi.date(0);
	}

	public String getFIName()
	{
		return fi.values[1].getString();
	}

	public String getFIAddress1()
	{
		return fi.values[2].getString();
	}

	public String getFIAddress2()
	{
		return fi.values[3].getString();
	}

	public String getFIAddress3()
	{
		return fi.values[4].getString();
	}

	public String getFICity()
	{
		return fi.values[5].getString();
	}

	public String getFIState()
	{
		return fi.values[6].getString();
	}

	public String getFIPostalCode()
	{
		return fi.values[7].getString();
	}

	public String getFICountry()
	{
		return fi.values[8].getString();
	}

	public String getFICustomerServicePhone()
	{
		return fi.values[9].getString();
	}

	public String getFITechSupportPhone()
	{
		return fi.values[10].getString();
	}

	public String getFIHomePage()
	{
		return fi.values[11].getString();
	}

	public String getFIEmailAddress()
	{
		return fi.values[12].getString();
	}

	/** MessageSetInfo objects. */
	public Vector getMessageSets()
	{
		return messageSets;
	}

	/** SignOnInfo objects. */
	public Vector getSignOnDetails()
	{
		return signOns;
	}

	/** ChallengeDetailCore objects: the questions, and the answers that sendChallengeAnswers sends. */
	public Vector getChallengeQuestions()
	{
		return challenges;
	}

	/**
	 * Requests the profile (PROFRQ).
	 */
	public int getProfile()
	{
		setRequestType(0);
		return send();
	}

	/**
	 * Requests the MFA challenge questions (MFACHALLENGERQ).
	 */
	public int requestChallengeQuestions()
	{
		setRequestType(1);
		return send();
	}

	/**
	 * Signs on with the answers of the challenge questions; the server's access key then becomes
	 * OFXAccessKey.
	 */
	public int sendChallengeAnswers()
	{
		setRequestType(2);
		return send();
	}

	/**
	 * Clears the profile read; the challenge questions stay until new ones are read, so that
	 * their answers can be sent.
	 */
	@Override
	public int clearAll()
	{
		fi = new DetailCore(FI_TAGS);
		messageSets.clear();
		signOns.clear();
		return super.clearAll();
	}

	@Override
	public void reset()
	{
		setDefaults();
		super.reset();
	}

	/**
	 * Writes the challenge answers into SONRQ (request type 2), or the challenge request after it
	 * (type 1).
	 */
	@Override
	protected void writeSignOn(TextBuffer buf, boolean sonrq)
	{
		if (sonrq && getRequestType() == 2)
		{
			for (Object o : challenges)
			{
				buf.appendString("<MFACHALLENGEANSWER>\r\n");
				element(buf, "MFAPHRASEID", ((ChallengeDetailCore) o).getQuestionId());
				element(buf, "MFAPHRASEA", ((ChallengeDetailCore) o).getAnswer());
				buf.appendString("</MFACHALLENGEANSWER>\r\n");
			}
		}
		else if (!sonrq && getRequestType() == 1)
		{
			generateUid(transactionUid);
			buf.appendString("<MFACHALLENGETRNRQ>\r\n");
			element(buf, "TRNUID", transactionUid.getString());
			buf.appendString("<MFACHALLENGERQ>\r\n");
			element(buf, "DTCLIENT", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			buf.appendString("</MFACHALLENGERQ>\r\n</MFACHALLENGETRNRQ>\r\n");
		}
	}

	/**
	 * Writes the profile request (request type 0); the other types send only the sign-on.
	 */
	@Override
	public void writeRequest(TextBuffer buf, boolean wrap)
	{
		if (getRequestType() != 0)
			return;
		generateUid(transactionUid);
		if (wrap)
			buf.appendString("<PROFMSGSRQV1>\r\n");
		buf.appendString("<PROFTRNRQ>\r\n");
		element(buf, "TRNUID", transactionUid.getString());
		buf.appendString("<PROFRQ>\r\n");
		element(buf, "CLIENTROUTING", ROUTINGS[clientRouting]);
		// A date long past asks for the whole profile.
		element(buf, "DTPROFUP", lastUpdate.length() > 0 ? lastUpdate.getString() : "19900101");
		buf.appendString("</PROFRQ>\r\n</PROFTRNRQ>\r\n");
		if (wrap)
			buf.appendString("</PROFMSGSRQV1>\r\n");
	}

	/**
	 * Reads the access key of the sign-on, the challenge questions and the profile, each when the
	 * response holds it.
	 */
	@Override
	public int parseResponse()
	{
		if (response.hasPath("SIGNONMSGSRSV1/SONRS/ACCESSKEY"))
		{
			response.moveTo("SIGNONMSGSRSV1/SONRS/ACCESSKEY");
			setOFXAccessKey(response.getText());
			response.moveTo("/OFX");
		}
		if (response.hasPath("SIGNONMSGSRSV1/MFACHALLENGETRNRS"))
		{
			descend("SIGNONMSGSRSV1/MFACHALLENGETRNRS");
			challenges.clear();
			readList("MFACHALLENGERS", challenges, ChallengeDetailCore::new);
			response.moveTo("/OFX");
		}
		String trnrs = (compareText(response.getCurrentName(), "PROFTRNRS") == 0 ? "/" : "PROFMSGSRSV1/") + "PROFTRNRS";
		if (response.hasPath(trnrs))
		{
			descend(trnrs);
			response.moveTo("PROFRS");
			fi.read(response, this);
			for (int i = 1; response.hasPath("MSGSETLIST/[" + i + "]"); i++)
				readList("MSGSETLIST/[" + i + "]", messageSets, MessageSetInfo::new);
			readList("SIGNONINFOLIST", signOns, SignOnInfo::new);
		}
		return 0;
	}

	/**
	 * Reads each child of the element at path into a new record from make, added to list. The
	 * cursor ends where it started.
	 */
	private void readList(String path, Vector list, Supplier<DetailCore> make)
	{
		String here = response.getCurrentPath();
		for (int i = 1; response.hasPath(path + "/[" + i + "]"); i++)
		{
			response.moveTo(path + "/[" + i + "]");
			DetailCore record = make.get();
			record.read(response, this);
			list.add(record);
			response.moveTo(here);
		}
	}
}
