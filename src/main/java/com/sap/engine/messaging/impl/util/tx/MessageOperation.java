/*
 * Carries one message through the transaction operation interface so it can be queued like any
 * other operation and read back later. getMessage returns the exact reference given to the
 * constructor, which performs no null check.
 */
package com.sap.engine.messaging.impl.util.tx;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;

/**
 * Transaction operation holding a message; all transaction callbacks do nothing.
 */
public class MessageOperation implements TxOperation {

  private TransportableMessage message;

  public MessageOperation(TransportableMessage message) {
    this.message = message;
  }

  public void beforeCompletion() throws MessagingException {
  }

  public void commit(boolean txSyncCallback) {
  }

  public void rollback() {
  }

  public TransportableMessage getMessage() {
    return message;
  }

}
