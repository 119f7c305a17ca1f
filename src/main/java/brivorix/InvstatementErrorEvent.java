package brivorix;

/**
 * Information about errors during signon.
 */
@SuppressWarnings("serial")

public class InvstatementErrorEvent extends java.util.EventObject {

   /**
    * Package-private constructor, so only brivorix code fires this event.
    */
   InvstatementErrorEvent(Object source) {
      super(source);
   }

   /**
    * The error code.
    */
   public int errorCode = 0;

   /**
    * An error description.
    */
   public String description = null;

}
