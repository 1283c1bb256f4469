package com.sap.engine.services.orpersistence.environment;

import com.sap.engine.services.orpersistence.entitymanager.EntityManagerImpl;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerInternal;
import com.sap.engine.services.orpersistence.entitymanager.EntityTransactionImpl;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.TransactionRequiredException;
import javax.sql.DataSource;

/**
 * Manages access to the connections and transactions in the environment
 * of the entity managers for resource-local transactions.
 * EntityTransactions are one to one mapped to the environment manager.
 */
public class LocalEnvironmentManagerImpl implements LocalEnvironmentManager {
	
	/**
	 * All final fields are set once in the constructor; only the connection changes over the
	 * lifetime of this object.
	 */
	private final DataSource dataSource;
	private final EntityManagerFactory emf;
	private final EntityTransactionImpl tx;
	private final IsolationLevelChecker isolationLevelChecker;
	
	/**
	 * The single cached connection, shared by all callers until it is closed or released outside a
	 * transaction.
	 */
	private Connection connection;

	/**
	 * Returns a new <code>LocalEnvironmentManagerImpl</code> to be used when the <code>EntityManager</code> ist not configured with JTA.
	 * @param aDataSource the datasource to get <code>Connection</code> objects from.
	 * @param factory the factory which creates <code>EntityManager</code> objects.
	 * @param checker helper class to do isolation level checks.
	 */
	public LocalEnvironmentManagerImpl(DataSource aDataSource, EntityManagerFactory factory, IsolationLevelChecker checker) {
		dataSource = aDataSource;
		tx = new EntityTransactionImpl(this);
		emf = factory;
		isolationLevelChecker = checker;
	}
	 
	/**
	 * Returns the current <code>Connection</code>.
	 * A second invocation delivers the same <code>Connection</code> object as the first
	 * as long as it has not been closed.
	 * 
	 * The <code>Connection</code> is created if it does not exist or is closed.
	 * A new connection is configured for no autocommit and its isolation level is checked.
	 * 
	 * @return  the current or a new connection
	 * 
	 * @throws SQLException any problem configuring the <code>Connection</code>
	 */
	public Connection getConnection() throws SQLException {
		// A closed connection is replaced as well, so callers never receive a closed cached
		// connection.
		if (connection == null || connection.isClosed()) { 
		    Connection newConnection = dataSource.getConnection();
		    boolean valid = false;
		    try {
		        // Autocommit is turned off so the statements run through this connection commit or
		        // roll back together with the entity transaction.
		        newConnection.setAutoCommit(false);
		        // If the check throws, the new connection is closed and not cached.
		        isolationLevelChecker.assertValidIsoLevel(newConnection);
		        valid = true;
		    } finally {
		        if (!valid) {
		            try {
		                newConnection.close();
		            } catch (SQLException ignored) {
		                // the isolation level failure is the one reported
		            }
		        }
		    }
		    connection = newConnection;
		}
		return connection;
	}
	
	public void releaseConnection(Connection conn) throws SQLException {
		if (conn == null) { 
			return;
		} 
		
		// Only the cached connection may be released; any other connection, even one from the same
		// data source, is rejected.
		if (conn != connection) {
			throw new IllegalArgumentException("Cannot release connection: not under control of this environment manager");
		}

		if (!tx.isActive()) { //while a transaction is active, the connection is kept open
			try { 
				connection.close();  
			} finally {
				// Cleared even when close fails, so the next getConnection opens a fresh
				// connection.
				connection = null;
			}
		}
	}
	
	/**
	 * Provides information about the current transaction. True for running, but not committed or rolled back transactions.
	 * For resource-local transactions, we also consider the rollbackOnly flag.
	 */
	public boolean isTransactionActive() {
		// A transaction marked rollback-only counts as not active here, so this and
		// isTransactionMarkedForRollback are never both true.
		return tx.isActive() && !tx.getRollbackOnly();
	}
	
	public boolean isTransactionMarkedForRollback() {
		if (!tx.isActive()) {
			return false;
		}
		return tx.getRollbackOnly();
	}

	/**
	 * Delegates to the transaction; whether an inactive transaction accepts the mark is decided by
	 * EntityTransactionImpl.
	 */
	public void markTransactionForRollback() {
		tx.setRollbackOnly();		
	}
	
	/**
	 * Returns the registered entity transaction.
	 * @link {EntityTransaction}
	 */
	public EntityTransaction getTransaction() {
	  // Always the same instance, created in the constructor, whether or not it has been committed
	  // or rolled back.
	  return tx;
	}
	
	/**
	 * Returns the entity manager factory.
	 * @return the entity manager factory
	 */
	public EntityManagerFactory getEntityManagerFactory() {
		return emf;
	}

	/**
	 * Does not support joining transactions. Always throws an IllegalStateException.
	 * @param em The entity manager to associate with the transaction
	 */
	public void joinTransaction(EntityManagerInternal em)
			throws TransactionRequiredException, EnvironmentManagerException {
		// Throws an unchecked exception rather than one of the declared checked ones, so callers
		// catching EnvironmentManagerException will not see it.
		throw new IllegalStateException("joinTransaction must not be called on a resource-local EntityManager");
	}

	public void registerWithTransaction(EntityManagerImpl em) {
		// Each call replaces the entity manager attached to the single transaction; only the last
		// one registered is tied to it.
		tx.setEntityManager(em);
	}
}
