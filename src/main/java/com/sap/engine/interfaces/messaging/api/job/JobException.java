package com.sap.engine.interfaces.messaging.api.job;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 * Thrown when a job of the messaging system cannot be read, stored, scheduled or run.
 */
public class JobException extends MessagingException {

  private static final long serialVersionUID = 1L;

  public JobException(String errorText) {
    super(errorText);
  }

  public JobException(String errorText, Exception nestedException) {
    super(errorText, nestedException);
  }

  public JobException(Exception nestedException) {
    super(nestedException);
  }
}
