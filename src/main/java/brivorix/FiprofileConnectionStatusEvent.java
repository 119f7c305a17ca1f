/*
 * Carries one connection-status notification to listeners in public fields, starting with null
 * text and status code 0.
 */
package brivorix;

public class FiprofileConnectionStatusEvent extends java.util.EventObject {

    public String connectionEvent = null;
    public int statusCode = 0;
    public String description = null;

    FiprofileConnectionStatusEvent(Object source) {
        super(source);
    }//FiprofileConnectionStatusEvent

}//FiprofileConnectionStatusEvent
