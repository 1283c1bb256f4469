/*
 * Stand-in for the SCA API's ServiceRuntimeException (the SCA API, org.renvanor.sca, is outside
 * code, partly in 001_org; this class is in no part): the unchecked exception the SCA runtime
 * reports a failed service call with, carrying its message and cause.
 */
package org.renvanor.sca;

public class ServiceRuntimeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ServiceRuntimeException(String message) {
    super(message);
  }

  public ServiceRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }

  public ServiceRuntimeException(Throwable cause) {
    super(cause);
  }
}
