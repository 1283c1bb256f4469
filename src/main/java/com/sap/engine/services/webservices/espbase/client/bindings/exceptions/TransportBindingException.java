package com.sap.engine.services.webservices.espbase.client.bindings.exceptions;

import java.rmi.RemoteException;

import com.sap.engine.services.webservices.exceptions.accessors.ServerResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

/**
 * Thrown when the transport binding of a client call cannot send the message or read the
 * response. It is a RemoteException, as the proxies of the call declare. The message is the
 * server bundle's pattern of the key with the parameters, which callers can read again.
 */
public class TransportBindingException extends RemoteException {

  private final Object[] params;

  public TransportBindingException(String patternKey) {
    this(patternKey, null, (Object[]) null);
  }

  public TransportBindingException(String patternKey, Throwable cause, Object... params) {
    super(format(patternKey, params), cause);
    this.params = params;
  }

  /**
   * The parameters of the message; null when there are none.
   */
  public Object[] getParams() {
    return params;
  }

  private static String format(String patternKey, Object[] params) {
    try {
      return LocalizableTextFormatter.formatString(ServerResourceAccessor.getResourceAccessor(), patternKey, params);
    } catch (Exception e) {
      return patternKey + (params == null ? "" : " " + java.util.Arrays.asList(params));
    }
  }
}
