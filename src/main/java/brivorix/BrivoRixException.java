/*
 * Wraps an Asn1Exception as a checked exception that keeps its message and code, with the cause
 * set to the first throwable in its chain that isn't an Asn1Exception.
 */
package brivorix;

public class BrivoRixException extends Exception {

  private static Throwable rootCause(Throwable t) {

    while (t != null & t instanceof DraviVel.Asn1Exception)
      t = t.getCause();
    return t;
  }//rootCause

  private int code;

  public BrivoRixException(DraviVel.Asn1Exception asn1Ex) {
    super(asn1Ex.getMessage(),rootCause(asn1Ex));
    this.code = asn1Ex.getCode();
  }//BrivoRixException

  public int getCode() {
    return code;
  }//getCode

}//BrivoRixException
