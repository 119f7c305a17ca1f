/*
 * Implements BillpaymentEventListener with empty callbacks, so connection, error, SSL, payee-sync
 * and payment-sync events are ignored unless a subclass overrides the ones it needs.
 */
package brivorix;

public class DefaultBillpaymentEventListener implements BillpaymentEventListener { 

  public void connectionStatus(BillpaymentConnectionStatusEvent event) {
  }
  public void error(BillpaymentErrorEvent event) {
  }
  public void SSLServerAuthentication(BillpaymentSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(BillpaymentSSLStatusEvent event) {
  }
  public void syncPayees(BillpaymentSyncPayeesEvent event) {
  }
  public void syncPayments(BillpaymentSyncPaymentsEvent event) {
  }

}
