/*
 * Declares the same connection-status and error callbacks on top of SslListener.
 */
package DraviVel;

public interface ConnectionListener extends SslListener
{
	public void fireConnectionStatus(String connectionEvent, int statusCode, String description);

	public void fireError(int errorCode, String description);

}
