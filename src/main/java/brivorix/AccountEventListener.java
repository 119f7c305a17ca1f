/*
 * Receives Account's four event kinds; a throwing handler other than error is reported back as an
 * error event with code -1.
 */
package brivorix;

import java.util.EventListener;

public interface AccountEventListener extends EventListener {
	public void connectionStatus(AccountConnectionStatusEvent e);
	public void error(AccountErrorEvent e);
	public void SSLServerAuthentication(AccountSSLServerAuthenticationEvent e);
	public void SSLStatus(AccountSSLStatusEvent e);
}
