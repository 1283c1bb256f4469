package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Severity;

import javax.resource.spi.work.WorkRejectedException;

/**
 * The work manager's {@link WorkRejectedException}: a work that is not taken (its transaction is
 * already in use, its start timed out, the timeout manager is stopped). Its message is the text of
 * a key of the connector bundle ({@link ConnectorResourceAccessor}).
 */
public class BaseWorkRejectedException extends WorkRejectedException {

  private static final long serialVersionUID = 1L;

  /**
   * @param key key of the message in the connector bundle
   */
  public BaseWorkRejectedException(String key) {
    super(text(key));
  }

  /**
   * Writes this exception to the connector's category and location with severity error.
   */
  public void log() {
    ConnectorResourceAccessor.category.logThrowableT(Severity.ERROR, ConnectorResourceAccessor.location, getMessage(), this);
  }

  /** The text of the key in the connector bundle; the key itself where the bundle has none. */
  private static String text(String key) {
    try {
      return LocalizableTextFormatter.formatString(ConnectorResourceAccessor.getResourceAccessor(), key);
    } catch (LocalizationException e) {
      return key;
    }
  }
}
