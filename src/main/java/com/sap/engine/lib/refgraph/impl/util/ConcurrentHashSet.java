package com.sap.engine.lib.refgraph.impl.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set that many threads may read and change at once, kept as the key set of a
 * {@link ConcurrentHashMap}. Like the map it holds no null values, and its iterators never throw
 * ConcurrentModificationException.
 *
 * @param <V> not null values
 */
public class ConcurrentHashSet<V> extends AbstractSet<V> implements Serializable {

  private static final long serialVersionUID = 1L;

  private final ConcurrentHashMap<V, Boolean> map;

  public ConcurrentHashSet(int initialCapacity) {
    map = new ConcurrentHashMap<V, Boolean>(initialCapacity);
  }

  public ConcurrentHashSet(int initialCapacity, float loadFactor, int concurrencyLevel) {
    map = new ConcurrentHashMap<V, Boolean>(initialCapacity, loadFactor, concurrencyLevel);
  }

  public boolean add(V value) {
    return map.putIfAbsent(value, Boolean.TRUE) == null;
  }

  public boolean remove(Object value) {
    return map.remove(value) != null;
  }

  public boolean contains(Object value) {
    return map.containsKey(value);
  }

  public Iterator<V> iterator() {
    return map.keySet().iterator();
  }

  public int size() {
    return map.size();
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }

  public void clear() {
    map.clear();
  }
}
