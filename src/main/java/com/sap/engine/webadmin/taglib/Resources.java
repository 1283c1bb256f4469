/*
 * Loads three property files from the classpath root once, at class initialisation: a common
 * look-and-feel file and one for each of two browser types. getResource looks a key up in the
 * browser file for "NS" or "IE" first and then falls back to the common file. A shared Hashtable
 * also caches parsed resources under keys built from the browser type and the resource key.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class Resources {

  public static final String resource = "/lookfeel.properties";
  public static final String resource_IE = "/lookfeel_IE.properties";
  public static final String resource_NS = "/lookfeel_NS.properties";
  /**
   * A Hashtable is synchronized, and this one is shared by every request that uses it.
   */
  public static Hashtable resources = null;

  private static Properties props = null;
  private static Properties props_IE = null;
  private static Properties props_NS = null;

  static Class resourcesClass;

  static {
    props = new Properties();
    props_IE = new Properties();
    props_NS = new Properties();
    resources = new Hashtable();

    try{
      // A failure here leaves the common props empty, so getResource then returns null for every
      // key that the browser files lack.
      loadProperties(props, resource);
    } catch (Exception e){
    }

    try {
      // A failure loading a browser file, including a missing file, leaves that file's props empty
      // rather than stopping class initialisation.
      loadProperties(props_IE, resource_IE);
    } catch (Exception ioe) {
    }

    try {
      loadProperties(props_NS, resource_NS);
    } catch (Exception ioe) {
    }
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static void loadProperties(Properties p, String name) throws IOException {
    // The names begin with "/", so they resolve from the classpath root, and the Class object is
    // cached in resourcesClass after the first lookup.
    InputStream in = (resourcesClass == null ? (resourcesClass = loadClass("com.sap.engine.webadmin.taglib.Resources")) : resourcesClass).getResourceAsStream(name);
    try {
      p.load(in);
    } finally {
      // The stream is closed even when load throws.
      if (in != null) in.close();
    }
  }

  public static String getResource(String name, String browserType) {
    String res = null;
    // Example: with browserType "IE" and a key present only in the common file, props_IE gives
    // null, so the common value is returned. A null or other browser type goes straight to the
    // common file, and a key missing from every file gives null.
    if (browserType != null && browserType.equals("NS")) {
      res = props_NS.getProperty(name);
    } else if (browserType != null && browserType.equals("IE")) {
      res = props_IE.getProperty(name);
    }
    if (res == null) {
      res = props.getProperty(name);
    }

    return res;
  }

  public static void putParsedResource(String browserType, String key, Object value) {
    // Hashtable rejects null keys and values, so such calls are dropped instead of throwing.
    if (value == null || key == null) return;
    // For example, browser type "IE" and key "panel.begin.1" are stored as "IE.panel.begin.1", and
    // a null browser type gives a "null." prefix.
    resources.put(browserType + "." + key, value);
  }

  public static Object getParsedResource(String browserType, String key) {
    // Builds the same composite key as putParsedResource, so a lookup must pass the same browser
    // type.
    if (key != null)
      return resources.get(browserType + "." + key);
    else
      return null;
  }
}
