package com.sap.engine.services.orpersistence.core;

import com.sap.engine.lib.orpersistence.jpqlparser.CSVParserException;
import com.sap.engine.lib.orpersistence.jpqlparser.JPQLFactory;
import com.sap.engine.services.orpersistence.cache.CacheEntry;
import com.sap.engine.services.orpersistence.cache.GenericCache;
import com.sap.engine.services.orpersistence.client.LazilyLoadable;
import com.sap.engine.services.orpersistence.client.LazilyLoadableCollection;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerFactoryImpl;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerImpl;
import com.sap.engine.services.orpersistence.environment.EnvironmentManager;
import com.sap.engine.services.orpersistence.environment.FactoryUnavailableException;
import com.sap.engine.services.orpersistence.environment.RollbackException;
import com.sap.engine.services.orpersistence.environment.TransactionStatusException;
import com.sap.engine.services.orpersistence.lifecyclecallback.CallbackCaller;
import com.sap.engine.services.orpersistence.lifecyclecallback.ExceptionInCallback;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.model.util.ArrayIterator;
import com.sap.engine.services.orpersistence.model.util.Filter;
import com.sap.engine.services.orpersistence.monitor.data.EntityOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.MonitorManager;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.query.QueryData;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;
import com.sap.engine.services.orpersistence.util.FastStack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.EntityExistsException;
import javax.persistence.EntityNotFoundException;
import javax.persistence.LockModeType;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;

public final class PersistenceContextImpl implements PersistenceContext {

	private static final Logger LOG = PersistenceProviderImpl
			.createLog(PersistenceContextImpl.class);

	private Map<PrimaryKey, ObjectWrapper> allEntities;

	private final EnvironmentManager environmentManager;

	private final CallbackCaller callback;

	/**
	 * Contains all the meta data defined by the ormapping model. serve as a
	 * holder for connection, cache and mapper
	 */
	private final PersistenceUnitData metaData;

	/**
	 * True when iterating over {@link #allEntities}. Allows for modifications
	 * through contained {@link ObjectWrapper}s, but not structural
	 * modifications to {@link #allEntities}
	 */
	private boolean iteratingOverAllEntities = false;

	/**
	 * Minimum batch size for prepared statement batches
	 */
	private static final int MIN_BATCH_SIZE = 2;

	/**
	 * Maximum batch size for prepared statement batches.
	 */
	private static final int MAX_BATCH_SIZE = 100;

	private final ActivityTrace activityTrace;

	private final boolean supportsUpdateBatching;

	private boolean contextFlushed = false;

	private boolean contextClearedAfterFlush = false;

	// this field is used internally to store the primary keys of entities that
	// are dirty in the cache, i.e. that are not in the persistence context but
	// in the cache and therefore have to be invalidated before commit is
	// called.
	private List<PrimaryKey> invalidationKeys = new ArrayList<PrimaryKey>();

	private MonitorManager monitorManager;

	private final boolean forceTrace = false;

	private PrintStream traceFileStream;

	public PersistenceContextImpl(EnvironmentManager anEnvironmentManager)
			throws FactoryUnavailableException {
		environmentManager = anEnvironmentManager;
		// this statement throws FactoryUnavailableException if the factory has
		// been closed
		EntityManagerFactoryImpl emf = (EntityManagerFactoryImpl) environmentManager
				.getEntityManagerFactory();
		metaData = emf.getPersistenceUnitData();
		callback = new CallbackCaller(metaData);
		//if ForeignKeyHandling is set as topological, LinkedHashMap shall be used for sorting by recency of insertion and maintaining the same
		if(metaData.getForeignKeyHandling().equals("topological")) {
			allEntities = new LinkedHashMap<PrimaryKey, ObjectWrapper>();
		} else {
			allEntities = new HashMap<PrimaryKey, ObjectWrapper>();
		}
		
		String traceTarget = metaData.getPersistenceUnit().getProperties()
				.getProperty("com.sap.jpa.poor.sql.log", "false");
		if (!"false".equals(traceTarget)) {
			PrintStream ps;
			if ("true".equals(traceTarget)) {
				ps = System.out;
			} else {
				File file = new File(traceTarget);
				try {
					ps = new PrintStream(new FileOutputStream(file, true));
					traceFileStream = ps;
				} catch (FileNotFoundException e) {
					throw new RuntimeException(e);
				}
			}

			activityTrace = new TimedTrace(ps);
		} else {
			activityTrace = NOP_TRACE;
		}
		supportsUpdateBatching = StoreManager
				.supportsUpdateBatching(metaData);

	}

	MonitorManager getMonitorManager() {
		return monitorManager;
	}

	void setMonitorManager(MonitorManager monitorManager) {
		this.monitorManager = monitorManager;
	}

	/**
	 * throw any cached data away
	 */

	public void close() {
		allEntities.clear();
		if (traceFileStream != null) {
			traceFileStream.close();
			traceFileStream = null;
		}
	}

	/**
	 * Returns the number of entities this context controls
	 * 
	 * @return number of entities this context controls
	 */
	public int getManagedEntityCount() {
		return allEntities.size();
	}

	/***************************************************************************
	 * 
	 * Access to context
	 * 
	 **************************************************************************/

	EnvironmentManager getEnvironmentManager() {
		return environmentManager;
	}

	/***************************************************************************
	 * 
	 * Implementation of EntityManager methods
	 * 
	 **************************************************************************/

	public void persist(Object obj) {
		Map<PrimaryKey, ObjectWrapper> entitiesToPersist = new HashMap<PrimaryKey, ObjectWrapper>();
		IdentitySet cascadeCache = new IdentitySet();
		cascadePersist(obj, entitiesToPersist, cascadeCache);
		allEntities.putAll(entitiesToPersist);
	}

	public void remove(Object obj) {
		Map<PrimaryKey, ObjectWrapper> toPutIntoAllEntities = new HashMap<PrimaryKey, ObjectWrapper>();
		Set<PrimaryKey> toRemoveFromAllEntities = new HashSet<PrimaryKey>();
		IdentitySet cascadeCache = new IdentitySet();
		cascadeRemove(obj, toPutIntoAllEntities, toRemoveFromAllEntities,
				cascadeCache);
		allEntities.putAll(toPutIntoAllEntities);
		for (PrimaryKey pk : toRemoveFromAllEntities) {
			allEntities.remove(pk);
		}
	}

	public <T> T find(Class<T> clazz, Object key) {
		PrimaryKey pk = PrimaryKey.createPrimaryKey(metaData, clazz, key);
		int l = activityTrace.begin("find");
		try {
			activityTrace.log(pk);
			Object foundEntity = find0(pk);

			if (!clazz.isInstance(foundEntity)) {
				return null;
			}
			return clazz.cast(foundEntity);
		} finally {
			activityTrace.end(l);
		}
	}

	private Object find0(PrimaryKey pk) {
		Object foundEntity;
		if (allEntities.containsKey(pk)) {
			foundEntity = getEntityFromPersistenceContext(pk);
		} else {
			foundEntity = loadEntity(pk);
		}
		return foundEntity;
	}

	private Object getEntityFromPersistenceContext(PrimaryKey pk) {
		ObjectWrapper wrapper = allEntities.get(pk);
		int l = activityTrace.begin("fromPC");
		try {
			activityTrace.log(pk);
			Object foundEntity;
			if (!(wrapper.isStateForDelete() || wrapper.isStateDeleteExecuted())) {
				foundEntity = wrapper.unwrap();
			} else {
				foundEntity = null;
			}
			return foundEntity;
		} finally {
			activityTrace.end(l);
		}
	}

	public <T> T getReference(Class<T> entityClass, Object key) {
		PrimaryKey primaryKey = PrimaryKey.createPrimaryKey(metaData,
				entityClass, key);
		int l = activityTrace.begin("getReference");
		try {
			activityTrace.log(primaryKey);
			Object entity;
			if (allEntities.containsKey(primaryKey)) {
				entity = getEntityFromPersistenceContext(primaryKey);
			} else if (StoreManager.mayBeProxied(metaData,
					primaryKey.getPersistentRootClass())) {
				entity = getLazilyLoadableEntity(primaryKey
						.getPersistentRootClass(), primaryKey, key);
			} else {
				entity = loadEntity(primaryKey);
			}
			if (!entityClass.isInstance(entity)) {
				throw new EntityNotFoundException("Entity "
						+ entityClass.getName() + " with primary key "
						+ primaryKey + " does not exist");
			}
			return entityClass.cast(entity);
		} finally {
			activityTrace.end(l);
		}
	}

	private Object getLazilyLoadableEntity(
			PersistentClass persistentClass, PrimaryKey primaryKey,
			Object keyValues) {
		Object entity;
		if (allEntities.containsKey(primaryKey)) {
			entity = getEntityFromPersistenceContext(primaryKey);
		} else {
			ValueAccessorMap accessorMap = metaData.getValueAccessorFactory()
					.createValueAccessorMap(persistentClass);
			entity = StoreManager.getLazilyLoadableEntity(metaData,
					accessorMap, persistentClass, this);
			accessorMap.getPrimaryKeyAccessor().set(entity, keyValues);
			if (entity != null) {
				PersistenceUnit persistenceUnit = metaData.getPersistenceUnit();
				PrimaryKey pk = PrimaryKey
						.createFromEntity(persistenceUnit, metaData.getValueAccessorFactory(),
								entity);
				allEntities.put(pk, ObjectWrapper.createForUpdate(entity,
						metaData, pk));
			}
		}
		return entity;
	}

	private Object loadEntityFromConnection(PrimaryKey pk,
			ExecutionContext holder, Map<PrimaryKey, ObjectWrapper> newEntities)
			throws SQLException {
		return StoreManager.loadEntityOrRefreshExisting(holder, metaData, pk,
				this, newEntities, activityTrace);
	}

	private Object loadEntity(PrimaryKey pk) {
		Map<PrimaryKey, ObjectWrapper> newEntities = new NewEntitiesMap();
		ExecutionContext holder = new ExecutionContext(environmentManager,
				Collections.<SideOfRelationship> emptySet());
		try {
			Object entity = loadEntityFromConnection(pk, holder, newEntities);
			registerEntities(newEntities);
			return entity;
		} catch (SQLException ex) {
			throw new PersistenceException("SQLException while loading entity "
					+ pk.asText(), ex);
		} finally {
			holder.releaseConnection();
		}
	}

	private static final class SimpleEntry<K, V> implements Map.Entry<K, V> {
		private final K key;
		private final V value;

		SimpleEntry(K k, V v) {
			key = k;
			value = v;
		}

		public K getKey() {
			return key;
		}

		public V getValue() {
			return value;
		}

		public V setValue(V arg0) {
			throw new UnsupportedOperationException();
		}
	}

	private void registerEntities(Map<PrimaryKey, ObjectWrapper> entities) {
		Map.Entry<PrimaryKey, ObjectWrapper>[] wrappers = new Map.Entry[entities
				.size()];
		int i = 0;
		for (Map.Entry<PrimaryKey, ObjectWrapper> entry : entities.entrySet()) {
			final PrimaryKey key = entry.getKey();
			ObjectWrapper wrapper = entry.getValue();
			Object entity = wrapper.unwrap();

			// schedule the entity for a later update
			wrapper.scheduleForUpdate();

			if (iteratingOverAllEntities) {
				throw new IllegalStateException(
						"Cannot register entity " + asText(entity)
								+ " while iterating over allEntities");
			}

			wrappers[i++] = new SimpleEntry<PrimaryKey, ObjectWrapper>(key,
					wrapper);

			callbackEntityPostLoad(wrapper.getPersistentClass(), entity);

			// read only entities are cached up to commit
			if (wrapper.isReadOnly() && cacheKeepsIsolevel()
					&& !metaData.getCache().contains(key)) {
				CacheData cacheData = CacheData.create(metaData, wrapper
						.getClassData(), entity);
				metaData.getCache().putEntry(key, cacheData);
			}
			/*
			 * cacheable entities are cached up to commit. In order to see an
			 * update by the current thread, we internally mark entities that
			 * should be removed from the entity cache during commit - the done
			 * during later lookups after a non-flush query.
			 */
			if (wrapper.isCacheable() && !wrapper.isPending()
					&& cacheKeepsIsolevel()
					// TODO: we could use getEntryUnchecked here
					&& !metaData.getCache().contains(key)) {
				CacheData cacheData = CacheData.createClone(metaData, wrapper
						.getClassData(), entity);
				metaData.getCache().putEntry(key, cacheData);
			}
		}
		if (i == 1) {
			ObjectWrapper wrapper = wrappers[0].getValue();
			allEntities.put(wrapper.getPrimaryKey(), wrapper);
		} else {
			Set<Map.Entry<PrimaryKey, ObjectWrapper>> entries = new AbstractSet<Map.Entry<PrimaryKey, ObjectWrapper>>() {
				public Iterator<Map.Entry<PrimaryKey, ObjectWrapper>> iterator() {
					return new ArrayIterator<Map.Entry<PrimaryKey, ObjectWrapper>>(
							wrappers);
				}

				public int size() {
					return wrappers.length;
				}
			};
			Map<PrimaryKey, ObjectWrapper> map = new AbstractMap<PrimaryKey, ObjectWrapper>() {
				public Set<Map.Entry<PrimaryKey, ObjectWrapper>> entrySet() {
					return entries;
				}
			};
			allEntities.putAll(map);
		}
	}

	private void callbackEntityPostLoad(PersistentClass persistentClass, Object entity) {
		try {
			callback.callPostLoad(persistentClass, entity);
		} catch (ExceptionInCallback e) {
			RuntimeException callbackException = e.getCallbackException();
			LOG.debug(callbackException);
			setRollbackOnly();
			throw callbackException;
		}
	}

	private void callbackEntityPrePersist(PersistentClass persistentClass,
			Object entity) {
		try {
			callback.callPrePersist(persistentClass, entity);
		} catch (ExceptionInCallback e) {
			RuntimeException callbackException = e.getCallbackException();
			LOG.debug(callbackException);
			setRollbackOnly();
			throw callbackException;
		}
	}

	private void setRollbackOnly() {
		try {
			if (environmentManager.isTransactionActive()) {
				LOG.debug("marking current transaction for rollback");
				environmentManager.markTransactionForRollback();
			}
		} catch (RollbackException e) {
			LOG.debug(e);
			// both should not occur by now
		} catch (RuntimeException e) {
			LOG.debug(e);
			// both should not occur by now
		} catch (TransactionStatusException e) {
			LOG.debug(e);
			// both should not occur by now
		}
	}

	private void addToInsertBatch(ObjectWrapper wrapper,
			List<ObjectWrapper> wrappers) {
		if (wrapper.isVersionedEntity() && !wrapper.isVersionInitial()) {
			throw new PersistenceException("The version field of entity "
					+ asText(wrapper.unwrap()) + " has been modified.");
		}
		wrappers.add(wrapper);
	}

	/**
	 * Flushes the state of all entities managed by the persistence context to
	 * the database.
	 * 
	 * @throws PersistenceException
	 *             if a failure in communication with the database happens.
	 */
	public void flush(Filter<PersistentClassData> filter) {
		// determine for entities if they have to be written to the DB
		// (dirty check)
		boolean debug = LOG.isDebug();
		Connection connection = null;
		try {
			prepareFlush(); // flushes in cascade the related entities where
			// PERSIST is defined as cascading
			boolean foreignKeyHandling =  (metaData.getForeignKeyHandling().equals("topological"));
			List<ObjectWrapper> dirtylist = new ArrayList<ObjectWrapper>();
			for (ObjectWrapper wrapper : allEntities.values()) {
				if (wrapper.isStateToBeFlushed(debug)) {
					// entities have to be invalidated even if they are not
					// passing the filter on Query selection
					wrapper.setToBeInvalidated(true);
					/* with foreign keys, add all objects in topological */
					if (foreignKeyHandling) {
						dirtylist.add(wrapper);
					} else if (filter.accept(wrapper.getClassData())) {
						dirtylist.add(wrapper);
					}
				}
				// flush many-to-many ownerSide
				if (!wrapper.isToBeInvalidated()
						&& wrapper.hasModifiedNotOwningSideRelation(debug)) {
					wrapper.setToBeInvalidated(true);
				}
			}
			Iterable<ObjectWrapper> entitiesToProcess;
			/* foreign key handling enabled */
			if (foreignKeyHandling)
				entitiesToProcess = autoSortForForeignKey(dirtylist);
			else { // disabled - sort on useless criterias
				Collections.sort(dirtylist);
				entitiesToProcess = dirtylist;
			}

			// TODO: maybe it is a good idea to sort the entities by class
			connection = environmentManager.getConnection();

			// remove rows in many-to-many tables for entities that are removed
			// from the database
			for (ObjectWrapper wrap : entitiesToProcess) {
				if (wrap.isStateForDelete()) {
					StoreManager.removeJoinTable(connection, metaData, wrap
							.unwrap(), wrap.getPersistentClass(), this,
							activityTrace);
				}
			}

			Iterator<ObjectWrapper> wrapperIterator;

			boolean lookedAhead = false;
			ObjectWrapper wrapper = null;
			Object entity = null;
			wrapperIterator = entitiesToProcess.iterator();
			while (lookedAhead || wrapperIterator.hasNext()) {
				if (!lookedAhead) {
					wrapper = wrapperIterator.next();
					entity = wrapper.unwrap();
				}
				lookedAhead = false;
				if (wrapper.isStateForInsert()) {
					List<ObjectWrapper> batch = new ArrayList<ObjectWrapper>();
					PersistentClass firstClass = wrapper.getPersistentClass();
					addToInsertBatch(wrapper, batch);
					while (wrapperIterator.hasNext()
							&& batch.size() <= MAX_BATCH_SIZE) {
						wrapper = wrapperIterator.next();
						entity = wrapper.unwrap();
						if (!wrapper.isStateForInsert()
								|| wrapper.getPersistentClass() != firstClass) {
							lookedAhead = true;
							break;
						}
						addToInsertBatch(wrapper, batch);
					}
					if (batch.size() >= MIN_BATCH_SIZE) {
						Object[] entities = new Object[batch.size()];
						for (int i = 0; i < entities.length; i++) {
							entities[i] = batch.get(i).unwrap();
						}
						StoreManager.insertEntitiesAsBatch(connection,
								metaData, firstClass, this, activityTrace,
								entities);
					} else {
						for (ObjectWrapper element : batch) {
							StoreManager.insertEntity(connection, metaData,
									this, activityTrace, element.unwrap());
						}
					}
					for (ObjectWrapper element : batch) {
						element.setLock(null);
						callback.callPostPersist(element
								.getPersistentClass(), element
								.unwrap());
					}
				} else if (wrapper.isStateForUpdate()
						&& supportsUpdateBatching) {
					List<ObjectWrapper> batch = new ArrayList<ObjectWrapper>();
					PersistentClass firstClass = wrapper.getPersistentClass();
					batch.add(wrapper);
					while (wrapperIterator.hasNext()
							&& batch.size() <= MAX_BATCH_SIZE) {
						wrapper = wrapperIterator.next();
						entity = wrapper.unwrap();
						if (!wrapper.isStateForUpdate()
								|| wrapper.getPersistentClass() != firstClass) {
							lookedAhead = true;
							break;
						}
						batch.add(wrapper);
					}
					// we give callbacks already here as we may have to call
					// preUpdate callback on entity that is later replaced by a
					// copy or clone
					for (ObjectWrapper element : batch) {
						callback.callPreUpdate(firstClass, element
								.unwrap());
					}
					if (batch.size() >= MIN_BATCH_SIZE) {
						StoreManager.UpdateInfo[] updateInfos = new StoreManager.UpdateInfo[batch.size()];
						for (int i = 0; i < updateInfos.length; i++) {
							ObjectWrapper batchWrapper = batch.get(i);
							updateInfos[i] = new StoreManager.UpdateInfo(
									batchWrapper.unwrap(), batchWrapper
											.getModifiedToManyRelationships(debug));
						}
						StoreManager.updateEntitiesAsBatch(connection,
								metaData, firstClass, this, activityTrace,
								updateInfos);
					} else {
						for (ObjectWrapper element : batch) {
							ObjectWrapper batchWrapper = element;
							updateIndividualEntity(connection, batchWrapper,
									batchWrapper
											.getModifiedToManyRelationships(debug));
						}
					}
					for (ObjectWrapper element : batch) {
						postProcessUpdate(element);
					}
				} else if (wrapper.isStateForUpdate()) {
					Set<SideOfRelationshipToMultiple> modifiedToManyRelationships = wrapper
							.getModifiedToManyRelationships(debug);
					callback.callPreUpdate(wrapper.getPersistentClass(), entity);
					updateIndividualEntity(connection, wrapper,
							modifiedToManyRelationships);
					postProcessUpdate(wrapper);
					if (wrapper.hasReadLock()) {
						try {
							StoreManager.selectForUpdate(connection, metaData,
									entity, monitorManager);
							wrapper.setLock(null);
						} catch (SQLException e) {
							LOG.debug(e);
							throw new PersistenceException(
									"SQLException while locking entity "
											+ asText(entity) + ".", e);
						}
					}
				} else if (wrapper.isStateForDelete()) {
					StoreManager.removeEntity(connection, metaData, this,
							entity, activityTrace);
					wrapper.setLock(null);
					callback.callPostRemove(wrapper.getPersistentClass(), entity);
					wrapper.setStateDeleteExecuted();
				} else {
					if (!wrapper.isStateDeleteExecuted()) {
						throw new IllegalStateException("ObjectWrapper "
								+ wrapper + " for entity " + asText(entity)
								+ " in undefined state");
					}
				}
			}
			// after all inserts, put the many-to-many rows
			for (ObjectWrapper wrap : entitiesToProcess) {
				if (wrap.isStateForInsert()) {
					StoreManager.insertJoinTable(connection, metaData, wrap
							.unwrap(), wrap.getPersistentClass(), this,
							activityTrace);
					wrap.scheduleForUpdate();
				}
			}
		} catch (SQLException ex) {
			throw new PersistenceException(ex);
		} catch (ExceptionInCallback e) {
			throw e.getCallbackException();
		} finally {
			releaseConnection(connection);
			contextFlushed = true;
		}
	}

	private void updateIndividualEntity(Connection connection,
			ObjectWrapper wrapper,
			Set<SideOfRelationshipToMultiple> modifiedToManyRelationships) {
		Object entity = wrapper.unwrap();
		try {
			StoreManager.updateEntity(connection, metaData, entity,
					modifiedToManyRelationships, this, activityTrace);
		} catch (SQLException e) {
			LOG.debug(e);
			throw new PersistenceException("SQLException while updating entity "
					+ asText(entity) + ".", e);
		}
	}

	private void postProcessUpdate(ObjectWrapper wrapper)
			throws ExceptionInCallback {
		wrapper.setLock(null);
		callback.callPostUpdate(wrapper.getPersistentClass(), wrapper
				.unwrap());
		wrapper.scheduleForUpdate();
	}

	/**
	 * This methods sorts (or rather does its best to sort)
	 * {@link ObjectWrapper}s representing entities in an order that will
	 * satisfy most FOREIGN KEY constraints implied by their {@link PersistentClass} es.
	 * The method sorts the list in place and returns it to signal that no
	 * exceptions had occurred
	 * 
	 * @param entityList
	 *            list of objects that has be sorted
	 * @return entityList (now (hopefully) sorted)
	 */
	private Iterable<ObjectWrapper> autoSortForForeignKey(List<ObjectWrapper> entityList) {
		Collections.sort(entityList, new ObjectWrapper.AutoForeignKeyComparator());
		topologicalSort(entityList);		
		return entityList;
	}

	/**
	 * This method sorts elements within entityList (in place) based on
	 * PersistentClassData.foreignKeyPersistOrder - basically a topological sort of
	 * PersistentClasses.
	 * 
	 * @param entityList
	 *            list with elements
	 */
	private void topologicalSort(List<ObjectWrapper> entityList) {
		int size = entityList.size();
		int startIndex = 0;
		boolean cyclesPossible = false;
		
		Boolean currentSortingIsAscending = null;
		Boolean nextSortingIsAscending = null;
		PersistentClassData currentClassData = null;
		PersistentClassData nextClassData = null;
		
		for (int i=0; i<size; i++) {
			currentClassData = nextClassData;

			currentSortingIsAscending = nextSortingIsAscending;
			ObjectWrapper nextObjectWrapper = entityList.get(i);
			nextClassData = nextObjectWrapper.getClassData();
			if (nextObjectWrapper.isStateForInsert()) {
				nextSortingIsAscending = Boolean.TRUE;
			}
			else if (nextObjectWrapper.isStateForDelete() || nextObjectWrapper.isStateDeleteExecuted()) { 
				nextSortingIsAscending = Boolean.FALSE;
			}
			else {
				nextSortingIsAscending = null;
			}
			
			if (currentSortingIsAscending == nextSortingIsAscending &&
				currentClassData != null) {
				if (currentClassData.equals(nextClassData)) {
					continue;
				}
				if (currentClassData.getForeignKeyPersistOrder() == nextClassData.getForeignKeyPersistOrder()) {
					cyclesPossible = true;
					continue;
				}
			}

			// new "chunk" starts, sort last "chunk" if cyclesPossible is set to true
			if (cyclesPossible && currentSortingIsAscending != null) {
				List<ObjectWrapper> subList = entityList.subList(startIndex, i);
				ObjectWrapperSortingAdapter.sortList(subList, currentSortingIsAscending);
			}
			cyclesPossible = false;

			startIndex = i;

			// if the class of the first objectWrapper of a new chunk calls for a self reference
			// cycles are possible
			if (nextClassData.hasSelfReference())
				cyclesPossible = true;
		}
		
		// no more data to follow, we still have to check the last chunk
		if (cyclesPossible && currentSortingIsAscending != null) {
			List<ObjectWrapper> subList = entityList.subList(startIndex, size);
			ObjectWrapperSortingAdapter.sortList(subList, currentSortingIsAscending);
		}
	}	

	public void lock(Object entity, LockModeType lockMode) {

		PersistentClass persistentClass = ModelHelper
				.getNextPersistentClass(metaData.getPersistenceUnit(), entity
						.getClass());
		if (persistentClass == null) {
			throw new IllegalArgumentException(
					"The class >>" + entity.getClass().getName()
							+ "<< is not an entity class");
		}
		
		PrimaryKey pk = 
			PrimaryKey.createFromEntity(metaData.getPersistenceUnit(), metaData.getValueAccessorFactory(), entity);
		if (persistentClass.getVersionField() == null) {
			throw new IllegalArgumentException("Cannot lock entity "
					+ asText(entity)
					+ " because it does not have a version field");
		} else if (!allEntities.containsKey(pk)) {
			if (checkExistenceInDatabase(pk)) {
				throw new IllegalArgumentException("Cannot lock entity "
					+ asText(entity)
					+ " because it is detached (not contained in the persistence context)");
			}
			else {
				throw new IllegalArgumentException("Cannot lock entity "
						+ asText(entity)
						+ " because it is new");
			}
		} else {
			ObjectWrapper wrapper = allEntities.get(pk);
			if (!wrapper.wraps(entity)) {
				throw new IllegalArgumentException("Cannot lock entity "
					+ asText(entity)
					+ " because it is detached (a different entity with the same primary key exists in the persistence context)");				
			} else if (wrapper.isStateForInsert()) {
				throw new IllegalArgumentException("Cannot lock entity "
						+ asText(entity)
						+ " because it does not yet exist in the database");								
			}
			else if (wrapper.isStateForDelete()) {
				throw new IllegalArgumentException("Cannot lock entity "
						+ asText(entity)
						+ " because it is scheduled for remove from the database");				
			}
			else if (wrapper.isStateDeleteExecuted()) {
				throw new IllegalArgumentException("Cannot lock entity "
						+ asText(entity)
						+ " because it has been removed from the database");				
			}
			else {
				if (wrapper.isPending()) {
					((LazilyLoadable) entity)._load();
				}
				switch (lockMode) {
				case READ:
					wrapper.setLock(LockModeType.READ);
					break;
				case WRITE:
					wrapper.setLock(LockModeType.WRITE);
					break;
				default:
					throw new IllegalStateException("Lockmode " + lockMode
							+ " unknown");
				}
			}
		}
	}

	public <T> T merge(T entityToMerge) {
		int l = activityTrace.begin("merge");
		try {
			Map<PrimaryKey, Object> entitiesPreparedForMerge = new HashMap<PrimaryKey, Object>();
			Map<PrimaryKey, ObjectWrapper> newObjectWrappers = new HashMap<PrimaryKey, ObjectWrapper>();

			IdentitySet cascadeCache = new IdentitySet();

			cascadeMerge(entityToMerge, entitiesPreparedForMerge,
					newObjectWrappers, cascadeCache);

			afterCascadeMerge(entityToMerge, entitiesPreparedForMerge,
					newObjectWrappers);

			allEntities.putAll(newObjectWrappers);

			for (Map.Entry<PrimaryKey, Object> entry : entitiesPreparedForMerge
					.entrySet()) {
				ObjectWrapper wrapper = allEntities.get(entry.getKey());
				wrapper.copyData(entry.getValue());
			}

			PrimaryKey key = PrimaryKey.createFromEntity(metaData
					.getPersistenceUnit(), metaData.getValueAccessorFactory(), entityToMerge);

			return (T) allEntities.get(key).unwrap();
		} finally {
			activityTrace.end(l);
		}
	}

	public void refresh(Object entityToRefresh) {
		int l = activityTrace.begin("refresh");
		try {
			Map<PrimaryKey, ObjectWrapper> entitiesReadFromDatabase = new NewEntitiesMap();

			IdentitySet cascadeCache = new IdentitySet();

			cascadeRefresh(entityToRefresh, entitiesReadFromDatabase,
					cascadeCache);

			registerEntities(entitiesReadFromDatabase);

			return;
		} finally {
			activityTrace.end(l);
		}
	}

	private boolean isCachable(QueryData queryData) {
		boolean cacheHint = "cached".equals(queryData.getHints().get("com.sap.jpa.cache.query-result"));
		if (cacheHint && metaData.getSapCompliance()) {
			String queryIdentifier = "";
			if (queryData.getQueryName() != null) {
				queryIdentifier = queryData.getQueryName();
			} else if (queryData.getJpqlStmt() != null) {
				queryIdentifier = queryData.getJpqlStmt();
			} else  if (queryData.getSQLStatements() != null && queryData.getSQLStatements().size() > 0){				
				StringBuilder bldr = new StringBuilder();
				for (String statement : queryData.getSQLStatements()) {
					bldr.append(statement);
					bldr.append("_");
				}
				queryIdentifier = bldr.toString();
			}
			throw new PersistenceException("Query Result Cache is not allowed for applications compliant with the SAP Product Standard. The violating query is " +
					queryIdentifier);
		}
		return cacheHint && queryData.getResultList().size() == 1;
	}

	public List executeQuery(QueryData data) {
		int l;
		if (data.getJpqlStmt() != null) {
			l = activityTrace.begin("query", "jpql", data.getJpqlStmt());
		} else {
			l = activityTrace.begin("native-query");
		}
		try {
			ExecutionContext holder = new ExecutionContext(environmentManager,
					getEagerOverrides(data));
			try {
				try {

					List<? extends ResultListElement> resultList = data
							.getResultList();

					GenericCache<QueryData, CacheEntry<List<?>>> cache = metaData
							.getQueryResultCache();

					if (isCachable(data)) {
						CacheEntry<List<?>> cacheEntry = cache.getEntry(data);
						if (cacheEntry != null) {
							List<?> cachedResult = cacheEntry.getValue();
							if (resultList.get(0).isEntity()) {
								return processCachedQueryResult(holder,
										cachedResult);
							} else if (resultList.get(0)
									.isConstructorExpression()) {
								return cachedResult;
							}
						}
					}

					Map<PrimaryKey, ObjectWrapper> newEntities = new NewEntitiesMap();
					List<PrimaryKey> keys;
					if (!isCachable(data) || !resultList.get(0).isEntity()) {
						keys = null;
					} else {
						keys = new ArrayList<PrimaryKey>();
					}

					List<? extends Object> result = StoreManager.executeQuery(
							holder, metaData, data, this, newEntities, keys,
							null,
							activityTrace);

					registerEntities(newEntities);

					if (isCachable(data)) {
						Object timeOutText = data.getHints().get(
								"com.sap.jpa.cache.query-result-cache.time-to-live");
						long timeOut;
						if (timeOutText == null) {
							timeOut = 1200;
						} else {
							timeOut = Long.parseLong(timeOutText.toString());
						}
						
						if (keys != null) {
							cache.putEntry(data, new CacheEntry<List<?>>(keys,
									timeOut));
						}
						// results of a single constructor expression are cached as they are
						else if (resultList.size() == 1
								&& resultList.get(0).isConstructorExpression()) {
							cache.putEntry(data, new CacheEntry<List<?>>(
									result, timeOut));
						}
					}
					return result;
				} catch (PersistenceException ex) {
					StringBuilder builder = new StringBuilder();
					builder.append("Exception occurred executing ");
					describeQuery(builder, data);
					throw new PersistenceException(builder.toString(), ex);
				} catch (SQLException ex) {
					StringBuilder builder = new StringBuilder();
					builder.append("SQLException occurred executing ");
					describeQuery(builder, data);
					throw new PersistenceException(builder.toString(), ex);
				}
			} finally {
				holder.releaseConnection();
			}
		} catch (CSVParserException e) {
			StringBuilder builder = new StringBuilder();
			builder.append("Error parsing the hint >>");
			builder.append("com.sap.jpa.fetch.eager");
			builder.append("<< set on ");
			describeQuery(builder, data);
			throw new PersistenceException(builder.toString(), e);
		} finally {
			activityTrace.end(l);
		}
	}

	/**
	 * Returns the key of a query as a String for use in logging and exception
	 * messages.
	 * 
	 * @param builder
	 *            StringBuilder to which the key is appended
	 * @param data
	 *            QueryData describing the query whose key is described
	 */
	private void describeQuery(StringBuilder builder, QueryData data) {
		if (data.getQueryName() != null) {
			builder.append("the named query >>");
			builder.append(data.getQueryName());
			builder.append("<<");
		} else {
			builder.append("a query");
		}
		if (data.getJpqlStmt() != null) {
			builder.append(", JPQL: >>");
			builder.append(data.getJpqlStmt());
			builder.append("<<");
		}
		builder.append(", SQL: >>");
		builder.append(data.getSQLStatements());
		builder.append("<<");
	}

	/**
	 * Returns the relationships on which the user specified an override in
	 * order to load them together with the rest of the entity and not lazily.
	 * 
	 * @param data
	 *            QueryData that contains a hint describing the override
	 * @return Set of SideOfRelationships to avoid lazily loading of
	 * @throws CSVParserException
	 *             if there is a parse error in the hint
	 */
	private Set<SideOfRelationship> getEagerOverrides(QueryData data)
			throws CSVParserException {
		String value = (String) data.getHints().get("com.sap.jpa.fetch.eager");
		if (value == null) {
			return Collections.emptySet();
		}

		List<List<String>> list = JPQLFactory.greateCSVParser().parse(value);

		Set<SideOfRelationship> set = new HashSet<SideOfRelationship>(list.size());
		for (List<String> pair : list) {
			if (pair.size() != 2) {
				StringBuilder builder = new StringBuilder();
				builder.append("The relationship name >>");
				builder.append(pair.get(0));
				for (int i = 1; i < pair.size(); i++) {
					builder.append(".");
					builder.append(pair.get(i));
				}
				builder.append("<< is invalid");
				throw new RuntimeException(builder.toString());
			}

			String entityName = pair.get(0);
			String relationshipName = pair.get(1);

			PersistentClass persistentClass = metaData.getPersistenceUnit().getPersistentClassByName(entityName);
			for (SideOfRelationship relationship : persistentClass.getRelationships()) {
				if (relationshipName.equals(relationship.getFieldName())) {
					set.add(relationship);
				}
			}
		}

		return set;
	}

	private List<?> processCachedQueryResult(ExecutionContext holder,
			List<?> cachedResult) throws SQLException {
		int l = activityTrace.begin("cachedResult");
		try {
			List<Object> entities = new ArrayList<Object>(cachedResult.size());
			Map<PrimaryKey, ObjectWrapper> newEntities = new NewEntitiesMap(
					cachedResult.size());
			for (Object element : cachedResult) {
				PrimaryKey key = (PrimaryKey) element;
				if (null == key) {
					entities.add(null);
					continue;
				}
				// we check again as the entity might have been loaded since the
				// query was executed if we have a transaction
				Object foundEntity;
				if (allEntities.containsKey(key)) {
					foundEntity = getEntityFromPersistenceContext(key);
				} else {
					foundEntity = StoreManager.loadEntityOrRefreshExisting(
							holder, metaData, key, this, newEntities,
							activityTrace);
				}
				Object found = foundEntity;
				entities.add(found);
			}

			registerEntities(newEntities);

			return entities;
		} finally {
			activityTrace.end(l);
		}
	}

	public int executeUpdate(QueryData queryData) {
		Connection connection = null;
		try {
			connection = environmentManager.getConnection();
			return StoreManager.executeUpdate(connection, metaData, queryData.getSQLStatements(), queryData.getInputParameter()).get(0).intValue();
		} catch (SQLException ex) {
			throw new PersistenceException(ex);
		} finally {
			releaseConnection(connection);
		}
	}

	/**
	 * Loads a relation that is marked for lazy loading.
	 * 
	 * @param entity
	 *            Entity for whom the relation is loaded.
	 * @param relation
	 *            Meta data of the relation to load.
	 * @param relationClass
	 * 
	 * @return Object containing the results.
	 */
	public <T> T loadLazyRelation(Object entity, SideOfRelationshipToMultiple relation, Class<T> relationClass) {

		Object loaded;
		ExecutionContext holder = new ExecutionContext(environmentManager,
				Collections.<SideOfRelationship> emptySet());
		try {
			PrimaryKey primaryKey = PrimaryKey.createFromEntity(metaData
					.getPersistenceUnit(), metaData.getValueAccessorFactory(), entity);
			Map<PrimaryKey, ObjectWrapper> newEntities = new NewEntitiesMap();
			try {
				T result = StoreManager.loadLazyRelation(holder, metaData,
						primaryKey, this, newEntities, relation,
						relationClass, activityTrace);
				registerEntities(newEntities);
				loaded = result;
			} catch (SQLException ex) {
				LOG.debug(ex);
				throw new PersistenceException("SQLException while loading relation "
						+ relation.getFieldName() + " of entity " + asText(entity) + ".", ex);
			}
		} finally {
			holder.releaseConnection();
		}
		return (T) loaded;
	}

	/**
	 * Loads the state of a hollow entity from the database.
	 * 
	 * @param hollowEntity
	 *            Entity object representing a hollow entity that is managed
	 *            by this persistence context.
	 * @return The entity with its state loaded from the database.
	 */
	public Object loadHollowEntity(Object hollowEntity) {
		PrimaryKey primaryKey = PrimaryKey.createFromEntity(metaData
				.getPersistenceUnit(), metaData.getValueAccessorFactory(), hollowEntity);

		Object entity;
		ObjectWrapper wrapper = allEntities.get(primaryKey);
		if (wrapper == null || !wrapper.wraps(hollowEntity)) {
			throw new PersistenceException(
					"Cannot load the state of entity "
							+ asText(hollowEntity)
							+ " because the entity is detached");
		} else {
			ExecutionContext holder = new ExecutionContext(environmentManager, Collections
					.<SideOfRelationship> emptySet());
			Map<PrimaryKey, ObjectWrapper> newEntities = new NewEntitiesMap();
			boolean entityLoaded = false;
			try {
				entityLoaded = StoreManager.refreshEntity(holder,
						metaData, wrapper, this, newEntities, activityTrace, false);
				registerEntities(newEntities);
			} catch (SQLException ex) {
				throw new PersistenceException(
						"SQLException while loading the state of entity "
								+ wrapper.getPrimaryKey().asText(), ex);
			} finally {
				holder.releaseConnection();
			}
			if (!entityLoaded) {
				throw new EntityNotFoundException("Entity "
						+ wrapper.getPrimaryKey().asText() + " does not exist");
			} else {
				wrapper.createBeforeImage();
				callbackEntityPostLoad(wrapper.getPersistentClass(), wrapper
						.unwrap());
			}
			entity = wrapper.unwrap();
		}
		return entity;
	}

	/**
	 * Looks up the given Entity in allEntities. If the Entity does not exist in
	 * the persistence context, null is returned
	 * 
	 * @param key
	 * @return The requested persistent object or <code>null</code> if the object
	 *         does not exits.
	 */
	Object getEntity(PrimaryKey key) {
		ObjectWrapper wrapper = allEntities.get(key);
		if (wrapper == null) {
			return null;
		} else {
			return wrapper.unwrap();
		}
	}

	/**
	 * Flushes the persistence context before the transaction completes.
	 */
	public void beforeCompletion() {
		flush(EntityManagerImpl.ALL);
	}

	public void afterCompletion(boolean committed) {
		try {
			if (!environmentManager.getEntityManagerFactory().isOpen()) {
				close();
			}
		} catch (FactoryUnavailableException fuaExc) {
			throw new PersistenceException(fuaExc);
		}
		if (committed) {
			Iterator<Map.Entry<PrimaryKey, ObjectWrapper>> iter = allEntities
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<PrimaryKey, ObjectWrapper> entry = iter.next();
				ObjectWrapper wrapper = entry.getValue();
				PrimaryKey key = entry.getKey();
				if (wrapper.isToBeInvalidated()
						&& metaData.getCache().contains(key)) {
					metaData.getCache().removeEntry(this, key);
				}
				if (wrapper.isStateDeleteExecuted()) {
					iter.remove();
				}
			}
			Iterator<PrimaryKey> invalidationIter = invalidationKeys.iterator();
			while (invalidationIter.hasNext()) {
				PrimaryKey key = invalidationIter.next();
				metaData.getCache().removeEntry(this, key);
			}
			metaData.getCache().commit(this);
		} else {
			metaData.getCache().rollback(this);
			clear();
		}
		invalidationKeys.clear();
		contextFlushed = false;
		contextClearedAfterFlush = false;
	}

	boolean cacheKeepsIsolevel() {
		return !contextClearedAfterFlush;
	}

	public void clear() {
		if (contextFlushed) {
			contextClearedAfterFlush = true;
		}
		if (!cacheKeepsIsolevel()) {
			for (ObjectWrapper wrapper : allEntities.values()) {
				if (wrapper.isToBeInvalidated()) {
					invalidationKeys.add(wrapper.getPrimaryKey());
				}
			}
		}
		allEntities.clear();
	}

	/**
	 * Is the specified instance a managed entity instance belonging to the
	 * current persistence context?
	 * 
	 * @param entity
	 *            entity instance
	 * @return <code>true</code> if the instance is a managed entity
	 *         belonging to the current persistent context.
	 */
	public boolean contains(Object entity) {
		ObjectWrapper wrapper = getWrapper(entity);

		return null != wrapper
				&& !(wrapper.isStateForDelete() || wrapper
						.isStateDeleteExecuted());
	}

	/**
	 * Does the entity manager manage this entity instance?
	 * 
	 * (has this context ever wrappered this entity)
	 * 
	 * @param entity
	 *            entity instance
	 * @return <code>true</code> if the instance is a managed entity instance
	 */
	public boolean manages(Object entity) {
		return getWrapper(entity) != null;
	}

	private ObjectWrapper getWrapper(Object entity) {
		PrimaryKey pk;
		{
			pk = PrimaryKey.createFromEntityIfValid(metaData
					.getPersistenceUnit(), metaData.getValueAccessorFactory(), entity);
			if (null == pk) {
				return null;
			}
		}

		ObjectWrapper wrapper = allEntities.get(pk);

		if (null != wrapper && wrapper.wraps(entity)) {
			return wrapper;
		}

		return null;
	}

	private void releaseConnection(Connection connection) {
		if (connection != null) {
			try {
				environmentManager.releaseConnection(connection);
			} catch (SQLException e) {
				LOG.debug(e);
				// do not hide previous exception
				// log and fall through
			}
		}
	}

	/***************************************************************************
	 * 
	 * Implementation of Cascading types
	 * 
	 **************************************************************************/

	private enum PendingHandling {
		IGNORE, LOAD
	}

	/**
	 * Returns the entries of list, adding value to list if it is not
	 * <code>null</code>. If list is <code>EMPTY_LIST</code> and value is
	 * not null, a new list will be created. If value is null, list will be
	 * returned unmodifed.
	 * <p>
	 * If value is pending or not, depends on pendingHandling: If
	 * pendingHandling is IGNORE, pending entities are not added to the list. If
	 * it is PendingHandling.LOAD, the entity is first loaded.
	 * 
	 * @param value
	 *            a possible value
	 * @param list
	 *            a list - must not be <code>null</code>
	 * @return list with new value added (or list unmodified) - never returns
	 *         <code>null</code>
	 */
	private List<Object> addEntity(List<Object> list, Object entity,
			PendingHandling handling) {
		if (entity == null) {
			return list;
		} else if (ObjectWrapper.isPending(entity)) {
			if (handling == PendingHandling.IGNORE) {
				return list;
			}
			((LazilyLoadable) entity)._load();
		}

		if (list == Collections.EMPTY_LIST) {
			list = new ArrayList<Object>();
		}
		list.add(entity);
		return list;
	}

	/**
	 * Returns a collection of entities related to a given object (by references
	 * or collections) that have to be included in the result of an operation
	 * cascading over the given CascadeType. For example, a call with
	 * CacadeType.PERSIST would return thoses related entities expecting a call
	 * to persist to be cascaded to them.
	 * <p>
	 * If there are no entities to cascade, an empty collection is returned. If
	 * entities shall be cascaded and the related field is a collection, all the
	 * entries of this collection are returned. The caller of this method does
	 * not have to check the returned collection as the result is never
	 * <code>null</code>
	 * 
	 * @param obj
	 *            source object that might have related objects (by references
	 *            or collections)
	 * @param type
	 *            cascading type (PERSIST, MERGE, ...)
	 * @param handling
	 *            if LOAD, not-yet loaded entities and collections are loaded
	 *            and included in the return result. If IGNORE, not
	 *            yet loaded entries are simply ignored
	 * @return collection of entities related to the given object (by references
	 *         or collections) that should be cascaded with the given type.
	 */
	private List<Object> getEntitiesToCascade(PersistentClass persistentClass, Object obj,
			CascadeType type, PendingHandling handling) {
		boolean objectPending = ObjectWrapper.isPending(obj);
		if (objectPending) {
			if (handling == PendingHandling.IGNORE) {
				return Collections.emptyList();
			}
			((LazilyLoadable) obj)._load();
		}

		List<Object> entitiesToCascade = Collections.emptyList();
		ValueAccessorMap accessorMap = metaData.getValueAccessorFactory()
				.createValueAccessorMap(persistentClass);

		for (SideOfRelationship relationship : ModelHelper
				.getRelationshipsToSingleWithCascade(persistentClass, type)) {
			ValueAccessor valueAccessor = accessorMap
					.getValueAccessor(relationship);
			Object relatedEntity = valueAccessor.get(obj);
			entitiesToCascade = addEntity(entitiesToCascade, relatedEntity,
					handling);
		}

		for (SideOfRelationship relationship : ModelHelper
				.getRelationshipsToMultipleWithCascade(persistentClass, type)) {
			ValueAccessor valueAccessor = accessorMap
					.getValueAccessor(relationship);
			Object relationValue = valueAccessor.get(obj);
			if (null == relationValue
					|| (handling == PendingHandling.IGNORE && ObjectWrapper
							.isPending(relationValue))) {
				continue;
			} else {
				Iterator relationIter;
				if (relationValue instanceof Collection) {
					relationIter = ((Collection) relationValue).iterator();
				} else {
					relationIter = ((Map) relationValue).values().iterator();
				}
				while (relationIter.hasNext()) {
					entitiesToCascade = addEntity(entitiesToCascade, relationIter
							.next(), handling);
				}
			}
		}

		return entitiesToCascade;
	}

	/***************************************************************************
	 * 
	 * Implement Cascading Types
	 * 
	 **************************************************************************/

	private void cascadePersist(Object entityToPersist,
			Map<PrimaryKey, ObjectWrapper> toPutIntoAllEntities,
			IdentitySet cascadeCache) {
		if (cascadeCache.contains(entityToPersist)) {
			return;
		}
		cascadeCache.put(entityToPersist);
		PrimaryKey pk = PrimaryKey.createFromEntityIfValid(metaData
				.getPersistenceUnit(), metaData.getValueAccessorFactory(), entityToPersist);
		PersistentClass persistentClass = ModelHelper.getNextPersistentClass(
				metaData.getPersistenceUnit(), entityToPersist.getClass());

		// the entity must be inserted into allEntities as INSERT or UPDATE
		if (pk != null && allEntities.containsKey(pk)) {
			ObjectWrapper wrapper = allEntities.get(pk);
			if (!wrapper.wraps(entityToPersist)) { // assert that the entity
				// really is the same using
				// identity hash
				throw new EntityExistsException(
						"Cannot persist the detached entity >>"
								+ asText(entityToPersist)
								+ "<< - entity manager controls already a different object with the same primary key "
								+ asText(wrapper.unwrap()) + ".");
			}

			// put wrapper is into allEntities if we did not change its state
			if (wrapper.isStateForUpdate() || wrapper.isStateForInsert()) {
				// if an object is deleted in the same transaction and the
				// database definition allows for it, an EntityExistsException
				// may also be thrown by the user program - flush does not get
				// the chance to resurrect the entity
				toPutIntoAllEntities.put(pk, wrapper);
			} else if (wrapper.isStateForDelete()
					|| wrapper.isStateDeleteExecuted()) {
				callbackEntityPrePersist(wrapper.getPersistentClass(),
						entityToPersist);
				PrimaryKey testPk = PrimaryKey.createFromEntity(metaData
						.getPersistenceUnit(), metaData.getValueAccessorFactory(),
						entityToPersist);
				// if the PK changed by the call to prePersist, we assume that
				// the user wants a new entity to be persisted
				if (testPk.compareTo(pk) != 0) {
					ObjectWrapper existingWrapper = allEntities.get(pk);
					throw new PersistenceException(
							"Cannot persist the new entity >>"
									+ asText(entityToPersist)
									+ "<< - entity manager controls already a different object with the same primary key "
									+ asText(existingWrapper.unwrap())
									+ ".");
				}
				ObjectWrapper newWrapper;
				if (wrapper.isStateForDelete()) {
					// we already had an instance of the entity in the persistent
					// context, and we want to persist the entity again
					newWrapper = ObjectWrapper.createForUpdate(entityToPersist,
							metaData, pk);
				} else {
					newWrapper = ObjectWrapper.createForInsert(entityToPersist,
							metaData, pk);
				}
				toPutIntoAllEntities.put(pk, newWrapper);
			} else {
				throw new IllegalStateException("Entity "
						+ asText(entityToPersist) + " is in an undefined state");
			}
		} else { // pk does not exist or instance is new in persistent context
			if (ObjectWrapper.isPending(entityToPersist)) {
				// if we would not abort here, we could end up in an infinite
				// loop
				throw new PersistenceException(
						"Cannot persist entity >>" + asText(entityToPersist)
								+ "<< because the state of the entity is not loaded");
			} else {
				callbackEntityPrePersist(ModelHelper.getNextPersistentClass(
						metaData.getPersistenceUnit(), entityToPersist.getClass()),
						entityToPersist);
				boolean inserted = false;
				for (IdField idField : persistentClass
						.getPersistentRootClass()
						.getSinglePKFields()) {
					if (idField.getGenerator() != null) {
						monitorManager
								.start(
										persistentClass,
										EntityOperationMonitorInfo.EntityOperationType.GENERATE_ID,
										1);
						try {
							PrimaryKey
									.generateIdValues(
											metaData
													.getPersistenceUnit(),
											metaData.getValueAccessorFactory(),
											metaData
													.getGeneratorFactory(),
											entityToPersist, idField);
						} finally {
							monitorManager.stop();
						}
					} else if (idField.isIdentity()) {
						insertForIdentity(entityToPersist);
						inserted = true;
					}
				}
				PrimaryKey newPK = PrimaryKey
						.createFromEntityAndRoot(persistentClass
								.getPersistentRootClass(), metaData.getValueAccessorFactory(),
								entityToPersist);
				assertNewPkNotExisting(entityToPersist, newPK);
				ObjectWrapper wrapper = null;
				if (inserted) {
					wrapper = ObjectWrapper.createForUpdate(entityToPersist,
							metaData, newPK);
				} else {
					wrapper = ObjectWrapper.createForInsert(entityToPersist,
							metaData, newPK);
				}
				toPutIntoAllEntities.put(newPK, wrapper);
			}
		}

		List<Object> cascadeTo = getEntitiesToCascade(persistentClass, entityToPersist,
				CascadeType.PERSIST, PendingHandling.IGNORE);
		for (Object relatedEntity : cascadeTo) {
			cascadePersist(relatedEntity, toPutIntoAllEntities, cascadeCache);
		}
	}

	private void assertNewPkNotExisting(Object entityToPersist, PrimaryKey newPK) {
		if (allEntities.containsKey(newPK)) {
			ObjectWrapper existingWrapper = allEntities.get(newPK);
			throw new PersistenceException(
					"Cannot persist the new entity >>"
							+ asText(entityToPersist)
							+ "<< - entity manager controls already a different object with the same primary key "
							+ asText(existingWrapper.unwrap()) + ".");
		}
	}

	/**
	 * Calls {@link #cascadePersistOnFlush()} to create and put
	 * {@link ObjectWrapper}s for transient entities that have to be
	 * persistent when the context is flushed.
	 * 
	 * <p>
	 * The method does no modification on transient entities that are passed
	 * directly to persist. It only matters for non-persistent entities that
	 * might reference non-persistent entities, that have to be managed by the
	 * entity manager during flush.
	 */
	private void prepareFlush() {
		IdentitySet navigationCache = new IdentitySet();

		iteratingOverAllEntities = true;
		try {
			allEntities.putAll(cascadePersistOnFlush());
		} finally {
			iteratingOverAllEntities = false;
		}

		List<LazilyLoadableCollection> lazyLoaders = new ArrayList<LazilyLoadableCollection>();

		// not foreach as we use the iterator later
		Iterator<?> allEntitiesIter;

		allEntitiesIter = allEntities.values().iterator();

		iteratingOverAllEntities = true;
		try {
			while (allEntitiesIter.hasNext()) {
				ObjectWrapper wrapper = (ObjectWrapper) allEntitiesIter.next();
				if (!(wrapper.isStateForDelete() || wrapper.isStateDeleteExecuted())) {
					checkForMovedLazyRelationships(wrapper.unwrap(), lazyLoaders);
				}
			}
		} finally {
			iteratingOverAllEntities = false;
		}

		for (LazilyLoadableCollection lazyLoader : lazyLoaders) {
			lazyLoader._load();
		}

		allEntitiesIter = allEntities.values().iterator();
		iteratingOverAllEntities = true;
		try {
			while (allEntitiesIter.hasNext()) {
				ObjectWrapper wrapper = (ObjectWrapper) allEntitiesIter.next();
				if (wrapper.isStateForDelete()
						|| wrapper.isStateDeleteExecuted() || wrapper.isPending()) {
					continue;
				}
				checkDeepRelationshipsOnFlush(wrapper.unwrap(), navigationCache);
			}
		} finally {
			iteratingOverAllEntities = false;
		}
	}

	private void checkForMovedLazyRelationships(Object entity, List<LazilyLoadableCollection> lazyLoaders) {
		PersistentClass persistentClass = ModelHelper
				.getNextPersistentClass(metaData.getPersistenceUnit(), entity
						.getClass());
		ValueAccessorMap accessorMap = metaData.getValueAccessorFactory()
				.createValueAccessorMap(persistentClass);
		for (SideOfRelationshipToMultiple relationship : ModelHelper
				.getRelationshipsToMultiple(persistentClass)) {
			if (relationship.isOwningSide()) {
				ValueAccessor accessor = accessorMap
						.getValueAccessor(relationship);
				Object value = accessor.get(entity);
				if (value instanceof LazilyLoadableCollection) {
					LazilyLoadableCollection changeObserver = (LazilyLoadableCollection)value;
					if (changeObserver._isPending()
							&& !changeObserver.isAssociatedWith(entity,
									relationship.getFieldName())) {
						lazyLoaders.add(changeObserver);
					}
				}
			}
		}
	}

	/**
	 * Recursively checks the relationships of the given entity, and of the
	 * entities reachable through them, that are not cascaded with PERSIST.
	 */
	private void checkDeepRelationshipsOnFlush(Object obj, IdentitySet navigationCache) {
		if (navigationCache.contains(obj)) {
			return;
		}
		navigationCache.put(obj);
		Map<Object, SideOfRelationship> entitiesToCheck = getRelatedEntitiesToCheckOnFlush(obj);
		for (Map.Entry<Object, SideOfRelationship> entry : entitiesToCheck
				.entrySet()) {
			Object relatedObj = entry.getKey();
			checkSingleRelationshipOnFlush(obj, relatedObj, entry.getValue());
			checkDeepRelationshipsOnFlush(relatedObj, navigationCache);
		}
	}

	/**
	 * This method returns all the related objects of an object if persist
	 * cascading is not enabled while reading the relationship. A map is
	 * returned with all the entities related to the given object mapped to
	 * their corresponding relationship accessor.
	 * 
	 * @param obj
	 *            - The input object.
	 */
	private Map<Object, SideOfRelationship> getRelatedEntitiesToCheckOnFlush(
			Object obj) {
		Map<Object, SideOfRelationship> entitiesToCheck = Collections.emptyMap();

		PersistentClass persistentClass = ModelHelper.getNextPersistentClass(
				metaData.getPersistenceUnit(), obj.getClass());
		PersistentClassData classData = metaData
				.getPersistentClassData(persistentClass);
		ValueAccessorMap accessorMap = classData.getAcessorMap();
		for (SideOfRelationship relationship : classData
				.getRelationshipsWithoutCascadePersist()) {
			ValueAccessor valueAccessor = accessorMap
					.getValueAccessor(relationship);
			Object relation = valueAccessor.get(obj);
			// check of lazyCollection PendingLoad
			if (relation == null) {
				continue;
			}
			if (relation instanceof LazilyLoadable
					&& ((LazilyLoadable) relation)._isPending()) {
				continue;
			}
			Iterator<?> relationIter;
			if (relation instanceof Collection) {
				relationIter = ((Collection<?>) relation).iterator();
			} else if (relation instanceof Map) {
				relationIter = ((Map<?, ?>) relation).values().iterator();
			} else {
				if (entitiesToCheck == Collections.EMPTY_MAP) {
					entitiesToCheck = new IdentityHashMap<Object, SideOfRelationship>(
							16);
				}
				entitiesToCheck.put(relation, relationship);
				continue;
			}
			while (relationIter.hasNext()) {
				if (entitiesToCheck == Collections.EMPTY_MAP) {
					entitiesToCheck = new IdentityHashMap<Object, SideOfRelationship>(
							8);
				}
				entitiesToCheck.put(relationIter.next(), relationship);
			}
		}
		return entitiesToCheck;
	}

	private void checkSingleRelationshipOnFlush(Object obj,
			Object relatedObj, SideOfRelationship relationship) {
		PrimaryKey relatedPk;
		try {
			relatedPk = PrimaryKey.createFromEntity(metaData
					.getPersistenceUnit(), metaData.getValueAccessorFactory(), relatedObj);
		} catch (IllegalArgumentException ex) {
			throw new IllegalStateException("Relationship >>"
					+ relationship.getFieldName() + "<< of entity "
					+ asText(obj) + " contains the invalid entity "
					+ asText(relatedObj) + ".", ex);
		}
		if (allEntities.containsKey(relatedPk)) {
			ObjectWrapper wrapper = allEntities.get(relatedPk);
			if (wrapper.wraps(relatedObj)) {
				if (wrapper.isStateForDelete()
						|| wrapper.isStateDeleteExecuted()) {
					throw new IllegalStateException("Relationship >>"
							+ relationship.getFieldName() + "<< of entity "
							+ asText(obj) + " contains the removed entity "
							+ relatedPk.asText());
				}
				if (wrapper.isPending()) {
					// check if the entity exists in DB
					if (!checkExistenceInDatabase(relatedPk)) {
						throw new EntityNotFoundException("Relationship >>"
								+ relationship.getFieldName() + "<< of entity "
								+ asText(obj) + " contains the unloaded entity "
								+ relatedPk.asText()
								+ " which does not exist");
					}
				}
			} else {
				if (!relationship.isOwningSide()) {
					throw new IllegalStateException("Relationship field >>"
							+ relationship.getFieldName() + "<< of entity "
							+ asText(obj) + " contains the detached entity "
							+ asText(wrapper.unwrap())
							+ ", which is the owning side of the relationship");
				}
				// someone assigned an entity with the same relatedPk as a
				// related Entity, but the relatedEntity is detached and can
				// never
				// be linked to the current object in DB.
				// NOTE: no check if the detached reference remains to be null
				// after flush.
			}
		} else {
			if (!relationship.isOwningSide()) {
				Connection connection = null;
				try {
					connection = environmentManager.getConnection();
					if (StoreManager.existsEntity(connection, metaData,
							relatedPk, this)) {
						throw new IllegalStateException(
								"Relationship >>"
										+ relationship.getFieldName()
										+ "<< of entity "
										+ asText(obj)
										+ " contains the detached entity "
										+ relatedPk.asText()
										+ ", which is the owning side of the relationship");
					} else {
						throw new IllegalStateException("Relationship >>"
								+ relationship.getFieldName() + "<< of entity "
								+ asText(obj) + " contains the new entity "
								+ relatedPk.asText());
					}
				} catch (SQLException ex) {
					throw new PersistenceException(ex);
				} finally {
					releaseConnection(connection);
				}
			}

			// this is the case for not-filled updateable FKs
			// relationship is the owning side
			// NOTE: currently, we assume that the related entity must already
			// exist in the database. If this is not
			// the case (because the related entity is later persisted with
			// PERSIST cascading), we generate an exception.

			Connection connection = null;
			try {
				connection = environmentManager.getConnection();
				if (!StoreManager.existsEntity(connection, metaData,
						relatedPk, this)) {
					throw new IllegalStateException("Relationship >>"
							+ relationship.getFieldName() + "<< of entity "
							+ asText(obj) + " contains the new entity "
							+ relatedPk.asText());
				}

			} catch (SQLException ex) {
				throw new PersistenceException(ex);
			} finally {
				releaseConnection(connection);
			}
		}
	}

	/**
	 * This method searches the persistence context for all entities where the
	 * cascade PERSIST is defined and call the cascade persist in order to
	 * examine entities reachable through this relation to insert into entity
	 * manager.
	 * 
	 */
	private Map<PrimaryKey, ObjectWrapper> cascadePersistOnFlush() {
		Map<PrimaryKey, ObjectWrapper> entitiesToPersist = new HashMap<PrimaryKey, ObjectWrapper>();
		IdentitySet cascadeCache = new IdentitySet();

		for (ObjectWrapper wrapper : allEntities.values()) {
			if (!wrapper.isStateForDelete() && !wrapper.isStateDeleteExecuted()) {
				// There is no need to try to cascade persist on a removed
				// entity
				Object entity = wrapper.unwrap();
				try {
					List<?> cascadeToList = getEntitiesToCascade(wrapper
							.getPersistentClass(), entity,
							CascadeType.PERSIST, PendingHandling.IGNORE);
					for (Object cascadeTo : cascadeToList) {
						cascadePersist(cascadeTo, entitiesToPersist,
								cascadeCache);
					}
				} catch (IllegalArgumentException e) {
					throw new IllegalStateException(e);
				}
			}
		}

		return entitiesToPersist;
	}

	private void cascadeRemove(Object entityToRemove,
			Map<PrimaryKey, ObjectWrapper> toPutIntoAllEntities,
			Set<PrimaryKey> toRemoveFromAllEntities, IdentitySet cascadeCache) {
		PrimaryKey pk = PrimaryKey
				.createFromEntity(metaData.getPersistenceUnit(), metaData.getValueAccessorFactory(),
						entityToRemove);
		PersistentClass persistentClass = ModelHelper.getNextPersistentClass(
				metaData.getPersistenceUnit(), entityToRemove.getClass());

		if (cascadeCache.contains(entityToRemove)) {
			return;
		} else {
			cascadeCache.put(entityToRemove);
		}

		boolean doCascade = false;
		if (allEntities.containsKey(pk)) {
			ObjectWrapper wrapper = allEntities.get(pk);

			if (!wrapper.wraps(entityToRemove)) { // assert that the entity
				// really is the same using
				// identity hash
				throw new IllegalArgumentException(
						"Cannot remove a detached entity - entity manager controls already a different object with primary key "
								+ asText(wrapper.unwrap()));
			}

			try {
				if (wrapper.isStateForUpdate()) {
					ObjectWrapper newWrapper = ObjectWrapper
							.createForDelete(entityToRemove, metaData, pk);
					toPutIntoAllEntities.put(pk, newWrapper);
					callback.callPreRemove(newWrapper.getPersistentClass(), entityToRemove);
					doCascade = true;
				} else if (wrapper.isStateForInsert()) {
					// nothing to do - we neeed not just throw away the wrapper
					// (this will save an insert)
					toRemoveFromAllEntities.add(pk);
					callback.callPreRemove(wrapper.getPersistentClass(), entityToRemove);
					doCascade = true;
				} else if (wrapper.isStateForDelete()
						|| wrapper.isStateDeleteExecuted()) {
					// nothing to do -- spec says, that ignored - but not
					// neccessary for cascading
				} else {
					throw new IllegalStateException("Entity "
							+ asText(entityToRemove)
							+ " is in an undefined state");
				}
			} catch (ExceptionInCallback e) {
				RuntimeException callbackException = e
						.getCallbackException();
				LOG.debug(callbackException);
				setRollbackOnly();
				throw callbackException;
			}
		} else {
			// we throw an exception if the entity does not exist in the
			// database - otherwise the application might continue to query data
			// based on relationships that do no longer exist in the database
			// (Requests do not lead to a database operation).
			Connection connection = null;
			try {
				connection = environmentManager.getConnection();
				if (StoreManager.existsEntity(connection, metaData,
						pk, this)) {
					throw new IllegalArgumentException(
							"Cannot remove a detached entity - an object with primary key "
									+ asText(entityToRemove)
									+ " exists on the database");
				}

			} catch (SQLException ex) {
				throw new PersistenceException(ex);
			} finally {
				releaseConnection(connection);
			}
			doCascade = true;
		}
		if (doCascade) {
			// this method loads any object found only via an un-initialized
			// LazyCollection
			List<Object> cascadeTo = getEntitiesToCascade(persistentClass,
					entityToRemove, CascadeType.REMOVE, PendingHandling.LOAD);
			for (Object relatedEntity : cascadeTo) {
				cascadeRemove(relatedEntity, toPutIntoAllEntities,
						toRemoveFromAllEntities, cascadeCache);
			}
		}
	}

	/***************************************************************************
	 * 
	 * Merge
	 * 
	 * NOTE: Further systematic refactoring required: The next methods look
	 * rather similar to the ones in the flush functions that examine objects
	 * reachable via cascade PERSIST.
	 * 
	 **************************************************************************/

	/**
	 * Examines all related entities of the given source entity (using
	 * {@link CascadeType#MERGE}) for State changes that have to be reflected but
	 * not not simply merging the entities (entities that will not be managed by
	 * the entity manager).
	 * 
	 * A transient object is copied into the metaObjects (which then is modified
	 * according to the existing state of the persistent entity for update). A
	 * persistent object is merged into the persistent context.
	 * 
	 * Processing is normally triggered by merge
	 * 
	 * @param entityToMerge
	 *            The entity to merge (check for new objects)
	 * @param entitiesPreparedForMerge
	 *            Map of the prepared entities whose state has to be copied
	 *            onto the managed entities.
	 * @param newWrappers
	 *            While merging, new wrappers are added for
	 *            transient and new objects.
	 * @param cascadeCache
	 *            list of entities that have already been examined. The method
	 *            does never examine an entity that is contained in the cache.
	 */
	private void cascadeMerge(Object entityToMerge,
			Map<PrimaryKey, Object> entitiesPreparedForMerge,
			Map<PrimaryKey, ObjectWrapper> newWrappers, IdentitySet cascadeCache) {
		if (cascadeCache.contains(entityToMerge)) {
			return;
		} else {
			cascadeCache.put(entityToMerge);
		}

		ObjectWrapper wrapper;
		PrimaryKey key;

		// To be able to check the state of the entity we either need access to
		// the primary key
		// index or pass the value of the enumeration in, which is both costly
		// for performance
		// Possible solution: Do not allow null values for primary keys that
		// have generated values

		// the entity must be inserted into allEntities as INSERT or UPDATE
		PrimaryKey tmpkey = PrimaryKey.createFromEntityIfValid(metaData
				.getPersistenceUnit(), metaData.getValueAccessorFactory(), entityToMerge);
		if (tmpkey == null) {
			callbackEntityPrePersist(ModelHelper.getNextPersistentClass(
					metaData.getPersistenceUnit(), entityToMerge.getClass()),
					entityToMerge);
			boolean inserted = false;
			for (IdField idField : PrimaryKey.getGeneratablePkFields(metaData
					.getPersistenceUnit(), entityToMerge)) {
				if (idField.getGenerator() != null) {
					monitorManager
							.start(
									metaData.getPersistenceUnit()
											.getPersistentClassById(entityToMerge.getClass().getName()),
									EntityOperationMonitorInfo.EntityOperationType.GENERATE_ID,
									1);
					try {
						PrimaryKey
								.generateIdValues(metaData
										.getPersistenceUnit(),
										metaData.getValueAccessorFactory(),
										metaData.getGeneratorFactory(),
										entityToMerge, idField);
					} finally {
						monitorManager.stop();
					}
				} else if (idField.isIdentity()) {
					insertForIdentity(entityToMerge);
					inserted = true;
				}
			}
			key = PrimaryKey.createFromEntity(metaData.getPersistenceUnit(),
					metaData.getValueAccessorFactory(), entityToMerge);
			assertNewPkNotExisting(entityToMerge, key);

			if (inserted) {
				wrapper = ObjectWrapper.createForUpdate(
						createCopy(entityToMerge), metaData, key); // must
				// we
				// copy
				// here?
				// It is still
				// transient...
			} else {
				wrapper = ObjectWrapper.createForInsert(
						createCopy(entityToMerge), metaData, key); // must
				// we
				// copy
				// here?
				// It is still
				// transient...
			}
			newWrappers.put(key, wrapper);
		} else if (allEntities.containsKey(tmpkey)) {
			wrapper = allEntities.get(tmpkey);
			key = tmpkey;
		} else {
			Object result = loadEntity(tmpkey);
			if (result == null) {
				callbackEntityPrePersist(ModelHelper.getNextPersistentClass(
						metaData.getPersistenceUnit(), entityToMerge.getClass()),
						entityToMerge);
				boolean inserted = false;
				for (IdField idField : PrimaryKey.getGeneratablePkFields(
						metaData.getPersistenceUnit(), entityToMerge)) {
					if (idField.getGenerator() != null) {
						PrimaryKey.generateIdValues(metaData
								.getPersistenceUnit(), metaData
								.getValueAccessorFactory(), metaData
								.getGeneratorFactory(), entityToMerge, idField);
					} else if (idField.isIdentity()) {
						insertForIdentity(entityToMerge);
						inserted = true;
					}
				}
				key = PrimaryKey.createFromEntity(metaData
						.getPersistenceUnit(), metaData.getValueAccessorFactory(),
						entityToMerge);
				assertNewPkNotExisting(entityToMerge, key);

				if (inserted) {
					wrapper = ObjectWrapper.createForUpdate(
							createCopy(entityToMerge), metaData, key); // must
					// we
					// copy
					// here?
					// It is still
					// transient...
				} else {
					wrapper = ObjectWrapper.createForInsert(
							createCopy(entityToMerge), metaData, key); // must
					// we
					// copy
					// here?
					// It is still
					// transient...
				}
				newWrappers.put(key, wrapper);
			} else {
				wrapper = allEntities.get(tmpkey);
				key = tmpkey;
			}
		}

		if (wrapper.isStateForUpdate() || wrapper.isStateForInsert()) {
			// fine, treat entity as managed
		} else if (wrapper.isStateForDelete() || wrapper.isStateDeleteExecuted()) {
			// we exclude here the possibility to re-animate a removed entity -
			// for the moment.
			throw new IllegalArgumentException(
					"Cannot merge into the removed entity "
							+ asText(wrapper.unwrap()));
		} else {
			throw new IllegalStateException("Entity " + asText(entityToMerge)
					+ " is in an undefined state");
		}

		if (wrapper.wraps(entityToMerge)) {
			updateRelationsToDetachedEntitiesOnMerge(entityToMerge,
					entityToMerge, entityToMerge);
			// set on allEntities are added after cascading
			entitiesPreparedForMerge.put(key, entityToMerge);
		} else {
			if (ObjectWrapper.isPending(entityToMerge)) {
				throw new IllegalArgumentException("Cannot merge entity "
						+ asText(entityToMerge)
						+ " because state of entity has not been loaded");
			} else {
				// The wrapped entity has not yet been loaded from DB.
				// Since we do not wish the merge operation to trigger, we simply load the
				// entity to prepare the merge on all fields.
				// This is a more costly solution but save in terms of OOV
				if (wrapper.isPending())
					((LazilyLoadable) wrapper.unwrap())._load();
				try {
					Object preparedEntity = prepareMerge(entityToMerge, wrapper
							.unwrap(), newWrappers);
					// set on allEntities are added after cascading
					entitiesPreparedForMerge.put(key, preparedEntity);
				}
				catch (OptimisticLockException ole) {
					monitorManager.registerOptimisticLock(wrapper.getPersistentClass());
					setRollbackOnly();
					throw ole;
				}
			}
		}

		// not yet loaded relationships are ignored when cascading the merge
		List<Object> cascadeTo = getEntitiesToCascade(wrapper
				.getPersistentClass(), entityToMerge, CascadeType.MERGE,
				PendingHandling.IGNORE);
		for (Object relatedEntity : cascadeTo) {
			cascadeMerge(relatedEntity, entitiesPreparedForMerge,
					newWrappers, cascadeCache);
		}
	}

	/**
	 * Repairs relationships to detached entities of an entity that is passed to
	 * merge.
	 * 
	 * @param entityToMerge
	 *            Entity passed to merge by the user program.
	 * @return Copy of the entity with repaired relationships.
	 * @throws OptimisticLockException
	 *             if the entity merge could not be completed due to version
	 *             inconsistencies.
	 */
	private Object prepareMerge(Object entityToMerge, Object managedEntity,
			Map<PrimaryKey, ObjectWrapper> newWrappers) {
		// check version
		Class<?> entityClass = entityToMerge.getClass();
		PersistentClass persistentClass = ModelHelper
				.getNextPersistentClass(metaData.getPersistenceUnit(), entityClass);
		ValueAccessorMap accessorMap = metaData.getValueAccessorFactory()
				.createValueAccessorMap(persistentClass);

		SinglePersistentField versionField = persistentClass.getVersionField();
		if (versionField != null) {
			ValueAccessor versionAccessor = accessorMap
					.getValueAccessor(versionField);
			if (!versionAccessor.isEqual(entityToMerge, managedEntity)) {
				monitorManager.registerOptimisticLock(persistentClass);
				throw new OptimisticLockException(
						"optimistic verification failed during merge for:"
								+ asText(entityToMerge), null, entityToMerge);
			}
		}

		// copy all embedded, fk fields and relations to new entity
		Object preparedEntity = null;
		// check whether given entity is already newWrapped, if not, prepare
		// copy.
		ObjectWrapper newWrapper = newWrappers.get(PrimaryKey
				.createFromEntity(metaData.getPersistenceUnit(), metaData
						.getValueAccessorFactory(), entityToMerge));
		if (newWrapper != null)
			preparedEntity = newWrapper.unwrap();
		// this new copy contains already copies fields
		else
			preparedEntity = createCopyNoCollections(entityToMerge);

		updateRelationsToDetachedEntitiesOnMerge(entityToMerge, preparedEntity,
				managedEntity);

		return preparedEntity;
	}

	private void afterCascadeMerge(Object entityToMerge,
			Map<PrimaryKey, Object> entitiesPreparedForMerge,
			Map<PrimaryKey, ObjectWrapper> newWrappers) {
		if (newWrappers.size() > 0) {
			IdentityHashMap<Object, Object> cascadeCache = new IdentityHashMap<Object, Object>();
			updateRelationsToNewEntitiesOnMerge(entityToMerge,
					entitiesPreparedForMerge, newWrappers, cascadeCache);
		}
	}

	/**
	 * Updates references and OneToMany collections to entities that have been
	 * transient when one of the method's <tt>merge()</tt> was called. They
	 * have to be updated to the corresponding entry in <tt>onThisEntities</tt>
	 * if available.
	 * 
	 * <p>
	 * The relationships of the persistent context are not update by this method
	 * - side effects (mainly on efficency of queries and merge) depended on
	 * configuration parameters we have to leave open for the moment.
	 * 
	 * <p>
	 * To seperate the merge processing into a first step where objects are
	 * added to the PersistentContext and a second step where relationships are
	 * updated, the method takes the source object and an additional (plain old)
	 * java object. It is assumed that both objects are of same type and that
	 * the relationships of <tt>onThisEntities</tt> instance to the copy of
	 * the caller object are not used during the flush event.
	 * 
	 * @param entityToMerge
	 *            Source objects used to process relationships
	 * @param onThisEntities
	 *            Object for which the relationships are updated, used as the
	 *            input for the cascading merge operation.
	 * @param managedEntity
	 *            Managed entity into which the entity to merge is merged.
	 */
	private void updateRelationsToDetachedEntitiesOnMerge(Object entityToMerge, Object onThisEntities,
			Object managedEntity) {
		Class<?> entityClass = entityToMerge.getClass();
		PersistentClass persistentClass = ModelHelper.getNextPersistentClass(metaData.getPersistenceUnit(),
				entityClass);
		ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);

		for (SideOfRelationshipToSingle relationship : ModelHelper.getRelationshipsToSingle(persistentClass)) {
			ValueAccessor valueAccessor = accessorMap.getValueAccessor(relationship);
			Object relatedEntity = valueAccessor.get(entityToMerge);
			if (relatedEntity != null) {
				Object exchangeWith = getManagedEntityForDetached(relatedEntity);
				if (exchangeWith != null) {
					valueAccessor.set(onThisEntities, exchangeWith);
				}
			}
		}
		for (SideOfRelationshipToMultiple relationship : ModelHelper.getRelationshipsToMultiple(persistentClass)) {
			ValueAccessor valueAccessor = accessorMap.getValueAccessor(relationship);
			Object relationToMerge = valueAccessor.get(entityToMerge);
			if (null == relationToMerge) {
				continue;
			} else {
				Collection<?> collectionToMerge;
				Collection<Object> updatedRelationValues;
				if (relationToMerge instanceof LazilyLoadableCollection
						&& ((LazilyLoadableCollection) relationToMerge)
								._isPending()) {
					if (!((LazilyLoadableCollection) relationToMerge)
							.isAssociatedWith(entityToMerge, relationship
									.getFieldName())) {
						throw new IllegalArgumentException(
								"Cannot fulfill merge operation: Relationship >>"
										+ relationship.getFieldName()
										+ "<< of the entity "
										+ asText(entityToMerge)
										+ " contains a lazily loaded collection that has been copied from another entity");
					} else {
						// we reuse the changeObserver in the persistent entity
						// if it has not yet been changed
						Object managedRelation = valueAccessor
								.get(managedEntity);
						if (managedRelation instanceof LazilyLoadableCollection) {
							LazilyLoadableCollection managedObserver = ((LazilyLoadableCollection) managedRelation);
							if (!managedObserver.isChanged()
									&& managedObserver.isAssociatedWith(
											managedEntity, relationship
													.getFieldName())) {
								valueAccessor.set(onThisEntities,
										managedRelation);
								continue;
							} else {
								throw new IllegalArgumentException(
										"Cannot fulfill merge operation: Relationship >>"
												+ relationship.getFieldName()
												+ "<< of the target entity "
												+ asText(managedEntity)
												+ " has been modified");
							}
						} else {
							throw new IllegalArgumentException(
									"Cannot fulfill merge operation: Relationship >>"
											+ relationship.getFieldName()
											+ "<< of the target entity "
											+ asText(managedEntity)
											+ " has been modified");
						}
					}
				} else {
					if (relationToMerge instanceof Set) {
						collectionToMerge = (Collection<?>) relationToMerge;
						updatedRelationValues = new HashSet<Object>();
					} else if (relationToMerge instanceof Collection) {
						collectionToMerge = (Collection<?>) relationToMerge;
						updatedRelationValues = new ArrayList<Object>();
					} else if (relationToMerge instanceof Map) {
						collectionToMerge = ((Map<?, ?>) relationToMerge)
								.values();
						updatedRelationValues = new ArrayList<Object>();
					} else {
						throw new IllegalArgumentException("Relationship "
								+ relationship.getFieldName() + " of entity "
								+ asText(entityToMerge)
								+ " has an unsupported type: "
								+ relationToMerge.getClass().getName());
					}
				}
				for (Object relatedEntity : collectionToMerge) {
					Object exchangeWith = getManagedEntityForDetached(relatedEntity);
					if (exchangeWith != null) {
						updatedRelationValues.add(exchangeWith);
					} else {
						updatedRelationValues.add(relatedEntity);
					}
				}
				if (relationToMerge instanceof Collection) {
					valueAccessor.set(onThisEntities, updatedRelationValues);
				} else {
					Map<?, ?> result = createMapRelation(relationship,
							updatedRelationValues);
					valueAccessor.set(onThisEntities, result);
				}
			}
		}
	}

	/**
	 * This method takes a collection has an input with the values of a Map of
	 * Entities and creates the map for the corresponding relation.
	 * 
	 * @param relation
	 * @param entities
	 * @return the map for the relation using the values from entities
	 */
	final Map<?, ?> createMapRelation(SideOfRelationshipToMultiple relation, Collection<Object> entities) {
		PersistentClass valueClass = relation.getTargetClass();
		ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(valueClass);
		ValueAccessor keyAccessor;
		if (relation.mapKey() != null) {
			keyAccessor = accessorMap.getValueAccessor(relation.mapKey());
		} else {
			keyAccessor = accessorMap.getPrimaryKeyAccessor();
		}
		Map<Object, Object> result = new HashMap<Object, Object>();
		for (Object value : entities) {
			Object key = keyAccessor.get(value);
			Object previous = result.put(key, value);
			if (previous != null) {
				throw new PersistenceException(
					"The key value in the relation field >>"
					+ relation.getFieldName() + "<< of java class >>"
					+ relation.getDeclaringJavaClassName()
					+ "<<) has the same value >>"
					+ key + "<< in the entities >>"
					+ asText(previous) + "<< and >>"
					+ asText(value) + "<<.");
			}
		}
		return result;
	}

	/**
	 * Updates references to the new entity wrappers in newObjectWrappers of the
	 * merge method.
	 * 
	 * @param newWrappers
	 *            Map of the wrappers of entities that are new in the
	 *            persistence context.
	 */
	private void updateRelationsToNewEntitiesOnMerge(Object entityToUpdate,
			Map<PrimaryKey, Object> entitiesPreparedForMerge,
			Map<PrimaryKey, ObjectWrapper> newWrappers,
			IdentityHashMap<Object,Object> cascadeCache) {
		if (cascadeCache.containsKey(entityToUpdate)) {
			return;
		} else {
			cascadeCache.put(entityToUpdate, entityToUpdate);
		}

		PrimaryKey key = PrimaryKey.createFromEntity(metaData.getPersistenceUnit(), 
				metaData.getValueAccessorFactory(), entityToUpdate);

		Class<?> entityClass = entityToUpdate.getClass();
		PersistentClass persistentClass = ModelHelper.getNextPersistentClass(
				metaData.getPersistenceUnit(), entityClass);
		ValueAccessorMap accessorMap = metaData.getValueAccessorFactory()
				.createValueAccessorMap(persistentClass);

		Object preparedEntity = entitiesPreparedForMerge.get(key);
		if (preparedEntity == null) {
			throw new RuntimeException("Internal error: Entity " + key
					+ " has not been prepared for merge");
		}

		for (SideOfRelationshipToSingle relationship : ModelHelper
				.getRelationshipsToSingle(persistentClass)) {
			ValueAccessor valueAccessor = accessorMap
					.getValueAccessor(relationship);
			Object relatedEntity = valueAccessor.get(preparedEntity);
			if (relatedEntity != null) {
				// then map new entities to removed entities
				Object exchangeWith = null;
				ObjectWrapper wrapper = newWrappers.get(PrimaryKey
						.createFromEntity(metaData.getPersistenceUnit(),
								metaData.getValueAccessorFactory(),
								relatedEntity));
				if (wrapper != null) {
					exchangeWith = wrapper.unwrap();
				}
				if (exchangeWith != null) {
					valueAccessor.set(preparedEntity, exchangeWith);
				}
			}
		}

		for (SideOfRelationshipToMultiple relationship : ModelHelper
				.getRelationshipsToMultiple(persistentClass)) {
			ValueAccessor valueAccessor = accessorMap
					.getValueAccessor(relationship);
			Object relationValues = valueAccessor.get(preparedEntity);
			Collection<?> collectionToUpdate;
			if (null == relationValues) {
				continue;
			} else if ((relationValues instanceof LazilyLoadable)
					&& ((LazilyLoadable) relationValues)._isPending()) {
				continue;
			} else {
				Collection<Object> updatedRelationValues;
				if (relationValues instanceof Set) {
					collectionToUpdate = (Collection<?>) relationValues;
					updatedRelationValues = new HashSet<Object>();
				} else if (relationValues instanceof Collection) {
					collectionToUpdate = (Collection<?>) relationValues;
					updatedRelationValues = new ArrayList<Object>();
				} else if (relationValues instanceof Map) {
					collectionToUpdate = ((Map<?, ?>) relationValues).values();
					updatedRelationValues = new ArrayList<Object>();
				} else {
					throw new IllegalArgumentException("Relationship "
							+ relationship.getFieldName() + " of entity "
							+ asText(entityToUpdate)
							+ " has an unsupported type: "
							+ relationValues.getClass().getName());
				}
				for (Object relatedEntity : collectionToUpdate) {
					PrimaryKey tmpkey = PrimaryKey
							.createFromEntityIfValid(metaData.getPersistenceUnit(), 
									metaData.getValueAccessorFactory(), relatedEntity);
					if (tmpkey == null) {
						updatedRelationValues.add(relatedEntity);
					} else {
						ObjectWrapper wrapper = newWrappers.get(tmpkey);
						if (wrapper != null) {
							updatedRelationValues.add(wrapper.unwrap());
						} else {
							updatedRelationValues.add(relatedEntity);
						}
					}
				}
				if (relationValues instanceof Collection) {
					valueAccessor.set(preparedEntity, updatedRelationValues);
				} else {
					Map<?, ?> result = createMapRelation(relationship,
							updatedRelationValues);
					valueAccessor.set(preparedEntity, result);
				}
			}
		}

		// not yet loaded relationships are ignored
		List<Object> cascadeTo = getEntitiesToCascade(persistentClass, entityToUpdate,
				CascadeType.MERGE, PendingHandling.IGNORE);
		for (Object relatedEntity : cascadeTo) {
			updateRelationsToNewEntitiesOnMerge(relatedEntity,
					entitiesPreparedForMerge, newWrappers, cascadeCache);
		}
	}

	/**
	 * Returns the managed entity that has the primary key of the given
	 * detached entity. If the entity is not in the persistence context, it is
	 * loaded from the database.
	 * 
	 * @param detachedEntity
	 *            object that has not yet been merged into the context
	 * @return ManagedEntity that represents the detached entity or
	 *         <code>null</code> if the detached entity has no valid primary
	 *         key, is itself the managed entity or does not exist
	 */
	private Object getManagedEntityForDetached(Object detachedEntity) {
		Object managedEntity = null;

		PrimaryKey key = PrimaryKey.createFromEntityIfValid(metaData
				.getPersistenceUnit(), metaData.getValueAccessorFactory(), detachedEntity);

		if (key == null) {
			return null;
		} else if (allEntities.containsKey(key)) {
			ObjectWrapper wrapper = allEntities.get(key);
			if (!wrapper.wraps(detachedEntity)) {
				managedEntity = wrapper.unwrap();
			}
		} else {
			managedEntity = loadEntity(key);
		}
		return managedEntity;
	}

	/**
	 * Creates a complete copy of an entity managed by the entity manager.
	 * 
	 * @param entity
	 *            Entity that should be copied. The entity must be of the type
	 *            of a persistent class.
	 * @return Object that has the same in memory type and has been initialized
	 *         with all (lazy or eager) data of entity.
	 */
	private Object createCopy(final Object entity) {
		try {
			final Class<?> entityClass = entity.getClass();
			final PersistentClass persistentClass = ModelHelper
					.getNextPersistentClass(metaData.getPersistenceUnit(),
							entityClass);
			ValueAccessorMap accessorMap = metaData.getValueAccessorFactory()
					.createValueAccessorMap(persistentClass);

			final Object clone = accessorMap.newInstance();
			SinglePersistentField[] singleFields = persistentClass
					.getSingleFields();
			for (SinglePersistentField field : singleFields) {
				ValueAccessor valueAccessor = accessorMap
						.getValueAccessor(field);
				valueAccessor.copy(clone, entity);
			}
			EmbeddedPersistentField[] embeddedFields = persistentClass
					.getEmbeddedFields();
			for (EmbeddedPersistentField field : embeddedFields) {
				ValueAccessor valueAccessor = accessorMap
						.getValueAccessor(field);
				valueAccessor.copy(clone, entity);
			}
			SideOfRelationship[] relationships = persistentClass
					.getRelationships();
			for (SideOfRelationship relationship : relationships) {
				ValueAccessor valueAccessor = accessorMap
						.getValueAccessor(relationship);
				valueAccessor.copy(clone, entity);
			}
			return clone;
		} catch (IllegalAccessException e) {
			LOG.debug(e);
			throw new RuntimeException(e);
		}
	}

	private Object createCopyNoCollections(final Object entity) {
		try {
			final Class<?> entityClass = entity.getClass();
			final PersistentClass persistentClass = ModelHelper
					.getNextPersistentClass(metaData.getPersistenceUnit(),
							entityClass);
			ValueAccessorMap accessorMap = metaData.getValueAccessorFactory()
					.createValueAccessorMap(persistentClass);

			final Object clone = accessorMap.newInstance();
			SinglePersistentField[] singleFields = persistentClass
					.getSingleFields();
			for (SinglePersistentField field : singleFields) {
				ValueAccessor valueAccessor = accessorMap
						.getValueAccessor(field);
				valueAccessor.copy(clone, entity);
			}
			EmbeddedPersistentField[] embeddedFields = persistentClass
					.getEmbeddedFields();
			for (EmbeddedPersistentField field : embeddedFields) {
				ValueAccessor valueAccessor = accessorMap
						.getValueAccessor(field);
				valueAccessor.copy(clone, entity);
			}
			for (SideOfRelationshipToSingle relationship : ModelHelper
					.getRelationshipsToSingle(persistentClass)) {
				ValueAccessor valueAccessor = accessorMap
						.getValueAccessor(relationship);
				valueAccessor.copy(clone, entity);
			}
			return clone;
		} catch (IllegalAccessException e) {
			LOG.debug(e);
			throw new RuntimeException(e);
		}
	}

	public String asText(Object entity) {
		return asText(metaData, entity);
	}

	/**
	 * Gets a string description of an entity for use in log and exception
	 * messages.
	 * 
	 * @param entity
	 *            Entity to describe
	 * @return String that describes the given entity
	 */
	public static String asText(PersistenceUnitData theMetaData, Object entity) {
		if (null == entity) {
			return "(null)"; // should only occur when exceptions are thrown
		}

		Class<?> entityClass = entity.getClass();
		PersistentClass persistentClass = ModelHelper
				.getNextPersistentClass(theMetaData.getPersistenceUnit(),
						entityClass);

		// this applies to wrapper exceptions which already have been thrown at
		// this moment or exceptions trying to persist non-persistent
		// references, say Date instances
		if (null == persistentClass) {
			StringBuilder result = new StringBuilder();
			result.append('{');
			result.append(entityClass);
			result.append(" (not a persistent class)}");
			return result.toString();
		}

		PrimaryKey primaryKey = PrimaryKey.createFromEntityIfValid(theMetaData
				.getPersistenceUnit(), theMetaData.getValueAccessorFactory(),
				entity);

		if (primaryKey == null) {
			StringBuilder result = new StringBuilder();
			result.append('{');
			result.append(entityClass);
			result.append(" (initial)}");
			return result.toString();
		} else {
			return primaryKey.asText();
		}
	}

	/**
	 * Replaces the state of an entity with the state stored in the database.
	 * 
	 * @param entityToRefresh
	 *            Entity to refresh, must not be null.
	 */
	private void cascadeRefresh(Object entityToRefresh,
			Map<PrimaryKey, ObjectWrapper> entitiesReadFromDatabase, IdentitySet cascadeCache) {
		if (cascadeCache.contains(entityToRefresh)) {
			return;
		} else {
			cascadeCache.put(entityToRefresh);
		}

		PrimaryKey primaryKey = PrimaryKey.createFromEntity(metaData.getPersistenceUnit(), metaData
				.getValueAccessorFactory(), entityToRefresh);
		if (metaData.getCache().contains(primaryKey)) {
			metaData.getCache().removeEntry(this, primaryKey);
		}
		ObjectWrapper wrapper = allEntities.get(primaryKey);

		Object cascadeFrom = null;

		if (wrapper != null) {
			if (!wrapper.wraps(entityToRefresh)) {
				throw new IllegalArgumentException("Cannot refresh entity "
						+ asText(entityToRefresh) + ": entity is detached");
			}

			ExecutionContext holder = new ExecutionContext(environmentManager,
					Collections.<SideOfRelationship> emptySet());
			try {
				boolean entityRefreshed = StoreManager
						.refreshEntity(holder, metaData, wrapper,
								this, entitiesReadFromDatabase, activityTrace,
								true);
				if (!entityRefreshed) {
					if (!wrapper.isStateForInsert()) {
						wrapper.setStateDeleteExecuted();
						throw new EntityNotFoundException("Entity "
								+ wrapper.getPrimaryKey().asText()
								+ " does no longer exist in the database");
					} else {
						cascadeFrom = entityToRefresh;
					}
				} else {
					if (wrapper.isStateForInsert()) {
						wrapper.scheduleForUpdate();
					} else {
						wrapper.createBeforeImage();
					}
					callbackEntityPostLoad(wrapper.getPersistentClass(),
							wrapper.unwrap());
					cascadeFrom = wrapper.unwrap();
				}
			} catch (SQLException ex) {
				throw new PersistenceException(ex);
			} finally {
				holder.releaseConnection();
			}
		} else { // no wrapper exists, but the result set may contain an entity
				// to refresh from and register
			Object entityFromDatabase = entitiesReadFromDatabase
					.get(primaryKey);
			if (entityFromDatabase == null
					|| entityFromDatabase != entityToRefresh) {
				throw new IllegalArgumentException("Cannot refresh entity "
						+ asText(entityToRefresh) + ": entity is not managed");
			}
			// register entity
			cascadeFrom = entityFromDatabase;
			allEntities.put(primaryKey, ObjectWrapper.createForUpdate(
					entityFromDatabase, metaData, primaryKey));
		}

		List<Object> cascadeTo = getEntitiesToCascade(wrapper
				.getPersistentClass(), cascadeFrom, CascadeType.REFRESH,
				PendingHandling.IGNORE);
		for (Object relatedEntity : cascadeTo) {
			cascadeRefresh(relatedEntity, entitiesReadFromDatabase,
					cascadeCache);
		}
	}

	/**
	 * Checks if the entity with the given primary key exists in the database.
	 * 
	 * @param pk
	 *            PrimaryKey of the entity to check.
	 * @return boolean value that indicates whether the entity with the given
	 *         primary key exists in the database.
	 * @throws PersistenceException
	 *             if a SQLException occurs during query execution.
	 */
	private boolean checkExistenceInDatabase(PrimaryKey pk) {
		Connection connection = null;
		try {
			connection = environmentManager.getConnection();
			return StoreManager.existsEntity(connection, metaData, pk,
					this);
		} catch (SQLException ex) {
			throw new PersistenceException(ex);
		} finally {
			releaseConnection(connection);
		}
	}

	/**
	 * Inserts next row in the entity table to obtain id values for identity
	 * columns.
	 * 
	 * @param entity
	 *            Entity with id columns to be filled
	 * @throws PersistenceException
	 *             if the insertion fails or methods is called without a
	 *             transaction active.
	 */
	private void insertForIdentity(Object entity) {
		try {
			if (!environmentManager.isTransactionActive()
					&& !environmentManager.isTransactionMarkedForRollback()) {
				throw new PersistenceException(
						"An entity using ID generation based on an identity column"
								+ " can only be persisted inside a transaction");
			}
		} catch (TransactionStatusException txException) {
			LOG.debug(txException);
			throw new RuntimeException(txException);
		}

		Connection connection = null;
		try {
			connection = environmentManager.getConnection();
			StoreManager.insertEntityImmidiate(connection, metaData, this,
					activityTrace, entity);
		} catch (SQLException e) {
			LOG.debug(e);
			throw new PersistenceException(
					"SQLException while inserting entity " + asText(entity)
							+ ".", e);
		} finally {
			releaseConnection(connection);
		}
	}

	/**
	 * Small helper class used by recursive methods to store objects that have
	 * already been visited.
	 * 
	 * The class offers optimizations depending on the number of entries stored
	 * in the cache. Currently, these optimization apply to the normal case that
	 * there is only a single entity in <code>cascadeCache</code> (which avoids
	 * creation of an IdentityHashMap).
	 */
	private static class IdentitySet {
		/**
		 * If this cache contains entities, firstObject contains the first
		 * object to be entered into the cache
		 */
		Object firstObject = null;

		/**
		 * If set, objects in the cache are also contained in the
		 * IdentityHashMap
		 */
		IdentityHashMap<Object, Object> backingMap = null;

		/**
		 * Returns true if and only if the cache contains the specified object
		 * 
		 * @param o
		 *            value
		 * @return true if the object is contained in the cache
		 */
		boolean contains(Object o) {
			if (firstObject == null) {
				return false;
			} else if (backingMap == null) {
				return o == firstObject;
			} else {
				return backingMap.containsKey(o);
			}
		}

		/**
		 * Adds an object to the cache or does nothing if the cache already
		 * contains the entity.
		 * 
		 * @param o
		 *            value to enter into the cache
		 */
		void put(Object o) {
			if (firstObject == null) {
				firstObject = o;
				return;
			} else if (backingMap == null) {
				backingMap = new IdentityHashMap<Object, Object>();
				backingMap.put(firstObject, firstObject);
			}
			backingMap.put(o, o);
		}
	}

	public boolean isMonitored() {
		// for the moment, return false in any case
		return false;
	}

	private static class NewEntitiesMap extends HashMap<PrimaryKey, ObjectWrapper> {
		private static final long serialVersionUID = 1L;

		NewEntitiesMap() {
			super();
		}

		NewEntitiesMap(int size) {
			super(size);
		}

		public ObjectWrapper put(PrimaryKey key, ObjectWrapper wrapper) {
			ObjectWrapper old = get(key);
			if (old != null) {
				if (old == wrapper) {
					// we can easily save the search in the allEntities map
					// later
					return old;
				} else {
					// this case might occur in cases where we do not recognize
					// that an entity is already being processed. It may occur
					// at least when the same loaded object appears twice in the
					// result list.
					throw new IllegalStateException(
							"atempt to override entity with primary key "
									+ key.asText());
				}
			}
			return super.put(key, wrapper);
		}
	}

	private static final ActivityTrace NOP_TRACE = new ActivityTrace(){
		public int begin(String name) {
			return 0;
		}
		public void end(int i) {

		}
		public boolean isOn() {
			return false;
		}
		public void tag(String name) {

		}
		public void log(PersistentClass persistentClass) {

		}
		public void log(SideOfRelationship relationship) {

		}
		public void log(PrimaryKey key) {

		}
		public int begin(String string, String key, String value) {
			return 0;
		}
		public void tag(String string, String key, String value) {

		}
	};

	private class TimedTrace extends XMLTrace {
		TimedTrace(PrintStream stream) {
			super(stream);
		}

		FastStack<Long> timeStack = new FastStack<Long>();

		@Override
		public int begin0(String name, String... args) {
			int level = super.begin0(name, args);
			timeStack.push(System.nanoTime());
			return level;
		}

		@Override
		public void end(int expectedLevel) {
			long start = timeStack.pop();
			long stop = System.nanoTime();
			long diff = stop - start;
			String micros = Long.toString(diff / 1000L);
			tag("time", "micros", micros);
			super.end(expectedLevel);
		}
	}

}
