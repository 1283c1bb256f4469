package com.sap.engine.lib.security;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers a login module's name and password callbacks with the user name and password given at
 * creation (a null password is an empty one); any other callback is unsupported.
 */
public class BasicPasswordCallbackHandler implements CallbackHandler {

  private final String user;
  private final char[] password;

  public BasicPasswordCallbackHandler(String user, String password) {
    this.user = user;
    this.password = (password == null) ? new char[0] : password.toCharArray();
  }

  public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
    for (int i = 0; i < callbacks.length; i++) {
      if (callbacks[i] instanceof NameCallback) {
        ((NameCallback) callbacks[i]).setName(user);
      } else if (callbacks[i] instanceof PasswordCallback) {
        ((PasswordCallback) callbacks[i]).setPassword(password);
      } else {
        throw new UnsupportedCallbackException(callbacks[i]);
      }
    }
  }
}
