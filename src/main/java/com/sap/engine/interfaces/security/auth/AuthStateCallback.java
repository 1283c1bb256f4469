package com.sap.engine.interfaces.security.auth;

import java.io.Serializable;

import javax.security.auth.callback.Callback;

/**
 * Tells a callback handler the state an authentication reached. Each state is one shared
 * instance, compared by identity.
 */
public final class AuthStateCallback implements Callback, Serializable {

  /** The authentication passed. */
  public static final AuthStateCallback PASSED = new AuthStateCallback("PASSED");

  /** The user logged out. */
  public static final AuthStateCallback LOGOUT_SUCCESSFUL = new AuthStateCallback("LOGOUT_SUCCESSFUL");

  private final String name;

  private AuthStateCallback(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }

  private Object readResolve() {
    return PASSED.name.equals(name) ? PASSED : LOGOUT_SUCCESSFUL;
  }
}
