package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Composite data for a persistence unit: its names and data source, its counts, and the limits
 * of its query monitoring.
 */
@SuppressWarnings("unchecked")
public class PersistenceUnitDataImpl extends ChangeableCompositeData implements PersistenceUnitData
{
	private static final long serialVersionUID = 1L;

	public final static CompositeType COMPOSITE_TYPE;

	static {
		try {
			String[] names = new String[] { KEY_NAME, KEY_APPLICATION_NAME, KEY_JTA_DATASOURCE_NAME,
				KEY_ENTITY_COUNT, KEY_EXTENDED_PERSISTENCE_CONTEXT_COUNT, KEY_SUM_MANAGED_ENTITY_COUNT,
				KEY_SUM_PERSISTENCE_CONTEXT_COUNT, KEY_SUM_PERSISTENCE_CONTEXT_LIFETIME,
				KEY_MAX_MONITORED_QUERIES_COUNT, KEY_DEFAULT_MAX_MONITORED_QUERIES_COUNT,
				KEY_QUERY_MONITOR_OVERFLOW_COUNT };

			OpenType[] types = { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
				SimpleType.LONG, SimpleType.LONG, SimpleType.LONG, SimpleType.LONG, SimpleType.LONG,
				SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.LONG };

			COMPOSITE_TYPE = new CompositeType("PersistenceUnitDataCompositeType",
					"CompositeType that represents a persistence unit.", names, names, types);
		}
		catch (OpenDataException e) {
			throw new RuntimeException(e);
		}
	}

	public PersistenceUnitDataImpl(String name, String applicationName, String jtaDatasourceName,
			long entityCount, long extendedPersistenceContextCount,
			long sumManagedEntityCount, long sumPersistenceContextCount, long sumPersistenceContextLifetime,
			int maxMonitoredQueriesCount, int defaultMaxMonitoredQueriesCount, long queryMonitorOverflowCount)
	{
		super(COMPOSITE_TYPE);
		this.set(KEY_NAME, name);
		this.set(KEY_APPLICATION_NAME, applicationName);
		this.set(KEY_JTA_DATASOURCE_NAME, jtaDatasourceName);
		this.set(KEY_ENTITY_COUNT, Long.valueOf(entityCount));
		this.set(KEY_EXTENDED_PERSISTENCE_CONTEXT_COUNT, Long.valueOf(extendedPersistenceContextCount));
		this.set(KEY_SUM_MANAGED_ENTITY_COUNT, Long.valueOf(sumManagedEntityCount));
		this.set(KEY_SUM_PERSISTENCE_CONTEXT_COUNT, Long.valueOf(sumPersistenceContextCount));
		this.set(KEY_SUM_PERSISTENCE_CONTEXT_LIFETIME, Long.valueOf(sumPersistenceContextLifetime));
		this.set(KEY_MAX_MONITORED_QUERIES_COUNT, Integer.valueOf(maxMonitoredQueriesCount));
		this.set(KEY_DEFAULT_MAX_MONITORED_QUERIES_COUNT, Integer.valueOf(defaultMaxMonitoredQueriesCount));
		this.set(KEY_QUERY_MONITOR_OVERFLOW_COUNT, Long.valueOf(queryMonitorOverflowCount));
	}

	public String getName()
	{
		return (String) this.get(KEY_NAME);
	}

	public String getApplicationName()
	{
		return (String) this.get(KEY_APPLICATION_NAME);
	}

	public String getJTADatasourceName()
	{
		return (String) this.get(KEY_JTA_DATASOURCE_NAME);
	}

	public long getEntityCount()
	{
		return ((Long) this.get(KEY_ENTITY_COUNT)).longValue();
	}

	public long getExtendedPersistenceContextCount()
	{
		return ((Long) this.get(KEY_EXTENDED_PERSISTENCE_CONTEXT_COUNT)).longValue();
	}

	public long getSumManagedEntityCount()
	{
		return ((Long) this.get(KEY_SUM_MANAGED_ENTITY_COUNT)).longValue();
	}

	public long getSumPersistenceContextCount()
	{
		return ((Long) this.get(KEY_SUM_PERSISTENCE_CONTEXT_COUNT)).longValue();
	}

	public long getSumPersistenceContextLifetime()
	{
		return ((Long) this.get(KEY_SUM_PERSISTENCE_CONTEXT_LIFETIME)).longValue();
	}

	public int getMaxMonitoredQueriesCount()
	{
		return ((Integer) this.get(KEY_MAX_MONITORED_QUERIES_COUNT)).intValue();
	}

	public int getDefaultMaxMonitoredQueriesCount()
	{
		return ((Integer) this.get(KEY_DEFAULT_MAX_MONITORED_QUERIES_COUNT)).intValue();
	}

	public long getQueryMonitorOverflowCount()
	{
		return ((Long) this.get(KEY_QUERY_MONITOR_OVERFLOW_COUNT)).longValue();
	}
}
