/*
 * Wraps a persistence unit with a cache of bean descriptor arrays keyed by BeanPerspective, and
 * exposes that cache's statistics and size controls for monitoring. addBean derives the key from
 * the first descriptor in the array and stores the whole array; getBean looks the key up, logs
 * whether the result was null (a miss) or not, traces entry and exit, and returns whatever the
 * cache gave back. The monitoring methods all pass straight through to the single GenericCacheImpl
 * created in the constructor.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.cache.GenericCacheImpl;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.monitor.MonitorableCache;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.EnhancedPersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanPerspective;

class CommonCachedEnhancedPersistenceUnit implements EnhancedPersistenceUnit, MonitorableCache {
	
	private final static Trace trace=PersistenceProviderImpl.createTrace(CommonCachedEnhancedPersistenceUnit.class) ;
	private final static Logger log=PersistenceProviderImpl.createLog(CommonCachedEnhancedPersistenceUnit.class) ;
	
	/**
	 * Method name and parameter names handed to DevTrace.entering so the trace output labels the
	 * getBean call and its argument.
	 */
	private static final String getBean="getBean" ;
	private static final String[] getBeanParms={"bean"} ;
	
	private final PersistenceUnit persistenceUnit ;
	private GenericCacheImpl<BeanPerspective, BeanDescriptor[]> cachedDescriptors ;
	
	CommonCachedEnhancedPersistenceUnit(PersistenceUnit persistenceUnit) {
		this.persistenceUnit=persistenceUnit ;
		// The cache is tagged as SQL mapping metadata and created with 100 as its size argument;
		// setMaxCacheSize can change the limit later.
		this.cachedDescriptors=new GenericCacheImpl<BeanPerspective, BeanDescriptor[]>(CacheType.SQL_MAPPING_METADATA, 100) ;
	}

	public PersistenceUnit getPersistenceUnit() {
		return(this.persistenceUnit) ;
	}

	public BeanDescriptor[] getBean(BeanPerspective bean) {
		// The input array is allocated only when path tracing is on, so ordinary lookups skip that
		// work.
		if (CommonCachedEnhancedPersistenceUnit.trace.isPath()) {
			Object[] inputValues={ bean } ;
			DevTrace.entering(CommonCachedEnhancedPersistenceUnit.trace, CommonCachedEnhancedPersistenceUnit.getBean, CommonCachedEnhancedPersistenceUnit.getBeanParms, inputValues) ;
		}
		BeanDescriptor[] beanDescr=this.cachedDescriptors.getEntry(bean) ;
		CommonCachedEnhancedPersistenceUnit.log.debug(CommonCachedEnhancedPersistenceUnit.getBean, (beanDescr==null ? "entry missed." : "entry matches.")) ;
		DevTrace.exiting(CommonCachedEnhancedPersistenceUnit.trace, CommonCachedEnhancedPersistenceUnit.getBean, beanDescr) ;	
		return(beanDescr) ;
	}
	
	public void addBean(BeanDescriptor[] bean) {
		// An empty array throws ArrayIndexOutOfBoundsException here. Only the first descriptor's
		// type and its polymorphic and transitive flags form the key, so the rest of the array is
		// stored under the perspective of its first element.
		BeanPerspective perspective=new BeanPerspective(bean[0].getType(), bean[0].isPolymorphic(), bean[0].isTransitive()) ;
		this.cachedDescriptors.putEntry(perspective,bean) ;
	}

	/**
	 * These monitoring methods add no logic of their own; counts, sizes and the hit ratio all come
	 * from the cache.
	 */
	public long getAccessCount() {
		return(this.cachedDescriptors.getAccessCount()) ;
	}

	public CacheType getCacheType() {
		return(this.cachedDescriptors.getCacheType()) ;
	}

	public int getCurrentCacheSize() {
		return(this.cachedDescriptors.getCurrentCacheSize()) ;
	}

	public long getHitCount() {
		return(this.cachedDescriptors.getHitCount()) ;
	}

	public float getHitRatio() {
		return(this.cachedDescriptors.getHitRatio()) ;
	}

	public int getMaxCacheSize() {
		return(this.cachedDescriptors.getMaxCacheSize()) ;
	}

	public void setMaxCacheSize(int maxCacheSize) {
		this.cachedDescriptors.setMaxCacheSize(maxCacheSize) ;
	}

	public int getDefaultMaxCacheSize() {
		return(this.cachedDescriptors.getDefaultMaxCacheSize()) ;
	}

	public void reset(boolean resetCacheEntries) {
		this.cachedDescriptors.reset(resetCacheEntries) ;
	}

	public String toString() {
		StringBuilder strBuf=new StringBuilder("{ pu = ") ;
		strBuf.append(this.persistenceUnit.toString()) ;
		strBuf.append(", curr descrs = ") ;
		// DevTrace writes its rendering of the cache contents into the same builder.
		DevTrace.representObject(strBuf, this.cachedDescriptors) ;
		strBuf.append(" }") ;
		return(strBuf.toString()) ;
	}

}
