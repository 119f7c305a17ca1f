package DraviVel;

public class OfxRequest extends ValueWriter implements Cloneable
{
  /**
   * Nine root-name prefixes that parseResponse tests in this order. The constructor fills them.
   */
  private static final String statementTypes[] = new String[9];

  private TextBuffer  acctInfo = new TextBuffer();
  private TextBuffer  stmt = new TextBuffer();
  private TextBuffer  intra = new TextBuffer();
  private TextBuffer  inter = new TextBuffer();
  private TextBuffer  billPay = new TextBuffer();

  private ElementCursor writer;



  public OfxRequest()
  {
    writer = new ElementCursor(null, new Object());

    int i = 0;

    statementTypes[i] = "ACCTINFO";
    i++;
    statementTypes[i] = "STMT";
    i++;
    statementTypes[i] = "INTRA";
    i++;
    statementTypes[i] = "CCSTMT";
    i++;
    statementTypes[i] = "LOANSTMT";
    i++;
    statementTypes[i] = "INVSTMT";
    i++;
    statementTypes[i] = "INTER";
    i++;
    statementTypes[i] = "BILLPAY";
    i++;
    statementTypes[i] = "PROF";

    acctInfo.clear();
    stmt.clear();
    intra.clear();
    inter.clear();
    billPay.clear();

    writer.clear();
    writer.setTrimValues(true);
    writer.setIgnoreCase(true);
    writer.setLenient(true);

    writer.initialize();
  }

  public String getAcctInfo()
  {
    return(acctInfo.getString());
  }

  public String getStmt()
  {
    return(stmt.getString());
  }

  public String getIntra()
  {
    return(intra.getString());
  }

  public String getInter()
  {
    return(inter.getString());
  }

  /**
   * Stores the data, reads its root element name and, for a known
   * message type, its TRNUID value.
   */
  public int parseResponse(String data)
  {
    // Empty input returns before any field changes, so values from an earlier parse remain.
    if(lengthOf(data) == 0)
      return(0);


    writer.setTrimValues(true);
    writer.setIgnoreCase(true);
    writer.setLenient(true);

    TextBuffer tmpString = new TextBuffer();

    // The raw response is kept whether or not its root name matches a known type.
    acctInfo.assign(data);
    writer.setInput(data);
    writer.moveTo("/");
    tmpString.assign(writer.getCurrentName());
    // The type and TRNUID of an earlier parse go, so a root name of no known type leaves both empty.
    stmt.clear();
    intra.clear();
    // The loop does not stop at the first match, so a later matching prefix overwrites intra and
    // stmt.
    for(int i=0; i<statementTypes.length; i++)
    {
      if(tmpString.startsWith2(statementTypes[i]))
      {
        writer.moveTo("TRNUID");
        intra.assign(writer.getText());
        stmt.assign(statementTypes[i]);
      }
    }


    // The result is always 0, whether or not a type matched.
    return(0);
  }

  public void setIntra(String intra)
  {
    this.intra.assign(intra);
  }

  public void setInter(String inter)
  {
    this.inter.assign(inter);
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
    copy.acctInfo.assign(getAcctInfo());
    copy.stmt.assign(getStmt());
    copy.intra.assign(getIntra());
    copy.inter.assign(getInter());
    copy.billPay.assign(billPay.getString());
    return(copy);
  }
}
