package brivorix;

/**
 * Information about the initiation of the SSL negotiation.
 */
@SuppressWarnings("serial")

public class InvstatementSSLStatusEvent extends java.util.EventObject {

   /**
    * Package-private constructor, so only brivorix code fires this event.
    */
   InvstatementSSLStatusEvent(Object source) {
      super(source);
   }

   /**
    * A message regarding the SSL negotiation.
    */
   public String message = null;

}
