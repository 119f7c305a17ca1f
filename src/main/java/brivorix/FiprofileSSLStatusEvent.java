/*
 * Carries one SSL status message to listeners; message starts as null.
 */
package brivorix;

public class FiprofileSSLStatusEvent extends java.util.EventObject {

    public String message = null;

    FiprofileSSLStatusEvent(Object source) {
        super(source);
    }//FiprofileSSLStatusEvent

}//FiprofileSSLStatusEvent
