package DraviVel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * Represents a interbank transfer request and manages the supporting
 * data structures.
 *
 * <br><br>Supported Operations:<br>
 * <li>Add an Interbank Transfer</li>
 * <li>Modify an existing Interbank Transfer</li>
 * <li>Cancel an existing Interbank Transfer</li>
 * <li>Synchronize a list of Interbank Transfers</li>
 *
 * Request types are indexes into REQUEST_TYPES: 0 none, 1 add,
 * 2 modify, 3 cancel, 4 synchronize. Account types are indexes into
 * ACCOUNT_TYPES, where 4 is a credit card.
 */

public class InterbankTransfer extends BaseRequest {
	// List of supported enum values..
	static final String[] ACCOUNT_TYPES = { "CHECKING", "SAVINGS", "MONEYMRKT", "CREDITLINE", "CREDITCARD" };

	/**
	 * Index order is fixed: setRequestType accepts 0 to 4, and applyTemplate, validateRequest and
	 * parseResponse test the numbers 1 to 4 directly.
	 */
	private static final String[] REQUEST_TYPES = { "NONE", "ADD", "MODIFY", "CANCEL", "SYNCHRONIZE" };

	private static final String[] ACTION_TYPES = { "NONE", "ADD", "MODIFY", "CANCEL" };

	private int requestType;
	private int batchTransferType;
	private boolean lostSync;
	/**
	 * Holds the synchronization token. It is "0" after a reset, and "REFRESH" in any case asks for
	 * a full refresh instead of sending a token.
	 */
	private TextBuffer token = new TextBuffer();

	private PlaceholderExpander expander = new PlaceholderExpander();
	TransferInfo request = new TransferInfo();
	private TransferListener listener = null;

	// Synchronization members..
	private Vector transfers = new Vector();
	/**
	 * Formatted due date kept between builds; writeRequest overwrites it for each add or modify.
	 */
	private TextBuffer dateDue = new TextBuffer();

	/**
	 * Constructs a Interbank Transfer request.
	 * @param listener receives the transfer events when it is a TransferListener.
	 * @param parent a reference to the parent.
	 */
	public InterbankTransfer( Object listener, Object parent ) {
		super( listener, parent );

		// If listener is passed..
		if( listener instanceof TransferListener ) {
			this.listener = (TransferListener)listener;
		}

		// A failure here is passed to reportError rather than thrown, so construction always
		// completes.
		try {
			init();
		}
		catch( Asn1Exception e ) {
			this.reportError( e );
		}
	}

	/**
	 * Returns the Interbank transfer request that this
	 * package owns.
	 * @return the Interbank transfer request.
	 */
	public TransferInfo getRequest() throws Asn1Exception {
		return request;
	}

	/**
	 * Sets the Interbank transfer request that this
	 * package owns.
	 * @param request the interbank transfer request.
	 */
	public void setRequest( TransferInfo request ) throws Asn1Exception {
		this.request = request;
	
	}

	/**
	 * Sets the synchronization token.
	 * @param token the token.
	 */
	public int setToken( String token ) throws Asn1Exception {
		this.token.assign(token);
		return 0;
	}

	/**
	 * Sets the type of the interbank request.
	 * @param requestType the request type.
	 */
	public void setRequestType( int requestType ) throws Asn1Exception {
		// Accepts 0 to 4. Type 0 lets writeRequest fall back to the batch transfer type.
		if( requestType < 0 || requestType >= REQUEST_TYPES.length ) {
			throw new Asn1Exception( 202, "RequestType is invalid." );
		}

		this.requestType = requestType;
	}

	/**
	 * Returns the batch transfer type.
	 * @return the batch transfer type.
	 */
	public int getBatchTransferType() {
		return batchTransferType;
	}

	/**
	 * Returns the interbank transfer request type.
	 * @return the interbank transfer request type.
	 */
	public int getRequestType() {
		return requestType;
	}

	/**
	 * Returns the interbank transfer token received from the server.
	 * @return the  transfer token.
	 */
	public String getToken() {
		return token.getString();
	}

	/**
	 * True if a synchronization loss has occured on
	 * the last synchronization.
	 * @return true if there was a synchronization error.
	 */
	public boolean isLostSync() {
		return lostSync;
	}

	/**
	 * Returns the list of transfers from the last inquiry.
	 * @return the list of transfers.
	 */
	public Vector getTransfers() {
		return transfers;
	}

	/**
	 * Initializes the Interbank package.
	 */
	private int init() throws Asn1Exception {
		resetRequest();
		return 0;
	}

	/**
	 * Applies a new template.
	 */
	private int applyTemplate() throws Asn1Exception {
		// Placeholders map to the fields array built in writeRequest: ~0~ transaction id, ~1~ from
		// account, ~2~ to account, ~3~ amount, ~4~ due date, ~5~ server transfer id, ~6~ token or
		// refresh element. Version 1 emits open tags only. For request type 0, or any other
		// version, the previous template stays in place.
		if(ofxVersion.startsWith("1")) {
			if (this.requestType==1)
			{
				// The interbank form is used only when a destination bank is given and differs
				// from the origin bank. An empty destination bank id gives the intrabank form.
				if (this.lengthOf(request.getToBankId())!=0
					&&  this.compareText(request.getFromBankId(), request.getToBankId())!=0)
				{
					expander.setTemplate(
						"<INTERTRNRQ>\r\n"+
						"<TRNUID>~0~\r\n"+
						"<INTERRQ>\r\n"+
						"<XFERINFO>\r\n"+
						"~1~"+
						"~2~"+
						"<TRNAMT>~3~\r\n"+
						"~4~"+
						"</XFERINFO>\r\n"+
						"</INTERRQ>\r\n"+
						"</INTERTRNRQ>\r\n");
				} else {
					expander.setTemplate(
						"<INTRATRNRQ>\r\n"+
						"<TRNUID>~0~\r\n"+
						"<INTRARQ>\r\n"+
						"<XFERINFO>\r\n"+
						"~1~"+
						"~2~"+
						"<TRNAMT>~3~\r\n"+
						"~4~"+
						"</XFERINFO>\r\n"+
						"</INTRARQ>\r\n"+
						"</INTRATRNRQ>\r\n");
				}
			} else if (this.requestType==2) {
				if (this.lengthOf(request.getToBankId())!=0
					&&  this.compareText(request.getFromBankId(), request.getToBankId())!=0)
				{
					expander.setTemplate(
						"<INTERTRNRQ>\r\n"+
						"<TRNUID>~0~\r\n"+
						"<INTERMODRQ>\r\n"+
						"<SRVRTID>~5~\r\n"+
						"<XFERINFO>\r\n"+
						"~1~"+
						"~2~"+
						"<TRNAMT>~3~\r\n"+
						"~4~"+
						"</XFERINFO>\r\n"+
						"</INTERMODRQ>\r\n"+
						"</INTERTRNRQ>\r\n");
				} else {
					expander.setTemplate(
						"<INTRATRNRQ>\r\n"+
						"<TRNUID>~0~\r\n"+
						"<INTRAMODRQ>\r\n"+
						"<SRVRTID>~5~\r\n"+
						"<XFERINFO>\r\n"+
						"~1~"+
						"~2~"+
						"<TRNAMT>~3~\r\n"+
						"~4~"+
						"</XFERINFO>\r\n"+
						"</INTRAMODRQ>\r\n"+
						"</INTRATRNRQ>\r\n");
				}
			} else if (this.requestType==3) {
				if (this.lengthOf(request.getToBankId())!=0
					&&  this.compareText(request.getFromBankId(), request.getToBankId())!=0)
				{
					expander.setTemplate(
						"<INTERTRNRQ>\r\n"+
						"<TRNUID>~0~\r\n"+
						"<INTERCANRQ>\r\n"+
						"<SRVRTID>~5~\r\n"+
						"</INTERCANRQ>\r\n"+
						"</INTERTRNRQ>\r\n");
				} else {
					expander.setTemplate(
						"<INTRATRNRQ>\r\n"+
						"<TRNUID>~0~\r\n"+
						"<INTRACANRQ>\r\n"+
						"<SRVRTID>~5~\r\n"+
						"</INTRACANRQ>\r\n"+
						"</INTRATRNRQ>\r\n");
				}
			} else if (this.requestType==4) {
				if (this.lengthOf(request.getToBankId())!=0
					&&  this.compareText(request.getFromBankId(), request.getToBankId())!=0)
				{
					// Synchronization uses only the origin account and the token, so only ~1~ and
					// ~6~ appear.
					expander.setTemplate(
						"<INTERSYNCRQ>\r\n"+
						"~6~"+
						"<REJECTIFMISSING>N\r\n"+
						"~1~"+
						"</INTERSYNCRQ>\r\n");
				} else {
					expander.setTemplate(
						"<INTRASYNCRQ>\r\n"+
						"~6~"+
						"<REJECTIFMISSING>N\r\n"+
						"~1~"+
						"</INTRASYNCRQ>\r\n");
				}
			}
		} else if (ofxVersion.startsWith("2")) {
			// Same choices as version 1, but each leaf element gets a closing tag.
			if (this.requestType==1) {
				if (this.lengthOf(request.getToBankId())!=0
					&&  this.compareText(request.getFromBankId(), request.getToBankId())!=0)
				{
					expander.setTemplate(
						"<INTERTRNRQ>\r\n"+
						"<TRNUID>~0~</TRNUID>\r\n"+
						"<INTERRQ>\r\n"+
						"<XFERINFO>\r\n"+
						"~1~"+
						"~2~"+
						"<TRNAMT>~3~</TRNAMT>\r\n"+
						"~4~"+
						"</XFERINFO>\r\n"+
						"</INTERRQ>\r\n"+
						"</INTERTRNRQ>\r\n");
				} else {
					expander.setTemplate(
						"<INTRATRNRQ>\r\n"+
						"<TRNUID>~0~</TRNUID>\r\n"+
						"<INTRARQ>\r\n"+
						"<XFERINFO>\r\n"+
						"~1~"+
						"~2~"+
						"<TRNAMT>~3~</TRNAMT>\r\n"+
						"~4~"+
						"</XFERINFO>\r\n"+
						"</INTRARQ>\r\n"+
						"</INTRATRNRQ>\r\n");
				}
			} else if (this.requestType==2) { 
				if (this.lengthOf(request.getToBankId())!=0
					&&  this.compareText(request.getFromBankId(), request.getToBankId())!=0)
				{
					expander.setTemplate(
						"<INTERTRNRQ>\r\n"+
						"<TRNUID>~0~</TRNUID>\r\n"+
						"<INTERMODRQ>\r\n"+
						"<SRVRTID>~5~</SRVRTID>\r\n"+
						"<XFERINFO>\r\n"+
						"~1~"+
						"~2~"+
						"<TRNAMT>~3~</TRNAMT>\r\n"+
						"~4~"+
						"</XFERINFO>\r\n"+
						"</INTERMODRQ>\r\n"+
						"</INTERTRNRQ>\r\n");
				} else {
					expander.setTemplate(
						"<INTRATRNRQ>\r\n"+
						"<TRNUID>~0~</TRNUID>\r\n"+
						"<INTRAMODRQ>\r\n"+
						"<SRVRTID>~5~</SRVRTID>\r\n"+
						"<XFERINFO>\r\n"+
						"~1~"+
						"~2~"+
						"<TRNAMT>~3~</TRNAMT>\r\n"+
						"~4~"+
						"</XFERINFO>\r\n"+
						"</INTRAMODRQ>\r\n"+
						"</INTRATRNRQ>\r\n");
				}
			} else if (this.requestType==3) {
				if (this.lengthOf(request.getToBankId())!=0
					&&  this.compareText(request.getFromBankId(), request.getToBankId())!=0)
				{
					expander.setTemplate(
						"<INTERTRNRQ>\r\n"+
						"<TRNUID>~0~</TRNUID>\r\n"+
						"<INTERCANRQ>\r\n"+
						"<SRVRTID>~5~</SRVRTID>\r\n"+
						"</INTERCANRQ>\r\n"+
						"</INTERTRNRQ>\r\n");
				} else {
					expander.setTemplate(
						"<INTRATRNRQ>\r\n"+
						"<TRNUID>~0~</TRNUID>\r\n"+
						"<INTRACANRQ>\r\n"+
						"<SRVRTID>~5~</SRVRTID>\r\n"+
						"</INTRACANRQ>\r\n"+
						"</INTRATRNRQ>\r\n");
				}
			} else if (this.requestType==4) {
				if (this.lengthOf(request.getToBankId())!=0
					&&  this.compareText(request.getFromBankId(), request.getToBankId())!=0)
				{
					expander.setTemplate(
						"<INTERSYNCRQ>\r\n"+
						"~6~<REJECTIFMISSING>N</REJECTIFMISSING>\r\n"+
						"~1~</INTERSYNCRQ>\r\n");
				} else {
					expander.setTemplate(
						"<INTRASYNCRQ>\r\n"+
						"~6~<REJECTIFMISSING>N</REJECTIFMISSING>\r\n"+
						"~1~</INTRASYNCRQ>\r\n");
				}
			}
		}

		return 0;
	}

	/**
	 * Performs reset of the request to an initial
	 * state.
	 */
	private int resetRequest() throws Asn1Exception {
		// Reset tokens..
		setToken("0");

		// Reset the request..
		clearAll();

		return 0;
	}

	/**
	 * Clears the request and the transfers of the last synchronization; the token is kept for
	 * synchronization requests.
	 */
	public int clearAll() throws Asn1Exception {
		// A synchronization keeps its token so the next synchronize resumes from it.
		if( this.getRequestType() != 4 ) {
			this.token.assign("0");
		}

		transfers.clear();
		return super.clearAll();
	}

	/**
	 * Loads a response with the request type back at 0, so that parseResponse reads it by its own kind.
	 */
	public void setOFXResponse( String text ) {
		this.requestType = 0;
		super.setOFXResponse( text );
	}

	/**
	 * Default reset handler.
	 * @throws Asn1Exception thrown if a fatal error occurs.
	 */
	public void reset() throws Asn1Exception {
		resetRequest();
		super.reset();
	}

	/**
	 * Performs an overall checking of the data.
	 * It also detects if some data members are not assigned.
	 */
	private void validateRequest() throws Asn1Exception {
		// Cancel needs only the server transfer id, so the origin fields are required for every
		// type except 3. Destination account and amount are required only for add and modify.
		if(lengthOf(request.getFromBankId())==0 
			&& this.getRequestType()!=3) {
			throw new Asn1Exception( 2000, 
								    "Missing required field: Origin Bank Id is missing in the request." );
		}

		if(lengthOf(request.getFromAccountId())==0 
			&& this.getRequestType()!=3) {
			throw new Asn1Exception( 2000, 
								    "Missing required field: Origin Account Number is missing in the request." );
		}

		if(lengthOf(request.getToAccountId())==0
			&&( this.getRequestType()==1 
			|| this.getRequestType()==2 ) ){
			throw new Asn1Exception( 2000, 
								    "Missing required field: Destination Account Number is missing in the request." );
		}

		if(lengthOf(request.getAmount())==0
			&&( this.getRequestType()==1 
			|| this.getRequestType()==2 ) ){
			throw new Asn1Exception( 2000, 
								    "Missing required field: Transfer Amount is missing in the request." );
		}
	}

	/**
	 * Builds the request by compiling all the fields together
	 * into the OFX format.
	 * @param out receives the OFX encoded request.
	 * @param includeHeader whether to wrap the request in its message set tags.
	 */
	public void writeRequest( TextBuffer out, boolean includeHeader ) {
		String[] fields = new String[ 7 ];

		// With no explicit request type, a batch transfer type set through config decides
		// the request type, template and validation.
		if( this.getRequestType() == 0 &&
			this.getBatchTransferType() != 0 ) {
			this.setRequestType( this.getBatchTransferType() );
			this.applyTemplate();
			this.validateRequest();
		}

		// A new transaction id is generated on every build.
		generateUid(transactionUid);

		// Get the message indentifiers..
		fields[ 0 ] = transactionUid.getString();
		fields[ 3 ] = this.request.getAmount();
		fields[ 5 ] = this.request.getServerTransferId();

		// Build the token field.
		TextBuffer x = new TextBuffer();
		if( this.token.equalsIgnoreCase("REFRESH")) {
			// If refreshing..
			x.assign("<REFRESH>Y");
			if( ofxVersion.startsWith("2"))
				x.appendString("</REFRESH>");
		}
		else {
			x.assign("<TOKEN>");
			x.appendString( this.token.getString() );
			if(ofxVersion.startsWith("2"))
				x.appendString("</TOKEN>");
		}
		x.appendString("\r\n");

		fields[ 6 ] = x.getString();

		// Build the origination account label..
		x = new TextBuffer();

		// Account type 4 is a credit card. It uses the CCACCTFROM aggregate with no bank, branch
		// or account type elements.
		if( this.request.getFromAccountType()!=4 ) {
			x.assign("<BANKACCTFROM>\r\n");
			x.appendString("<BANKID>");
			x.appendString( this.request.getFromBankId() );
			if(ofxVersion.startsWith("2"))
				x.appendString("</BANKID>");
			x.appendString("\r\n");

			if(lengthOf(this.request.getFromBranchId())>0) {
				x.appendString("<BRANCHID>");
				x.appendString( this.request.getFromBranchId() );
				if(ofxVersion.startsWith("2"))
					x.appendString("</BRANCHID>");
				x.appendString("\r\n");
			}
		}
		else {
			x.assign("<CCACCTFROM>\r\n");
		}

		x.appendString("<ACCTID>");
		x.appendString( this.request.getFromAccountId() );
		if(ofxVersion.startsWith("2"))
			x.appendString("</ACCTID>");
		x.appendString("\r\n");

		if(this.request.getFromAccountType()!=4) {
			x.appendString("<ACCTTYPE>");
			// The account type indexes ACCOUNT_TYPES, and type 4 is excluded here, so it must be 0
			// to 3.
			x.appendString( ACCOUNT_TYPES[this.request.getFromAccountType()] );
			if(ofxVersion.startsWith("2"))
				x.appendString("</ACCTTYPE>");
			x.appendString("\r\n");
		}

		// Append the key if necessary.
		if(lengthOf(this.request.getFromAccountKey())>0) {
			x.appendString("<ACCTKEY>");
			x.appendString( this.request.getFromAccountKey() );
			if(ofxVersion.startsWith("2"))
				x.appendString("</ACCTKEY>");
			x.appendString("\r\n");
		}

		// Close the from tag..
		if(this.request.getFromAccountType()!=4)
			x.appendString("</BANKACCTFROM>\r\n");
		else
			x.appendString("</CCACCTFROM>\r\n");

		fields[ 1 ] = x.getString();

		// Build the destination account label..
		x = new TextBuffer();

		if(this.request.getToAccountType()!=4) {
			x.assign("<BANKACCTTO>\r\n");
			x.appendString("<BANKID>");

			// If the bank id is not set..
			if( lengthOf(this.request.getToBankId())==0 ) {
				// Defaulting the destination bank to the origin bank makes the header check below
				// choose BANKMSGSRQV1. This writes back into the request, and it happens only for
				// destinations that are not credit cards.
				this.request.setToBankId(this.request.getFromBankId());
			}

			x.appendString( this.request.getToBankId() );
			if(ofxVersion.startsWith("2"))
				x.appendString("</BANKID>");
			x.appendString("\r\n");

			if( lengthOf(this.request.getToBranchId())>0) {
				x.appendString("<BRANCHID>");
				x.appendString( this.request.getToBranchId() );
				if(ofxVersion.startsWith("2"))
					x.appendString("</BRANCHID>");
				x.appendString("\r\n");
			}
		}
		else {
			x.assign("<CCACCTTO>\r\n");
		}

		x.appendString("<ACCTID>");
		x.appendString( this.request.getToAccountId() );
		if(ofxVersion.startsWith("2"))
			x.appendString("</ACCTID>");
		x.appendString("\r\n");

		if(this.request.getToAccountType()!=4) {
			x.appendString("<ACCTTYPE>");
			x.appendString( ACCOUNT_TYPES[this.request.getToAccountType()] );
			if(ofxVersion.startsWith("2"))
				x.appendString("</ACCTTYPE>");
			x.appendString("\r\n");
		}

		// Append the key if necessary.
		if(lengthOf(this.request.getToAccountKey())>0) {
			x.appendString("<ACCTKEY>");
			x.appendString( this.request.getToAccountKey() );
			if(ofxVersion.startsWith("2"))
				x.appendString("</ACCTKEY>");
			x.appendString("\r\n");
		}

		// Close the to tag..
		if(this.request.getToAccountType()!=4)
			x.appendString("</BANKACCTTO>\r\n");
		else
			x.appendString("</CCACCTTO>\r\n");

		fields[ 2 ] = x.getString();

		// Insert date due if specified..
		x = new TextBuffer();

		// Only add and modify carry DTDUE; for other types fields[4] stays empty.
		if( this.getRequestType()==1
			|| this.getRequestType()==2 ) {
			// If unspecified..
			if( lengthOf(this.request.getDueDate())==0 ) {
				// Use the current date by default.
				DateFormat df = new SimpleDateFormat( "MM/dd/yyyy hh:mm:ss a" );
				// The current local time is formatted with the pattern above and then converted by
				// assignDate.
				Calendar c = Calendar.getInstance();

				// Assign the date now.
				assignDate(dateDue, df.format(c.getTime()) );

				// Assign the date.
				this.request.setDueDate(dateDue.getString());
			}
			else {
				assignDate( this.dateDue, this.request.getDueDate());
			}

			x.assign("<DTDUE>");
			x.appendString( this.dateDue.getString() );
			if(ofxVersion.startsWith("2"))
				x.appendString("</DTDUE>");
			x.appendString("\r\n");
		}

		fields[ 4 ] = x.getString();

		// Insert the interbank message header first the first time..
		if( includeHeader ) {
			// Equal bank ids, or no destination bank, select the banking message set, as they select
			// the intrabank template; otherwise the interbank one. The opening and closing checks
			// must stay identical so the tags match.
			if( lengthOf(request.getToBankId())==0
				|| this.compareText( request.getFromBankId(),request.getToBankId() )==0 )
				out.appendString("<BANKMSGSRQV1>\r\n");
			else
				out.appendString("<INTERXFERMSGSRQV1>\r\n");
		}

		// Build the message now.
		expander.format( out, fields, 7, false );

		// Write the closing on the first time..
		if( includeHeader ) {
			if( lengthOf(request.getToBankId())==0
				|| this.compareText( request.getFromBankId(),request.getToBankId() )==0 )
				out.appendString("</BANKMSGSRQV1>\r\n");
			else
				out.appendString("</INTERXFERMSGSRQV1>\r\n");
		}
	}

	/**
	 * Performs addition of the Interbank transfer.
	 * @throws Asn1Exception thrown if an error occurs.
	 */
	public int add() throws Asn1Exception {
		// The type is set before applyTemplate, which picks the template from it.
		this.setRequestType(1);
		this.applyTemplate();
		this.validateRequest();
		return send();
	}

	/**
	 * Performs modification of the Interbank transfer.
	 * @param transferId the server generated transaction id.
	 * @throws Asn1Exception thrown if an error occurs.
	 */
	public int modify( String transferId ) throws Asn1Exception {
		this.setRequestType(2);
		// The server transfer id fills ~5~ in the modify template.
		this.request.setServerTransferId(transferId);
		this.applyTemplate();
		this.validateRequest();
		return send();
	}

	/**
	 * Cancels an existing Interbank transfer.
	 * @param transferId the server generated transfer id.
	 * @throws Asn1Exception thrown if an error occurs.
	 */
	public int cancel( String transferId ) throws Asn1Exception {
		this.setRequestType(3);
		this.request.setServerTransferId(transferId);
		this.applyTemplate();
		this.validateRequest();
		return send();
	}

	/**
	 * Synchronizes the inter transfers list.
	 * @param token the server generated token.
	 * @throws Asn1Exception thrown if an error occurs.
	 * @return the server generated token.
	 */
	public String synchronize( String token ) throws Asn1Exception {
		// The caller's token is sent. After send, the token holds whatever parseResponse read from
		// the server.
		this.setRequestType(4);
		this.setToken(token);
		this.applyTemplate();
		this.validateRequest();
		this.send();
		return this.getToken();
	}

	/**
	 * Parses the OFX response from the server.
	 * @return will always return 0.
	 * @throws Asn1Exception thrown if a parse error occurs.
	 */
	public int parseResponse() throws Asn1Exception {
		int ret = 0;

		// If determining request type..
		if( this.getRequestType()==0 ) {
			if( response.hasPath("BANKMSGSRSV1")) 
				response.moveTo("BANKMSGSRSV1/");
			else if( response.hasPath("INTERXFERMSGSRSV1"))
				response.moveTo("INTERXFERMSGSRSV1/");

			if( response.hasPath("INTRATRNRS/INTRARS/") 
				|| response.hasPath("INTERTRNRS/INTERRS/") )
				this.setRequestType( 1 );
			else if( response.hasPath("INTRATRNRS/INTRAMODRS/") 
				|| response.hasPath("INTERTRNRS/INTERMODRS/") )
				this.setRequestType( 2 );
			else if( response.hasPath("INTRATRNRS/INTRACANRS/") 
				|| response.hasPath("INTERTRNRS/INTERCANRS/") )
				this.setRequestType( 3 );
			else if( response.hasPath("INTRASYNCRS/")
				|| response.hasPath("INTERSYNCRS/") )
				this.setRequestType( 4 );
			// A transfer answer with only its STATUS, as an error has, is read as a transfer.
			else if( response.hasPath("INTRATRNRS/") 
				|| response.hasPath("INTERTRNRS/") )
				this.setRequestType( 1 );

			// Move back one..
			response.moveTo("..");
		}

		// Parse the handle for transferId..
		if( this.getRequestType()==1
			|| this.getRequestType()==2
			|| this.getRequestType()==3  ) {

			// Go to the beginning of the message.
			if( response.hasPath("BANKMSGSRSV1")) 
				response.moveTo("BANKMSGSRSV1");
			else if( response.hasPath("INTERXFERMSGSRSV1"))
				response.moveTo("INTERXFERMSGSRSV1");

			// Navigate from the top..
			if( response.hasPath("INTRATRNRS") || 
				compareText(response.getCurrentName(),"INTRATRNRS")==0) {
				if( response.hasPath("INTRATRNRS") )
					this.descend("INTRATRNRS/");
				else
					this.descend("/INTRATRNRS");
			}
			else if(response.hasPath("INTERTRNRS") || 
				compareText(response.getCurrentName(),"INTERTRNRS")==0) {
				// If valid..
				if( response.hasPath("INTERTRNRS") )
					this.descend("INTERTRNRS/");
				else
					this.descend("/INTERTRNRS");
			}

			// Process the request..
			request.parse( response, this );
		}
		else if( this.getRequestType()==4 ) {
			TextBuffer b = new TextBuffer();

			// Reduce to where SYNCHRONIZE resides..
			if( response.hasPath("BANKMSGSRSV1"))
				response.moveTo("BANKMSGSRSV1");
			else if( response.hasPath("INTERXFERMSGSRSV1"))
				response.moveTo("INTERXFERMSGSRSV1");

			// Navigate from the top..
			if( response.hasPath("/INTRASYNCRS") )
				this.descend("/INTRASYNCRS");
			else if( response.hasPath("INTRASYNCRS") )
				this.descend("INTRASYNCRS");
			else if( response.hasPath("/INTERSYNCRS") )
				this.descend("/INTERSYNCRS");
			else if( response.hasPath("INTERSYNCRS") )
				this.descend("INTERSYNCRS");

			// Parse the token if available
			readField(this.token, response, "TOKEN", true);

			// Parse the lost sync..
			readField(b, response, "../LOSTSYNC", false );
			// Any value other than Y, including a missing element, counts as no sync loss.
			this.lostSync = b.equalsString("Y");

			// Move back one level..
			response.moveTo("../");

			// Parse the transfer list...
			TextBuffer path = new TextBuffer();
			// A result of 0 means no intrabank transfer list was found, so the interbank list is
			// tried next.
			int index = this.findIndex( response, response.getCurrentPath(), "INTRATRNRS" );

			// If no inter transfers..
			if( index==0 ) {
				index = this.findIndex( response, response.getCurrentPath(), "INTERTRNRS" );
			}

			// Parse the transfers step by step; the path index advances as the list grows.
			if( index>0 ) {
				do {
					// Build the path...
					path.assign("[");
					path.appendInt( index+transfers.size() );
					path.appendString("]");
					if( response.hasPath(path.getString())==false )
						break;

					// Add an element..
					transfers.add( new TransferInfo() );

					// Get a pointer to the last element..
					TransferInfo x = (TransferInfo)transfers.lastElement();

					// Move to the branch..
					response.moveTo(path.getString());

					// Parse the transfer list..
					x.parse(response, this);

					// Move back..
					response.moveTo("..");
				}
				while( true );
			}

			// Notify each of the items parsed.
			for( index=0; index<transfers.size(); index++ ) {
				// Get the transfer..
				TransferInfo x = (TransferInfo)transfers.get(index);

				// Notify the handler..
				this.notifySyncTransfers(x.getAggregate(), 
										ACTION_TYPES[x.getAction()], 
										x.getServerTransferId(), 
										x.getAmount(), 
										x.getFromAccountId(), 
										x.getToAccountId(), 
										x.getStatus(), 
										x.getPostedDate());
			}
		}

		return ret;
	}

	/**
	 * Notifies the handler of a connection status.
	 * @param protocol the protocol, not passed on.
	 * @param code the code assigned.
	 * @param status the connection status.
	 * @param server the server's host.
	 */
	public void onConnectionStatus( String status, int code, String server, String protocol ) {
		if( listener!=null )
			listener.fireConnectionStatus( status, code, server );
	}

	/**
	 * Notifies the handler of an error.
	 * @param code the code assigned.
	 * @param message the message.
	 */
	public void onError( int code, String message ) {
		if(listener!=null)
			listener.fireError( code, message );
	}

	/**
	 * Notifies the listener of the synchronized transfers when no
	 * external handler is set.
	 */
	public void notifySyncTransfers( String aggregate, String txType, String transferId, String amount,
									 String fromAccountId, String toAccountId, String status, String datePosted ) {
		// Notify if no external handler was specified..
		if( externalHandler==null ) {
			// When an external handler is set, the listener callback is not made.
			if( listener!=null ) {
				listener.fireSyncTransfers( aggregate, txType, transferId, amount, fromAccountId, toAccountId,
											status, datePosted );
			}
		}
	}

	/**
	 * Checks for custom OFX booleans and enums.
	 * @param child the child element to check for.
	 * @return the value as text when reading, otherwise an empty string.
	 * @throws Asn1Exception an error occured.
	 */
	protected String config( OfxTag child ) throws Asn1Exception {
		// Reading returns the batch type as decimal text; writing stores it for writeRequest.
		// Other property names go to the base class.
		if( child.matches("BatchTransferType")) {
			// If getting value..
			if( child.isGet() ) {
				// Return the value as text..
				return String.valueOf(this.batchTransferType);
			}
			else {
				this.batchTransferType = child.getIntValue();
				return "";
			}
		}
		else {
			return super.config(child);
		}
	}
}
