/*
 * Callback contract that adds connection-status and error notifications to those inherited from
 * SslListener.
 */
package DraviVel;

public interface ClientListener extends SslListener
{
	public void fireConnectionStatus(String connectionEvent, int statusCode, String description);

	public void fireError(int errorCode, String description);



}
