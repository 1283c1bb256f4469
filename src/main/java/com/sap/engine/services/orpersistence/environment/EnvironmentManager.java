package com.sap.engine.services.orpersistence.environment;

import com.sap.engine.services.orpersistence.entitymanager.EntityManagerInternal;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.TransactionRequiredException;

/**
 * (Re-usable) Class for managing access to the environment of
 * JPA entity managers.
 */
public interface EnvironmentManager {
	
	/**
	 * Every connection handed out here should be given back through releaseConnection, which
	 * decides whether it is really closed.
	 */
	public Connection getConnection() throws SQLException;
	
	/**
	 * Releasing may leave the connection open while a transaction still needs it; implementations
	 * decide when it is closed.
	 */
	public void releaseConnection(Connection conn) throws SQLException;
	
	/**
	 * Provides information about the current transaction. 
	 * A new transaction is started by the EM upon the next invocation of
	 * {@link #getTransaction()}/{@link EntityTransaction#begin()} or
	 * when {@link #joinTransaction(EntityManagerInternal)} is invoked.
	 * Could be called at any time and works even on EMs for container transactions.
	 * @return <code>true</code> if and only if:
	 * - there is an active (i.e. running or begun, but not committed or rolled back) transaction
	 *	(apart from stand-alone {@link EntityTransactionImpl}s associated with this environment manager) and
	 * - no component marked the transaction for rollback.
	 */
	public boolean isTransactionActive() throws TransactionStatusException;
	
	/**
	 * Provides information about the current transaction. 
	 * A new transaction is started by the EM upon the next invocation of
	 * {@link #getTransaction()}/{@link EntityTransaction#begin()} or
	 * when {@link #joinTransaction(EntityManagerInternal)} is invoked.
	 * Could be called at any time and works even on EMs for container transactions.
	 * @return <code>true</code> if and only if:
	 * - there is an active (i.e. running or begun, but not committed or rolled back) transaction
	 *	(apart from stand-alone {@link EntityTransactionImpl}s associated with this environment manager) and
	 * - a component marked the transaction for rollback.
	 */
	public boolean isTransactionMarkedForRollback() throws TransactionStatusException;
	
	/**
	 * Marks the current transaction for rollback in a portable way.
	 * For container-managed transactions, use {@link EJBContext#setRollbackOnly()} instead.
	 * Changes have no effect if there is no running transaction (check with {@link #getTransaction()}) or
	 * if it is already marked for rollback.
	 * @throws RollbackException in case of container transactions when
	 * the transaction was marked for rollback or is marked as write-connection-need-retry.
	 * The persistence provider must mark the transaction for rollback when this exception is thrown.
	 */
	public void markTransactionForRollback() throws RollbackException;
	
	/** 
	 * Returns a transaction.
	 * If there's a bean-managed transaction active, it is returned.
	 * If there's a container-managed transaction active, it is returned,
	 * except that the JPA-required services apply (e.g., the entity manager is
	 * registered for commit/rollback to the transaction).
	 * Otherwise, a local resource-local transaction is returned. A second invocation
	 * returns the same object (unless the first has been committed or rolled back).
	 * 
	 * Note that the EnvironmentManager might choose to disallow resource-local transactions
	 * (e.g., because they don't make sense for the data source under consideration).
	 * EntityTransaction.begin()/.commit()/.rollback() are therefore not part of the API here.  
	 */
	public EntityTransaction getTransaction();
	
	/**
	 * Checks and returns the entity manager factory
	 */
	public EntityManagerFactory getEntityManagerFactory() throws FactoryUnavailableException;

	/**
	 * Joins a JTA transaction. Throws a TransactionRequiredException if no transaction
	 * is active and a EnvironmentManagerException if this EntityManager was not
	 * created in a JTA context or is extended.
	 * 
	 * @see javax.persistence.EntityManager#joinTransaction()
	 * @param em The entity manager to associate with the transaction
	 */
	public void joinTransaction(EntityManagerInternal em) throws TransactionRequiredException, EnvironmentManagerException;
}
