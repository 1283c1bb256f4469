package com.sap.engine.interfaces.webservices.esp;

import java.util.Iterator;

/**
 * A named context of properties and sub-contexts that the web service runtime hands to the
 * protocols of a call (static, dynamic and persistable configuration).
 */
public interface ConfigurationContext {

  String getName();

  Object getProperty(String name);

  Object setProperty(String name, Object value);

  Object removeProperty(String name);

  /** The names of the properties. */
  Iterator properties();

  ConfigurationContext getSubContext(String name);

  /** Returns the sub-context of that name, creating it when there is none. */
  ConfigurationContext createSubContext(String name);

  ConfigurationContext removeSubContext(String name);

  /** The names of the sub-contexts. */
  Iterator subContexts();
}
