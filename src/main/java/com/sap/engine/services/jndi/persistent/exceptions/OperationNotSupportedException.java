package com.sap.engine.services.jndi.persistent.exceptions;

/**
 * An operation the naming service's contexts do not offer.
 */
public class OperationNotSupportedException extends javax.naming.OperationNotSupportedException {

  public static final String NOT_SUPPORT_SCHEMAS = "The naming service does not support schemas.";

  public static final String NOT_SUPPORT_FILTER_SEARCH = "The naming service does not support searches with a filter.";

  public OperationNotSupportedException(String message) {
    super(message);
  }
}
