/*
 * Passes an error code and description to listeners; its constructor is package-private.
 */
package brivorix;

public class FiprofileErrorEvent extends java.util.EventObject {

    public int errorCode = 0;
    public String description = null;

    FiprofileErrorEvent(Object source) {
        super(source);
    }//FiprofileErrorEvent

}//FiprofileErrorEvent
