/*
 * Ties an entity manager to the container's JTA transaction through the transaction manager
 * extension from ORPersistenceFrame, and hands out JDBC connections that suit the current join
 * state. joinTransaction stores the entity manager and registers this object as a Synchronization
 * on the current transaction. Only after that succeeds is inTransaction set, which makes
 * getConnection switch from the non-transactional to the transactional data source. The
 * transaction manager later calls beforeCompletion, which runs the entity manager's
 * beforeCompletion inside a resource context, and afterCompletion, which clears the flag and tells
 * the entity manager whether the transaction committed.
 */
package com.sap.engine.services.orpersistence.environment;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.orpersistence.InterfaceDoesNotExistException;
import com.sap.engine.services.orpersistence.ORPersistenceFrame;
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
import javax.transaction.SystemException;

/**
 * Environment manager for JTA transactions, accessed through the transaction manager extension.
 */
public class AppJTAEnvironmentManager implements EnvironmentManager, Synchronization {
    private static final Location LOCATION = Location.getLocation(AppJTAEnvironmentManager.class);
    
    /**
     * Passed to both enterMethod and exitMethod, so the two calls in beforeCompletion name the
     * same method.
     */
    static private String BEFORE_COMPLETION_METHOD_NAME = "beforeCompletion";
    
    private final EntityManagerFactory emf;
    private final DataSource transactionalDataSource;
    private final DataSource nonTransactionalDataSource;
    private final IsolationLevelChecker isolationLevelChecker;
    
    /**
     * True from a successful joinTransaction until afterCompletion; it selects the data source in
     * getConnection and makes repeated joins return early.
     */
    private boolean inTransaction = false;
    /**
     * Receives the completion callbacks; it is set in joinTransaction before registration, so it
     * can stay assigned even when registration then fails and inTransaction remains false.
     */
    private EntityManagerInternal entityManager = null;

    public AppJTAEnvironmentManager(DataSource txDataSource, DataSource nonTxDataSource,
    EntityManagerFactory emf, IsolationLevelChecker isolationLevelChecker) {
        this.transactionalDataSource = txDataSource;
        this.nonTransactionalDataSource = nonTxDataSource;
        this.emf = emf;
        this.isolationLevelChecker = isolationLevelChecker;
    }

    /**
     * Obtains connection from DataSource
     * @return Connection
     * @throws SQLException 
     */
    public Connection getConnection() throws SQLException {
        Connection con;
        // The pool depends on the join state at this moment, not on whether a JTA transaction
        // exists: a thread with an active transaction that has not joined still gets a
        // non-transactional connection.
        if (inTransaction) {
            con = transactionalDataSource.getConnection();
        } else {
            con = nonTransactionalDataSource.getConnection();
        }
        // A connection whose isolation level is rejected is closed before the failure propagates,
        // so the caller never receives it.
        try {
            isolationLevelChecker.assertValidIsoLevel(con);
        } catch (Throwable e) {
            try {
                con.close();
            } catch (SQLException closeEx) {
                // the original failure is the one reported
            }
            // Rethrows the checker's failure unchanged; a close error is dropped so it cannot take
            // the original's place.
            throw e;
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

    /**
     * Checks if there is an active transaction.
     * @throws TransactionStatusException
     */
    public boolean isTransactionActive() throws TransactionStatusException {
        try {
            // Only STATUS_ACTIVE counts, so a transaction marked for rollback, one that is
            // preparing, or STATUS_NO_TRANSACTION all yield false.
            return ORPersistenceFrame.getTMExt().getStatus() == Status.STATUS_ACTIVE;
        } catch (SystemException e) {
            throw new TransactionStatusException(
            		"Transaction status is not available due to problems in transaction management.", e);
        } catch (InterfaceDoesNotExistException envExc) {
            throw new TransactionStatusException(
            		"Transaction status is not available because transaction service is not started.", envExc);
        }
    }

    /**
     * Checks if there is an active transaction marked for rollback.
     * @throws TransactionStatusException
     */
    public boolean isTransactionMarkedForRollback() throws TransactionStatusException {
    	// Complements isTransactionActive: STATUS_MARKED_ROLLBACK is reported here and not as
    	// active, and both translate the same two failures into TransactionStatusException.
    	try {
    		return ORPersistenceFrame.getTMExt().getStatus() == Status.STATUS_MARKED_ROLLBACK;
    	} catch (SystemException e) {
    		throw new TransactionStatusException(
    			"Transaction status is not available due to problems in transaction management.", e);
    	} catch (InterfaceDoesNotExistException envExc) {
    		throw new TransactionStatusException(
    			"Transaction status is not available because transaction service is not started.", envExc);
    	}
    }
    
     /**
     * Marks current transaction for rollback.
     * @throws RollbackException
     */
    public void markTransactionForRollback() throws RollbackException {
    	// An IllegalStateException from setRollbackOnly means no transaction is bound and becomes
    	// this package's RollbackException, as do transaction-manager failures.
    	try {
    		ORPersistenceFrame.getTMExt().setRollbackOnly();    	
    	} catch (IllegalStateException e) {
	    	throw new RollbackException(
    			"There is no transaction to be marked for rollback", e);
	    } catch (SystemException e) {
	    	throw new RollbackException(
    			"Cannot mark transaction for rollback due to problems in transaction management.", e);	    		
	    } catch (InterfaceDoesNotExistException envExc) {
	    	throw new RollbackException(
    			"Cannot mark transaction for rollback because transaction service is not started.", envExc);
	    }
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
    	
        // A second join while already joined returns without touching the stored entity manager,
        // so that call's em argument is ignored.
        if (inTransaction) {
            return;
        }

        TransactionExtension txExt = null;
        try {
        	txExt = (TransactionExtension)ORPersistenceFrame.getTMExt().getTransaction();
        } catch (SystemException e) {
            throw new EnvironmentManagerException(
            		"Cannot join EntityManager into transaction because of a problem in transaction management.", e);        	        	
        } catch (InterfaceDoesNotExistException e) {
            throw new EnvironmentManagerException(
            		"Cannot join EntityManager into transaction because transaction service is not started.", e);        	
        }
        // A null transaction means none is bound to the thread and is reported as
        // TransactionRequiredException rather than an environment failure.
        if (txExt == null) {
        	throw new TransactionRequiredException(
				"Cannot join EntityManager into transaction because transaction is not active.");
        }
        // Stored before registration, so it is already in place whenever the registered callbacks
        // run.
        entityManager = em;
        try {
        	// Registration failures map as follows: IllegalStateException to
        	// TransactionRequiredException without keeping the cause,
        	// javax.transaction.RollbackException and SystemException to
        	// EnvironmentManagerException.
        	txExt.registerSynchronization(this);
        } catch (IllegalStateException e) {
        	throw new TransactionRequiredException(
        			"Cannot join EntityManager into transaction because transaction is not active.");
        } catch (javax.transaction.RollbackException e) {
            throw new EnvironmentManagerException(
            	"Cannot join EntityManager into transaction because of a problem in transaction management.", e);        	        	
        } catch (SystemException e) {
            throw new EnvironmentManagerException(
            	"Cannot join EntityManager into transaction because of a problem in transaction management.", e);        	        	
        }
        
        // Set last, so any failure above leaves the manager unjoined and getConnection keeps using
        // the non-transactional source.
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
    	
        ResourceContext resourceContext = null;
        try {
            // Any failure to create or enter the resource context becomes a RuntimeException;
            // thrown from beforeCompletion, that makes the JTA transaction roll back, as the
            // message states.
            resourceContext = ORPersistenceFrame.getResourceContextFactory().createContext(null, 
            							"javax.persistence.EntityManager", true);
            resourceContext.enterMethod(BEFORE_COMPLETION_METHOD_NAME);
        } catch (Exception ex) {
            throw new RuntimeException("Exception in before completion. Transaction will be rolled back.", ex);
        }

        try {
            // exitMethod is called on both the failure and the success path, so the context
            // entered above is left either way; on failure the original Throwable is rethrown
            // unless exitMethod itself fails, in which case its RuntimeException is thrown
            // instead.
            entityManager.beforeCompletion();
        } catch (Throwable e) {
            try {
                resourceContext.exitMethod(BEFORE_COMPLETION_METHOD_NAME, true);
            } catch (ResourceContextException e1) {
                throw new RuntimeException("Exception in before completion. Transactio will be rolled back.", e1);
            }
            throw e;
        }
        try {
        	resourceContext.exitMethod(BEFORE_COMPLETION_METHOD_NAME, true);
        } catch (ResourceContextException e) {
             throw new RuntimeException("Exception in before completion. Transactio will be rolled back.", e);
        }
    }
    
     /**
     * Callback for called {@link javax.transaction.Synchronization#afterCompletion afterCompletion()}
     */
    public void afterCompletion(int status) {
        // Cleared first, so later getConnection calls use the non-transactional source even if the
        // entity manager callback fails.
        inTransaction = false;
        try {
            // The entity manager learns only commit or not: STATUS_COMMITTED gives true, while
            // STATUS_ROLLEDBACK or any other status gives false.
            entityManager.afterCompletion(status == Status.STATUS_COMMITTED);
        } catch (RuntimeException ex) {
            // A RuntimeException is logged at severity 300 and swallowed, so it does not reach the
            // transaction manager; Errors are not caught.
            LOCATION.logT(300, "Exception during PersistenceContext.afterCompletion() or close operation " + ex.toString());
        }
    }

}
