package com.sap.engine.interfaces.messaging.api.listener;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 * Receives the errors of a connection's asynchronous processing.
 */
public interface ExceptionListener extends MSListener {

  void onException(MessagingException exception);
}
