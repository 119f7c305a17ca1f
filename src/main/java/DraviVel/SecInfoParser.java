/*
 * Reads one security information element from a cursor positioned on it, storing its type, asset
 * class, yield and the common SECINFO fields into text buffers for the getters. parse walks down
 * into child paths and returns to the starting element before finishing, so the cursor is left
 * where it started. The type index selects a label from tables filled by the constructor, with 255
 * standing for other information.
 */
package DraviVel;

public class SecInfoParser
  extends ValueWriter
{
  /**
   * Codes and labels share indexes, so index i of each describes the same type.
   */
  private static final String[] TYPE_CODES = new String[4];
  private static final String[] TYPE_LABELS = new String[4];
  /**
   * 255 marks OTHERINFO; a name matching no code leaves the previous value.
   */
  private int infoType = 255;
  private TextBuffer sectionPath = new TextBuffer();
  private TextBuffer assetClass = new TextBuffer();
  private TextBuffer fiid = new TextBuffer();
  private TextBuffer memo = new TextBuffer();
  private TextBuffer secName = new TextBuffer();
  private TextBuffer uniqueId = new TextBuffer();
  private TextBuffer ticker = new TextBuffer();
  private TextBuffer unitPrice = new TextBuffer();
  private TextBuffer yieldValue = new TextBuffer();
  
  public SecInfoParser()
  {
    int i = 0;
    TYPE_CODES[i] = "DEBTINFO";
    TYPE_LABELS[(i++)] = "Debt information";
    TYPE_CODES[i] = "MFINFO";
    TYPE_LABELS[(i++)] = "Mutual fund information";
    TYPE_CODES[i] = "OPTINFO";
    TYPE_LABELS[(i++)] = "Option information";
    TYPE_CODES[i] = "STOCKINFO";
    TYPE_LABELS[(i++)] = "Stock information";
  }
  
  public void parse(ElementCursor cursor)
  {
    TextBuffer elementName = new TextBuffer();
    sectionPath.assign(cursor.getCurrentPath());
    elementName.assign(cursor.getCurrentName());
    if (!elementName.equalsIgnoreCase("OTHERINFO"))
    {
      // The element name is compared case-insensitively against each code and the first match sets
      // the index.
      for (int i = 0; i < 4; i++) {
        if (elementName.equalsIgnoreCase(TYPE_CODES[i]))
        {
          infoType = i;
          break;
        }
      }
    }
    else
    {
      infoType = 255;
    }
    // The nested mutual fund asset class wins over a direct ASSETCLASS. The three ".." steps return
    // from that depth to the element the parser started on.
    if (cursor.hasPath("MFASSETCLASS/PORTION/ASSETCLASS"))
    {
      cursor.moveTo("MFASSETCLASS/PORTION/ASSETCLASS");
      assetClass.assign(cursor.getText());
      cursor.moveTo("../../..");
    }
    else
    {
      ValueWriter.writeField(cursor, "ASSETCLASS", assetClass, false);
    }
    ValueWriter.writeField(cursor, "YIELD", yieldValue, false);
    // The remaining fields sit under the SECINFO child, so the cursor moves there before reading
    // them.
    cursor.moveTo("SECINFO");
    ValueWriter.writeField(cursor, "FIID", fiid, false);
    ValueWriter.writeField(cursor, "MEMO", memo, false);
    ValueWriter.writeField(cursor, "SECNAME", secName);
    ValueWriter.writeField(cursor, "TICKER", ticker, false);
    ValueWriter.writeField(cursor, "UNITPRICE", unitPrice, false);
    // The unique ID is built as "type:id" from the two SECID children.
    cursor.moveTo("SECID/UNIQUEIDTYPE");
    uniqueId.assign(cursor.getText());
    uniqueId.appendString(":");
    cursor.moveTo("../UNIQUEID");
    uniqueId.appendString(cursor.getText());
    // From UNIQUEID, "../.." returns to SECINFO and the final ".." returns to the element where
    // parse began.
    cursor.moveTo("../..");
    cursor.moveTo("..");
  }
  
  public int getInfoType()
  {
    return infoType;
  }
  
  public String getSectionPath()
  {
    return sectionPath.getString();
  }
  
  public String getAssetClass()
  {
    return assetClass.getString();
  }
  
  public String getFiid()
  {
    return fiid.getString();
  }
  
  public String getMemo()
  {
    return memo.getString();
  }
  
  public String getSecName()
  {
    return secName.getString();
  }
  
  public String getUniqueId()
  {
    return uniqueId.getString();
  }
  
  public String getTicker()
  {
    return ticker.getString();
  }
  
  public String getUnitPrice()
  {
    return unitPrice.getString();
  }
  
  public String getYield()
  {
    return yieldValue.getString();
  }
  
  public String getInfoTypeName()
  {
    // 255 is checked first because it is not a valid index into the label table.
    if (infoType == 255) {
      return "Other information";
    }
    return TYPE_LABELS[infoType];
  }
}
