package com.sap.engine.services.webservices.exceptions;

import com.sap.engine.services.webservices.exceptions.accessors.ServerResourceAccessor;
import com.sap.exception.BaseException;

/**
 * Thrown when a component of the web services server (a generator, a processor) cannot be
 * instantiated. The message is the server bundle's pattern of the key, with the arguments.
 */
public class BaseComponentInstantiationException extends BaseException {

  public BaseComponentInstantiationException(String patternKey, Object[] args, Throwable cause) {
    super(ServerResourceAccessor.getResourceAccessor(), patternKey, args, cause);
  }
}
