/*
 * Forwards the AuthorizationServiceInterface methods either to an implementation in the same
 * process or over a P4 call, chosen by the inherited isLocal flag. In-process, object arguments
 * pass through replicate streams and broker.narrow, and the delegate from p4remote is called
 * directly, or by reflection when it cannot be cast to the interface. Object results and checked
 * exceptions then go through p4_replicate. Remotely, p4_newCall takes the method's index in
 * operations, arguments are written in parameter order, the result is read back, and p4_done plus
 * releaseInputStream close the call. The class$ fields cache Class objects resolved on first use.
 */
package com.brabelia.platform.security.api.service;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.io.ObjectInput;
import com.brabelia.platform.vm.controller.VMControllerID;
import java.util.Date;
import com.brabelia.common.queue.WorkerPoolStats;
import java.util.Collection;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.AuthorizationPolicy;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
import com.brabelia.platform.security.api.SessionToken;
import java.util.Map;
import com.brabelia.platform.security.api.AuthorizationResourceResolverPool;
import com.brabelia.platform.security.api.AuthorizationRealm;
import java.util.List;
import java.util.Set;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.platform.security.api.BrabeLiaPrincipalName;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import java.io.DataOutput;
import com.brabelia.platform.admin.apiimpl.PermissionDataNodeImpl;

/**
 * Extends StubImpl, which supplies isLocal, p4remote, broker and the p4_* helpers used in every
 * method below. It declares no instance fields of its own, so each call keeps its streams, call
 * handle and argument arrays in locals. The only state shared between calls is the inherited state
 * and the static class$ cache further down.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {

    /**
     * Signature strings of the forwarded operations, in the order the remote paths number them.
     * The integer each method passes to p4_newCall is the index of its own entry here, from 0 for
     * init to 46 for executeTransaction. Overloads such as the two checkAccess forms differ only
     * in their parameter lists, so each string spells out the full parameter types. Inserting,
     * removing or reordering an entry means renumbering the matching p4_newCall arguments so the
     * two stay in step.
     */
    private final static String[] operations = 
	{ 
		"init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)", 
        "isAlive()", 
        "suspend()", 
        "resume()",
        "getProperties()", 
        "getID()", 
        "getServiceType()", 
        "getCurrentState()", 
        "getStateChangeTime()", 
        "die()", 
        "dieNow()",
        "getStartTime()", 
        "getVMID()", 
        "getHostname()", 
        "getQueueStatistics(java.lang.String)", 
        "getQueueStatistics()", 
        "checkAccess(com.brabelia.platform.security.api.SessionToken,java.lang.String,java.util.Collection)", 
        "checkAccess(com.brabelia.platform.security.api.SessionToken,java.lang.String,com.brabelia.platform.security.api.AuthorizationPermission)", 
        "getPolicy(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationPolicyID)", 
        "getMetaBaseNodes()", 
        "getResourceResolverPool()", 
        "getAccessibleResources(com.brabelia.platform.security.api.SessionToken,java.lang.String,java.util.Collection)", 
        "getInaccessibleResources(com.brabelia.platform.security.api.SessionToken,java.lang.String,java.util.Collection)", 
        "getGroupEntitlements(com.brabelia.platform.security.api.AuthorizationRealm,java.util.Collection)", 
        "getGroupEntitlements(com.brabelia.platform.security.api.AuthorizationRealm,java.lang.String)", 
        "getElementEntitlements(com.brabelia.platform.security.api.AuthorizationRealm,java.lang.String)", 
        "getElementEntitlements(com.brabelia.platform.security.api.AuthorizationRealm,java.util.Collection)", 
        "removePrincipalFromCache(java.lang.String)", 
        "getRealmNames(com.brabelia.platform.security.api.SessionToken)", 
        "containsPolicy(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationPolicyID)", 
        "findAllPolicyIDs(com.brabelia.platform.security.api.SessionToken)", 
        "findPolicyIDs(com.brabelia.platform.security.api.SessionToken,java.util.Collection)", 
        "getPolicies(com.brabelia.platform.security.api.SessionToken,java.util.Collection)", 
        "isCallerInRole(com.brabelia.platform.security.api.SessionToken,java.util.Set)", 
        "isCallerInRole(com.brabelia.platform.security.api.SessionToken,java.lang.String)", 
        "getRoleDescriptions(com.brabelia.platform.security.api.SessionToken)", 
        "getPrincipalsForRole(com.brabelia.platform.security.api.SessionToken,java.lang.String)", 
        "getRoleNamesForPrincipal(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.BrabeLiaPrincipalName,boolean)", 
        "getUserActionsForResources(com.brabelia.platform.security.api.SessionToken,java.util.Collection)", 
        "removePrincipalFromAllPolicies(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.BrabeLiaPrincipalName)", 
        "getPolicyIDsWithPermissionsInRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm)", 
        "getPolicyIDsInRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm)", 
        "getPoliciesInRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm)", 
        "getPolicyIDsInPartialRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm)", 
        "getPolicIDsForResourceInRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm,java.lang.String)", 
        "fillPermissionNodeTree(com.brabelia.platform.admin.apiimpl.PermissionDataNodeImpl,com.brabelia.platform.security.api.AuthorizationPolicyID)", 
        "executeTransaction(com.brabelia.platform.security.api.SessionToken,java.util.List)",      
	};

    /**
     * Hands out the static table itself, not a new array, so every caller sees the same instance
     * in the order defined above.
     */
    public String[] p4_getOperations() {
        return operations;
    }
    
    /**
     * Each class$ field caches one Class and starts as null. Every use site reads it through field
     * == null ? (field = class$(name)) : field, so the lookup by name runs on first use and later
     * calls reuse the stored Class. A field is filled only by the first method that needs it.
     */
    static Class class$com$brabelia$platform$service$api$ServiceID;
    static Class class$java$util$Properties;
    static Class class$com$brabelia$platform$service$api$ServiceBusInterface;
    /**
     * Read by the final catch of nearly every remote path, which tests a caught exception with
     * isAssignableFrom against this class. fillPermissionNodeTree and executeTransaction use
     * RuntimeException.class instead.
     */
    static Class class$java$lang$RuntimeException;
    /**
     * String is used as a parameter type in reflective lookups and as a narrowing target for
     * String results. String arguments themselves are handed over without replication throughout.
     */
    static Class class$java$lang$String;
    static Class class$java$util$Date;
    static Class class$com$brabelia$platform$vm$controller$VMControllerID;
    static Class class$com$brabelia$common$queue$WorkerPoolStats;
    static Class class$java$util$Collection;
    /**
     * SessionToken is the first parameter of most security operations. This field is used to
     * narrow replicated tokens and, in reflective calls, is itself replicated to serve as the
     * first parameter type.
     */
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$com$brabelia$platform$security$api$AuthorizationPermission;
    static Class class$com$brabelia$platform$security$api$AuthorizationPolicyID;
    static Class class$com$brabelia$platform$security$api$AuthorizationPolicy;
    static Class class$java$util$Map;
    static Class class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool;
    static Class class$com$brabelia$platform$security$api$AuthorizationRealm;
    static Class class$java$util$List;
    static Class class$java$util$Set;
    static Class class$com$brabelia$platform$security$api$BrabeLiaPrincipalName;
    static Class class$com$brabelia$platform$admin$apiimpl$PermissionDataNodeImpl;
    	/**
    	 * Forwards init with a ServiceID, Properties and a ServiceBusInterface, and returns
    	 * nothing. In-process all three arguments are replicated and narrowed before the delegate
    	 * sees them. Remotely they are written as objects for operation 0. Every path in the local
    	 * block ends in a return or a throw, so it never continues into the remote code after it.
    	 */
    	public void init(ServiceID ivID, Properties ivProperties, ServiceBusInterface ivServiceBus) throws ServiceException, RemoteException {
		// isLocal decides between calling the implementation object in this process and sending a
		// P4 call. The flag is inherited, so one stub instance always takes the same branch for as
		// long as the flag keeps its value.
		if (isLocal) {
			// Without a registered remote object there is no delegate, so the local path fails at
			// once. NoSuchObjectException is a java.rmi RemoteException subclass, so callers
			// handling RemoteException also handle this case.
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			// delegate() yields the implementation typed only as Remote. The cast on the next line
			// is the test that decides between the direct call and the reflective one.
			Remote r = p4remote.delegate();
			try {
				// The cast fails with ClassCastException when the delegate is not an
				// AuthorizationServiceInterface as this class sees that type. That exception
				// routes control to the reflective branch below instead of failing the call.
				ServiceInterface service = (com.brabelia.platform.security.api.service.AuthorizationServiceInterface)r;
				// A fresh pair of replicate streams is created for each call and used for all
				// three arguments. The input stream is built from the output stream, so the two
				// form one channel.
				ReplicateOutputStream output = p4_getReplicateOutput();
				ReplicateInputStream input = p4_getReplicateInput(output);
				// Arguments are replicated and narrowed left to right, ID, properties, then
				// service bus, each against its declared Class. A narrowing result of the wrong
				// type also raises ClassCastException and therefore falls back to reflection.
				service.init(
						(com.brabelia.platform.service.api.ServiceID)broker.narrow(
								p4_replicateWithStreams(input, output, ivID), 
								class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID), 
						(java.util.Properties)broker.narrow(
								p4_replicateWithStreams(input, output, ivProperties), 
								class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties), 
						(com.brabelia.platform.service.api.ServiceBusInterface)broker.narrow(
								p4_replicateWithStreams(input, output, ivServiceBus), 
								class$com$brabelia$platform$service$api$ServiceBusInterface == null ? (class$com$brabelia$platform$service$api$ServiceBusInterface = class$("com.brabelia.platform.service.api.ServiceBusInterface")) : class$com$brabelia$platform$service$api$ServiceBusInterface)
						);   
				// This return is required. Without it, a successful local init would leave the
				// try, reach the end of the local block and send the same init again as P4
				// operation 0.
				return;
			} catch (ClassCastException cce) {

				// The reflective branch opens its own stream pair, because the pair declared
				// inside the try is out of scope in this handler.
				ReplicateOutputStream output = p4_getReplicateOutput();
				ReplicateInputStream input = p4_getReplicateInput(output);
				// Arguments in parameter order. This array and argTypes must stay index-aligned
				// for p4_invokeReflect to find init(ServiceID, Properties, ServiceBusInterface).
				Object[] args = 
				{
						p4_replicateWithStreams(input, output, ivID),
						p4_replicateWithStreams(input, output, ivProperties),
						p4_replicateWithStreams(input, output, ivServiceBus) 
				}; 
				// The parameter types go through the same replicate streams as the arguments. The
				// lookup therefore uses the Class objects returned by replication, not the ones
				// this stub resolved itself.
				Class[] argTypes = 
				{ 
						(Class)p4_replicateWithStreams(input, output, class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID), 
						(Class)p4_replicateWithStreams(input, output, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties), 
						(Class)p4_replicateWithStreams(input, output, class$com$brabelia$platform$service$api$ServiceBusInterface == null ? (class$com$brabelia$platform$service$api$ServiceBusInterface = class$("com.brabelia.platform.service.api.ServiceBusInterface")) : class$com$brabelia$platform$service$api$ServiceBusInterface),                                 
				};
				// Only the three reflection failures are caught here. The first two mean the
				// method could not be reached; the third means the delegate's init itself threw.
				try {
					// Returns for the same reason as the direct path: falling out of the local
					// block would trigger the remote call as well.
					p4_invokeReflect(r, "init", args, argTypes);
					return;
				} catch (NoSuchMethodException nsme) {
					// A missing or inaccessible init on the delegate is not treated as a service
					// error. Each failure kind passes its own string to getException, which builds
					// the P4RuntimeException thrown here.
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					// getTargetException unwraps what init itself threw, and the result is passed
					// through p4_replicate and then sorted by type. Example: a ServiceException
					// from the delegate matches the first test and reaches the caller as a
					// ServiceException. An IllegalStateException matches neither test and is
					// wrapped in a P4RuntimeException, even though it is unchecked.
					Throwable exc = (Throwable)p4_replicate(ite.getTargetException());
					if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) 
						throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
					if (exc instanceof java.rmi.RemoteException) 
						throw (java.rmi.RemoteException)exc;
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
				}


			} catch (RuntimeException re) {
				// These handlers see only exceptions from the direct attempt. An exception thrown
				// inside the ClassCastException handler leaves the try without passing through its
				// sibling catch clauses, so failures on the reflective path are not logged here.
				broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// Runtime exceptions are logged at the broker's debug level and rethrown as the
				// same object, without replication.
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e0, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// Checked exceptions from the direct call are logged, then passed through
				// p4_replicate. The caller receives whatever p4_replicate returns.
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		}
		// Declared outside the try so that the finally block can reach it after any exit.
		Call ivCall = null;
		try {
			// 0 is init's position in operations, which tells the runtime which signature this
			// call carries.
			ivCall = p4_newCall(0);
			// Arguments are written with writeObject in parameter order. The order must match the
			// signature in operations[0].
			ObjectOutput stream = ivCall.getOutputStream();
			stream.writeObject(ivID);
			stream.writeObject(ivProperties);
			stream.writeObject(ivServiceBus);
			// Exceptions raised while the call is sent or answered are sorted by the catch clauses
			// below.
			p4_invoke(ivCall);
			// init returns void, so the result stream is fetched but nothing is read from it.
			ivCall.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
			// Declared exceptions pass through untouched on the remote path. Unlike the local
			// path, there is no logging and no replication here.
			throw e0;
		} catch (java.rmi.RemoteException r) {
			throw r;  
		} catch (Exception e) {
			// Anything else is tested against RuntimeException by its class. An unchecked
			// exception such as a NullPointerException is rethrown unchanged. A checked one such
			// as an IOException from writeObject becomes a P4RuntimeException, because init does
			// not declare it.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
				throw (RuntimeException)e;
			throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// Runs on every exit from the try, normal or exceptional. p4_done is called on the
			// call, then its input stream is released.
			p4_done(ivCall);
			ivCall.releaseInputStream();
		}
	}

	/**
	 * Reports whether the service is alive. The direct local call returns the primitive as is, the
	 * reflective call returns it boxed as a Boolean, and the remote call sends operation 1 with no
	 * arguments and reads the answer with readBoolean.
	 */
	public boolean isAlive() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			Remote r = p4remote.delegate();
			try {
				// A primitive boolean is returned straight from the delegate, with no replication
				// or narrowing.
				return ((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)r).isAlive();
			} catch (ClassCastException cce) {

				// Empty argument and type arrays select the no-argument isAlive in the reflective
				// lookup.
				Object[] args = 
				{
				};
				Class[] argTypes = 
				{
				};
				try {
					Object retVal = p4_invokeReflect(r, "isAlive", args, argTypes);
					// p4_invokeReflect returns Object, so the boolean arrives as a Boolean and is
					// unboxed for the primitive return.
					return ((Boolean)retVal).booleanValue();
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				}
				catch (IllegalAccessException iae) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				}
				catch (InvocationTargetException ite) {
					// isAlive declares only RemoteException, so that is the only type rethrown as
					// itself. Anything else the delegate threw, checked or unchecked, is wrapped.
					Throwable exc = (Throwable)p4_replicate(ite.getTargetException());
					if (exc instanceof java.rmi.RemoteException) 
						throw (java.rmi.RemoteException)exc;
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
				}


			} catch(RuntimeException re) {
				// The log label names the operation, so debug output shows which forwarded call
				// failed.
				broker.log("P4 Call exception: Exception in execute <isAlive>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <isAlive>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// The RemoteException is replicated before it is rethrown, as with init's checked
				// exceptions.
				throw (java.rmi.RemoteException)p4_replicate(re);
			}
		}
		Call ivCall = null;
		try {
			// 1 is isAlive's index in operations.
			ivCall = p4_newCall(1);
			// The output stream is requested even though there is nothing to write, the same
			// sequence every parameterless remote path follows.
			ivCall.getOutputStream();
			p4_invoke(ivCall);
			// Primitive results are read with DataInput methods and object results with
			// readObject. The reader has to match the declared return type.
			DataInput dataInput = (DataInput)ivCall.getResultStream();
			return dataInput.readBoolean();
		} catch (java.rmi.RemoteException r) {
			throw r;  
		} catch (Exception e) {
			// Same runtime-or-wrap decision as in init. For isAlive a checked IOException from
			// reading the reply is the usual case to be wrapped.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
				throw (RuntimeException)e;
			throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// Cleanup runs on success and on failure alike.
			p4_done(ivCall);
			ivCall.releaseInputStream();
		}
	}

	/**
	 * Suspends the service, with no arguments and no result. Locally it calls the delegate
	 * directly or by reflection, and the return after the local block keeps it from also sending
	 * operation 2. Remotely it sends operation 2 and fetches the reply stream without reading it.
	 */
	public void suspend() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			// The delegate is fetched once and used by both the direct and the reflective attempt.
			Remote r = p4remote.delegate();
			try {
				((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)r).suspend();   
			} catch (ClassCastException cce) {

				// Zero-length argument and type arrays match the parameterless suspend.
				Object[] args = 
				{
				};
				Class[] argTypes = 
				{
				};
				try {
					// There is no result to return, so a successful reflective call continues to
					// the return after the local block.
					p4_invokeReflect(r, "suspend", args, argTypes);

				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					// ServiceException is tested before RemoteException, following the order of
					// the throws clause. The first matching test decides.
					Throwable exc = (Throwable)p4_replicate(ite.getTargetException());
					if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) 
						throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
					if (exc instanceof java.rmi.RemoteException) 
						throw (java.rmi.RemoteException)exc;
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
				}


			} catch (RuntimeException re) {
				// Logged and rethrown without replication, as for every runtime exception on the
				// local path.
				broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e0, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}

			// Both local routes end here on success. Without this return, a local suspend would
			// fall through into the remote code and be sent again as operation 2.
			return;
		}

		// Remote path. The call handle is kept outside the try so the finally block can clean it
		// up.
		Call ivCall = null;
		try {
			// 2 is suspend's index in operations.
			ivCall = p4_newCall(2);
			// Nothing is written; the stream is still obtained before invoking.
			ivCall.getOutputStream();
			p4_invoke(ivCall);
			// Fetched and not read, since suspend is void.
			ivCall.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
			throw e0;
		} catch (java.rmi.RemoteException r) {
			throw r;  
		} catch (Exception e) {
			// Unchecked exceptions pass as they are, and checked ones outside the throws clause
			// are wrapped.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
				throw (RuntimeException)e;
			throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// Cleanup after every remote attempt.
			p4_done(ivCall);
			ivCall.releaseInputStream();
		}
	}

	/**
	 * Resume counterpart of suspend, with the same local, reflective and remote steps and the same
	 * exception handling. It takes no arguments, returns nothing and is sent remotely as operation
	 * 3.
	 */
	public void resume() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			// The same delegate object serves the direct cast and, if that fails, the reflective
			// call.
			Remote r = p4remote.delegate();
			try {
				((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)r).resume();
			} catch (ClassCastException cce) {

				Object[] args = 
				{
				};
				Class[] argTypes = 
				{
				};
				try {
					// The reflective call is found by the name resume and an empty parameter list.
					p4_invokeReflect(r, "resume", args, argTypes);

				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					// The exception the delegate threw is unwrapped, replicated and sorted:
					// ServiceException first, then RemoteException, and anything else is wrapped.
					Throwable exc = (Throwable)p4_replicate(ite.getTargetException());
					if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) 
						throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
					if (exc instanceof java.rmi.RemoteException) 
						throw (java.rmi.RemoteException)exc;
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
				}


			} catch (RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e0, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
			// As in suspend, this return keeps a completed local resume from continuing into the
			// remote call below.
			return;
		}
		Call ivCall = null;
		try {
			// 3 is resume's index in operations.
			ivCall = p4_newCall(3);
			ivCall.getOutputStream();
			p4_invoke(ivCall);
			// The reply stream is fetched but not read.
			ivCall.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
			throw e0;
		} catch (java.rmi.RemoteException r) {
			throw r;  
		} catch (Exception e) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
				throw (RuntimeException)e;
			throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(ivCall);
			ivCall.releaseInputStream();
		}
	}

    /**
     * <p>Gets the properties associated with this service.</p>
     * @return Properties service properties.
     * @throws RemoteException if the process of calling this method fails in the interface runtime.
     */
    public Properties getProperties() throws RemoteException {
        // Properties is an object result. Unlike isAlive, the local path passes the delegate's
        // return value through p4_replicate and then broker.narrow against java.util.Properties
        // before the caller gets it.
        if (isLocal) {
            // The null test is reversed compared with init. The work happens inside the if, and
            // the NoSuchObjectException after it is reached only when p4remote is null.
            if (p4remote != null) {
                // The delegate is read once; both the direct cast and the reflective fallback use
                // this reference.
                Remote delegate = p4remote.delegate();
                try {
                    // Two steps on the result: p4_replicate on the delegate's Properties, then
                    // narrowing against the cached Properties class.
                    return (Properties) broker.narrow(
                             p4_replicate(((AuthorizationServiceInterface)delegate).getProperties()), 
                             (class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties)
                           );
                } catch (ClassCastException e) {
                    // Zero-length arrays, equivalent to the empty initialisers in isAlive, for a
                    // parameterless lookup.
                    Object[] params = new Object[0]; 
                    Class[] paramTypes = new Class[0]; 
                    try {
                        // The reflective result goes through the same replicate-and-narrow steps
                        // as the direct one, so both local routes return a value prepared the same
                        // way.
                        return (Properties) broker.narrow(
                                 p4_replicate(p4_invokeReflect(delegate, "getProperties", params, paramTypes)), 
                                 (class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties)
                               );
                    } catch (NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch (InvocationTargetException ex) {
                        // Only RemoteException is declared, so any other exception from the
                        // delegate's getProperties is wrapped in a P4RuntimeException.
                        Throwable t = (Throwable) p4_replicate(ex.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        } else {
                            // else we don't know what to do with it
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                } catch (RuntimeException ex) {
                    // Runtime failures on the direct attempt are logged before being rethrown.
                    broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                } catch (RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    // A checked RemoteException from the direct call is logged and replicated
                    // before being thrown on.
                    throw (RemoteException) p4_replicate(ex);
                }
            }
            // else we have to throw an exception
            throw new NoSuchObjectException("");
        }
        // else we have to make a normal RMI/P4 interaction
        Call call = null;
        try {
            // 4 is getProperties' index in operations.
            call = p4_newCall(4);
            call.getOutputStream();
            p4_invoke(call);
            // Object results are read with readObject. That call can also throw IOException or
            // ClassNotFoundException, both of which end in the catch(Exception) wrap below.
            ObjectInput in = ((ObjectInput)call.getResultStream());
            // The reply holds a single object, the returned Properties.
            Object result = in.readObject();
            // A plain cast covers the usual case. Only when it fails is broker.narrow asked for a
            // Properties built from the received object.
            try {
            return (Properties) result;
            } catch (ClassCastException e) {
                // Narrowing is the fallback for an object that is not already a Properties when it
                // is received.
                return (Properties) broker.narrow(
                             result, 
                             (class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties)
                         );
            }
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            // Runtime exceptions leave as they are; checked ones become P4RuntimeException.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); 
        } finally {
            // Cleanup on every exit from the remote path.
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * <p>Returns the unique ID for this service.</p>
     * @return ServiceID
     * @throws RemoteException if the process of calling this method fails in the interface runtime.
     */
    public ServiceID getID() throws RemoteException {
        // Same shape as getProperties, with ServiceID as the result type and operation 5 on the
        // remote path.
        if (isLocal) {
            if (p4remote != null) {
                Remote delegate = p4remote.delegate();
                try {
                    // The ServiceID class$ field may already have been filled by init. Either way
                    // the first method that needs it resolves it, and every later use shares the
                    // result.
                    return (ServiceID) broker.narrow(
                             p4_replicate(((AuthorizationServiceInterface)delegate).getID()), 
                             (class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID)
                           );
                } catch (ClassCastException e) {
                    Object[] params = new Object[0]; 
                    Class[] paramTypes = new Class[0]; 
                    try {
                        // Reflective route to getID, with its result prepared exactly like the
                        // direct one.
                        return (ServiceID) broker.narrow(
                                 p4_replicate(p4_invokeReflect(delegate, "getID", params, paramTypes)), 
                                 (class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID)
                               );
                    } catch (NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch (InvocationTargetException ex) {
                        // Unwrapped, replicated, and rethrown only if it is a RemoteException.
                        Throwable t = (Throwable) p4_replicate(ex.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        } else {
                            // else we don't know what to do with it
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                } catch (RuntimeException ex) {
                    broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                } catch (RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    // The replicated RemoteException is what the caller sees.
                    throw (RemoteException) p4_replicate(ex);
                }
            }
            // else we have to throw an exception
            throw new NoSuchObjectException("");
        }
        // else we have to make a normal RMI/P4 interaction
        Call call = null;
        try {
            // 5 is getID's index in operations.
            call = p4_newCall(5);
            call.getOutputStream();
            p4_invoke(call);
            ObjectInput in = ((ObjectInput)call.getResultStream());
            Object result = in.readObject();
            try {
            // Cast first, with narrowing on failure, as in getProperties.
            return (ServiceID) result;
            } catch (ClassCastException e) {
                // Fallback narrowing against the ServiceID class.
                return (ServiceID) broker.narrow(
                             result, 
                             (class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID)
                         );
            }
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            // A checked failure while reading the reply, such as ClassNotFoundException, is
            // wrapped here.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); 
        } finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /** 
     * Returns the type of service.
     * @return String service type
     * @throws RemoteException if the process of calling this method fails in the
     * interface runtime.
     */
    public String getServiceType() throws RemoteException {
        // Returns the service type as a String. On the local path neither the direct nor the
        // reflective result is replicated or narrowed. The remote path, operation 6, reads one
        // object, casts it, and narrows against String only if the cast fails.
        if (isLocal) {
            if (p4remote != null) {
                Remote delegate = p4remote.delegate();
                try {
                    // A String result is handed back exactly as the delegate returned it.
                    return ((AuthorizationServiceInterface)delegate).getServiceType();
                } catch (ClassCastException e) {
                    Object[] params = new Object[0]; 
                    Class[] paramTypes = new Class[0]; 
                    try {
                        // The reflective result is cast straight to String, with no replication.
                        return (String)p4_invokeReflect(delegate, "getServiceType", params, paramTypes);
                    } catch (NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch (InvocationTargetException ex) {
                        // Only RemoteException is rethrown as itself; other exceptions from the
                        // delegate are wrapped.
                        Throwable t = (Throwable) p4_replicate(ex.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        } else {
                            // else we don't know what to do with it
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                } catch (RuntimeException ex) {
                    broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                } catch (RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(ex);
                }
            }
            // else we have to throw an exception
            throw new NoSuchObjectException("");
        }
        // else we have to make a normal RMI/P4 interaction
        Call call = null;
        try {
            // 6 is getServiceType's index in operations.
            call = p4_newCall(6);
            call.getOutputStream();
            p4_invoke(call);
            ObjectInput in = ((ObjectInput)call.getResultStream());
            // The reply holds one object, expected to be a String.
            Object result = in.readObject();
            try {
            return (String) result;
            } catch (ClassCastException e) {
                // Narrowing against String is the fallback when the received object is not already
                // a String.
                return (String) broker.narrow(
                             result, 
                             (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)
                         );
            }
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            // The same two-way split as the other remote paths: unchecked passes, checked is
            // wrapped.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); 
        } finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /** 
     * Returns the current state of the service.
     * @return int current state
     * @throws RemoteException if the process of calling this method fails in the
     * interface runtime.
     */
    public int getCurrentState() throws RemoteException {
        // Returns the current state as an int. The direct call yields a primitive, reflection
        // yields an Integer that is unboxed, and the remote call, operation 7, reads the value
        // with readInt.
        if (isLocal) {
            if (p4remote != null) {
                Remote delegate = p4remote.delegate();
                try {
                    // The primitive int needs no replication on the local path.
                    return ((AuthorizationServiceInterface)delegate).getCurrentState();
                } catch (ClassCastException e) {
                    Object[] params = new Object[0]; 
                    Class[] paramTypes = new Class[0]; 
                    try {
                        // The boxed Integer from reflection is unboxed with intValue.
                        return ((Integer)p4_invokeReflect(delegate, "getCurrentState", params, paramTypes)).intValue();
                    } catch (NoSuchMethodException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                    } catch (IllegalAccessException ex) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                    } catch (InvocationTargetException ex) {
                        // The exception from the delegate's getCurrentState is unwrapped and
                        // replicated. It is rethrown as itself only if it is a RemoteException.
                        Throwable t = (Throwable) p4_replicate(ex.getTargetException());
                        if (t instanceof RemoteException) {
                            throw (RemoteException)t;
                        } else {
                            // else we don't know what to do with it
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                } catch (RuntimeException ex) {
                    broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                } catch (RemoteException ex) {
                    broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(ex);
                }
            }
            // else we have to throw an exception
            throw new NoSuchObjectException("");
        }
        // else we have to make a normal RMI/P4 interaction
        Call call = null;
        try {
            // 7 is getCurrentState's index in operations.
            call = p4_newCall(7);
            call.getOutputStream();
            p4_invoke(call);
            // The reply is read as raw data, not as an object.
            DataInput in = ((DataInput)call.getResultStream());
            // readInt matches the int return type. Changing that type would require the matching
            // DataInput reader.
            return in.readInt();
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); 
        } finally {
            // Cleanup for the remote call.
            p4_done(call);
            call.releaseInputStream();
        }
    }

	/**
	 * Returns the time of the last state change as a Date. Local results, direct or reflective,
	 * pass through p4_replicate and broker.narrow against java.util.Date. The remote path sends
	 * operation 8 with no arguments, reads one object, and casts it or narrows it if the cast
	 * fails. Only RemoteException is declared, so any other exception from the delegate is wrapped
	 * in a P4RuntimeException. The finally clause runs p4_done and releaseInputStream after every
	 * remote attempt.
	 */
	public Date getStateChangeTime() throws RemoteException { if (super.isLocal) { if (super.p4remote == null) throw new NoSuchObjectException(""); Remote runObj = super.p4remote.delegate(); try { AuthorizationServiceInterface serverStub = (AuthorizationServiceInterface) runObj; return (Date) super.broker.narrow(p4_replicate(serverStub.getStateChangeTime()), (class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date)); } catch (ClassCastException e) { Object[] toPassArgs = new Object[0]; Class[] argTypes = new Class[0]; try { return (Date) super.broker.narrow(p4_replicate(p4_invokeReflect(runObj, "getStateChangeTime", toPassArgs, argTypes)), (class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date)); } catch (NoSuchMethodException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex); throw innerEx; } catch (IllegalAccessException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex); throw innerEx; } catch (InvocationTargetException ex) { Throwable down = (Throwable) p4_replicate(ex.getTargetException()); if (down instanceof RemoteException) throw (RemoteException) down; P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", down); throw innerEx; } } catch (RuntimeException ex) { super.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw ex; } catch (RemoteException ex) { super.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw (RemoteException) p4_replicate(ex); } } Call call = null; try { call = p4_newCall(8); call.getOutputStream(); p4_invoke(call); ObjectInput ois = (ObjectInput) call.getResultStream(); Object obj = ois.readObject(); try { return (Date) obj; } catch (ClassCastException e) { return (Date) super.broker.narrow(obj, (class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date)); } } catch (RemoteException ex) { throw ex; } catch (Exception ex) { if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex; P4RuntimeException rtex = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); throw rtex; } finally { p4_done(call); call.releaseInputStream(); } }


	/**
	 * Stops the service, with no arguments and no result. A successful direct or reflective local
	 * call returns at once, so it never reaches the remote path. Otherwise operation 9 is sent and
	 * the reply stream is fetched without being read. ServiceException and RemoteException pass as
	 * themselves in both paths; on the local direct path they are logged at debug level and
	 * replicated first.
	 */
	public void die() throws ServiceException, RemoteException { if (super.isLocal) { if (super.p4remote == null) throw new NoSuchObjectException(""); Remote runObj = super.p4remote.delegate(); try { AuthorizationServiceInterface serverStub = (AuthorizationServiceInterface) runObj; serverStub.die(); return; } catch (ClassCastException e) { Object[] toPassArgs = new Object[0]; Class[] argTypes = new Class[0]; try { p4_invokeReflect(runObj, "die", toPassArgs, argTypes);  return; } catch (NoSuchMethodException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex); throw innerEx; } catch (IllegalAccessException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex); throw innerEx; } catch (InvocationTargetException ex) { Throwable down = (Throwable) p4_replicate(ex.getTargetException()); if (down instanceof ServiceException) throw (ServiceException) down; if (down instanceof RemoteException) throw (RemoteException) down; P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", down); throw innerEx; } } catch (RuntimeException ex) { super.broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw ex; } catch (ServiceException ex) { super.broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw (ServiceException) p4_replicate(ex); } catch (RemoteException ex) { super.broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw (RemoteException) p4_replicate(ex); } } Call call = null; try { call = p4_newCall(9); call.getOutputStream(); p4_invoke(call); call.getResultStream(); } catch (ServiceException ex) { throw ex; } catch (RemoteException ex) { throw ex; } catch (Exception ex) { if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex; P4RuntimeException rtex = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); throw rtex; } finally { p4_done(call); call.releaseInputStream(); } }


	/**
	 * Same structure as die for operation 10. Local calls return right after the delegate's
	 * dieNow, and the remote call reads nothing from its reply stream. die and dieNow differ only
	 * in the method name, log label and operation number, so a change to one belongs in the other
	 * as well.
	 */
	public void dieNow() throws ServiceException, RemoteException { if (super.isLocal) { if (super.p4remote == null) throw new NoSuchObjectException(""); Remote runObj = super.p4remote.delegate(); try { AuthorizationServiceInterface serverStub = (AuthorizationServiceInterface) runObj; serverStub.dieNow(); return; } catch (ClassCastException e) { Object[] toPassArgs = new Object[0]; Class[] argTypes = new Class[0]; try { p4_invokeReflect(runObj, "dieNow", toPassArgs, argTypes);  return; } catch (NoSuchMethodException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex); throw innerEx; } catch (IllegalAccessException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex); throw innerEx; } catch (InvocationTargetException ex) { Throwable down = (Throwable) p4_replicate(ex.getTargetException()); if (down instanceof ServiceException) throw (ServiceException) down; if (down instanceof RemoteException) throw (RemoteException) down; P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", down); throw innerEx; } } catch (RuntimeException ex) { super.broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw ex; } catch (ServiceException ex) { super.broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw (ServiceException) p4_replicate(ex); } catch (RemoteException ex) { super.broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw (RemoteException) p4_replicate(ex); } } Call call = null; try { call = p4_newCall(10); call.getOutputStream(); p4_invoke(call); call.getResultStream(); } catch (ServiceException ex) { throw ex; } catch (RemoteException ex) { throw ex; } catch (Exception ex) { if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex; P4RuntimeException rtex = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); throw rtex; } finally { p4_done(call); call.releaseInputStream(); } }


	/**
	 * Returns the start time as a Date through the same steps as getStateChangeTime, using
	 * operation 11. Both methods share the class$java$util$Date field, so whichever runs first
	 * resolves it for the other.
	 */
	public Date getStartTime() throws RemoteException { if (super.isLocal) { if (super.p4remote == null) throw new NoSuchObjectException(""); Remote runObj = super.p4remote.delegate(); try { AuthorizationServiceInterface serverStub = (AuthorizationServiceInterface) runObj; return (Date) super.broker.narrow(p4_replicate(serverStub.getStartTime()), (class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date)); } catch (ClassCastException e) { Object[] toPassArgs = new Object[0]; Class[] argTypes = new Class[0]; try { return (Date) super.broker.narrow(p4_replicate(p4_invokeReflect(runObj, "getStartTime", toPassArgs, argTypes)), (class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date)); } catch (NoSuchMethodException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex); throw innerEx; } catch (IllegalAccessException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex); throw innerEx; } catch (InvocationTargetException ex) { Throwable down = (Throwable) p4_replicate(ex.getTargetException()); if (down instanceof RemoteException) throw (RemoteException) down; P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", down); throw innerEx; } } catch (RuntimeException ex) { super.broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw ex; } catch (RemoteException ex) { super.broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw (RemoteException) p4_replicate(ex); } } Call call = null; try { call = p4_newCall(11); call.getOutputStream(); p4_invoke(call); ObjectInput ois = (ObjectInput) call.getResultStream(); Object obj = ois.readObject(); try { return (Date) obj; } catch (ClassCastException e) { return (Date) super.broker.narrow(obj, (class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date)); } } catch (RemoteException ex) { throw ex; } catch (Exception ex) { if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex; P4RuntimeException rtex = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); throw rtex; } finally { p4_done(call); call.releaseInputStream(); } }


	/**
	 * Returns a VMControllerID from the delegate or from operation 12, replicated and narrowed
	 * locally and cast or narrowed remotely. Unlike the other getters above it also declares
	 * ServiceException. In the reflective path a ServiceException from the delegate is therefore
	 * tested before RemoteException and rethrown as itself, and the remote path lets it pass
	 * without wrapping.
	 */
	public VMControllerID getVMID() throws ServiceException, RemoteException { if (super.isLocal) { if (super.p4remote == null) throw new NoSuchObjectException(""); Remote runObj = super.p4remote.delegate(); try { AuthorizationServiceInterface serverStub = (AuthorizationServiceInterface) runObj; return (VMControllerID) super.broker.narrow(p4_replicate(serverStub.getVMID()), (class$com$brabelia$platform$vm$controller$VMControllerID == null ? (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")) : class$com$brabelia$platform$vm$controller$VMControllerID)); } catch (ClassCastException e) { Object[] toPassArgs = new Object[0]; Class[] argTypes = new Class[0]; try { return (VMControllerID) super.broker.narrow(p4_replicate(p4_invokeReflect(runObj, "getVMID", toPassArgs, argTypes)), (class$com$brabelia$platform$vm$controller$VMControllerID == null ? (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")) : class$com$brabelia$platform$vm$controller$VMControllerID)); } catch (NoSuchMethodException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex); throw innerEx; } catch (IllegalAccessException ex) { P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex); throw innerEx; } catch (InvocationTargetException ex) { Throwable down = (Throwable) p4_replicate(ex.getTargetException()); if (down instanceof ServiceException) throw (ServiceException) down; if (down instanceof RemoteException) throw (RemoteException) down; P4RuntimeException innerEx = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", down); throw innerEx; } } catch (RuntimeException ex) { super.broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw ex; } catch (ServiceException ex) { super.broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw (ServiceException) p4_replicate(ex); } catch (RemoteException ex) { super.broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug); super.broker.log(ex, P4ObjectBroker.debug); throw (RemoteException) p4_replicate(ex); } } Call call = null; try { call = p4_newCall(12); call.getOutputStream(); p4_invoke(call); ObjectInput ois = (ObjectInput) call.getResultStream(); Object obj = ois.readObject(); try { return (VMControllerID) obj; } catch (ClassCastException e) { return (VMControllerID) super.broker.narrow(obj, (class$com$brabelia$platform$vm$controller$VMControllerID == null ? (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")) : class$com$brabelia$platform$vm$controller$VMControllerID)); } } catch (ServiceException ex) { throw ex; } catch (RemoteException ex) { throw ex; } catch (Exception ex) { if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex; P4RuntimeException rtex = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex); throw rtex; } finally { p4_done(call); call.releaseInputStream(); } }

    /**
     * Returns the host name as a String. The whole body sits in a try whose catch hands every
     * Throwable to rethrow$, so exceptions leave unchanged. Locally the String result is returned
     * without replication; remotely operation 13 reads one object, casts it, and narrows if
     * needed.
     */
    public String getHostname()	throws ServiceException, RemoteException {
		// Outer try whose only purpose is the Throwable catch at the end of the method.
		try {
			// Declared up front: the call handle for the remote path, its result, a scratch
			// Object, and the empty argument and type arrays used only by the reflective branch.
			Call _p4_An_Async_Call_ = null;
			String _p4_resultValue_ = null;
			Object _p4_tmp_Object_;
			Object[] _p4_param_ = new Object[0];
			Class[] _p4_param_classes_ = new Class[0];

			// The operation name is held once and used both for the reflective lookup and in the
			// log messages, so the two cannot drift apart.
			String string = "getHostname";
			// From here on the body follows the usual local-or-remote split.
			if(isLocal) {
				if(p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				// The delegate reference is used for the direct cast and for the reflective call.
				java.rmi.Remote implClassPeer = p4remote.delegate();
				try {
					// The String result is returned without replication or narrowing.
					return ((AuthorizationServiceInterface)implClassPeer).getHostname();
				} catch (ClassCastException p4ClCaEx) {
					try {
						// Reflection uses the shared name string and the empty arrays prepared
						// above.
						_p4_tmp_Object_ = p4_invokeReflect(implClassPeer, string, _p4_param_,_p4_param_classes_);
						return ((String)_p4_tmp_Object_);
					} catch (NoSuchMethodException p4NoSuMeEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4NoSuMeEx);
					} catch (IllegalAccessException p4IlAcEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4IlAcEx);
					} catch (InvocationTargetException p4InTaEx) {
						// ServiceException is tested before RemoteException, matching the throws
						// clause. Anything else is wrapped.
						Throwable _p4_real_exception_cause_ = (Throwable)p4_replicate(p4InTaEx.getTargetException());
						if(_p4_real_exception_cause_ instanceof ServiceException)
							throw (ServiceException)_p4_real_exception_cause_;
						if(_p4_real_exception_cause_ instanceof RemoteException)
							throw (RemoteException)_p4_real_exception_cause_;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _p4_real_exception_cause_);
					}
				} catch (RuntimeException p4RuExc) {
					// The log message is built from the operation name instead of a fixed literal.
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4RuExc, P4ObjectBroker.debug);
					throw p4RuExc;
				} catch (ServiceException p4reex) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4reex, P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(p4reex);
				} catch (RemoteException p4reex) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4reex, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(p4reex);
				}
			}
			// Two nested tries: the inner one sorts exceptions, and the outer one carries the
			// finally that releases the call.
			try {
				try {
					// 13 is getHostname's index in operations.
					_p4_An_Async_Call_ = p4_newCall(13);

					// The output stream lands in the scratch variable; nothing is written, since
					// getHostname takes no parameters.
					_p4_tmp_Object_ = _p4_An_Async_Call_.getOutputStream();

					// Sends the call before the reply is read.
					p4_invoke(_p4_An_Async_Call_);
					// The single reply object is read, then cast to String below.
					Object _p4_res_tmp_ = ((ObjectInput)_p4_An_Async_Call_.getResultStream()).readObject();
					try {
						_p4_resultValue_ = (String)_p4_res_tmp_;
					} catch (ClassCastException ccex) {
						// The ternary here tests != null first, the reverse of the methods above,
						// with the same effect: String is resolved once and then reused.
						_p4_resultValue_ = (String)broker.narrow(_p4_res_tmp_, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
					}
					// Returned from inside the inner try; the outer finally still runs before
					// control leaves.
					return _p4_resultValue_;
				} catch (ServiceException p4reex) {
					throw p4reex;
				} catch (RemoteException p4reex) {
					throw p4reex;
				} catch (Exception p4exc) {
					// Unchecked exceptions pass and checked ones are wrapped, after the two
					// declared types have been rethrown above.
					if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4exc.getClass())) {
						throw (RuntimeException)p4exc;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4exc);
				}
			} finally {
				// Belongs to the outer try, so cleanup also runs after the inner catch clauses
				// have chosen what to throw.
				p4_done(_p4_An_Async_Call_);
				_p4_An_Async_Call_.releaseInputStream();
			}
		} catch (Throwable undeclared$) {
			// rethrow$ never returns; the throw in front of it only satisfies the compiler.
			// Anything caught here, including the declared ServiceException, leaves the method as
			// the same object.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns WorkerPoolStats for the named worker pool. The name is the only argument and, being
	 * a String, is handed over without replication on every path. Locally the result is replicated
	 * and narrowed against WorkerPoolStats; remotely the name is written as operation 14.
	 */
	public WorkerPoolStats getQueueStatistics (java.lang.String workerpoolName)	throws RemoteException {
		try {
			Call _p4_An_Async_Call_ = null;
			WorkerPoolStats _p4_resultValue_ = null;
			Object _p4_tmp_Object_;
			// The reflective argument and its type are set before the local check, so they exist
			// whether or not reflection is ever used.
			Object[] _p4_param_ = new Object[1];
			_p4_param_[0] = workerpoolName;
			Class[] _p4_param_classes_ = new Class[1];
			// The parameter type is String itself rather than a replicated Class, matching the
			// unreplicated String argument.
			_p4_param_classes_[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));

			// The name shared by the reflective lookup and the log messages. The other
			// getQueueStatistics uses the same name, so only the parameter types tell the two
			// apart.
			String string = "getQueueStatistics";
			if(isLocal) {
				if(p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote implClassPeer = p4remote.delegate();
				try {
					// The direct call's result is replicated and narrowed to WorkerPoolStats
					// before it reaches the caller.
					WorkerPoolStats _p4_result_ = ((AuthorizationServiceInterface)implClassPeer).getQueueStatistics(workerpoolName);
					return ((com.brabelia.common.queue.WorkerPoolStats)broker.narrow(p4_replicate(_p4_result_), class$com$brabelia$common$queue$WorkerPoolStats != null ? class$com$brabelia$common$queue$WorkerPoolStats : (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats"))));
				} catch (ClassCastException p4ClCaEx) {
					try {
						// Reflection finds getQueueStatistics(String) from the one-element type
						// array.
						_p4_tmp_Object_ = p4_invokeReflect(implClassPeer, string, _p4_param_,_p4_param_classes_);
						return ((com.brabelia.common.queue.WorkerPoolStats)broker.narrow(p4_replicate(_p4_tmp_Object_), class$com$brabelia$common$queue$WorkerPoolStats != null ? class$com$brabelia$common$queue$WorkerPoolStats : (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats"))));
					} catch (NoSuchMethodException p4NoSuMeEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4NoSuMeEx);
					} catch (IllegalAccessException p4IlAcEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4IlAcEx);
					} catch (InvocationTargetException p4InTaEx) {
						// Only RemoteException is declared, so every other exception from the
						// delegate is wrapped.
						Throwable _p4_real_exception_cause_ = (Throwable)p4_replicate(p4InTaEx.getTargetException());
						if(_p4_real_exception_cause_ instanceof RemoteException)
							throw (RemoteException)_p4_real_exception_cause_;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _p4_real_exception_cause_);
					}
				} catch (RuntimeException p4RuExc) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4RuExc, P4ObjectBroker.debug);
					throw p4RuExc;
				} catch (RemoteException p4reex) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4reex, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(p4reex);
				}
			}
			try {
				try {
					// 14 selects getQueueStatistics(java.lang.String). Index 15 is the
					// parameterless overload, so swapping the two numbers would send the wrong
					// argument list.
					_p4_An_Async_Call_ = p4_newCall(14);

					// The stream is cast to ObjectOutput on the next line to write the pool name.
					_p4_tmp_Object_ = _p4_An_Async_Call_.getOutputStream();
					((ObjectOutput)_p4_tmp_Object_).writeObject(workerpoolName);

					p4_invoke(_p4_An_Async_Call_);
					// One object comes back, expected to be a WorkerPoolStats.
					Object _p4_res_tmp_ = ((ObjectInput)_p4_An_Async_Call_.getResultStream()).readObject();
					try {
						_p4_resultValue_ = (WorkerPoolStats)_p4_res_tmp_;
					} catch (ClassCastException ccex) {
						// Narrowing fallback for a reply that does not cast directly.
						_p4_resultValue_ = (WorkerPoolStats)broker.narrow(_p4_res_tmp_, class$com$brabelia$common$queue$WorkerPoolStats != null ? class$com$brabelia$common$queue$WorkerPoolStats : (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats")));
					}
					return _p4_resultValue_;
				} catch (RemoteException p4reex) {
					throw p4reex;
				} catch (Exception p4exc) {
					if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4exc.getClass())) {
						throw (RuntimeException)p4exc;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4exc);
				}
			} finally {
				// Cleanup from the outer try's finally.
				p4_done(_p4_An_Async_Call_);
				_p4_An_Async_Call_.releaseInputStream();
			}
		} catch (Throwable undeclared$) {
			// Passes any caught Throwable on unchanged.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Parameterless overload returning a Collection, sent remotely as operation 15. The reflective
	 * branch finds it by name plus an empty type array, which is what separates it from the String
	 * overload of the same name.
	 */
	public Collection getQueueStatistics ()	throws RemoteException {
		try {
			Call _p4_An_Async_Call_ = null;
			Collection _p4_resultValue_ = null;
			Object _p4_tmp_Object_;
			// Empty arrays select the overload without parameters.
			Object[] _p4_param_ = new Object[0];
			Class[] _p4_param_classes_ = new Class[0];

			String string = "getQueueStatistics";
			if(isLocal) {
				if(p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote implClassPeer = p4remote.delegate();
				try {
					// The delegate's Collection is held before being replicated.
					Collection _p4_result_ = ((AuthorizationServiceInterface)implClassPeer).getQueueStatistics();
					// Collection results are replicated and narrowed against java.util.Collection.
					return ((java.util.Collection)broker.narrow(p4_replicate(_p4_result_), class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection"))));
				} catch (ClassCastException p4ClCaEx) {
					try {
						// Reflective call by the shared name with no parameter types.
						_p4_tmp_Object_ = p4_invokeReflect(implClassPeer, string, _p4_param_,_p4_param_classes_);
						return ((java.util.Collection)broker.narrow(p4_replicate(_p4_tmp_Object_), class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection"))));
					} catch (NoSuchMethodException p4NoSuMeEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4NoSuMeEx);
					} catch (IllegalAccessException p4IlAcEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4IlAcEx);
					} catch (InvocationTargetException p4InTaEx) {
						Throwable _p4_real_exception_cause_ = (Throwable)p4_replicate(p4InTaEx.getTargetException());
						if(_p4_real_exception_cause_ instanceof RemoteException)
							throw (RemoteException)_p4_real_exception_cause_;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _p4_real_exception_cause_);
					}
				} catch (RuntimeException p4RuExc) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4RuExc, P4ObjectBroker.debug);
					throw p4RuExc;
				} catch (RemoteException p4reex) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4reex, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(p4reex);
				}
			}
			try {
				try {
					// 15 is the parameterless overload's index.
					_p4_An_Async_Call_ = p4_newCall(15);

					_p4_tmp_Object_ = _p4_An_Async_Call_.getOutputStream();

					p4_invoke(_p4_An_Async_Call_);
					// One object comes back, expected to be a Collection.
					Object _p4_res_tmp_ = ((ObjectInput)_p4_An_Async_Call_.getResultStream()).readObject();
					try {
						_p4_resultValue_ = (Collection)_p4_res_tmp_;
					} catch (ClassCastException ccex) {
						// Narrowing fallback against the Collection class.
						_p4_resultValue_ = (Collection)broker.narrow(_p4_res_tmp_, class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")));
					}
					return _p4_resultValue_;
				} catch (RemoteException p4reex) {
					throw p4reex;
				} catch (Exception p4exc) {
					if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4exc.getClass())) {
						throw (RuntimeException)p4exc;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4exc);
				}
			} finally {
				p4_done(_p4_An_Async_Call_);
				_p4_An_Async_Call_.releaseInputStream();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	} //AuthorizationPermission class



  /**
   * Checks access for a session token, a String and a Collection, returning true or false. The
   * token and the collection go through replicate streams and narrowing, the String is passed as
   * is, and the boolean result needs neither. Remote operation 16 writes the three objects in
   * order and reads the answer with readBoolean. The outer Throwable catch passes every exception
   * on unchanged.
   */
  public boolean checkAccess(com.brabelia.platform.security.api.SessionToken token, java.lang.String s, java.util.Collection collection) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationMgmtException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
    // Wraps both paths so that any throwable ends in rethrow$ at the bottom.
    try {
      // Local path first; the else branch further down holds the P4 call.
      if (isLocal) {
        if (p4remote != null) {
          // The delegate reference, used by the direct cast and the reflective fallback alike.
          Remote tempOBJ = p4remote.delegate();
          try {
            // A failing cast throws ClassCastException and diverts to reflection.
            com.brabelia.platform.security.api.service.AuthorizationServiceInterface tempAuthorizationServiceInterface = ((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)tempOBJ);
            // Both replicated arguments share this one pair of streams.
            com.sap.engine.services.rmi_p4.ReplicateOutputStream outputStream = p4_getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream inputStream = p4_getReplicateInput(outputStream);
            // Arguments are evaluated left to right: the token is replicated and narrowed, s
            // passes as is, then the collection is replicated and narrowed. The returned boolean
            // goes straight back to the caller.
            return tempAuthorizationServiceInterface.checkAccess((com.brabelia.platform.security.api.SessionToken)broker.narrow(p4_replicateWithStreams(inputStream, outputStream, token),  class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken),s, (java.util.Collection)broker.narrow(p4_replicateWithStreams(inputStream, outputStream, collection),  class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection));
          } catch (ClassCastException classCastException) {
            // New stream pair for the reflective attempt.
            com.sap.engine.services.rmi_p4.ReplicateOutputStream outputStream = p4_getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream inputStream = p4_getReplicateInput(outputStream);
            // s sits in the middle unreplicated; its type entry below is the String class
            // directly.
            Object[] objects = new Object[] 
            {
              p4_replicateWithStreams(inputStream, outputStream, token), s, p4_replicateWithStreams(inputStream, outputStream, collection)
            };
            // Types line up with the arguments: replicated SessionToken class, plain String class,
            // replicated Collection class. Putting the AuthorizationPermission class in the last
            // slot would select the other checkAccess.
            Class[] classes = new Class[] 
            {
              (Class)p4_replicateWithStreams(inputStream, outputStream, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (Class)p4_replicateWithStreams(inputStream, outputStream, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection)
            };
            try {
              // The boxed Boolean from reflection is unboxed for the primitive return.
              return ((java.lang.Boolean)p4_invokeReflect(tempOBJ, "checkAccess", objects, classes)).booleanValue();
            } catch (java.lang.NoSuchMethodException noSuchMethodException) {
              // A missing or inaccessible checkAccess(SessionToken, String, Collection) on the
              // delegate becomes a P4RuntimeException.
              P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException); 
              throw runtimeException;
            } catch (java.lang.IllegalAccessException illegalAccessException) {
              P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException); 
              throw runtimeException;
            } catch (java.lang.reflect.InvocationTargetException invocationtargetexception) {
              // The unwrapped exception is tested in this order: InvalidSessionException,
              // AuthorizationMgmtException, ServiceException, RemoteException. The first
              // instanceof that holds decides, so if one of these types extends another, the more
              // specific test must stay ahead of the general one. Anything else is wrapped.
              Throwable exceptionClone =  (Throwable)p4_replicate(invocationtargetexception.getTargetException());
              if (exceptionClone instanceof com.brabelia.api.exception.security.InvalidSessionException) 
                throw (com.brabelia.api.exception.security.InvalidSessionException)exceptionClone;
              else if (exceptionClone instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) 
                throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exceptionClone;
              else if (exceptionClone instanceof com.brabelia.platform.service.api.exception.ServiceException) 
                throw (com.brabelia.platform.service.api.exception.ServiceException)exceptionClone;
              else if (exceptionClone instanceof java.rmi.RemoteException) 
                throw (java.rmi.RemoteException)exceptionClone;
              else {
                P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", exceptionClone); 
                throw runtimeException;
              }
            }
          } catch (RuntimeException runtimeException) {
            // Runtime exceptions from the direct attempt are logged and rethrown unchanged.
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(runtimeException, P4ObjectBroker.debug);
            throw runtimeException;
          } catch (com.brabelia.api.exception.security.InvalidSessionException invalidSessionException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(invalidSessionException, P4ObjectBroker.debug);
            // Checked exceptions from the direct attempt are logged and replicated before being
            // thrown on.
            throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(invalidSessionException);
          } catch (com.brabelia.api.exception.security.AuthorizationMgmtException authorizationMgmtException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(authorizationMgmtException, P4ObjectBroker.debug);
            throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(authorizationMgmtException);
          } catch (com.brabelia.platform.service.api.exception.ServiceException serviceException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(serviceException, P4ObjectBroker.debug);
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(serviceException);
          } catch (java.rmi.RemoteException remoteException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(remoteException, P4ObjectBroker.debug);
            throw (java.rmi.RemoteException)p4_replicate(remoteException);
          }
        } else
          throw new java.rmi.NoSuchObjectException("");
      } else {
        // Remote path for the Collection overload.
        Call p4call = null;
        try {
          // 16 selects checkAccess with a Collection; 17 is the AuthorizationPermission overload.
          p4call = p4_newCall(16);
          // One output stream carries all three arguments.
          ObjectOutput out = p4call.getOutputStream();
          // Written in parameter order: token, then s, then the collection.
          out.writeObject(token);
          out.writeObject(s);
          out.writeObject(collection);
          // Sends the three objects.
          p4_invoke(p4call);
          // The reply is read as raw data because the result is a primitive.
          DataInput in = (DataInput)p4call.getResultStream();
          // readBoolean matches the boolean return of operations[16].
          return in.readBoolean();
        } catch (com.brabelia.api.exception.security.InvalidSessionException e) {
          throw e;
        } catch (com.brabelia.api.exception.security.AuthorizationMgmtException e1) {
          throw e1;
        } catch (com.brabelia.platform.service.api.exception.ServiceException e2) {
          throw e2;
        } catch (java.rmi.RemoteException e3) {
          throw e3;
        } catch (Exception e) {
          // Unchecked exceptions pass, and checked ones outside the four declared types are
          // wrapped.
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom( e.getClass() )) {
            throw (RuntimeException)e;
          } else {
            P4RuntimeException tempP4Runtime = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e); 
            throw tempP4Runtime;
          }
        } finally {
          // Cleanup on every exit from the remote attempt.
          p4_done(p4call);
          p4call.releaseInputStream();
        }
      }
    } catch (Throwable undeclared$) {
      // Every exception from either path that reaches this catch leaves as the same object.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Same as the Collection overload except for the third argument, an AuthorizationPermission.
   * Locally it is narrowed against that class; remotely the arguments are written as operation 17.
   * The result is again a primitive boolean, with no replication, and exceptions are sorted in the
   * same four-type order.
   */
  public boolean checkAccess(com.brabelia.platform.security.api.SessionToken token, java.lang.String s, com.brabelia.platform.security.api.AuthorizationPermission permission) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationMgmtException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
    try {
      if (isLocal) {
        if (p4remote != null) {
          Remote tempOBJ = p4remote.delegate();
          try {
            com.brabelia.platform.security.api.service.AuthorizationServiceInterface tempAuthorizationServiceInterface = ((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)tempOBJ);
            com.sap.engine.services.rmi_p4.ReplicateOutputStream outputStream = p4_getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream inputStream = p4_getReplicateInput(outputStream);
            // The permission is replicated after the token through the same stream pair and
            // narrowed against AuthorizationPermission before the delegate is called.
            return tempAuthorizationServiceInterface.checkAccess((com.brabelia.platform.security.api.SessionToken)broker.narrow(p4_replicateWithStreams(inputStream, outputStream, token),  class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken),s, (com.brabelia.platform.security.api.AuthorizationPermission)broker.narrow(p4_replicateWithStreams(inputStream, outputStream, permission),  class$com$brabelia$platform$security$api$AuthorizationPermission == null ? class$com$brabelia$platform$security$api$AuthorizationPermission = class$("com.brabelia.platform.security.api.AuthorizationPermission") : class$com$brabelia$platform$security$api$AuthorizationPermission));
          } catch (ClassCastException classCastException) {
            com.sap.engine.services.rmi_p4.ReplicateOutputStream outputStream = p4_getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream inputStream = p4_getReplicateInput(outputStream);
            // Token, the plain String, then the replicated permission.
            Object[] objects = new Object[] 
            {
              p4_replicateWithStreams(inputStream, outputStream, token), s, p4_replicateWithStreams(inputStream, outputStream, permission)
            };
            // The third type is the replicated AuthorizationPermission class. With the Collection
            // class there instead, reflection would pick the other checkAccess.
            Class[] classes = new Class[] 
            {
              (Class)p4_replicateWithStreams(inputStream, outputStream, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (Class)p4_replicateWithStreams(inputStream, outputStream, class$com$brabelia$platform$security$api$AuthorizationPermission == null ? class$com$brabelia$platform$security$api$AuthorizationPermission = class$("com.brabelia.platform.security.api.AuthorizationPermission") : class$com$brabelia$platform$security$api$AuthorizationPermission)
            };
            try {
              // The Boolean result is unboxed.
              return ((java.lang.Boolean)p4_invokeReflect(tempOBJ, "checkAccess", objects, classes)).booleanValue();
            } catch (java.lang.NoSuchMethodException noSuchMethodException) {
              P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException); 
              throw runtimeException;
            } catch (java.lang.IllegalAccessException illegalAccessException) {
              P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException); 
              throw runtimeException;
            } catch (java.lang.reflect.InvocationTargetException invocationtargetexception) {
              Throwable exceptionClone =  (Throwable)p4_replicate(invocationtargetexception.getTargetException());
              if (exceptionClone instanceof com.brabelia.api.exception.security.InvalidSessionException) 
                throw (com.brabelia.api.exception.security.InvalidSessionException)exceptionClone;
              else if (exceptionClone instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) 
                throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exceptionClone;
              else if (exceptionClone instanceof com.brabelia.platform.service.api.exception.ServiceException) 
                throw (com.brabelia.platform.service.api.exception.ServiceException)exceptionClone;
              else if (exceptionClone instanceof java.rmi.RemoteException) 
                throw (java.rmi.RemoteException)exceptionClone;
              else {
                P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", exceptionClone); 
                throw runtimeException;
              }
            }
          } catch (RuntimeException runtimeException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(runtimeException, P4ObjectBroker.debug);
            throw runtimeException;
          } catch (com.brabelia.api.exception.security.InvalidSessionException invalidSessionException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(invalidSessionException, P4ObjectBroker.debug);
            throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(invalidSessionException);
          } catch (com.brabelia.api.exception.security.AuthorizationMgmtException authorizationMgmtException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(authorizationMgmtException, P4ObjectBroker.debug);
            throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(authorizationMgmtException);
          } catch (com.brabelia.platform.service.api.exception.ServiceException serviceException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(serviceException, P4ObjectBroker.debug);
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(serviceException);
          } catch (java.rmi.RemoteException remoteException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(remoteException, P4ObjectBroker.debug);
            throw (java.rmi.RemoteException)p4_replicate(remoteException);
          }
        } else
          throw new java.rmi.NoSuchObjectException("");
      } else {
        Call p4call = null;
        try {
          // 17 is this overload's index; 16 would route the call to the Collection form.
          p4call = p4_newCall(17);
          ObjectOutput out = p4call.getOutputStream();
          out.writeObject(token);
          out.writeObject(s);
          // The permission is written last, after token and s.
          out.writeObject(permission);
          p4_invoke(p4call);
          DataInput in = (DataInput)p4call.getResultStream();
          // readBoolean for the primitive result.
          return in.readBoolean();
        } catch (com.brabelia.api.exception.security.InvalidSessionException e) {
          throw e;
        } catch (com.brabelia.api.exception.security.AuthorizationMgmtException e1) {
          throw e1;
        } catch (com.brabelia.platform.service.api.exception.ServiceException e2) {
          throw e2;
        } catch (java.rmi.RemoteException e3) {
          throw e3;
        } catch (Exception e) {
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom( e.getClass() )) {
            throw (RuntimeException)e;
          } else {
            P4RuntimeException tempP4Runtime = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e); 
            throw tempP4Runtime;
          }
        } finally {
          p4_done(p4call);
          p4call.releaseInputStream();
        }
      }
    } catch (Throwable undeclared$) {
      // Same pass-through of any throwable as in the other overload.
      throw rethrow$(undeclared$);
    }
  }

	/**
	 * Fetches one AuthorizationPolicy for a token and a policy ID. Both arguments are replicated
	 * and narrowed locally, and so is the returned policy. Remotely, operation 18 writes both
	 * objects and reads one. Five exception types are declared, adding AuthorizationException to
	 * those of checkAccess, and all of them pass as themselves.
	 */
	public AuthorizationPolicy getPolicy(SessionToken sessionToken, AuthorizationPolicyID authorizationPolicyID) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
		try {
			// Reads the flag through super, the same inherited field the earlier methods read
			// unqualified.
			if (super.isLocal) {
				if (super.p4remote == null) {
					throw new NoSuchObjectException("");
				}

				// The delegate, used for the direct and the reflective attempt.
				Remote remote = super.p4remote.delegate();
				try {
					AuthorizationServiceInterface service = (AuthorizationServiceInterface) remote;
					// One stream pair for the token and the ID.
					ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
					ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
					// Works from the inside out: the token and ID are replicated and narrowed, the
					// delegate's getPolicy is called, then its result is replicated and narrowed
					// to AuthorizationPolicy.
					return (AuthorizationPolicy) super.broker.narrow(p4_replicate(service.getPolicy((SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, sessionToken), ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)), (AuthorizationPolicyID) super.broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, authorizationPolicyID), ((class$com$brabelia$platform$security$api$AuthorizationPolicyID == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID)))), ((class$com$brabelia$platform$security$api$AuthorizationPolicy == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicy = class$("com.brabelia.platform.security.api.AuthorizationPolicy")) : class$com$brabelia$platform$security$api$AuthorizationPolicy));
				} catch (ClassCastException castException) {
					// The reflective attempt starts with its own stream pair.
					ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
					ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
					// Token first, ID second, matching the types array on the next line.
					Object[] args = { p4_replicateWithStreams(replicateInput, replicateOutput, sessionToken), p4_replicateWithStreams(replicateInput, replicateOutput, authorizationPolicyID) };
					// Both parameter types are replicated Class objects, since neither argument is
					// a String.
					Class[] argTypes = { (Class) p4_replicateWithStreams(replicateInput, replicateOutput, ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)), (Class) p4_replicateWithStreams(replicateInput, replicateOutput, ((class$com$brabelia$platform$security$api$AuthorizationPolicyID == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID)) };
					try {
						// The reflective result is prepared exactly as in the direct call.
						return (AuthorizationPolicy) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicy", args, argTypes)), ((class$com$brabelia$platform$security$api$AuthorizationPolicy == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicy = class$("com.brabelia.platform.security.api.AuthorizationPolicy")) : class$com$brabelia$platform$security$api$AuthorizationPolicy));
					} catch (NoSuchMethodException noSuchMethod) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
					} catch (IllegalAccessException illegalAccess) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
					} catch (InvocationTargetException invocationTarget) {
						// Five types are tested in declaration order. An exception not among them,
						// checked or unchecked, is wrapped.
						Throwable target = (Throwable) p4_replicate(invocationTarget.getTargetException());
						if(target instanceof InvalidSessionException) { 
							throw (InvalidSessionException)target;
						} else if(target instanceof AuthorizationMgmtException) { 
							throw (AuthorizationMgmtException)target;
						} else if(target instanceof AuthorizationException) { 
							throw (AuthorizationException)target;
						} else if(target instanceof ServiceException) { 
							throw (ServiceException)target;
						} else if(target instanceof RemoteException) { 
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				} catch (RuntimeException e) {
					// Runtime failure on the direct attempt: logged, then rethrown as is.
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw e;
				} catch (InvalidSessionException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					// Each checked type is logged and replicated before being thrown on; the five
					// handlers differ only in the type.
					throw (InvalidSessionException)p4_replicate(e);
				} catch (AuthorizationMgmtException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (AuthorizationMgmtException)p4_replicate(e);
				} catch (AuthorizationException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (AuthorizationException)p4_replicate(e);
				} catch (ServiceException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (ServiceException)p4_replicate(e);
				} catch (RemoteException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (RemoteException)p4_replicate(e);
				}
			}

			// Remote path, reached only when isLocal is false, since every local route returns or
			// throws.
			Call call = null;
			try {
				// 18 is getPolicy's index in operations.
				call = p4_newCall(18);
				ObjectOutput output = call.getOutputStream();
				output.writeObject(sessionToken);
				output.writeObject(authorizationPolicyID);
				// Declared before invoking so that both the cast and the narrowing fallback can
				// assign it.
				AuthorizationPolicy policy;
				// Sends token and ID, written just above.
				p4_invoke(call);
				// The reply holds one object, the policy.
				Object result = ((ObjectInput) call.getResultStream()).readObject();
				try {
					// Direct cast first.
					policy = (AuthorizationPolicy) result;
				} catch (ClassCastException castException) {
					// Narrowing fallback against the AuthorizationPolicy class.
					policy = (AuthorizationPolicy) super.broker.narrow(result, ((class$com$brabelia$platform$security$api$AuthorizationPolicy == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicy = class$("com.brabelia.platform.security.api.AuthorizationPolicy")) : class$com$brabelia$platform$security$api$AuthorizationPolicy));
				}

				return policy;
			} catch (RuntimeException e) {
				throw e;
			} catch (InvalidSessionException e) {
				throw e;
			} catch (AuthorizationMgmtException e) {
				throw e;
			} catch (AuthorizationException e) {
				throw e;
			} catch (ServiceException e) {
				throw e;
			} catch (RemoteException e) {
				throw e;
			} catch (Exception e) {
				// Only checked exceptions outside the five declared types can still arrive here,
				// and they are wrapped.
				if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (RuntimeException) e;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// Cleanup after the remote attempt.
				p4_done(call);
				call.releaseInputStream();
			}
		} catch (Throwable undeclared) {
			// Passes anything caught on unchanged.
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns a Map and takes no arguments. Locally the delegate's map is replicated and narrowed
	 * against java.util.Map, and the reflective call uses empty arrays. Remotely, operation 19
	 * sends nothing and reads one object.
	 */
	public Map getMetaBaseNodes() throws AuthorizationMgmtException, ServiceException, RemoteException {
		try {
			if (super.isLocal) {
				if (super.p4remote == null) {
					throw new NoSuchObjectException("");
				}

				Remote remote = super.p4remote.delegate();
				try {
					AuthorizationServiceInterface service = (AuthorizationServiceInterface) remote;
					// Replicate, then narrow the Map result.
					return (Map) super.broker.narrow(p4_replicate(service.getMetaBaseNodes()), ((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
				} catch (ClassCastException castException) {
					// Empty arrays for a parameterless reflective lookup.
					Object[] args = new Object[0];
					Class[] argTypes = new Class[0];
					try {
						// Reflective result handled like the direct one.
						return (Map) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getMetaBaseNodes", args, argTypes)), ((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
					} catch (NoSuchMethodException noSuchMethod) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
					} catch (IllegalAccessException illegalAccess) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
					} catch (InvocationTargetException invocationTarget) {
						// The unwrapped exception is tested for AuthorizationMgmtException,
						// ServiceException and RemoteException in that order; anything else is
						// wrapped.
						Throwable target = (Throwable) p4_replicate(invocationTarget.getTargetException());
						if(target instanceof AuthorizationMgmtException) { 
							throw (AuthorizationMgmtException)target;
						} else if(target instanceof ServiceException) { 
							throw (ServiceException)target;
						} else if(target instanceof RemoteException) { 
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				} catch (RuntimeException e) {
					// The log label matches the operation name.
					super.broker.log("P4 Call exception: Exception in execute <getMetaBaseNodes>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw e;
				} catch (AuthorizationMgmtException e) {
					super.broker.log("P4 Call exception: Exception in execute <getMetaBaseNodes>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (AuthorizationMgmtException)p4_replicate(e);
				} catch (ServiceException e) {
					super.broker.log("P4 Call exception: Exception in execute <getMetaBaseNodes>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (ServiceException)p4_replicate(e);
				} catch (RemoteException e) {
					super.broker.log("P4 Call exception: Exception in execute <getMetaBaseNodes>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (RemoteException)p4_replicate(e);
				}
			}

			Call call = null;
			try {
				// 19 is getMetaBaseNodes' index in operations.
				call = p4_newCall(19);
				// No arguments, so the output stream is obtained and left empty.
				call.getOutputStream();
				// Result holder assigned by either the cast or the narrow below.
				Map map;
				p4_invoke(call);
				// One object comes back, expected to be a Map.
				Object result = ((ObjectInput) call.getResultStream()).readObject();
				try {
					map = (Map) result;
				} catch (ClassCastException castException) {
					// Narrowing fallback against java.util.Map.
					map = (Map) super.broker.narrow(result, ((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
				}

				return map;
			} catch (AuthorizationMgmtException e) {
				throw e;
			} catch (ServiceException e) {
				throw e;
			} catch (RemoteException e) {
				throw e;
			} catch (Exception e) {
				// Checked exceptions outside the three declared types are wrapped.
				if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (RuntimeException) e;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				p4_done(call);
				call.releaseInputStream();
			}
		} catch (Throwable undeclared) {
			// Passes anything caught on unchanged.
			throw rethrow$(undeclared);
		}
	}

    /**
     * Returns the AuthorizationResourceResolverPool and takes no arguments. The local result is
     * replicated and narrowed against that class, and the remote path sends operation 20 and reads
     * one object. There is no outer Throwable catch: every path throws only declared types or
     * unchecked exceptions.
     */
    public AuthorizationResourceResolverPool getResourceResolverPool() 
        throws AuthorizationMgmtException, ServiceException, java.rmi.RemoteException{
        // Local path; every route out of this block returns or throws.
        if (isLocal) {
            // Local call (same address space).
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            // The delegate, used for the cast and for reflection.
            Remote remotePart = p4remote.delegate();
            try {
                // Replicate the delegate's pool, then narrow it against the cached pool class.
                return (AuthorizationResourceResolverPool)broker.narrow(p4_replicate(
                    ((AuthorizationServiceInterface)remotePart).getResourceResolverPool()),class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool == null ? class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool = class$("com.brabelia.platform.security.api.AuthorizationResourceResolverPool") : class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool);
            } catch (ClassCastException classCastException) {
                // Empty initialisers give zero-length arrays, the parameterless lookup.
                Object[] parametersReflect = {};
                Class[] parameterTypes = {};
                try {
                    // The reflective result is replicated and narrowed the same way.
                    return (AuthorizationResourceResolverPool)broker.narrow(p4_replicate(p4_invokeReflect(remotePart,"getResourceResolverPool",parametersReflect,parameterTypes)),class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool == null ? class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool = class$("com.brabelia.platform.security.api.AuthorizationResourceResolverPool") : class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool);
                } catch (NoSuchMethodException noSuchMethodException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",noSuchMethodException);
                } catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",illegalAccessException);
                } catch (InvocationTargetException invocationTargetException) {
                    // The exception the delegate threw, unwrapped and replicated.
                    Throwable throwableReflect = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    // One-line tests in the usual order, then the wrap for anything unmatched.
                    if (throwableReflect instanceof AuthorizationMgmtException) throw (AuthorizationMgmtException)throwableReflect;
                    if (throwableReflect instanceof ServiceException) throw (ServiceException)throwableReflect;
                    if (throwableReflect instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)throwableReflect;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",throwableReflect);
                }
            } catch (RuntimeException p4Exception_1) {
                // Runtime failure on the direct attempt is logged at debug level.
                broker.log("P4 Call exception: Exception in execute <getResourceResolverPool>",P4ObjectBroker.debug);
                broker.log(p4Exception_1,P4ObjectBroker.debug);
                throw p4Exception_1;
            } catch (AuthorizationMgmtException p4Exception_2) {
                broker.log("P4 Call exception: Exception in execute <getResourceResolverPool>",P4ObjectBroker.debug);
                broker.log(p4Exception_2,P4ObjectBroker.debug);
                throw (AuthorizationMgmtException)p4_replicate(p4Exception_2);
            } catch (ServiceException p4Exception_3) {
                broker.log("P4 Call exception: Exception in execute <getResourceResolverPool>",P4ObjectBroker.debug);
                broker.log(p4Exception_3,P4ObjectBroker.debug);
                throw (ServiceException)p4_replicate(p4Exception_3);
            } catch (java.rmi.RemoteException p4Exception_4) {
                broker.log("P4 Call exception: Exception in execute <getResourceResolverPool>",P4ObjectBroker.debug);
                broker.log(p4Exception_4,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)p4_replicate(p4Exception_4);
            }
        }// end of local
        // Remote path.
        Call call = null;
            try {
                // 20 is getResourceResolverPool's index in operations.
                call = p4_newCall(20);
                // Nothing to write.
                call.getOutputStream();
                p4_invoke(call);
                ObjectInput input = (ObjectInput)call.getResultStream();
                Object object=input.readObject();
                try {
                    // Returned directly when the cast succeeds.
                    return (AuthorizationResourceResolverPool)object;
                } catch (ClassCastException classCastException_1) {
                    // Otherwise narrowed against the pool class.
                    return (AuthorizationResourceResolverPool)broker.narrow(object,class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool == null ? class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool = class$("com.brabelia.platform.security.api.AuthorizationResourceResolverPool") : class$com$brabelia$platform$security$api$AuthorizationResourceResolverPool);
                }
            }  catch(AuthorizationMgmtException exception_1) {
                throw exception_1;
            } catch(ServiceException exception_2) {
                throw exception_2;
            } catch(java.rmi.RemoteException exception_3) {
                throw exception_3;
            } catch (Exception exception_4) {
                // Unchecked exceptions pass; checked ones are wrapped.
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception_4.getClass())) throw (RuntimeException) exception_4;
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",exception_4);
            } finally {
                // Cleanup after the remote attempt.
                p4_done(call);
                call.releaseInputStream();
            }


    }

    /**
     * Returns a Collection for a token, a String s and a Collection. The arguments are handled as
     * in checkAccess with a Collection, but the result is an object: replicated and narrowed to
     * Collection locally, and read with readObject for operation 21 remotely.
     */
    public java.util.Collection getAccessibleResources(SessionToken token, String s, java.util.Collection collection)
        throws InvalidSessionException, AuthorizationMgmtException, ServiceException, java.rmi.RemoteException{
        // Local path without an enclosing Throwable catch; all its exits are declared or
        // unchecked.
        if (isLocal) {
            // Local call (same address space).
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remotePart = p4remote.delegate();
            try {
                // One stream pair for the token and the collection.
                ReplicateOutputStream p4out=p4_getReplicateOutput();
                ReplicateInputStream p4in=p4_getReplicateInput(p4out);
                // The inner call runs first: token and collection are replicated and narrowed
                // while s passes through, then the returned Collection is replicated and narrowed.
                return (java.util.Collection)broker.narrow(p4_replicate(
                    ((AuthorizationServiceInterface)remotePart).getAccessibleResources((SessionToken)broker.narrow(p4_replicateWithStreams(p4in,p4out,token),class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken),s,(java.util.Collection)broker.narrow(p4_replicateWithStreams(p4in,p4out,collection),class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection))),class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
            } catch (ClassCastException classCastException) {
                // The reflective branch's own stream pair.
                ReplicateOutputStream p4out=p4_getReplicateOutput();
                ReplicateInputStream p4in=p4_getReplicateInput(p4out);
                // The line breaks do not change the order: token, s, collection.
                Object[] parametersReflect = {
                    p4_replicateWithStreams(p4in,p4out,token),
                    s,p4_replicateWithStreams(p4in,p4out,
                    collection)};
                // Types in the same order, with the String class unreplicated.
                Class[] parameterTypes = {
                    (Class)p4_replicateWithStreams(p4in,p4out,class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken),
                    class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, (Class)p4_replicateWithStreams(p4in,p4out,
                    class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection)};
                try {
                    // The reflective result is prepared like the direct one.
                    return (java.util.Collection)broker.narrow(p4_replicate(p4_invokeReflect(remotePart,"getAccessibleResources",parametersReflect,parameterTypes)),class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (NoSuchMethodException noSuchMethodException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",noSuchMethodException);
                } catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",illegalAccessException);
                } catch (InvocationTargetException invocationTargetException) {
                    // Four declared types are tested in order; anything else is wrapped.
                    Throwable throwableReflect = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    if (throwableReflect instanceof InvalidSessionException) throw (InvalidSessionException)throwableReflect;
                    if (throwableReflect instanceof AuthorizationMgmtException) throw (AuthorizationMgmtException)throwableReflect;
                    if (throwableReflect instanceof ServiceException) throw (ServiceException)throwableReflect;
                    if (throwableReflect instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)throwableReflect;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",throwableReflect);
                }
            } catch (RuntimeException p4Exception_1) {
                // The log label names getAccessibleResources.
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_1,P4ObjectBroker.debug);
                throw p4Exception_1;
            } catch (InvalidSessionException p4Exception_2) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_2,P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(p4Exception_2);
            } catch (AuthorizationMgmtException p4Exception_3) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_3,P4ObjectBroker.debug);
                throw (AuthorizationMgmtException)p4_replicate(p4Exception_3);
            } catch (ServiceException p4Exception_4) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_4,P4ObjectBroker.debug);
                throw (ServiceException)p4_replicate(p4Exception_4);
            } catch (java.rmi.RemoteException p4Exception_5) {
                broker.log("P4 Call exception: Exception in execute <getAccessibleResources>",P4ObjectBroker.debug);
                broker.log(p4Exception_5,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)p4_replicate(p4Exception_5);
            }
        }// end of local
        Call call = null;
            try {
                // 21 is getAccessibleResources' index. Operation 22, getInaccessibleResources,
                // takes the same three parameter types, so only this number tells the two apart on
                // the wire.
                call = p4_newCall(21);
                // One output stream for all three arguments.
                java.io.ObjectOutput output=call.getOutputStream();
                output.writeObject(token);
                output.writeObject(s);
                // The collection is written last, after token and s.
                output.writeObject(collection);
                p4_invoke(call);
                ObjectInput input = (ObjectInput)call.getResultStream();
                // The reply holds one object, the result collection.
                Object object=input.readObject();
                try {
                    return (java.util.Collection)object;
                } catch (ClassCastException classCastException_1) {
                    return (java.util.Collection)broker.narrow(object,class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                }
            }  catch(InvalidSessionException exception_1) {
                throw exception_1;
            } catch(AuthorizationMgmtException exception_2) {
                throw exception_2;
            } catch(ServiceException exception_3) {
                throw exception_3;
            } catch(java.rmi.RemoteException exception_4) {
                throw exception_4;
            } catch (Exception exception_5) {
                // Unchecked exceptions pass; checked ones are wrapped.
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception_5.getClass())) throw (RuntimeException) exception_5;
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",exception_5);
            } finally {
                // Cleanup after the remote attempt.
                p4_done(call);
                call.releaseInputStream();
            }

    }

	/**
	 * Counterpart of getAccessibleResources with the same parameter and result types, sent as
	 * operation 22. The local path replicates the token and actions into named locals before
	 * calling the delegate, which makes the order explicit: token first, then actions. classname
	 * passes unreplicated.
	 */
	public java.util.Collection getInaccessibleResources(com.brabelia.platform.security.api.SessionToken sessionToken, java.lang.String classname, java.util.Collection actions) 
		throws com.brabelia.api.exception.security.InvalidSessionException,com.brabelia.api.exception.security.AuthorizationMgmtException,com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
			
			// Local branch; the remote code after it runs only when isLocal is false.
			if (isLocal) {
				
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote obj = p4remote.delegate();
				try {
					// A failed cast here leads to the reflective handler.
					com.brabelia.platform.security.api.service.AuthorizationServiceInterface localServerObject = (com.brabelia.platform.security.api.service.AuthorizationServiceInterface)obj;
					// Stream pair shared by the two replicated arguments.
					com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
					// Narrowing right after replication means a type mismatch raises
					// ClassCastException here and diverts to reflection.
					com.brabelia.platform.security.api.SessionToken target_sessionToken = (com.brabelia.platform.security.api.SessionToken)broker.narrow(p4_replicateWithStreams(in, out, sessionToken), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
					// The String parameter is taken as the caller passed it.
					java.lang.String target_classname = classname;
					// actions is replicated second, through the same stream pair as the token.
					java.util.Collection target_actions = (java.util.Collection)broker.narrow(p4_replicateWithStreams(in, out, actions), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
					// The result is held as Object and then prepared on the next line.
					java.lang.Object result = localServerObject.getInaccessibleResources(target_sessionToken, target_classname, target_actions);				
					// The Collection result is replicated, then narrowed.
					return (java.util.Collection)broker.narrow(p4_replicate(result), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
				} catch (ClassCastException cce) {
					// Fresh streams for the reflective attempt.
					com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
					// objs and clss hold the same token, classname, actions triple as the direct
					// path.
					Object[] objs = new Object[] {p4_replicateWithStreams(in, out, sessionToken),classname,p4_replicateWithStreams(in, out, actions)};
					// Types: replicated SessionToken class, plain String class, replicated
					// Collection class.
					Class[] clss = new Class[] { (Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken),class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,(Class)p4_replicateWithStreams(in, out, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection)};
					try {
						// Reflective call by the exact method name.
						Object result = p4_invokeReflect (obj, "getInaccessibleResources", objs, clss);
						return (java.util.Collection)broker.narrow(p4_replicate(result), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
					} catch (java.lang.NoSuchMethodException reflectException) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", reflectException);
					} catch (java.lang.IllegalAccessException reflectException) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", reflectException);
					} catch (java.lang.reflect.InvocationTargetException reflectException) {
						// The delegate's exception is unwrapped, replicated and tested against the
						// four declared types in order.
						java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(reflectException.getTargetException());
						if (exc instanceof com.brabelia.api.exception.security.InvalidSessionException) {
							throw (com.brabelia.api.exception.security.InvalidSessionException)exc;
						}
						if (exc instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) {
							throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exc;
						}
						if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
						}
						if (exc instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)exc;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
					} 	
				}
				catch (RuntimeException e) {
					// Runtime exceptions from the direct attempt are logged and rethrown.
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw e;
				}
				catch (com.brabelia.api.exception.security.InvalidSessionException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(e);
				}
				catch (com.brabelia.api.exception.security.AuthorizationMgmtException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(e);
				}
				catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e);
				}
				catch (java.rmi.RemoteException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(e);
				} 
			} 
			// Remote path.
			com.sap.engine.services.rmi_p4.Call _call = null;
			try {
				// 22 is this operation's index; using 21 would run getAccessibleResources with the
				// same arguments.
				_call = p4_newCall(22);
				java.io.ObjectOutput _out = _call.getOutputStream();
				_out.writeObject(sessionToken);
				_out.writeObject(classname);
				// actions is written last, matching the parameter order.
				_out.writeObject(actions);
				p4_invoke(_call);
				java.io.ObjectInput _in = (java.io.ObjectInput)_call.getResultStream();
				java.lang.Object _$ret = _in.readObject();
				// Declared without a value; the cast and the narrowing fallback below each assign
				// it before the return.
				java.util.Collection __$ret;
				try {
					// Direct cast first.
					__$ret = (java.util.Collection)_$ret;
				} catch (java.lang.ClassCastException e) {
					// Narrowing fallback against the Collection class.
					__$ret = (java.util.Collection)broker.narrow(_$ret, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
				}
				return __$ret;
			}
			catch (com.brabelia.api.exception.security.InvalidSessionException e) {
				throw e;
			}
			catch (com.brabelia.api.exception.security.AuthorizationMgmtException e) {
				throw e;
			}
			catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				throw e;
			}
			catch (java.rmi.RemoteException e) {
				throw e;
			}
			catch (java.lang.Exception e) {
				// Unchecked exceptions pass; checked ones are wrapped.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException)e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
			}
			finally {
				// Cleanup after the remote attempt.
				p4_done(_call);
				_call.releaseInputStream();
			} 
	}

	/**
	 * Returns a List for an AuthorizationRealm and a Collection of group names. Both arguments are
	 * replicated and narrowed locally, and the List result is handled the same way. Remote
	 * operation 23 writes the realm and then the names. Three exception types are declared:
	 * AuthorizationMgmtException, ServiceException and RemoteException.
	 */
	public java.util.List getGroupEntitlements(com.brabelia.platform.security.api.AuthorizationRealm authenticatedRealm, java.util.Collection groupNames) 
		throws com.brabelia.api.exception.security.AuthorizationMgmtException,com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
			
			if (isLocal) {
				
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote obj = p4remote.delegate();
				try {
					com.brabelia.platform.security.api.service.AuthorizationServiceInterface localServerObject = (com.brabelia.platform.security.api.service.AuthorizationServiceInterface)obj;
					com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
					// The realm is replicated before the group names, through the same stream
					// pair.
					com.brabelia.platform.security.api.AuthorizationRealm target_authenticatedRealm = (com.brabelia.platform.security.api.AuthorizationRealm)broker.narrow(p4_replicateWithStreams(in, out, authenticatedRealm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? (class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm);
					// The group names are replicated second and narrowed against Collection.
					java.util.Collection target_groupNames = (java.util.Collection)broker.narrow(p4_replicateWithStreams(in, out, groupNames), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
					// The delegate receives only the replicated, narrowed arguments.
					java.lang.Object result = localServerObject.getGroupEntitlements(target_authenticatedRealm, target_groupNames);				
					return (java.util.List)broker.narrow(p4_replicate(result), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
				} catch (ClassCastException cce) {
					// The reflective branch's own streams.
					com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
					Object[] objs = new Object[] {p4_replicateWithStreams(in, out, authenticatedRealm),p4_replicateWithStreams(in, out, groupNames)};
					// Both parameter types are replicated Class objects, since neither argument is
					// a String.
					Class[] clss = new Class[] { (Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? (class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),(Class)p4_replicateWithStreams(in, out, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection)};
					try {
						Object result = p4_invokeReflect (obj, "getGroupEntitlements", objs, clss);
						return (java.util.List)broker.narrow(p4_replicate(result), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
					} catch (java.lang.NoSuchMethodException reflectException) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", reflectException);
					} catch (java.lang.IllegalAccessException reflectException) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", reflectException);
					} catch (java.lang.reflect.InvocationTargetException reflectException) {
						// The three declared types are tested in order; anything else is wrapped.
						java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(reflectException.getTargetException());
						if (exc instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) {
							throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exc;
						}
						if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
						}
						if (exc instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)exc;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
					} 	
				}
				catch (RuntimeException e) {
					// Logged under the name getGroupEntitlements, which both overloads share.
					broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw e;
				}
				catch (com.brabelia.api.exception.security.AuthorizationMgmtException e) {
					broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(e);
				}
				catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e);
				}
				catch (java.rmi.RemoteException e) {
					broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(e);
				} 
			} 
			com.sap.engine.services.rmi_p4.Call _call = null;
			try {
				// 23 selects the Collection overload; the String overload is 24.
				_call = p4_newCall(23);
				java.io.ObjectOutput _out = _call.getOutputStream();
				_out.writeObject(authenticatedRealm);
				// Group names are written after the realm.
				_out.writeObject(groupNames);
				p4_invoke(_call);
				java.io.ObjectInput _in = (java.io.ObjectInput)_call.getResultStream();
				java.lang.Object _$ret = _in.readObject();
				// Assigned by either the cast or the narrowing fallback.
				java.util.List __$ret;
				try {
					__$ret = (java.util.List)_$ret;
				} catch (java.lang.ClassCastException e) {
					// Narrowing fallback against java.util.List.
					__$ret = (java.util.List)broker.narrow(_$ret, class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
				}
				return __$ret;
			}
			catch (com.brabelia.api.exception.security.AuthorizationMgmtException e) {
				throw e;
			}
			catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				throw e;
			}
			catch (java.rmi.RemoteException e) {
				throw e;
			}
			catch (java.lang.Exception e) {
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException)e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
			}
			finally {
				// Cleanup after the remote attempt.
				p4_done(_call);
				_call.releaseInputStream();
			} 
	}

    /**
     * The String overload of getGroupEntitlements. Only the realm is replicated and narrowed; the
     * name passes unreplicated, and the remote call is operation 24. On the local path a checked
     * exception is logged, replaced in its own variable by what p4_replicate returns, and then
     * thrown.
     */
    public List getGroupEntitlements(AuthorizationRealm realm, String name) throws AuthorizationMgmtException, ServiceException, RemoteException {
        try {
            if (super.isLocal) {
                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                }

                Remote remote = super.p4remote.delegate();

                // The cast is the first step of the try, so a mismatch routes straight to
                // reflection.
                try {
                    // A failed cast here means the reflective handler below is used.
                    AuthorizationServiceInterface ai = (AuthorizationServiceInterface) remote;

                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);

                    // Realm replicated and narrowed, name passed as is.
                    Object result = ai.getGroupEntitlements(
                           (AuthorizationRealm)super.broker.narrow(p4_replicateWithStreams(in, out, realm), (class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm  = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),
                            name
                    );

                    // The delegate's result is replicated before narrowing.
                    result = p4_replicate(result);

                    // Narrowed against List before returning.
                    return (List) super.broker.narrow(result, (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                } catch (ClassCastException e) {
                    // the delegate cannot be called directly, so invoke it by reflection
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    // Streams for the reflective attempt.
                    ReplicateInputStream in = p4_getReplicateInput(out);

                    // The realm is replicated once, and that object goes into the argument array.
                    Object realmCopy = p4_replicateWithStreams(in, out, realm);

                    // The argument array: the replicated realm, then the name unchanged.
                    Object[] params = {
                            realmCopy
                            ,
                            name
                        };

                    // Types: replicated AuthorizationRealm class, then the plain String class. The
                    // String class is what makes reflection choose this overload over the
                    // Collection one.
                    Class[] classes = {
                            (Class) p4_replicateWithStreams(in, out, (class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm  = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),
                            (class$java$lang$String == null) ? (class$java$lang$String  = class$("java.lang.String")) : class$java$lang$String
                        };

                    try {
                        // The reflective result is replicated and narrowed like the direct one.
                        return (List) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getGroupEntitlements", params, classes)), (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // The unwrapped exception is tested against the three declared types.
                        Throwable ex = (Throwable) p4_replicate(ee.getTargetException());
                        if (ex instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) ex;
                        }
                        if (ex instanceof ServiceException) {
                            throw (ServiceException) ex;
                        }
                        if (ex instanceof RemoteException) {
                            throw (RemoteException) ex;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                } catch (RuntimeException e) {
                    // The log label is built by concatenation but equals the fixed form used
                    // elsewhere.
                    super.broker.log("P4 Call exception: Exception in execute <" + "getGroupEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw e;
                } catch (AuthorizationMgmtException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getGroupEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    // The caught variable is reassigned to what p4_replicate returns before the
                    // throw.
                    e = (AuthorizationMgmtException) p4_replicate(e);
                    throw e;
                } catch (ServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getGroupEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (ServiceException) p4_replicate(e);
                    throw e;
                } catch (RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getGroupEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (RemoteException) p4_replicate(e);
                    throw e;
                }
            }

            // Remote path.
            Call call = null;

            try {

                // 24 is the String overload's index.
                call = p4_newCall(24);

                ObjectOutput os = call.getOutputStream();

                // The realm is written first, as in operations[24].
                os.writeObject(realm);

                // Then the name.
                os.writeObject(name);

                p4_invoke(call);

                // One object comes back, expected to be a List.
                Object response = ((ObjectInput)call.getResultStream()).readObject();
                try {
                    // Direct cast first.
                    return (List) response;
                } catch (ClassCastException e) {
                    // Narrowing fallback against java.util.List.
                    return (List) super.broker.narrow(response, (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                }
            } catch (AuthorizationMgmtException e) {
                throw e;
            } catch (ServiceException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                // Unchecked exceptions pass; checked ones are wrapped.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException  = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException) e;
                }

                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                // Cleanup after the remote attempt.
                p4_done(call);
                call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            // Passes anything caught on unchanged.
            throw rethrow$(thrown);
        }
    }

    /**
     * Same layout as the String form of getGroupEntitlements, for operation 25. The realm is
     * replicated and narrowed and the name passed as is. The List result is replicated and
     * narrowed locally, or cast and narrowed if needed remotely.
     */
    public java.util.List getElementEntitlements(AuthorizationRealm realm, String name) throws AuthorizationMgmtException, ServiceException, RemoteException {
        try {
            if (super.isLocal) {
                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                }

                Remote remote = super.p4remote.delegate();

                try {
                    AuthorizationServiceInterface ai = (AuthorizationServiceInterface) remote;

                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);

                    // Calls the delegate's getElementEntitlements with the narrowed realm and the
                    // caller's name.
                    Object result = ai.getElementEntitlements(
                           (AuthorizationRealm)super.broker.narrow(p4_replicateWithStreams(in, out, realm), (class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm  = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),
                            name
                    );

                    // The List result is replicated before narrowing.
                    result = p4_replicate(result);

                    return (List) super.broker.narrow(result, (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                } catch (ClassCastException e) {
                    // the delegate cannot be called directly, so invoke it by reflection
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);

                    // The realm is replicated once for the argument array.
                    Object realmCopy = p4_replicateWithStreams(in, out, realm);

                    Object[] params = {
                            realmCopy
                            ,
                            name
                        };

                    // String in the second type slot selects
                    // getElementEntitlements(AuthorizationRealm, String) reflectively, not the
                    // Collection form.
                    Class[] classes = {
                            (Class) p4_replicateWithStreams(in, out, (class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm  = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),
                            (class$java$lang$String == null) ? (class$java$lang$String  = class$("java.lang.String")) : class$java$lang$String
                        };

                    try {
                        // Reflective call; its result is prepared as on the direct path.
                        return (List) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getElementEntitlements", params, classes)), (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // The unwrapped exception is sorted among the three declared types.
                        Throwable ex = (Throwable) p4_replicate(ee.getTargetException());
                        if (ex instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) ex;
                        }
                        if (ex instanceof ServiceException) {
                            throw (ServiceException) ex;
                        }
                        if (ex instanceof RemoteException) {
                            throw (RemoteException) ex;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                } catch (RuntimeException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getElementEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw e;
                } catch (AuthorizationMgmtException e) {
                    // A checked exception is logged and then replicated into its own variable
                    // before being thrown.
                    super.broker.log("P4 Call exception: Exception in execute <" + "getElementEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (AuthorizationMgmtException) p4_replicate(e);
                    throw e;
                } catch (ServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getElementEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (ServiceException) p4_replicate(e);
                    throw e;
                } catch (RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <" + "getElementEntitlements" + ">", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    e = (RemoteException) p4_replicate(e);
                    throw e;
                }
            }

            Call call = null;

            try {

                // 25 is this String overload. For getGroupEntitlements the String overload is 24
                // and the Collection one 23, whereas here Collection is 26: the numbers follow the
                // order of operations, not a shared rule.
                call = p4_newCall(25);

                ObjectOutput os = call.getOutputStream();

                // Realm first.
                os.writeObject(realm);

                // Name second.
                os.writeObject(name);

                p4_invoke(call);

                // One object comes back, expected to be a List.
                Object response = ((ObjectInput)call.getResultStream()).readObject();
                try {
                    return (List) response;
                } catch (ClassCastException e) {
                    return (List) super.broker.narrow(response, (class$java$util$List == null) ? (class$java$util$List  = class$("java.util.List")) : class$java$util$List);
                }
            } catch (AuthorizationMgmtException e) {
                throw e;
            } catch (ServiceException e) {
                throw e;
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException  = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException) e;
                }

                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            // Passes anything caught on unchanged.
            throw rethrow$(thrown);
        }
    }


/**
 * Collection overload of getElementEntitlements, operation 26. Realm and entitlements are both
 * replicated and narrowed locally, and the List result is replicated and narrowed. Remotely both
 * objects are written in order and the result is cast, or narrowed if the cast fails. There is no
 * outer Throwable catch.
 */
public List getElementEntitlements(AuthorizationRealm authorizationRealm, Collection entitlements) throws  AuthorizationMgmtException, ServiceException, RemoteException {
  // Local path; every exit returns or throws.
  if (isLocal) {
    if (p4remote == null)
      throw new NoSuchObjectException("");
    // The delegate is used by the direct and the reflective attempt.
    Remote p4instance = p4remote.delegate();
    try {
      AuthorizationServiceInterface self = (AuthorizationServiceInterface)p4instance;
      // if you make changes this block, please make sure you reflect the change appropriately in 
      // corresponding getElementEntitlements block below in the method body.
      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream in = p4_getReplicateInput(out);
      // Replicates the realm and then the entitlements, calls the delegate, then replicates and
      // narrows the returned list.
      return (List)broker.narrow(p4_replicate(self.getElementEntitlements((AuthorizationRealm)broker.narrow(p4_replicateWithStreams(in, out, authorizationRealm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? (class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm), (Collection)broker.narrow(p4_replicateWithStreams(in, out, entitlements), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection))), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
    } catch(ClassCastException p4_e) {
      // if you make changes this block, please make sure you reflect the change appropriately in 
      // corresponding getElementEntitlements block above in the method body.
      ReplicateOutputStream out = p4_getReplicateOutput();
      // The reflective attempt's stream pair.
      ReplicateInputStream in = p4_getReplicateInput(out);
      // Arguments in parameter order, both replicated.
      Object[] parameters = new Object[] {p4_replicateWithStreams(in, out, authorizationRealm), p4_replicateWithStreams(in, out, entitlements)};
      // Both types are replicated Class objects: AuthorizationRealm, then Collection.
      Class[] parametersTypes = new Class[] {(Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? (class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm), (Class)p4_replicateWithStreams(in, out, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection)};
      try {
        // Reflective call; its result is replicated and narrowed to List.
        return (List)broker.narrow(p4_replicate(p4_invokeReflect(p4instance, "getElementEntitlements", parameters, parametersTypes)), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
      } catch(NoSuchMethodException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex);
      } catch(IllegalAccessException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex);
      } catch(InvocationTargetException ite) {
        // The unwrapped exception is tested against the three declared types in order.
        Throwable p4_ex = (Throwable)p4_replicate(ite.getTargetException());
        if (p4_ex instanceof AuthorizationMgmtException)
          throw (AuthorizationMgmtException)p4_ex;
        if (p4_ex instanceof ServiceException)
          throw (ServiceException)p4_ex;
        if (p4_ex instanceof RemoteException)
          throw (RemoteException)p4_ex;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex);
      }
    } catch(RuntimeException p4_ex) {
      // Runtime failures on the direct attempt are logged and rethrown as they are.
      broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw p4_ex;
    } catch(AuthorizationMgmtException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (AuthorizationMgmtException)p4_replicate(p4_ex);
    } catch(ServiceException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (ServiceException)p4_replicate(p4_ex);
    } catch(RemoteException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (RemoteException)p4_replicate(p4_ex);
    }
  }
  // Remote path.
  Call p4_call = null;
  try {
    // 26 is this overload's index.
    p4_call = p4_newCall(26);
    ObjectOutput p4$out = p4_call.getOutputStream();
    // Realm first, as in operations[26].
    p4$out.writeObject(authorizationRealm);
    // The entitlements collection second.
    p4$out.writeObject(entitlements);
    p4_invoke(p4_call);
    // The variable named p4_ex holds the List result here, not an exception.
    List p4_ex = null;
    ObjectInput p4$in = (ObjectInput)p4_call.getResultStream();
    // The single object in the reply.
    Object p4$result = p4$in.readObject();
    try {
      p4_ex = (List)p4$result;
    } catch (ClassCastException p4_e) {
      p4_ex = (List)broker.narrow(p4$result, class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
    }
    return p4_ex;
  } catch(AuthorizationMgmtException e) {
    throw e;
  } catch(ServiceException e) {
    throw e;
  } catch(RemoteException e) {
    throw e;
  } catch(Exception p4_e) {
      // Unchecked exceptions pass; checked ones are wrapped.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
        throw (RuntimeException)p4_e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
  } finally {
    // Cleanup after the remote attempt.
    p4_done(p4_call);
    p4_call.releaseInputStream();
  }
}

/**
 * Forwards removePrincipalFromCache with a user ID string and returns nothing. The ID is a String,
 * so it passes unreplicated locally. Remotely it is the single argument of operation 27, and the
 * reply stream is fetched without being read.
 */
public void removePrincipalFromCache(String userID) throws  ServiceException, RemoteException {
  // Local path; the return at its end keeps it from reaching the P4 call.
  if (isLocal) {
    if (p4remote == null)
      throw new NoSuchObjectException("");
    // The delegate, used by both local attempts.
    Remote p4instance = p4remote.delegate();
    try {
      // A failed cast sends control to reflection.
      AuthorizationServiceInterface self = (AuthorizationServiceInterface)p4instance;
      // void call; on success control leaves the try and reaches the return below.
      self.removePrincipalFromCache(userID);
    } catch(ClassCastException p4_e) {
      // The unreplicated user ID is the only argument.
      Object[] parameters = new Object[] {userID};
      // The String class is taken directly, consistent with the unreplicated argument.
      Class[] parametersTypes = new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
      try {
        // A successful reflective call also continues to the return.
        p4_invokeReflect(p4instance, "removePrincipalFromCache", parameters, parametersTypes);
      } catch(NoSuchMethodException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex);
      } catch(IllegalAccessException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex);
      } catch(InvocationTargetException ite) {
        // The exception from the delegate's method is unwrapped, replicated and tested for
        // ServiceException, then RemoteException.
        Throwable p4_ex = (Throwable)p4_replicate(ite.getTargetException());
        if (p4_ex instanceof ServiceException)
          throw (ServiceException)p4_ex;
        if (p4_ex instanceof RemoteException)
          throw (RemoteException)p4_ex;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex);
      }
    } catch(RuntimeException p4_ex) {
      // Runtime failures on the direct attempt are logged and rethrown.
      broker.log("P4 Call exception: Exception in execute <removePrincipalFromCache>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw p4_ex;
    } catch(ServiceException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <removePrincipalFromCache>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (ServiceException)p4_replicate(p4_ex);
    } catch(RemoteException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <removePrincipalFromCache>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (RemoteException)p4_replicate(p4_ex);
    }
    // Keeps a completed local call from falling through to the P4 call below, which would send
    // operation 27 a second time.
    return;
  }
  // Remote path.
  Call p4_call = null;
  try {
    // 27 is removePrincipalFromCache's index.
    p4_call = p4_newCall(27);
    ObjectOutput p4$out = (ObjectOutput)p4_call.getOutputStream();
    // The user ID is the only thing written.
    p4$out.writeObject(userID);
    p4_invoke(p4_call);
    // Nothing to read for a void method.
    p4_call.getResultStream();
  } catch(ServiceException e) {
    throw e;
  } catch(RemoteException e) {
    throw e;
  } catch(Exception p4_e) {
      // Unchecked exceptions pass; checked ones are wrapped.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
        throw (RuntimeException)p4_e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
  } finally {
    // Cleanup after the remote attempt.
    p4_done(p4_call);
    p4_call.releaseInputStream();
  }
}

/**
 * Returns a Collection of realm names for a session token. The token is replicated and narrowed
 * locally, and the result is replicated and narrowed to Collection. Remotely the token is the only
 * argument of operation 28. Five exception types are declared and pass as themselves.
 */
public Collection getRealmNames(SessionToken sessionToken) throws  InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
  if (isLocal) {
    if (p4remote == null)
      throw new NoSuchObjectException("");
    Remote p4instance = p4remote.delegate();
    try {
      AuthorizationServiceInterface self = (AuthorizationServiceInterface)p4instance;
      // if you make changes this block, please make sure you reflect the change appropriately in 
      // corresponding getRealmNames block below in the method body.
      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream in = p4_getReplicateInput(out);
      // The token is replicated and narrowed, the delegate called, and the Collection replicated
      // and narrowed.
      return (Collection)broker.narrow(p4_replicate(self.getRealmNames((SessionToken)broker.narrow(p4_replicateWithStreams(in, out, sessionToken), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken))), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
    } catch(ClassCastException p4_e) {
      // if you make changes this block, please make sure you reflect the change appropriately in 
      // corresponding getRealmNames block above in the method body.
      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream in = p4_getReplicateInput(out);
      // The replicated token is the only argument.
      Object[] parameters = new Object[] {p4_replicateWithStreams(in, out, sessionToken)};
      // One replicated SessionToken class, matching the single argument.
      Class[] parametersTypes = new Class[] {(Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)};
      try {
        // Reflective call; its result is prepared like the direct one.
        return (Collection)broker.narrow(p4_replicate(p4_invokeReflect(p4instance, "getRealmNames", parameters, parametersTypes)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
      } catch(NoSuchMethodException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex);
      } catch(IllegalAccessException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex);
      } catch(InvocationTargetException ite) {
        // The five declared types are tested in order: InvalidSessionException,
        // AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException.
        Throwable p4_ex = (Throwable)p4_replicate(ite.getTargetException());
        if (p4_ex instanceof InvalidSessionException)
          throw (InvalidSessionException)p4_ex;
        if (p4_ex instanceof AuthorizationMgmtException)
          throw (AuthorizationMgmtException)p4_ex;
        if (p4_ex instanceof AuthorizationException)
          throw (AuthorizationException)p4_ex;
        if (p4_ex instanceof ServiceException)
          throw (ServiceException)p4_ex;
        if (p4_ex instanceof RemoteException)
          throw (RemoteException)p4_ex;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex);
      }
    } catch(RuntimeException p4_ex) {
      // The log label names getRealmNames.
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw p4_ex;
    } catch(InvalidSessionException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (InvalidSessionException)p4_replicate(p4_ex);
    } catch(AuthorizationMgmtException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (AuthorizationMgmtException)p4_replicate(p4_ex);
    } catch(AuthorizationException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (AuthorizationException)p4_replicate(p4_ex);
    } catch(ServiceException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (ServiceException)p4_replicate(p4_ex);
    } catch(RemoteException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (RemoteException)p4_replicate(p4_ex);
    }
  }
  Call p4_call = null;
  try {
    // 28 is getRealmNames' index.
    p4_call = p4_newCall(28);
    ObjectOutput p4$out = (ObjectOutput)p4_call.getOutputStream();
    // Only the token is written.
    p4$out.writeObject(sessionToken);
    p4_invoke(p4_call);
    // As in getElementEntitlements, p4_ex holds the result collection.
    Collection p4_ex = null;
    ObjectInput p4$in = (ObjectInput)p4_call.getResultStream();
    Object p4$result = p4$in.readObject();
    try {
      // Direct cast first.
      p4_ex = (Collection)p4$result;
    } catch (ClassCastException p4_e) {
      // Narrowing fallback against Collection.
      p4_ex = (Collection)broker.narrow(p4$result, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
    }
    return p4_ex;
  } catch(InvalidSessionException e) {
    throw e;
  } catch(AuthorizationMgmtException e) {
    throw e;
  } catch(AuthorizationException e) {
    throw e;
  } catch(ServiceException e) {
    throw e;
  } catch(RemoteException e) {
    throw e;
  } catch(Exception p4_e) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
        throw (RuntimeException)p4_e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
  } finally {
    // Cleanup after the remote attempt.
    p4_done(p4_call);
    p4_call.releaseInputStream();
  }
}

    /**
     * Reports whether a policy with the given ID exists for the token. The local branch differs
     * from most: the direct attempt swallows ClassCastException in an empty handler, and the
     * reflective call follows that try instead of sitting inside the handler. Remotely, operation
     * 29 returns a boolean read with readBoolean.
     */
    public boolean containsPolicy(SessionToken token, AuthorizationPolicyID id) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        // Outer try feeding every throwable to rethrow$.
        try {
            // Local path; the remote path is in the else further down.
            if (super.isLocal) {
                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                } else {
                    // The delegate, used for the direct cast and the reflective call after it.
                    Remote remote = super.p4remote.delegate();
                    try {
                        // A cast failure lands in the empty handler and continues below the try.
                        AuthorizationServiceInterface service = (AuthorizationServiceInterface) remote;
                        // super.p4_getReplicateOutput is the same inherited helper the other
                        // methods call without super.
                        ReplicateOutputStream output = super.p4_getReplicateOutput();
                        ReplicateInputStream input = super.p4_getReplicateInput(output);
                        // The delegate's boolean is returned directly, with no replication of the
                        // result.
                        return service.containsPolicy((SessionToken) super.broker.narrow(super.p4_replicateWithStreams(input, output, token), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationPolicyID) super.broker.narrow(super.p4_replicateWithStreams(input, output, id), class$com$brabelia$platform$security$api$AuthorizationPolicyID == null ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID));
                    } catch (ClassCastException e) {
                        // falls through to the reflective call below
                    } catch (RuntimeException e) {
                        // The logging handlers cover only the direct attempt; the reflective code
                        // after this try has none.
                        super.broker.log("P4 Call exception: Exception in execute <containsPolicy>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw e;
                    } catch (InvalidSessionException e) {
                        super.broker.log("P4 Call exception: Exception in execute <containsPolicy>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (InvalidSessionException) super.p4_replicate(e);
                    } catch (AuthorizationMgmtException e) {
                        super.broker.log("P4 Call exception: Exception in execute <containsPolicy>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (AuthorizationMgmtException) super.p4_replicate(e);
                    } catch (AuthorizationException e) {
                        super.broker.log("P4 Call exception: Exception in execute <containsPolicy>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (AuthorizationException) super.p4_replicate(e);
                    } catch (ServiceException e) {
                        super.broker.log("P4 Call exception: Exception in execute <containsPolicy>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (ServiceException) super.p4_replicate(e);
                    } catch (RemoteException e) {
                        super.broker.log("P4 Call exception: Exception in execute <containsPolicy>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (RemoteException) super.p4_replicate(e);
                    }
                    // Reached only after a ClassCastException, because every other outcome of the
                    // try above returns or throws.
                    try {
                        // Fresh streams for the reflective call.
                        ReplicateOutputStream output = super.p4_getReplicateOutput();
                        ReplicateInputStream input = super.p4_getReplicateInput(output);
                        // Token and ID are replicated again here; nothing prepared in the failed
                        // direct attempt is carried over.
                        Object[] args = new Object[]{super.p4_replicateWithStreams(input, output, token), super.p4_replicateWithStreams(input, output, id)};
                        // Replicated SessionToken and AuthorizationPolicyID classes as parameter
                        // types.
                        Class[] types = new Class[]{(Class) super.p4_replicateWithStreams(input, output, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), (Class) super.p4_replicateWithStreams(input, output, class$com$brabelia$platform$security$api$AuthorizationPolicyID == null ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID)};
                        // The Boolean result is unboxed for the return.
                        return ((Boolean) super.p4_invokeReflect(remote, "containsPolicy", args, types)).booleanValue();
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
                    } catch (InvocationTargetException e) {
                        // The unwrapped exception is tested against the five declared types in
                        // order.
                        Throwable target = (Throwable) super.p4_replicate(e.getTargetException());
                        if (target instanceof InvalidSessionException) {
                            throw (InvalidSessionException) target;
                        } else if (target instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) target;
                        } else if (target instanceof AuthorizationException) {
                            throw (AuthorizationException) target;
                        } else if (target instanceof ServiceException) {
                            throw (ServiceException) target;
                        } else if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        } else {
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                        }
                    }
                }
            } else {
                Call call = null;
                try {
                    // 29 is containsPolicy's index.
                    call = super.p4_newCall(29);
                    ObjectOutput outputStream = call.getOutputStream();
                    // Token first, ID second.
                    outputStream.writeObject(token);
                    outputStream.writeObject(id);
                    super.p4_invoke(call);
                    // The primitive result is read as raw data.
                    boolean result = ((DataInput) call.getResultStream()).readBoolean();
                    // never taken; keeps the checked exceptions below catchable
                    if (false) {
                        throw (InvalidSessionException) null;
                    }
                    if (false) {
                        throw (AuthorizationMgmtException) null;
                    }
                    if (false) {
                        throw (ServiceException) null;
                    }
                    if (false) {
                        throw (RemoteException) null;
                    }
                    return result;
                } catch (InvalidSessionException e) {
                    throw e;
                } catch (AuthorizationMgmtException e) {
                    throw e;
                } catch (AuthorizationException e) {
                    throw e;
                } catch (ServiceException e) {
                    throw e;
                } catch (RemoteException e) {
                    throw e;
                } catch (Exception e) {
                    // Unchecked exceptions pass; checked ones are wrapped.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = AuthorizationServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                        throw (RuntimeException) e;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
                    }
                } finally {
                    // Cleanup after the remote attempt.
                    super.p4_done(call);
                    call.releaseInputStream();
                }
            }
        } catch (Throwable thrown) {
            // Passes anything caught on unchanged.
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns a Collection of policy IDs for a token, built like containsPolicy: a direct attempt
     * with an empty ClassCastException handler, then the reflective call after it. Remotely the
     * token is the only argument of operation 30. The local Collection is replicated and narrowed;
     * the remote one is cast, or narrowed if the cast fails.
     */
    public Collection findAllPolicyIDs(SessionToken token) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        try {
            if (super.isLocal) {
                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                } else {
                    Remote remote = super.p4remote.delegate();
                    try {
                        AuthorizationServiceInterface service = (AuthorizationServiceInterface) remote;
                        ReplicateOutputStream output = super.p4_getReplicateOutput();
                        ReplicateInputStream input = super.p4_getReplicateInput(output);
                        // The token is replicated and narrowed, the delegate called, and the
                        // result replicated and narrowed to Collection.
                        return (Collection) super.broker.narrow(super.p4_replicate(service.findAllPolicyIDs((SessionToken) super.broker.narrow(super.p4_replicateWithStreams(input, output, token), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken))), class$java$util$Collection == null ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : class$java$util$Collection);
                    } catch (ClassCastException e) {
                        // falls through to the reflective call below
                    } catch (RuntimeException e) {
                        super.broker.log("P4 Call exception: Exception in execute <findAllPolicyIDs>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw e;
                    } catch (InvalidSessionException e) {
                        super.broker.log("P4 Call exception: Exception in execute <findAllPolicyIDs>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (InvalidSessionException) super.p4_replicate(e);
                    } catch (AuthorizationMgmtException e) {
                        super.broker.log("P4 Call exception: Exception in execute <findAllPolicyIDs>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (AuthorizationMgmtException) super.p4_replicate(e);
                    } catch (AuthorizationException e) {
                        super.broker.log("P4 Call exception: Exception in execute <findAllPolicyIDs>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (AuthorizationException) super.p4_replicate(e);
                    } catch (ServiceException e) {
                        super.broker.log("P4 Call exception: Exception in execute <findAllPolicyIDs>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (ServiceException) super.p4_replicate(e);
                    } catch (RemoteException e) {
                        super.broker.log("P4 Call exception: Exception in execute <findAllPolicyIDs>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw (RemoteException) super.p4_replicate(e);
                    }
                    // Runs only after the direct attempt failed its cast.
                    try {
                        ReplicateOutputStream output = super.p4_getReplicateOutput();
                        ReplicateInputStream input = super.p4_getReplicateInput(output);
                        // A single replicated token forms the whole argument list.
                        Object[] args = new Object[]{super.p4_replicateWithStreams(input, output, token)};
                        Class[] types = new Class[]{(Class) super.p4_replicateWithStreams(input, output, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)};
                        // Reflective result replicated and narrowed like the direct one.
                        return (Collection) super.broker.narrow(super.p4_replicate(super.p4_invokeReflect(remote, "findAllPolicyIDs", args, types)), class$java$util$Collection == null ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : class$java$util$Collection);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
                    } catch (InvocationTargetException e) {
                        Throwable target = (Throwable) super.p4_replicate(e.getTargetException());
                        if (target instanceof InvalidSessionException) {
                            throw (InvalidSessionException) target;
                        } else if (target instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) target;
                        } else if (target instanceof AuthorizationException) {
                            throw (AuthorizationException) target;
                        } else if (target instanceof ServiceException) {
                            throw (ServiceException) target;
                        } else if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        } else {
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                        }
                    }
                }
            } else {
                Call call = null;
                try {
                    // Declared before the call so that the cast and the narrowing fallback can
                    // both assign it.
                    Collection result;
                    // 30 is findAllPolicyIDs' index.
                    call = super.p4_newCall(30);
                    ObjectOutput outputStream = call.getOutputStream();
                    // Only the token is written.
                    outputStream.writeObject(token);
                    super.p4_invoke(call);
                    // One object comes back.
                    Object value = ((ObjectInput) call.getResultStream()).readObject();
                    try {
                        // Direct cast first.
                        result = (Collection) value;
                    } catch (ClassCastException e) {
                        // Narrowing fallback against Collection.
                        result = (Collection) super.broker.narrow(value, class$java$util$Collection == null ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : class$java$util$Collection);
                    }
                    // never taken; keeps the checked exceptions below catchable
                    if (false) {
                        throw (InvalidSessionException) null;
                    }
                    if (false) {
                        throw (AuthorizationMgmtException) null;
                    }
                    if (false) {
                        throw (ServiceException) null;
                    }
                    if (false) {
                        throw (RemoteException) null;
                    }
                    return result;
                } catch (InvalidSessionException e) {
                    throw e;
                } catch (AuthorizationMgmtException e) {
                    throw e;
                } catch (AuthorizationException e) {
                    throw e;
                } catch (ServiceException e) {
                    throw e;
                } catch (RemoteException e) {
                    throw e;
                } catch (Exception e) {
                    // Unchecked exceptions pass; checked ones are wrapped.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = AuthorizationServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                        throw (RuntimeException) e;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
                    }
                } finally {
                    super.p4_done(call);
                    call.releaseInputStream();
                }
            }
        } catch (Throwable thrown) {
            // Passes anything caught on unchanged.
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns policy IDs for a token and a Collection argument named emptyPolicies. Both are
     * replicated and narrowed locally, and the Collection result is replicated and narrowed.
     * Remote operation 31 writes both objects and reads one. The local branch tests p4remote !=
     * null, so the NoSuchObjectException sits in the else.
     */
    public Collection findPolicyIDs(SessionToken sessionID, Collection emptyPolicies) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        // Reads the inherited flag through this.
        if (this.isLocal) {
            if (this.p4remote != null) {
                // The delegate reference for both local attempts.
                Remote remote1 = this.p4remote.delegate();
                try {
                    AuthorizationServiceInterface _impl = (AuthorizationServiceInterface) remote1;
                    ReplicateOutputStream rstr = p4_getReplicateOutput();
                    ReplicateInputStream _stream = p4_getReplicateInput(rstr);
                    // Token and emptyPolicies are replicated and narrowed in that order, the
                    // delegate is called, and the Collection result is replicated and narrowed.
                    return (Collection) broker.narrow(p4_replicate(_impl.findPolicyIDs((SessionToken) broker.narrow(p4_replicateWithStreams(_stream, rstr, sessionID), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), (Collection) broker.narrow(p4_replicateWithStreams(_stream, rstr, emptyPolicies), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection))), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                } catch (ClassCastException ccexn) {
                    // args and argTypes start as null and are pointed at the filled arrays only
                    // after all four replications have succeeded.
                    Object args[] = null;
                    Class argTypes[] = null;
                    ReplicateOutputStream rstr = p4_getReplicateOutput();
                    ReplicateInputStream _stream = p4_getReplicateInput(rstr);
                    // Two-slot arrays: slot 0 for the token, slot 1 for the collection.
                    Object argsLoc[] = new Object[2];
                    Class argTypesLoc[] = new Class[2];
                    // Each argument and its type are replicated alternately, token, token type,
                    // collection, collection type, all through one stream pair.
                    argsLoc[0] = p4_replicateWithStreams(_stream, rstr, sessionID);
                    argTypesLoc[0] = (Class) p4_replicateWithStreams(_stream, rstr, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                    argsLoc[1] = p4_replicateWithStreams(_stream, rstr, emptyPolicies);
                    argTypesLoc[1] = (Class) p4_replicateWithStreams(_stream, rstr, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                    // The filled arrays are handed over for the reflective call.
                    args = argsLoc;
                    argTypes = argTypesLoc;
                    try {
                        // Reflective result replicated and narrowed to Collection.
                        return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(remote1, "findPolicyIDs", args, argTypes)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                    } catch (NoSuchMethodException nexn) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nexn);
                    } catch (IllegalAccessException iexn) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iexn);
                    } catch (InvocationTargetException ivex) {
                        // The unwrapped exception is tested against the five declared types in
                        // order.
                        Throwable _he = (Throwable) p4_replicate(ivex.getTargetException());
                        if (_he instanceof InvalidSessionException) {
                            throw (InvalidSessionException) _he;
                        }
                        if (_he instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) _he;
                        }
                        if (_he instanceof AuthorizationException) {
                            throw (AuthorizationException) _he;
                        }
                        if (_he instanceof ServiceException) {
                            throw (ServiceException) _he;
                        }
                        if (_he instanceof RemoteException) {
                            throw (RemoteException) _he;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _he);
                    }
                } catch (RuntimeException _ex) {
                    // Runtime failures on the direct attempt are logged and rethrown.
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw _ex;
                } catch (InvalidSessionException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (InvalidSessionException) p4_replicate(_ex);
                } catch (AuthorizationMgmtException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (AuthorizationMgmtException) p4_replicate(_ex);
                } catch (AuthorizationException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (AuthorizationException) p4_replicate(_ex);
                } catch (ServiceException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(_ex);
                } catch (RemoteException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(_ex);
                }
            } else {
                // Reached when the stub is local but has no remote object registered.
                throw new NoSuchObjectException("");
            }
        } else {
            // Remote path.
            Call _call = null;
            // Result holder, assigned by the cast or the narrowing fallback.
            Collection _objresult = null;
            try {
                // 31 is findPolicyIDs' index.
                _call = p4_newCall(31);
                ObjectOutput output = _call.getOutputStream();
                output.writeObject(sessionID);
                // emptyPolicies is written after the token.
                output.writeObject(emptyPolicies);
                p4_invoke(_call);
                ObjectInput input = (ObjectInput) _call.getResultStream();
                // One object comes back.
                Object _result = input.readObject();
                try {
                    // Direct cast first.
                    _objresult = (Collection) _result;
                } catch (ClassCastException exc) {
                    // Narrowing fallback against Collection.
                    _objresult = (Collection) broker.narrow(_result, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                }
                return _objresult;
            } catch (InvalidSessionException _ex2) {
                throw _ex2;
            } catch (AuthorizationMgmtException _ex2) {
                throw _ex2;
            } catch (AuthorizationException _ex2) {
                throw _ex2;
            } catch (ServiceException _ex2) {
                throw _ex2;
            } catch (RemoteException _ex2) {
                throw _ex2;
            } catch (Exception _ex2) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex2.getClass())) {
                    throw (RuntimeException) _ex2;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _ex2);
                }
            } finally {
                // Cleanup after the remote attempt.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Returns policies for a token and a Collection named templateIDs, with the same structure as
     * findPolicyIDs. The reflective branch replicates each argument and its type alternately, the
     * Collection result is replicated and narrowed, and the remote call is operation 32.
     */
    public Collection getPolicies(SessionToken sessionID, Collection templateIDs) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                Remote remote1 = this.p4remote.delegate();
                try {
                    AuthorizationServiceInterface _impl = (AuthorizationServiceInterface) remote1;
                    ReplicateOutputStream rstr = p4_getReplicateOutput();
                    ReplicateInputStream _stream = p4_getReplicateInput(rstr);
                    // The token and templateIDs are replicated and narrowed, the delegate called,
                    // and the result replicated and narrowed.
                    return (Collection) broker.narrow(p4_replicate(_impl.getPolicies((SessionToken) broker.narrow(p4_replicateWithStreams(_stream, rstr, sessionID), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), (Collection) broker.narrow(p4_replicateWithStreams(_stream, rstr, templateIDs), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection))), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                } catch (ClassCastException ccexn) {
                    Object args[] = null;
                    Class argTypes[] = null;
                    ReplicateOutputStream rstr = p4_getReplicateOutput();
                    ReplicateInputStream _stream = p4_getReplicateInput(rstr);
                    Object argsLoc[] = new Object[2];
                    Class argTypesLoc[] = new Class[2];
                    // Same alternating order as findPolicyIDs: token, its type, templateIDs, its
                    // type.
                    argsLoc[0] = p4_replicateWithStreams(_stream, rstr, sessionID);
                    argTypesLoc[0] = (Class) p4_replicateWithStreams(_stream, rstr, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                    argsLoc[1] = p4_replicateWithStreams(_stream, rstr, templateIDs);
                    argTypesLoc[1] = (Class) p4_replicateWithStreams(_stream, rstr, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                    args = argsLoc;
                    argTypes = argTypesLoc;
                    try {
                        // Reflective call by the name getPolicies.
                        return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(remote1, "getPolicies", args, argTypes)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                    } catch (NoSuchMethodException nexn) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nexn);
                    } catch (IllegalAccessException iexn) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iexn);
                    } catch (InvocationTargetException ivex) {
                        // The unwrapped exception is tested against the five declared types in
                        // order.
                        Throwable _he = (Throwable) p4_replicate(ivex.getTargetException());
                        if (_he instanceof InvalidSessionException) {
                            throw (InvalidSessionException) _he;
                        }
                        if (_he instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) _he;
                        }
                        if (_he instanceof AuthorizationException) {
                            throw (AuthorizationException) _he;
                        }
                        if (_he instanceof ServiceException) {
                            throw (ServiceException) _he;
                        }
                        if (_he instanceof RemoteException) {
                            throw (RemoteException) _he;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _he);
                    }
                } catch (RuntimeException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw _ex;
                } catch (InvalidSessionException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (InvalidSessionException) p4_replicate(_ex);
                } catch (AuthorizationMgmtException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (AuthorizationMgmtException) p4_replicate(_ex);
                } catch (AuthorizationException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (AuthorizationException) p4_replicate(_ex);
                } catch (ServiceException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(_ex);
                } catch (RemoteException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(_ex);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            // Remote path.
            Call _call = null;
            Collection _objresult = null;
            try {
                // 32 is getPolicies' index.
                _call = p4_newCall(32);
                ObjectOutput output = _call.getOutputStream();
                output.writeObject(sessionID);
                // templateIDs is written after the token.
                output.writeObject(templateIDs);
                p4_invoke(_call);
                ObjectInput input = (ObjectInput) _call.getResultStream();
                Object _result = input.readObject();
                try {
                    _objresult = (Collection) _result;
                } catch (ClassCastException exc) {
                    // Narrowing fallback for a reply that does not cast directly.
                    _objresult = (Collection) broker.narrow(_result, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                }
                return _objresult;
            } catch (InvalidSessionException _ex2) {
                throw _ex2;
            } catch (AuthorizationMgmtException _ex2) {
                throw _ex2;
            } catch (AuthorizationException _ex2) {
                throw _ex2;
            } catch (ServiceException _ex2) {
                throw _ex2;
            } catch (RemoteException _ex2) {
                throw _ex2;
            } catch (Exception _ex2) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex2.getClass())) {
                    throw (RuntimeException) _ex2;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _ex2);
                }
            } finally {
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Checks the token against a Set of groups and returns a boolean. As in containsPolicy, a
     * ClassCastException from the direct attempt is swallowed and the reflective call follows the
     * try. The Set is narrowed against java.util.Set. Remotely, operation 33 writes the token and
     * the set and reads a boolean.
     */
    @SuppressWarnings("unchecked")
    public boolean isCallerInRole( SessionToken sessionToken, Set groups ) throws AuthorizationMgmtException, ServiceException, RemoteException {
        // Outer try whose catch passes everything to rethrow$.
        try {
            if ( isLocal ) {
                if ( p4remote == null ) {
                    throw new NoSuchObjectException( "" );
                }
                else {
                    // The delegate, used by both local attempts.
                    Remote re = p4remote.delegate();

                    try {
                        AuthorizationServiceInterface service_object = (AuthorizationServiceInterface) re;

                        ReplicateOutputStream p4OutStream = p4_getReplicateOutput();
                        ReplicateInputStream p4InStream = p4_getReplicateInput( p4OutStream );
                        // Token replicated and narrowed to SessionToken, groups replicated and
                        // narrowed to Set. The boolean answer returns without replication.
                        return service_object.isCallerInRole( (SessionToken) broker.narrow( p4_replicateWithStreams( p4InStream, p4OutStream, sessionToken ), class$com$brabelia$platform$security$api$SessionToken == null ? ( class$com$brabelia$platform$security$api$SessionToken = class$( "com.brabelia.platform.security.api.SessionToken" ) ) : class$com$brabelia$platform$security$api$SessionToken ),
                                                              (Set) broker.narrow( p4_replicateWithStreams( p4InStream, p4OutStream, groups ), class$java$util$Set == null ? ( class$java$util$Set = class$( "java.util.Set" ) ) : class$java$util$Set ) );
                    }
                    catch ( ClassCastException e ) {}
                    catch ( RuntimeException e ) {
                        // Runtime failures on the direct attempt are logged and rethrown.
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw e;
                    }
                    catch ( AuthorizationMgmtException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (AuthorizationMgmtException) p4_replicate( e );
                    }
                    catch ( ServiceException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (ServiceException) p4_replicate( e );
                    }
                    catch ( RemoteException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (RemoteException) p4_replicate( e );
                    }

                    // The delegate could not be called directly: invoke it reflectively instead
                    ReplicateOutputStream p4OutStream = p4_getReplicateOutput();
                    ReplicateInputStream p4InStream = p4_getReplicateInput( p4OutStream );
                    // Assigned only if p4_invokeReflect returns normally; every handler below
                    // throws.
                    Object result;

                    try {
                        // The arrays are built inline and evaluated in order: token, groups, then
                        // the SessionToken and Set classes, all through one stream pair.
                        result = p4_invokeReflect( re ,
                                                   "isCallerInRole" ,
                                                   new Object[] {
                                                       p4_replicateWithStreams( p4InStream, p4OutStream, sessionToken ) ,
                                                       p4_replicateWithStreams( p4InStream, p4OutStream, groups )
                                                   } ,
                                                   new Class[] {
                                                       (Class) p4_replicateWithStreams( p4InStream, p4OutStream, class$com$brabelia$platform$security$api$SessionToken == null ? ( class$com$brabelia$platform$security$api$SessionToken = class$( "com.brabelia.platform.security.api.SessionToken" ) ) : class$com$brabelia$platform$security$api$SessionToken ) ,
                                                       (Class) p4_replicateWithStreams( p4InStream, p4OutStream, class$java$util$Set == null ? ( class$java$util$Set = class$( "java.util.Set" ) ) : class$java$util$Set )
                                                   } );
                    }
                    catch ( NoSuchMethodException e1 ) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0022" , e1 );
                    }
                    catch ( IllegalAccessException e2 ) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0024" , e2 );
                    }
                    catch ( InvocationTargetException e3 ) {
                        // The unwrapped exception is tested for AuthorizationMgmtException,
                        // ServiceException and RemoteException; anything else is wrapped.
                        Throwable finalEx = (Throwable) p4_replicate( e3.getTargetException() );

                        if ( finalEx instanceof AuthorizationMgmtException ) {
                            throw (AuthorizationMgmtException) finalEx;
                        }
                        else if ( finalEx instanceof ServiceException ) {
                            throw (ServiceException) finalEx;
                        }
                        else if ( finalEx instanceof RemoteException ) {
                            throw (RemoteException) finalEx;
                        }
                        else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0026" , finalEx );
                        }
                    }

                    // Unboxed only after the try, since result is certain to be assigned once the
                    // handlers have all thrown.
                    return ( (Boolean) result ).booleanValue();
                }
            }
            else {
                // Remote path.
                Call call = null;

                try {
                    // 33 selects the Set overload; the String overload is 34.
                    call = p4_newCall( 33 );

                    ObjectOutput p4_out = call.getOutputStream();

                    p4_out.writeObject( sessionToken );
                    // The groups set is written after the token.
                    p4_out.writeObject( groups );
                    p4_invoke( call );
                    // The answer is a primitive read from the raw result stream.
                    return ( (DataInput) call.getResultStream() ).readBoolean();
                }
                catch ( AuthorizationMgmtException e ) {
                    throw e;
                }
                catch ( ServiceException e ) {
                    throw e;
                }
                catch ( RemoteException e ) {
                    throw e;
                }
                catch ( Exception e ) {
                    // Unchecked exceptions pass; checked ones are wrapped.
                    if ( ( class$java$lang$RuntimeException == null ? ( class$java$lang$RuntimeException = class$( "java.lang.RuntimeException" ) ) : class$java$lang$RuntimeException ).isAssignableFrom( e.getClass() ) ) {
                        throw (RuntimeException) e;
                    }
                    else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0011" , e );
                    }
                }
                finally {
                    // Cleanup after the remote attempt.
                    p4_done( call );
                    call.releaseInputStream();
                }
            }
        }
        catch ( Throwable undeclared$ ) {
            // Passes anything caught on unchanged.
            throw rethrow$( undeclared$ );
        }
    }

    /**
     * String overload of isCallerInRole. The group name passes unreplicated on every local path,
     * only the token is replicated and narrowed, and the remote call is operation 34.
     */
    public boolean isCallerInRole( SessionToken sessionToken, String group ) throws AuthorizationMgmtException, ServiceException, RemoteException {
        try {
            if ( isLocal ) {
                if ( p4remote == null ) {
                    throw new NoSuchObjectException( "" );
                }
                else {
                    // The delegate for the direct attempt and the reflective one after it.
                    Remote re = p4remote.delegate();

                    try {
                        AuthorizationServiceInterface service_object = (AuthorizationServiceInterface) re;

                        ReplicateOutputStream p4OutStream = p4_getReplicateOutput();
                        ReplicateInputStream p4InStream = p4_getReplicateInput( p4OutStream );
                        // Replicated token plus the caller's own group String; the boolean comes
                        // back unchanged.
                        return service_object.isCallerInRole( (SessionToken) broker.narrow( p4_replicateWithStreams( p4InStream, p4OutStream, sessionToken ), class$com$brabelia$platform$security$api$SessionToken == null ? ( class$com$brabelia$platform$security$api$SessionToken = class$( "com.brabelia.platform.security.api.SessionToken" ) ) : class$com$brabelia$platform$security$api$SessionToken ), group );
                    }
                    catch ( ClassCastException e ) {}
                    catch ( RuntimeException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw e;
                    }
                    catch ( AuthorizationMgmtException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (AuthorizationMgmtException) p4_replicate( e );
                    }
                    catch ( ServiceException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (ServiceException) p4_replicate( e );
                    }
                    catch ( RemoteException e ) {
                        broker.log( "P4 Call exception: Exception in execute <isCallerInRole>" , P4ObjectBroker.debug );
                        broker.log( e , P4ObjectBroker.debug );
                        throw (RemoteException) p4_replicate( e );
                    }

                    // The delegate could not be called directly: invoke it reflectively instead
                    ReplicateOutputStream p4OutStream = p4_getReplicateOutput();
                    ReplicateInputStream p4InStream = p4_getReplicateInput( p4OutStream );
                    Object result;

                    try {
                        // The second argument is the plain group String and its type the String
                        // class; only the token and its class go through replication.
                        result = p4_invokeReflect( re ,
                                                   "isCallerInRole" ,
                                                   new Object[] {
                                                       p4_replicateWithStreams( p4InStream, p4OutStream, sessionToken ) ,
                                                       group
                                                   } ,
                                                   new Class[] {
                                                       (Class) p4_replicateWithStreams( p4InStream, p4OutStream, class$com$brabelia$platform$security$api$SessionToken == null ? ( class$com$brabelia$platform$security$api$SessionToken = class$( "com.brabelia.platform.security.api.SessionToken" ) ) : class$com$brabelia$platform$security$api$SessionToken ) ,
                                                       class$java$lang$String == null ? ( class$java$lang$String = class$( "java.lang.String" ) ) : class$java$lang$String
                                                   } );
                    }
                    catch ( NoSuchMethodException e1 ) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0022" , e1 );
                    }
                    catch ( IllegalAccessException e2 ) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0024" , e2 );
                    }
                    catch ( InvocationTargetException e3 ) {
                        // The three declared types are tested in order; other exceptions are
                        // wrapped.
                        Throwable finalEx = (Throwable) p4_replicate( e3.getTargetException() );

                        if ( finalEx instanceof AuthorizationMgmtException ) {
                            throw (AuthorizationMgmtException) finalEx;
                        }
                        else if ( finalEx instanceof ServiceException ) {
                            throw (ServiceException) finalEx;
                        }
                        else if ( finalEx instanceof RemoteException ) {
                            throw (RemoteException) finalEx;
                        }
                        else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0026" , finalEx );
                        }
                    }

                    // Unboxes the reflective Boolean.
                    return ( (Boolean) result ).booleanValue();
                }
            }
            else {
                Call call = null;

                try {
                    // 34 is this overload's index.
                    call = p4_newCall( 34 );

                    ObjectOutput p4_out = call.getOutputStream();

                    p4_out.writeObject( sessionToken );
                    // The group name is written after the token.
                    p4_out.writeObject( group );
                    p4_invoke( call );
                    // Boolean result read as raw data.
                    return ( (DataInput) call.getResultStream() ).readBoolean();
                }
                catch ( AuthorizationMgmtException e ) {
                    throw e;
                }
                catch ( ServiceException e ) {
                    throw e;
                }
                catch ( RemoteException e ) {
                    throw e;
                }
                catch ( Exception e ) {
                    if ( ( class$java$lang$RuntimeException == null ? ( class$java$lang$RuntimeException = class$( "java.lang.RuntimeException" ) ) : class$java$lang$RuntimeException ).isAssignableFrom( e.getClass() ) ) {
                        throw (RuntimeException) e;
                    }
                    else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException( 1 , "p4_0011" , e );
                    }
                }
                finally {
                    p4_done( call );
                    call.releaseInputStream();
                }
            }
        }
        catch ( Throwable undeclared$ ) {
            throw rethrow$( undeclared$ );
        }
    }
	/**
	 * Returns a Map of role descriptions for the token. The local path is the usual sequence:
	 * replicate the token, call the delegate, replicate and narrow the result. The remote path,
	 * operation 35, records any exception in a local instead of using finally, cleans up the call,
	 * and then throws what it recorded.
	 */
	public Map getRoleDescriptions(SessionToken token) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, java.rmi.RemoteException {
		// Outer try; the throw of a plain Throwable further down compiles only because this try
		// catches Throwable.
		try{
		// Local path.
		if(this.isLocal){
			if(this.p4remote == null) throw new NoSuchObjectException("");
			// The delegate for both local attempts.
			Remote remote = this.p4remote.delegate();
			try{
				AuthorizationServiceInterface authorizationserviceinterface;
				// A failed cast sends control to reflection.
				authorizationserviceinterface = (AuthorizationServiceInterface)remote;
				ReplicateOutputStream replicateoutputstream = this.p4_getReplicateOutput();
				ReplicateInputStream replicateinputstream = this.p4_getReplicateInput(replicateoutputstream);
				// The replicated, narrowed token is kept in its own variable before the call.
				SessionToken sessiontoken = (SessionToken)this.broker.narrow(this.p4_replicateWithStreams(replicateinputstream, replicateoutputstream, token), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
				// The delegate's result is held before replication.
				Map map = authorizationserviceinterface.getRoleDescriptions(sessiontoken);
				// Replicated result, still typed Object.
				Object replicated = this.p4_replicate(map);
				// Narrowed to Map for the caller.
				return (Map)this.broker.narrow(replicated, class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map);
			}catch(ClassCastException classcastexception){
				// the target does not implement the interface here: call it through reflection
				ReplicateOutputStream replicateoutputstream1 = this.p4_getReplicateOutput();
				ReplicateInputStream replicateinputstream1 = this.p4_getReplicateInput(replicateoutputstream1);
				// The replicated token is the only argument.
				Object args[] = {this.p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, token)};
				// Its replicated SessionToken class is the only parameter type.
				Class parameterTypes[] = {(Class)this.p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)};
				try{
					// Reflective call by name.
					Object result = this.p4_invokeReflect(remote, "getRoleDescriptions", args, parameterTypes);
					Object replicatedResult = this.p4_replicate(result);
					return (Map)this.broker.narrow(replicatedResult, class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map);
				}catch(NoSuchMethodException nosuchmethodexception){
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
				}catch(IllegalAccessException illegalaccessexception){
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
				}catch(InvocationTargetException invocationtargetexception){
					// The unwrapped exception is tested against the five declared types in order.
					Throwable throwable = (Throwable)this.p4_replicate(invocationtargetexception.getTargetException());
					if(throwable instanceof InvalidSessionException)
						throw (InvalidSessionException)throwable;
					if(throwable instanceof AuthorizationMgmtException)
						throw (AuthorizationMgmtException)throwable;
					if(throwable instanceof AuthorizationException)
						throw (AuthorizationException)throwable;
					if(throwable instanceof ServiceException)
						throw (ServiceException)throwable;
					if(throwable instanceof RemoteException)
						throw (RemoteException)throwable;
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
				}
			}catch(RuntimeException runtimeexception){
				// Runtime failures on the direct attempt are logged and rethrown.
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(runtimeexception, P4ObjectBroker.debug);
				throw runtimeexception;
			}catch(InvalidSessionException invalidsessionexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(invalidsessionexception, P4ObjectBroker.debug);
				throw (InvalidSessionException)this.p4_replicate(invalidsessionexception);
			}catch(AuthorizationMgmtException authorizationmgmtexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(authorizationmgmtexception, P4ObjectBroker.debug);
				throw (AuthorizationMgmtException)this.p4_replicate(authorizationmgmtexception);
			}catch(AuthorizationException authorizationexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(authorizationexception, P4ObjectBroker.debug);
				throw (AuthorizationException)this.p4_replicate(authorizationexception);
			}catch(ServiceException serviceexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(serviceexception, P4ObjectBroker.debug);
				throw (ServiceException)this.p4_replicate(serviceexception);
			}catch(RemoteException remoteexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(remoteexception, P4ObjectBroker.debug);
				throw (RemoteException)this.p4_replicate(remoteexception);
			}
		}
		// Remote path with deferred cleanup.
		Call call = null;
		// Collects whatever the remote attempt raises.
		Throwable thrown = null;
		// Holds the result on success. At most one of thrown and map3 is set, because the map is
		// assigned as the last step of the try.
		Map map3 = null;
		try{
			// 35 is getRoleDescriptions' index.
			call = this.p4_newCall(35);
			ObjectOutput objectoutput = (ObjectOutput)call.getOutputStream();
			// The token is the only argument.
			objectoutput.writeObject(token);
			this.p4_invoke(call);
			// One object comes back.
			Object read = ((ObjectInput)call.getResultStream()).readObject();
			try{
				// Direct cast first.
				map3 = (Map)read;
			}catch(ClassCastException classcastexception){
				// Narrowing fallback against Map.
				map3 = (Map)this.broker.narrow(read, class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map);
			}
		}catch(InvalidSessionException invalidsessionexception){
			// Declared exceptions are stored rather than thrown, so the cleanup below runs before
			// they leave.
			thrown = invalidsessionexception;
		}catch(AuthorizationMgmtException authorizationmgmtexception){
			thrown = authorizationmgmtexception;
		}catch(AuthorizationException authorizationexception){
			thrown = authorizationexception;
		}catch(ServiceException serviceexception){
			thrown = serviceexception;
		}catch(RemoteException remoteexception){
			thrown = remoteexception;
		}catch(Exception exception){
			// other checked exceptions are wrapped, runtime exceptions pass as they are
			try{
				// Throwing inside this nested try and catching at once turns the pass-or-wrap
				// decision into a value for thrown without skipping cleanup. Example: an
				// IOException from writeObject is not a RuntimeException, so the
				// P4RuntimeException built for it becomes thrown.
				if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass()))
					throw (RuntimeException)exception;
				else
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", exception);
			}catch(Throwable throwable){
				// Either the rethrown runtime exception or the wrapper ends up here.
				thrown = throwable;
			}
		}catch(Throwable throwable){
			// Errors and any other Throwable are stored too.
			thrown = throwable;
		}
		// Cleanup that other methods put in finally. It always runs here because every exception
		// from the try has been caught above.
		this.p4_done(call);
		call.releaseInputStream();
		// Rethrows the recorded exception after cleanup.
		if(thrown != null) throw thrown;
		// Reached only when nothing was recorded.
		return map3;
		}catch(Throwable undeclared){
			// Passes anything caught on unchanged.
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns a Collection of principals for a token and a role name. The structure matches
	 * getRoleDescriptions: the role name passes unreplicated as a String, the result is a
	 * Collection, the remote call is operation 36, and cleanup is deferred the same way.
	 */
	public Collection getPrincipalsForRole(SessionToken token, String roleName) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, java.rmi.RemoteException {
		try{
		if(this.isLocal){
			if(this.p4remote == null) throw new NoSuchObjectException("");
			Remote remote = this.p4remote.delegate();
			try{
				AuthorizationServiceInterface authorizationserviceinterface;
				authorizationserviceinterface = (AuthorizationServiceInterface)remote;
				ReplicateOutputStream replicateoutputstream = this.p4_getReplicateOutput();
				ReplicateInputStream replicateinputstream = this.p4_getReplicateInput(replicateoutputstream);
				SessionToken sessiontoken = (SessionToken)this.broker.narrow(this.p4_replicateWithStreams(replicateinputstream, replicateoutputstream, token), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
				// roleName goes to the delegate as the caller's own String.
				Collection collection = authorizationserviceinterface.getPrincipalsForRole(sessiontoken, roleName);
				Object replicated = this.p4_replicate(collection);
				return (Collection)this.broker.narrow(replicated, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
			}catch(ClassCastException classcastexception){
				// the target does not implement the interface here: call it through reflection
				ReplicateOutputStream replicateoutputstream1 = this.p4_getReplicateOutput();
				ReplicateInputStream replicateinputstream1 = this.p4_getReplicateInput(replicateoutputstream1);
				// Replicated token, then the plain role name.
				Object args[] = {this.p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, token), roleName};
				// Types: replicated SessionToken class, then the String class directly.
				Class parameterTypes[] = {(Class)this.p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
				try{
					// Reflective call by name.
					Object result = this.p4_invokeReflect(remote, "getPrincipalsForRole", args, parameterTypes);
					Object replicatedResult = this.p4_replicate(result);
					return (Collection)this.broker.narrow(replicatedResult, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
				}catch(NoSuchMethodException nosuchmethodexception){
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
				}catch(IllegalAccessException illegalaccessexception){
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
				}catch(InvocationTargetException invocationtargetexception){
					Throwable throwable = (Throwable)this.p4_replicate(invocationtargetexception.getTargetException());
					if(throwable instanceof InvalidSessionException)
						throw (InvalidSessionException)throwable;
					if(throwable instanceof AuthorizationMgmtException)
						throw (AuthorizationMgmtException)throwable;
					if(throwable instanceof AuthorizationException)
						throw (AuthorizationException)throwable;
					if(throwable instanceof ServiceException)
						throw (ServiceException)throwable;
					if(throwable instanceof RemoteException)
						throw (RemoteException)throwable;
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
				}
			}catch(RuntimeException runtimeexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(runtimeexception, P4ObjectBroker.debug);
				throw runtimeexception;
			}catch(InvalidSessionException invalidsessionexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(invalidsessionexception, P4ObjectBroker.debug);
				throw (InvalidSessionException)this.p4_replicate(invalidsessionexception);
			}catch(AuthorizationMgmtException authorizationmgmtexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(authorizationmgmtexception, P4ObjectBroker.debug);
				throw (AuthorizationMgmtException)this.p4_replicate(authorizationmgmtexception);
			}catch(AuthorizationException authorizationexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(authorizationexception, P4ObjectBroker.debug);
				throw (AuthorizationException)this.p4_replicate(authorizationexception);
			}catch(ServiceException serviceexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(serviceexception, P4ObjectBroker.debug);
				throw (ServiceException)this.p4_replicate(serviceexception);
			}catch(RemoteException remoteexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(remoteexception, P4ObjectBroker.debug);
				throw (RemoteException)this.p4_replicate(remoteexception);
			}
		}
		Call call = null;
		Throwable thrown = null;
		Collection collection3 = null;
		try{
			// 36 is getPrincipalsForRole's index.
			call = this.p4_newCall(36);
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(token);
			// Token, then role name, in parameter order.
			objectoutput.writeObject(roleName);
			this.p4_invoke(call);
			Object read = ((ObjectInput)call.getResultStream()).readObject();
			try{
				collection3 = (Collection)read;
			}catch(ClassCastException classcastexception){
				collection3 = (Collection)this.broker.narrow(read, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
			}
		}catch(InvalidSessionException invalidsessionexception){
			// Stored for the throw after cleanup.
			thrown = invalidsessionexception;
		}catch(AuthorizationMgmtException authorizationmgmtexception){
			thrown = authorizationmgmtexception;
		}catch(AuthorizationException authorizationexception){
			thrown = authorizationexception;
		}catch(ServiceException serviceexception){
			thrown = serviceexception;
		}catch(RemoteException remoteexception){
			thrown = remoteexception;
		}catch(Exception exception){
			// other checked exceptions are wrapped, runtime exceptions pass as they are
			try{
				// Same pass-or-wrap as getRoleDescriptions, stored rather than thrown.
				if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass()))
					throw (RuntimeException)exception;
				else
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", exception);
			}catch(Throwable throwable){
				thrown = throwable;
			}
		}catch(Throwable throwable){
			thrown = throwable;
		}
		// Same deferred cleanup as getRoleDescriptions: release first, then throw the recorded
		// exception.
		this.p4_done(call);
		call.releaseInputStream();
		// Throws the recorded exception, if any.
		if(thrown != null) throw thrown;
		return collection3;
		}catch(Throwable undeclared){
			throw rethrow$(undeclared);
		}
	}

  /**
   * Returns role names for a principal, with a boolean flag as the third parameter. Locally the
   * token and principal name are replicated and narrowed while the flag is passed as a primitive.
   * Reflectively the flag is boxed. Remotely the flag is written with writeBoolean after the two
   * objects, for operation 37.
   */
  public Collection getRoleNamesForPrincipal(SessionToken token,BrabeLiaPrincipalName principalName,boolean flag)
   throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
    // Outer try; anything caught ends in rethrow$.
    try {
      if (super.isLocal) {
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        // The delegate for both local attempts.
        Remote remote = p4remote.delegate();
        try {
          AuthorizationServiceInterface castToAuthorizationServiceInterface = (AuthorizationServiceInterface) remote;
          ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
          ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
          // Token and principal name are replicated and narrowed in order, the flag is passed
          // unchanged, and the Collection result is replicated and narrowed.
          return (Collection) super.broker.narrow(p4_replicate(castToAuthorizationServiceInterface.getRoleNamesForPrincipal( (com.brabelia.platform.security.api.SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, token), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken) , (com.brabelia.platform.security.api.BrabeLiaPrincipalName) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, principalName), class$com$brabelia$platform$security$api$BrabeLiaPrincipalName == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipalName = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalName") : class$com$brabelia$platform$security$api$BrabeLiaPrincipalName) , flag)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
        } 
        catch (ClassCastException cce) { 
          ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
          ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
          // new Boolean(flag) boxes the primitive because p4_invokeReflect takes Object arguments.
          // With flag false, the third element is a Boolean holding false.
          Object args[] = {p4_replicateWithStreams(replicateInputStream, replicateOutputStream, token), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, principalName), new Boolean(flag)};
          // Boolean.TYPE, the Class for primitive boolean, lets reflection find the method with a
          // boolean parameter. Boolean.class would name the wrapper type, and the lookup would not
          // match.
          Class types[] = {(Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream,  class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken ), (Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream,  class$com$brabelia$platform$security$api$BrabeLiaPrincipalName == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipalName = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalName") : class$com$brabelia$platform$security$api$BrabeLiaPrincipalName ), Boolean.TYPE};
          try {
            // Reflective result replicated and narrowed to Collection.
            return (Collection) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getRoleNamesForPrincipal", args, types)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
          } 
          catch (NoSuchMethodException nsme) { 
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } 
          catch (IllegalAccessException iae) { 
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {  
            // The unwrapped exception is tested against the five declared types in order.
            Throwable t = (Throwable) p4_replicate(ite.getTargetException());
            if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) {
              throw (com.brabelia.api.exception.security.InvalidSessionException) t;
            }
            if (t instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) {
              throw (com.brabelia.api.exception.security.AuthorizationMgmtException) t;
            }
            if (t instanceof com.brabelia.api.exception.security.AuthorizationException) {
              throw (com.brabelia.api.exception.security.AuthorizationException) t;
            }
            if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
              throw (com.brabelia.platform.service.api.exception.ServiceException) t;
            }
            if (t instanceof RemoteException) {
              throw (RemoteException) t;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        catch (RuntimeException ex)  {  
          // Runtime failures on the direct attempt are logged and rethrown.
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationMgmtException) p4_replicate(ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(ex);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ex);
        }
        catch (RemoteException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
      } 
      else {
        // Remote path.
        Call call = null;
        try {
          // 37 is getRoleNamesForPrincipal's index.
          call = p4_newCall(37);
          // P4ObjectOutput is used as ObjectOutput for the two objects and as DataOutput for the
          // flag. One stream carries two objects followed by a raw boolean, in the order of
          // operations[37].
          P4ObjectOutput stream = call.getOutputStream();
          ((ObjectOutput)stream).writeObject(token);
          ((ObjectOutput)stream).writeObject(principalName);
          ((DataOutput)stream).writeBoolean(flag);
          // Sends token, principal name and flag.
          p4_invoke(call);
          // One object comes back.
          Object result = ((ObjectInput)call.getResultStream()).readObject();
          try {
            // Direct cast first.
            return (Collection) result;
          } 
          catch (ClassCastException ex) {
            // Narrowing fallback against Collection.
            return (Collection) super.broker.narrow(result, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
          }
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
          throw ex;
        }
        catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex) {
          throw ex;
        }
        catch (com.brabelia.api.exception.security.AuthorizationException ex) {
          throw ex;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
          throw ex;
        }
        catch (RemoteException ex) {
          throw ex;
        }
        catch (Exception ex) {
          // Unchecked exceptions pass; checked ones are wrapped.
          if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
            throw (RuntimeException) ex;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
          }
        }
        finally {
          // Cleanup after the remote attempt.
          p4_done(call);
          call.releaseInputStream();
        }
      }
    } catch (Throwable undeclared$) {
      // Passes anything caught on unchanged.
      throw rethrow$(undeclared$);
    }
  }
  
  /**
   * Same structure as getRoleNamesForPrincipal, with two object arguments and no primitive. The
   * exceptions passed on as themselves are InvalidBrabeLiaPrincipalException,
   * AuthorizationMgmtException, ServiceException and RemoteException.
   */
  public Map getUserActionsForResources(SessionToken token,Collection resources)
   throws InvalidBrabeLiaPrincipalException, AuthorizationMgmtException, ServiceException, RemoteException {
    // Remote calls use operation 38 with token then resources written as objects and a Map read
    // back; local results are replicated and narrowed against java.util.Map.
    try {
      if (super.isLocal) {
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          AuthorizationServiceInterface castToAuthorizationServiceInterface = (AuthorizationServiceInterface) remote;
          ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
          ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
          // Token and resources are replicated and narrowed, the delegate called, and its Map
          // replicated and narrowed.
          return (Map) super.broker.narrow(p4_replicate(castToAuthorizationServiceInterface.getUserActionsForResources( (com.brabelia.platform.security.api.SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, token), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken) , (Collection) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, resources), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection) )), class$java$util$Map == null ? class$java$util$Map = class$("java.util.Map") : class$java$util$Map);
        } 
        catch (ClassCastException cce) { 
          ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
          ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
          // Both arguments are replicated, the token first.
          Object args[] = {p4_replicateWithStreams(replicateInputStream, replicateOutputStream, token), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, resources)};
          // Both parameter types are replicated Class objects.
          Class types[] = {(Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream,  class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken ), (Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream,  class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection )};
          try {
            // Reflective result prepared like the direct one.
            return (Map) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getUserActionsForResources", args, types)), class$java$util$Map == null ? class$java$util$Map = class$("java.util.Map") : class$java$util$Map);
          } 
          catch (NoSuchMethodException nsme) { 
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } 
          catch (IllegalAccessException iae) { 
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {  
            Throwable t = (Throwable) p4_replicate(ite.getTargetException());
            // Here InvalidBrabeLiaPrincipalException is tested first, where most other methods
            // start with InvalidSessionException.
            if (t instanceof InvalidBrabeLiaPrincipalException) {
              throw (InvalidBrabeLiaPrincipalException) t;
            }
            if (t instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) {
              throw (com.brabelia.api.exception.security.AuthorizationMgmtException) t;
            }
            if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
              throw (com.brabelia.platform.service.api.exception.ServiceException) t;
            }
            if (t instanceof RemoteException) {
              throw (RemoteException) t;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        catch (RuntimeException ex)  {  
          // Runtime failures on the direct attempt are logged and rethrown.
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
        catch (InvalidBrabeLiaPrincipalException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (InvalidBrabeLiaPrincipalException) p4_replicate(ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationMgmtException) p4_replicate(ex);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ex);
        }
        catch (RemoteException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
      } 
      else {
        // Remote path.
        Call call = null;
        try {
          // 38 is getUserActionsForResources' index.
          call = p4_newCall(38);
          ObjectOutput stream = call.getOutputStream();
          stream.writeObject(token);
          // resources is written after the token.
          stream.writeObject(resources);
          p4_invoke(call);
          // One object comes back, expected to be a Map.
          Object result = ((ObjectInput)call.getResultStream()).readObject();
          try {
            return (Map) result;
          } 
          catch (ClassCastException ex) {
            return (Map) super.broker.narrow(result, class$java$util$Map == null ? class$java$util$Map = class$("java.util.Map") : class$java$util$Map);
          }
        }
        catch (InvalidBrabeLiaPrincipalException ex) {
          throw ex;
        }
        catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex) {
          throw ex;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
          throw ex;
        }
        catch (RemoteException ex) {
          throw ex;
        }
        catch (Exception ex) {
          // Unchecked exceptions pass; checked ones are wrapped.
          if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
            throw (RuntimeException) ex;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
          }
        }
        finally {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    } catch (Throwable undeclared$) {
      // Passes anything caught on unchanged.
      throw rethrow$(undeclared$);
    }
  }

    /**
     * Forwards removePrincipalFromAllPolicies with a token and a BrabeLiaPrincipalName and returns
     * its boolean. Both arguments are replicated and narrowed locally; the boolean passes back
     * without replication. Remote operation 39 writes both objects and reads the answer with
     * readBoolean.
     */
    public boolean removePrincipalFromAllPolicies(final SessionToken sessionToken, final BrabeLiaPrincipalName principal) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        // Outer try; anything caught ends in rethrow$.
        try {
            if (super.isLocal) {
                // Declared before the null check and assigned after it, so the ClassCastException
                // handler can use it for the reflective call.
                Remote remote;

                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                // The delegate for both local attempts.
                remote = super.p4remote.delegate();
                try {
                    // A failed cast leads to reflection.
                    AuthorizationServiceInterface otherSideRef = (AuthorizationServiceInterface) remote;
                    ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                    ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);

                    // The class$ fields are read here through the class name, which refers to the
                    // same static fields as the unqualified form used elsewhere.
                    return otherSideRef.removePrincipalFromAllPolicies((SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionToken), ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$SessionToken)), (BrabeLiaPrincipalName) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, principal), ((class$com$brabelia$platform$security$api$BrabeLiaPrincipalName == null) ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalName = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipalName")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaPrincipalName)));
                } catch (ClassCastException classcastexception) {
                    ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                    ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                    // Token, then principal name, both replicated.
                    Object aobj[] = {p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionToken), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, principal)};
                    Class aclass[] = {(Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$SessionToken)), (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, ((class$com$brabelia$platform$security$api$BrabeLiaPrincipalName == null) ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalName = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipalName")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaPrincipalName))};

                    try {
                        // The Boolean result is unboxed.
                        return ((Boolean) p4_invokeReflect(remote, "removePrincipalFromAllPolicies", aobj, aclass)).booleanValue();
                    } catch (NoSuchMethodException nosuchmethodexception) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                    } catch (IllegalAccessException illegalaccessexception) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                    } catch (InvocationTargetException invocationtargetexception) {
                        // The unwrapped exception is tested against the four declared types.
                        Throwable throwable = (Throwable) p4_replicate(invocationtargetexception.getTargetException());

                        if (throwable instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) throwable;
                        }
                        if (throwable instanceof AuthorizationException) {
                            throw (AuthorizationException) throwable;
                        }
                        if (throwable instanceof ServiceException) {
                            throw (ServiceException) throwable;
                        }
                        if (throwable instanceof RemoteException) {
                            throw (RemoteException) throwable;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                    }
                } catch (RuntimeException exception) {
                    // Runtime failures on the direct attempt are logged and rethrown.
                    super.broker.log("P4 Call exception: Exception in execute <removePrincipalFromAllPolicies>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw exception;
                } catch (AuthorizationMgmtException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <removePrincipalFromAllPolicies>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw (AuthorizationMgmtException) p4_replicate(exception);
                } catch (AuthorizationException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <removePrincipalFromAllPolicies>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw (AuthorizationException) p4_replicate(exception);
                } catch (ServiceException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <removePrincipalFromAllPolicies>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(exception);
                } catch (RemoteException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <removePrincipalFromAllPolicies>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(exception);
                }
            } else {
                // Remote path.
                Call call = null;

                try {
                    // 39 is removePrincipalFromAllPolicies' index.
                    call = super.p4_newCall(39);
                    ObjectOutput objectoutput = call.getOutputStream();

                    objectoutput.writeObject(sessionToken);
                    // The principal name is written after the token.
                    objectoutput.writeObject(principal);
                    super.p4_invoke(call);
                    // The reply is raw data, because the result is a primitive.
                    DataInput datainput = (DataInput) call.getResultStream();
                    // readBoolean for the boolean result.
                    boolean flag = datainput.readBoolean();

                    return flag;
                } catch (AuthorizationMgmtException ePrivate) {
                    throw ePrivate;
                } catch (AuthorizationException ePrivate) {
                    throw ePrivate;
                } catch (ServiceException ePrivate) {
                    throw ePrivate;
                } catch (RemoteException ePrivate) {
                    throw ePrivate;
                } catch (Exception exception) {
                    // The same decision as the other remote paths, written in the negative: a
                    // checked exception is wrapped and thrown here, otherwise the next line
                    // rethrows it unchanged. Example: an IllegalArgumentException skips the wrap.
                    if ((((AuthorizationServiceInterface_Stub.class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = AuthorizationServiceInterface_Stub.class$("java.lang.RuntimeException")) : AuthorizationServiceInterface_Stub.class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) == false) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
                    // Only unchecked exceptions reach this throw.
                    throw (RuntimeException) exception;
                } finally {
                    // Cleanup after the remote attempt.
                    p4_done(call);
                    call.releaseInputStream();
                }
            }
        } catch (Throwable undeclared) {
            // passes any throwable on unchanged, checked or not
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns a Collection of policy IDs for a token and a realm, laid out like
     * removePrincipalFromAllPolicies. The result is an object, though: replicated and narrowed to
     * Collection locally, and read with readObject for operation 40.
     */
    public Collection getPolicyIDsWithPermissionsInRealm(final SessionToken sessionToken, final AuthorizationRealm realm) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        try {
            if (super.isLocal) {
                Remote remote;

                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                remote = super.p4remote.delegate();
                try {
                    AuthorizationServiceInterface otherSideRef = (AuthorizationServiceInterface) remote;
                    ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                    ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);

                    // Token and realm are replicated and narrowed, the delegate called, and its
                    // Collection replicated and narrowed.
                    return (Collection) super.broker.narrow(p4_replicate(otherSideRef.getPolicyIDsWithPermissionsInRealm((SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionToken), ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$SessionToken)), (AuthorizationRealm) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, realm), ((class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.AuthorizationRealm")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$AuthorizationRealm)))), ((class$java$util$Collection == null) ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : AuthorizationServiceInterface_Stub.class$java$util$Collection));
                } catch (ClassCastException classcastexception) {
                    ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                    ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                    // Token, then realm, both replicated.
                    Object aobj[] = {p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionToken), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, realm)};
                    Class aclass[] = {(Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$SessionToken)), (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, ((class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.AuthorizationRealm")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$AuthorizationRealm))};

                    try {
                        // Reflective result prepared like the direct one.
                        return (Collection) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicyIDsWithPermissionsInRealm", aobj, aclass)), ((class$java$util$Collection == null) ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : AuthorizationServiceInterface_Stub.class$java$util$Collection));
                    } catch (NoSuchMethodException nosuchmethodexception) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                    } catch (IllegalAccessException illegalaccessexception) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                    } catch (InvocationTargetException invocationtargetexception) {
                        // The unwrapped exception is tested against the four declared types.
                        Throwable throwable = (Throwable) p4_replicate(invocationtargetexception.getTargetException());

                        if (throwable instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) throwable;
                        }
                        if (throwable instanceof AuthorizationException) {
                            throw (AuthorizationException) throwable;
                        }
                        if (throwable instanceof ServiceException) {
                            throw (ServiceException) throwable;
                        }
                        if (throwable instanceof RemoteException) {
                            throw (RemoteException) throwable;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                    }
                } catch (RuntimeException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <getPolicyIDsWithPermissionsInRealm>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw exception;
                } catch (AuthorizationMgmtException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <getPolicyIDsWithPermissionsInRealm>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw (AuthorizationMgmtException) p4_replicate(exception);
                } catch (AuthorizationException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <getPolicyIDsWithPermissionsInRealm>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw (AuthorizationException) p4_replicate(exception);
                } catch (ServiceException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <getPolicyIDsWithPermissionsInRealm>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(exception);
                } catch (RemoteException exception) {
                    super.broker.log("P4 Call exception: Exception in execute <getPolicyIDsWithPermissionsInRealm>", P4ObjectBroker.debug);
                    super.broker.log(exception, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(exception);
                }
            } else {
                Call call = null;

                try {
                    // 40 is this method's index. Operations 41, 42 and 43 take the same two
                    // parameter types, so the number alone distinguishes them.
                    call = super.p4_newCall(40);
                    ObjectOutput objectoutput = call.getOutputStream();

                    objectoutput.writeObject(sessionToken);
                    objectoutput.writeObject(realm);
                    super.p4_invoke(call);
                    ObjectInput objectinput = (ObjectInput) call.getResultStream();
                    // One object comes back.
                    Object object = objectinput.readObject();
                    // Assigned by the cast or the narrowing fallback.
                    java.util.Collection collection;

                    try {
                        // Direct cast first.
                        collection = (java.util.Collection) object;
                    } catch (ClassCastException classcastexception) {
                        // Narrowing fallback against Collection.
                        collection = (java.util.Collection) super.broker.narrow(object, ((class$java$util$Collection == null) ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : AuthorizationServiceInterface_Stub.class$java$util$Collection));
                    }
                    return collection;
                } catch (AuthorizationMgmtException ePrivate) {
                    throw ePrivate;
                } catch (AuthorizationException ePrivate) {
                    throw ePrivate;
                } catch (ServiceException ePrivate) {
                    throw ePrivate;
                } catch (RemoteException ePrivate) {
                    throw ePrivate;
                } catch (Exception exception) {
                    // Checked exceptions are wrapped here; the next line passes unchecked ones on.
                    if ((((AuthorizationServiceInterface_Stub.class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = AuthorizationServiceInterface_Stub.class$("java.lang.RuntimeException")) : AuthorizationServiceInterface_Stub.class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) == false) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
                    throw (RuntimeException) exception;
                } finally {
                    p4_done(call);
                    call.releaseInputStream();
                }
            }
        } catch (Throwable undeclared) {
            // passes any throwable on unchanged, checked or not
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same token-and-realm shape as the methods around it, sent remotely as operation 41. The
     * local result is replicated and narrowed to Collection; the remote result is cast, or
     * narrowed if needed.
     */
    public Collection getPolicyIDsInRealm(SessionToken token, AuthorizationRealm realm) throws AuthorizationMgmtException, com.brabelia.api.exception.security.AuthorizationException, ServiceException, RemoteException {
        // Any throwable escaping below is passed on unchanged
        try {
            if (isLocal) {
                if (p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                // The delegate for both local attempts.
                Remote delegate = p4remote.delegate();
                try {
                    // A failed cast leads to reflection.
                    AuthorizationServiceInterface localStub =
                            (AuthorizationServiceInterface) delegate;
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);
                    // Token and realm are replicated and narrowed, then the result is replicated
                    // and narrowed.
                    return (Collection) broker.narrow(p4_replicate(localStub.getPolicyIDsInRealm((SessionToken) broker.narrow(p4_replicateWithStreams(in, out, token), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(in, out, realm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm))), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (ClassCastException castException) {
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);
                    // Both arguments replicated, in parameter order.
                    Object[] args = new Object[] {p4_replicateWithStreams(in, out, token), p4_replicateWithStreams(in, out, realm)};
                    Class[] parameterTypes = new Class[] {(Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm)};
                    try {
                        // Reflective call by the name getPolicyIDsInRealm.
                        return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getPolicyIDsInRealm", args, parameterTypes)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException e) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e);
                    } catch (InvocationTargetException e) {
                        // The exception from the delegate's method, unwrapped and replicated.
                        Throwable targetException = (Throwable) p4_replicate(e.getTargetException());
                        // One-line tests in the order AuthorizationMgmtException,
                        // AuthorizationException, ServiceException, RemoteException.
                        if (targetException instanceof AuthorizationMgmtException) throw (AuthorizationMgmtException) targetException;
                        if (targetException instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException) targetException;
                        if (targetException instanceof ServiceException) throw (ServiceException) targetException;
                        if (targetException instanceof RemoteException) throw (RemoteException) targetException;
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                } catch (RuntimeException runtimeException) {
                    // Runtime failures on the direct attempt are logged and rethrown.
                    broker.log("P4 Call exception: Exception in execute <getPolicyIDsInRealm>", P4ObjectBroker.debug);
                    broker.log(runtimeException, P4ObjectBroker.debug);
                    throw runtimeException;
                } catch (AuthorizationMgmtException authorizationmgmtexception) {
                    broker.log("P4 Call exception: Exception in execute <getPolicyIDsInRealm>", P4ObjectBroker.debug);
                    broker.log(authorizationmgmtexception, P4ObjectBroker.debug);
                    throw (AuthorizationMgmtException) p4_replicate(authorizationmgmtexception);
                }
                catch (com.brabelia.api.exception.security.AuthorizationException authorizationexception) {
                    broker.log("P4 Call exception: Exception in execute <getPolicyIDsInRealm>", P4ObjectBroker.debug);
                    broker.log(authorizationexception, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(authorizationexception);
                }
                catch (ServiceException serviceexception) {
                    broker.log("P4 Call exception: Exception in execute <getPolicyIDsInRealm>", P4ObjectBroker.debug);
                    broker.log(serviceexception, P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(serviceexception);
                }
                catch (RemoteException remoteexception) {
                    broker.log("P4 Call exception: Exception in execute <getPolicyIDsInRealm>", P4ObjectBroker.debug);
                    broker.log(remoteexception, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(remoteexception);
                }
            }
            // Remote path.
            Call call = null;
            try {
                // 41 is getPolicyIDsInRealm's index.
                call = p4_newCall(41);
                ObjectOutput out = call.getOutputStream();
                out.writeObject(token);
                out.writeObject(realm);
                p4_invoke(call);
                // One object comes back.
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                Collection collection;
                try {
                    // Direct cast first.
                    collection = (Collection) result;
                } catch (ClassCastException castException) {
                    collection = (Collection) broker.narrow(result, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                }
                return collection;
            } catch (AuthorizationMgmtException authorizationmgmtexception) {
                throw authorizationmgmtexception;
            }
            catch (com.brabelia.api.exception.security.AuthorizationException authorizationexception) {
                throw authorizationexception;
            }
            catch (ServiceException serviceexception) {
                throw serviceexception;
            }
            catch (RemoteException remoteexception) {
                throw remoteexception;
            }
            catch (Exception exception) {
                // Unchecked exceptions pass; checked ones are wrapped.
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) {
                    throw (RuntimeException) exception;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
                }
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            // Passes anything caught on unchanged.
            throw rethrow$(thrown);
        }
    }

    /**
     * The same flow as getPolicyIDsInRealm apart from the delegate method, the reflective name and
     * operation 42.
     */
    public Collection getPoliciesInRealm(SessionToken token, AuthorizationRealm realm) throws AuthorizationMgmtException, com.brabelia.api.exception.security.AuthorizationException, ServiceException, RemoteException {
        // Any throwable escaping below is passed on unchanged
        try {
            if (isLocal) {
                if (p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                Remote delegate = p4remote.delegate();
                try {
                    AuthorizationServiceInterface localStub =
                            (AuthorizationServiceInterface) delegate;
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);
                    // Calls getPoliciesInRealm with the replicated, narrowed token and realm, then
                    // replicates and narrows the result.
                    return (Collection) broker.narrow(p4_replicate(localStub.getPoliciesInRealm((SessionToken) broker.narrow(p4_replicateWithStreams(in, out, token), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(in, out, realm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm))), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (ClassCastException castException) {
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);
                    Object[] args = new Object[] {p4_replicateWithStreams(in, out, token), p4_replicateWithStreams(in, out, realm)};
                    Class[] parameterTypes = new Class[] {(Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm)};
                    try {
                        // Reflective call by the name getPoliciesInRealm.
                        return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getPoliciesInRealm", args, parameterTypes)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException e) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e);
                    } catch (InvocationTargetException e) {
                        Throwable targetException = (Throwable) p4_replicate(e.getTargetException());
                        if (targetException instanceof AuthorizationMgmtException) throw (AuthorizationMgmtException) targetException;
                        if (targetException instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException) targetException;
                        if (targetException instanceof ServiceException) throw (ServiceException) targetException;
                        if (targetException instanceof RemoteException) throw (RemoteException) targetException;
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                } catch (RuntimeException runtimeException) {
                    broker.log("P4 Call exception: Exception in execute <getPoliciesInRealm>", P4ObjectBroker.debug);
                    broker.log(runtimeException, P4ObjectBroker.debug);
                    throw runtimeException;
                } catch (AuthorizationMgmtException authorizationmgmtexception) {
                    broker.log("P4 Call exception: Exception in execute <getPoliciesInRealm>", P4ObjectBroker.debug);
                    broker.log(authorizationmgmtexception, P4ObjectBroker.debug);
                    throw (AuthorizationMgmtException) p4_replicate(authorizationmgmtexception);
                }
                catch (com.brabelia.api.exception.security.AuthorizationException authorizationexception) {
                    broker.log("P4 Call exception: Exception in execute <getPoliciesInRealm>", P4ObjectBroker.debug);
                    broker.log(authorizationexception, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(authorizationexception);
                }
                catch (ServiceException serviceexception) {
                    broker.log("P4 Call exception: Exception in execute <getPoliciesInRealm>", P4ObjectBroker.debug);
                    broker.log(serviceexception, P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(serviceexception);
                }
                catch (RemoteException remoteexception) {
                    broker.log("P4 Call exception: Exception in execute <getPoliciesInRealm>", P4ObjectBroker.debug);
                    broker.log(remoteexception, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(remoteexception);
                }
            }
            Call call = null;
            try {
                // 42 is getPoliciesInRealm's index.
                call = p4_newCall(42);
                ObjectOutput out = call.getOutputStream();
                out.writeObject(token);
                // The realm is written after the token.
                out.writeObject(realm);
                p4_invoke(call);
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                Collection collection;
                try {
                    collection = (Collection) result;
                } catch (ClassCastException castException) {
                    // Narrowing fallback against Collection.
                    collection = (Collection) broker.narrow(result, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                }
                return collection;
            } catch (AuthorizationMgmtException authorizationmgmtexception) {
                throw authorizationmgmtexception;
            }
            catch (com.brabelia.api.exception.security.AuthorizationException authorizationexception) {
                throw authorizationexception;
            }
            catch (ServiceException serviceexception) {
                throw serviceexception;
            }
            catch (RemoteException remoteexception) {
                throw remoteexception;
            }
            catch (Exception exception) {
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) {
                    throw (RuntimeException) exception;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
                }
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Takes a token and a partial realm and returns a Collection of policy IDs; the trailing
     * comment gives its operation number. The reflective branch fills its arrays slot by slot
     * before calling.
     */
    public Collection getPolicyIDsInPartialRealm(SessionToken sessionToken, AuthorizationRealm partialRealm)
        throws AuthorizationMgmtException,
        AuthorizationException,
        ServiceException,
        RemoteException {// 43
        // Outer try; anything caught ends in rethrow$.
        try {
        // Local path.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                AuthorizationServiceInterface authorizationServiceInterface = (AuthorizationServiceInterface) remote;
                ReplicateOutputStream myReplicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream myReplicateInputStream = p4_getReplicateInput(myReplicateOutputStream);
                // Token and partialRealm are replicated and narrowed, the delegate called, and the
                // result replicated and narrowed.
                return (Collection) broker.narrow(p4_replicate(authorizationServiceInterface.getPolicyIDsInPartialRealm((SessionToken) broker.narrow(p4_replicateWithStreams(myReplicateInputStream, myReplicateOutputStream, sessionToken), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(myReplicateInputStream, myReplicateOutputStream, partialRealm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm))), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
            } catch (ClassCastException classcastexception2) {
                // the delegate is not visible through this class loader, so call it reflectively
                ReplicateOutputStream myReplicateOutputStream1 = p4_getReplicateOutput();
                // Streams for the reflective attempt.
                ReplicateInputStream myReplicateInputStream1 = p4_getReplicateInput(myReplicateOutputStream1);
                // Two-slot arrays filled in order: both arguments first, then both types, all
                // through the same stream pair.
                Object args[] = new Object[2];
                Class types[] = new Class[2];
                // Replicated token in slot 0.
                args[0] = p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, sessionToken);
                args[1] = p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, partialRealm);
                // Replicated SessionToken class in slot 0 of the types.
                types[0] = (Class) p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
                types[1] = (Class) p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm);
                try {
                    // Reflective result replicated and narrowed to Collection.
                    return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicyIDsInPartialRealm", args, types)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException ilegalaccessexception) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ilegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    // The nested else-if chain tests the four declared types in order and wraps
                    // anything else.
                    Throwable replicatedExc1 = (Throwable) p4_replicate(invocationtargetexception.getTargetException());
                    if(replicatedExc1 instanceof AuthorizationMgmtException)
                        throw (AuthorizationMgmtException) replicatedExc1;
                    else
                        if(replicatedExc1 instanceof AuthorizationException)
                            throw (AuthorizationException) replicatedExc1;
                        else
                            if(replicatedExc1 instanceof ServiceException)
                                throw (ServiceException) replicatedExc1;
                            else
                                if(replicatedExc1 instanceof RemoteException)
                                    throw (RemoteException) replicatedExc1;
                                else
                                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", replicatedExc1);
                }
            } catch (RuntimeException runtimeexception2) {
                // Runtime failures on the direct attempt are logged and rethrown.
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(runtimeexception2, P4ObjectBroker.debug);
                throw runtimeexception2;
            } catch (AuthorizationMgmtException authorizationMgmtException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(authorizationMgmtException1, P4ObjectBroker.debug);
                throw (AuthorizationMgmtException) p4_replicate(authorizationMgmtException1);
            } catch (AuthorizationException authorizationException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(authorizationException1, P4ObjectBroker.debug);
                throw (AuthorizationException) p4_replicate(authorizationException1);
            } catch (ServiceException serviceException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(serviceException1, P4ObjectBroker.debug);
                throw (ServiceException) p4_replicate(serviceException1);
            } catch (RemoteException remoteException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(remoteException1, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException1);
            }
        } else {
            // Remote path.
            Call myCall = null;
            try {
                // 43 is this method's index.
                myCall = p4_newCall(43);
                ObjectOutput myObjectOutput = myCall.getOutputStream();
                myObjectOutput.writeObject(sessionToken);
                // partialRealm is written after the token.
                myObjectOutput.writeObject(partialRealm);
                p4_invoke(myCall);
                // One object comes back.
                Object myResultStream = ((ObjectInput) myCall.getResultStream()).readObject();
                try {
                    // Direct cast first.
                    Collection collection1 = (Collection) myResultStream;
                    return collection1;
                } catch (ClassCastException classcastexception) {
                    // Narrowing fallback against Collection.
                    return (Collection) broker.narrow(myResultStream, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                }
            } catch (AuthorizationMgmtException authorizationMgmtException) {
                throw authorizationMgmtException;
            } catch (AuthorizationException authorizationException) {
                throw authorizationException;
            } catch (ServiceException serviceException) {
                throw serviceException;
            } catch (RemoteException remoteException) {
                throw remoteException;
            } catch (Exception exception) {
                // Unchecked exceptions pass; checked ones are wrapped.
                if((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass()))
                    throw (RuntimeException) exception;
                else
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            } finally {
                // Cleanup after the remote attempt.
                p4_done(myCall);
                myCall.releaseInputStream();
            }
        }
        } catch (Throwable throwable) {throw rethrow$(throwable);}
    }

    /**
     * Adds a resource name String to the token and realm. The String is passed unreplicated
     * locally and written as the third object for operation 44 remotely. Everything else follows
     * getPolicyIDsInPartialRealm.
     */
    public Collection getPolicIDsForResourceInRealm(SessionToken sessionToken, AuthorizationRealm authZRealm, String resourceName)
        throws AuthorizationMgmtException,
        AuthorizationException,
        ServiceException,
        RemoteException {// 44
        try {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                AuthorizationServiceInterface authorizationServiceInterface = (AuthorizationServiceInterface) remote;
                ReplicateOutputStream myReplicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream myReplicateInputStream = p4_getReplicateInput(myReplicateOutputStream);
                // Token and realm are replicated and narrowed, resourceName passed as is, and the
                // result replicated and narrowed.
                return (Collection) broker.narrow(p4_replicate(authorizationServiceInterface.getPolicIDsForResourceInRealm((SessionToken) broker.narrow(p4_replicateWithStreams(myReplicateInputStream, myReplicateOutputStream, sessionToken), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(myReplicateInputStream, myReplicateOutputStream, authZRealm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm), resourceName)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
            } catch (ClassCastException classcastexception2) {
                // the delegate is not visible through this class loader, so call it reflectively
                ReplicateOutputStream myReplicateOutputStream1 = p4_getReplicateOutput();
                ReplicateInputStream myReplicateInputStream1 = p4_getReplicateInput(myReplicateOutputStream1);
                // Three-slot arrays for token, realm and resource name.
                Object args[] = new Object[3];
                Class types[] = new Class[3];
                args[0] = p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, sessionToken);
                args[1] = p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, authZRealm);
                // The resource name goes in unreplicated.
                args[2] = resourceName;
                types[0] = (Class) p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
                types[1] = (Class) p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm);
                // Its type slot takes the String class directly.
                types[2] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
                try {
                    // The method name must keep the spelling getPolicIDsForResourceInRealm:
                    // reflection looks it up by that exact string, and a different spelling would
                    // end in the NoSuchMethodException branch.
                    return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicIDsForResourceInRealm", args, types)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException ilegalaccessexception) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ilegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    // The four declared types are tested in order, and anything else is wrapped.
                    Throwable replicatedExc1 = (Throwable) p4_replicate(invocationtargetexception.getTargetException());
                    if(replicatedExc1 instanceof AuthorizationMgmtException)
                        throw (AuthorizationMgmtException) replicatedExc1;
                    else
                        if(replicatedExc1 instanceof AuthorizationException)
                            throw (AuthorizationException) replicatedExc1;
                        else
                            if(replicatedExc1 instanceof ServiceException)
                                throw (ServiceException) replicatedExc1;
                            else
                                if(replicatedExc1 instanceof RemoteException)
                                    throw (RemoteException) replicatedExc1;
                                else
                                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", replicatedExc1);
                }
            } catch (RuntimeException runtimeexception2) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(runtimeexception2, P4ObjectBroker.debug);
                throw runtimeexception2;
            } catch (AuthorizationMgmtException authorizationMgmtException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(authorizationMgmtException1, P4ObjectBroker.debug);
                throw (AuthorizationMgmtException) p4_replicate(authorizationMgmtException1);
            } catch (AuthorizationException authorizationException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(authorizationException1, P4ObjectBroker.debug);
                throw (AuthorizationException) p4_replicate(authorizationException1);
            } catch (ServiceException serviceException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(serviceException1, P4ObjectBroker.debug);
                throw (ServiceException) p4_replicate(serviceException1);
            } catch (RemoteException remoteException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(remoteException1, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException1);
            }
        } else {
            // Remote path.
            Call myCall = null;
            try {
                // 44 is this method's index.
                myCall = p4_newCall(44);
                ObjectOutput myObjectOutput = myCall.getOutputStream();
                myObjectOutput.writeObject(sessionToken);
                myObjectOutput.writeObject(authZRealm);
                // The resource name is written third.
                myObjectOutput.writeObject(resourceName);
                p4_invoke(myCall);
                // One object comes back.
                Object myResultStream = ((ObjectInput) myCall.getResultStream()).readObject();
                try {
                    // Direct cast first.
                    Collection collection3 = (Collection) myResultStream;
                    return collection3;
                } catch (ClassCastException classcastexception1) {
                    return (Collection) broker.narrow(myResultStream, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                }
            } catch (AuthorizationMgmtException authorizationMgmtException) {
                throw authorizationMgmtException;
            } catch (AuthorizationException authorizationException) {
                throw authorizationException;
            } catch (ServiceException serviceException) {
                throw serviceException;
            } catch (RemoteException remoteException) {
                throw remoteException;
            } catch (Exception exception1) {
                // Unchecked exceptions pass; checked ones are wrapped.
                if((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception1.getClass()))
                    throw (RuntimeException) exception1;
                else
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception1);
            } finally {
                p4_done(myCall);
                myCall.releaseInputStream();
            }
        }
        } catch (Throwable throwable) {throw rethrow$(throwable);}
    }
  /**
   * Sends a PermissionDataNodeImpl and a policy ID and returns a PermissionDataNodeImpl. It
   * narrows against class literals such as PermissionDataNodeImpl.class rather than the class$
   * cache. Remote operation 45 writes the node and then the ID. There is no outer Throwable catch.
   */
  public PermissionDataNodeImpl fillPermissionNodeTree(PermissionDataNodeImpl node, AuthorizationPolicyID policyId)
    throws AuthorizationMgmtException, ServiceException, RemoteException
  {
    // Same VM: call the delegate directly with replicated arguments
    if (super.isLocal)
    {
      // No remote object means no delegate to call.
      if (super.p4remote == null)
      {
        throw new NoSuchObjectException("");
      }

      // The delegate for both local attempts.
      Remote remote = super.p4remote.delegate();
      try
      {
        // A failed cast leads to reflection.
        AuthorizationServiceInterface service = (AuthorizationServiceInterface)remote;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        // The node and ID are replicated and narrowed, and the delegate's returned node is
        // replicated and narrowed before the return. Callers get the result from the return value.
        return (PermissionDataNodeImpl)super.broker.narrow(p4_replicate(service.fillPermissionNodeTree((PermissionDataNodeImpl)super.broker.narrow(p4_replicateWithStreams(in, out, node), PermissionDataNodeImpl.class), (AuthorizationPolicyID)super.broker.narrow(p4_replicateWithStreams(in, out, policyId), AuthorizationPolicyID.class))), PermissionDataNodeImpl.class);
      }
      catch (ClassCastException castFailure)
      {
        // Delegate is not visible under this interface: invoke it reflectively
        ReplicateOutputStream out = p4_getReplicateOutput();
        // Streams for the reflective attempt.
        ReplicateInputStream in = p4_getReplicateInput(out);

        // The node, then the ID, both replicated.
        Object[] args = { p4_replicateWithStreams(in, out, node), p4_replicateWithStreams(in, out, policyId) };

        // Parameter types replicated from class literals, in the same order as the arguments.
        Class[] argTypes = { (Class)p4_replicateWithStreams(in, out, PermissionDataNodeImpl.class), (Class)p4_replicateWithStreams(in, out, AuthorizationPolicyID.class) };
        try
        {
          // Reflective result replicated and narrowed to PermissionDataNodeImpl.
          return (PermissionDataNodeImpl)super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "fillPermissionNodeTree", args, argTypes)), PermissionDataNodeImpl.class);
        }
        catch (NoSuchMethodException ex)
        {
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", ex));
        }
        catch (IllegalAccessException ex)
        {
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", ex));
        }
        catch (InvocationTargetException ex)
        {
          // The unwrapped exception is tested against the three declared types in order.
          Throwable target = (Throwable)p4_replicate(ex.getTargetException());
          if ((target instanceof AuthorizationMgmtException))
            throw ((AuthorizationMgmtException)target);
          if ((target instanceof ServiceException))
            throw ((ServiceException)target);
          if ((target instanceof RemoteException))
            throw ((RemoteException)target);
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException e)
      {
        // Runtime failures on the direct attempt are logged and rethrown.
        super.broker.log("P4 Call exception: Exception in execute <fillPermissionNodeTree>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
      catch (AuthorizationMgmtException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <fillPermissionNodeTree>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((AuthorizationMgmtException)p4_replicate(e));
      }
      catch (ServiceException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <fillPermissionNodeTree>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((ServiceException)p4_replicate(e));
      }
      catch (RemoteException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <fillPermissionNodeTree>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(e));
      }

    }

    // Remote: marshal the arguments into a P4 call
    Call call = null;
    // The outer try exists only for the finally, so cleanup also covers exceptions thrown by the
    // inner catch clauses.
    try
    {
      // The inner try sorts exceptions by type.
      try
      {
        // 45 is fillPermissionNodeTree's index.
        call = p4_newCall(45);
        ObjectOutput output = call.getOutputStream();
        output.writeObject(node);
        // The ID is written after the node.
        output.writeObject(policyId);
        p4_invoke(call);

        // One object comes back, the filled node.
        Object result = ((ObjectInput)call.getResultStream()).readObject();
        try
        {
          // Direct cast first.
          return (PermissionDataNodeImpl)result;
        }
        catch (ClassCastException castFailure)
        {
          // Narrowing fallback against PermissionDataNodeImpl.
          return (PermissionDataNodeImpl)super.broker.narrow(result, PermissionDataNodeImpl.class);
        }
      }
      catch (AuthorizationMgmtException e)
      {
        throw e;
      }
      catch (ServiceException e)
      {
        throw e;
      }
      catch (RemoteException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        // Class-literal form of the RuntimeException test used elsewhere: unchecked exceptions
        // pass, checked ones are wrapped.
        if (RuntimeException.class.isAssignableFrom(e.getClass()))
          throw ((RuntimeException)e);
        throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e));
      }
    }
    finally
    {
      // Cleanup after the remote attempt.
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Sends a token and a List and returns a Set, laid out like fillPermissionNodeTree with class
   * literals for SessionToken, List and Set. Remotely it is operation 46, the last entry in
   * operations. Five exception types are declared and pass as themselves.
   */
  public Set executeTransaction(SessionToken token, List list)
    throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException
  {
    // Same VM: call the delegate directly with replicated arguments
    if (super.isLocal)
    {
      // No remote object means no delegate.
      if (super.p4remote == null)
      {
        throw new NoSuchObjectException("");
      }

      // The delegate for both local attempts.
      Remote remote = super.p4remote.delegate();
      try
      {
        // A failed cast leads to reflection.
        AuthorizationServiceInterface service = (AuthorizationServiceInterface)remote;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        // Token and list are replicated and narrowed, the delegate called, and the returned Set
        // replicated and narrowed.
        return (Set)super.broker.narrow(p4_replicate(service.executeTransaction((SessionToken)super.broker.narrow(p4_replicateWithStreams(in, out, token), SessionToken.class), (List)super.broker.narrow(p4_replicateWithStreams(in, out, list), List.class))), Set.class);
      }
      catch (ClassCastException castFailure)
      {
        // Delegate is not visible under this interface: invoke it reflectively
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);

        // Token, then list, both replicated.
        Object[] args = { p4_replicateWithStreams(in, out, token), p4_replicateWithStreams(in, out, list) };

        // Replicated SessionToken and List classes as parameter types.
        Class[] argTypes = { (Class)p4_replicateWithStreams(in, out, SessionToken.class), (Class)p4_replicateWithStreams(in, out, List.class) };
        try
        {
          // Reflective result replicated and narrowed to Set.
          return (Set)super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "executeTransaction", args, argTypes)), Set.class);
        }
        catch (NoSuchMethodException ex)
        {
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", ex));
        }
        catch (IllegalAccessException ex)
        {
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", ex));
        }
        catch (InvocationTargetException ex)
        {
          // The unwrapped exception is tested against the five declared types in order.
          Throwable target = (Throwable)p4_replicate(ex.getTargetException());
          if ((target instanceof InvalidSessionException))
            throw ((InvalidSessionException)target);
          if ((target instanceof AuthorizationMgmtException))
            throw ((AuthorizationMgmtException)target);
          if ((target instanceof AuthorizationException))
            throw ((AuthorizationException)target);
          if ((target instanceof ServiceException))
            throw ((ServiceException)target);
          if ((target instanceof RemoteException))
            throw ((RemoteException)target);
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException e)
      {
        // Runtime failures on the direct attempt are logged and rethrown.
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
      catch (InvalidSessionException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((InvalidSessionException)p4_replicate(e));
      }
      catch (AuthorizationMgmtException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((AuthorizationMgmtException)p4_replicate(e));
      }
      catch (AuthorizationException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((AuthorizationException)p4_replicate(e));
      }
      catch (ServiceException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((ServiceException)p4_replicate(e));
      }
      catch (RemoteException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(e));
      }

    }

    // Remote: marshal the arguments into a P4 call
    Call call = null;
    // Outer try carrying the cleanup.
    try
    {
      try
      {
        // 46 is executeTransaction's index, the highest in operations.
        call = p4_newCall(46);
        ObjectOutput output = call.getOutputStream();
        output.writeObject(token);
        // The list is written after the token.
        output.writeObject(list);
        p4_invoke(call);

        // One object comes back, expected to be a Set.
        Object result = ((ObjectInput)call.getResultStream()).readObject();
        try
        {
          // Direct cast first.
          return (Set)result;
        }
        catch (ClassCastException castFailure)
        {
          // Narrowing fallback against Set.
          return (Set)super.broker.narrow(result, Set.class);
        }
      }
      catch (InvalidSessionException e)
      {
        throw e;
      }
      catch (AuthorizationMgmtException e)
      {
        throw e;
      }
      catch (AuthorizationException e)
      {
        throw e;
      }
      catch (ServiceException e)
      {
        throw e;
      }
      catch (RemoteException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        // Unchecked exceptions pass; checked ones are wrapped.
        if (RuntimeException.class.isAssignableFrom(e.getClass()))
          throw ((RuntimeException)e);
        throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e));
      }
    }
    finally
    {
      // Cleanup after the remote attempt.
      p4_done(call);
      call.releaseInputStream();
    }
  }

    /**
     * Resolves the class$ fields above on first use. A missing class becomes NoClassDefFoundError.
     */
    static Class class$(String className) {
        // Class.forName with one argument uses the class loader of this stub class, so every
        // class$ lookup resolves names as this class sees them.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, so it passes the catch(Exception) and
            // catch(RuntimeException) clauses in the calling methods. Where a method catches
            // Throwable, it leaves unchanged through rethrow$.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Throws any Throwable unchecked, as the calls above do with what their delegate threw that
     * they do not declare.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable cause) throws T { throw (T)cause; }

}
