package brivorix;

import java.util.EventObject;

/**
 * Carries one status message from Ofxbatch.fireSSLStatus.
 */
public class OfxbatchSSLStatusEvent extends EventObject {
	OfxbatchSSLStatusEvent(Object source) {
		super(source);
	}
	public String message = null;
}
