package com.sap.engine.services.security.remote.login;

import javax.security.auth.callback.NameCallback;

/**
 * A login module's name callback as it travels to a remote client: the client's handler fills it
 * as any NameCallback, and the name comes back with it.
 */
public class SerializableNameCallback extends NameCallback {

  static final long serialVersionUID = 1L;

  public SerializableNameCallback(NameCallback callback) {
    super(callback.getPrompt());
    if (callback.getDefaultName() != null) {
      setName(callback.getDefaultName());
    }
  }
}
