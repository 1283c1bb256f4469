package com.sap.engine.services.appclient.exceptions;

import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;

import java.rmi.RemoteException;

/**
 * The <code>BaseRemoteException</code> represents a localized <code>RemoteException</code> of the
 * application client service (a client that cannot be started, stopped or found): its message is
 * the text of a key of the service's bundle with its arguments, its detail the cause.
 */
public class BaseRemoteException extends RemoteException {

  static final long serialVersionUID = 1L;

  public BaseRemoteException(String id) {
    super(text(id, null));
  }

  /**
   * A single argument is wrapped in a one-element array, so it fills placeholder {0} of the
   * message.
   */
  public BaseRemoteException(String id, Object p1) {
    super(text(id, new Object[] { p1 }));
  }

  public BaseRemoteException(String id, Throwable cause) {
    super(text(id, null), cause);
  }

  public BaseRemoteException(String id, Object p1, Throwable cause) {
    super(text(id, new Object[] { p1 }), cause);
  }

  /** The text of the key in the service's bundle; the key itself where the bundle has none. */
  private static String text(String id, Object[] p) {
    try {
      return LocalizableTextFormatter.formatString(AppClientResourceAccessor.getResourceAccessor(), id, p);
    } catch (LocalizationException e) {
      return id;
    }
  }
}
