package brivorix;

import java.util.EventListener;

/**
 * Ofxbatch holds one listener, and adding another replaces it.
 */
public interface OfxbatchEventListener extends EventListener {
	public void connectionStatus(OfxbatchConnectionStatusEvent e);
	public void error(OfxbatchErrorEvent e);
	public void SSLServerAuthentication(OfxbatchSSLServerAuthenticationEvent e);
	public void SSLStatus(OfxbatchSSLStatusEvent e);
}
