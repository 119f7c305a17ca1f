package DraviVel;

public class OfxRequest extends ValueWriter implements Cloneable
{
  /**
   * Nine root-name prefixes that parseRequest tests in this order. The constructor fills them.
   */
  private static final String requestTypes[] = new String[9];

  private TextBuffer  request = new TextBuffer();
  private TextBuffer  requestType = new TextBuffer();
  private TextBuffer  requestUid = new TextBuffer();
  private TextBuffer  response = new TextBuffer();
  private TextBuffer  billPay = new TextBuffer();

  private ElementCursor cursor;



  public OfxRequest()
  {
    cursor = new ElementCursor(null, new Object());

    int i = 0;

    requestTypes[i] = "ACCTINFO";
    i++;
    requestTypes[i] = "STMT";
    i++;
    requestTypes[i] = "INTRA";
    i++;
    requestTypes[i] = "CCSTMT";
    i++;
    requestTypes[i] = "LOANSTMT";
    i++;
    requestTypes[i] = "INVSTMT";
    i++;
    requestTypes[i] = "INTER";
    i++;
    requestTypes[i] = "BILLPAY";
    i++;
    requestTypes[i] = "PROF";

    request.clear();
    requestType.clear();
    requestUid.clear();
    response.clear();
    billPay.clear();

    cursor.clear();
    cursor.setTrimValues(true);
    cursor.setIgnoreCase(true);
    cursor.setLenient(true);

    cursor.initialize();
  }

  public String getRequest()
  {
    return(request.getString());
  }

  public String getRequestType()
  {
    return(requestType.getString());
  }

  public String getRequestUid()
  {
    return(requestUid.getString());
  }

  public String getResponse()
  {
    return(response.getString());
  }

  /**
   * Stores the data, reads its root element name and, for a known
   * message type, its TRNUID value.
   */
  public int parseRequest(String data)
  {
    // Empty input returns before any field changes, so values from an earlier parse remain.
    if(lengthOf(data) == 0)
      return(0);


    cursor.setTrimValues(true);
    cursor.setIgnoreCase(true);
    cursor.setLenient(true);

    TextBuffer rootName = new TextBuffer();

    // The raw request is kept whether or not its root name matches a known type.
    request.assign(data);
    cursor.setInput(data);
    cursor.moveTo("/");
    rootName.assign(cursor.getCurrentName());
    // The type and TRNUID of an earlier parse go, so a root name of no known type leaves both empty.
    requestType.clear();
    requestUid.clear();
    // The loop does not stop at the first match, so a later matching prefix overwrites requestUid
    // and requestType.
    for(int i=0; i<requestTypes.length; i++)
    {
      if(rootName.startsWith(requestTypes[i]))
      {
        cursor.moveTo("TRNUID");
        requestUid.assign(cursor.getText());
        requestType.assign(requestTypes[i]);
      }
    }


    // The result is always 0, whether or not a type matched.
    return(0);
  }

  public void setRequestUid(String requestUid)
  {
    this.requestUid.assign(requestUid);
  }

  public void setResponse(String response)
  {
    this.response.assign(response);
  }

  public void setBillPay(String billPay)
  {
    this.billPay.assign(billPay);
  }

  /**
   * The copy holds its own values and cursor.
   */
  public Object clone()
  {
    OfxRequest copy = new OfxRequest();
    copy.request.assign(getRequest());
    copy.requestType.assign(getRequestType());
    copy.requestUid.assign(getRequestUid());
    copy.response.assign(getResponse());
    copy.billPay.assign(billPay.getString());
    return(copy);
  }
}
