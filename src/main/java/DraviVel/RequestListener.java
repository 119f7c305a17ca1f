package DraviVel;

/**
 * Callbacks for a request's connection status and errors. SignupRequest reports through ConnectionListener.
 */
public interface RequestListener extends SslListener {

	void fireConnectionStatus(String message, int code, String line);

	void fireError(int repCode, String errorMessage);

}
