/*
 * Loads the "Services" resource bundle for the default locale once, during class initialization,
 * and serves its strings by key. getResourceString returns the caller's default both when the
 * bundle failed to load and when a key is missing, so lookups never throw
 * MissingResourceException.
 */
package com.sap.engine.services.adminadapter.gui.descriptors;

import com.sap.tc.logging.Location;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ServiceSettings {

  private static ResourceBundle resources = null;
  static Class serviceSettingsClass;
  /**
   * Declared before the static block because static initializers run in textual order, so the
   * logger already exists if the bundle lookup below fails.
   */
  private static final Location location = Location.getLocation(serviceSettingsClass==null ? (serviceSettingsClass=loadClass("com.sap.engine.services.adminadapter.gui.descriptors.ServiceSettings")) : serviceSettingsClass);

  static {
    try {
      resources = ResourceBundle.getBundle("Services", Locale.getDefault());
    } catch (MissingResourceException mre) {
      location.traceThrowableT(300, "Resource bundle  \"Services\" not found.", mre);
    } 
  }
  
  public static String getResourceString(String name, String def) {
    // A null bundle means loading failed at class initialization, so every key falls back to the
    // default.
    if (resources == null) {
      return def;
    }
    String str = null;
    try {
      str = resources.getString(name);
    } catch (MissingResourceException e) {
      str = def;
    }
    return str;
  }
  
  /**
   * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so the call can
   * sit inside a static field initializer.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
