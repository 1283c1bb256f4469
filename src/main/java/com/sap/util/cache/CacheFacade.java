package com.sap.util.cache;

import com.sap.util.cache.exception.CacheException;

import java.util.Map;
import java.util.Set;

/**
 *  This interface is a public cache facade, which includes complex operations
 *  in respect to tree data operations (hierarchy, cascading remove and invalidation).
 *  Does not contain bundle operations for retrieval or removal of the data from the cache.
 *  This interface represent the base cache function.
 *  It represents a facade pattern for a region structure.
 */

public interface CacheFacade extends CacheGroup {

  /**
   * Puts the value associated with the given key in the cacheable region.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param key
   *          key with which the value is to be associated
   * @param value
   *          the value to be put
   * @param regionName
   *          the input region (only routing parameter)
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void put(String key, Object value, String regionName) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param regionName
   *          the input region (only routing parameter)
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void putBundle(Map values, String regionName) throws CacheException;

  /**
   * Puts the value associated with the given key in the cacheable region.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param key
   *          key with which the value is to be associated
   * @param value
   *          the value to be put
   * @param regionName
   *          the input region (only routing parameter)
   * @param defaultOperations
   *          indicates if the default operations should be called for modification of htis element
   * @param fireEvent
   *          indicates whether a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void put(String key, Object value, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException;

  /**
   * Same as the boolean variant, but fireMode selects in which modes the modification event is
   * fired.
   */
  void put(String key, Object value, String regionName, boolean defaultOperations, byte fireMode) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param regionName
   *          the input region (only routing parameter)
   * @param defaultOperations
   *          indicates if the default operations should be called for modification of htis element
   * @param fireEvent
   *          indicates whether a modification event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void putBundle(Map values, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException;

  /**
   * Same as the boolean variant, but fireMode selects in which modes the modification event is
   * fired.
   */
  void putBundle(Map values, String regionName, boolean defaultOperations, byte fireMode) throws CacheException;

  /**
   * Puts the value associated with the given key in the cacheable region.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param key
   *          key with which the value is to be associated
   * @param value
   *          the value to be put
   * @param attributes
   *          a Map of per item attributes (replication, timeout, etc.)
   * @param regionName
   *          the input region (only routing parameter)
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void put(String key, Object value, Map attributes, String regionName) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region with additional attributes for every key.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param attributes
   *          a Map of per item attributes (replication, timeout, etc.)
   *          keys are the keys from elements param and values are Maps of attributes for the element
   * @param regionName
   *          the input region (only routing parameter)
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void putBundle(Map values, Map attributes, String regionName) throws CacheException;

  /**
   * Puts the value associated with the given key in the cacheable region.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param key
   *          key with which the value is to be associated
   * @param value
   *          the value to be put
   * @param attributes
   *          a Map of per item attributes (replication, timeout, etc.)
   * @param regionName
   *          the input region (only routing parameter)
   * @param defaultOperations
   *          indicates if the default operations should be called for modification of htis element
   * @param fireEvent
   *          indicates whether a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void put(String key, Object value, Map attributes, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException;

  /**
   * Same as the boolean variant, but fireMode selects in which modes the modification event is
   * fired.
   */
  void put(String key, Object value, Map attributes, String regionName, boolean defaultOperations, byte fireMode) throws CacheException;

  /**
   * Puts a bundle of values associated with the given keys in the cacheable region with additional attributes for every key.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param attributes
   *          a Map of per item attributes (replication, timeout, etc.)
   *          keys are the keys from elements param and values are Maps of attributes for the element
   * @param regionName
   *          the input region (only routing parameter)
   * @param defaultOperations
   *          indicates if the default operations should be called for modification of htis element
   * @param fireEvent
   *          indicates whether a modification event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void putBundle(Map values, Map attributes, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException;

  /**
   * Same as the boolean variant, but fireMode selects in which modes the modification event is
   * fired.
   */
  void putBundle(Map values, Map attributes, String regionName, boolean defaultOperations, byte fireMode) throws CacheException;

  /**
   * Removes a bundle of values associated with the given keys from the cache.
   * Execute the operation including the lifecycle handlers.
   *
   * @param keys
   *          remove a bundle of values associated with these keys
   * @param regionName
   *          the input region (only routing parameter)
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void remove(Map keys, String regionName);

  /**
   * Removes a bundle of values associated with the given keys from the cache.
   *
   *
   * @param keys
   *          remove a bundle of values associated with these keys
   * @param regionName
   *          the input region (only routing parameter)
   * @param defaultOperations
   *          indicates if the default operations should be called for removal of htis element
   * @param fireEvent
   *          indicates whether a remove event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void remove(Map keys, String regionName, boolean defaultOperations, boolean fireEvent);

  /**
   * Same as the boolean variant, but fireMode selects in which modes the remove event is fired.
   */
  void remove(Map keys, String regionName, boolean defaultOperations, byte fireMode);

  /**
   * Adds a node as a child in the hierarchy structure.
   * Creates a relation between the keys (node names).
   *
   * The child does not know about the parent.
   *
   * @param parent
   *          the parent key
   * @param child
   *          the child key
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void addChild(String parent, String child) throws CacheException;

  /**
   * Removes a node from the hierarchy structure.
   * Removes a relation between keys (node names).
   *
   * @param parent
   *          the parent key name
   * @param child
   *          remove a child from this key
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  void removeChild(String parent, String child) throws CacheException;

  /**
   * Retriev all children(there are objects or not) for a given region
   *
   * @param regionName
   *          the region name
   * @return Set of all children keys
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
  Set getChildren(String regionName) throws CacheException;

/**
 * Retriev number of existing objects for a given region
 *
 * @return number of existing objects
 */
  long getRegionSize();

/**
 * Retriev size for a given region
 *
 * @return region size
 */
  long getRegionSizeInBytes();

/**
 * Retriev number of bytes taken by keys for a given region
 *
 * @return bytes taken by keys
 */
  long getRegionKeysSizeInBytes();

  /**
   * Retriev calculated number of existing objects of a given region
   *
   * @return number of existing objects
   */
  int getRegionCalculatedSize() throws IllegalArgumentException, IllegalAccessException;

}
