package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.tc.logging.Severity;

import javax.resource.spi.work.WorkCompletedException;

/**
 * The work manager's {@link WorkCompletedException}: a work that ended with an exception. Its
 * message is the text the work manager gives (the printed stack trace of the work's exception).
 */
public class BaseWorkCompletedException extends WorkCompletedException {

  private static final long serialVersionUID = 1L;

  /**
   * @param message the text of the failure
   */
  public BaseWorkCompletedException(String message) {
    super(message);
  }

  /**
   * Writes this exception to the connector's category and location with severity error.
   */
  public void log() {
    ConnectorResourceAccessor.category.logThrowableT(Severity.ERROR, ConnectorResourceAccessor.location, getMessage(), this);
  }
}
