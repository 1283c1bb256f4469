package com.sap.engine.services.orpersistence.container;

import com.sap.engine.interfaces.resourcecontext.SharedTransactionListener;
import com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.orpersistence.InterfaceDoesNotExistException;
import com.sap.engine.services.orpersistence.ORPersistenceFrame;

import javax.persistence.EntityManager;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;

/**
 * <p>This class wraps container-managed EntityManager. It helps to ensure correct handling of PersistenceContext according EJB3 specification rules.
 * </p>
 */
public class EMWrapper implements SynchronizationPriorityExtension, SharedTransactionListener {
	
	/**
	 * Number of outstanding extended users. close() decrements it, and afterCompletion closes the
	 * EntityManager only while it is zero.
	 */
	private int extendedPCusageCounter = 0;
	private EntityManager entityManager = null;
	private boolean inTransaction = false; 
	private String persistenceUnitKey = null;
	
	/**
	 * Creates EMWrapper.
	 * 
	 * @param entityManager container-managed EntityManager to wrap into new EntityManager
	 */
	public EMWrapper(EntityManager entityManager, String persistenceUnitKey) {
		this.entityManager = entityManager;
		this.persistenceUnitKey = persistenceUnitKey;
	}
	
	/**
	 * Returns container-managed EntityMangaer covered by EMWrapper.
	 */
	public EntityManager getEntityManager() {		
		return entityManager;
	}
	
	/**
	 * Returns container-managed EntityMangaer covered by EMWrapper and increases extended PersistenceContext usage counter.
	 * This means that object cannot closed even if <code>close()</code> is called,
	 * because extended PersistenceContext usage is not finished.
	 */
	public EntityManager getExtendedEntityManager() {
		// Each call must be balanced by exactly one close(); otherwise the counter never returns
		// to zero and close() never closes the EntityManager.
		extendedPCusageCounter++;
		
		return entityManager;
	}	

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension#beforeRollback()
	 */
	public void beforeRollback() {
		
	}
	 
	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension#beforeCompletion()
	 */
	public void beforeCompletion() {
		
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension#afterCompletion(int)
	 */
	public void afterCompletion(int status) {
		// When extended users remain, the EntityManager stays open past the transaction. Only
		// inTransaction is reset, so a later close() reaching zero can close it.
		if (extendedPCusageCounter == 0) {
			//PersistenceContext is used only in transaction-scope
			//PersistenceContext can be safely closed
			entityManager.close();
		}
		
		// Cleared after every completion status, commit or rollback.
		inTransaction = false;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension#getPriority()
	 */
	public int getPriority() {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.resourcecontext.SharedTransactionListener#transactionStarted()
	 */
	public void transactionStarted() {
		TransactionExtension txExt = null;
		EMWrapper emWrapper = null;
		
		try {
			txExt = (TransactionExtension)ORPersistenceFrame.getTMExt().getTransaction();
		} catch (SystemException sysExc) {
			throw new RuntimeException("EntityManager cannot be used, because there is a problem with jta transaction management.", sysExc);
		} catch (InterfaceDoesNotExistException naExc) {
			throw new RuntimeException("Transaction service is not started.", naExc);			
		}
		
		// txExt is used without a null check, so this must be called only while a transaction is
		// associated with the thread.
		emWrapper = (EMWrapper)txExt.getAssociatedObjectWithTransaction(persistenceUnitKey);
		if (emWrapper == null) {
			//bind extended PC to transaction
			try {
				// Binding this wrapper makes transaction-scoped lookups in this transaction return
				// the extended EntityManager. The join follows the successful registration.
				txExt.associateObjectWithTransaction(persistenceUnitKey, this);
				registerForSynchronizationEvents(txExt);
				
				//also join transaction
				entityManager.joinTransaction();
			} catch (SystemException sysEx) {
				throw new RuntimeException("Cannot register EntityManager into transaction, because there is a problem with jta transaction access.", sysEx);					
			} catch (IllegalStateException illsExc) {
				throw new RuntimeException("Cannot register EntityManager into transaction, because transaction is marked for rollback.", illsExc);
			}
		} else {
			// Identity comparison: the transaction must already hold this very EntityManager, not
			// an equal one.
			if (emWrapper.entityManager != entityManager) {
				throw new RuntimeException("Transaction is associated with different PersistenceContext. Rules from Persistence specification, chapter 5.6.3.1 are violated.");
			}
		}		
	}
	
	/**
	 * Decreases extended PersistenceContext usage counter and closes the EntityManager
	 * when it is no longer used and not in transaction.
	 */
	public void close() {
		//close EntityManager if it is not used anywhere anymore
		extendedPCusageCounter--;
		
		// Only reaching exactly zero closes. Extra close() calls drive the counter negative and
		// never close.
		if (extendedPCusageCounter == 0) {
			//Session cannot be closed if EM is running in container-managed transaction scope  
			//EM is not in transaction or joined to long-running resource-target mode transaction
			if (!inTransaction) {
				//EM can be closed if not in transaction and 
				//JTA transaction is not associated with it 
				entityManager.close();
			}
		}
	}
	
	/**
	 * Registers SnycrhronizationListener together with SynchronizationPriorityExtension into transaction.
	 * 
	 * @param transaction TransactionExtension
	 */
	protected void registerForSynchronizationEvents(TransactionExtension transaction) {
		try {
			// Registration skips status checks, so it is attempted even when the transaction is
			// not active.
			transaction.registerSynchronizationWithoutStatusChecks(this);
		} catch (SystemException sysEx) {
			throw new RuntimeException("Cannot register EntityManager into transaction, because there is a problem with jta transaction access.", sysEx);					
		} catch (IllegalStateException illsExc) {
			throw new RuntimeException("Cannot register EntityManager into transaction, because transaction is marked for rollback.", illsExc);
		} catch (RollbackException rExc) {
			throw new RuntimeException("EntityManager cannot register synchronization, because there is a problem with transaction management.", rExc);
		}
		// Set only after registration succeeded; any exception above leaves the previous value.
		inTransaction = true;
	}
}
