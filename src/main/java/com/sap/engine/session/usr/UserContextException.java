package com.sap.engine.session.usr;

/**
 * The user context cannot do what is asked (it has ended).
 */
public class UserContextException extends Exception {

  private static final long serialVersionUID = 1L;

  public UserContextException(String msg) {
    super(msg);
  }

}
