package com.sap.engine.services.webservices.espbase;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;

/**
 * A configuration context of the web services runtime: named properties and named sub-contexts,
 * in the order they were put. A sub-context made through {@link #createSubContext(String)} is of
 * the same kind as its parent and knows its parent.
 */
public class ConfigurationContextImpl implements ConfigurationContext {

  /** The kinds of contexts: the static configuration, what lives for one call, what is kept across hibernation. */
  public static final byte STATIC_MODE = 1;
  public static final byte DYNAMIC_MODE = 2;
  public static final byte PERSISTABLE_MODE = 3;

  private final String name;
  private final ConfigurationContext parent;
  private final byte mode;
  private final Map properties = new LinkedHashMap();
  private final Map subContexts = new LinkedHashMap();

  public ConfigurationContextImpl(String name, ConfigurationContext parent, byte mode) {
    this.name = name;
    this.parent = parent;
    this.mode = mode;
  }

  public String getName() {
    return name;
  }

  /**
   * The context this one is a sub-context of; null for a root context.
   */
  public ConfigurationContext getParent() {
    return parent;
  }

  /**
   * The kind of the context: STATIC_MODE, DYNAMIC_MODE or PERSISTABLE_MODE.
   */
  public byte getMode() {
    return mode;
  }

  public Object getProperty(String name) {
    return properties.get(name);
  }

  public Object setProperty(String name, Object value) {
    return properties.put(name, value);
  }

  public Object removeProperty(String name) {
    return properties.remove(name);
  }

  public Iterator properties() {
    return properties.keySet().iterator();
  }

  public ConfigurationContext getSubContext(String name) {
    return (ConfigurationContext) subContexts.get(name);
  }

  public ConfigurationContext createSubContext(String name) {
    ConfigurationContext sub = (ConfigurationContext) subContexts.get(name);
    if (sub == null) {
      sub = new ConfigurationContextImpl(name, this, mode);
      subContexts.put(name, sub);
    }
    return sub;
  }

  public ConfigurationContext removeSubContext(String name) {
    return (ConfigurationContext) subContexts.remove(name);
  }

  public Iterator subContexts() {
    return subContexts.keySet().iterator();
  }

  /**
   * Removes all properties and sub-contexts.
   */
  public void clear() {
    properties.clear();
    subContexts.clear();
  }
}
