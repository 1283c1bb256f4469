package com.sap.engine.services.webservices.exceptions.lib;

import com.sap.engine.services.webservices.exceptions.accessors.ServerResourceAccessor;
import com.sap.exception.io.SAPIOException;

/**
 * Thrown when a web services client connection through the dispatcher cannot be opened, or data
 * cannot be sent on it. It is an IOException, as the connection factory's methods declare. The
 * message is the server bundle's pattern of the key, with the arguments.
 */
public class WSConnectionException extends SAPIOException {

  public WSConnectionException(String patternKey, Object[] args) {
    super(ServerResourceAccessor.getResourceAccessor(), patternKey, args, null);
  }

  public WSConnectionException(String patternKey, Object[] args, Throwable cause) {
    super(ServerResourceAccessor.getResourceAccessor(), patternKey, args, cause);
  }
}
