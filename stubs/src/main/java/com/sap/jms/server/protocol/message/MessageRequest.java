/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * a stored message.
 */
package com.sap.jms.server.protocol.message;

public interface MessageRequest {
  String getJMSMessageID();
}
