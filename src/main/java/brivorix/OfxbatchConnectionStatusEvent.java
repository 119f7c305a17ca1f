package brivorix;

import java.util.EventObject;

/**
 * Ofxbatch.fireConnectionStatus fills these fields just before dispatch.
 */
public class OfxbatchConnectionStatusEvent extends EventObject {
	OfxbatchConnectionStatusEvent(Object source) {
		super(source);
	}
	public String connectionEvent = null;
	public int statusCode = 0;
	public String description = null;
}
