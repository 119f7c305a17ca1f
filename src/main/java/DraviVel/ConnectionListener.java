package DraviVel;

/**
 * Callbacks for per-host connection status changes and error codes.
 */
public interface ConnectionListener extends SslListener
{
	public void fireConnectionStatus(String hostname, int connectionStatus, String status);

	public void fireError(int errorCode, String cause);

}
