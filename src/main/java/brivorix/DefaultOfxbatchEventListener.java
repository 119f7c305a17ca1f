/*
 * Implements OfxbatchEventListener with empty callbacks, so connection, error and SSL events are
 * ignored unless a subclass overrides them.
 */
package brivorix;

public class DefaultOfxbatchEventListener implements OfxbatchEventListener { 

  public void connectionStatus(OfxbatchConnectionStatusEvent event) {
  }
  public void error(OfxbatchErrorEvent event) {
  }
  public void SSLServerAuthentication(OfxbatchSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(OfxbatchSSLStatusEvent event) {
  }

}
