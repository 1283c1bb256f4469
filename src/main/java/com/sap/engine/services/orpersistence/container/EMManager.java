package com.sap.engine.services.orpersistence.container;

import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.orpersistence.InterfaceDoesNotExistException;
import com.sap.engine.services.orpersistence.ORPersistenceFrame;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Map;

import javax.naming.Reference;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.transaction.Status;
import javax.transaction.SystemException;

/**
 * This class provides methods to get proper EntityManager from PersistenceUnitManager. It is not allowed to get directly
 * EntityManger from entity manager factory on server side. The only way to get entitymanager is to use methods defined here.  
 * Methods detect proper context used for entity manager searching. 
 */
public class EMManager implements Serializable{

	/**
	 * Default serial version; changing it breaks deserialization of previously serialized
	 * managers.
	 */
	private static final long serialVersionUID = 1L;
	private static final Location location = Location.getLocation(EMManager.class);
	private String persistenceUnitKey = null;
	private EntityManagerFactory emf = null;
	private Reference persistenceUnitReference = null;
	
	/**
	 * Creates EMManeger.
	 * 
	 * @param persistenceUnitKey is persistence unit key
	 * @param emf is entity manager manager factory
	 * @param persistenceUnitReference is persistence unit reference
	 */
	public EMManager(String persistenceUnitKey, EntityManagerFactory emf, Reference persistenceUnitReference) {
		this.persistenceUnitKey = persistenceUnitKey;
		this.emf = emf;
		this.persistenceUnitReference = persistenceUnitReference;
	}

	/**
	 * Creates EntityManager obeying of following rules 
	 *   (1) use new EntityManager if transaction context is not present  
	 *   (2) search PersistenceContext in transaction context 
	 *   (3) if there is no PersistenceContext, new PersistenceContext is created 
	 *   (4) that PersistenceContext is transient connected to new EntityManager and joins transaction 
	 *   (5) this means that no EntityManager can be created when transaction is marked for rollback
	 * 
	 * @param props map of properties used for creation of EntityManager
	 * 
	 * @return EntityManager with join transaction mode
	 * 
	 * @throws RuntimeException when some problem with TM occurs or when transaction is marked for rollback
	 */
	EntityManager getTransactionEntityManager(Map props) {
		// Every failure to reach the transaction manager is rethrown unchecked, so callers need no
		// checked exception handling.
		TransactionExtension txExt = null;
		EMWrapper emWrapper = null;
		EntityManager result = null;
		
		try {
			txExt = (TransactionExtension)ORPersistenceFrame.getTMExt().getTransaction();
		} catch (SystemException sysExc) {
			throw new RuntimeException("EntityManager cannot be used, because there is a problem with jta transaction management.", sysExc);
		} catch (InterfaceDoesNotExistException naExc) {
			throw new RuntimeException("Transaction service is not started.", naExc);			
		}
		
		if (txExt != null) {
			// Transaction-scoped EntityManagers are keyed by persistence unit key. Every call in
			// one transaction for the same unit therefore gets the same EntityManager and
			// persistence context.
			emWrapper = (EMWrapper)txExt.getAssociatedObjectWithTransaction(persistenceUnitKey);
			
			if (emWrapper == null) {
				result = createEntityManager(props); 
				emWrapper = new EMWrapper(result, persistenceUnitKey);
				try {
					// The wrapper is associated before it registers for synchronization, so later
					// lookups in this transaction find it. Registration also marks the wrapper as
					// in transaction, which lets afterCompletion close the EntityManager.
					txExt.associateObjectWithTransaction(persistenceUnitKey, emWrapper);
					emWrapper.registerForSynchronizationEvents(txExt);
				} catch (SystemException sysEx) {
					result.close();
					throw new RuntimeException("Cannot register EntityManager into transaction, because there is a problem with jta transaction access.", sysEx);					
				} catch (IllegalStateException illsExc) {
					result.close();
					throw new RuntimeException("Cannot register EntityManager into transaction, because transaction is marked for rollback.", illsExc);
				}
				
				// Joining runs only after association and registration succeed. If either throws,
				// the new EntityManager is neither joined nor stored anywhere.
				result.joinTransaction();
			} else {
				result = emWrapper.getEntityManager();
			}
		} else {
			// Without a transaction, each call returns a fresh EntityManager that no wrapper
			// tracks, so the caller is responsible for closing it.
			result = createEntityManager(props); 
		}
		 
		return result;
	}

	/**
	 * Creates extended EntityManager obeying of following rules:
	 *   (1) If extended PersistenceContext does not exist new extended PersistenceContext is created. Further new
	 *   EntityManager is created and bound to extended PersistenceContext.
	 *   (2) If extended PersistenceContent exists, this PersistenceContext is bound to EntityManager which is returned.
	 *   (3) When transaction starts, transaction-scoped PersistenceContext is searched in transaction. 
	 *   (4) If transaction-scoped PersistenceContext does not exist, created extended PersistenceContext is bound to transaction.
	 *   (5) EntityManger of existing extended PersistenceContext must be joined to transaction by force.    
	 * 
	 * @param props map of properties used for creation of EntityManager
	 * 
	 * @return EntityManager with extended PersistenceContext
	 * 
	 * @throws RuntimeException when some problem with TM occurs
	 */
	EntityManager getExtendedEntityManager(Map props) {
		EMWrapper emWrapper = null;
		EntityManager em = null;
		TransactionExtension txExt = null;
		ResourceContextFactory factory = null;
		
		try {
			factory = ORPersistenceFrame.getResourceContextFactory();
		} catch (InterfaceDoesNotExistException naExc) {
			throw new RuntimeException("EntityManagers with extended PersisteceContext cannot be used, because ResourcecontextFactory is not available. ");
		}
		
		// An extended wrapper is found through the resource context by persistence unit key.
		// Repeated calls in that context therefore share one extended persistence context.
		emWrapper = (EMWrapper)factory.getSharedTransactionListener(persistenceUnitKey);
		
		if (emWrapper == null) {			
			 try {
				 txExt = (TransactionExtension)ORPersistenceFrame.getTMExt().getTransaction();
			 } catch (SystemException sysExc) {
				 throw new RuntimeException("EntityManager cannot be used, because there is a problem with jta transaction management.", sysExc);
			 } catch (InterfaceDoesNotExistException naExc) {
				 throw new RuntimeException("Transaction service is not started.", naExc);			
			 }
			
			 if (txExt != null) {
				//here could be problem if is marked for rollback, rules for that condition have to be defined 
				emWrapper = (EMWrapper)txExt.getAssociatedObjectWithTransaction(persistenceUnitKey);
				if (emWrapper == null) {
					// The new extended wrapper is also bound to the current transaction.
					// Transaction-scoped lookups in the same transaction then see this extended
					// persistence context.
					emWrapper = new EMWrapper(createEntityManager(props), persistenceUnitKey);
					try {
						txExt.associateObjectWithTransaction(persistenceUnitKey, emWrapper);
						emWrapper.registerForSynchronizationEvents(txExt);
					} catch (SystemException sysEx) {
						emWrapper.getEntityManager().close();
						throw new RuntimeException("Cannot register EntityManager into transaction, because there is a problem with jta transaction access.", sysEx);					
					} catch (IllegalStateException illsExc) {
						emWrapper.getEntityManager().close();
						throw new RuntimeException("Cannot register EntityManager into transaction, because transaction is marked for rollback.", illsExc);
					}
					
					// This call increments the extended usage counter and sets em, so the fallback
					// below does not increment it a second time. Each call of this method adds
					// exactly one use.
					em = emWrapper.getExtendedEntityManager();
					em.joinTransaction();
				}
			 } else {
				// EM does not have to join transaction
				emWrapper = new EMWrapper(createEntityManager(props), persistenceUnitKey);
			 }
			 
			 // Registering the wrapper as a shared transaction listener lets the resource context
			 // call transactionStarted when a transaction begins later.
			 factory.addSharedTransactionListener(persistenceUnitKey, emWrapper);
		} else {
			//if EM is alredady part of transaction, ensure correct PC usage
			if (txExt != null) {
				emWrapper.transactionStarted();
			}
		}
		
		// Reached when no new transaction-bound wrapper was created above; takes the single usage
		// increment for this call.
		if (em == null) {
			em = emWrapper.getExtendedEntityManager();
		}
		
		return em;
	}
	
	/**
	 * Checks whether transaction is active.
	 * 
	 * @return true if the current transaction status is active
	 * @throws IllegalStateException if transaction status is not available.
	 */
	boolean isTransactionActive() throws IllegalStateException {
		try {
			// Only STATUS_ACTIVE counts here; a transaction marked for rollback returns false, see
			// isTransactionMarkedForRollback.
			return ORPersistenceFrame.getTMExt().getStatus() == Status.STATUS_ACTIVE;
			
		} catch (SystemException sysExc) {
			
			if (location.beDebug()) {
				location.traceThrowableT(500, "Transaction status is not available due to problems in transaction management, Error: ", sysExc);	
			}
			
			throw new IllegalStateException("Transaction status is not available due to problems in transaction management.", sysExc);
		} catch (InterfaceDoesNotExistException naExc) {
			if (location.beDebug()) {
				location.traceThrowableT(500, "Transaction status is not available, because transaction service is not started, Error: ", naExc);	
			}
			
			throw new IllegalStateException("Transaction status is not available, because transaction service is not started.", naExc);
		}	
	}
	
	/**
	 * Checks whether transaction is marked for rollback only.
	 * 
	 * @return true if the current transaction is marked for rollback
	 * @throws IllegalStateException if transaction status is not available.
	 */
	boolean isTransactionMarkedForRollback() throws IllegalStateException {
		try {
			return ORPersistenceFrame.getTMExt().getStatus() == Status.STATUS_MARKED_ROLLBACK;
		} catch (SystemException sysExc) {
			if (location.beDebug()) {
				location.traceThrowableT(500, "Transaction status is not available due to problems in transaction management, Error: ", sysExc);	
			}
					
			throw new IllegalStateException("Transaction status is not available due to problems in transaction management.", sysExc);
		} catch (InterfaceDoesNotExistException naExc) {
			if (location.beDebug()) {
				location.traceThrowableT(500, "Transaction status is not available, because transaction service is not started, Error: ", naExc);	
			}
					
			throw new IllegalStateException("Transaction status is not available, because transaction service is not started.", naExc);
		}
	}
	
	/**
	 * Returns entity manager factory; if the factory has not been initialized,
	 * it is obtained through the persistence unit reference.
	 * 
	 * @return entity manager factory
	 */
	EntityManagerFactory getEMF() {
		
		// A factory passed to the constructor is used as is. Otherwise it is resolved from the
		// reference on every call, because the result is not stored in the field.
		if (emf != null) {
			return emf;
		}
		
		try {
			return ORPersistenceObjectFactory.getEMF(persistenceUnitReference);
		} catch (Exception exc) {
			// Any failure during lookup surfaces as PersistenceException, including unchecked
			// ones.
			throw new PersistenceException("Cannot create EntityManagerFactory.", exc);
		}
	}
	
	/**
	 * Creates entity manager from entity manager factory.
	 */
	private EntityManager createEntityManager(Map props) {
		return getEMF().createEntityManager(props);
	}	
	
}
