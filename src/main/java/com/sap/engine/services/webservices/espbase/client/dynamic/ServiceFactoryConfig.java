/*
 * Holds dynamic proxy factory settings as entries in a Hashtable, keyed by the string constants
 * declared here. The typed setters write under fixed keys and remove entries when given null,
 * because Hashtable cannot store null values. An unset setting therefore reads back as null.
 * setPropertyString and getPropertyString give the same access for any key, including keys that
 * have no typed accessor.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic;

import java.util.Hashtable;

public class ServiceFactoryConfig extends Hashtable {
  //dir to be used by the vendor specific factory to store temporary intermediate files
  // (e.g. Java source code compiled to Java binary class)
  public static final String TEMP_DIR = "DynamicProxy.TempDir";

  //additional application class path
  public static final String ADD_CLASSPATH = "DynamicProxy.ClassPath";

  // Proxy settigs
  public static final String INET_PROXY_HOST = "DynamicProxy.INetProxy.Host";
  /**
   * The port is kept as a String, matching the parameter type of setProxy.
   */
  public static final String INET_PROXY_PORT = "DynamicProxy.INetProxy.Port";

  public static final String INET_PROXY_BYPASS = "DynamicProxy.INetProxy.Bypass";
  /**
   * No typed setter here writes this key, so it is set only through setPropertyString or a direct
   * put.
   */
  public static final String INET_PROXY_BYPASS_LOCAL = "DynamicProxy.INetProxy.BypasLocal";

  // path to java compiler that should be used in order to compile the generated sources
  public static final String JAVAC_PATH = "DynamicProxy.Javac.path";
  public static final String ENTITY_RESOLVER = "DynamicProxy.EntityResolver";


  public static final String CLIENT_COMPONENT_FACTORY = "DynamicProxy.ComponentFactory";

  public static final String HTTP_USERNAME = "DynamicProxy.HTTPUserName";
  public static final String HTTP_USERPASS = "DynamicProxy.HTTPPassword";
  public static final String HTTP_PROXY_RESOLVER = "DynamicProxy.HTTPProxyResolver";

  public static final String GLOBAL_CLIENT_SETTINGS = "DynamicProxy.HTTPClientSettings";

  /**
   * A null argument clears the setting, since passing null to Hashtable.put would throw
   * NullPointerException.
   */
  public void setTemporaryDir(String temDir) {
    if (temDir == null) {
      this.remove(TEMP_DIR);
    }
    else {
      this.put(TEMP_DIR, temDir);
    }
  }

  /**
   * Returns null when unset. The cast throws ClassCastException if a non-String value was put
   * under this key through the plain Hashtable API.
   */
  public String getTemporaryDir() {
    return (String) this.get(TEMP_DIR);
  }

  public void setAdditionalClassPath(String addClassPath) {
    if (addClassPath == null) {
      this.remove(ADD_CLASSPATH);
    }
    else {
      this.put(ADD_CLASSPATH, addClassPath);
    }
  }


  public void setJavacPath(String javacPath) {
    if (javacPath == null) {
      this.remove(JAVAC_PATH);
    }
    else {
      this.put(JAVAC_PATH, javacPath);
    }
  }

  public String getAdditionalClassPath() {
    return (String) this.get(ADD_CLASSPATH);
  }


  /**
   * A null user also removes the password. A non-null user leaves any stored password unchanged.
   */
  public void setUser(String userName) {
    if (userName == null) {
      this.remove(HTTP_USERNAME);
      this.remove(HTTP_USERPASS);
      return;
    }
    this.put(HTTP_USERNAME, userName);
  }

  public void setPassword(String userPass) {
    if (userPass == null) {
      this.remove(HTTP_USERPASS);
      return;
    }
    this.put(HTTP_USERPASS, userPass);
  }

  public String getUser() {
    return (String) this.get(HTTP_USERNAME);
  }


  /**
   * Host and port are set or cleared as a pair: if either argument is null, both entries are
   * removed.
   */
  public void setProxy(String proxyHost, String proxyPort) {
    if ((proxyHost == null) || (proxyPort == null)) {
      this.remove(INET_PROXY_HOST);
      this.remove(INET_PROXY_PORT);
      return;
    }
    this.put(INET_PROXY_HOST, proxyHost);
    this.put(INET_PROXY_PORT, proxyPort);
  }

  public void setProxyBypass(String bypassNames) {
    if (bypassNames == null) {
      this.remove(INET_PROXY_BYPASS);
      return;
    }
    this.put(INET_PROXY_BYPASS, bypassNames);
  }

  /**
   * Reads keys that have no typed getter, such as HTTP_USERPASS. A null key throws
   * NullPointerException from Hashtable.get.
   */
  public String getPropertyString(String key) {
    return (String) this.get(key);
  }

  /**
   * A null key is ignored silently rather than raising an error, and a null value removes the
   * entry, as in the typed setters.
   */
  public void setPropertyString(String key, String value) {
    if (key == null) {
      return;
    }
    if (value == null) {
      this.remove(key);
    }
    else {
      this.put(key, value);
    }
  }
}
