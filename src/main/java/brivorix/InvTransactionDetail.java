/*
 * Presents one InvestmentTransaction through its own getter names, each call delegating straight
 * to the wrapped object, so nothing is copied or cached. Several names differ from the underlying
 * ones: getDate reads the trade date, getDateSettle the settle date, and getTxType the type index.
 * The constructor is package-private, so instances are made inside this package, for example by
 * InvTransactionDetailList.wrap.
 */
package brivorix;

import DraviVel.InvestmentTransaction;

public class InvTransactionDetail implements Cloneable
{

  /**
   * Possible getTxType values: 0 to 20 for the listed kinds, and 255 for any other kind.
   */
  public static final int    ttBUYDEBT = 0;
  public static final int    ttBUYMF = 1;
  public static final int    ttBUYOPT = 2;
  public static final int    ttBUYOTHER = 3;
  public static final int    ttBUYSTOCK = 4;
  public static final int    ttCLOSUREOPT = 5;
  public static final int    ttINCOME = 6;
  public static final int    ttINVEXPENSE = 7;
  public static final int    ttJRNLFUND = 8;
  public static final int    ttJRNLSEC = 9;
  public static final int    ttMARGININTEREST = 10;
  public static final int    ttREINVEST = 11;
  public static final int    ttRETOFCAP = 12;
  public static final int    ttSELLDEBT = 13;
  public static final int    ttSELLMF = 14;
  public static final int    ttSELLOPT = 15;
  public static final int    ttSELLOTHER = 16;
  public static final int    ttSELLSTOCK = 17;
  public static final int    ttSPLIT = 18;
  public static final int    ttTRANSFERS = 19;
  public static final int    ttINVBANKTRAN = 20;
  public static final int    ttOTHER = 255;

  /**
   * Never checked for null; every getter dereferences it.
   */
  private InvestmentTransaction wrapped = null;
  
  InvTransactionDetail(InvestmentTransaction wrapped)
  {
    this.wrapped = wrapped;
  }
  
  /**
   * Lets InvTransactionDetailList.unwrap recover the underlying transaction.
   */
  InvestmentTransaction getWrapped()
  {
    return this.wrapped;
  }
  
  public java.lang.String getAggregate()
  {
    return wrapped.getAggregate();
  }
  
  public java.lang.String getDate()
  {
    return wrapped.getTradeDate();
  }
  
  public java.lang.String getDateSettle()
  {
    return wrapped.getSettleDate();
  }
  
  public java.lang.String getFITID()
  {
    return wrapped.getFitId();
  }
  
  public java.lang.String getMemo()
  {
    return wrapped.getMemo();
  }
  
  public java.lang.String getName()
  {
    return wrapped.getName();
  }
  
  public java.lang.String getSecurityId()
  {
    return wrapped.getSecurityId();
  }
  
  /**
   * Fund and security sub-accounts map to two separate getters on the wrapped object.
   */
  public java.lang.String getSubAccountFund()
  {
    return wrapped.getFundSubAccount();
  }
  
  public java.lang.String getSubAccountSec()
  {
    return wrapped.getSecSubAccount();
  }
  
  public java.lang.String getTotal()
  {
    return wrapped.getTotal();
  }
  
  /**
   * Returns the wrapped type index unchanged, to be compared with the tt constants above.
   */
  public int getTxType()
  {
    return wrapped.getTypeIndex();
  }
  
  public java.lang.String getTypeDescription()
  {
    return wrapped.getTypeName();
  }
  
  public java.lang.String getUnitPrice()
  {
    return wrapped.getUnitPrice();
  }
  
  public java.lang.String getUnits()
  {
    return wrapped.getUnits();
  }
  
  /**
   * Builds a new wrapper around wrapped.clone() rather than calling super.clone(), which would
   * keep the same wrapped reference.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return new InvTransactionDetail((InvestmentTransaction) wrapped.clone());
  }
  
}
