package com.sap.engine.session.data.share;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A table of data that the components of one class loader share within a client's context (see
 * {@link HashtableFactory}).
 */
public class Hashtable {

  private final ConcurrentHashMap<Object, Object> entries = new ConcurrentHashMap<Object, Object>();
  private final Class<?> type;

  Hashtable(Class<?> type) {
    this.type = type;
  }

  /**
   * @return the value stored before under the key, or null
   */
  public Object put(Object key, Object value) {
    if (!type.isInstance(value)) {
      throw new ClassCastException("The table holds " + type.getName() + " values, not " + value.getClass().getName());
    }
    return entries.put(key, value);
  }

  public Object get(Object key) {
    return entries.get(key);
  }

  int size() {
    return entries.size();
  }

}
