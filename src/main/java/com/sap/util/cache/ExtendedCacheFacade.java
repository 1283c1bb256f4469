package com.sap.util.cache;

import com.sap.util.cache.exception.CacheException;

import java.util.Map;
import java.util.Set;

/**
 *  This interface is a public cache facade, which includes complex operations
 *  in respect to tree data operations (hierarchy, cascading remove and invalidation).
 *  Does not contain bundle operations for retrieval or removal of the data from the cache.
 *  This interface represent the base cache function. It represents a facade pattern for a regions tree.
 */

public interface ExtendedCacheFacade extends ExtendedCacheGroup {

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
   *          the name of the region to put in
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void put(Object key, Object value, String regionName) throws CacheException;

	/**
   * Puts a bundle of values associated with the given keys in the cacheable region.
   *
   * All operations should be executed according to the initial configuration setup.
   *
   * @param values
   *          a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param regionName
   *          the name of the region to put in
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
   *          the name of the region to put in
   * @param defaultOperations
   *          indicates whether the operation should be executed including the default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync or async the operation is executed according to the default lifecycle
   *          </p>
   * @param fireEvent
   *          indicates whether a modification event should be fired to other caches
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void put(Object key, Object value, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException;

	/**
   * <p>Puts the value associated with the given key in the cacheable region.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param key key with which the value is to be associated
   * @param value the value to be put
   * @param regionName the name of the region to put in
   * @param mode indicates whether the operation should be executed including default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync  of async custom lifecycle is executed
   *          </p>
   * @param operationListenerMode indicates in which modes the modification operations listeners
   *          should be executed
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void put(Object key, Object value, String regionName, boolean mode, byte operationListenerMode) throws CacheException;

	/**
   * <p>Puts a bundle of values associated with the given keys in the cacheable region.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param values a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param regionName the name of the region to put in
   * @param mode indicates whether the operation should be executed including default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync  of async custom lifecycle is executed
   *          </p>
   * @param operationListenerMode indicates in which modes the modification operations listeners
   *          should be executed
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void putBundle(Map values, String regionName, boolean mode, byte operationListenerMode) throws CacheException;

	/**
   * <p>Puts a bundle of values associated with the given keys in the cacheable region.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param values a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param regionName the name of the region to put in
   * @param mode indicates whether the operation should be executed including default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync  of async custom lifecycle is executed
   *          </p>
   * @param operationListenerMode indicates whether modification operation listeners should be
   *          executed for this operation
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void putBundle(Map values, String regionName, boolean mode, boolean operationListenerMode) throws CacheException;

	/**
   * <p>Puts the value associated with the given key in the cacheable region.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param key key with which the value is to be associated
   * @param value the value to be put
   * @param attributes a Map of per item attributes (replication, timeout, etc.)
   * @param regionName the name of the region to put in
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void put(Object key, Object value, Map attributes, String regionName) throws CacheException;

	/**
   * <p>Puts a bundle of values associated with the given keys in the cacheable region
   * with additional attributes for every key.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param values a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param attributes a Map of per item attributes (replication, timeout, etc.)
   *          keys are the keys from elements param and values are Maps of attributes for the element
   * @param regionName the name of the region to put in
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void putBundle(Map values, Map attributes, String regionName) throws CacheException;

	/**
   * <p>Puts the value associated with the given key in the cacheable region.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param key key with which the value is to be associated
   * @param value the value to be put
   * @param attributes a Map of per item attributes (replication, timeout, etc.)
   * @param regionName the name of the region to put in
   * @param mode indicates whether the operation should be executed including default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync  of async custom lifecycle is executed
   *          </p>
   * @param operationListenerMode indicates whether modification operation listeners should be
   *          executed for this operation
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void put(Object key, Object value, Map attributes, String regionName, boolean mode, boolean operationListenerMode) throws CacheException;

	/**
   * <p>Puts the value associated with the given key in the cacheable region.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param key key with which the value is to be associated
   * @param value the value to be put
   * @param attributes a Map of per item attributes (replication, timeout, etc.)
   * @param regionName the name of the region to put in
   * @param mode indicates whether the operation should be executed including default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync  of async custom lifecycle is executed
   *          </p>
   * @param operationListenerMode indicates in which modes the modification operations listeners
   *          should be executed
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void put(Object key, Object value, Map attributes, String regionName, boolean mode, byte operationListenerMode) throws CacheException;

	/**
   * <p>Puts a bundle of values associated with the given keys in the cacheable region
   * with additional attributes for every key.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param values a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param attributes a Map of per item attributes (replication, timeout, etc.)
   *          keys are the keys from elements param and values are Maps of attributes for the element
   * @param regionName the name of the region to put in
   * @param mode indicates whether the operation should be executed including default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync  of async custom lifecycle is executed
   *          </p>
   * @param operationListenerMode indicates whether modification operation listeners should be
   *          executed for this operation
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void putBundle(Map values, Map attributes, String regionName, boolean mode, boolean operationListenerMode) throws CacheException;

	/**
   * <p>Puts a bundle of values associated with the given keys in the cacheable region
   * with additional attributes for every key.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param values a map of values to put. The keys in the puts map are the respective
   *          keys associated with the values.
   * @param attributes a Map of per item attributes (replication, timeout, etc.)
   *          keys are the keys from elements param and values are Maps of attributes for the element
   * @param regionName the name of the region to put in
   * @param mode indicates whether the operation should be executed including default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync  of async custom lifecycle is executed
   *          </p>
   * @param operationListenerMode indicates in which modes the modification operations listeners
   *          should be executed
   * @throws CacheException
   *           thrown when the cache operation is not executed successfully
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void putBundle(Map values, Map attributes, String regionName, boolean mode, byte operationListenerMode) throws CacheException;

	/**
   * Removes a bundle of values associated with the given keys from the cache.
   *
   * @param keys the keys of the objects to be removed
   * @param regionName the name of the region to remove from
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void remove(Map keys, String regionName);

	/**
   * <p>Removes a map associated with the given keys from the cache,
   * according to the initial setup.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param keys the keys of the objects to be removed
   * @param regionName the name of the region to remove from
   * @param defaultOperations indicates whether the operation should be executed including
   *          the default lifecycle handlers for this entry group key
   * @param fireEvent indicates whether a modification event should be fired to other caches
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void remove(Map keys, String regionName, boolean defaultOperations, boolean fireEvent);

	/**
   * <p>Removes a map associated with the given keys from the cache,
   * according to the initial setup.<p>
   *
   * <i>Note:</i>All operations should be executed according to the initial configuration setup.
   *
   * @param keys the keys of the objects to be removed
   * @param regionName the name of the region to remove from
   * @param mode indicates whether the operation should be executed including default
   *          lifecycle handlers for this entry group key
   *          <p>
   *          if mode is sync  of async custom lifecycle is executed
   *          </p>
   * @param operationListenerMode indicates in which modes the modification operations listeners
   *          should be executed
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void remove(Map keys, String regionName, boolean mode, byte operationListenerMode);

	/**
   * Adds a node as a child in the hierachy structure.
   * Creates a relation between the keys (node names).
   *
   * The child does not know about the parent.
   *
   * @param parent the parent key
   * @param child the child key
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void addChild(String parent, String child) throws CacheException;

	/**
   * Removes a node from the hierachy structure.
   * Removes a relation between keys (node names).
   *
   * @param parent the parent key name
   * @param child remove a child from this key
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	void removeChild(String parent, String child) throws CacheException;

	/**
   * Retriev all children(there are objects or not) for a given region
   *
   * @param regionName the region name
   * @return Set of all children keys
   * @throws IllegalArgumentException
   *           thrown when any input parameter is null or wrong defined
   */
	Set getChildren(String regionName) throws CacheException;
}
