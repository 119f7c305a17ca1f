/*
 * Reads one investment transaction from a parsed statement through an ElementCursor and keeps the
 * type and each field as text for the getters. read matches the current element's name against a
 * fixed table of 21 type codes. It then picks one of four layouts by which child paths exist and
 * copies fields through ValueWriter.writeField. The amount and date getters format through the
 * BaseRequest passed to read, so they return empty strings until read has run.
 */
package DraviVel;

public class InvestmentTransaction extends ValueWriter
{
    /**
     * These static tables are shared by all instances, and each constructor call refills both with
     * the same entries. Index i of typeCodes pairs with index i of typeDescriptions.
     */
    private static final String typeCodes[]         = new String[21];
    private static final String typeDescriptions[]  = new String[21];

    private TextBuffer          aggregate           = new TextBuffer();
    private TextBuffer          tradeDate           = new TextBuffer();
    private TextBuffer          tradeDateFormat     = new TextBuffer();
    private TextBuffer          settleDate          = new TextBuffer();
    private TextBuffer          settleDateFormat    = new TextBuffer();
    private TextBuffer          fitId               = new TextBuffer();
    private TextBuffer          memo                = new TextBuffer();
    private TextBuffer          name                = new TextBuffer();
    private TextBuffer          securityId          = new TextBuffer();
    private TextBuffer          fundSubAccount      = new TextBuffer();
    private TextBuffer          secSubAccount       = new TextBuffer();
    private TextBuffer          total               = new TextBuffer();
    private TextBuffer          unitPrice           = new TextBuffer();
    private TextBuffer          units               = new TextBuffer();

    /**
     * 255 marks an OTHER or not-yet-read type.
     */
    private int                 typeIndex           = 255;
    private BaseRequest               request             = null;

    
    public InvestmentTransaction()
    {
        // i runs from 0 to 20, so the order below sets each type's index; for example BUYSTOCK
        // lands at 4 and INVBANKTRAN at 20.
        int  i = 0;

        typeCodes[i] = "BUYDEBT";                 
        typeDescriptions[i++] = "Buy debt security"; 
        typeCodes[i] = "BUYMF";                   
        typeDescriptions[i++] = "Buy mutual fund";
        typeCodes[i] = "BUYOPT";                  
        typeDescriptions[i++] = "Buy option";     
        typeCodes[i] = "BUYOTHER";                
        typeDescriptions[i++] = "Buy other security type";
        typeCodes[i] = "BUYSTOCK";                
        typeDescriptions[i++] = "Buy stock";           
        typeCodes[i] = "CLOSUREOPT";              
        typeDescriptions[i++] = "Close a position for an option";
        typeCodes[i] = "INCOME";                  
        typeDescriptions[i++] = "Investment income realized as cash into the investment account";
        typeCodes[i] = "INVEXPENSE";              
        typeDescriptions[i++] = "Misc. investment expense that is associated with a specific security";
        typeCodes[i] = "JRNLFUND";                
        typeDescriptions[i++] = "Journaling cash holdings between sub-accounts";
        typeCodes[i] = "JRNLSEC";                 
        typeDescriptions[i++] = "Journaling security holdings between sub-accounts";
        typeCodes[i] = "MARGININTEREST";          
        typeDescriptions[i++] = "Margin interest expense";
        typeCodes[i] = "REINVEST";                
        typeDescriptions[i++] = "Reinvestment of income";
        typeCodes[i] = "RETOFCAP";                
        typeDescriptions[i++] = "Return of capital";
        typeCodes[i] = "SELLDEBT";                
        typeDescriptions[i++] = "Sell debt security";   
        typeCodes[i] = "SELLMF";                  
        typeDescriptions[i++] = "Sell mutual fund";      
        typeCodes[i] = "SELLOPT";                 
        typeDescriptions[i++] = "Sell option";
        typeCodes[i] = "SELLOTHER";               
        typeDescriptions[i++] = "Sell other type of security";
        typeCodes[i] = "SELLSTOCK";               
        typeDescriptions[i++] = "Sell stock";   
        typeCodes[i] = "SPLIT";                   
        typeDescriptions[i++] = "Stock or Mutual Fund Split";
        typeCodes[i] = "TRANSFER";                
        typeDescriptions[i++] = "Transfer holdings";   
        typeCodes[i] = "INVBANKTRAN";                
        typeDescriptions[i++] = "Banking transaction";   
    }

    /**
     * Keeps the request so the formatting getters can use it after read returns.
     */
    public void read(ElementCursor pc, BaseRequest r)
    {
        TextBuffer      invTransType = new TextBuffer();

        request = r;
        // aggregate keeps the current element's markup, while only its name is used to pick the
        // type.
        aggregate.assign(pc.getCurrentMarkup());
        invTransType.assign(pc.getCurrentName());
        // Matching is case-insensitive and stops at the first hit. If no code matches, typeIndex
        // keeps its previous value, which is 255 on a fresh object.
        if (!invTransType.equalsIgnoreCase("OTHER")) {
            for (int i = 0; i < 21; ++i) {
                if (invTransType.equalsIgnoreCase(typeCodes[i])) {
                    typeIndex = i;
                    break;
                }
            }
        }
        else {
            typeIndex = 255;
        }
        // Buy and sell records nest the security and amounts under INVBUY or INVSELL, with the
        // transaction details one level deeper in INVTRAN. INVBUY is chosen when both exist.
        if(pc.hasPath("INVBUY") || pc.hasPath("INVSELL"))
        {
            if(pc.hasPath("INVBUY"))
            {
                pc.moveTo("INVBUY");
            }
            else
            {
                pc.moveTo("INVSELL");
            }
            readSecurity(pc);
            // Calls without a false argument treat the field as required; passing false marks it
            // optional, as in the last branch.
            ValueWriter.writeField(pc, "UNITS", units);
            ValueWriter.writeField(pc, "UNITPRICE", unitPrice);
            ValueWriter.writeField(pc, "TOTAL", total);
            ValueWriter.writeField(pc, "SUBACCTFUND", fundSubAccount);
            ValueWriter.writeField(pc, "SUBACCTSEC", secSubAccount);
            pc.moveTo("INVTRAN");
            ValueWriter.writeField(pc, "FITID", fitId);
            ValueWriter.writeField(pc, "DTTRADE", tradeDate);
            ValueWriter.writeField(pc, "DTSETTLE", settleDate, false);
            ValueWriter.writeField(pc, "MEMO", memo, false);
            // Climbs out of INVTRAN and then out of INVBUY or INVSELL.
            pc.moveTo("../..");
        }
        else if(pc.hasPath("INVTRAN"))
        {
            // Here INVTRAN sits directly under the current element and the amounts sit beside it,
            // so they are read after moving back up.
            pc.moveTo("INVTRAN");
            ValueWriter.writeField(pc, "FITID", fitId);
            ValueWriter.writeField(pc, "DTTRADE", tradeDate);
            ValueWriter.writeField(pc, "DTSETTLE", settleDate, false);
            ValueWriter.writeField(pc, "MEMO", memo, false);
            pc.moveTo("..");
            ValueWriter.writeField(pc, "UNITS", units, false);
            ValueWriter.writeField(pc, "SUBACCTSEC", secSubAccount, false);
            ValueWriter.writeField(pc, "TOTAL", total, false);
            ValueWriter.writeField(pc, "UNITPRICE", unitPrice, false);
            ValueWriter.writeField(pc, "SUBACCTFUND", fundSubAccount, false);
            readSecurity(pc);            
        }
        else if(pc.hasPath("STMTTRN"))
        {
            // Bank records put the posted date in tradeDate and TRNAMT in total, so getTradeDate
            // and getTotal serve them as well.
            pc.moveTo("STMTTRN");
            ValueWriter.writeField(pc, "DTPOSTED", tradeDate);
            ValueWriter.writeField(pc, "FITID", fitId);
            ValueWriter.writeField(pc, "MEMO", memo, false);
            ValueWriter.writeField(pc, "NAME", name, false);
            ValueWriter.writeField(pc, "TRNAMT", total);
            pc.moveTo("..");
            // SUBACCTFUND is read from the outer element after leaving STMTTRN.
            ValueWriter.writeField(pc, "SUBACCTFUND", fundSubAccount);
        }
        else {
            //----------------------------------------------------------------------------------------------------
            // Other transactions: the security and amount fields are all optional.
            //----------------------------------------------------------------------------------------------------
            readSecurity(pc);
            // Unlike the other branches, no child element is entered first.
            ValueWriter.writeField(pc, "UNITS", units, false);
            ValueWriter.writeField(pc, "TOTAL", total, false);
            ValueWriter.writeField(pc, "UNITPRICE", unitPrice, false);
            ValueWriter.writeField(pc, "SUBACCTFUND", fundSubAccount, false);
            ValueWriter.writeField(pc, "SUBACCTSEC", secSubAccount, false);
        }
    }

    /**
     * For example, a type of CUSIP and an id of 123 give "CUSIP:123". Without a SECID child,
     * securityId is not touched.
     */
    private void readSecurity(ElementCursor pc)
    {
        //-----------------------------------------------------------------------------------------
        // The security id is stored as "<type>:<id>"
        //-----------------------------------------------------------------------------------------
        if(pc.hasPath("SECID"))
        {
            ValueWriter.writeField(pc, "SECID/UNIQUEIDTYPE", securityId);
            securityId.appendString(":");
            ValueWriter.writeField(pc, "UNIQUEID", securityId, true, false);
            pc.moveTo("..");
        }
    }

    /**
     * Returns 0 to 20 for a matched code, or 255.
     */
    public int getTypeIndex()
    {
        return typeIndex;
    }
    public String getAggregate()
    {
        return aggregate.getString();
    }

    public String getFitId()
    {
        return fitId.getString();
    }

    public String getMemo()
    {
        return memo.getString();
    }

    public String getName()
    {
        return name.getString();
    }

    public String getSecurityId()
    {
        return securityId.getString();
    }

    public String getFundSubAccount()
    {
        return fundSubAccount.getString();
    }

    public String getSecSubAccount()
    {
        return secSubAccount.getString();
    }

    public String getUnitPrice()
    {
        return unitPrice.getString();
    }

    public String getUnits()
    {
        return units.getString();
    }

    public String getTotal()
    {
        if (request == null) {
            return "";
        }
        return request.formatAmount(total.getString());
    }

    public String getTradeDate()
    {
        if (request == null) {
            return "";
        }
        return request.formatDate(tradeDateFormat, tradeDate.getString());
    }

    public String getSettleDate()
    {
        if (request == null) {
            return "";
        }
        return request.formatDate(settleDateFormat, settleDate.getString());
    }

    public String getTypeName()
    {
        // Any value other than 255 was set by read and is an index from 0 to 20.
        if (typeIndex == 255) {
            return "Other";
        }
        return typeDescriptions[typeIndex];
    }
}
