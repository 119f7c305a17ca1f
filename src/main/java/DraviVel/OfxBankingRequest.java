package DraviVel;

import java.util.Vector;

public class OfxBankingRequest
   extends BaseRequest
   {
      /**
       * The index of each name is the accountType value: writeRequest turns it into ACCTTYPE text
       * and parseResponse maps the text back.
       */
      private static final String[] ACCOUNT_TYPES = {"CHECKING", "SAVINGS", "MONEYMRKT", "CREDITLINE"};
      private PlaceholderExpander expander = new PlaceholderExpander();
      private TextBuffer accountNumber = new TextBuffer(); //ACCOUNT ID
      private int accountType;
      private TextBuffer bankId = new TextBuffer();
      private boolean bankIdPresent;
      private TextBuffer startDate = new TextBuffer(); //START DATE
      private TextBuffer startDateFormatted = new TextBuffer(); //START DATE
      private TextBuffer endDate = new TextBuffer(); //END DATE
      private TextBuffer endDateFormatted = new TextBuffer(); //END DATE
      private TextBuffer availableBalance = new TextBuffer();
      private TextBuffer availableBalanceDate = new TextBuffer();
      private TextBuffer availableBalanceDateFormatted = new TextBuffer();
      private TextBuffer ledgerBalance = new TextBuffer();
      private TextBuffer ledgerBalanceDate = new TextBuffer();
      private TextBuffer ledgerBalanceDateFormatted = new TextBuffer();
      private TextBuffer currency = new TextBuffer();
      private ConnectionListener connectionListener = null;
      private Vector transactions = new Vector();
      private Vector closings = new Vector();
      /**
      The element names by which a statement of another account kind differs from the bank
      statement; a subclass sets its own. The balance element is read as the ledger balance, and a
      null accountTypeTag means an account aggregate without a type.
      */
      protected String messageSet = "BANK";
      protected String statementTag = "STMT";
      protected String accountTag = "BANKACCTFROM";
      protected String accountTypeTag = "ACCTTYPE";
      protected String[] accountTypes = ACCOUNT_TYPES;
      protected String balanceTag = "LEDGERBAL";
      protected String listTag = "BANKTRANLIST";
      protected String transactionTag = "STMTTRN";
      protected String closingTag = "CLOSING";
   
      /**
      Constructs a new OfxBankingRequest object.
      
      @param listener The listener associated with this session.
      @param owner The bean that owns this engine.
      
      */
      public OfxBankingRequest(Object listener, Object owner)
         {
            super(listener, owner);
         
            // Other listener types are kept by the base only; onConnectionStatus and onError then
            // do nothing.
            if(listener instanceof ConnectionListener)
               connectionListener = (ConnectionListener)listener;
         
            // A failed reset is reported rather than thrown, so construction always completes.
            try 
            {
               initialize(); 
            }
            catch(Asn1Exception ex)
            {
               reportError(ex); 
            }
            
         }
   
      /**
      Reserved for internal use.
      */
      public void setAccountNumber(String accountNumber)
         throws Asn1Exception 
         {
            this.accountNumber.assign(accountNumber); 
         }
      
      /**
      Reserved for internal use.
      */
      public void setAccountType(int accountType)
         throws Asn1Exception 
         {
            // The range matches the entries of accountTypes.
            if((accountType < 0) || (accountType >= accountTypes.length))
            
               throw new Asn1Exception(202, "AccountType is invalid.");
            
         
            this.accountType = accountType;
         }
      
      /**
      Reserved for internal use.
      */
      public void setBankId(String bankId)
         throws Asn1Exception 
         {
            this.bankId.assign(bankId); 
         }
      
      /**
      Reserved for internal use.
      */
      public int setEndDate(String endDate)
         throws Asn1Exception
         {
            assignDate(this.endDate, endDate);
            return 0;
         }
      
      /**
      Reserved for internal use.
      */
      public int setStartDate(String startDate)
         throws Asn1Exception
         {
            assignDate(this.startDate, startDate);
            return 0;
         }
      
      /**
      Reserved for internal use.
      */
      public int setBankIdPresent(boolean value)
         {
            this.bankIdPresent = value;
            return 0;
         }
      
      /**
      Reserved for internal use.
      */
      public boolean isBankIdPresent()
         {
            return this.bankIdPresent;
         }
      
      /**
      Reserved for internal use.
      */
      public int getAccountType()
         {
            return accountType;
         }
      
      /**
      Reserved for internal use.
      */
      public String getAccountNumber()
         {
            return accountNumber.getString();
         }
      
      /**
      Reserved for internal use.
      */
      public String getBankId()
         {
            return bankId.getString();
         }
      
      /**
      Reserved for internal use.
      */
      public String getEndDate()
         {
            // The raw date stays unformatted because writeRequest writes endDate as it is stored.
            return formatDate(endDateFormatted, endDate.getString());
         }
      
      /**
      Reserved for internal use.
      */
      public String getStartDate()
         {
            return formatDate(startDateFormatted, startDate.getString());
         }
      
      /**
      Reserved for internal use.
      */
      public String getCurrency()
         {
            return currency.getString();
         }
      
      /**
      Reserved for internal use.
      */
      public String getLedgerBalance()
         {
            return formatAmount(ledgerBalance.getString());
         }
      
      /**
      Reserved for internal use.
      */
      public String getAvailableBalance()
         {
            return formatAmount(availableBalance.getString());
         }
      
      /**
      Reserved for internal use.
      */
      public String getLedgerBalanceDate()
         {
            return formatDate(ledgerBalanceDateFormatted, ledgerBalanceDate.getString());
         }
      
      /**
      Reserved for internal use.
      */
      public String getAvailableBalanceDate()
         {
            return formatDate(availableBalanceDateFormatted, availableBalanceDate.getString());
         }
      
      /**
      Reserved for internal use.
      */
      public Vector getTransactions()
         {
            return transactions;
         }
      
      /**
      Reserved for internal use.
      */
      public Vector getClosings()
         {
            return closings;
         }
   
      /**
      Reserved for internal use.
      */
      private void initialize()
         throws Asn1Exception
         {
            setDefaults();
         }
      
      /**
      Reserved for internal use.
      Loads the request template for the current OFX version and request type 
      into the expander; the placeholders ~0~ to ~6~ are filled in by writeRequest.
      */
      private int writeRequestTemplate()
         throws Asn1Exception
         {
            // Versions not starting with "1" or "2", or request types other than 0 and 1, load no
            // template here. The version 1 statement-end template has no ~6~, so the image flag is
            // never written there.
            if(ofxVersion.startsWith("1"))
            
               {if(getRequestType() == 0) //REQUEST ACCOUNT STATMENT
                  expander.setTemplate(template("<STMTTRNRQ>\r\n" + 
                        "<TRNUID>~0~\r\n" + 
                        "<STMTRQ>\r\n" + 
                        "<BANKACCTFROM>\r\n" + 
                        "<BANKID>~1~\r\n" + 
                        "<ACCTID>~2~\r\n" + 
                        "<ACCTTYPE>~3~\r\n" + 
                        "</BANKACCTFROM>\r\n" + 
                        "<INCTRAN>\r\n" + 
                        "~4~~5~<INCLUDE>Y\r\n" + 
                        "</INCTRAN>\r\n" + 
                        "~6~</STMTRQ>\r\n" + 
                        "</STMTTRNRQ>\r\n"));
                  else if(getRequestType() == 1) //REQUEST ACCOUNT STATEMENT END
                     expander.setTemplate(template("<STMTENDTRNRQ>\r\n" + 
                        "<TRNUID>~0~\r\n" + 
                        "<STMTENDRQ>\r\n" + 
                        "<BANKACCTFROM>\r\n" + 
                        "<BANKID>~1~\r\n" + 
                        "<ACCTID>~2~\r\n" + 
                        "<ACCTTYPE>~3~\r\n" + 
                        "</BANKACCTFROM>\r\n" + 
                        "~4~~5~</STMTENDRQ>\r\n" + 
                        "</STMTENDTRNRQ>\r\n"));}
             //VERSION 2
                else if(ofxVersion.startsWith("2"))
                  
                  {if(getRequestType() == 0) //REQUEST ACCOUNT STATEMENT
                     expander.setTemplate(template("<STMTTRNRQ>\r\n" + 
                        "<TRNUID>~0~</TRNUID>\r\n" + 
                        "<STMTRQ>\r\n" + 
                        "<BANKACCTFROM>\r\n" + 
                        "<BANKID>~1~</BANKID>\r\n" + 
                        "<ACCTID>~2~</ACCTID>\r\n" + 
                        "<ACCTTYPE>~3~</ACCTTYPE>\r\n" + 
                        "</BANKACCTFROM>\r\n" + 
                        "<INCTRAN>\r\n" + 
                        "~4~~5~<INCLUDE>Y</INCLUDE>\r\n" + 
                        "</INCTRAN>\r\n" + 
                        "~6~</STMTRQ>\r\n" + 
                        "</STMTTRNRQ>\r\n"));
                     else if(getRequestType() == 1) //REQUEST ACCOUNT STATEMENT END
                        expander.setTemplate(template("<STMTENDTRNRQ>\r\n" + 
                           "<TRNUID>~0~</TRNUID>\r\n" + 
                           "<STMTENDRQ>\r\n" + 
                           "<BANKACCTFROM>\r\n" + 
                           "<BANKID>~1~</BANKID>\r\n" + 
                           "<ACCTID>~2~</ACCTID>\r\n" + 
                           "<ACCTTYPE>~3~</ACCTTYPE>\r\n" + 
                           "</BANKACCTFROM>\r\n" + 
                           "~4~~5~~6~</STMTENDRQ>\r\n" + 
                           "</STMTENDTRNRQ>\r\n"));}
         
            return 0;
         }
      
      /**
      Reserved for internal use.
      Returns the template that a statement of another account kind writes in place of the bank
      statement's; the bank statement writes it as it is.
      */
      protected String template(String bankTemplate)
         {
            return bankTemplate;
         }
      
      /**
      Reserved for internal use.
      Reads what a subclass's statement response holds beside the bank statement's elements. The
      cursor is on the response's CURDEF and is left there.
      */
      protected void readStatement()
         {
         }
      
      /**
      Reserved for internal use.
      */
      private void setDefaults()
         throws Asn1Exception
         {
         //reset all class variables
            setAccountNumber("");
            // Type 0 is CHECKING.
            setAccountType(0); 
            setBankId("");
            setEndDate("");
            setStartDate("");
            // By default an empty bank id fails validation.
            setBankIdPresent(true);
         
            clearAll();
         }
      
      /**
      Reserved for internal use.
      */
      @Override()
      public int clearAll()
         throws Asn1Exception
         {
            // Balances reset to "0" and dates to "", while parseResponse sets "" for a missing
            // AVAILBAL.
            ledgerBalance.assign("0");
            availableBalanceDate.assign("");
            availableBalance.assign("0");
            ledgerBalanceDate.assign("");
            currency.assign("");
            transactions.clear();
            closings.clear();
            return super.clearAll();
         }
      
      @Override()
      public void reset()
         throws Asn1Exception
         {
            setDefaults();
         
            super.reset();
         }
   
   //==============================================================
   // METHOD: validateRequiredFields()
   //
   // DESCRIPTION:
   //         This method is used to verify whether all the required fields are set prior 
   // to the server request for connection and it is private.
   //==============================================================
       
      private void validateRequiredFields()
         throws Asn1Exception 
         {
            // An empty bank id is allowed only while BankIdPresent is false.
            if(lengthOf(getBankId()) == 0)
               {
                  if(isBankIdPresent())
                  
                     throw new Asn1Exception(2000, "Missing required field: Bank Id is missing in the request.");
                  
               }
            
         
            if(lengthOf(getAccountNumber()) == 0)
            
               throw new Asn1Exception(2000, 
                        "Missing required field: Account Number is missing in the request.");
            
         
         }
   
   //==============================================================
   // METHOD: writeRequest(buf, wrap)
   //
   // DESCRIPTION:
   //         This method is used to write the request for the account into the buffer.
   //==============================================================
   
      @Override()
      public void writeRequest(TextBuffer buf, boolean wrap)
         {
            writeRequestTemplate();
         
            // Entry i fills placeholder ~i~ of the template.
            String[] values = new String[7];
            // A new transaction id is generated on every write.
            generateUid(transactionUid);
            values[0] = transactionUid.getString();
            values[1] = getBankId();
            values[2] = getAccountNumber();
            // Safe to index because setAccountType keeps the range of accountTypes, and parsing
            // assigns only matched indexes.
            values[3] = accountTypes[accountType];
         
            TextBuffer temp = new TextBuffer();
            //OMIT DTSTART IF DATE IS BLANK
            if(startDate.length() > 0)
            
               {temp.assign("<DTSTART>");
               temp.appendString(startDate.getString());
               // Version 1 leaves elements unclosed; only version 2 adds the end tag.
               if(ofxVersion.startsWith("2"))
                  temp.appendString("</DTSTART>");
               temp.appendString("\r\n");}
            values[4] = temp.getString();
         
            temp = new TextBuffer();
            //OMIT DTEND IF DATE IS BLANK
            if(endDate.length() > 0)
            
               {temp.assign("<DTEND>");
               temp.appendString(endDate.getString());
               if(ofxVersion.startsWith("2"))
                  temp.appendString("</DTEND>");
               temp.appendString("\r\n");}
            values[5] = temp.getString();
         
            temp = new TextBuffer();
            // The image element differs by request type; other types leave ~6~ empty.
            if(isIncludeImages())
               
               {if(getRequestType() == 0)
                  {temp.assign("<INCTRANIMG>Y</INCTRANIMG>\r\n");}
                  else if(getRequestType() == 1)
                     {temp.assign("<INCSTMTIMG>Y</INCSTMTIMG>\r\n");}}
         
            values[6] = temp.getString();
         
         //Write Header
            if(wrap)
               buf.appendString("<" + messageSet + "MSGSRQV1>\r\n");
            expander.format(buf, values, values.length, !wrap);
         
         //Write Trailer
            if(wrap)
               buf.appendString("</" + messageSet + "MSGSRQV1>\r\n");
         }
      
      public int requestStatement()
         throws Asn1Exception 
         {
            // The type must be set before sending, because writeRequest chooses the template by
            // it.
            setRequestType(0); 
         
            validateRequiredFields();
         
            return send();
         }
      
      public int requestStatementEnd()
         throws Asn1Exception 
         {
            setRequestType(1); 
         
            validateRequiredFields();
         
            return send();
         }
      
      public int parseResponse()
         throws Asn1Exception 
         {
            int value = 0; 
         
            
            //VERSION 1
            if(response.hasPath(messageSet + "MSGSRSV1"))
               response.moveTo(messageSet + "MSGSRSV1"); 
             //VERSION 2
            else if(response.hasPath(messageSet + "MSGSRSV2"))
               response.moveTo(messageSet + "MSGSRSV2"); 
            // The request type is taken from the response, overriding the one used to send.
            if(response.hasPath(statementTag + "TRNRS/"))
               setRequestType(0); 
             else if(response.hasPath(statementTag + "ENDTRNRS/"))
               setRequestType(1); 
         
            TextBuffer fieldBuf; 
         
            fieldBuf = new TextBuffer(); 
            //STATEMENT TRANSACTION RESPONSES
            if(getRequestType() == 0)
            
               {if(compareText(response.getCurrentName(), statementTag + "TRNRS") != 0)
               
                  descend(statementTag + "TRNRS"); //ENTER "STMTTRNRS" TAG
                  else 
                     descend("/" + statementTag + "TRNRS"); 
            
            
               // Each later path is relative to the element read just before, so the order of
               // these reads matters.
               readField(currency, response, 
                  statementTag + "RS/CURDEF", 
                     true); //GET CURRENCY OF STATEMENT FOR THE ACCOUNT
               readStatement();
            
            
            //GET THE ACCOUNT TYPE
               TextBuffer accountTypeTxt = new TextBuffer(); 
            
               //GET ACCOUNT TYPE FROM DOCUMENT NAVIGATOR
               if(accountTypeTag == null)
                  response.moveTo("../" + accountTag + "/ACCTID");
               else if(response.hasPath("../BANKACCTFROM/ACCTTYPE2"))
                  readField(accountTypeTxt, response, 
                     "../BANKACCTFROM/ACCTTYPE2", 
                        true); 
                else
                  readField(accountTypeTxt, response, 
                     "../" + accountTag + "/" + accountTypeTag, 
                        true);
            
            //MATCH THE RECEIVED ACCOUNT TYPE AGAINST THE KNOWN TYPES
               for(int i = 0; i < accountTypes.length; i++)
               {
                  // Text matching no known type leaves accountType unchanged.
                  if(accountTypeTxt.equalsString(accountTypes[i])) 
                  {
                     accountType = i; 
                     break; 
                  }
               }
            
               readField(accountNumber, response, "../ACCTID", true); //GET ACCOUNT
               readField(ledgerBalance, response, "../../" + balanceTag + "/BALAMT", true);
               readField(ledgerBalanceDate, response, "../DTASOF", true);
            
            //AVAILBAL IS OPTIONAL IN THE RESPONSE
               if(response.hasPath("../../AVAILBAL/"))
                  
                  {readField(availableBalance, response, "../../AVAILBAL/BALAMT", true);
                  // This DTASOF sits next to AVAILBAL/BALAMT, so it is the available balance date,
                  // not the ledger one.
                  readField(availableBalanceDate, response, "../DTASOF", true);}
                else
                  
                  {availableBalance.assign("");
                  availableBalanceDate.assign("");}
            
            //assign transactions list
               if(response.hasPath("../../" + listTag))
                  
                  {
                     response.moveTo("../../" + listTag); 
                     readField(startDate, response, "DTSTART", true);
                     readField(endDate, response, "../DTEND", true);
                  
                     response.moveTo("..");
                     for(;;)
                     {
                        // Numbering continues from the list size: with 2 transactions already held
                        // the next lookup is STMTTRN[3]. clearAll empties the list, so a parse
                        // after it starts at STMTTRN[1].
                        fieldBuf.assign(transactionTag + "[");
                        fieldBuf.appendInt(transactions.size() + 1);
                        fieldBuf.appendString("]");
                     //stop when there is no further STMTTRN tag
                        if(!response.hasPath(fieldBuf.getString()))
                           return value;
                     
                     
                        StatementTransaction statementTransaction = new StatementTransaction(); //add transaction to the list
                        transactions.add(statementTransaction); 
                     
                        // The element just added, so reads go into the stored object.
                        statementTransaction = (StatementTransaction)transactions.lastElement();
                     //enter the STMTTRN tag     
                        response.moveTo(fieldBuf.getString());
                     
                        statementTransaction.read(response, this); 
                        // Back to the parent, so the next STMTTRN[n] path resolves from the same
                        // level.
                        response.moveTo("..");
                     }
                  
                  }
                
               return value; 
            
            
            }
            else if(getRequestType() == 1)
               {
               //MESSAGE FOR STATEMENT END REQUEST
            
                  if(compareText(response.getCurrentName(), statementTag + "ENDTRNRS") != 0) //enter "STMTENDTRNRS" tag
                  
                     descend(statementTag + "ENDTRNRS");
                  
                  else 
                     descend("/" + statementTag + "ENDTRNRS");
               
                  readField(currency, response, statementTag + "ENDRS/CURDEF", true); //currency
               
                  // The CLOSING[n] paths are looked up from this parent level.
                  response.moveTo("..");
                  for(;;)
                  {
                     // Numbering starts after closings already held. clearAll empties the list, so a
                     // parse after it starts at CLOSING[1].
                     fieldBuf.assign(closingTag + "[");
                     fieldBuf.appendInt(closings.size() + 1);
                     fieldBuf.appendString("]");
                     if(!response.hasPath(fieldBuf.getString()))
                        return value;
                     
                  
                     ClosingDetailCore closing = new ClosingDetailCore(); 
                     closings.add(closing); 
                  
                     closing = (ClosingDetailCore)closings.lastElement(); //enter CLOSING tag     
                  
                     response.moveTo(fieldBuf.getString());
                  
                     closing.read(response, this); 
                     // Back to the parent, so the next CLOSING[n] path resolves from the same
                     // level.
                     response.moveTo("..");
                  }
               }
         
            return value;
         }
      
   //==============================================================
   // METHOD: onConnectionStatus(status, code, server, protocol)
   //
   // ACCESSIBILITY: public
   //
   // PARAMETERS:
   //         status (String) - the connection status
   //         code (int) - the connection status code
   //         server (String) - the server info
   //         protocol (String) - the protocol info
   //         
   // DESCRIPTION:
   //         This method is used to notify the Application of the current connection 
   //status.  
   //==============================================================
      public void onConnectionStatus(String status, 
                                 int code, 
                                 String server, 
                                 String protocol)
         {
            // The protocol argument is not passed on.
            if(connectionListener != null)
            
               connectionListener.fireConnectionStatus(status, code, server);
         }
   
   //==============================================================
   // METHOD: onError(code, data)
   //
   // ACCESSIBILITY: public
   //
   // PARAMETERS:
   //         code (int) - the error code
   //         data (String) - the error information
   //         
   // DESCRIPTION:
   //         This method is used to notify the Application that the object has 
   //encountred an error.  
   //==============================================================
      public void onError(int code, String data)
         {
            if(connectionListener != null)
            
               connectionListener.fireError(code, data);
         }
   
      protected String config(OfxTag tag)
         throws Asn1Exception
         {
            // Get returns "True" or "False"; set reads the tag's boolean. Other names go to the
            // base class.
            if(tag.matches("BankIdPresent"))
            
               {if(tag.isGet())
                  
                  return (bankIdPresent) ? "True" : "False";
               
               
               bankIdPresent = tag.booleanValue();
               return "";}
         
            return super.config(tag);
         }
   }
