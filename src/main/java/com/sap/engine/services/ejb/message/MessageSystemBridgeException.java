package com.sap.engine.services.ejb.message;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.exception.BaseException;

/**
 * Thrown by a message system bridge when it cannot register a message-driven bean's listener;
 * the message is the EJB service's text of the key.
 */
public class MessageSystemBridgeException extends BaseException {

  public MessageSystemBridgeException(String key) {
    this(key, null, null);
  }

  public MessageSystemBridgeException(String key, Object[] args) {
    this(key, args, null);
  }

  public MessageSystemBridgeException(String key, Throwable nested) {
    this(key, null, nested);
  }

  public MessageSystemBridgeException(String key, Object[] args, Throwable nested) {
    super(EJBResourceAccessor.location, EJBResourceAccessor.getResourceAccessor(), key, args, nested);
  }

}
