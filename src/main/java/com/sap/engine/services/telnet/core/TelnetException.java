/*
 * Exception type for the telnet service. Each constructor passes its arguments to
 * ServiceException, and the resource-id form builds localizable text from the telnet resource
 * accessor, filling in the given parameters.
 */
package com.sap.engine.services.telnet.core;

import com.sap.engine.frame.ServiceException;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;


public class TelnetException extends ServiceException {

  public TelnetException(Throwable rootCause) {
    super(rootCause);
  }

  public TelnetException(LocalizableText text) {
    super(text);
  }

  public TelnetException(LocalizableText text, Throwable rootCause) {
    super(text, rootCause);
  }

  public TelnetException(Category category, int severity, Location location, LocalizableText text, Throwable rootCause) {
    super(category, severity, location, text, rootCause);
  }

  public TelnetException(String resourceId, Object[] parameters, Exception rootCause) {
    super(new LocalizableTextFormatter(TelnetResourceAccessor.getInstance(), resourceId, parameters), rootCause);
  }
}
