package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

/**
 * Composite view of one monitored persistence unit; the key constants are the item names of the
 * composite type.
 */
public interface PersistenceUnitData extends CompositeData
{
	/* The following fields are used in PersistenceUnitDataCompositeType. */
	String KEY_NAME                                 = "Name";
	String KEY_APPLICATION_NAME                     = "ApplicationName";
	String KEY_JTA_DATASOURCE_NAME                  = "JTADatasourceName";
	String KEY_ENTITY_COUNT                         = "EntityCount";
	String KEY_EXTENDED_PERSISTENCE_CONTEXT_COUNT   = "ExtendedPersistenceContextCount";
	String KEY_SUM_MANAGED_ENTITY_COUNT             = "SumManagedEntityCount";
	String KEY_SUM_PERSISTENCE_CONTEXT_COUNT        = "SumPersistenceContextCount";
	String KEY_SUM_PERSISTENCE_CONTEXT_LIFETIME     = "SumPersistenceContextLifetime";
	String KEY_MAX_MONITORED_QUERIES_COUNT          = "MaxMonitoredQueriesCount";
	String KEY_DEFAULT_MAX_MONITORED_QUERIES_COUNT  = "DefaultMaxMonitoredQueriesCount";
	String KEY_QUERY_MONITOR_OVERFLOW_COUNT         = "QueryMonitorOverflowCount";

	String getName();

	String getApplicationName();

	String getJTADatasourceName();

	long getEntityCount();

	long getExtendedPersistenceContextCount();

	long getSumManagedEntityCount();

	long getSumPersistenceContextCount();

	long getSumPersistenceContextLifetime();

	int getMaxMonitoredQueriesCount();

	int getDefaultMaxMonitoredQueriesCount();

	long getQueryMonitorOverflowCount();
}
