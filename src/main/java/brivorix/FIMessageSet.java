package brivorix;

import DraviVel.MessageSetInfo;

/**
 * 
 * This class represents the FIMessageSet object, as returned in the FIProfile object request. This
 * object identifies the OFX message sets supported by an FI server.
 * 
 */
public class FIMessageSet implements Cloneable {

  /**
   * Every getter reads straight through this object and copies nothing, so a change to the
   * delegate shows up in the getters.
   */
  private MessageSetInfo delegate = null;

  /**
   * Package-private, so code outside brivorix cannot build one directly. Instances come from
   * FIMessageSetList.wrap or from clone.
   */
  FIMessageSet(MessageSetInfo info) {
    delegate = info;
  }

  /**
   * Lets FIMessageSetList unwrap the set back to the MessageSetInfo that it stores.
   */
  MessageSetInfo getDelegate() {
    return delegate;
  }

  /**
   * Aggregate of this message set. This is a read-only property.
   */
  public String getAggregate() {
    return delegate.getAggregate();
  }


  /**
   * Indicates whether closing information is available. This is a read-only property.
   */
  public boolean getClosingInfoAvailability() {
    return delegate.getClosingInfoAvailability();
  }


  /**
   * Indicates whether a closing information image is available. This is a read-only property.
   */
  public boolean getClosingInfoImage() {
    return delegate.getClosingInfoImage();
  }


  /**
   * Language used for messages in this message set. This is a read-only property.
   */
  public String getLanguage() {
    return delegate.getLanguage();
  }

  /**
   * The type of message set. This is a read-only property.
   */
  public String getName() {
    return delegate.getName();
  }

  /**
   * Indicates whether recovery is supported for this message set. This is a read-only property.
   */
  public boolean getRecovery() {
    return delegate.getRecovery();
  }

  /**
   * Indicates whether refresh is supported for this message set. This is a read-only property.
   */
  public boolean getRefresh() {
    return delegate.getRefresh();
  }

  /**
   * Type of security needed to access the data of this message set. This is a read-only property.
   */
  public String getSecurityLevel() {
    return delegate.getSecurityLevel();
  }


  /**
   * Name of the service provider for this message set. This is a read-only property.
   */
  public String getServiceProvider() {
    return delegate.getServiceProvider();
  }

  /** Sign-on realm */
  public String getSignOnRealm() {
    return delegate.getSignOnRealm();
  }


  /**
   * Synchronization mode supported by an FI server for this message set. This is a read-only property.
   */
  public String getSyncMode() {
    return delegate.getSyncMode();
  }

  /**
   * Indicates whether transport security is used for this message set. This is a read-only property.
   */
  public boolean getTransportSecurity() {
    return delegate.getTransportSecurity();
  }

  /**
   * Indicates whether transaction images are available. This is a read-only property.
   */
  public boolean getTxImage() {
    return delegate.getTxImage();
  }

  /**
   * URL for the messages associated with this message set. This is a read-only property.
   */
  public String getURL() {
    return delegate.getURL();
  }

  /** Version of this message set */
  public String getVersion() {
    return delegate.getVersion();
  }

  /**
   * Wraps a clone of the delegate rather than the same object, so the two wrappers never share one
   * delegate instance.
   */
  public Object clone() throws CloneNotSupportedException {
    return new FIMessageSet((MessageSetInfo) delegate.clone());
  }

}
