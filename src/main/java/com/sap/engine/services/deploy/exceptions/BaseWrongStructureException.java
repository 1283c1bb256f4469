package com.sap.engine.services.deploy.exceptions;

/**
 * A deployment descriptor whose structure is wrong (a missing or unexpected element); its message
 * is the deploy service's text for the key.
 */
public class BaseWrongStructureException extends DSBaseException {

  private static final long serialVersionUID = 1L;

  public BaseWrongStructureException(String key, Object[] args) {
    super(key, args);
  }
}
