package com.sap.engine.interfaces.wssec.login;

import javax.security.auth.login.LoginContext;

/**
 * Persists the login of the current user under a key (for instance the key of a message that is
 * processed later, in another thread) and resumes it from the key, the user and the hash.
 */
public interface PersistLoginUtility {

  LoginDataCollector persistLogin(byte[] key) throws Exception;

  /**
   * @throws SecurityException when the login cannot be resumed
   */
  LoginContext resumeLogin(byte[] key, String user, byte[] hash);
}
