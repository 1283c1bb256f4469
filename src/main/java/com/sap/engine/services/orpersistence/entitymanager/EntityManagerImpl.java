/*
 * Implements the entity manager API by checking that this manager and its factory are open, then
 * delegating entity, query and flush work to a persistence context built in the constructor. Most
 * public operations log any runtime failure, mark the active environment transaction for rollback
 * and rethrow the original exception. Operations that write, lock or flush also require an active
 * or rollback-marked transaction. Closing is either immediate through close, or deferred through
 * markForClose until afterCompletion, which EntityTransactionImpl calls after beforeCompletion
 * around its commit, or after a rollback.
 */
package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.services.orpersistence.client.SapEntityManager;
import com.sap.engine.services.orpersistence.core.MonitoredPersistenceContextImpl;
import com.sap.engine.services.orpersistence.core.PersistenceContext;
import com.sap.engine.services.orpersistence.core.PersistenceContextImpl;
import com.sap.engine.services.orpersistence.core.PersistentClassData;
import com.sap.engine.services.orpersistence.core.WrappedPersistenceContextImpl;
import com.sap.engine.services.orpersistence.environment.EnvironmentManager;
import com.sap.engine.services.orpersistence.environment.EnvironmentManagerException;
import com.sap.engine.services.orpersistence.environment.FactoryUnavailableException;
import com.sap.engine.services.orpersistence.environment.RollbackException;
import com.sap.engine.services.orpersistence.environment.TransactionStatusException;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.NativeQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;
import com.sap.engine.services.orpersistence.model.util.Filter;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifier;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifierImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfoImpl;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.query.NativeQuery;
import com.sap.engine.services.orpersistence.query.QueryData;
import com.sap.engine.services.orpersistence.query.QueryImpl;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.NativeQueryMapping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.TransactionRequiredException;

/**
 * Implementation of {@link EntityManager}.
 *
 */
public class EntityManagerImpl implements EntityManagerInternal, SapEntityManager {

	private static final Logger LOG = PersistenceProviderImpl
			.createLog(EntityManagerImpl.class);
	
	/**
	 * Filter that accepts every persistent class, so flush() with no argument covers the whole
	 * persistence context.
	 */
	public static final Filter<PersistentClassData> ALL = new Filter<PersistentClassData>() {

		public boolean accept(PersistentClassData t) {
			return true;
		}
	};

	/**
	 * OPEN until close sets CLOSED directly or markForClose sets MARKED_FOR_CLOSE; assertOpen
	 * rejects both, so a marked manager is unusable before afterCompletion actually closes it.
	 */
	private static enum Status {
		OPEN, MARKED_FOR_CLOSE, CLOSED
	}

	/**
	 * Logged at debug level on each construction, together with changelist and time.
	 */
	private static String id = "$Id: //engine/js.orpersistence.service/NW731CORE_08_REL/src/_orpersistence/libm/core/com/sap/engine/services/orpersistence/entitymanager/EntityManagerImpl.java#1 $";

	private static String changelist = "$Change: 346151 $";

	private static String time = "$DateTime: 2013/02/25 08:23:39 $";

	private final EntityManagerFactoryImpl entityManagerFactory;

	private final EnvironmentManager environmentManager;

	private Status status = Status.OPEN;

	private FlushModeType flushMode = FlushModeType.AUTO;

	/**
	 * Assigned only in the constructor; every entity, query, flush and completion call is
	 * delegated to it.
	 */
	private PersistenceContext persistenceContext;

	public EntityManagerImpl(EntityManagerFactoryImpl emf, EnvironmentManager env) {
		LOG.debug(id);
		LOG.debug(changelist);
		LOG.debug(time);
		if (emf == null) {
			throw new IllegalArgumentException(
					"The EntityManagerImpl must not be constructed without "
					+ "a reference to EntityManagerFactoryImpl which is null in this case.");
		}
		if (env == null) {
			throw new IllegalArgumentException(
					"The EntityManagerImpl must not be constructed without "
					+ "a reference to EnvironmentManager which is null in this case.");
		}
		entityManagerFactory = emf;
		environmentManager = env;
		try {
			// With an active persistence-unit monitor, the context is wrapped so that its
			// operations are monitored; otherwise the plain wrapper is used.
			// markTransactionForRollback uses isMonitored to tell the two apart before casting.
			if (emf.getPersistenceUnitMonitor() != null && emf.getPersistenceUnitMonitor().isActive()) {

				persistenceContext = new MonitoredPersistenceContextImpl(
						new PersistenceContextImpl(env));
			} else {
				persistenceContext = new WrappedPersistenceContextImpl(
					new PersistenceContextImpl(env));
			}
		} catch (FactoryUnavailableException e) {
			// The checked factory failure becomes the unchecked JPA exception, so construction
			// fails and no manager is created.
			throw new PersistenceException(e);
		}
	}

	public void persist(Object obj) {
		try {
			assertOpen();
			persistenceContext.persist(obj);
		} catch (RuntimeException e) {
			// This pattern is shared by the wrapped operations: the failure is logged, the active
			// transaction is marked rollback-only so partial changes cannot be committed, and the
			// same exception is rethrown unchanged. Failures raised by assertOpen take this path
			// too.
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public <T> T merge(T obj) {
		try {
			assertOpen();
			return persistenceContext.merge(obj);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public void remove(Object obj) {
		try {
			assertOpen();
			persistenceContext.remove(obj);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	/**
	 * Unlike most public operations, failures are not caught here, so no rollback marking happens
	 * at this level, and no transaction is required.
	 */
	public List executeQuery(QueryData data) {
		assertOpen();
		return persistenceContext.executeQuery(data);
	}

	/**
	 * Bulk updates need an open manager and an active transaction; otherwise
	 * TransactionRequiredException is thrown.
	 */
	public int executeUpdate(QueryData queryData) {
		assertOpen();
		assertTransactionActive();
		return persistenceContext.executeUpdate(queryData);
	}

	public <T> T find(Class<T> clazz, Object obj) {
		try {
			assertOpen();
			return persistenceContext.find(clazz, obj);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public void flush(Filter<PersistentClassData> filter) {
		try {
			assertOpen();
			assertTransactionActive();
			persistenceContext.flush(filter);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public void flush() {
		flush(ALL);
	}

	/**
	 * Only in AUTO mode does this flush the classes the filter accepts; in COMMIT mode it does
	 * nothing. When it does flush, the transaction requirement of flush applies, so AUTO mode
	 * outside a transaction makes it throw.
	 */
	public void autoFlush(Filter<PersistentClassData> filter) {
		if (flushMode == FlushModeType.AUTO) {
			flush(filter);
		}
	}

	public void refresh(Object obj) {
		try {
			assertOpen();
			persistenceContext.refresh(obj);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public boolean contains(Object entity) {
		try {
			assertOpen();
			return persistenceContext.contains(entity);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}
	
	/**
	 * Parses the query string against the factory's persistence unit data, and the query is bound
	 * to this manager.
	 */
	public Query createQuery(String ejbqlString) {
		try {
			assertOpen();
			return QueryImpl.createFromQueryString(this, entityManagerFactory.getPersistenceUnitData(), ejbqlString);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	/**
	 * EJB QL queries are searched first, so a native query with the same name is never reached.
	 * For a native query, a result class name takes precedence over a result mapping.
	 */
	public Query createNamedQuery(String name) {
		try {
			assertOpen();
			boolean explicitResultClass = true;
			// search the EJB QL queries first
			for (EJBQLQueryDescriptor descriptor : entityManagerFactory.getPersistenceUnitData().getPersistenceUnit().getEJBQLQueries()) {
				if (descriptor.getQueryName().equals(name)) {
					return QueryImpl.createFromDescriptor(this, entityManagerFactory.getPersistenceUnitData(), descriptor);
				}
			}
			
			// now search native queries
			for (NativeQueryDescriptor descriptor : entityManagerFactory.getPersistenceUnitData().getPersistenceUnit().getNativeQueries()) {
				if (descriptor.getQueryName().equals(name)) {
					NativeQuery nativeQuery = null;
					if (descriptor.getResultClassName() != null) {
						ClassLoader classLoader = entityManagerFactory.getPersistenceUnitData().getApplicationClassLoader();
						Class<?> clazz;
						try {
							 // Loads and initializes the result class through the application
							 // class loader; a missing class becomes a PersistenceException.
							 clazz = Class.forName(descriptor.getResultClassName(), true, classLoader);
						 } catch (ClassNotFoundException e) {
							 LOG.debug(e);
							 throw new PersistenceException(e);
						 }
								
						nativeQuery = new NativeQuery(this, entityManagerFactory.getPersistenceUnitData(), descriptor, 
								explicitResultClass, clazz);
					 } else if (descriptor.getResultMapping() != null) {
						 List<? extends ResultListElement> mapping = descriptor.getResultMapping();
						 nativeQuery = new NativeQuery(this, descriptor, explicitResultClass, mapping);
					}
					// A descriptor with neither a result class nor a mapping leaves nativeQuery
					// null. The search then goes on and, if nothing else matches, ends in the
					// IllegalArgumentException below.
					if (nativeQuery != null) {
						((NativeQueryMapping) nativeQuery.getStaticQueryData()).setQueryName(name);
						// Monitor info is keyed by query type, name and SQL string and added only
						// if absent, so repeated lookups of the same named query add no
						// duplicates.
						QueryIdentifierImpl identifier = new QueryIdentifierImpl(QueryIdentifier.QueryType.NAMED_NATIVE,
								name, null, descriptor.getNativeQueryString());
						if (!entityManagerFactory.getPersistenceUnitMonitor().containsQueryMonitorInfo(identifier)) {
							entityManagerFactory.getPersistenceUnitMonitor().addQueryMonitorInfo(new QueryMonitorInfoImpl(name,		
									nativeQuery.getStaticQueryData(), identifier));
						}
						return nativeQuery;
					}
				}
			}
			// Reached when no descriptor matches; the catch below still marks the transaction for
			// rollback.
			throw new IllegalArgumentException("A query has not been defined with the name >>" + name + "<<.");
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public Query createNativeQuery(String sqlString) {
		try {
			assertOpen();
			// Without a result class or mapping, the query is created with explicitResultClass
			// false.
			return new NativeQuery(this, sqlString, false, null);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public Query createNativeQuery(String sqlString, @SuppressWarnings("rawtypes") Class resultClass) {
		try {
			assertOpen();
			return new NativeQuery(this, entityManagerFactory.getPersistenceUnitData(), sqlString, true, resultClass);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public Query createNativeQuery(String sqlString, String resultSetMapping) {
		try {
			assertOpen();
			PersistenceUnit persistenceUnit = entityManagerFactory.getPersistenceUnitData().getPersistenceUnit();
			List<? extends ResultListElement> resultList = persistenceUnit.getSqlResultSetMapping(resultSetMapping);
			// An unknown mapping name fails with IllegalArgumentException before any query is
			// created.
			if (resultList == null) {
				throw new IllegalArgumentException("A result set mapping with name >>" + resultSetMapping + "<< does not exist.");
			}
			// TODO add assertion that all elements in the resultList exist in
			// the persistence unit
			return new NativeQuery(this, sqlString, true, resultList);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	/**
	 * Requires an active transaction before registering this manager with the environment;
	 * environment failures are wrapped in PersistenceException.
	 */
	public void joinTransaction() {
		try {
			assertOpen();
			assertTransactionActive();
			try {
				environmentManager.joinTransaction(this);
			} catch (EnvironmentManagerException e) {
				throw new PersistenceException(e);
			}
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public Map<String, Object> getProperties() {
		// Returns a new HashMap filled from the unit's properties, so a caller adding or removing
		// entries does not change the unit's map. This works even after close, because assertOpen
		// is not called.
		Map properties = entityManagerFactory.getPersistenceUnitData().getPersistenceUnit().getProperties();
		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(properties);
		return map;
	}

	/**
	 * Returns this entity manager as the delegate of the persistence provider.
	 */
	public Object getDelegate() {
		try {
			assertOpen();
			return this;
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	/**
	 * Closes the {@link EntityManager} and its persistence context.
	 */
	public void close() {
		try {
			// Because assertOpen runs first, a second close throws IllegalStateException, and so
			// does closing a manager that is only marked for close.
			assertOpen();
			closeInternal();
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	/**
	 * Returns true if this entity manager and its
	 * {@link EntityManagerFactoryImpl} are open.
	 */
	public boolean isOpen() {
		try {
			// Returns false once the manager is marked for close, even though its persistence
			// context stays open until afterCompletion.
			return status == Status.OPEN && entityManagerFactory.isOpen();
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public <T> T getReference(Class<T> entityClass, Object primaryKey) {
		try {
			assertOpen();
			return persistenceContext.getReference(entityClass, primaryKey);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public void setFlushMode(FlushModeType theFlushMode) {
		try {
			assertOpen();
			// The mode is kept only here and is read only by autoFlush and getFlushMode.
			flushMode = theFlushMode;
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public FlushModeType getFlushMode() {
		try {
			assertOpen();
			return flushMode;
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public void lock(Object entity, LockModeType lockMode) {
		try {
			assertOpen();
			assertTransactionActive();
			persistenceContext.lock(entity, lockMode);
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public void clear() {
		try {
			assertOpen();
			persistenceContext.clear();
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public EntityTransaction getTransaction() {
		try {
			// No open check is made, so a closed manager still returns its environment's
			// transaction.
			return environmentManager.getTransaction();
		} catch (RuntimeException e) {
			LOG.debug(e);
			markTransactionForRollback();
			throw e;
		}
	}

	public boolean isTransactionActive() throws TransactionStatusException {
		// A rollback-marked transaction counts as active, so operations that require a transaction
		// still run on a transaction that will not commit.
		return environmentManager.isTransactionActive() || environmentManager.isTransactionMarkedForRollback();
	}

	/**
	 * A failure to read the status becomes a plain RuntimeException, which the callers' catch
	 * blocks log before marking the transaction for rollback.
	 */
	private void assertTransactionActive() {
		try {
			if (isTransactionActive() == false) {
				throw new TransactionRequiredException("There is no active transaction");
			}
		} catch (TransactionStatusException e) {
			throw new RuntimeException("Internal Error: failed to determine transactional state", e);
		}
	}

	/**
	 * The manager becomes unusable at once, but its persistence context is closed only later, by
	 * afterCompletion.
	 */
	void markForClose() {
		status = Status.MARKED_FOR_CLOSE;
	}

	private void closeInternal() {
		// The status is set before the context is closed, so it is CLOSED even if the context's
		// close throws.
		status = Status.CLOSED;
		persistenceContext.close();
	}

	EnvironmentManager getEnvironmentManager() {
		return environmentManager;
	}
	
	public EntityManagerFactoryImpl getEntityManagerFactory() {
		return entityManagerFactory;
	}
	
	
	/**
	 * Only a transaction that is strictly active is marked; one that is already marked, or no
	 * transaction at all, is left as it is. Any error while marking is only logged, so the
	 * caller's original exception is the one that propagates. In every case, a monitored context's
	 * monitor is unregistered in the finally block.
	 */
	public void markTransactionForRollback() {
		try {
			if (environmentManager.isTransactionActive()) {
				environmentManager.markTransactionForRollback();
			}
		} catch (TransactionStatusException e) {
			LOG.debug(e);
		} catch (RollbackException e) {
			LOG.debug(e);
		} catch (RuntimeException e) {
			LOG.debug(e);
		} finally {
			if (persistenceContext.isMonitored()) {
				((MonitoredPersistenceContextImpl) persistenceContext).unregisterMonitor();
			}
		}
	}	

	/**
	 * Both this manager and its factory must be open; either check fails with
	 * IllegalStateException.
	 */
	void assertOpen() {
		if (status == Status.CLOSED || status == Status.MARKED_FOR_CLOSE) {
			throw new IllegalStateException("The EntityManager instance is closed");
		}
		if(!entityManagerFactory.isOpen()) {
			throw new IllegalStateException("The EntityManagerFactory is closed");
		}
	}
	
	/**
	 * Forwarded to the persistence context; EntityTransactionImpl calls it just before
	 * connection.commit().
	 */
	public void beforeCompletion() {
		persistenceContext.beforeCompletion();
	}
	
	public void afterCompletion(boolean committed) {
		// The context sees the outcome first; only then is a manager that was marked for close
		// closed, which completes the deferred close.
		persistenceContext.afterCompletion(committed);
		if (status == Status.MARKED_FOR_CLOSE) {
			closeInternal();
		}
	}

}
