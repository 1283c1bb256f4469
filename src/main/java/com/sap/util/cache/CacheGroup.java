package com.sap.util.cache;

import com.sap.util.cache.exception.CacheException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 *  This interface is a public cache access level, which includes complex operations in respect to
 *  tree data and filterable retrieval and removal of the data from the cache.
 */
public interface CacheGroup {
  /**
   * Returns ElementConfigurationInfo.
   *
   * @return ElementConfigurationInfo.
   */
  ElementConfigurationInfo getElementConfigurationInfo();

  /**
   * Gets the element configuration with which new elements are created by default.
   *
   * @return element configuration
   */
  ElementConfiguration getElementConfiguration();

  /**
   * Puts the value associated with the given key in the cacheable region.
   * The operation should be executed according to the initial configuration setup.
   *
   * @param key
   *          the key of the object. This key is used further to access the object.
   * @param value
   *          a value which is used by the region configuration and may not be null
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void put(String key, Object value) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region.
   * The operation should be executed according to the initial configuration setup.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void putBundle(Map values) throws CacheException;

  /**
   * Puts the value associated with the given key in the cacheable region with default attributes.
   * The operation should be executed according to the initial configuration setup.
   *
   * @param key
   *          the key of the object. This key is used further to access the object.
   * @param value
   *          a value which is used by the region configuration and may not be null
   * @param mode
   *          indicates whether the element state should be recovered before setting the value or not
   *          <p>
   *          if mode is sync or async or auto recovery is called if element is not existing or its state is invalid
   *          </p>
   * @param fireMode
   *          indicates in which modes a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void put(String key, Object value, boolean mode, boolean fireMode) throws CacheException;

  /**
   * Puts the value associated with the given key in the cacheable region with default attributes.
   * The operation should be executed according to the initial configuration setup.
   *
   * @param key
   *          the key of the object. This key is used further to access the object.
   * @param value
   *          a value which is used by the region configuration and may not be null
   * @param mode
   *          indicates whether the element state should be recovered before setting the value or not
   *          <p>
   *          if mode is sync or async or auto recovery is called if element is not existing or its state is invalid
   *          </p>
   * @param fireMode
   *          indicates in which modes a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void put(String key, Object value, boolean mode, byte fireMode) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region with default attributes.
   * The operation should be executed according to the initial configuration setup.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param mode
   *          indicates whether elements state should be recovered before setting a value or not
   *          <p>
   *          if mode is sync or async or auto recovery is called if element is not existing or its state is invalid
   *          </p>
   * @param fireMode
   *          indicates in which modes a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void putBundle(Map values, boolean mode, boolean fireMode) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region with default attributes.
   * The operation should be executed according to the initial configuration setup.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param mode
   *          indicates whether elements state should be recovered before setting a value or not
   *          <p>
   *          if mode is sync or async or auto recovery is called if element is not existing or its state is invalid
   *          </p>
   * @param fireMode
   *          indicates in which modes a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void putBundle(Map values, boolean mode, byte fireMode) throws CacheException;

  /**
   * Puts the value associated with the given key in the cacheable region with predefined
   * attributes.
   * <p>
   * An attributes map should contain only attributes known by the region configuration.
   * Null values in the attributes map are not allawed for provided attributes. If the map
   * does not contain some of the attributes then the default or predefined for the given
   * parameters values of the adit configuration are used.
   *
   * @param key
   *          the key of the object. This key is used further to access the object.
   * @param value
   *          a value which is used by the region configuration and may not be null
   * @param attributes
   *          a map of per item attributes
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void put(String key, Object value, Map attributes) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region with predefined
   * attributes.
   * <p>
   * Null values in the attributes map are not allawed for provided attributes. If the map
   * does not contain some of the attributes then the default or predefined for the given
   * parameters values of the adit configuration are used.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param attributes
   *          a Map of per item attributes
   *          keys are the keys from elements param and values are Maps of attributes for the element
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void putBundle(Map values, Map attributes) throws CacheException;

  /**
   * Puts the value associated with the given key in the cacheable region with predefined
   * attributes.
   * <p>
   * An attributes map should contain only attributes known by the region configuration.
   * Null values in the attributes map are not allawed for provided attributes. If the map
   * does not contain some of the attributes then the default or predefined for the given
   * parameters values of the adit configuration are used.
   *
   * @param key
   *          the key of the object. This key is used further to access the object.
   * @param value
   *          a value which is used by the region configuration and may not be null
   * @param attributes
   *          a map of per item attributes
   * @param mode
   *          indicates whether the element state should be recovered before setting the value or not
   *          <p>
   *          if mode is sync or async or auto recovery is called if element is not existing or its state is invalid
   *          </p>
   * @param fireMode
   *          indicates in which modes a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void put(String key, Object value, Map attributes, boolean mode, boolean fireMode) throws CacheException;

  /**
   * Puts the value associated with the given key in the cacheable region with predefined
   * attributes.
   * <p>
   * An attributes map should contain only attributes known by the region configuration.
   * Null values in the attributes map are not allawed for provided attributes. If the map
   * does not contain some of the attributes then the default or predefined for the given
   * parameters values of the adit configuration are used.
   *
   * @param key
   *          the key of the object. This key is used further to access the object.
   * @param value
   *          a value which is used by the region configuration and may not be null
   * @param attributes
   *          a map of per item attributes
   * @param mode
   *          indicates whether the element state should be recovered before setting the value or not
   *          <p>
   *          if mode is sync or async or auto recovery is called if element is not existing or its state is invalid
   *          </p>
   * @param fireMode
   *          indicates in which modes a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void put(String key, Object value, Map attributes, boolean mode, byte fireMode) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region with predefined
   * attributes.
   * <p>
   * An attributes map should contain only attributes known by the region configuration.
   * Null values in the attributes map are not allowed for provided attributes. If the map
   * does not contain some of the attributes then the default or predefined for the given
   * parameters values of the adit configuration are used.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param attributes
   *          a Map of per item attributes
   *          keys are the keys from elements param and values are Maps of attributes for the element
   * @param mode
   *          indicates whether elements state should be recovered before setting a value or not
   *          <p>
   *          if mode is sync or async or auto recovery is called if element is not existing or its state is invalid
   *          </p>
   * @param fireMode
   *          indicates in which modes a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void putBundle(Map values, Map attributes, boolean mode, boolean fireMode) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region with predefined
   * attributes.
   * <p>
   * An attributes map should contain only attributes known by the region configuration.
   * Null values in the attributes map are not allowed for provided attributes. If the map
   * does not contain some of the attributes then the default or predefined for the given
   * parameters values of the adit configuration are used.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param attributes
   *          a Map of per item attributes
   *          keys are the keys from elements param and values are Maps of attributes for the element
   * @param mode
   *          indicates whether elements state should be recovered before setting a value or not
   *          <p>
   *          if mode is sync or async or auto recovery is called if element is not existing or its state is invalid
   *          </p>
   * @param fireMode
   *          indicates in which modes a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void putBundle(Map values, Map attributes, boolean mode, byte fireMode) throws CacheException;

  /**
   * Merges two element attribute maps.
   * If some attributes are defined in the new attributes map and not availble for the element
   * then a putValueOperation is called.
   * <p>
   * An attributes map should contain only attributes known by configuration manager.
   *
   * @param key
   *          the key of the object which attributes are modified
   * @param attributes
   *          a map of per item attributes
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void putAttributes(String key, Map attributes) throws CacheException;

  /**
   * Merges attribute maps for a bundle of elements.
   * If some attributes are defined in the new attributes map and not availble for the
   * elemens then a putValueOperation is called.
   * <p>
   * An attributes map should contain only attributes known by configuration manager.
   *
   * @param attributesByKey
   *          a map of per item attributes's maps
   * 		keys here are keys of the elements which attributes are modified
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void putAttributesBundle(Map attributesByKey) throws CacheException;

  /**
   * Gets a value associated with the given key.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param key
   *          the key of the object to be retrieved
   * @return object associated with the give key. Null if element was not found.
   **/
  Object get(String key);

  /**
   * Gets the value for the key; defaultOperations indicates whether the default lifecycle handlers
   * take part in the retrieval.
   */
  Object get(String key, boolean defaultOperations);

  /**
   * Gets values associated with the given keys.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param keys
   *          the Set of keys of the objects to be retrieved
   * @return all retrieved objects associated with the give keys
   **/
  Map getBundle(Set keys);

  /**
   * Bundle form of get with the defaultOperations switch; keys not found are missing from the
   * returned map.
   */
  Map getBundle(Set keys, boolean defaultOperations);

  /**
   * Gets attributes associated with the given key.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param key
   *          the key of the object which attributes will be retrieved
   * @return attributes of the element. If the element doesn't exist than null will be returned.
   **/
  Map getAttributes(String key);

  /**
   * Gets the attributes of the element; defaultOperations indicates whether the default lifecycle
   * handlers take part in the retrieval.
   */
  Map getAttributes(String key, boolean defaultOperations);

  /**
   * Clears the cache, i.e. removes all elements from the cache.
   *
   * All operations should be executed according to the initial configuration setup.
   */
  void clear();

  /**
   * Removes the mapping for this key from this cache if present. This
   * operation should notify the lifecycle including events listeners,
   * evictions and operations listeners.
   *
   * All operations should be executed according to the initial configuration setup.
   * If this key is startar of an entry group with reference counter grater than zero it will be
   * not removed.
   *
   * @param key
   *          the key of the object to remove
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void remove(String key);

  /**
   * Removes a bundle of values associated with the given keys from the cache.
   *
   * All operations should be executed according to the initial configuration setup.
   * For each key if it is startar of an entry group with reference counter grater than zero it will be
   * not removed.
   *
   * @param keys
   *          remove a bundle of values associated with these keys
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void removeBundle(Set keys);

  /**
   * Removes a bundle of values associated with the given keys from the cache.
   * Execute the operation including the lifecycle handlers.
   *
   * For each key if it is startar of an entry group with reference counter grater than zero it will be
   * not removed.
   *
   * @param keys
   *          remove a bundle of values associated with these keys
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void remove(Map keys);

  /**
   * Removes the mapping for this key from this cache if present. This
   * operation should notify the lifecycle including events listeners,
   * evictions and operations listeners.
   *
   * All operations should be executed according to the initial configuration setup.
   * If this key is startar of an entry group with reference counter grater than zero it will be
   * still removed.
   *
   * @param key
   *          the key of the object to remove
   * @param defaultOperations
   *          indicates if the default operations should be called for removal of htis element
   * @param fireEvent
   *          indicates whether a remove event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void remove(String key, boolean defaultOperations, boolean fireEvent);

  /**
   * Removes the mapping for this key from this cache if present. This
   * operation should notify the lifecycle including events listeners,
   * evictions and operations listeners.
   *
   * All operations should be executed according to the initial configuration setup.
   * If this key is startar of an entry group with reference counter grater than zero it will be
   * still removed.
   *
   * @param key
   *          the key of the object to remove
   * @param defaultOperations
   *          indicates whether the operation should be executed including the default
   *          lifecycle handlers for this entry group key
   * @param fireMode
   *          indicates in which modes a remove event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void remove(String key, boolean defaultOperations, byte fireMode);

  /**
   * Removes a bundle of values associated with the given keys from the cache.
   *
   * All operations should be executed according to the initial configuration setup.
   * Keys that are startars of a entry groups with reference counters grater then zero
   * will be still removed.
   *
   * @param keys
   *          remove a bundle of values associated with these keys
   * @param defaultOperations
   *          indicates if the default operations should be called for removal of htis element
   * @param fireEvent
   *          indicates whether a remove event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void removeBundle(Set keys, boolean defaultOperations, boolean fireEvent);

  /**
   * Removes a bundle of values associated with the given keys from the cache.
   *
   * All operations should be executed according to the initial configuration setup.
   * Keys that are startars of a entry groups with reference counters grater then zero
   * will be still removed.
   *
   * @param keys
   *          remove a bundle of values associated with these keys
   * @param defaultOperations
   *          indicates whether the operation should be executed including the default
   *          lifecycle handlers for this entry group key
   * @param fireMode
   *          indicates in which modes a remove event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void removeBundle(Set keys, boolean defaultOperations, byte fireMode);

  /**
   * Removes a bundle of values associated with the given keys from the cache.
   *
   * All operations should be executed according to the initial configuration setup.
   * Keys that are startars of a entry groups with reference counters grater then zero
   * will be still removed.
   *
   * @param keys
   *          remove a bundle of values associated with these keys
   * @param defaultOperations
   *          indicates if the default operations should be called for removal of htis element
   * @param fireEvent
   *          indicates whether a remove event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void remove(Map keys, boolean defaultOperations, boolean fireEvent);

  /**
   * Removes a bundle of values associated with the given keys from the cache.
   *
   * All operations should be executed according to the initial configuration setup.
   * Keys that are startars of a entry groups with reference counters grater then zero
   * will be still removed.
   *
   * @param keys
   *          remove a bundle of values associated with these keys
   * @param defaultOperations
   *          indicates whether the operation should be executed including the default
   *          lifecycle handlers for this entry group key
   * @param fireMode
   *          indicates in which modes a remove event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void remove(Map keys, boolean defaultOperations, byte fireMode);

  /**
   * Checks if the cache is empty.
   *
   * @return true if the cache doesn't contain any element
   */
  boolean isEmpty();

  /**
   * Returns true if this cache contains a mapping for the specified key.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param key
   *          key whose presence in this map is to be tested
   *
   * @return true if this map contains a mapping for the specified key.
   */
  boolean containsKey(String key);

  /**
   * Returns a set view of the keys contained in this cache.
   *
   * @return a set view of the keys contained in this map
   */
  Set keySet();

  /**
   * Returns a collection view of the values contained in this cache.
   *
   * @return a collection view of the values contained in this map
   */
  Collection values();

  /**
   * Adds an child element in the hierarchy structure.
   * Creates a relation between the element.
   *
   * The child does not know about the parent.
   *
   * @param child
   *          the child key
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void addChild(String child) throws CacheException;

  /**
   * Removes a child element from the hierarchy structure.
   * Removes a relation between current element and the child.
   *
   * @param child
   *          remove a child from this key
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  void removeChild(String child) throws CacheException;

  /**
   * Retriev all children(there are objects or not) of this group
   *
   * @return Set of all children keys
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or not allowed
   */
  Set getChildren() throws CacheException;

  /**
   * Retrieves the region structure, used by this group.
   * The regions tructure allows aditional functions on this level, use with precaution.
   *
   * @return the associated <code>CacheRegion</code> instance
   */
  CacheRegion getCacheRegion();

  /**
   * Retrieves the name of this group
   *
   * @return the name associated with this instance
   */
  String getName();
}
