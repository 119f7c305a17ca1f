/*
 * An error event carrying a numeric code and its description text.
 */
package brivorix;

import java.util.EventObject;

public class OfxbatchErrorEvent extends EventObject {
	OfxbatchErrorEvent(Object source) {
		super(source);
	}
	public int errorCode = 0;
	public String description = null;
}
