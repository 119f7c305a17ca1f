package DraviVel;

/**
 * An HTTP authentication scheme that answers a server's challenge with a token.
 */
abstract class AuthMechanism
{
	/**
	 * No token.
	 */
	static final byte[] EMPTY = new byte[0];

	/**
	 * The token for the challenge; an empty challenge starts the exchange.
	 */
	public abstract byte[] authenticate(String host, String user, String domain, String password, String localHost, byte[] challenge);
}
