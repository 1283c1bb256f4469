package com.sap.engine.session;

/**
 * A root domain of that name already stands in the session context.
 */
public class DomainExistException extends CreateException {

  private static final long serialVersionUID = 1L;

  public DomainExistException(String msg) {
    super(msg);
  }

}
