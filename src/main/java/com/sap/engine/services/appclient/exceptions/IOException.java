package com.sap.engine.services.appclient.exceptions;

import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.exception.io.SAPIOException;

/**
 * The <code>IOException</code> of the application client service: its message is the text of a
 * key of the service's bundle (<code>AppClientResourceAccessor</code>) with arguments.
 */
public class IOException extends SAPIOException {

  public IOException(String id, Object p[], Throwable cause) {
    super(AppClientResourceAccessor.getResourceAccessor(), id, p, cause);
  }

  public IOException(String id, Object p1, Throwable cause) {
    this(id, new Object[] { p1 }, cause);
  }

  public IOException(String id, Throwable cause) {
    this(id, null, cause);
  }

  public IOException(String id, Object p[]) {
    this(id, p, null);
  }

  public IOException(String id, Object p1) {
    this(id, new Object[] { p1 }, null);
  }
}
