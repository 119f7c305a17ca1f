/*
 * Callback interface with one method per event type; each takes the matching event object, whose
 * public fields hold that event's data.
 */
package brivorix;

import java.util.EventListener;

public interface BillpaymentEventListener extends EventListener {
     
	   public void connectionStatus(BillpaymentConnectionStatusEvent event); 
	   public void error(BillpaymentErrorEvent event); 
	   public void SSLServerAuthentication(BillpaymentSSLServerAuthenticationEvent event); 
	   public void SSLStatus(BillpaymentSSLStatusEvent event); 
	   public void syncPayees(BillpaymentSyncPayeesEvent event); 
	   public void syncPayments(BillpaymentSyncPaymentsEvent event); 
	
}
