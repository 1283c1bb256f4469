package com.sap.engine.services.security.exceptions;

import com.sap.tc.logging.Severity;

import java.util.Arrays;

/**
 * A failure of the security service (a login module's options it cannot read, a session it cannot
 * rebuild from a ticket, passwords that do not match), named by its message key, the values it
 * concerns and its cause; log() writes it to the service's category.
 */
public class BaseSecurityException extends SecurityException {

  private static final long serialVersionUID = 1L;

  public BaseSecurityException(String message) {
    super(message);
  }

  public BaseSecurityException(String message, Throwable cause) {
    super(message, cause);
  }

  public BaseSecurityException(String message, Object[] parameters, Throwable cause) {
    super(message + " " + Arrays.asList(parameters), cause);
  }

  public void log() {
    SecurityResourceAccessor.category.logThrowableT(Severity.ERROR, SecurityResourceAccessor.location, getMessage(), this);
  }
}
