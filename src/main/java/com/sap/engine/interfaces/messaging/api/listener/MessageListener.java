package com.sap.engine.interfaces.messaging.api.listener;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 * Receives the messages delivered to a connection.
 */
public interface MessageListener extends MSListener {

  void onMessage(Message message) throws MessagingException;
}
