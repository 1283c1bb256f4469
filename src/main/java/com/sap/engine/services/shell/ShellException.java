/*
 * Wraps a localized shell error: the resource key given to the constructor is formatted through
 * the shell resource accessor, and getMessage returns that localized text.
 */
package com.sap.engine.services.shell;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

public class ShellException extends BaseException {

  public ShellException(String propertyName) {
    super(
      ShellResourceAccessor.category,
      500,
      ShellResourceAccessor.location,
      new LocalizableTextFormatter(ShellResourceAccessor.getResourceAccessor(), propertyName, null),
      null);
  }

  public String getMessage() {
    return super.getLocalizedMessage();
  }

}
