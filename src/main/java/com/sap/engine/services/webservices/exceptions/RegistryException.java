package com.sap.engine.services.webservices.exceptions;

import com.sap.engine.services.webservices.exceptions.accessors.ServerResourceAccessor;
import com.sap.exception.BaseException;

/**
 * Thrown by the registries of the web services server when an element is registered twice or is
 * not registered. The message is the server bundle's pattern of the key, with the arguments.
 */
public class RegistryException extends BaseException {

  public RegistryException(String patternKey, Object[] args) {
    super(ServerResourceAccessor.getResourceAccessor(), patternKey, args);
  }
}
