/*
 * Exposes the persistence unit's cache through the client SapCache interface, turning an entity
 * class and primary-key object into the internal PrimaryKey used as the cache key. Lookups and
 * single evictions build that key from the unit's metadata, and evicting everything clears the
 * whole cache. Eviction by class alone throws UnsupportedOperationException.
 */
package com.sap.engine.services.orpersistence.cache;

import com.sap.engine.services.orpersistence.client.SapCache;
import com.sap.engine.services.orpersistence.core.CacheData;
import com.sap.engine.services.orpersistence.core.PersistenceUnitData;
import com.sap.engine.services.orpersistence.core.PrimaryKey;

public class SapCacheImpl implements SapCache {
	
	/**
	 * This constructor would leave both fields null, so instances are made only through the
	 * metadata constructor.
	 */
	private SapCacheImpl() {}

	private GenericCache<PrimaryKey, CacheData> cache;

	private PersistenceUnitData metaData;
	
	public SapCacheImpl(PersistenceUnitData meta) {
		cache = meta.getCache();
		metaData = meta;
	}
	
	@Override
	public boolean contains(Class cls, Object primaryKey) {
		PrimaryKey pk = PrimaryKey.createPrimaryKey(metaData, cls, primaryKey);
		return cache.contains(pk);
	}

	@Override
	public void evict(Class cls, Object primaryKey) {
		PrimaryKey pk = PrimaryKey.createPrimaryKey(metaData, cls, primaryKey);
		cache.removeEntry(pk);
	}

	@Override
	public void evict(Class cls) {
		throw new UnsupportedOperationException("unimplemented method evict");
	}

	@Override
	public void evictAll() {
		cache.clear();
	}
}
