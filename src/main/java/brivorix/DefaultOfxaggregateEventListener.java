/*
 * Declares an OfxaggregateEventListener implementation that adds no methods of its own.
 */
package brivorix;

public class DefaultOfxaggregateEventListener implements OfxaggregateEventListener { 

}
