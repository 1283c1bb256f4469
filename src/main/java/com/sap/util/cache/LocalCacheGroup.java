package com.sap.util.cache;

import com.sap.util.cache.exception.CacheException;
import com.sap.util.cache.util.Serializator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A group of elements of a LocalCacheRegion. Elements live until they are removed, their time
 * to live or absolute eviction time passes, or the group grows past the region's upper count
 * limit (then the least recently used goes). Calls that name a group act on that group of the
 * same region. Nothing is sent to other nodes, so the event and mode flags change nothing here.
 */
class LocalCacheGroup implements CacheFacade {

  private final LocalCacheRegion region;
  private final String name;
  private final Settings settings = new Settings();
  private final Set<String> children = new HashSet<String>();
  private final LinkedHashMap<String, Element> elements = new LinkedHashMap<String, Element>(16, 0.75f, true) {
    static final long serialVersionUID = 1L;

    protected boolean removeEldestEntry(Map.Entry<String, Element> eldest) {
      return size() > region.countLimit();
    }
  };

  LocalCacheGroup(LocalCacheRegion region, String name) {
    this.region = region;
    this.name = name;
  }

  private static final class Element {
    final Object value;
    final Map attributes;
    final long expires;

    Element(Object value, Map attributes, long expires) {
      this.value = value;
      this.attributes = attributes;
      this.expires = expires;
    }
  }

  private static final class Settings implements ElementConfiguration {
    private volatile long timeToLive = DEFAULT_TIME_TO_LIVE;
    private volatile long absEvictionTime = DEFAULT_ABS_EVICTION_TIME;

    public long getTimeToLive() {
      return timeToLive;
    }

    public long getAbsEvictionTime() {
      return absEvictionTime;
    }

    public void setTimeToLive(long timeToLive) {
      this.timeToLive = timeToLive;
    }

    public void setAbsEvictionTime(long absEvictionTime) {
      this.absEvictionTime = absEvictionTime;
    }
  }

  private long expiry() {
    long expires = Long.MAX_VALUE;
    long ttl = settings.getTimeToLive();
    if (ttl > 0) {
      expires = System.currentTimeMillis() + ttl;
    }
    long abs = settings.getAbsEvictionTime();
    if (abs > 0 && abs < expires) {
      expires = abs;
    }
    return expires;
  }

  /** The live element of the key; a timed out one is dropped. */
  private Element live(String key) {
    Element element = elements.get(key);
    if (element != null && element.expires <= System.currentTimeMillis()) {
      elements.remove(key);
      return null;
    }
    return element;
  }

  private void purge() {
    long now = System.currentTimeMillis();
    for (Iterator<Element> it = elements.values().iterator(); it.hasNext();) {
      if (it.next().expires <= now) {
        it.remove();
      }
    }
  }

  // CacheGroup

  public ElementConfigurationInfo getElementConfigurationInfo() {
    return settings;
  }

  public ElementConfiguration getElementConfiguration() {
    return settings;
  }

  public void put(String key, Object value) throws CacheException {
    put(key, value, (Map) null);
  }

  public void putBundle(Map values) throws CacheException {
    putBundle(values, (Map) null);
  }

  public void put(String key, Object value, boolean mode, boolean fireMode) throws CacheException {
    put(key, value, (Map) null);
  }

  public void put(String key, Object value, boolean mode, byte fireMode) throws CacheException {
    put(key, value, (Map) null);
  }

  public void putBundle(Map values, boolean mode, boolean fireMode) throws CacheException {
    putBundle(values, (Map) null);
  }

  public void putBundle(Map values, boolean mode, byte fireMode) throws CacheException {
    putBundle(values, (Map) null);
  }

  public synchronized void put(String key, Object value, Map attributes) throws CacheException {
    elements.put(key, new Element(value, attributes, expiry()));
  }

  public synchronized void putBundle(Map values, Map attributes) throws CacheException {
    for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      put((String) entry.getKey(), entry.getValue(), attributes);
    }
  }

  public void put(String key, Object value, Map attributes, boolean mode, boolean fireMode) throws CacheException {
    put(key, value, attributes);
  }

  public void put(String key, Object value, Map attributes, boolean mode, byte fireMode) throws CacheException {
    put(key, value, attributes);
  }

  public void putBundle(Map values, Map attributes, boolean mode, boolean fireMode) throws CacheException {
    putBundle(values, attributes);
  }

  public void putBundle(Map values, Map attributes, boolean mode, byte fireMode) throws CacheException {
    putBundle(values, attributes);
  }

  public synchronized void putAttributes(String key, Map attributes) throws CacheException {
    Element element = live(key);
    if (element == null) {
      throw new CacheException("No element " + key + " in cache group " + name);
    }
    elements.put(key, new Element(element.value, attributes, element.expires));
  }

  public synchronized void putAttributesBundle(Map attributesByKey) throws CacheException {
    for (Iterator it = attributesByKey.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      putAttributes((String) entry.getKey(), (Map) entry.getValue());
    }
  }

  public synchronized Object get(String key) {
    Element element = live(key);
    return element == null ? null : element.value;
  }

  public Object get(String key, boolean defaultOperations) {
    return get(key);
  }

  public synchronized Map getBundle(Set keys) {
    Map result = new HashMap();
    for (Iterator it = keys.iterator(); it.hasNext();) {
      String key = (String) it.next();
      Element element = live(key);
      if (element != null) {
        result.put(key, element.value);
      }
    }
    return result;
  }

  public Map getBundle(Set keys, boolean defaultOperations) {
    return getBundle(keys);
  }

  public synchronized Map getAttributes(String key) {
    Element element = live(key);
    return element == null ? null : element.attributes;
  }

  public Map getAttributes(String key, boolean defaultOperations) {
    return getAttributes(key);
  }

  public synchronized void clear() {
    elements.clear();
  }

  public synchronized void remove(String key) {
    elements.remove(key);
  }

  public synchronized void removeBundle(Set keys) {
    elements.keySet().removeAll(keys);
  }

  /** Removes the elements of the map's keys; a null map removes all elements. */
  public synchronized void remove(Map keys) {
    if (keys == null) {
      elements.clear();
    } else {
      elements.keySet().removeAll(keys.keySet());
    }
  }

  public void remove(String key, boolean defaultOperations, boolean fireEvent) {
    remove(key);
  }

  public void remove(String key, boolean defaultOperations, byte fireMode) {
    remove(key);
  }

  public void removeBundle(Set keys, boolean defaultOperations, boolean fireEvent) {
    removeBundle(keys);
  }

  public void removeBundle(Set keys, boolean defaultOperations, byte fireMode) {
    removeBundle(keys);
  }

  public void remove(Map keys, boolean defaultOperations, boolean fireEvent) {
    remove(keys);
  }

  public void remove(Map keys, boolean defaultOperations, byte fireMode) {
    remove(keys);
  }

  public synchronized boolean isEmpty() {
    purge();
    return elements.isEmpty();
  }

  public synchronized boolean containsKey(String key) {
    return live(key) != null;
  }

  public synchronized Set keySet() {
    purge();
    return new HashSet<String>(elements.keySet());
  }

  public synchronized Collection values() {
    purge();
    Collection result = new ArrayList(elements.size());
    for (Element element : elements.values()) {
      result.add(element.value);
    }
    return result;
  }

  public synchronized void addChild(String child) throws CacheException {
    children.add(child);
  }

  public synchronized void removeChild(String child) throws CacheException {
    children.remove(child);
  }

  public synchronized Set getChildren() throws CacheException {
    return new HashSet<String>(children);
  }

  public CacheRegion getCacheRegion() {
    return region;
  }

  public String getName() {
    return name;
  }

  // CacheFacade: the calls naming a group act on that group of the region

  public void put(String key, Object value, String regionName) throws CacheException {
    region.group(regionName).put(key, value);
  }

  public void putBundle(Map values, String regionName) throws CacheException {
    region.group(regionName).putBundle(values);
  }

  public void put(String key, Object value, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException {
    region.group(regionName).put(key, value);
  }

  public void put(String key, Object value, String regionName, boolean defaultOperations, byte fireMode) throws CacheException {
    region.group(regionName).put(key, value);
  }

  public void putBundle(Map values, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException {
    region.group(regionName).putBundle(values);
  }

  public void putBundle(Map values, String regionName, boolean defaultOperations, byte fireMode) throws CacheException {
    region.group(regionName).putBundle(values);
  }

  public void put(String key, Object value, Map attributes, String regionName) throws CacheException {
    region.group(regionName).put(key, value, attributes);
  }

  public void putBundle(Map values, Map attributes, String regionName) throws CacheException {
    region.group(regionName).putBundle(values, attributes);
  }

  public void put(String key, Object value, Map attributes, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException {
    region.group(regionName).put(key, value, attributes);
  }

  public void put(String key, Object value, Map attributes, String regionName, boolean defaultOperations, byte fireMode) throws CacheException {
    region.group(regionName).put(key, value, attributes);
  }

  public void putBundle(Map values, Map attributes, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException {
    region.group(regionName).putBundle(values, attributes);
  }

  public void putBundle(Map values, Map attributes, String regionName, boolean defaultOperations, byte fireMode) throws CacheException {
    region.group(regionName).putBundle(values, attributes);
  }

  public void remove(Map keys, String regionName) {
    region.group(regionName).remove(keys);
  }

  public void remove(Map keys, String regionName, boolean defaultOperations, boolean fireEvent) {
    region.group(regionName).remove(keys);
  }

  public void remove(Map keys, String regionName, boolean defaultOperations, byte fireMode) {
    region.group(regionName).remove(keys);
  }

  public void addChild(String parent, String child) throws CacheException {
    region.group(parent).addChild(child);
  }

  public void removeChild(String parent, String child) throws CacheException {
    region.group(parent).removeChild(child);
  }

  public Set getChildren(String regionName) throws CacheException {
    return region.group(regionName).getChildren();
  }

  /** Number of elements in all groups of the region. */
  public long getRegionSize() {
    long size = 0;
    for (LocalCacheGroup group : region.allGroups()) {
      synchronized (group) {
        group.purge();
        size += group.elements.size();
      }
    }
    return size;
  }

  /** Serialized size of the values of the region; values that do not serialize are not counted. */
  public long getRegionSizeInBytes() {
    long bytes = 0;
    for (LocalCacheGroup group : region.allGroups()) {
      for (Object value : group.values()) {
        try {
          bytes += Serializator.toByteArray(value).length;
        } catch (IOException e) {
          // not serializable: no size to count
        }
      }
    }
    return bytes;
  }

  /** Size of the keys of the region, two bytes a character. */
  public long getRegionKeysSizeInBytes() {
    long bytes = 0;
    for (LocalCacheGroup group : region.allGroups()) {
      for (Object key : group.keySet()) {
        bytes += 2L * ((String) key).length();
      }
    }
    return bytes;
  }

  public int getRegionCalculatedSize() throws IllegalArgumentException, IllegalAccessException {
    return (int) getRegionSize();
  }
}
