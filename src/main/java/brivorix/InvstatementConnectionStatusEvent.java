package brivorix;

/**
 * Fired to indicate the changes in the connection to the OFX server.
 */
@SuppressWarnings("serial")

public class InvstatementConnectionStatusEvent extends java.util.EventObject {

   /**
    * The constructor is package-private, so only brivorix code creates the event; listeners just
    * read its fields.
    */
   InvstatementConnectionStatusEvent(Object source) {
      super(source);
   }

   /**
    * The connection event.
    */
   public String connectionEvent = null;

   /**
    * The status code.
    */
   public int statusCode = 0;

   /**
    * A description of the connection status event.
    */
   public String description = null;

}
