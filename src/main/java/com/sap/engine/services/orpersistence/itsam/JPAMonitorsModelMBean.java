/*
 * Declares the same monitoring operations as JPAMonitorsMBean, one for one, but each query returns
 * a typed object from the itsam.data package instead of CompositeData. Filters are still passed as
 * CompositeData. Names are resolved level by level, from application through persistence unit and
 * entity to relationship. The state, control and limit operations have the same signatures in both
 * interfaces.
 */
package com.sap.engine.services.orpersistence.itsam;

import com.sap.engine.services.orpersistence.itsam.data.CacheData;
import com.sap.engine.services.orpersistence.itsam.data.EntityData;
import com.sap.engine.services.orpersistence.itsam.data.PersistenceContextData;
import com.sap.engine.services.orpersistence.itsam.data.PersistenceUnitData;
import com.sap.engine.services.orpersistence.itsam.data.QueryData;
import com.sap.engine.services.orpersistence.itsam.data.ReadOperationData;
import com.sap.engine.services.orpersistence.itsam.data.RelationshipData;
import com.sap.engine.services.orpersistence.itsam.data.WriteOperationData;

import javax.management.openmbean.CompositeData;

public interface JPAMonitorsModelMBean {
	/**
	 * Name lookups return String arrays here as in JPAMonitorsMBean; only the object-returning
	 * calls differ.
	 */
	public String[] getApplicationNames();
	
	public String[] getApplicationNamesWithFilter(CompositeData filterCpd);

	public String[] getPersistenceUnitNames(String applicationName);
	
	public String[] getPersistenceUnitNamesWithFilter(String applicationName, CompositeData filterCpd);

	/**
	 * Persistence units are offered in four forms: all of them, all for one application, one by
	 * name, and filtered.
	 */
	public PersistenceUnitData[] getPersistenceUnits();
	
	public PersistenceUnitData[] getPersistenceUnitsForApplication(String applicationName);
	
	public PersistenceUnitData getPersistenceUnit(String applicationName, String persistenceUnitName);
	
	/**
	 * The filter is applied to a single named unit here, while getPersistenceUnitsWithFilter
	 * applies it across all units.
	 */
	public PersistenceUnitData getPersistenceUnitWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public PersistenceUnitData[] getPersistenceUnitsWithFilter(CompositeData filterCpd);
	
	/**
	 * Entity and relationship queries take the application and persistence unit names as their
	 * scope.
	 */
	public EntityData[] getEntities(String applicationName, String persistenceUnitName);
	
	public EntityData[] getEntitiesWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public EntityData getEntity(String applicationName, String persistenceUnitName, String entityName);
	
	public RelationshipData[] getRelationships(String applicationName, String persistenceUnitName);
	
	public RelationshipData[] getRelationshipsWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public RelationshipData getRelationship(String applicationName, String persistenceUnitName, String entityName, String relationshipName);
	
	/**
	 * Operation data is split into ReadOperationData and WriteOperationData, for entities and for
	 * relationships.
	 */
	public ReadOperationData[] getEntityReadOperations(String applicationName, String persistenceUnitName, String entityName);
	
	public WriteOperationData[] getEntityWriteOperations(String applicationName, String persistenceUnitName, String entityName);
	
	public ReadOperationData[] getRelationshipReadOperations(String applicationName, String persistenceUnitName, String entityName, String relationshipName);
	
	public WriteOperationData[] getRelationshipWriteOperations(String applicationName, String persistenceUnitName, String entityName, String relationshipName);
	
	public ReadOperationData[] getEntityReadOperationsWithFilter(String applicationName, String persistenceUnitName, String entityName, CompositeData filterCpd);
	
	public WriteOperationData[] getEntityWriteOperationsWithFilter(String applicationName, String persistenceUnitName, String entityName, CompositeData filterCpd);
	
	public ReadOperationData[] getRelationshipReadOperationsWithFilter(String applicationName, String persistenceUnitName, String entityName, String relationshipName, CompositeData filterCpd);
	
	public WriteOperationData[] getRelationshipWriteOperationsWithFilter(String applicationName, String persistenceUnitName, String entityName , String relationshipName, CompositeData filterCpd);
	
	/**
	 * Persistence contexts, queries and caches are each listed per persistence unit, with and
	 * without a filter.
	 */
	public PersistenceContextData[] getActivePersistenceContexts(String applicationName, String persistenceUnitName);
	
	public PersistenceContextData[] getActivePersistenceContextsWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public QueryData[] getQueries(String applicationName, String persistenceUnitName);
	
	public QueryData[] getQueriesWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public CacheData[] getCaches(String applicationName, String persistenceUnitName);
	
	public CacheData[] getCachesWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);

	/**
	 * Monitoring state is reported both as a String and through the three boolean checks below.
	 */
	public String getMonitoringState();
	
	public boolean isMonitoringRunning();
	
	public boolean isMonitoringStopped();
	
	public boolean isMonitoringPaused();
	
	/**
	 * Control and limit operations return nothing.
	 */
	public void startMonitoring();
	
	public void stopMonitoring();
	
	public void pauseMonitoring();
	
	public void resetMonitoring();
	
	/**
	 * Resets monitoring for a single persistence unit, unlike resetMonitoring above.
	 */
	public void resetMonitoringForPersistenceUnit(String applicationName, String persistenceUnitName);

	public int getMaxQueries();
	
	public void setMaxQueries(int maxQueries);
	
	/**
	 * Sets the query limit for one persistence unit, while setMaxQueries above sets it globally.
	 */
	public void setMaxQueriesForPersistenceUnit(String applicationName, String persistenceUnitName, int maxQueries);
	
	/**
	 * The cache limit and cache clearing are both addressed down to the entity.
	 */
	public void setMaxCacheSize(String applicationName, String persistenceUnitName, String entityName, int maxCacheSize);
	
	public void clearCache(String applicationName, String persistenceUnitName, String entityName);
}
