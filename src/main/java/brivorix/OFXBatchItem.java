package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.OfxRequest;

/**
 * Wraps one OfxRequest, and each accessor reads or writes that request directly.
 */
public class OFXBatchItem implements Cloneable {

  private OfxRequest item = null;

  public OFXBatchItem() {
    item = new OfxRequest();
  }

  /**
   * Keeps the given request as is and makes no copy, so this wrapper and the caller share it.
   */
  OFXBatchItem(OfxRequest item) {
    this.item = item;
  }

  OfxRequest getItem() {
    return item;
  }

  /**
   * The OFX request message.
   */
  public String getRequest() {
    return item.getRequest();
  }

  /**
   * An Asn1Exception from the request is rethrown as BrivoRixException.
   */
  public void setRequest(String request)
      throws BrivoRixException {
    try {
      item.parseRequest(request);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The OFX message type.
   */
  public String getRequestType() {
    return item.getRequestType();
  }

  /**
   * The unique ID for the batch item.
   */
  public String getRequestUID() {
    return item.getRequestUid();
  }

  /**
   * The OFX response message.
   */
  public String getResponse() {
    return item.getResponse();
  }

  public void setResponse(String response)
      throws BrivoRixException {
    try {
      item.setResponse(response);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Returns a new wrapper around the request's clone, never around this request.
   */
  public Object clone()
      throws CloneNotSupportedException {
    return new OFXBatchItem(
        (OfxRequest) item.clone());
  }

}
