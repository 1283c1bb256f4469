package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The configuration of a web service client call: named properties and named sub-contexts, which
 * are contexts of their own (a stub's "bindingConfig" and "featureConfig", a feature's context
 * under its name, an operation's "input" and "output"). A sub-context asked for is made when it
 * is not there, so callers can write into it at once; a context is defined once it holds a
 * property or a defined sub-context.
 */
public class PropertyContext {

  private final Hashtable properties = new Hashtable();
  private final Hashtable subContexts = new Hashtable();

  public PropertyContext() {
  }

  /**
   * Sets a property; a null value removes it.
   */
  public void setProperty(String key, Object value) {
    if (value == null) {
      properties.remove(key);
    } else {
      properties.put(key, value);
    }
  }

  public Object getProperty(String key) {
    return properties.get(key);
  }

  public void clearProperty(String key) {
    properties.remove(key);
  }

  /**
   * Returns the sub-context under this name, made empty when it is not there yet.
   */
  public synchronized PropertyContext getSubContext(String name) {
    PropertyContext result = (PropertyContext) subContexts.get(name);
    if (result == null) {
      result = new PropertyContext();
      subContexts.put(name, result);
    }
    return result;
  }

  /**
   * Puts a context under this name, replacing the one there; null removes it.
   */
  public void setSubContext(String name, PropertyContext context) {
    if (context == null) {
      subContexts.remove(name);
    } else {
      subContexts.put(name, context);
    }
  }

  /**
   * True when this context holds a property or a sub-context that is defined.
   */
  public boolean isDefined() {
    if (!properties.isEmpty()) {
      return true;
    }
    Enumeration e = subContexts.elements();
    while (e.hasMoreElements()) {
      if (((PropertyContext) e.nextElement()).isDefined()) {
        return true;
      }
    }
    return false;
  }

  public Enumeration getProperyKeys() {
    return properties.keys();
  }

  public Enumeration getSubcontextKeys() {
    return subContexts.keys();
  }

  /**
   * Removes every property and sub-context.
   */
  public void clear() {
    properties.clear();
    subContexts.clear();
  }
}
