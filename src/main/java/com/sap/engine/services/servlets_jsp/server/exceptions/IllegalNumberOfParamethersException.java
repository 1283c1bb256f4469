/*
 * An argument exception built from message keys. It adds the TOO_MANY_PARAMETERS_IN_REQUEST key,
 * and its constructors pass key, parameters and cause unchanged to WebIllegalArgumentException.
 */
package com.sap.engine.services.servlets_jsp.server.exceptions;

public class IllegalNumberOfParamethersException extends WebIllegalArgumentException {
  public static final String TOO_MANY_PARAMETERS_IN_REQUEST = "servlet_jsp_0630";

  public IllegalNumberOfParamethersException(String originalKey) {
    super(originalKey);
  }
  
  public IllegalNumberOfParamethersException(String originalKey, Object[] parameters) {
    super(originalKey,parameters);
  }

  public IllegalNumberOfParamethersException(String originalKey, Throwable throwable) {
    super(originalKey,throwable);
  }

  public IllegalNumberOfParamethersException(String originalKey, Object[] parameters, Throwable throwable) {
    super(originalKey,parameters,throwable);
  }
}
