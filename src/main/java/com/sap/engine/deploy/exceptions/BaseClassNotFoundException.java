package com.sap.engine.deploy.exceptions;

import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;

/**
 * A class the deploy tool's descriptor parsers name that neither the application's class loader
 * nor the primitive types give: its message is the deploy tool bundle's text for the key with its
 * arguments (the class name).
 */
public class BaseClassNotFoundException extends ClassNotFoundException {

  private static final long serialVersionUID = 1L;

  public BaseClassNotFoundException(String key, Object[] args) {
    super(text(key, args));
  }

  /** The text of the key in the deploy tool bundle; the key itself where the bundle has none. */
  private static String text(String key, Object[] args) {
    try {
      return LocalizableTextFormatter.formatString(DeployToolResourceAccessor.getResourceAccessor(), key, args);
    } catch (LocalizationException e) {
      return key;
    }
  }
}
