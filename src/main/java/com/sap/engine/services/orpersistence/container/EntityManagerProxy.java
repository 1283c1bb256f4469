package com.sap.engine.services.orpersistence.container;

import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.services.orpersistence.InterfaceDoesNotExistException;
import com.sap.engine.services.orpersistence.ORPersistenceFrame;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerHandle;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.persistence.TransactionRequiredException;

/**
 * EntityManagerProxy delivers proxy of the real EntityManager to user ensuring Container-Managed PersistenceContext behavior.
 * It manages searching for proper EntityManager with correct PersistenceContext.
 * It can manage either transaction-scoped or extended PersistenceContext obeying of the specification. 
 */
public class EntityManagerProxy implements EntityManagerHandle, Serializable{
	
	private static final long serialVersionUID = 1L;
	private static final Location location = Location.getLocation(EntityManagerProxy.class);	
	private EntityManager em = null;
	private EMManager emManager = null;	
	private boolean isExtendedPC = false;
	/**
	 * The same properties are used for every EntityManager and query proxy created through this
	 * proxy.
	 */
	private Map<?, ?> props = null;
	
	/**
	 * Creates new EntityManagerProxy with standard and default properties.
	 * 
	 * @param emManager which ensures creation of EntityManagers
	 * @param isExtendedPC signals that EntityManager should use extended PersistenceContext instead of default transaction-scoped PersistenceContext
	 * @param props properties of EntityManager
	 * 
	 */
	public EntityManagerProxy(EMManager emManager, boolean isExtendedPC, Map<?,?> props) {
		this.emManager = emManager;
		this.isExtendedPC = isExtendedPC;
		this.props = props;
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#persist(java.lang.Object)
	 */
	public void persist(Object entity) {
		// persist, merge, remove and refresh pass true: with an extended context they run without
		// a transaction, while a transaction-scoped one requires an active or rollback-marked
		// transaction.
		assertTransactionActive("persist", true);
		getEntityManager().persist(entity);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#merge(java.lang.Object)
	 */	
	public <T> T merge(T entity) {
		assertTransactionActive("merge", true);
		return getEntityManager().merge(entity);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#remove(java.lang.Object)
	 */
	public void remove(Object entity) {
		assertTransactionActive("remove", true);
		getEntityManager().remove(entity);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#find(java.lang.Class, java.lang.Object)
	 */
	public <T> T find(Class<T> entityClass, Object primaryKey) {
		// Outside a transaction the transaction-scoped EntityManager is a fresh untracked one, so
		// it is closed right after the lookup. The returned entity is then detached.
		EntityManager entityManager = getEntityManager();
		try {
			return entityManager.find(entityClass,primaryKey);
		} finally {
			if (!isExtendedPC) {
				 if (!isTransactionActive()) {
				 //not in transaction => transaction-scoped EMs needs to be closed if they are not anymore in transaction
					entityManager.close();
				 }
			}
		}
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#getReference(java.lang.Class, java.lang.Object)
	 */
	public <T> T getReference(Class<T> entityClass, Object primaryKey) {
		// Same closing rule as find. The reference returned outside a transaction belongs to an
		// already closed EntityManager.
		EntityManager entityManager = getEntityManager();
		try {
			return entityManager.getReference(entityClass,primaryKey);
		} finally {
			if (!isExtendedPC) {
				 if (!isTransactionActive()) {
				 //not in transaction => transaction-scoped EMs needs to be closed if they are not anymore in transaction
					entityManager.close();
				 }
			}
		}
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#flush()
	 */
	public void flush() {
		// flush and lock pass false, so they require a transaction even with an extended context.
		assertTransactionActive("flush", false);
		getEntityManager().flush();
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#setFlushMode(javax.persistence.FlushModeType)
	 */
	public void setFlushMode(FlushModeType flushMode) {
		getEntityManager().setFlushMode(flushMode);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#getFlushMode()
	 */
	public FlushModeType getFlushMode() {
		return getEntityManager().getFlushMode();
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#lock(java.lang.Object, javax.persistence.LockModeType)
	 */
	public void lock(Object entity, LockModeType lockMode) {
		assertTransactionActive("lock", false);
		getEntityManager().lock(entity,lockMode);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#refresh(java.lang.Object)
	 */
	public void refresh(Object entity) {
		assertTransactionActive("refresh", true);
		getEntityManager().refresh(entity);		
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#clear()
	 */
	public void clear() {
		getEntityManager().clear();		
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#contains(java.lang.Object)
	 */
	public boolean contains(Object entity) {
		return getEntityManager().contains(entity);		
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#createQuery(java.lang.String)
	 */
	public Query createQuery(String qlString) {
		// Outside a transaction, a transaction-scoped proxy returns a QueryProxy built from the
		// manager and properties instead of creating an EntityManager here. Access is still
		// checked first.
		if (!isExtendedPC) {
			if (!isTransactionActive()) {
				checkAccess();
				return QueryProxy.createQueryProxy(emManager, props, qlString);
			}			
		}
		
		return getEntityManager().createQuery(qlString);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#createNamedQuery(java.lang.String)
	 */
	public Query createNamedQuery(String queryName) {
		if (!isExtendedPC) {
			if (!isTransactionActive()) {
				checkAccess();
				return QueryProxy.createNamedQueryProxy(emManager, props, queryName);
			}			
		}
		
		return getEntityManager().createNamedQuery(queryName);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#createNativeQuery(java.lang.String)
	 */
	public Query createNativeQuery(String sqlString) {
		if (!isExtendedPC) {
			if (!isTransactionActive()) {
				checkAccess();
				return QueryProxy.createNativeQueryProxy(emManager, props, sqlString);
			}						
		}
		
		return getEntityManager().createNativeQuery(sqlString);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#createNativeQuery(java.lang.String, java.lang.Class)
	 */
	public Query createNativeQuery(String sqlString, Class resultClass) {
		if (!isExtendedPC) {
			if (!isTransactionActive()) {
				checkAccess();
				return QueryProxy.createNativeQueryProxy(emManager, props, sqlString, resultClass);
			}			
		}
		return getEntityManager().createNativeQuery(sqlString, resultClass);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#createNativeQuery(java.lang.String, java.lang.String)
	 */
	public Query createNativeQuery(String sqlString, String resultSetMapping) {
		if (!isExtendedPC) {
			if (!isTransactionActive()) {
				checkAccess();
				return QueryProxy.createNativeQueryProxy(emManager, props, sqlString, resultSetMapping);
			}			
		}
		
		return getEntityManager().createNativeQuery(sqlString, resultSetMapping);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#close()
	 */
	public void close() {
		// Closing is left to the container; user calls always fail.
		throw new IllegalStateException("It is not allowed to close a container-managed EntityManager.");		
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#isOpen()
	 */
	public boolean isOpen() {
		//Container-managed EM is never closed.
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#getTransaction()
	 */
	public EntityTransaction getTransaction() {
		throw new IllegalStateException("It is not allowed to get EntityTransaction from container-managed EntityManager.");
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#joinTransaction()
	 */
	public void joinTransaction() {
		throw new IllegalStateException("It is not allowed to use joinTransaction() from container-managed EntityManager.");
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManager#getDelegate()
	 */
	public Object getDelegate() {
		return getEntityManager().getDelegate();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.entitymanager.EntityManagerHandle#getEntityManager()
	 */
	public EntityManager getEntityManager() throws IllegalStateException {
		// The access check precedes every EntityManager lookup, including the cached extended one.
		checkAccess();
		// The extended EntityManager is obtained once per proxy and cached, so each proxy adds one
		// extended use.
		if (isExtendedPC) {
			//get extended EM			
			if (em == null) {
				//create new extended EM
				em = emManager.getExtendedEntityManager(props);
			}
			
			return em;
		} else {
			// No caching for transaction scope: each call looks up the transaction-bound
			// EntityManager, or creates a fresh one without a transaction.
			return emManager.getTransactionEntityManager(props);
		}		
	}
	
	/**
	 * Asserts if a transaction is active.
	 * Methods using this method must be transaction-scoped because extended PersistenceContext allows to call this methods without transaction.
	 * 
	 * @param method is name of the caller method
	 * @param ignoreExtPC extended PC will always use extended path even without transaction 
	 * 
	 * @throws TransactionRequiredException
	 */
	protected void assertTransactionActive(String method, boolean ignoreExtPC) {
		// Returns immediately only when both the flag is true and the context is extended;
		// otherwise a transaction is required.
		if (ignoreExtPC && isExtendedPC) {
			return;
		}
		
		if (!isTransactionActive()) {
			if (ignoreExtPC) {
				throw new TransactionRequiredException("In case of transaction-scoped persistence context method '" + method + "' can be used only when transaction is active.");
			} else {
				throw new TransactionRequiredException("Method '" + method + "' can be used only when transaction is active.");
			}			
		}
	}
	
	/**
	 * Checks whether transaction is active. 
	 * 
	 * @return true if transaction is running or marked for rollback
	 */
	protected boolean isTransactionActive() {
		// A transaction marked for rollback counts as active, so operations are still allowed on
		// it. Status lookup problems propagate as IllegalStateException.
		return (emManager.isTransactionActive() || emManager.isTransactionMarkedForRollback());
	}	
	
	/**
	 * Checks access restrictions.
	 * 
	 * @throws IllegalStateException
	 */
	private void checkAccess() throws IllegalStateException {
		ResourceContextFactory resourceContextFactory = null;
		
		try {
			resourceContextFactory = ORPersistenceFrame.getResourceContextFactory();
		} catch (InterfaceDoesNotExistException naExc) {
			//resourceContextFactory will not be used, because ResourceContext is not running then all access are allowed
			if (location.beDebug()) {
				location.traceThrowableT(100, "Restrictions were not checked because ResourceContextFactory interface does not exist.", naExc);
			}
			return;
		}
		
		// The flag differs from the one checked by EntityManagerFactoryProxy, so factory and
		// manager access are restricted independently.
		if (resourceContextFactory.isAccessRestricted(128)){			
			throw new IllegalStateException("EntityManager access is forbidden according EJB spec");			
		}	
	} 
	
}
