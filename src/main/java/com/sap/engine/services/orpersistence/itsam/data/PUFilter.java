package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.engine.services.orpersistence.monitor.MonitorableCache;
import com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitor;
import com.sap.engine.services.orpersistence.monitor.data.EntityMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.EntityOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceContextMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceUnitMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipOperationMonitorInfo;

import java.util.Collection;
import java.util.Set;

import javax.management.openmbean.CompositeData;

@SuppressWarnings("restriction")
public class PUFilter extends AbstractFilter
{
	
	/**
	 * When false, the PU-level fields below keep their defaults and are never consulted, so name
	 * and numeric checks on the unit itself are skipped.
	 */
	private boolean puFilterSet;
	
	private TextFilter puName   = null;
	private TextFilter appName  = null;
	private TextFilter dsName   = null;
	
	private long sumPCCount          = 0L;
	private long sumPCLifeTime       = 0L;
	/**
	 * Zero means no average filter; the average is compared only when this is non-zero.
	 */
	private double avgPCLifeTime     = 0D;
	
	private long sumManEntityCount   = 0L;
	private long extPCCount          = 0L;
	private long entityCount         = 0L;
	
	private int maxQueries           = 0;
	private int defaultMaxQueries    = 0;
	private long queryOverflows      = 0L;
	
	private PCFilter pcFilter;
	private EntityFilter entityFilter;
	private OpFilter entityOpFilter;
	private RelFilter relFilter;
	private OpFilter relOpFilter;
	private QueryFilter queryFilter;
	private CacheFilter cacheFilter;
	
	private PUFilter(CompositeData filter, boolean puFilterSet)
	{
		this.puFilterSet = puFilterSet;
		this.filter = filter;

		// PU attributes are read only when the PU filter itself is set, so the nested filters can
		// be used alone.
		if(this.puFilterSet) //Filter for PU attributes set
		{
			this.puName  = this.extractFilter(this.getPUName());
			this.appName = this.extractFilter(this.getAppName());
			this.dsName  = extractFilter(this.getDSName());
			
			this.sumPCCount          = getSumPCCount();
			this.sumPCLifeTime       = getSumPCLifeTime();
			this.avgPCLifeTime       = getAvgPCLifeTime();
			this.sumManEntityCount   = getSumManEntityCount();
			this.extPCCount          = getExtPCCount();
			this.entityCount         = getEntityCount();
			
			this.maxQueries          = getMaxQueries();
			this.defaultMaxQueries   = getDefaultMaxQueries();
			this.queryOverflows      = getQueryOverflows();
		}
		// Each nested factory returns null when its own part is absent, and match() treats a null
		// filter as not set.
		this.pcFilter        = PCFilter.createInstance(filter);
		this.entityFilter    = EntityFilter.createInstance(filter);
		this.entityOpFilter  = OpFilter.createInstance(filter, true);
		this.relFilter       = RelFilter.createInstance(filter);
		this.relOpFilter     = OpFilter.createInstance(filter, false);
		this.queryFilter     = QueryFilter.createInstance(filter);
		this.cacheFilter     = CacheFilter.createInstance(filter);
	}
	
	/**
	 *Creates an instance of PUFilter
	 * @param filter The CompositeData object that represents the PUFilter
	 * @return {@link PUFilter} instance or <code>null</code> if the given CompositeData contains no filters at all
	 */
	public static PUFilter createInstance(CompositeData filter)
	{
		// Null when the CompositeData sets no filter of any kind, so callers must handle a null
		// filter as "accept everything".
		boolean puFilterSet = puFilterSet(filter);
		
		//The given CompositeData object doesn't contain any filters at all
		if(!puFilterSet && !pcFilterSet(filter) && !entityFilterSet(filter) && !entityOpFilterSet(filter)
				&& !relFilterSet(filter) && !relOpFilterSet(filter) && !queryFilterSet(filter) && !cacheFilterSet(filter)) 
		{
			return null;
		}
		
		return new PUFilter(filter, puFilterSet);
	}
	
	/**
	 * Indicates whether a given string fulfills the condition of the application name filter
	 * @param appName  The application name to be checked <code>null</code> and empty string are not allowed
	 * @return <code>true</code> if the the filter is not set of filtering succeeds, <code>false</code> else
	 */
	public boolean matchAppName(String appName)
	{
		// With no PU filter set every application name is accepted.
		if(this.puFilterSet && !match(this.appName, appName))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Indicates whether a given string fulfills the condition of the PU-name filter
	 * @param puName  The PU-name to be checked <code>null</code> and empty string are not allowed
	 * @return <code>true</code> if the the filter is not set of filtering succeeds, <code>false</code> else
	 */
	public boolean matchPUName(String puName)
	{
		// With no PU filter set every PU name is accepted.
		if((this.puFilterSet) && !match(this.puName, puName))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Checks the given persistence unit against all contained filters.
	 * @param puMonitor The {@link PersistenceUnitMonitor} that's subject the check
	 * @param puInfo The {@link PersistenceUnitMonitorInfo} that's subject to the check
	 * @return <code>false</code> as soon as one of the contained filters failes at the corressponding subject,
	 * otherweise <code>true</code>
	 */
	public boolean match(PersistenceUnitMonitor puMonitor, PersistenceUnitMonitorInfo puInfo)
	{
		//If the PU Filter is set, the PUInfo has to be matched as well
		if(this.puFilterSet)
		{
			if(!match(this.puName, puInfo.getName()))                                                                      return false;
			if(!match(this.appName, puInfo.getApplicationName()))                                                          return false;
			if(!match(this.dsName, puInfo.getJTADatasourceName()))                                                         return false;

			if(!match(this.sumPCCount, puInfo.getSumPersistenceContextCount().longValue()))                                return false;
			if(!match(this.sumPCLifeTime, puInfo.getSumPersistenceContextLifetime().longValue()))                          return false;
			// A unit with no persistence contexts passes the average check instead of dividing by
			// zero. The average uses integer division, e.g. lifetime 7 over 2 contexts gives 3.
			if((this.avgPCLifeTime != 0D) && 
					  ((puInfo.getSumPersistenceContextCount().longValue() == 0L) ? true :			
				  !match(this.avgPCLifeTime, (puInfo.getSumPersistenceContextLifetime().longValue())/(puInfo.getSumPersistenceContextCount().longValue()))))
			{
				return false;
			}
			if(!match(this.sumManEntityCount, puInfo.getSumManagedEntityCount().longValue()))                              return false;
			if(!match(this.extPCCount, puInfo.getExtendedPersistenceContextCount().longValue()))                           return false;
			if(!match(this.entityCount, puInfo.getEntityCount().longValue()))                                              return false;

			if(!match(this.maxQueries, puMonitor.getMaxMonitoredQueriesCount()))                                           return false;
			if(!match(this.defaultMaxQueries, puMonitor.getDefaultMaxMonitoredQueriesCount()))                             return false;
			if(!match(this.queryOverflows, puMonitor.getQueryMonitorOverflowCount().longValue()))                          return false;
		}
		
		//If anyone of the entity filters is set, every filter set has to match at least ONE Entity of the given PUMonitor
		if((this.entityFilter != null) || (this.entityOpFilter != null))
		{
			// The entity filter and op filter must be satisfied by the same entity; an empty
			// collection fails the check.
			Collection<EntityMonitorInfo> entityInfos = puMonitor.getEntities();
			boolean oneEntityMatches = false;
			
				for(EntityMonitorInfo entityInfo : entityInfos)
				{
					if(entityInfo == null)                                                               continue;
					if((this.entityFilter != null) && !this.entityFilter.match(entityInfo))              continue;
					
					//If only the entity-filter is set the check can stop here
					if(this.entityOpFilter == null)
					{
						oneEntityMatches = true;
						break;
					}
					
					//Otherwise look for at least one match of the contained op-filter in the entity's operations
					Collection<EntityOperationMonitorInfo> ops = entityInfo.getEntityOperationInfo();
					if(ops == null)                                                                      continue;
					boolean oneEntityOpMatches = false;
					for(EntityOperationMonitorInfo op : ops)
					{
						if((op != null) && this.entityOpFilter.match(op))
						{
							oneEntityOpMatches = true;
							break;
						}
					}
					
					// If none of this entity's operations match, later entities are tried.
					if(!oneEntityOpMatches)
					{
						continue;
					}
					else
					{
						oneEntityMatches = true;
						break;
					}
				}
			if(!oneEntityMatches) return false;
		}
		
		//If anyone of the relationship filters is set, every filter set has to match at least ONE Relationship of the given PUMonitor
		if((this.relFilter != null) || (this.relOpFilter != null))
		{
			// As with entities, the relationship filter and op filter must be satisfied by the
			// same relationship; an empty collection fails.
			Collection<RelationshipMonitorInfo> relInfos = puMonitor.getRelationships();
			boolean oneRelMatches = false;
			for(RelationshipMonitorInfo relInfo : relInfos)
			{
				if(relInfo == null)                                                continue;
				if((this.relFilter != null) && !this.relFilter.match(relInfo))     continue;
				
				//If only the rel-filter is set the check can stop here
				if(this.relOpFilter == null)
				{
					oneRelMatches = true;
					break;
				}
				
				//Otherwise look for at least one match of the contained relOpFilter in all contained relationship operations
				Collection<RelationshipOperationMonitorInfo> ops = relInfo.getRelationshipOperationMonitorInfo();
				if(ops == null)                                                    continue;
				boolean oneRelOpMatches = false;
				for(RelationshipOperationMonitorInfo op : ops)
				{
					if((op != null) && this.relOpFilter.match(op))
					{
						oneRelOpMatches = true;
						break;
					}
				}
				// A non-matching candidate is skipped and further relationships are examined.
				if(!oneRelOpMatches)
				{
					continue;
				}
				else
				{
					oneRelMatches = true;
					break;
				}
			}
			if(!oneRelMatches) return false;
		}
		
		//If a query filter is set, every filter set has to match at least one of the monitored Queries of the given PUMonitor
		if(this.queryFilter != null)
		{
			// Null entries are skipped; no queries at all means the filter fails.
			Collection<QueryMonitorInfo> queries = puMonitor.getQueries();
			boolean oneQueryMatches = false;
			
			for(QueryMonitorInfo query : queries)
			{
				if(query == null)                                       continue;
				if(this.queryFilter.match(query))
				{
					oneQueryMatches = true;
					break;
				}
			}
			if(!oneQueryMatches) return false;
		}
		
		//If a PC Filter is set, every filter set has to match at least one of the activePersistenceContexts
		if(this.pcFilter != null)
		{
			// Only active persistence contexts are searched; an empty collection fails the check.
			Collection<PersistenceContextMonitorInfo> pcs = puMonitor.getActivePersistenceContexts();
			boolean onePCMatches = false;
			
			for(PersistenceContextMonitorInfo pc : pcs)
			{
				if(pc == null)                                         continue;
				if(this.pcFilter.match(pc))
				{
					onePCMatches = true;
					break;
				}
			}
			if(!onePCMatches) return false;
		}
		
		//If a cache-filter is set, every filter set has to match at least one of the monitored caches
		if(this.cacheFilter != null)
		{
			// Null caches are skipped; no monitored caches means the filter fails.
			Set<MonitorableCache> caches = puMonitor.getMonitoredCaches();
			boolean oneCacheMatches = false;
			
			for(MonitorableCache cache : caches)
			{
				if(cache == null)                                      continue;
				if(this.cacheFilter.match(cache))
				{
					oneCacheMatches = true;
					break;
				}
			}
			if(!oneCacheMatches) return false;
		}
		
		return true;
	}

}
