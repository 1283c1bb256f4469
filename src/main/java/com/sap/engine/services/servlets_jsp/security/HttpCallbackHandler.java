/*
 * Declares a JAAS callback handler type for HTTP use; it restates CallbackHandler's handle method
 * and adds no other members.
 */
package com.sap.engine.services.servlets_jsp.security;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

public interface HttpCallbackHandler extends CallbackHandler {

  public void handle(Callback[] callbacks)
       throws IOException, UnsupportedCallbackException;

}
