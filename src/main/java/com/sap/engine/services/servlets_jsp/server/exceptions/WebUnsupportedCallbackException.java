package com.sap.engine.services.servlets_jsp.server.exceptions;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * A login callback the web container cannot answer; the message is the text followed by its
 * arguments.
 */
public class WebUnsupportedCallbackException extends UnsupportedCallbackException {
  public static final String UNSUPPORTED_CALLBACK_CONSTANT = "Unsupported HTTP callback type";

  public WebUnsupportedCallbackException(String originalKey, Object[] parameters, Callback callback) {
    super(callback, text(originalKey, parameters));
  }

  private static String text(String key, Object[] parameters) {
    StringBuffer text = new StringBuffer(key);
    for (int i = 0; parameters != null && i < parameters.length; i++) {
      text.append(i == 0 ? ": " : ", ").append(parameters[i]);
    }
    return text.toString();
  }
}
