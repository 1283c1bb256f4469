package com.sap.engine.services.webservices.exceptions;

import com.sap.engine.services.webservices.exceptions.accessors.ServerResourceAccessor;
import com.sap.exception.BaseException;

/**
 * Thrown when the configuration of a web service or web service client cannot be read or stored.
 * The message is the server bundle's pattern of the key, with the arguments.
 */
public class WSConfigurationException extends BaseException {

  public WSConfigurationException(String patternKey, Object[] args, Throwable cause) {
    super(ServerResourceAccessor.getResourceAccessor(), patternKey, args, cause);
  }
}
