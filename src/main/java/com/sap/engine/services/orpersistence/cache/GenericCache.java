/*
 * Declares a keyed cache with lookups that may take a time, removal with or without a transaction
 * object, and commit and rollback hooks.
 */
package com.sap.engine.services.orpersistence.cache;

public interface GenericCache<K, V> {

	V getEntry(K key);
	V getEntry(K key, long time);
	V putEntry(K key, V value);
	
	void removeEntry(K key);
	void removeEntry(Object tx, K key);
	
	boolean contains(K key);
	
	void clear();
	
	void commit(Object tx);
	void rollback(Object tx);
}
