/*
 * Lets a cache delegate the choice of which key to evict from its entry map; a null result makes
 * GenericCacheImpl's eviction throw.
 */
package com.sap.engine.services.orpersistence.cache;

import java.util.Map;

public interface InvalidationSelector<K, V> {

	K chooseEntry(Map<K, V> map);	
}
