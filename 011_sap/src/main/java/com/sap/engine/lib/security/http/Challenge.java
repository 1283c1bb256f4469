package com.sap.engine.lib.security.http;

/**
 * Implementation of this interface are used to handle
 * HTTP Authentication challenges.
 */
public interface Challenge {

  /**
   * Set the realm of the HTTP Challenge.
   */
  public void setRealm(String realm);

  /**
   * Returns the realm of the HTTP Challenge.
   */
  public String getRealm();

  /**
   * Returns the Challenge in the WWW-Authenticate header compatible string representation
   */
  public String toString();
}
