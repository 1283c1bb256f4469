/*
 * Stand-in for the login context of the security service's login core (a sign-in service, not
 * rebuilt): a JAAS login context over the given configuration whose session logout logs the
 * subject out. It keeps the security sessions' expiration period (0: the sessions never expire),
 * which the session code reads.
 */
package com.sap.engine.services.security.login;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class FastLoginContext extends LoginContext {

  public static long sessionExpirationPeriod = 0;

  public FastLoginContext(String name, Subject subject, CallbackHandler handler, Configuration configuration)
      throws LoginException {
    super(name, subject, handler, configuration);
  }

  /** Logs the session's subject out and marks the session invalid. */
  public void logoutSession(SecuritySession session) throws LoginException {
    logout();
    session.setValid(false);
  }
}
