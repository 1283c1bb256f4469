package com.sap.engine.services.webservices.wsnavigator.wsrm;

/**
 * The status of a reliable message in the messaging system, as the navigator shows it.
 */
public enum WSRMMessageStatus {
  DELIVERED, DELIVERING, FAILED, HOLDING, NON_DELIVERED, TO_BE_DELIVERED, WAITING
}
