package com.sap.engine.services.webservices.espbase.client.dynamic;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

/** 
 * Received server fault and technical error. This exception should be thrown only by the Generic classes of the runtime.
 * So generated code has no need to catch it. It can be processed elsewhere.
 */
public class WebServiceException extends RemoteException {
  /**
   * Fault details travel alongside the cause. For a technical error that is not a server fault,
   * these may be null.
   */
  private String faultName;
  private Object content;
  private QName contentType;

  /**
   * The cause goes to RemoteException and is kept there, not in this class.
   */
  public WebServiceException(String msg, Throwable cause, String faultName, Object content, QName contentType) {
    super(msg, cause);
    this.faultName = faultName;
    this.content = content;
    this.contentType = contentType;
  }

  public QName getContentType() {
    return contentType;
  }

  public Object getContent() {
    return content;
  }

  public String getFaultName() {
    return faultName;
  }
}
