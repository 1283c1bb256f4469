package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.resourcecontext.SharedTransactionListener;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.lib.util.base.ConcurrentBaseDoublyLinkedList;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.exceptions.BaseSystemException;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * It contains information which is used when a resource is used and it is responsible
 * for enlisting and delisting resources into JTA transaction.
 */
public class ResourceSetImpl implements ResourceSet, Synchronization {
	
	/**
	 * Location for tracing.
	 */
	private static Location location = Location.getLocation(ResourceSetImpl.class);
	public static final String UT_RESOURCE_SET_OBJECT_KEY = "ut_resource_set_object_key";
	public static final String OPTIMIZED_TX_MC_LIST_KEY = "OPTIMIZED_TX_MC_LIST_KEY";
	
	/**
	 * Severity's low constraint for location.
	 */
	private static int severityDebug = 100;
	
	/**
	 * Severity's middle constraint for location.
	 */
	private static int severityWarning = 400;
	
	/**
	 * All HandleWrappers which are associated with current ResourceSet object.
	 */
	private ConcurrentBaseDoublyLinkedList handleWrappers = null;
	
	/**
	 * The name of the application in which current component is deployed.
	 * */
	protected String applicationName = null;
	
	/**
	 * The name of the component where the message will goes.
	 */
	protected String componentName = null;
	
	/**
	 * The name of the method of the component where the message will goes.
	 */
	protected String methodName = null;
	
	/**
	 * Additional information about application, component and resource that
	 * will be used.
	 */
	protected Object additionalInfo = null;
	
	/**
	 * Isolation level of resource, which is used in the component.
	 */
	protected int isolationLevel = 1;
	
	/**
	 * Transaction object instance for current object.
	 */
	private TransactionExtension associatedTx = null;
	
	/**
	 * Listeners notified when a transaction is started or this resource set is destroyed.
	 */
	protected Hashtable sharedEventListeners = null;
	
	/**
	 * Whether the ResourceSetImpl is used in Web Dynpro Java application.
	 */
	private boolean isWebDynpro = false;
	
	/**
	 * Whether the ResourceSetImpl should deny getting resources through JNDI.
	 */
	private boolean isJndiAccessForbidden = false;
	
	/**
	 * Descriptor of restrictions which are enforced when making connection requests (get connection).
	 */
	private int restrictionsMask = 0;
	
	/**
	 * Whether the resources of a stateful component are currently enlisted through enlistAllStateful.
	 * While set, delistAll is rejected; it is reset in afterCompletion.
	 */
	private boolean inStatefulEnlistment = false;
	
	//flags used by toString(String, String, String, int)
	private static final int SHOW_ALL_CURRENT_STATE    = 1;
	private static final int SHOW_TRANSACTION_STATE    = 2;
	private static final int SHOW_HANDLE_WRAPPERS      = 4;
	private static final int CHANGE_TRANSACTION_STATE  = 8;
	private static final int CHANGE_GIVEN_STATE        = 16;
	private static final int ADD_WITH_OUT_ENLIST       = 32;
	private static final int ADD_AND_ENLIST            = 64;
	private static final int ENLIST_ONLY               = 128;
	private static final int REMOVE                    = 256;
	private static final int ERROR_STATE               = 512;
	private static final int DEBUG_INFO                = 1024;
	private static final int SHOW_USAGE                = 2048;
	
	/**
	 * Constructs a new ResourceSet object that allows getting resources through JNDI.
	 *
	 * @param application_name  name of the application, in which this ResourceSet is needed by
	 * @param component_name  name of the component, which needs this ResourceSet
	 */
	public ResourceSetImpl(String application_name, String component_name) {
		this(application_name, component_name, false);
	}

	/**
	 * Constructs a new ResourceSet object.
	 *
	 * @param application_name  name of the application, in which this ResourceSet is needed by
	 * @param component_name  name of the component, which needs this ResourceSet
	 * @param forbidJndiAccess whether the ResourceSetImpl should deny getting resources through JNDI.
	 */
	public ResourceSetImpl(String application_name, String component_name, boolean forbidJndiAccess) {
		applicationName = application_name;
		componentName = component_name;
		isolationLevel = 1;
		handleWrappers = new ConcurrentBaseDoublyLinkedList();
		isJndiAccessForbidden=forbidJndiAccess;
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
		}
	} //constructor
	
	/**
	 * Constructs a new ResourceSet object and assigns an additional_info
	 * object with it.
	 *
	 * @param application_name  name of the application, in which this ResourceSet is needed by
	 * @param component_name  name of the component, which needs this ResourceSet
	 * @param add_Info  a context object which will be stored in this ResourceSet and retrieved through
	 *                  the getAdditionalInfo method
	 */
	public ResourceSetImpl(String application_name, String component_name, Object add_Info) {
		applicationName = application_name;
		componentName = component_name;
		additionalInfo = add_Info;
		isolationLevel = 1;
		handleWrappers = new ConcurrentBaseDoublyLinkedList();
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
		}
	} //constructor
	
	
	/**
	 * Constructs a new ResourceSet object with specified isolation level.
	 *
	 * @param application_name  name of the application, in which this ResourceSet is needed by
	 * @param component_name  name of the component, which needs this ResourceSet
	 * @param iso_level  isolation level of the resource which needs this ResourceSet
	 */
	public ResourceSetImpl(String application_name, String component_name, int iso_level) {
		applicationName = application_name;
		componentName = component_name;
		isolationLevel = iso_level;
		handleWrappers = new ConcurrentBaseDoublyLinkedList();
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
		}
	} //constructor
	
	
	/**
	 * Constructs a new ResourceSet object and associates it with the
	 * provided JTA transaction through enlistAll.
	 *
	 * @param transaction  a transaction to enlist all MCEventHandlers into
	 */
	public ResourceSetImpl(Transaction transaction, String application_name,
			String component_name) throws RollbackException, SystemException {
		applicationName = application_name;
		componentName = component_name;
		isolationLevel = 1;
		handleWrappers = new ConcurrentBaseDoublyLinkedList();
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
		}
		enlistAll(transaction);
	} //constructor
	
	/**
	 * Constructs a new ResourceSet object with specified isolation level
	 * and associates it with the provided JTA transaction through enlistAll.
	 *
	 * @param transaction  a transaction to enlist all MCEventHandlers into
	 * @param iso_level  connection isolation level
	 */
	public ResourceSetImpl(Transaction transaction, String application_name,
			String component_name, int iso_level) throws RollbackException, SystemException {
		applicationName = application_name;
		componentName = component_name;
		isolationLevel = iso_level;
		handleWrappers = new ConcurrentBaseDoublyLinkedList();
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("<constructor>", null, null, SHOW_ALL_CURRENT_STATE));
		}
		enlistAll(transaction);
	} //constructor
	
	/**
	 * Returns the name of the application in which the connection is.
	 *
	 * @return the name of the application in which the connection is, null if
	 *         application is unknown
	 */
	public String getApplicationName() {
		return applicationName;
	} //getApplicationName()
	
	/**
	 * Returns the name of component to which the connection is provided.
	 *
	 * @return the name of component to which the connection is provided, null if
	 *         the component is unknown
	 */
	public String getComponentName() {
		return componentName;
	} //getComponentName()
	
	/**
	 * Sets isolation level.
	 */
	public void setIsolationLevel(int iso_level) {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("setIsolationLevel()",
					String.valueOf(isolationLevel), String.valueOf(iso_level), CHANGE_GIVEN_STATE));
		}
		isolationLevel = iso_level;
	} //setIsolationLevel()
	
	/**
	 * Returns isolation level.
	 *
	 * @return isolation  isolation level
	 */
	public int getIsolationLevel() {
		return isolationLevel;
	} //getIsolationLevel()
	
	/**
	 * Returns the associated Transaction object implementation.
	 *
	 * @return the associated Transaction object implementation
	 */
	public Transaction getTransaction() {
		return associatedTx;
	} //getTransaction();
	
	/**
	 * Returns additional information that is attached to ResourceSet object.
	 */
	public Object getAdditionalInfo() {
		return additionalInfo;
	} //getAdditionalInfo()
	
	/**
	 * Sets new associated Transaction object instance.
	 *
	 * @param trans  the associated Transaction object
	 */
	public void setAssociatedTransaction(Transaction trans) {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("setTransaction()",
					Log.objectToString(associatedTx), Log.objectToString(trans),
					CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
		}
		associatedTx = (TransactionExtension)trans;
	}//setAssociatedTransaction
	
	/**
	 * Sets the name of the component method, to which message is coming.
	 * Returns the old name of the method if exists, null otherwise.
	 */
	public String setMethodName(String method_name) {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("setMethodName()",
					method_name, methodName, CHANGE_GIVEN_STATE));
		}
		String oldMethodName = methodName;
		methodName = method_name;
		return oldMethodName;
	} //setMethodName()
	
	
	/**
	 * Returns the name of the component method, to which message is coming.
	 *
	 * @return the name of the component method, to which message is coming, null
	 *         if method is unknown
	 */
	public String getMethodName() {
		return methodName;
	} //getMethodName()
	
	/**
	 * Adds new HandleWrapper object without enlisting it into a transaction.
	 */
	public void addWithoutEnlist(HandleWrapper wrapper) {
		if (wrapper == null){
			BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException(
					"connector_0306", new String[] {"HandleWrapper"});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("addWithoutEnlist()", null, null,
						ADD_WITH_OUT_ENLIST | ERROR_STATE | SHOW_USAGE), biaExc);
			}
			throw biaExc;
		}
		wrapper.setDelisted(false);
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("addWithoutEnlist()",
					wrapper.toString(), null, ADD_WITH_OUT_ENLIST));
		}
		handleWrappers.addLastItem(wrapper);
		wrapper.setResourceSet(this);
	} //addWithoutEnlist()
	
	/**
	 * Adds new HandleWrapper object which contains MCEventHandler object which
	 * should be enlisted into the given transaction depending on the
	 * MCEventHandler object type.
	 *
	 * @param transaction  a JTA transaction to enlist into
	 * @param wrapper  the given HandleWrapper object containing a MCEventHandler object
	 */
	public void addAndEnlist(TransactionExtension transaction, HandleWrapper wrapper)
	throws RollbackException, SystemException, ResourceException {
		if (wrapper == null){
			BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException(
					"connector_0306", new String[] {"HandleWrapper"});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("addAndEnlist()", null, null,
						ADD_AND_ENLIST | ERROR_STATE | SHOW_USAGE), biaExc);
			}
			throw biaExc;
		}
		
		// Only the first enlistment binds a transaction: when no transaction is associated yet,
		// every wrapper already held is enlisted and this set is stored in the transaction under
		// UT_RESOURCE_SET_OBJECT_KEY. A transaction that already carries a different resource set
		// is rejected, so one transaction never gathers resources from two components this way.
		if ((associatedTx == null) && (transaction != null)){
			Object associatedResourceSet
				= transaction.getAssociatedObjectWithTransaction(UT_RESOURCE_SET_OBJECT_KEY);
			if ((associatedResourceSet != null) && (associatedResourceSet != this)){
				throw new SystemException("Internal transaction management problem. Transactional resources from another component are already associated with current transaction.");
			}
			enlistAll(transaction);
			transaction.associateObjectWithTransaction(UT_RESOURCE_SET_OBJECT_KEY, this);
		}
		
		// If this set is bound to a different transaction that is still alive, the handler is
		// still enlisted into the given transaction, but the wrapper is not added to this set.
		// Later enlistAll or delistAll calls on this set will therefore never touch it.
		boolean addWrapperIntoResourceSet = true;
		if ((associatedTx != null) && associatedTx.isAlive() && (associatedTx != transaction)){
			addWrapperIntoResourceSet = false;
		}
		wrapper.setDelisted(false);
		MCEventHandler mcHandler = wrapper.getMcEventHandler();
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("addAndEnlist()", wrapper.toString(),
					null, ADD_AND_ENLIST));
		}
		// The handler is enlisted in only one way, checked in this order: optimized, then local,
		// then XA. An optimized handler is only appended to the shared list kept in the
		// transaction under OPTIMIZED_TX_MC_LIST_KEY. That list is created on first use and found
		// again by getSharedOptimizedTxEventHandler.
		if (transaction != null){
			if (mcHandler.isOptimizedTxSupport()) {
				@SuppressWarnings("unchecked")
				List<MCEventHandler> optimizedTxMCList
					= (List<MCEventHandler>) transaction.getAssociatedObjectWithTransaction(ResourceSetImpl.OPTIMIZED_TX_MC_LIST_KEY);
				if (optimizedTxMCList == null) {
					optimizedTxMCList = new ArrayList<MCEventHandler>();
					transaction.associateObjectWithTransaction(ResourceSetImpl.OPTIMIZED_TX_MC_LIST_KEY,
							optimizedTxMCList);
				}
				optimizedTxMCList.add(mcHandler);
			} else if (mcHandler.isLocalTxSupport()){
				transaction.enlistLocalResource(mcHandler);
			} else {
				mcHandler.enlistXAResourceIntoTransaction(transaction);
				// The handler is recorded in the transaction's XA connection list so that
				// getSharedXaEventHandler can find it for later matching requests in the same
				// transaction.
				transaction.getXAResourceConnections().add(mcHandler);
			}
			// Every enlistment path registers the handler's synchronization, including the
			// optimized path, which enlists nothing else.
			mcHandler.registerSynchronization(transaction);
		}
		if (addWrapperIntoResourceSet){
			handleWrappers.addLastItem(wrapper);
			wrapper.setResourceSet(this);
		}
	} //addAndEnlist
	
	/**
	 * Checks whether a new connection can be enlisted into the specified
	 * JTA transaction. Throws an exception if the transaction already has a
	 * local resource or this ResourceSet contains local transaction resources.
	 */
	public void checkEnlist(TransactionExtension transaction, String incomingAdapterName) throws ResourceException {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("checkEnlist()", null, null,
					SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
		}
		// A transaction holding a local resource, or this set holding any local-transaction
		// handler, blocks any further enlistment. This applies even when the new connection would
		// be XA.
		if ((transaction!=null) && ((transaction.getLocalResource() != null) || this.hasLocalResources())){
			BaseResourceException brExc = new BaseResourceException(
					"connector_0202", new String[] {incomingAdapterName, componentName, applicationName});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("checkEnlist()", null, null,
						ERROR_STATE), brExc);
			}
			throw brExc;
		}
	} //checkEnlist
	
	/**
	 * Removes the given HandleWrapper from this ResourceSet.
	 * Throws an exception if the wrapper or its MCEventHandler is null.
	 */
	public void remove(HandleWrapper handleWrapper, int flag) throws ResourceException {
		if (handleWrapper == null){
			BaseResourceException brExc = new BaseResourceException(
					"connector_0514", new String[] {null, Integer.toString(flag)});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("remove()", null, null,
						REMOVE | ERROR_STATE | SHOW_USAGE), brExc);
			}
			throw brExc;
		}
		MCEventHandler mcEventHandler = handleWrapper.getMcEventHandler();
		if (mcEventHandler == null){
			BaseResourceException brExc = new BaseResourceException(
					"connector_0514", new String[] {null, Integer.toString(flag)});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("remove()", handleWrapper.toString(),
						null, REMOVE | ERROR_STATE | SHOW_USAGE), brExc);
			}
			throw brExc;
		}
		
		//remove the given HandleWrapper from handleWrappers
		handleWrappers.removeItem(handleWrapper);
	} //remove
	
	/**
	 * Removes the given HandleWrapper from this ResourceSet.
	 */
	public void removeHandleWrapper(HandleWrapper handleWrapper)
	throws ResourceException {
		if (handleWrapper == null){
			BaseResourceException brExc = new BaseResourceException(
					"connector_0514", new String[] {null, null});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("remove()", null, null,
						REMOVE | ERROR_STATE | SHOW_USAGE), brExc);
			}
			throw brExc;
		}
		MCEventHandler mcEventHandler = handleWrapper.getMcEventHandler();
		if (mcEventHandler == null){
			BaseResourceException brExc = new BaseResourceException(
					"connector_0514", new String[] {null, null});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("remove()", handleWrapper.toString(),
						null, REMOVE | ERROR_STATE | SHOW_USAGE), brExc);
			}
			throw brExc;
		}
		
		//remove the given HandleWrapper from handleWrappers
		handleWrappers.removeItem(handleWrapper);
	} //removeHandleWrapper
	
	/**
	 * Looks in the given transaction for an enlisted MCEventHandler (local, XA or
	 * optimized transaction resource) that matches the specified
	 * ManagedConnectionFactory, Subject, ConnectionRequestInfo and transaction support.
	 * Returns null if there is no transaction or no matching MCEventHandler.
	 *
	 * @param transaction  the transaction to look in
	 * @param mcf  the given ManagedConnectionFactory
	 * @param subject  the given Subject object
	 * @param cRequestInfo  the given ConnectionRequestInfo instance
	 * @param tr_support  transaction support of MCFactory
	 * @return  the requested MCEventHandler or null
	 */
	public MCEventHandler getSharedEventHandler(TransactionExtension transaction,
		ManagedConnectionFactory mcf, Subject subject, ConnectionRequestInfo cRequestInfo,
		int tr_support) throws ResourceException {
		// bit 0x20 of the restrictions mask disallows transactional connection requests
		if ((restrictionsMask & 0x20) != 0){
			throw new BaseResourceException(
					"connector_0505", new String[] {componentName, applicationName});
		}

		// The lookup order is the transaction's single local resource, then its XA connections,
		// then its optimized list. The first match wins. With no transaction, nothing is shared
		// and null is returned.
		if (transaction != null) {
			MCEventHandler mcHandler = (MCEventHandler) transaction.getLocalResource();
			if (mcHandler != null) {
				if (mcHandler.match(mcf, subject, cRequestInfo, tr_support)) {
					if (location.beLogged(severityDebug)) {
						location.logT(severityDebug, toString(
								"getSharedEventHandler()",
								new StringBuffer().append("mcf: ")
										.append(mcf).append(", subj: ")
										.append(subject).append(", reqInfo: ")
										.append(cRequestInfo).append(", trSupport: ")
										.append(tr_support).toString(),
								mcHandler.toString(), DEBUG_INFO));
					}
					return mcHandler;
				}
			}

			MCEventHandler result = getSharedXaEventHandler(transaction, null,
					mcf, subject, cRequestInfo, tr_support);
			if (result != null) {
				return result;
			} else {
				return getSharedOptimizedTxEventHandler(transaction, null, mcf,
						subject, cRequestInfo, tr_support);
			}
		} else {
			if (location.beLogged(severityDebug)) {
				location.logT(
						severityDebug,
						toString("getSharedEventHandler()", new StringBuffer()
								.append("mcf: ").append(mcf).append(", subj: ")
								.append(subject).append(", reqInfo: ")
								.append(cRequestInfo).append(", trSupport: ")
								.append(tr_support).toString(), null,
								DEBUG_INFO));
			}
			return null;
		}
	} //getSharedEventHandler
	
	/**
	 * Convenience overload that looks for the given handler itself, or for any handler matching
	 * that handler's own factory, subject, request info and transaction support.
	 */
	private MCEventHandler getSharedXaEventHandler(TransactionExtension transaction, MCEventHandler mcXaHandler) {
		return getSharedXaEventHandler(transaction, mcXaHandler,
				mcXaHandler.mcFactory, mcXaHandler.securitySubject,
				mcXaHandler.cRequestInfo, mcXaHandler.tr_support);
	}

	@SuppressWarnings("unchecked")
	private MCEventHandler getSharedXaEventHandler(TransactionExtension transaction,
			MCEventHandler checkedMcXaHandler, ManagedConnectionFactory mcf,
			Subject subject, ConnectionRequestInfo cRequestInfo, int tr_support) {
		if (transaction == null) {
			return null;
		}
		// An entry that is the very handler being checked is returned before match is tried.
		// Callers compare the result with that handler to learn it is already enlisted.
		List mcHandlerList = transaction.getXAResourceConnections();
		Iterator iterator = mcHandlerList.iterator();
		while (iterator.hasNext()) {
			MCEventHandler mcHandler = (MCEventHandler) iterator.next();
			if (mcHandler == checkedMcXaHandler) {
				return mcHandler;
			}
			if (mcHandler.match(mcf, subject, cRequestInfo, tr_support)) {
				if (location.beLogged(severityDebug)) {
					location.logT(
							severityDebug,
							toString(
									"getSharedXaEventHandler()", new StringBuffer()
											.append("mcf: ").append(mcf)
											.append(", subj: ").append(subject)
											.append(", reqInfo: ").append(cRequestInfo)
											.append(", trSupport: ").append(tr_support).toString(),
									mcHandler.toString(), DEBUG_INFO));
				}
				return mcHandler;
			}
		}
		return null;
	}
	
	private MCEventHandler getSharedOptimizedTxEventHandler(TransactionExtension transaction, MCEventHandler mcOptTXHandler) {
		return getSharedOptimizedTxEventHandler(transaction, mcOptTXHandler,
				mcOptTXHandler.mcFactory, mcOptTXHandler.securitySubject,
				mcOptTXHandler.cRequestInfo, mcOptTXHandler.tr_support);
	}

	@SuppressWarnings("unchecked")
	private MCEventHandler getSharedOptimizedTxEventHandler(TransactionExtension transaction,
			MCEventHandler checkedMcOptTXHandler, ManagedConnectionFactory mcf,
			Subject subject, ConnectionRequestInfo cRequestInfo, int tr_support) {
		if (transaction == null) {
			return null;
		}
		// Returns null when no optimized handler was ever enlisted in this transaction, because
		// the list is only created on first enlistment.
		List<MCEventHandler> optimizedTxMCList
			= (List<MCEventHandler>) transaction.getAssociatedObjectWithTransaction(OPTIMIZED_TX_MC_LIST_KEY);
		if (optimizedTxMCList == null) {
			return null;
		}
		Iterator<MCEventHandler> iterator = optimizedTxMCList.iterator();
		while (iterator.hasNext()) {
			MCEventHandler mcHandler = iterator.next();
			if (mcHandler == checkedMcOptTXHandler) {
				return mcHandler;
			}
			if (mcHandler.match(mcf, subject, cRequestInfo, tr_support)) {
				if (location.beLogged(severityDebug)) {
					location.logT(
							severityDebug,
							toString(
									"getSharedOptimizedTxEventHandler()", new StringBuffer()
											.append("mcf: ").append(mcf)
											.append(", subj: ").append(subject)
											.append(", reqInfo: ").append(cRequestInfo)
											.append(", trSupport: ").append(tr_support).toString(),
									mcHandler.toString(), DEBUG_INFO));
				}
				return mcHandler;
			}
		}
		return null;
	}
	
	/**
	 * Enlists all handles associated with current ResourceSet instance into
	 * the given transaction and notifies the shared transaction listeners.
	 *
	 * @param newTx  a transaction where the resources should be enlisted
	 */
	public void enlistAll(Transaction newTx)
	throws RollbackException, SystemException {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("enlistAll()",
					Log.objectToString(associatedTx), Log.objectToString(newTx),
					CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
		}

		// Re-enlisting into the same transaction, or into one that is no longer alive, is allowed.
		// Moving into a different transaction while the old one is alive is not.
		if ((associatedTx != null) && associatedTx.isAlive() && (associatedTx != newTx)){
			throw new SystemException("It is not possible to enlist connections into different transaction if they are already enlisted into another transaction.");
		}

		// A null transaction just clears the association and returns, so no listener receives a
		// started event.
		associatedTx = (TransactionExtension)newTx;
		if (associatedTx == null){
			return;
		}

		//only one local transaction resource can take part in a transaction
		if (hasMoreThanOneLocalResource()) {
			BaseSystemException bsExc = new BaseSystemException(
					"connector_0207", new String[] {componentName, applicationName});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("enlistAll()", null,
						null, ERROR_STATE), bsExc);
			}
			associatedTx = null;
			throw bsExc;
		}

		// Each handler is enlisted at most once per transaction. When the transaction already
		// holds this same handler, nothing is done. When it holds a different handler that
		// matches, this wrapper is attached to that handler, so the connection is shared instead
		// of enlisted a second time.
		for (HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
		wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()){
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			wrapper.setDelisted(false);
			if (mcHandler != null){
				try {
					if (mcHandler.isLocalTxSupport()) {
						MCEventHandler transactionMCHandler = (MCEventHandler) associatedTx.getLocalResource();
						if (transactionMCHandler != mcHandler) {

							if (transactionMCHandler == null) {
								associatedTx.enlistLocalResource(mcHandler);
								mcHandler.registerSynchronization(associatedTx);
							} else {
								transactionMCHandler.associateHandleWrapper(wrapper);
							}
						}
					} else if (mcHandler.isOptimizedTxSupport()) {
						MCEventHandler transactionOptimizedMCHandler = getSharedOptimizedTxEventHandler(associatedTx, mcHandler);
						if (transactionOptimizedMCHandler != mcHandler) {
							if (transactionOptimizedMCHandler == null){
								@SuppressWarnings("unchecked")
								List<MCEventHandler> optimizedTxMCList
									= (List<MCEventHandler>) associatedTx.getAssociatedObjectWithTransaction(ResourceSetImpl.OPTIMIZED_TX_MC_LIST_KEY);
								if (optimizedTxMCList == null) {
									optimizedTxMCList = new ArrayList<MCEventHandler>();
									associatedTx.associateObjectWithTransaction(ResourceSetImpl.OPTIMIZED_TX_MC_LIST_KEY,
											optimizedTxMCList);
								}
								optimizedTxMCList.add(mcHandler);
								mcHandler.registerSynchronization(associatedTx);
							} else {
								transactionOptimizedMCHandler.associateHandleWrapper(wrapper);
							}
						}
					} else {
						MCEventHandler transactionXaMCHandler = getSharedXaEventHandler(associatedTx, mcHandler);
						if (transactionXaMCHandler != mcHandler){
							if (transactionXaMCHandler == null){
								mcHandler.enlistXAResourceIntoTransaction(associatedTx);
								associatedTx.getXAResourceConnections().add(mcHandler);
								mcHandler.registerSynchronization(associatedTx);
							} else {
								transactionXaMCHandler.associateHandleWrapper(wrapper);
							}
						}
					}
				} catch (ResourceException resEx) {
					BaseSystemException bsExc = new BaseSystemException(
							"connector_0201", new String[] {componentName, applicationName}, resEx);
					if (location.beLogged(severityDebug)){
						location.traceThrowableT(severityDebug, toString("enlistAll()", null,
								null, ERROR_STATE | SHOW_HANDLE_WRAPPERS | SHOW_TRANSACTION_STATE), bsExc);
					}
					associatedTx = null;
					throw bsExc;
				} catch (SystemException sysEx){
					//just sign and rethrow exception
					associatedTx = null;
					throw sysEx;
				} catch (RollbackException rollEx){
					//just sign and rethrow exception
					associatedTx = null;
					throw rollEx;
				} catch (RuntimeException runEx) {
					//just sign and rethrow exception
					associatedTx = null;
					throw runEx;
				}
			}
		} //for

		// Listeners are notified only after every wrapper has been enlisted. A failing listener
		// turns into a SystemException, but associatedTx stays set.
		sendTransactionStartedEvent();
	} //enlistAll()
	
	/**
	 * Dissociates the handles of all resources attached to this ResourceSet
	 * and removes the association with the transaction.
	 *
	 * @param flag  delist flag, only traced
	 */
	public void delistAll(int flag) throws SystemException {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("delistAll()", String.valueOf(flag),
					null, DEBUG_INFO));
		}
		
		// While a stateful enlistment is active, this method always throws. The flag is cleared
		// only by afterCompletion.
		if (this.inStatefulEnlistment){
			throw new SystemException("Delistment of all resources from stateful components from JTA transaction "
					+ " is not supported.");
		}

		if (associatedTx == null) {
			return;
		}

		try {
			for (HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
			wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()) {
				MCEventHandler mcHandler = wrapper.getMcEventHandler();
				// Wrappers marked as delisted are skipped. A failure to dissociate one handler is
				// traced and does not stop the loop.
				if ((mcHandler != null) && !wrapper.isDelisted()) {
					try {
						mcHandler.dissociateHandles();
					} catch (ResourceException resExc) {
						BaseSystemException bsExc = new BaseSystemException(
								"connector_0209", new String[] {componentName, applicationName}, resExc);
						if (location.beLogged(severityDebug)) {
							location.traceThrowableT(severityDebug, toString("delistAll()",
									wrapper.toString(), null, ERROR_STATE), bsExc);
						}
						//the failure is only traced, the remaining handles are processed
					}
				}
			} //for
		} finally {
			// This runs in a finally block, so the association is dropped even if a
			// RuntimeException escapes the loop.
			if (location.beLogged(severityDebug)){
				location.logT(severityDebug, toString("delistAll()", null,
						associatedTx.toString(), CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
			}
			associatedTx = null;
		}
	} //delistAll()
	
	/**
	 * Enlists the resources of a stateful component. Unlike enlistAll, there is no check for
	 * another transaction that is still alive. The association is kept until afterCompletion of
	 * the transaction, not until delist.
	 */
	public void enlistAllStateful(Transaction newTx) throws RollbackException, SystemException {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("enlistAllStateful()", null,
					null, CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
		}

		// Repeated calls for the same transaction do nothing. This also makes a null argument a
		// no-op while the set is not associated.
		if (associatedTx == newTx){
			return;
		}

		associatedTx = (TransactionExtension)newTx;
		for (HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
		wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()) {
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			if (mcHandler != null) {
				try {
					// Every handler is asked to check the new transaction before anything is
					// enlisted. If any check fails, the association is cleared and nothing has
					// been enlisted yet.
					mcHandler.checkTransaction(associatedTx);
				} catch (ResourceException resEx) {
					//just wrap exception
					BaseSystemException bsExc = new BaseSystemException(
							"connector_0205", new String[] {componentName, applicationName}, resEx);
					if (location.beLogged(severityDebug)) {
						location.logT(severityDebug, toString(
								"enlistAllStateful()", wrapper.toString(), null,
								ERROR_STATE));
					}
					associatedTx = null;
					throw bsExc;
				} catch (RuntimeException runEx) {
					//just sign and rethrow exception
					associatedTx = null;
					throw runEx;
				}
			}
		}

		// A null transaction stops here, after the checks, without registering a synchronization
		// or setting the stateful flag.
		if (associatedTx == null){
			return;
		}

		//only one local transaction resource can take part in a transaction,
		//otherwise the enlistment of this stateful component is declined
		if (hasMoreThanOneLocalResource()){
			BaseSystemException bsExc = new BaseSystemException(
					"connector_0207", new String[] {componentName, applicationName});
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("enlistAllStateful()", null,
						null, ERROR_STATE), bsExc);
			}
			associatedTx = null;
			throw bsExc;
		}

		//afterCompletion resets the transaction reference and the stateful enlistment flag
		associatedTx.registerSynchronizationWithoutStatusChecks(this);
		this.inStatefulEnlistment = true;

		for (HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
		wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()) {
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			wrapper.setDelisted(false);
			if (mcHandler != null){	
				try {	
					if (mcHandler.isLocalTxSupport()) {
						MCEventHandler transactionMCHandler = (MCEventHandler) associatedTx.getLocalResource();
						if (transactionMCHandler != mcHandler) {
							if (transactionMCHandler == null) {
								associatedTx.enlistLocalResource(mcHandler);
								mcHandler.registerSynchronization(associatedTx);
							} else if (transactionMCHandler != mcHandler){
								transactionMCHandler.associateHandleWrapper(wrapper);
							}
						}
					} else if (mcHandler.isOptimizedTxSupport()) {
						MCEventHandler transactionOptimizedMCHandler = getSharedOptimizedTxEventHandler(associatedTx, mcHandler);
						if (transactionOptimizedMCHandler != mcHandler) {
							if (transactionOptimizedMCHandler == null) {
								@SuppressWarnings("unchecked")
								List<MCEventHandler> optimizedTxMCList
									= (List<MCEventHandler>) associatedTx.getAssociatedObjectWithTransaction(ResourceSetImpl.OPTIMIZED_TX_MC_LIST_KEY);
								if (optimizedTxMCList == null) {
									optimizedTxMCList = new ArrayList<MCEventHandler>();
									associatedTx.associateObjectWithTransaction(ResourceSetImpl.OPTIMIZED_TX_MC_LIST_KEY,
											optimizedTxMCList);
								}
								optimizedTxMCList.add(mcHandler);
								mcHandler.registerSynchronization(associatedTx);
							} else {
								transactionOptimizedMCHandler.associateHandleWrapper(wrapper);
							}
						}
					} else if (!associatedTx.getXAResourceConnections().contains(mcHandler)){
						MCEventHandler transactionXaMCHandler = getSharedXaEventHandler(associatedTx, mcHandler);
						if (transactionXaMCHandler != mcHandler) {
							if (transactionXaMCHandler == null) {
								mcHandler.enlistXAResourceIntoTransaction(associatedTx);
								associatedTx.getXAResourceConnections().add(mcHandler);
								mcHandler.registerSynchronization(associatedTx);
							} else if (transactionXaMCHandler != mcHandler){
								transactionXaMCHandler.associateHandleWrapper(wrapper);
							}
						}
					}
				} catch (ResourceException resEx) {
					BaseSystemException bsExc = new BaseSystemException(
							"connector_0201", new String[] {componentName, applicationName}, resEx);
					if (location.beLogged(severityDebug)){
						location.traceThrowableT(severityDebug, toString("enlistAllStateful()",
								wrapper.toString(), null, ERROR_STATE | SHOW_HANDLE_WRAPPERS | SHOW_TRANSACTION_STATE), bsExc);
					}
					associatedTx = null;
					throw bsExc;
				} catch (SystemException sysEx){
					//just sign and rethrow exception
					associatedTx = null;
					throw sysEx;
				} catch (RollbackException rollEx){
					//just sign and rethrow exception
					associatedTx = null;
					throw rollEx;
				} catch (RuntimeException runEx) {
					//just sign and rethrow exception
					associatedTx = null;
					throw runEx;
				}
			}
		} //for

		sendTransactionStartedEvent();

		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("enlistAllStateful()", null,
					null, SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
		}
	} //enlistAllStateful()
	
	public void delistAllStateful(int flag) throws SystemException {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("delistAllStateful()", String.valueOf(flag),
					null, DEBUG_INFO));
		}
		// This does not dissociate handles or clear associatedTx; it only traces. Resources stay
		// enlisted until the transaction completes.
		if (associatedTx == null){
			return;
		}
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("delistAllStateful()", null,
					associatedTx.toString(), CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
		}
		//the transaction reference is kept here; it is reset in afterCompletion
	} //delistAllStateful()
	
	/**
	 * Called by the transaction for the synchronization registered in enlistAllStateful. The
	 * completion status is ignored.
	 */
	public void afterCompletion(int arg0) {
		associatedTx = null;
		inStatefulEnlistment = false;
	} //afterCompletion
	
	/**
	 * Nothing to be done by current implementation of ResourceSet. All operations are placed in
	 * afterCompletion.
	 */
	public void beforeCompletion() {
	}
	
	/**
	 * Checks whether associated MCEventHandlers support local transactions.
	 *
	 * @return true if this object contais any MCEventHandler which supports
	 *         local transactions, false otherwise.
	 */
	private boolean hasLocalResources() {
		for (HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
		wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()) {
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			if (mcHandler != null){
				if (mcHandler.isLocalTxSupport()) {
					return true;
				}
			}
		}
		return false;
	} //hasLocalResources
	
	/**
	 * Checks if handle wrappers contain different local TX support MCs. The first found
	 * is remembered for comparison with the others.
	 */
	private boolean hasMoreThanOneLocalResource() {
		// Counts distinct handlers, not wrappers. Several wrappers sharing one local handler give
		// false. Two different local handlers give true.
		MCEventHandler firstLocalResource = null;
		for (HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
		wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()){
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			if (mcHandler != null){
				if (mcHandler.isLocalTxSupport()) {
					if (firstLocalResource == null){
						firstLocalResource = mcHandler;
					} else if (firstLocalResource != mcHandler){
						return true;
					}
				}
			}
		}
		return false;
	} //hasMoreThanOneLocalResource
	
	/**
	 * Checks whether the handleWrappers list is empty or not.
	 *
	 * @return  true if list is empty
	 */
	public boolean isEmpty() {
		return handleWrappers.isEmpty();
	} //isEmpty()
	
	/**
	 * Returns HandleWrapper associated to the given handle, null if none.
	 */
	public HandleWrapper getHandleWrapperWithHandle(Object handle) {
		Object wrappedHandlerElem = null;
		boolean wrapperNotFound = true;
		HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
		// Handles are compared by identity, not equals. Returns null when no wrapper holds the
		// handle.
		while (wrapper != null && wrapperNotFound) {
			wrappedHandlerElem = wrapper.getHandle();
			if (wrappedHandlerElem == handle){
				wrapperNotFound = false;
			} else {
				wrapper = (HandleWrapper) wrapper.getNext();
			}
		}//while
		if (location.beLogged(severityDebug)){
			// handle.toString() is called only while debug tracing is on, so a null handle fails
			// only then.
			location.logT(severityDebug, toString("getHandleWrapperWithHandle()",
					handle.toString(), Log.objectToString(wrapper), DEBUG_INFO));
		}
		return wrapper;
	}//getHandleWrapperWithHandle
	
	/**
	 * Cleans up the ResourceSet. An alive transaction is delisted and
	 * rolled back, then the handles of all associated MCEventHandlers are
	 * cleared. Errors are only traced.
	 */
	public void clear() {
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("clear()", null,
					null, DEBUG_INFO));
		}
		try {
			// An alive transaction is first detached through delistAll and then rolled back. If
			// delistAll throws, the rollback and the clearing of handles below are skipped, and
			// the exception is only traced.
			if ((associatedTx != null) && associatedTx.isAlive()) {
				//call delistAll and rollback the transaction; delistAll clears associatedTx
				TransactionExtension tx = associatedTx;
				delistAll(XAResource.TMFAIL);
				tx.rollback();
			} 
			// This call is for clearing local connections
			for (HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
			wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()) {
				MCEventHandler mcHandler = wrapper.getMcEventHandler();
				if (mcHandler != null) {
					mcHandler.clearHandles();
				}
			} //for
		} catch (Exception exc) {
			if (location.beLogged(severityDebug)){
				location.traceThrowableT(severityDebug, toString("clear()",
						null, null, ERROR_STATE), exc);
			}
		}

		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("clear()",
					null, null, SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
		}
	} //clear()
	
	/**
	 * Adds SharedTransactionListener implementation interested in Shared Transaction events
	 * called when transaction is started and/or closed.
	 *
	 * @param key - a key that could be used to access the listener interface
	 * @param listener that should be notified when an event connected with a shared transaction appears.
	 */
	public void addSharedTransactionListener(Object key, SharedTransactionListener listener){
		// The listener table is created lazily. A second put with the same key replaces the
		// earlier listener.
		if (this.sharedEventListeners == null){
			sharedEventListeners = new Hashtable<Object, SharedTransactionListener>();
		}
		sharedEventListeners.put(key, listener);
	}//addSharedTransactionListener
	
	/**
	 * Searches for a SharedTransactionListener interested in Shared Transaction events
	 * called when transaction is started and/or closed.
	 *
	 * @param key - a key that should be used to access the listener interface
	 */
	public SharedTransactionListener getSharedTransactionListener(Object key){
		if (sharedEventListeners == null){
			return null;
		}
		return (SharedTransactionListener) sharedEventListeners.get(key);
	}//getSharedTransactionListener
	
	/**
	 * Notifies all registered SharedTransactionListeners that this ResourceSet is closed.
	 */
	public void destroy(){
		sendCloseEvent();
	}//destroy
	
	/*
	 * Clears the handles of all associated MCEventHandlers, working on a copy
	 * of the handle wrappers list. Unclosed connections are only traced.
	 */
	public void clearStateless() throws ResourceException{
		boolean okStatus = true;
		// The loop walks a clone of the list, so clearHandles can change the live handleWrappers
		// list without disturbing the iteration.
		ConcurrentBaseDoublyLinkedList handleWrappersCopy
			= (ConcurrentBaseDoublyLinkedList) handleWrappers.clone();
		for (HandleWrapper wrapper = (HandleWrapper) handleWrappersCopy.getFirstItem();
		wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()){
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			if (mcHandler != null){
				boolean clearResult = mcHandler.clearHandles();
				// The result is AND-ed, so a single handler reporting unclosed connections makes
				// the whole result false. Every handler is still cleared.
				okStatus = okStatus && clearResult;
			}
		}
		if (!okStatus && location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("clearStateless()",
					"Unclosed connections will be invalidated from the server, so they cannot be used.",
					null, ERROR_STATE | SHOW_USAGE));
		}
		if (location.beLogged(severityDebug)){
			location.logT(severityDebug, toString("clearStateless()",
					null, null, SHOW_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS));
		}
	}//clearStateless()
	
	/*
	 * Dissociates the dissociatable handles of all associated MCEventHandlers
	 * from the stateful component. Unclosed connections are traced as a warning.
	 */
	public void clearStateful() throws ResourceException{
		boolean okStatus = true;
		for (HandleWrapper wrapper = (HandleWrapper) handleWrappers.getFirstItem();
		wrapper != null; wrapper = (HandleWrapper) wrapper.getNext()){
			MCEventHandler mcHandler = wrapper.getMcEventHandler();
			if (mcHandler != null){
				// Unlike clearStateless, this walks the live list, not a copy.
				boolean dissociateResult = mcHandler.dissociateDissociatableHandles();
				okStatus = okStatus && dissociateResult;
			}
		}
		if (!okStatus){
			if (location.beLogged(severityWarning)){
				location.logT(severityWarning, toString("clearStateful()",
						"There are unclosed connections after exiting \""  + methodName + "\"",
						null, SHOW_USAGE));
			}
			if (location.beLogged(severityDebug)){
				location.logT(severityDebug, toString("clearStateful()",
						null, null, SHOW_HANDLE_WRAPPERS));
			}
		}
	}//clearStateful
	
	/**
	 * Returns the String representation of current object instance for tracing.
	 * The mode flags select which parts of the state are shown.
	 *
	 * @return  the string representation of this object instance
	 */
	public String toString(String methodSignature, String parameters, String returnValue,
			int mode){
		StringBuffer result = new StringBuffer();
		
		// The first matching mode flag in this chain decides the format; later flags are ignored.
		// For example, CHANGE_TRANSACTION_STATE | SHOW_HANDLE_WRAPPERS takes the
		// transaction-change branch, which prints the wrappers itself.
		result. append(">>> ").append(super.toString()).append(".").append(methodSignature).append(" --> ");
		
		if ((mode & SHOW_ALL_CURRENT_STATE) != 0) {
			if (associatedTx == null) {
				result.append("not associated to any transaction");
			} else {
				result.append(associatedTx.toString());
			}
			result.append("(" + isolationLevel + ")" + " << ");
			if (handleWrappers == null){
				result.append("{}");
			} else {
				result.append("{");
				for (NextItem temp = handleWrappers.getFirstItem();
				temp != null; temp = temp.getNext()){
					result.append(temp + ", ");
				}
				result.append("}");
			}
			result.append(" : '").append(componentName).append("' component in '").append(
					applicationName).append("' application").toString();
		} else if ((mode & SHOW_TRANSACTION_STATE) != 0) {
			if ((mode & ERROR_STATE) != 0) {
				result.append("Error occurred. ");
			}
			if (associatedTx == null) {
				result.append("not associated to any transaction");
			} else {
				result.append(associatedTx.toString());
			}
			if ((mode & SHOW_HANDLE_WRAPPERS) != 0) {
				result.append(" << ");
				if (handleWrappers == null) {
					result.append("{}");
				} else {
					result.append("{");
					for (NextItem temp = handleWrappers.getFirstItem();
					temp != null; temp = temp.getNext()) {
						result.append(temp + ", ");
					}
					result.append("}");
				}
			}
		} else if ((mode & CHANGE_TRANSACTION_STATE) != 0) {
			if (associatedTx == null){
				result.append("not associated to any transaction");
			} else {
				result.append(associatedTx.toString());
			}
			result.append(" -> ");
			if (parameters == null){
				result.append("not associated to any transaction");
			} else {
				result.append(parameters);
			}
			if ((mode & SHOW_HANDLE_WRAPPERS) != 0) {
				result.append(" << ");
				if (handleWrappers == null) {
					result.append("{}");
				} else {
					result.append("{");
					for (NextItem temp = handleWrappers.getFirstItem();
					temp != null; temp = temp.getNext()) {
						result.append(temp + ", ");
					}
					result.append("}");
				}
			}
		} else if ((mode & SHOW_HANDLE_WRAPPERS) != 0) {
			if ((mode & ERROR_STATE) != 0) {
				result.append("Error occurred. ");
			}
			if (handleWrappers == null) {
				result.append("{}");
			} else {
				result.append("{");
				for (NextItem temp = handleWrappers.getFirstItem();
				temp != null; temp = temp.getNext()) {
					result.append(temp + ", ");
				}
				result.append("}");
			}
		} else if ((mode & CHANGE_GIVEN_STATE) != 0) {
			if (returnValue == null){
				result.append("not initialized");
			} else {
				result.append(returnValue);
			}
			result.append(" -> ");
			if (parameters == null){
				result.append("not initialized");
			} else {
				result.append(parameters);
			}
		} else if ((mode & ADD_WITH_OUT_ENLIST) != 0) {
			if ((mode & ERROR_STATE) != 0) {
				result.append("Error occurred while adding without enlist ");
				if (parameters != null){
					result.append(parameters);
				} else {
					result.append(" unspecified HandleWrapper");
				}
				if ((mode & SHOW_USAGE) != 0) {
					result.append(" : '").append(
						componentName).append(
						"' component in '").append(
						applicationName).append("' application");
				}
				return result.toString();
			}
			if (associatedTx != null) {
				result.append("{").append(associatedTx.toString());
			} else {
				result.append("{").append("not associated to any transaction");
			}
			result.append("} <-X- ").append(parameters);
			if (handleWrappers == null) {
				result.append(" -{-> }");
			} else {
				result.append(" -{-> ");
				for (NextItem temp = handleWrappers.getFirstItem();
				temp != null; temp = temp.getNext()) {
					result.append(temp + ", ");
				}
				result.append("}");
			}
		} else if ((mode & ADD_AND_ENLIST) != 0) {
			if ((mode & ERROR_STATE) != 0) {
				result.append("Error occurred while adding and enlisting ");
				if (parameters != null){
					result.append(parameters);
				} else {
					result.append(" unspecified HandleWrapper");
				}
				if ((mode & SHOW_USAGE) != 0) {
					result.append(" : '").append(
						componentName).append(
						"' component in '").append(
						applicationName).append("' application");
				}
				return result.toString();
			}
			if (associatedTx != null) {
				result.append("{").append(associatedTx.toString()).append(" <-}- ");
			}
			result.append(parameters);
			if (handleWrappers == null) {
				result.append(" -{-> }");
			} else {
				result.append(" -{-> ");
				for (NextItem temp = handleWrappers.getFirstItem();
				temp != null; temp = temp.getNext()) {
					result.append(temp + ", ");
				}
				result.append("}");
			}
		} else if ((mode & ENLIST_ONLY) != 0) {
			if ((mode & ERROR_STATE) != 0) {
				result.append("Error occurred while enlist ");
				if (parameters != null){
					result.append(parameters);
				} else {
					result.append(" unspecified HandleWrapper");
				}
				if ((mode & SHOW_USAGE) != 0) {
					result.append(" : '").append(
						componentName).append(
						"' component in '").append(
						applicationName).append("' application");
				}
				return result.toString();
			}
			if (associatedTx != null) {
				result.append("{").append(associatedTx.toString()).append(" <-}- ").append(parameters);
			} else {
				result.append("{").append("not associated to any transaction").append("} <-X- ")
					.append(parameters);
				result.append(" {");
				for (NextItem temp = handleWrappers.getFirstItem();
				temp != null; temp = temp.getNext()) {
					// This compares strings by reference. The wrapper is marked "not enlisted"
					// only when the same string object was passed in as parameters.
					if (temp.toString() == parameters) {
						result.append(temp).append("(not enlisted)").append(", ");
					} else {
						result.append(temp).append(", ");
					}
				}
				result.append("}");
			}
		} else if ((mode & REMOVE) != 0) {
			if ((mode & ERROR_STATE) != 0) {
				result.append("Error occurred while removing ");
				if (parameters != null){
					result.append(parameters);
				} else {
					result.append(" unspecified HandleWrapper");
				}
				if ((mode & SHOW_USAGE) != 0) {
					result.append(" : '").append(
						componentName).append(
						"' component in '").append(
						applicationName).append("' application");
				}
				return result.toString();
			}
			if (associatedTx != null) {
				result.append("{").append(associatedTx.toString()).append(" -}-> ");
			} else {
				result.append("{").append("not associated to any transaction").append("} -X-> ");
			}
			result.append(parameters).append("(").append(returnValue).append(")")
				.append(" <-{- ");
			for (NextItem temp = handleWrappers.getFirstItem();
			temp != null; temp = temp.getNext()) {
				if (temp.toString() != parameters) {
					result.append(temp).append(", ");
				}
			}
			result.append("}");
		} else if ((mode & DEBUG_INFO) != 0) {
			result.append(parameters).append(" -> ").append(returnValue);
		} else if ((mode & SHOW_USAGE) != 0) {
			if ((mode & ERROR_STATE) != 0) {
				result.append("Error occurred. ");
			}
			result.append(parameters).append(" : '").append(
				componentName).append(
				"' component in '").append(
				applicationName).append("' application");
		}
		return result.toString();
	}//toString
	
	/**
	 * Returns the String representation of current object instance.
	 * It shows what this object contains.
	 *
	 * @return  the string representation of this object instance
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		
		if (associatedTx == null) {
			result.append("not associated to any transaction");
		} else {
			result.append(associatedTx.toString());
		}
		result.append(" << ");
		if (handleWrappers == null){
			result.append("{}");
		} else {
			result.append("{");
			for (NextItem temp = handleWrappers.getFirstItem();
			temp != null; temp = temp.getNext()){
				result.append(temp + ", ");
			}
			result.append("}");
		}
		
		return result.toString();
	} //toString()
	
	public boolean isWebDynpro(){
		return this.isWebDynpro;
	}
	
	public void setWebDynpro(boolean b){
		this.isWebDynpro = b;
	}

	public int getRestrictionsMask() {
		return restrictionsMask;
	}

	public void setRestrictionsMask(int mask) {
		this.restrictionsMask = mask;
	}
	
	public boolean isJndiAccessForbidden(){
		// bit 0x10 of the restrictions mask forbids JNDI access
		return this.isJndiAccessForbidden || ((this.restrictionsMask & 0x10) != 0);
	}

	private void sendTransactionStartedEvent() throws SystemException {
		if (sharedEventListeners != null) {
			Enumeration e = sharedEventListeners.elements();
			while (e.hasMoreElements()) {
				SharedTransactionListener tmpListener = (SharedTransactionListener)e.nextElement();
				try {
					// The first listener that throws stops the notification. Listeners later in
					// the enumeration are not called.
					tmpListener.transactionStarted();
				} catch (Exception exc) {
					String logMessage = "ASJ.conn.000211";
					SimpleLogger.trace(500, location, LogUtil.getDCName(tmpListener),
							LogUtil.getCSNComponent(tmpListener), new Object[]{exc, logMessage,
							"SharedTransactionListener.transactionStarted(), Error: "});

					throw new SystemException(LogUtil.getFailedInComponent(tmpListener)
							+ "TransactionStarted event failed. " + exc);
				}
			}
		}
	}

	private void sendCloseEvent() {
		if (sharedEventListeners != null) {
			Enumeration e = sharedEventListeners.elements();
			while (e.hasMoreElements()) {
				SharedTransactionListener tmpListener = (SharedTransactionListener)e.nextElement();
				try {
					// A failing listener is only traced, and the remaining listeners are still
					// closed.
					tmpListener.close();
				} catch (Exception exc) {
					String logMessage = "ASJ.conn.000212";
					SimpleLogger.trace(500, location, LogUtil.getDCName(tmpListener),
							LogUtil.getCSNComponent(tmpListener), new Object[]{exc, logMessage,
							"SharedTransactionListener.close(), Error: "});
				}
			}
		}
	}
} //class ResourceSet
