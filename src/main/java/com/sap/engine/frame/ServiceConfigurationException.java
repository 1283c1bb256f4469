/*
 * Signals a service configuration failure; each of the three constructors passes its location,
 * localizable text and root cause unchanged to ServiceException.
 */
package com.sap.engine.frame;

import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

public class ServiceConfigurationException extends ServiceException {
  public ServiceConfigurationException(Location loc, Throwable rootCause) {
    super(loc, rootCause);
  }
  public ServiceConfigurationException(Location loc, LocalizableText text) {
    super(loc, text);
  }
  public ServiceConfigurationException(Location loc, LocalizableText text, Throwable rootCause) {
    super(loc, text, rootCause);
  }
}
