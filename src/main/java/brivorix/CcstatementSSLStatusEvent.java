package brivorix;

/** 
 * Shows the progress of the secure connection. 
*/ 
public class CcstatementSSLStatusEvent  extends java.util.EventObject {

	public String message;// A message from the SSL layer.

	/**
	 * Only this package creates the event. message starts null.
	 */
	CcstatementSSLStatusEvent(Object source) {
		super(source);
		message = null;
	}
}
