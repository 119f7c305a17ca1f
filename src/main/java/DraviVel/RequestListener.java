package DraviVel;

/**
 * SignupRequest forwards connection status and errors through these callbacks.
 */
public interface RequestListener extends SslListener {

	void fireConnectionStatus(String message, int code, String line);

	void fireError(int repCode, String errorMessage);

}
