/*
 * Binds an entity manager to the current JTA transaction through a
 * TransactionSynchronizationRegistry given at construction, and hands out JDBC connections that
 * match the join state. joinTransaction checks that the registry reports an active transaction,
 * stores the entity manager and registers this object as an interposed Synchronization, then sets
 * inTransaction so getConnection switches to the transactional data source. The registry later
 * calls beforeCompletion, which delegates straight to the entity manager, and afterCompletion,
 * which clears the flag and reports whether the transaction committed. Status queries and rollback
 * marking go directly to the registry, and its exceptions pass through untranslated.
 */
package com.sap.engine.services.orpersistence.environment;

import com.sap.engine.services.orpersistence.entitymanager.EntityManagerInternal;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.TransactionRequiredException;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.TransactionSynchronizationRegistry;

/**
 * Environment manager for JTA transactions, accessed through a TransactionSynchronizationRegistry.
 */
public class JTAEnvironmentManager implements EnvironmentManager, Synchronization {
	
    private static final Location LOCATION = Location.getLocation(JTAEnvironmentManager.class);
	
    private final EntityManagerFactory emf;
    private final DataSource transactionalDataSource;
    private final DataSource nonTransactionalDataSource;
    private final IsolationLevelChecker isolationLevelChecker;
    /**
     * Source of status, rollback marking and synchronization registration for the transaction
     * bound to the current thread.
     */
    private final TransactionSynchronizationRegistry transactionRegistry;
    
    /**
     * True from a successful joinTransaction until afterCompletion; it drives the data source
     * choice and makes repeated joins return early.
     */
    private boolean inTransaction = false;
    private EntityManagerInternal entityManager = null;

    public JTAEnvironmentManager(DataSource txDataSource, DataSource nonTxDataSource,
    EntityManagerFactory emf, IsolationLevelChecker isolationLevelChecker,
    TransactionSynchronizationRegistry transactionRegistry) {
        this.transactionalDataSource = txDataSource;
        this.nonTransactionalDataSource = nonTxDataSource;
        this.emf = emf;
        this.isolationLevelChecker = isolationLevelChecker;
        this.transactionRegistry = transactionRegistry;
    }

    /**
     * Obtains connection from DataSource
     * @return Connection
     * @throws SQLException 
     */
    public Connection getConnection() throws SQLException {
        Connection con;
        // The pool follows the join state, not whether a JTA transaction merely exists.
        if (inTransaction) {
            con = transactionalDataSource.getConnection();
        } else {
            con = nonTransactionalDataSource.getConnection();
        }
        // valid is set only after the check passes, so the finally block closes the connection for
        // any Throwable from the checker and lets that Throwable continue unchanged.
        boolean valid = false;
        try {
            isolationLevelChecker.assertValidIsoLevel(con);
            valid = true;
        } finally {
            if (!valid) {
                try {
                    con.close();
                } catch (SQLException ignored) {
                    // the isolation level failure is the one reported
                }
            }
        }
        return con;
    }

    /**
     * Closes Connection
     * @throws SQLException
     */
    public void releaseConnection(Connection connection) throws SQLException {
        connection.close();
    }

    /*
     * Checks if there is an active transaction.
     */
    public boolean isTransactionActive() {
		// Only STATUS_ACTIVE counts; a transaction marked for rollback gives false here and true
		// from isTransactionMarkedForRollback.
		return transactionRegistry.getTransactionStatus() == Status.STATUS_ACTIVE;
    }

     /**
     * Checks if there is an active transaction marked for rollback.
     */
	public boolean isTransactionMarkedForRollback() {
    	return transactionRegistry.getTransactionStatus() == Status.STATUS_MARKED_ROLLBACK;    	
    }

    /**
     * Marks current transaction for rollback.
     */
    public void markTransactionForRollback() {
		// Under the JTA contract the registry throws IllegalStateException when no transaction is
		// bound; it is not translated here.
		transactionRegistry.setRollbackOnly();
    }
    
    /**
     * Always throws IllegalStateException because JTA transaction management is used.
     * @throws IllegalStateException
     */
    public EntityTransaction getTransaction() {
        throw new IllegalStateException(
			"EntityTransaction is not available in JTA environment");        	
    }
 
    /**
     * Joins the EntityManager into the current active transaction.
     * @throws TransactionRequiredException
     * @throws EnvironmentManagerException
     */
    public void joinTransaction(EntityManagerInternal em) 
        throws TransactionRequiredException, EnvironmentManagerException {
        if (inTransaction) {
            return;
        }
        // Checked before anything is stored, so a failed join leaves entityManager and
        // inTransaction unchanged.
        if (!isTransactionActive()) {
          	throw new TransactionRequiredException(
    				"Cannot join EntityManager into transaction because transaction is not active.");        	        	
        }
        entityManager = em;
        // Under the JTA contract, an interposed synchronization gets beforeCompletion after
        // ordinary ones and afterCompletion before them. An exception from registration propagates
        // unchanged and leaves inTransaction false, though entityManager is already set.
        transactionRegistry.registerInterposedSynchronization(this);
        inTransaction = true;
    }

    /**
     * Returns EntityManagerFactory saved when this EnvironmentManager was created.
     * @throws FactoryUnavailableException
     */
    public EntityManagerFactory getEntityManagerFactory() throws FactoryUnavailableException {
        if (emf == null) { 
            throw new FactoryUnavailableException("EntityManagerFactory is not initialized.");
        }
        return emf;
    }
 
      /**
     * Callback for called {@link javax.transaction.Synchronization#beforeCompletion beforeCompletion()}
     */
    public void beforeCompletion() {
        // No resource context is set up here; a RuntimeException from the entity manager reaches
        // the registry, which under JTA leads to rollback.
        entityManager.beforeCompletion();
    }
    
	/**
     * Callback for called {@link javax.transaction.Synchronization#afterCompletion afterCompletion()}
     */
    public void afterCompletion(int status) {
        // Cleared before the callback so the manager is unjoined even if the entity manager fails.
        inTransaction = false;
        try {
            // Only STATUS_COMMITTED gives true; a rollback status such as STATUS_ROLLEDBACK gives
            // false. A RuntimeException is logged at severity 300 and not rethrown.
            entityManager.afterCompletion(status == Status.STATUS_COMMITTED);
        } catch (RuntimeException ex) {
            LOCATION.logT(300, "Exception during PersistenceContext.afterCompletion() or close operation " + ex.toString());
        }
    }
}
