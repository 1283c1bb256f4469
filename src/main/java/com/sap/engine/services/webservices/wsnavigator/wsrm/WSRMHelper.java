package com.sap.engine.services.webservices.wsnavigator.wsrm;

import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;

/**
 * What the web services navigator asks of reliable messaging about the messages it sent: their
 * data and status, and cancelling or resending them.
 */
public interface WSRMHelper {

  /**
   * The reliable messaging message ID of the message with that WS-Addressing message ID.
   */
  String getWSRMMessageID(String wsaMessageID);

  WSRMMessageData getMessageData(String msgID) throws TechnicalException;

  WSRMMessageStatus getMessageStatus(String msgID) throws TechnicalException;

  void cancelMessage(String msgID) throws TechnicalException;

  void resendMessage(String msgID) throws TechnicalException;
}
