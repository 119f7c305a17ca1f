/*
 * Builds and parses signup ACCTINFO and ENROLL transactions on top of BaseRequest. buildRequest
 * chooses a placeholder template by OFX version and request type. writeRequest fills its fifteen
 * slots (transaction id, account-update date, then profile fields) and writes it, optionally
 * inside SIGNUPMSGSRQV1, and execute validates an ENROLL before send. parseResponse reads the
 * account-update date and the indexed ACCTINFO entries back into dateTime and accounts.
 * resetState, run by the constructor and by reset, clears the date and the account list, and
 * connection status and errors go to the listener when one was given.
 */
package DraviVel;

import java.util.Vector;

/*****************************************************************************
**
**  Request for the signup ENROLL/ACCTINFO transactions
**
******************************************************************************/

public class SignupRequest extends BaseRequest 
{
	/// the type of request: 0 = ACCTINFO, 1 = ENROLL
	private int requestType;
	// fills the placeholders of the request template
	private PlaceholderExpander expander = new PlaceholderExpander();
	/**
	 * Scratch buffer that getAccountUpdateDate formats the stored date into.
	 */
	private TextBuffer outBuf = new TextBuffer();
	// DTACCTUP value
	private TextBuffer dateTime = new TextBuffer();
	// enrollment data
	public Profile profile = new Profile();
	/**
	 * Set only when the first constructor argument implements ConnectionListener.
	 */
	private ConnectionListener listener = null;
	/**
	 * Holds AccountInfo objects; cleared by clearAll and at the start of each ACCTINFOTRNRS parse,
	 * so it reflects the last such response parsed.
	 */
	private Vector accounts = new Vector();


	/**
	 * listener is passed to BaseRequest unchanged and kept here too only when it is a
	 * ConnectionListener; otherwise the forwarding callbacks do nothing.
	 */
	public SignupRequest (Object listener, Object owner) 
	{
		super (listener, owner);
		
		if (listener instanceof ConnectionListener)
			this.listener = (ConnectionListener)listener;

		try 
		{
			init();
		}
		catch (Asn1Exception e)
		{
			// Init failures are passed to reportError, not thrown from the constructor.
			reportError(e);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// get/set
	///////////////////////////////////////////////////////////////////////////

	public int setAccountUpdateDate(String s) throws Asn1Exception 
	{
		// Stores the text through assignDate; resetState passes an empty string to clear it.
		// Always returns 0.
		assignDate (dateTime, s);
		return (0);
	}

	public String getAccountUpdateDate()
	{
		// Passes the stored text through formatDate, with outBuf as the work buffer.
		return (formatDate(outBuf, dateTime.getString()));
	}

	///////////////////////////////////////////////////////////////////////////
	// get/set
	///////////////////////////////////////////////////////////////////////////

	public int getRequestType () {
		return (requestType);
	}

	public void setRequestType(int requestType)
		throws Asn1Exception {
		// Only 0 (ACCTINFO) and 1 (ENROLL) pass; anything else throws code 202 and leaves the
		// current type unchanged.
		if (requestType < 0 || requestType >= 2) {
			throw new Asn1Exception (202,
			"RequestType is invalid.");
		}
		this.requestType = requestType;
	}

	///////////////////////////////////////////////////////////////////////////
	// get: accounts
	///////////////////////////////////////////////////////////////////////////

	///
    // Returns the ACCTINFO entries of the last response
	public Vector getAccounts() 
	{
		return accounts;
	}

	private void init() throws Asn1Exception 
	{
		resetState();
	}

	private int buildRequest() throws Asn1Exception {
        // Version strings starting with 1 get SGML-style elements without end tags, and those
        // starting with 2 get closed elements. For other versions or request types the template
        // set earlier stays in place. ~n~ marks slot n of the array built in writeRequest.
        if (ofxVersion.startsWith("1"))
        {
            if (requestType == 0)
            {
                // ACCTINFO request construction
                expander.setTemplate(
                    "<ACCTINFOTRNRQ>\r\n" +
                    "<TRNUID>~0~\r\n" +
                    "<ACCTINFORQ>\r\n" +
                    "<DTACCTUP>~1~\r\n" +
                    "</ACCTINFORQ>\r\n" +
                    "</ACCTINFOTRNRQ>\r\n");
            }
            else if (requestType == 1)
            {
                // ENROLLRQ request construction
                expander.setTemplate(
                    "<ENROLLTRNRQ>\r\n" +
                    "<TRNUID>~0~\r\n" +
                    "<ENROLLRQ>\r\n" +
                    "<FIRSTNAME>~2~\r\n" +
                    "<MIDDLENAME>~3~\r\n" +
                    "<LASTNAME>~4~\r\n" +
                    "<ADDR1>~5~\r\n" +
                    "<ADDR2>~6~\r\n" +
                    "<CITY>~7~\r\n" +
                    "<STATE>~8~\r\n" +
                    "<POSTALCODE>~9~\r\n" +
                    "<COUNTRY>~10~\r\n" +
                    "<DAYPHONE>~11~\r\n" +
                    "<EVEPHONE>~12~\r\n" +
                    "<EMAIL>~13~\r\n" +
                    "<TAXID>123-456-7890\r\n" +
                    "<SECURITYNAME>~14~\r\n" +
                    "<DATEBIRTH>19530202\r\n" +
                    "</ENROLLRQ>\r\n" +
                    "</ENROLLTRNRQ>\r\n");
                        
            }
        }
        else if (ofxVersion.startsWith("2"))
        {
            // Same slots as the version 1 templates; TAXID and DATEBIRTH are literal text in both
            // ENROLL templates rather than slots.
            if (requestType == 0)
            {
                // ACCTINFO request construction
                expander.setTemplate(
                    "<ACCTINFOTRNRQ>\r\n" +
                    "<TRNUID>~0~</TRNUID>\r\n" +
                    "<ACCTINFORQ>\r\n" +
                    "<DTACCTUP>~1~</DTACCTUP>\r\n" +
                    "</ACCTINFORQ>\r\n" +
                    "</ACCTINFOTRNRQ>\r\n");
            }
            else if (requestType == 1)
            {
                // ENROLLRQ request construction
                expander.setTemplate(
                    "<ENROLLTRNRQ>\r\n" +
                    "<TRNUID>~0~</TRNUID>\r\n" +
                    "<ENROLLRQ>\r\n" +
                    "<FIRSTNAME>~2~</FIRSTNAME>\r\n" +
                    "<MIDDLENAME>~3~</MIDDLENAME>\r\n" +
                    "<LASTNAME>~4~</LASTNAME>\r\n" +
                    "<ADDR1>~5~</ADDR1>\r\n" +
                    "<ADDR2>~6~</ADDR2>\r\n" +
                    "<CITY>~7~</CITY>\r\n" +
                    "<STATE>~8~</STATE>\r\n" +
                    "<POSTALCODE>~9~</POSTALCODE>\r\n" +
                    "<COUNTRY>~10~</COUNTRY>\r\n" +
                    "<DAYPHONE>~11~</DAYPHONE>\r\n" +
                    "<EVEPHONE>~12~</EVEPHONE>\r\n" +
                    "<EMAIL>~13~</EMAIL>\r\n" +
                    "<TAXID>123-456-7890</TAXID>\r\n" +
                    "<SECURITYNAME>~14~</SECURITYNAME>\r\n" +
                    "<DATEBIRTH>19530202</DATEBIRTH>\r\n" +
                    "</ENROLLRQ>\r\n" +
                    "</ENROLLTRNRQ>\r\n");
            }

        }
        // Always returns 0; an unmatched version or type is not reported.
        return (0);
    }
    
	///
	// reset state
	private int resetState() throws Asn1Exception {
		// Clears the account-update date before clearAll() empties the account list.
		setAccountUpdateDate ("");

		clearAll ();
		return (0);
	}

	public int clearAll() throws Asn1Exception
	{
		// Empties this class's list first, then returns whatever the base clearAll returns.
		accounts.clear();
		return super.clearAll();
	}

	public void reset() throws Asn1Exception
	{
		// Own state is reset before the base class resets.
		resetState ();
		super.reset ();
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// Validation.
	//////////////////////////////////////////////////////////////////////////////////////////

	///
	// checks the required fields of an ENROLL request.
	private void validateEnroll() throws Asn1Exception {
		if (getRequestType() == 1)  {
			if (lengthOf(profile.firstName) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: First Name is missing in the request.");
			}
			if (lengthOf(profile.lastName) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: Last Name is missing in the request.");
			}
			if (lengthOf(profile.getStreet()) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: Address line 1 is missing in the request.");
			}
			if (lengthOf(profile.getCity()) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: City is missing in the request.");
			}
			if (lengthOf(profile.getRegion()) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: State is missing in the request.");
			}
			if (lengthOf(profile.getPostalCode()) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: Postal Code is missing in the request.");
			}
			if (lengthOf(profile.getCountry()) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: Country is missing in the request.");
			}
			if (lengthOf(profile.getPhone()) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: Day Phone is missing in the request.");
			}
			if (lengthOf(profile.eveningPhone) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: Evening Phone is missing in the request.");
			}
			if (lengthOf(profile.securityName) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: Security Name is missing in the request.");
			}
			if (lengthOf(profile.getEmail()) == 0) 
			{
				throw new Asn1Exception (2000,
					"Missing required field: Email Address is missing in the request.");
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Serialization.
	///////////////////////////////////////////////////////////////////////////

	///
	// Build the request block for the current request type.
	public void writeRequest(TextBuffer buf, boolean wrap) 
	{
		// Fifteen slots, one per ~0~ to ~14~ placeholder in the templates.
		String[] array = new String[15];

		// The template is set here, so a change of request type or OFX version between writes
		// takes effect on the next write.
		buildRequest();

		// transactionUid is filled by generateUid before its text goes into slot 0.
		generateUid (transactionUid);
		array[0] = transactionUid.getString();

		// With no date set, a fixed default timestamp is written and also stays stored in dateTime
		// for later writes and for getAccountUpdateDate.
		if (dateTime.length() == 0) {
			dateTime.assign("20000101120000.000[+0:GMT]");
		}
        
		
		array[1] = dateTime.getString();
		// Slots 2 to 14 follow the element order of the ENROLL templates; ACCTINFO templates use
		// only slots 0 and 1, so these values are ignored there.
		array[2] = profile.firstName;
		array[3] = profile.middleName;
		array[4] = profile.lastName;
		array[5] = profile.getStreet();
		array[6] = profile.address2;
		array[7] = profile.getCity();
		array[8] = profile.getRegion();
		array[9] = profile.getPostalCode();
		array[10] = profile.getCountry();
		array[11] = profile.getPhone();
		array[12] = profile.eveningPhone;
		array[13] = profile.getEmail();
		array[14] = profile.securityName;

		// When wrap is true the block is wrapped in SIGNUPMSGSRQV1, and !wrap is passed on to format.
		if (wrap)
		{
			buf.appendString ("<SIGNUPMSGSRQV1>\r\n");
		}

		expander.format(buf, array, array.length, !wrap);

		if (wrap)
		{
			buf.appendString ("</SIGNUPMSGSRQV1>\r\n");
		}
    }

	public int execute() throws Asn1Exception
	{
		// Sends the request type that is set; an ENROLL is validated first.
		validateEnroll();

		// validateEnroll throws before anything is sent, so an incomplete ENROLL never reaches
		// send.
		return send ();
	}

	///
	// Parse the response starting at the SIGNUPMSGSRSV1 tag
	public int parseResponse() throws Asn1Exception {
		int ret = 0;

		// The message-set wrapper is optional: without it the lookups below start from the current
		// node.
		if (response.hasPath("SIGNUPMSGSRSV1"))
		{
			response.moveTo("SIGNUPMSGSRSV1");
		}

		// ACCTINFOTRNRS is accepted either as a child path or as the node already current, and
		// descend is given a different path string for each case.
		if (response.hasPath("ACCTINFOTRNRS") ||
			compareText (response.getCurrentName(), "ACCTINFOTRNRS") == 0) {
			if (response.hasPath("ACCTINFOTRNRS"))
			{
				descend("ACCTINFOTRNRS/");
			}
			else
			{
				descend("/ACCTINFOTRNRS");
			}

				// clear out the last list.
				accounts.clear();

				// see if we have an ACCTINFORS tag
				if (response.hasPath("ACCTINFORS")) 
				{
					// get the DTACCTUP
					response.moveTo("ACCTINFORS");
					// Reads DTACCTUP into dateTime, so a parsed response replaces any date set
					// before.
					readField(dateTime, response, "DTACCTUP", true);

					// get the ACCTINFO entries
					response.moveTo("..");
					TextBuffer tagBuf = new TextBuffer();

					while (true)
					{
						// Indexes are 1-based and taken from the list size: after two entries the
						// next lookup is ACCTINFO[3], and the first missing index ends the loop.
						tagBuf.assign("ACCTINFO[");
						tagBuf.appendInt(accounts.size() + 1);
						tagBuf.appendString("]");

						if (!response.hasPath(tagBuf.getString())) break;

						AccountInfo entry = new AccountInfo();
						accounts.add(entry);

						// This is the entry just added above.
						AccountInfo last = (AccountInfo)accounts.lastElement();
						response.moveTo(tagBuf.getString());
						last.parse(response);
						// Returns to ACCTINFORS so the next indexed child can be found.
						response.moveTo("..");
					}
				}
				response.moveTo("..");
		} else if (response.hasPath("ENROLLTRNRS"))
		{
			// ENROLL responses are only descended into; nothing is read from them here.
			descend("ENROLLTRNRS/");
		}
		// ret is never changed, so the result is always 0.
		return (ret);
	}

    ///
    // forwards the connection status to the listener.
	public void onConnectionStatus(String status, int code, String server, String protocol) {
		if (listener != null) {
			// The protocol argument is dropped; the server name goes in as the third argument.
			listener.fireConnectionStatus(status, code, server);
		}
	}

    ///
    // forwards an error to the listener unless an error is already recorded
    public void onError(int code, String details) {
        // An error is forwarded only when none is recorded in lastError and a ConnectionListener
        // was given.
        if (lastError == null && listener != null) {
            listener.fireError (code, details);
        }
    }
}
