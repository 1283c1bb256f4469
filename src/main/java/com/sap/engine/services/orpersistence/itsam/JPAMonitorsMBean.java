/*
 * Declares the management operations for JPA monitoring data: applications, persistence units,
 * entities, relationships, entity and relationship read and write operations, active persistence
 * contexts, queries and caches. It also declares calls that start, stop, pause and reset
 * monitoring and set query and cache limits. Results are JMX open-type CompositeData rather than
 * the data classes JPAMonitorsModelMBean returns, so a generic JMX client can read them without
 * those classes. ORPersistenceMBeanFactory creates the implementing instance by reflection.
 */
package com.sap.engine.services.orpersistence.itsam;

import javax.management.openmbean.CompositeData;

public interface JPAMonitorsMBean {
	/**
	 * Constant name and type strings exposed to code that uses this interface.
	 */
	public final static String NAME = "JPAMonitorsMBean";
	public final static String TYPE = "SAP_ITSAMJPA_MBeans";
	
	/**
	 * Lookups narrow step by step: application name, then persistence unit name, then entity name,
	 * then relationship name. Each level takes all the names above it as arguments.
	 */
	public String[] getApplicationNames();
	
	/**
	 * Each WithFilter variant takes one extra CompositeData argument, filterCpd, alongside the
	 * plain version's arguments.
	 */
	public String[] getApplicationNamesWithFilter(CompositeData filterCpd);

	public String[] getPersistenceUnitNames(String applicationName);
	
	public String[] getPersistenceUnitNamesWithFilter(String applicationName, CompositeData filterCpd);

	public CompositeData[] getPersistenceUnits();
	
	public CompositeData[] getPersistenceUnitsForApplication(String applicationName);
	
	public CompositeData getPersistenceUnit(String applicationName, String persistenceUnitName);
	
	public CompositeData getPersistenceUnitWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public CompositeData[] getPersistenceUnitsWithFilter(CompositeData filterCpd);
	
	public CompositeData[] getEntities(String applicationName, String persistenceUnitName);
	
	public CompositeData[] getEntitiesWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public CompositeData getEntity(String applicationName, String persistenceUnitName, String entityName);
	
	public CompositeData[] getRelationships(String applicationName, String persistenceUnitName);
	
	public CompositeData[] getRelationshipsWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public CompositeData getRelationship(String applicationName, String persistenceUnitName, String entityName, String relationshipName);
	
	/**
	 * Read and write operations are split into separate calls, for entities and for relationships
	 * alike.
	 */
	public CompositeData[] getEntityReadOperations(String applicationName, String persistenceUnitName, String entityName);
	
	public CompositeData[] getEntityWriteOperations(String applicationName, String persistenceUnitName, String entityName);
	
	public CompositeData[] getRelationshipReadOperations(String applicationName, String persistenceUnitName, String entityName, String relationshipName);
	
	public CompositeData[] getRelationshipWriteOperations(String applicationName, String persistenceUnitName, String entityName, String relationshipName);
	
	public CompositeData[] getEntityReadOperationsWithFilter(String applicationName, String persistenceUnitName, String entityName, CompositeData filterCpd);
	
	public CompositeData[] getEntityWriteOperationsWithFilter(String applicationName, String persistenceUnitName, String entityName, CompositeData filterCpd);
	
	public CompositeData[] getRelationshipReadOperationsWithFilter(String applicationName, String persistenceUnitName, String entityName, String relationshipName, CompositeData filterCpd);
	
	public CompositeData[] getRelationshipWriteOperationsWithFilter(String applicationName, String persistenceUnitName, String entityName , String relationshipName, CompositeData filterCpd);
	
	public CompositeData[] getActivePersistenceContexts(String applicationName, String persistenceUnitName);
	
	public CompositeData[] getActivePersistenceContextsWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	public CompositeData[] getQueries(String applicationName, String persistenceUnitName);
	
	public CompositeData[] getQueriesWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);

	public CompositeData[] getCaches(String applicationName, String persistenceUnitName);
	
	public CompositeData[] getCachesWithFilter(String applicationName, String persistenceUnitName, CompositeData filterCpd);
	
	/**
	 * State is offered both as a String and as three boolean checks.
	 */
	public String getMonitoringState();
	
	public boolean isMonitoringRunning();
	
	public boolean isMonitoringStopped();
	
	public boolean isMonitoringPaused();
	
	/**
	 * Control operations return nothing, so a caller checks their effect through the state getters
	 * above.
	 */
	public void startMonitoring();
	
	public void stopMonitoring();
	
	public void pauseMonitoring();
	
	public void resetMonitoring();

	public void resetMonitoringForPersistenceUnit(String applicationName, String persistenceUnitName);
	
	/**
	 * The query limit can be read and set globally, and set per persistence unit.
	 */
	public int getMaxQueries();
	
	public void setMaxQueries(int maxQueries);

	public void setMaxQueriesForPersistenceUnit(String applicationName, String persistenceUnitName, int maxQueries);

	/**
	 * Cache size and clearing are addressed per entity within a persistence unit.
	 */
	public void setMaxCacheSize(String applicationName, String persistenceUnitName, String entityName, int maxCacheSize);
	
	public void clearCache(String applicationName, String persistenceUnitName, String entityName);
}
