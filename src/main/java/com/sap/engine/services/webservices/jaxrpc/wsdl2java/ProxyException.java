package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

/**
 * The exception of a fault that a web service operation declares. The generated subclass wraps the
 * fault's content (of its getContentClass), which the transport binding reads from the fault's
 * detail and hands to the subclass's init; the message is the content's.
 */
public abstract class ProxyException extends Exception {

  public abstract Class getContentClass();

  public abstract String getMessageInternal();

  public String getMessage() {
    return getMessageInternal();
  }
}
