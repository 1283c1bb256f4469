/*
 * Caches query result lists keyed by QueryData and wrapped in CacheEntry, using CacheWithLifetime
 * with the query-result cache type and a size limit given by the caller.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.cache.CacheEntry;
import com.sap.engine.services.orpersistence.cache.CacheWithLifetime;
import com.sap.engine.services.orpersistence.monitor.MonitorableCache;
import com.sap.engine.services.orpersistence.query.QueryData;

import java.util.List;

public class QueryResultCacheImpl extends CacheWithLifetime<QueryData, CacheEntry<List<?>>> {

	public QueryResultCacheImpl(int maxCacheSize) {
		super(MonitorableCache.CacheType.QUERY_RESULT_CACHE, maxCacheSize);
	}

}
