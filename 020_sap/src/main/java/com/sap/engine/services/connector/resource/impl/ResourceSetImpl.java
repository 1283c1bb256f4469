/*
 * Keeps the handle wrappers of one application component in a concurrent linked list and binds
 * their managed-connection event handlers to a JTA transaction. Wrappers join through
 * addWithoutEnlist or addAndEnlist, and enlistOnly enlists one without storing it. enlistAll and
 * enlistAllStateful bind the whole set to a new transaction: each handler is enlisted as the
 * transaction's local resource or as an XA resource, or its wrapper is associated with a matching
 * handler already enlisted. delistAll, delistAllStateful and the clear methods detach the set or
 * release handles. The shared transaction field is set by the constructors, setTransaction and the
 * enlist methods, and nulled by delisting or a failed enlistment.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.lib.util.base.ConcurrentBaseDoublyLinkedList;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.exceptions.BaseSystemException;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.List;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

public class ResourceSetImpl implements ResourceSet {
  
	/**
	 * Logging location for all trace output. It is resolved through the cached Class in
	 * resourceSetImplClass, which classForName loads the first time this initializer runs.
	 */
	private static Location location = Location.getLocation(ResourceSetImpl.resourceSetImplClass == null ? (ResourceSetImpl.resourceSetImplClass = classForName("com.sap.engine.services.connector.resource.impl.ResourceSetImpl")) : ResourceSetImpl.resourceSetImplClass);
	/**
	 * Severity passed to beLogged and logT for the routine state traces that nearly every method
	 * emits.
	 */
	private static int severityDebug = 100;
    /**
     * Higher severity, used only by clearStateful when handles stay open after a method ends.
     */
    private static int severityWarning = 400;
    
    /**
     * Ordered list of HandleWrapper items linked through getNext. Some methods walk it live from
     * getFirstItem, and others copy it with toArray first so that handler calls cannot disturb the
     * loop.
     */
    private ConcurrentBaseDoublyLinkedList handleWrappers = null;
    protected String applicationName = null;
    protected String componentName = null;
    protected String methodName = null;
    /**
     * Stored, returned and printed in traces only; none of the enlistment logic in this class
     * reads it. The default is 1.
     */
    protected int isolationLevel = 1;
    /**
     * Null means the set is detached. Every setter casts a plain Transaction to
     * TransactionExtension, so a transaction lacking that interface fails with ClassCastException
     * at assignment.
     */
    protected TransactionExtension transaction = null;
    
    /**
     * Bit flags for toString(String, String, String, int). Callers OR them together, and toString
     * tests them in a fixed priority order. ERROR_STATE and SHOW_USAGE only modify the text of
     * whichever branch is chosen.
     */
    private static final int SHOW_ALL_CURRENT_STATE = 1;
    private static final int SHOW_TRANSACTION_STATE = 2;
    private static final int SHOW_HANDLE_WRAPPERS = 4;
    private static final int CHANGE_TRANSACTION_STATE = 8;
    private static final int CHANGE_GIVEN_STATE = 16;    
    private static final int ADD_WITH_OUT_ENLIST = 32;
    private static final int ADD_AND_ENLIST = 64;
    private static final int ENLIST_ONLY = 128;    
    private static final int REMOVE = 256;
    private static final int ERROR_STATE = 512;    
	private static final int DEBUG_INFO = 1024;
	private static final int SHOW_USAGE = 2048;

    /**
     * Builds a detached set with the default isolation level 1 and an empty wrapper list, then
     * traces the full initial state.
     */
    public ResourceSetImpl (String application_name, String component_name) {
      applicationName = application_name;
      componentName = component_name;
      isolationLevel = 1;
      handleWrappers = new ConcurrentBaseDoublyLinkedList();
      
      if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
        }
    }
    
    /**
     * Same as the two-argument constructor but with a caller-chosen isolation level.
     */
    public ResourceSetImpl (String application_name, String component_name, int iso_level) {
      applicationName = application_name;
      componentName = component_name;
      isolationLevel = iso_level;
      handleWrappers = new ConcurrentBaseDoublyLinkedList();
      
      if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
        }
    }
    
	/**
	 * Builds a set already bound to a transaction. The cast on the assignment below throws before
	 * enlistAll runs if the transaction is not a TransactionExtension.
	 */
	public ResourceSetImpl (Transaction transaction, String application_name, String component_name)throws javax.transaction.RollbackException, javax.transaction.SystemException {
      applicationName = application_name;
      componentName = component_name;
      isolationLevel = 1;
      this.transaction = (TransactionExtension)transaction;
      handleWrappers = new ConcurrentBaseDoublyLinkedList();
      
      if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
        }
      
      // The list is still empty here, so enlistAll only re-stores the transaction and passes the
      // local-resource check trivially; no enlistment happens.
      enlistAll(transaction);
    }
    
	/**
	 * Same as the three-argument transactional constructor but with a caller-chosen isolation
	 * level.
	 */
	public ResourceSetImpl (Transaction transaction, String application_name, String component_name, int iso_level) throws javax.transaction.RollbackException, javax.transaction.SystemException {
      applicationName = application_name;
      componentName = component_name;
      isolationLevel = iso_level;
      this.transaction = (TransactionExtension)transaction;
      handleWrappers = new ConcurrentBaseDoublyLinkedList();
      
      if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
        }
      
      enlistAll(transaction);
    }
    
    public String getApplicationName() {
        return applicationName;
    }
    
    public String getComponentName() {
        return componentName;
    }

    /**
     * Replaces the isolation level. The trace passes the old value as retValue and the new one as
     * params, so the CHANGE_GIVEN_STATE branch prints e.g. "1 -> 4".
     */
    public void setIsolationLevel(int iso_level) {
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("setIsolationLevel()", String.valueOf(isolationLevel), String.valueOf(iso_level), CHANGE_GIVEN_STATE));
        }
        isolationLevel = iso_level;
    }
    
    public int getIsolationLevel() {
        return isolationLevel;
    }
    
    public javax.transaction.Transaction getTransaction() {
      return transaction;
    }
    
    /**
     * Swaps the transaction reference without enlisting or delisting any wrapper. Use enlistAll or
     * delistAll when the handlers must follow the transaction.
     */
    public void setTransaction(Transaction trans) {
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("setTransaction()", 
                                                  Log.objectToString(transaction), 
                                                  Log.objectToString(trans), 
                                                  CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
        }
        transaction = (TransactionExtension)trans;
    }

    /**
     * Returns the previous name so a caller can restore it after a nested call. clearStateful
     * quotes the current name in its unclosed-connection warning.
     */
    public String setMethodName(String method_name) {
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("setMethodName()", method_name, methodName, CHANGE_GIVEN_STATE));
        }
        String oldMethodName = methodName;    
    	methodName = method_name;
        return oldMethodName;
    }
    
    public String getMethodName() {
        return methodName;
    }

	/**
	 * Appends a wrapper with no transaction work, even if a transaction is attached. A null
	 * wrapper is rejected with BaseIllegalArgumentException, traced first when debug logging is
	 * on.
	 */
	public void addWithoutEnlist (HandleWrapper wrapper) {
        if(wrapper == null) {
            BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0306", new String[]{"HandleWrapper"});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("addWithoutEnlist()", 
                                                  null, 
                                                  null, 
                                                  ADD_WITH_OUT_ENLIST | ERROR_STATE | SHOW_USAGE),
                                         biaExc);
            }
            throw biaExc;
        }
      // Clearing the delisted flag makes delistAll dissociate this wrapper's handles later.
      wrapper.setDelisted(false);
      
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("addWithoutEnlist()", wrapper.toString(), null, ADD_WITH_OUT_ENLIST));
        }
      
	  // The wrapper is appended first and then given a back-reference to this set, so it can find
	  // its owning set afterwards.
	  handleWrappers.addLastItem(wrapper);
	  wrapper.setResourceSet(this);
	}
    
	/**
	 * Like addWithoutEnlist, but when a transaction is attached it first enlists the wrapper's
	 * handler. The wrapper is appended only if enlistment returns normally; if it throws, the
	 * wrapper is not stored, although its delisted flag is already cleared.
	 */
	public void addAndEnlist(HandleWrapper wrapper) throws javax.transaction.RollbackException, javax.transaction.SystemException, ResourceException {
        if(wrapper == null) {
            BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0306", new String[]{"HandleWrapper"});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("addAndEnlist()", 
                                                  null, 
                                                  null, 
                                                  ADD_AND_ENLIST | ERROR_STATE | SHOW_USAGE),
                                         biaExc);
            }
            throw biaExc;
        }
        wrapper.setDelisted(false);
                
        MCEventHandler mcHandler = wrapper.getMcEventHandler();
        
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("addAndEnlist()", wrapper.toString(), null, ADD_AND_ENLIST));
        }

		if(transaction != null) {
            //if transaction is set, then transaction is always extension
            if(mcHandler.isLocalTxSupport()) {
                transaction.enlistLocalResource(mcHandler);
            } else {
                ((Transaction)transaction).enlistResource(mcHandler.getXAResource());
				// Recording the handler in the transaction's XA connection list is what lets
				// getSharedXaEventHandler find and reuse it. It is added only after enlistResource
				// returned.
				transaction.getXAResourceConnections().add(mcHandler);
            }
            // Registered in both cases, after the resource is enlisted.
            mcHandler.registerSynchronization(transaction);
        }
            	
		handleWrappers.addLastItem(wrapper);
		wrapper.setResourceSet(this);
	}

    /**
     * Performs the same enlistment as addAndEnlist for a wrapper presumably stored already, but
     * does not append it or set its resource set. With no transaction attached it only clears the
     * delisted flag.
     */
    public void enlistOnly(HandleWrapper wrapper) throws javax.transaction.RollbackException, javax.transaction.SystemException, ResourceException {
        if(wrapper == null) {
            BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0306", new String[]{"HandleWrapper"});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("enlistOnly()", 
                                                  null, 
                                                  null, 
                                                  ENLIST_ONLY | ERROR_STATE | SHOW_USAGE),
                                         biaExc);
            }
            throw biaExc;
        }
        wrapper.setDelisted(false);
                
        MCEventHandler mcHandler = wrapper.getMcEventHandler();
        
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("enlistOnly()", wrapper.toString(), null, ENLIST_ONLY));
        }

        if(transaction != null) {
            //if transaction is set, then transaction is always extension
            if(mcHandler.isLocalTxSupport()) {
                transaction.enlistLocalResource(mcHandler);
            } else {
                ((Transaction)transaction).enlistResource(mcHandler.getXAResource());
                transaction.getXAResourceConnections().add(mcHandler);
            }
            mcHandler.registerSynchronization(transaction);
        }
    }
    
    /**
     * Throws connector_0202 when a transaction is attached and either that transaction already
     * holds a local resource or any wrapper in this set has a local-transaction handler. With no
     * transaction, or only XA handlers and no local resource, it returns quietly.
     */
    public void checkEnlist() throws ResourceException {
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("checkEnlist()", null, null, SHOW_HANDLE_WRAPPERS | SHOW_TRANSACTION_STATE));
        }
        if(transaction != null && (transaction.getLocalResource() != null || hasLocalResources())) {
            BaseResourceException brExc = new BaseResourceException("connector_0202", new String[]{componentName, applicationName});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("checkEnlist()", 
                                                  null, 
                                                  null, 
                                                  ERROR_STATE),
                                         brExc);
            }
            throw brExc;
        }
    }

	/**
	 * Removes a wrapper from the list only. Nothing is delisted and the wrapper's resource-set
	 * reference is left as it is. flag appears only in the exception message. A null wrapper, or
	 * one without an event handler, raises connector_0514 instead of being removed.
	 */
	public void remove(HandleWrapper obj, int flag) throws ResourceException {
        if(obj == null) {
            BaseResourceException brExc = new BaseResourceException("connector_0514", new String[]{null, Integer.toString(flag)});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("remove()", 
                                                  null, 
                                                  null, 
                                                  REMOVE | ERROR_STATE | SHOW_USAGE),
                                         brExc);
            }
            throw brExc;
        }
		MCEventHandler mcEventHandler = obj.getMcEventHandler();
		if(mcEventHandler == null) {
            BaseResourceException brExc = new BaseResourceException("connector_0514", new String[]{null, Integer.toString(flag)});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("remove()", 
                                                  obj.toString(), 
                                                  null, 
                                                  REMOVE | ERROR_STATE | SHOW_USAGE),
                                         brExc);
            }
            throw brExc;
		}

		handleWrappers.removeItem(obj);
	}

	/**
	 * Same checks and removal as remove(HandleWrapper, int), without a flag; its trace is still
	 * labelled "remove()".
	 */
	public void removeHandleWrapper(HandleWrapper obj) throws ResourceException {
        if(obj == null) {
            BaseResourceException brExc = new BaseResourceException("connector_0514", new String[]{null, null});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("remove()", 
                                                  null, 
                                                  null, 
                                                  REMOVE | ERROR_STATE | SHOW_USAGE),
                                         brExc);
            }
            throw brExc;
        }
		MCEventHandler mcEventHandler = obj.getMcEventHandler();
		if(mcEventHandler == null) {
            BaseResourceException brExc = new BaseResourceException("connector_0514", new String[]{null, null});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("remove()", 
                                                  obj.toString(), 
                                                  null, 
                                                  REMOVE | ERROR_STATE | SHOW_USAGE),
                                         brExc);
            }
            throw brExc;
		}

		handleWrappers.removeItem(obj);
	}

    /**
     * Looks for a handler already enlisted in the current transaction that matches the given
     * factory, subject, request info and transaction support, so a caller can share it. The local
     * resource is tried first, then the XA connection list. Returns null when no transaction is
     * attached or nothing matches.
     */
    public MCEventHandler getSharedEventHandler(ManagedConnectionFactory mcf, Subject subject, ConnectionRequestInfo cRequestInfo, int tr_support) throws ResourceException {
        if(transaction != null) {
			// The transaction's local resource is assumed to be an MCEventHandler; anything else
			// fails this cast.
			MCEventHandler mcHandler = (MCEventHandler)transaction.getLocalResource();
			        	
        	if(mcHandler != null && mcHandler.match(mcf, subject, cRequestInfo, tr_support)) {            
                if(location.beLogged(severityDebug)) {
                    location.logT(severityDebug, toString("getSharedEventHandler()", 
                                                          "mcf: " + mcf + 
                                                          ", subj: " + subject + 
                                                          ", reqInfo: " + cRequestInfo + 
                                                          ", trSupport: " + tr_support, 
                                                          mcHandler.toString(), 
                                                          DEBUG_INFO));
                }            	
        		return mcHandler;
        	}

			return getSharedXaEventHandler(transaction, mcf, subject, cRequestInfo, tr_support);            
        } else {            
            if(location.beLogged(severityDebug)) {
                location.logT(severityDebug, toString("getSharedEventHandler()", 
                                                      "mcf: " + mcf + 
                                                      ", subj: " + subject + 
                                                      ", reqInfo: " + cRequestInfo + 
                                                      ", trSupport: " + tr_support, 
                                                      null,
                                                      DEBUG_INFO));
            }     
        	return null;
        }
    }
    
    /**
     * Convenience overload that takes the four match keys straight from an existing handler's
     * fields.
     */
    private MCEventHandler getSharedXaEventHandler(TransactionExtension transaction, MCEventHandler mcXaHandler) {
		return getSharedXaEventHandler(transaction, mcXaHandler.mcFactory, mcXaHandler.securitySubject, mcXaHandler.cRequestInfo, mcXaHandler.tr_support);
    }
    
    /**
     * Scans the transaction's XA connection list in order, and the first handler whose match
     * accepts the keys wins. Returns null for a null transaction or when no handler matches.
     */
    private MCEventHandler getSharedXaEventHandler(TransactionExtension transaction, ManagedConnectionFactory mcf, Subject subject, ConnectionRequestInfo cRequestInfo, int tr_support) {
		if (transaction == null) {
			return null;
		}

		List mcHandlerList = transaction.getXAResourceConnections();
		Iterator iterator = mcHandlerList.iterator();
		while (iterator.hasNext()) {
			MCEventHandler mcHandler = (MCEventHandler) iterator.next();
			if (mcHandler.match(mcf, subject, cRequestInfo, tr_support)) {
				if (location.beLogged(severityDebug)) {
					location.logT(severityDebug, toString("getSharedXaEventHandler()", "mcf: " + mcf + ", subj: " + subject + ", reqInfo: " + cRequestInfo + ", trSupport: " + tr_support, mcHandler.toString(), DEBUG_INFO));
				}
				return mcHandler;
			}
		}

        return null;
    }
	
	/** Enlists all connections in the set as local or XA resources to the transaction. */
	public void enlistAll(Transaction newTx) throws javax.transaction.RollbackException, javax.transaction.SystemException {        
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("enlistAll()", 
                                                  Log.objectToString(transaction), 
                                                  Log.objectToString(newTx), 
                                                  CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
        }
        // The new transaction is stored before any check. Passing null therefore detaches the set
        // and returns without touching any wrapper.
        transaction = (TransactionExtension)newTx;
		if (transaction == null) {
			return;
		}

		//check for another active local transactions.
        if(hasMoreThanOneLocalResource()) {
            BaseSystemException bsExc = new BaseSystemException("connector_0207", new String[]{componentName, applicationName});
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("enlistAll()", 
                                                  null, 
                                                  null, 
                                                  ERROR_STATE),
                                         bsExc);
            }
            throw bsExc;
        }

        // Walks the live list. For each wrapper it clears the delisted flag, then enlists the
        // handler or attaches the wrapper to an equivalent handler already in the transaction.
        // Wrappers with a null handler are skipped after their flag is cleared.
        HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
        for (; wrapper != null; wrapper = (HandleWrapper)wrapper.getNext()) {
            MCEventHandler mcHandler = wrapper.getMcEventHandler();            
            wrapper.setDelisted(false);
        	if (mcHandler != null) {
                try {
            		if (mcHandler.isLocalTxSupport()) {
            			// The first local wrapper enlists its handler and registers a
            			// synchronization. Every later local wrapper, including one sharing that
            			// same handler, is associated with the handler the transaction now holds.
            			// Example: wrappers A and B both use handler H, so A enlists H and then
            			// H.associateHandleWrapper(B) runs.
            			MCEventHandler transactionMCHandler = (MCEventHandler)(transaction.getLocalResource());
                		if (transactionMCHandler == null) {
                            transaction.enlistLocalResource(mcHandler);
                            mcHandler.registerSynchronization(transaction);
                        } else {
                            transactionMCHandler.associateHandleWrapper(wrapper);
                        }
							
            		} else {
						// XA handlers are matched by factory, subject, request info and
						// transaction support against those already recorded for this transaction.
						// A match absorbs the wrapper; otherwise the handler is enlisted, recorded
						// and registered.
						MCEventHandler transactionXaMCHandler = getSharedXaEventHandler(transaction, mcHandler);
						if (transactionXaMCHandler == null) {
            				((Transaction)transaction).enlistResource(mcHandler.getXAResource());
							transaction.getXAResourceConnections().add(mcHandler);
            				mcHandler.registerSynchronization(transaction);
            			} else {
							transactionXaMCHandler.associateHandleWrapper(wrapper);
						}
            		}							
                } catch (ResourceException resEx) {	
                    // On failure the set is detached before rethrowing, and wrappers handled
                    // earlier in the loop stay enlisted. A ResourceException is wrapped as
                    // connector_0201 and a RuntimeException is rethrown as is. RollbackException
                    // and SystemException from enlistResource are not caught here and leave the
                    // field set.
                    transaction = null;
                    BaseSystemException bsExc = new BaseSystemException("connector_0201", new String[]{componentName, applicationName}, resEx);
                    if(location.beLogged(severityDebug)) {
                        location.traceThrowableT(severityDebug, 
                                                 toString("enlistAll()", 
                                                          null, 
                                                          null, 
                                                          ERROR_STATE | SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS),
                                                 bsExc);
                    }
                    throw bsExc;
                } catch (RuntimeException runEx) {
                	transaction = null;
                	throw runEx;
                }
			}
		}
	}
	
    /**
     * Dissociates the handles of all stored resources in <code>ResourceSet</code> and detaches the set from its transaction.
     *
     * @param flag
     *            one of the following constants: <code>XAResource.TMSUSPEND</code>, <code>XAResource.TMFAIL</code>, or <code>XAResource.TMSUCCESS</code>
     * 
     * @see javax.transaction.xa.XAResource
     */
    public void delistAll(int flag) throws javax.transaction.SystemException {
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("delistAll()", String.valueOf(flag), null, DEBUG_INFO));
        }
		if (transaction == null) {
			return;
		}
        
        // Snapshot copy, so handler callbacks that change the list do not disturb this loop.
        Object[] cachedHandles = handleWrappers.toArray();
        try {
            for (int i = 0; i < cachedHandles.length; i++) {
                HandleWrapper wrapper = (HandleWrapper)cachedHandles[i];
                MCEventHandler mcHandler = wrapper.getMcEventHandler();
                if (mcHandler != null && !wrapper.isDelisted()) {
                    try {
                        mcHandler.dissociateHandles();
                    } catch (ResourceException resExc) {
                        // A dissociation failure is wrapped and traced but not thrown, so the
                        // remaining wrappers are still processed.
                        BaseSystemException bsExc = new BaseSystemException("connector_0209", new String[]{componentName, applicationName}, resExc);
                                              
                        if(location.beLogged(severityDebug)) {
                            location.traceThrowableT(severityDebug, 
                                                     toString("delistAll()", 
                                                              wrapper.toString(), 
                                                              null, 
                                                              ERROR_STATE),
                                                     bsExc);
                        }
                    }
                }
            }
        } finally {
            // Runs even if a RuntimeException escapes the loop. It logs the transaction being
            // dropped and then detaches the set.
            if(location.beLogged(severityDebug)) {
                location.logT(severityDebug, toString("delistAll()", null, transaction.toString(), CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
            }
            transaction = null;
        }
	}

    /** Enlists all stored resources in <code>ResourceSet</code> to the transaction given as an argument. */
	public void enlistAllStateful(Transaction newTx) throws javax.transaction.RollbackException, javax.transaction.SystemException {
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("enlistAllStateful()", null, null, CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
        }	
	    transaction = (TransactionExtension) newTx;	    

		//check whether handle wrappers are enlisted to consistent transaction.
        Object[] cachedHandles = handleWrappers.toArray();
		for (int i = 0; i < cachedHandles.length; i++) {
            HandleWrapper wrapper = (HandleWrapper)cachedHandles[i];
            MCEventHandler mcHandler = wrapper.getMcEventHandler();
            if (mcHandler != null) {
    			try {
                    mcHandler.checkTransaction(transaction);
                } catch (ResourceException resEx) {			
                    BaseSystemException bsExc = new BaseSystemException("connector_0205", new String[]{componentName, applicationName}, resEx);
                                      
                    if(location.beLogged(severityDebug)) {
                        location.logT(severityDebug, 
                                      toString("enlistAllStateful()", wrapper.toString(), null, ERROR_STATE));
                    }
                	transaction = null;
    				throw bsExc;
    			}
            }
		}
	    
		// Reached only if every handler accepted newTx; a null newTx leaves the set detached.
		if (transaction == null) {
			return;
		}

        //check for another active local transactions
        if(hasMoreThanOneLocalResource())  {		
            BaseSystemException bsExc = new BaseSystemException("connector_0207", new String[]{componentName, applicationName});
          
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("enlistAllStateful()",
                                                 null, 
                                                 null, 
                                                 ERROR_STATE),
                                         bsExc);
            }
         	// Unlike enlistAll, this path detaches the set before throwing connector_0207.
         	transaction = null;
			throw bsExc;
        } 

        //enlist handle wrappers to the transaction.
    	cachedHandles = handleWrappers.toArray();
		for (int i = 0; i < cachedHandles.length; i++) {
            HandleWrapper wrapper = (HandleWrapper)cachedHandles[i];
            MCEventHandler mcHandler = wrapper.getMcEventHandler();            
            wrapper.setDelisted(false);
        	if (mcHandler != null) {
                try {
            		if (mcHandler.isLocalTxSupport()) {
            			MCEventHandler transactionMCHandler = (MCEventHandler)transaction.getLocalResource();
                		if (transactionMCHandler == null) {
                            transaction.enlistLocalResource(mcHandler);
                            mcHandler.registerSynchronization(transaction);
                        } else {
							// When the transaction's local resource is this very handler, as on
							// re-enlistment in the same transaction, the wrapper is not associated
							// with its own handler.
							if (transactionMCHandler != mcHandler) {
								transactionMCHandler.associateHandleWrapper(wrapper);
							}
                        }
            		} else {
   						MCEventHandler transactionXaMCHandler = getSharedXaEventHandler(transaction, mcHandler);
						if (transactionXaMCHandler == null) {
							((Transaction)transaction).enlistResource(mcHandler.getXAResource());
							transaction.getXAResourceConnections().add(mcHandler);
							mcHandler.registerSynchronization(transaction);
						} else {
							// Same self-check for XA: a handler found in the transaction's list
							// that is this handler needs no association.
							if (transactionXaMCHandler != mcHandler) {
								transactionXaMCHandler.associateHandleWrapper(wrapper);
							}
						}
            		}
                } catch (ResourceException resEx) {			
                    BaseSystemException bsExc = new BaseSystemException("connector_0201", new String[]{componentName, applicationName}, resEx);
                    
                    if(location.beLogged(severityDebug)) {
                        location.traceThrowableT(severityDebug, 
                                                 toString("enlistAllStateful()", 
                                                          wrapper.toString(), 
                                                          null, 
                                                          ERROR_STATE | SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS),
                                                 bsExc);
                    }
                	transaction = null;
                	throw bsExc;
                } catch (RuntimeException runEx) {
                	transaction = null;
                	throw runEx;
                }
			}
		}
        
        // Success trace showing the resulting transaction and wrapper list.
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("enlistAllStateful()",
                                                 null, 
                                                 null, 
                                                 SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
        }
	}

    /** Detaches the set from its current transaction. */
	public void delistAllStateful(int flag) throws javax.transaction.SystemException {
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("delistAllStateful()", String.valueOf(flag), null, DEBUG_INFO));
        }
		if (transaction == null) {
            return;
		}

        if(location.beLogged(severityDebug)) {
           location.logT(severityDebug, toString("delistAllStateful()", null, transaction.toString(), CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
        }

    	transaction = null;
	}
	
	/**
	 * Returns true at the first wrapper whose handler supports local transactions. Returns false
	 * for an empty set or one with only XA or null handlers.
	 */
	private boolean hasLocalResources() {
		for (HandleWrapper wrapper = (HandleWrapper)handleWrappers.getFirstItem();
            wrapper != null;
            wrapper = (HandleWrapper)wrapper.getNext()) {
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			if(mcHandler != null && mcHandler.isLocalTxSupport()) {
				return true;
			}
		}
		return false;
	}
    
	/**
	 * Counts distinct local handlers by reference and stops at the second one. Example: A uses
	 * local handler H1, B uses XA, and C uses H1 again, which gives false; if C used H2 instead,
	 * the result is true.
	 */
	private boolean hasMoreThanOneLocalResource() {
        MCEventHandler firstLocalResource = null;        
		for (HandleWrapper wrapper = (HandleWrapper)handleWrappers.getFirstItem();
            wrapper != null;
            wrapper = (HandleWrapper)wrapper.getNext()) {
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			if (mcHandler != null && mcHandler.isLocalTxSupport()) {
                if (firstLocalResource == null) {
                    firstLocalResource = mcHandler;  
                } else if (firstLocalResource != mcHandler) {
                    return true;
                }
            }			
		}
		return false;
	}
	
	public boolean isEmpty() {
		return handleWrappers.isEmpty();
	}
    
	/**
	 * Linear search that compares each wrapper's handle to the argument by reference, not equals.
	 * Returns the first such wrapper, or null when the loop runs off the end of the list.
	 */
	public HandleWrapper getHandleWrapperWithHandle(Object handle) {
		Object wrappedHandlerElem = null;
		boolean wrapperNotFound = true;

        HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
		while (wrapper != null && wrapperNotFound) {
			wrappedHandlerElem = wrapper.getHandle();
			if (wrappedHandlerElem == handle) {
				wrapperNotFound = false;
			} else {
                wrapper = (HandleWrapper) wrapper.getNext();
            }
		}
        
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, 
                    toString("getHandleWrapperWithHandle()",
                             handle.toString(),
                             Log.objectToString(wrapper),
                             DEBUG_INFO));
        }
        
		return wrapper;
	}

    /**
     * Aborts the attached transaction and releases every handler's handles. Any Exception along
     * the way is traced and swallowed, so callers never see a failure.
     */
    public void clear() {
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("clear()", 
                                                  null, 
                                                  null, 
                                                  DEBUG_INFO));
        }	
        try {
    		if (transaction != null) {
    			// The reference is saved first because delistAll nulls the field before the
    			// rollback. A failing rollback skips the clearHandles loop below.
    			Transaction tx = (Transaction)transaction;
    			delistAll(XAResource.TMFAIL);
                tx.rollback();
    		}

            // Snapshot copy, so clearHandles can change the list without breaking the loop.
            Object[] cachedHandles = handleWrappers.toArray();
            for (int i = 0; i < cachedHandles.length; i++) {
                HandleWrapper wrapper = (HandleWrapper)cachedHandles[i];
                MCEventHandler mcHandler = wrapper.getMcEventHandler();
                if (mcHandler != null) {
                    mcHandler.clearHandles();
                }
            }
        } catch (Exception exc) {
            
            if(location.beLogged(severityDebug)) {
                location.traceThrowableT(severityDebug, 
                                         toString("clear()", null, null, ERROR_STATE),
                                         exc);
            }	
        }
        
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("clear()", null, null, SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
        }	
    }

    /**
     * Calls clearHandles on every wrapper's handler and combines the results. A false result is
     * reported only in a debug trace; nothing is thrown for it here.
     */
    public void clearStateless() throws ResourceException {
        boolean okStatus = true;
        Object[] cachedHandles = handleWrappers.toArray();
        for (int i = 0; i < cachedHandles.length; i++) {
            HandleWrapper wrapper = (HandleWrapper)cachedHandles[i];
            MCEventHandler mcHandler = wrapper.getMcEventHandler();
            if (mcHandler != null) {
                // clearHandles runs before the AND, so every handler is still cleared after an
                // earlier one returned false.
                boolean clearResult = mcHandler.clearHandles();
                okStatus = okStatus && clearResult;
            }
        }
        if(!okStatus) {
            if(location.beLogged(severityDebug)) {
                location.logT(severityDebug, toString("clearStateless()", "Unclosed connections will be invalidated from the server, so they cannot be used.", null, ERROR_STATE | SHOW_USAGE));
            }
        }
        
        if(location.beLogged(severityDebug)) {
            location.logT(severityDebug, toString("clearStateless()", null, null, SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
        }
    }

    

    /**
     * Dissociates only the handles each handler regards as dissociatable, keeping the rest for a
     * stateful component. A false result from any handler produces the warning below, naming the
     * current methodName.
     */
    public void clearStateful() throws ResourceException {
        boolean okStatus = true;
        Object[] cachedHandles = handleWrappers.toArray();
        for (int i = 0; i < cachedHandles.length; i++) {
            HandleWrapper wrapper = (HandleWrapper)cachedHandles[i];
            MCEventHandler mcHandler = wrapper.getMcEventHandler();
            if (mcHandler != null) {
                // Evaluated before combining, so one false result does not stop later handlers
                // from being processed.
                boolean dissociateResult = mcHandler.dissociateDissociatableHandles();
                okStatus = okStatus && dissociateResult;
            }
        }
        if(!okStatus) {
            if(location.beLogged(severityWarning)) {
                location.logT(severityWarning, toString("clearStateful()", "There are unclosed connections after exiting \"" + methodName + "\"", null, SHOW_USAGE));
            }
            
            if(location.beLogged(severityDebug)) {
                location.logT(severityDebug, toString("clearStateful()", null, null, SHOW_HANDLE_WRAPPERS));
            }
        }
    }

    /**
     * Builds one trace line. The prefix is ">>> ", the Object identity, "." and the method label,
     * then " --> ". Only the first set flag, tested in declaration order from
     * SHOW_ALL_CURRENT_STATE to SHOW_USAGE, picks the body. Example:
     * SHOW_HANDLE_WRAPPERS|SHOW_TRANSACTION_STATE takes the transaction branch, which then appends
     * the wrapper list.
     */
    public String toString(String methodSignature, String params, String retValue, int show) {
        StringBuffer result = new StringBuffer();
        // super.toString() is the default Object form, used to tell instances apart in the log.
        result.append(">>> ").append(super.toString()).append(".").append(methodSignature).append(" --> ");
        NextItem temp;
        // Full state: the transaction or a placeholder, the isolation level in parentheses, the
        // wrapper list, and the component and application names.
        if((show & SHOW_ALL_CURRENT_STATE) != 0) {
            if(transaction == null) {
                result.append("not associated to any transaction");
            } else {
                result.append(transaction.toString());                        
            }
            result.append("(").append(isolationLevel).append(")").append(" << ");
            if(handleWrappers != null) {
                result.append("{");
                // Each element is followed by ", ", including the last, so two wrappers print as
                // "{w1, w2, }".
                for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) { 
                    result.append(temp + ", ");                    
                }
                result.append("}");
            } else {
                result.append("{}");
            }
            result.append(" : '").append(componentName).append("' component in '").append(applicationName).append("' application");
        } else if((show & SHOW_TRANSACTION_STATE) != 0) {
            if((show & ERROR_STATE) != 0) {
                result.append("Error occurred. ");
            }
            
            if(transaction == null) {
                result.append("not associated to any transaction");
            } else {
                result.append(transaction.toString());                        
            }
            if((show & SHOW_HANDLE_WRAPPERS) != 0) {
                result.append(" << ");
                if(handleWrappers != null) {
                    result.append("{");
                    for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) {                    
                        result.append(temp + ", ");
                    }
                    result.append("}");
                } else {
                    result.append("{}");
                }
            }
        } else if ((show & CHANGE_TRANSACTION_STATE) != 0) {
            if(transaction == null) {
                result.append("not associated to any transaction");
            } else {
                result.append(transaction.toString());
            }
            result.append(" -> ");
            if(params == null) {
                result.append("not associated to any transaction");
            } else {            
            	result.append(params);
            }
            if((show & SHOW_HANDLE_WRAPPERS) != 0) {
                result.append(" << ");
                if(handleWrappers != null) {
                    result.append("{");
                    for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) {
                        result.append(temp + ", ");                    
                    }
                    result.append("}");
                } else {
                    result.append("{}");
                }
            }
        } else if((show & SHOW_HANDLE_WRAPPERS) != 0) {
            if((show & ERROR_STATE) != 0) {
                result.append("Error occurred. ");
            }
            if(handleWrappers != null) {
                result.append("{");
                for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) { 
                    result.append(temp + ", ");                    
                }
                result.append("}");
            } else {
                result.append("{}");
            }
        } else if((show & CHANGE_GIVEN_STATE) != 0) {
            if(retValue == null) {
                result.append("not initialized");
            } else {
                result.append(retValue);
            }
            
            result.append(" -> ");
            
            if(params == null) {
                result.append("not initialized");
            } else {
                result.append(params);
            }
        } else if((show & ADD_WITH_OUT_ENLIST) != 0) {
            if((show & ERROR_STATE) != 0) { 
                result.append("Error occurred while adding without enlist ");
                
                if(params != null) {
                    result.append(params);
                } else {
                    result.append(" unspecified HandleWrapper");
                }
                    
                if((show & SHOW_USAGE) != 0) {
                    result.append(" : '").append(componentName).append("' component in '").append(applicationName).append("' application");
                }
                
                return result.toString();
            }
            
            if(transaction != null) {
                result.append("{").append(transaction.toString()); 
            } else {
                result.append("{").append("not associated to any transaction");
            }
            
            result.append("} <-X- ").append(params);
            
            if(handleWrappers != null) {
                result.append(" -{-> ");
                for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) {
                    result.append(temp + ", ");                    
                }
                result.append("}");
            } else {
                result.append(" -{-> }");
            }
        } else if((show & ADD_AND_ENLIST) != 0) {
            if((show & ERROR_STATE) != 0) { 
                result.append("Error occurred while adding and enlisting ");
                
                if(params != null) {
                    result.append(params);
                } else {
                    result.append(" unspecified HandleWrapper");
                }
               
                if((show & SHOW_USAGE) != 0) {
                    result.append(" : '").append(componentName).append("' component in '").append(applicationName).append("' application");
                }
                
                return result.toString();
            }
            
            if(transaction != null) {
                result.append("{").append(transaction.toString()).append(" <-}- "); 
            }
            result.append(params);
            
            if(handleWrappers != null) {
                result.append(" -{-> ");
                for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) {
                    result.append(temp + ", ");                    
                }
                result.append("}");
            } else {
                result.append(" -{-> }");
            }
        } else if((show & ENLIST_ONLY) != 0) {
            if((show & ERROR_STATE) != 0) { 
                result.append("Error occurred while enlist ");
                
                if(params != null) {
                    result.append(params);
                } else {
                    result.append(" unspecified HandleWrapper");
                }
                    
                if((show & SHOW_USAGE) != 0) {
                    result.append(" : '").append(componentName).append("' component in '").append(applicationName).append("' application");
                }
                
                return result.toString();
            }
            
            // With no transaction, any stored wrapper whose string form equals params is marked
            // "(not enlisted)", since enlistOnly did nothing in that case.
            if(transaction == null) {
                result.append("{").append("not associated to any transaction").append("} <-X- ").append(params);
                result.append(" {");
                for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) {
                    if(temp.toString().equals(params)) {
                        result.append(temp).append("(not enlisted)").append(", ");
                    } else {
                        result.append(temp).append(", ");
                    }
                }
                result.append("}");
            } else {
                result.append("{").append(transaction.toString()).append(" <-}- ").append(params);
            }
            
        } else if((show & REMOVE) != 0) {
            if((show & ERROR_STATE) != 0) { 
                result.append("Error occurred while removing ");
                
                if(params != null) {
                    result.append(params);
                } else {
                    result.append(" unspecified HandleWrapper");
                }
                 
                if((show & SHOW_USAGE) != 0) {
                    result.append(" : '").append(componentName).append("' component in '").append(applicationName).append("' application");
                }
                
                return result.toString();
            }

            if(transaction != null) {
                result.append("{").append(transaction.toString()).append(" -}-> ");
            } else {
                result.append("{").append("not associated to any transaction").append("} -X-> ");
            }
            
            // Lists every stored wrapper except those whose string form equals params, i.e. the
            // set as it looks once that wrapper is removed.
            result.append(params).append("(").append(retValue).append(")").append(" <-{- ");
            
            for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) {
                if(!temp.toString().equals(params)) {
                    result.append(temp).append(", ");
                }
            }
            result.append("}");
                       
        } else if ((show & DEBUG_INFO) != 0) {
            // Plain "params -> retValue", e.g. the match keys and the handler found by
            // getSharedEventHandler.
            result.append(params).append(" -> ").append(retValue);
        } else if ((show & SHOW_USAGE) != 0) {
            if((show & ERROR_STATE) != 0) {
                result.append("Error occurred. ");
            }
            
            result.append(params).append(" : '").append(componentName).append("' component in '").
            		append(applicationName).append("' application");
        } 
                
        return result.toString();
    }
    
    /**
     * Short state form "transaction << {w1, w2, }", with a placeholder when detached.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        NextItem temp;
        if(transaction == null) {
            result.append("not associated to any transaction");
        } else {
            result.append(transaction.toString());                        
        }
        result.append(" << ");
        if(handleWrappers != null) {
            result.append("{");
            for(temp = handleWrappers.getFirstItem(); temp != null; temp = temp.getNext()) {
                result.append(temp + ", ");                    
            }
            result.append("}");
        } else {
            result.append("{}");
        }
            
        return result.toString();
    }
    
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so the call can sit
     * inside the static initializer of location.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cache for the Class object used by location. It has no initializer, so the value stored
     * while location is initialised is not reset later in static initialization.
     */
    static Class resourceSetImplClass;

}
