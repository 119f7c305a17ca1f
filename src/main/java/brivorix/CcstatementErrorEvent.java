package brivorix;

/** 
 * Information about errors during ccStatement operations. 
*/ 
public class CcstatementErrorEvent  extends java.util.EventObject {

	public int errorCode;// Error code.
	public String description;// Error code description.

	/**
	 * Only this package creates the event. Fields start as 0 or null.
	 */
	CcstatementErrorEvent(Object source) {
		super(source);
		errorCode = 0;
		description = null;
	}
}
