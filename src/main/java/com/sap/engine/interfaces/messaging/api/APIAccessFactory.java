package com.sap.engine.interfaces.messaging.api;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Gives the messaging system's API to code inside the server. The messaging system binds its
 * {@link APIAccess} in the naming under {@link #JNDI_NAME} when it starts; the first call looks
 * it up and keeps it.
 */
public final class APIAccessFactory {

  /** The name the messaging system binds its APIAccess under. */
  public static final String JNDI_NAME = "com.sap.engine.interfaces.messaging.api";

  private static APIAccess apiAccess;

  private APIAccessFactory() {
  }

  /**
   * The messaging system's API.
   *
   * @throws IllegalStateException when the messaging system has not bound it (not started)
   */
  public static synchronized APIAccess getAPIAccess() {
    if (apiAccess == null) {
      try {
        apiAccess = (APIAccess) new InitialContext().lookup(JNDI_NAME);
      } catch (NamingException e) {
        throw new IllegalStateException("The messaging system API is not bound under " + JNDI_NAME + ": " + e, e);
      }
    }
    return apiAccess;
  }
}
