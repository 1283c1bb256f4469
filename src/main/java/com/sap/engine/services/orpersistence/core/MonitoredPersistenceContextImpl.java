/*
 * Wraps a PersistenceContextImpl, forwards persistence operations to it, and records monitoring
 * data about that use. Most operations register this context with the persistence unit monitor on
 * first use, delegate, then raise the operation count by one and refresh the managed entity count.
 * Entity, query and relationship records are kept per context in maps, and the inner context
 * reaches them through the MonitorManagerImpl installed in the constructor. flushMonitoringData
 * pushes these records to the unit monitor; flush calls it while registered, and close calls it
 * through unregisterMonitor before unregistering and closing the inner context.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.entitymanager.EntityManagerFactoryImpl;
import com.sap.engine.services.orpersistence.environment.FactoryUnavailableException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.util.Filter;
import com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitorImpl;
import com.sap.engine.services.orpersistence.monitor.data.EntityMonitorInfoImpl;
import com.sap.engine.services.orpersistence.monitor.data.MonitorManagerImpl;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceContextMonitorInfoImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifier;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfoImpl;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipMonitorInfoImpl;
import com.sap.engine.services.orpersistence.query.QueryData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.LockModeType;
import javax.persistence.PersistenceContextType;

public class MonitoredPersistenceContextImpl implements PersistenceContext
{

	/**
	 * Target of every delegated call; its monitor manager points back at this wrapper.
	 */
	private final PersistenceContextImpl persistenceContext;

	/**
	 * Built once with the creation time and type TRANSACTION; the same object is registered with
	 * and unregistered from the unit monitor.
	 */
	private final PersistenceContextMonitorInfoImpl persistenceContextMonitorInfo;

	/**
	 * Filled lazily by getEntityMonitorInfo and pushed to the unit monitor by flushMonitoringData;
	 * entries are never removed.
	 */
	private final Map<PersistentClass, EntityMonitorInfoImpl> entities = new HashMap<PersistentClass, EntityMonitorInfoImpl>();

	/**
	 * Seeded in the constructor with one copy per query the unit monitor knows, keyed by its
	 * identifier.
	 */
	private final Map<QueryIdentifier, QueryMonitorInfoImpl> queries = new HashMap<QueryIdentifier, QueryMonitorInfoImpl>();

	private final Map<SideOfRelationship, RelationshipMonitorInfoImpl> relationships = new HashMap<SideOfRelationship, RelationshipMonitorInfoImpl>();

	/**
	 * Set by registerMonitor and cleared by unregisterMonitor.
	 */
	private volatile boolean monitorRegistered = false;

	/**
	 * Not final, because unregisterMonitor nulls it and registerMonitor fetches it again from the
	 * factory.
	 */
	private PersistenceUnitMonitorImpl persistenceUnitMonitor;

	public MonitoredPersistenceContextImpl(PersistenceContextImpl persistenceContext)
	{
		if (persistenceContext == null)
		{
			throw new IllegalArgumentException(
					"MonitoredPersistenceContext cannot be created without a PersistenceContext.");
		}
		this.persistenceContext = persistenceContext;
		// Gives the inner context a MonitorManagerImpl built around this wrapper, so it can record
		// into the maps below.
		this.persistenceContext.setMonitorManager(new MonitorManagerImpl(this));

		try
		{
			// The cast assumes the factory is an EntityManagerFactoryImpl; any other type fails
			// here with a ClassCastException.
			persistenceUnitMonitor = ((EntityManagerFactoryImpl) this.persistenceContext.getEnvironmentManager()
					.getEntityManagerFactory()).getPersistenceUnitMonitor();
			if (persistenceUnitMonitor == null)
			{
				throw new IllegalStateException(
						"The MonitoredPersistenceContext has no reference to the PersistenceUnitMonitor.");
			}
			// Each record is stored as the copy from getEmptyCopy, so this context records into
			// its own objects rather than the unit monitor's.
			for (QueryMonitorInfo queryMonitorInfo : persistenceUnitMonitor.getQueries())
			{
				queries
						.put(queryMonitorInfo.getQueryIdentifier(), ((QueryMonitorInfoImpl) queryMonitorInfo)
								.getEmptyCopy());
			}
		}
		catch (FactoryUnavailableException e)
		{
			// The constructor declares no checked exception, so the factory failure is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
		// Registration with the unit monitor is deferred to the first monitored operation.
		persistenceContextMonitorInfo = new PersistenceContextMonitorInfoImpl(System.currentTimeMillis(),
				PersistenceContextType.TRANSACTION);
	}

	/**
	 * Called first by most operations; only the first call after creation or after unregistering
	 * does any work.
	 */
	private void assertMonitoringIsRegistered()
	{
		if (!monitorRegistered)
		{
			registerMonitor();
		}
	}

	private void registerMonitor()
	{
		// Null after unregisterMonitor, so a context used again after unregistering fetches the
		// unit monitor once more.
		if (persistenceUnitMonitor == null)
		{
			try
			{
				persistenceUnitMonitor = ((EntityManagerFactoryImpl) persistenceContext.getEnvironmentManager()
						.getEntityManagerFactory()).getPersistenceUnitMonitor();
			}
			catch (FactoryUnavailableException e)
			{
				throw new RuntimeException(e);
			}

		}
		// The flag is set only after registration returns; if it throws, the next operation tries
		// again.
		persistenceUnitMonitor.registerPersistenceContext(persistenceContextMonitorInfo);
		monitorRegistered = true;
	}

	/**
	 * Returns null for a null class; otherwise the same record for every call with an equal class,
	 * creating it on first request.
	 */
	public EntityMonitorInfoImpl getEntityMonitorInfo(PersistentClass persistentClass)
	{
		if (persistentClass == null)
		{
			return null;
		}
		EntityMonitorInfoImpl monitor = entities.get(persistentClass);
		if (monitor == null)
		{
			monitor = EntityMonitorInfoImpl.createEmptyMonitor(persistentClass);
			entities.put(persistentClass, monitor);
		}
		return monitor;
	}

	/**
	 * Same lazy scheme as getEntityMonitorInfo, keyed by relationship side.
	 */
	public RelationshipMonitorInfoImpl getRelationshipMonitorInfo(SideOfRelationship relation)
	{
		if (relation == null)
		{
			return null;
		}
		RelationshipMonitorInfoImpl monitor = relationships.get(relation);
		if (monitor == null)
		{
			monitor = RelationshipMonitorInfoImpl.createEmptyMonitor(relation);
			relationships.put(relation, monitor);
		}
		return monitor;
	}

	/**
	 * Cached records win; otherwise the unit monitor's own record is cached here as it is, not as
	 * an empty copy like the constructor makes. An unknown identifier returns null and is not
	 * cached, so later lookups ask the unit monitor again.
	 */
	public QueryMonitorInfoImpl getQueryMonitorInfo(QueryIdentifier identifier)
	{
		if (queries.containsKey(identifier))
		{
			return queries.get(identifier);
		}
		else if (persistenceUnitMonitor.getQueryMonitorInfo(identifier) != null)
		{
			QueryMonitorInfoImpl queryMonitorInfoImpl = (QueryMonitorInfoImpl) persistenceUnitMonitor
					.getQueryMonitorInfo(identifier);
			queries.put(identifier, queryMonitorInfoImpl);
			return queryMonitorInfoImpl;
		}
		return null;
	}

	/**
	 * With no unit monitor only the flag is cleared. Otherwise data is flushed even if never
	 * registered, since the constructor already fetched the unit monitor; the finally block still
	 * unregisters when flushing throws, and the exception then propagates.
	 */
	public void unregisterMonitor()
	{
		if (persistenceUnitMonitor == null)
		{
			monitorRegistered = false;
			return;
		}
		try
		{
			flushMonitoringData();
		}
		finally
		{
			if (monitorRegistered)
			{
				persistenceUnitMonitor.unregisterPersistenceContext(persistenceContextMonitorInfo);
				persistenceUnitMonitor = null;
				monitorRegistered = false;
			}
		}
	}

	/**
	 * Records the managed count, then sends each query, entity and relationship record; the maps
	 * are not cleared, so a later flush sends the same objects again.
	 */
	private void flushMonitoringData()
	{
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
		for (com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfoImpl queryMonitorInfo : queries
				.values())
		{
			persistenceUnitMonitor.updateQueryMonitorInfo(queryMonitorInfo);
		}
		for (com.sap.engine.services.orpersistence.monitor.data.EntityMonitorInfoImpl entityMonitorInfo : entities
				.values())
		{
			persistenceUnitMonitor.updateEntityMonitorInfo(entityMonitorInfo);
		}

		for (com.sap.engine.services.orpersistence.monitor.data.RelationshipMonitorInfoImpl relationshipMonitorInfo : relationships
				.values())
		{
			persistenceUnitMonitor.updateRelationshipMonitorInfo(relationshipMonitorInfo);
		}
	}

	/**
	 * The inner context handles the completion first; the count then rises by one.
	 */
	public void afterCompletion(boolean committed)
	{
		assertMonitoringIsRegistered();
		persistenceContext.afterCompletion(committed);
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());

	}

	/**
	 * Neither asText nor clear registers or counts.
	 */
	public String asText(Object entity)
	{
		return persistenceContext.asText(entity);
	}

	public void beforeCompletion()
	{
		assertMonitoringIsRegistered();
		persistenceContext.beforeCompletion();
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());

	}

	public void clear()
	{
		persistenceContext.clear();

	}

	/**
	 * Monitoring data is flushed and unregistered before the inner context closes, so the managed
	 * count is read while it is still open.
	 */
	public void close()
	{
		if (monitorRegistered)
		{
			unregisterMonitor();
		}
		persistenceContext.close();

	}

	/**
	 * Counts but never registers; the count is raised before delegating, so a contains call that
	 * throws is still counted.
	 */
	public boolean contains(Object entity)
	{
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
		return persistenceContext.contains(entity);
	}

	@SuppressWarnings("unchecked")
	public List executeQuery(QueryData data)
	{
		assertMonitoringIsRegistered();
		List value = persistenceContext.executeQuery(data);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
		persistenceContextMonitorInfo.increaseOperationCount(1);

		return value;
	}

	public int executeUpdate(QueryData queryData)
	{
		assertMonitoringIsRegistered();
		int value = persistenceContext.executeUpdate(queryData);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
		persistenceContextMonitorInfo.increaseOperationCount(1);

		return value;
	}

	public <T> T find(Class<T> clazz, Object key)
	{
		assertMonitoringIsRegistered();
		T value = persistenceContext.find(clazz, key);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
		persistenceContextMonitorInfo.increaseOperationCount(1);

		return value;

	}

	/**
	 * Pushes monitor data only while registered and never triggers registration itself.
	 */
	public void flush(Filter<PersistentClassData> filter)
	{
		if (monitorRegistered)
		{
			flushMonitoringData();
		}
		persistenceContext.flush(filter);
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
	}

	public <T> T getReference(Class<T> entityClass, Object primaryKey)
	{
		assertMonitoringIsRegistered();
		T value = persistenceContext.getReference(entityClass, primaryKey);
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());

		return value;

	}

	public <T> T loadLazyRelation(Object entity, SideOfRelationshipToMultiple relation, Class<T> relationClass)
	{
		assertMonitoringIsRegistered();
		T value = persistenceContext.loadLazyRelation(entity, relation, relationClass);
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());

		return value;

	}

	/**
	 * Unlike most methods, lock counts before delegating: a lock that throws still adds one,
	 * whereas a merge that throws adds nothing.
	 */
	public void lock(Object entity, LockModeType lockMode)
	{
		assertMonitoringIsRegistered();
		// Do increase the opCount.
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
		persistenceContext.lock(entity, lockMode);

	}

	/**
	 * Counts before delegating but leaves the managed entity count unchanged.
	 */
	public boolean manages(Object entity)
	{
		assertMonitoringIsRegistered();
		// Do increase the opCount.
		persistenceContextMonitorInfo.increaseOperationCount(1);
		return persistenceContext.manages(entity);
	}

	public <T> T merge(T entityToMerge)
	{
		assertMonitoringIsRegistered();
		T value = persistenceContext.merge(entityToMerge);
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());

		return value;

	}

	public void persist(Object obj)
	{
		assertMonitoringIsRegistered();
		persistenceContext.persist(obj);
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
	}

	public void refresh(Object entityToRefresh)
	{
		assertMonitoringIsRegistered();
		persistenceContext.refresh(entityToRefresh);
		persistenceContextMonitorInfo.increaseOperationCount(1);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
	}

	public void remove(Object obj)
	{
		assertMonitoringIsRegistered();
		persistenceContext.remove(obj);
		persistenceContextMonitorInfo.setManagedEntityCount(persistenceContext.getManagedEntityCount());
		persistenceContextMonitorInfo.increaseOperationCount(1);

	}

	/**
	 * Always true for this wrapper.
	 */
	public boolean isMonitored()
	{
		return true;
	}

}
