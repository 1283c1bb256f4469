package com.sap.engine.lib.security;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * A login context that the security provider hands out again once its user has closed it, so a
 * caller that checks a login and logs out closes it as well.
 */
public abstract class ReusableLoginContext extends LoginContext {

  protected ReusableLoginContext(String name, Subject subject, CallbackHandler handler, Configuration configuration) throws LoginException {
    super(name, subject, handler, configuration);
  }

  /**
   * Gives the context back to the provider for its next user.
   */
  public abstract void close();
}
