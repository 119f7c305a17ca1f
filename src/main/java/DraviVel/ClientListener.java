package DraviVel;

/**
 * Same callbacks as ConnectionListener: per-host connection status and error codes.
 */
public interface ClientListener extends SslListener
{
	public void fireConnectionStatus(String hostname, int connectionStatus, String status);

	public void fireError(int errorCode, String cause);



}
