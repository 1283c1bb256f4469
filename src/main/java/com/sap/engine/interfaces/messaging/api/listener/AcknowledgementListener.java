package com.sap.engine.interfaces.messaging.api.listener;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 * Receives the acknowledgement messages of a connection.
 */
public interface AcknowledgementListener extends MSListener {

  void onAcknowledgement(Message ackMessage) throws MessagingException;
}
