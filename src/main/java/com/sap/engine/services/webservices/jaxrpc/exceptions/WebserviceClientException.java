package com.sap.engine.services.webservices.jaxrpc.exceptions;

import javax.xml.rpc.ServiceException;

/**
 * Thrown when a web service client (its service, proxies or configuration) cannot be made. The
 * message is the pattern of the key in the serialization bundle.
 */
public class WebserviceClientException extends ServiceException {

  public WebserviceClientException(String patternKey) {
    super(XmlUnmarshalException.text(patternKey, null));
  }

  public WebserviceClientException(String patternKey, Object... args) {
    super(XmlUnmarshalException.text(patternKey, args));
  }

  public WebserviceClientException(String patternKey, Throwable cause) {
    super(XmlUnmarshalException.text(patternKey, null), cause);
  }
}
