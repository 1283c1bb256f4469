package com.sap.engine.services.webservices.wsnavigator.wsrm;

/**
 * The priority of a reliable message, as the navigator shows it.
 */
public enum WSRMMessagePriority {
  HIGH, NORMAL, LOW
}
