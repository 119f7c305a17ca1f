/*
 * Marker listener interface with no callback methods; it only extends EventListener.
 */
package brivorix;

import java.util.EventListener;

public interface OfxaggregateEventListener extends EventListener {

}
