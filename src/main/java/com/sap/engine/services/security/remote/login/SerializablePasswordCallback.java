package com.sap.engine.services.security.remote.login;

import javax.security.auth.callback.PasswordCallback;

/**
 * A login module's password callback as it travels to a remote client: the client's handler fills
 * it as any PasswordCallback, and the password comes back with it.
 */
public class SerializablePasswordCallback extends PasswordCallback {

  static final long serialVersionUID = 1L;

  public SerializablePasswordCallback(PasswordCallback callback) {
    super(callback.getPrompt(), callback.isEchoOn());
  }
}
