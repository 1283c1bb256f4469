package com.sap.engine.services.security.remote.login;

import com.sap.engine.lib.security.PasswordChangeCallback;

/**
 * A login module's request for a new password as it travels to a remote client: the client's
 * handler fills it as any PasswordChangeCallback, and the new password comes back with it.
 */
public class SerializablePasswordChangeCallback extends PasswordChangeCallback {

  static final long serialVersionUID = 1L;

  public SerializablePasswordChangeCallback(PasswordChangeCallback callback) {
    super(callback.getPrompt(), callback.isEchoOn());
  }
}
