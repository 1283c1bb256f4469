/*
 * Looks up localized strings in the EJB1_1 resource bundle for the default locale, which is loaded
 * once at class initialization; if the bundle or a key is missing, the caller's default is
 * returned.
 */
package com.sap.engine.deploy.ejb.gui.additional;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BeanSettings{

  private static ResourceBundle resources;

  static {
    try {
      resources = ResourceBundle.getBundle("EJB1_1", Locale.getDefault());
    } catch (MissingResourceException mre) {
      resources = null;
    }
  }

  public static String getResourceString(String key, String defaultValue) {
    if (resources == null) return defaultValue;
    String value = null;
    try {
      value = resources.getString(key);
    } catch (MissingResourceException mre) {
      value = defaultValue;
    }
    return value;
  }
}
