package DraviVel;

/**
 * Receives connection status and error notifications.
 */

public interface StatusListener extends SslListener
{
    /**
     * Notifies the handler of an connection status change.
     * @param 	severity	The severity of the event.
     * @param	code		The status code of the event.
     * @param	message		The message of the status.
     */
    void fireConnectionStatus( String severity, int code, String message );
    
    /**
     * Notifies the handler of an error.
     * @param 	code		The error code of the event.
     * @param	message		The message of the event.
     */
    void fireError( int code, String message );

}
