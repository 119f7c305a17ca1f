package brivorix;

/** 
 * The event fired when connection state changed. 
*/ 
public class CcstatementConnectionStatusEvent  extends java.util.EventObject {

	public String connectionEvent; // Connection event.
	public int statusCode;// Status code.
	public String description;// Description for status code.

	/**
	 * Only this package creates the event. Fields start as null or 0 until they are filled in.
	 */
	CcstatementConnectionStatusEvent(Object source) {
		super(source);
		connectionEvent = null;
		statusCode = 0;
		description = null;
	}
}
