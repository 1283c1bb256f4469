package com.sap.engine.services.webservices.wsnavigator.wsrm;

/**
 * The type of a reliable message in the messaging system, as the navigator shows it.
 */
public enum WSRMMessageType {
  CALL, DISPATCHER, RECEIVE, REQUEST, RESPONSE, RETURN, SEND
}
