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

/**
 * Client stub for AuthorizationServiceInterface. Each method either calls the delegate directly
 * when the target sits in this process (isLocal), or sends a numbered P4 call. The operation
 * number given to p4_newCall is the method's index in operations.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {

    /**
     * Order is part of the wire contract. init is 0, isAlive 1, suspend 2 and resume 3, matching
     * the p4_newCall arguments below. Inserting, removing or reordering entries shifts every later
     * index. Each signature string must match the declared parameter types exactly.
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

    public String[] p4_getOperations() {
        return operations;
    }
    
    /**
     * Class handles resolved by name on first use and kept for later calls. Each use site checks
     * for null and assigns, so a concurrent first use may resolve the same class twice.
     */
    static Class class$com$brabelia$platform$service$api$ServiceID;
    static Class class$java$util$Properties;
    static Class class$com$brabelia$platform$service$api$ServiceBusInterface;
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$java$util$Date;
    static Class class$com$brabelia$platform$vm$controller$VMControllerID;
    static Class class$com$brabelia$common$queue$WorkerPoolStats;
    static Class class$java$util$Collection;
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
    	 * Sends ivID, ivProperties and ivServiceBus, in that order, as operation 0.
    	 */
    	public void init(ServiceID ivID, Properties ivProperties, ServiceBusInterface ivServiceBus) throws ServiceException, RemoteException {
		if (isLocal) {
			// A local stub with no delegate has no object to call, so this is reported as
			// NoSuchObjectException rather than falling through to the remote path.
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			Remote r = p4remote.delegate();
			try {
				// If the delegate cannot be cast to this interface, the ClassCastException handler
				// below calls init by name and parameter types through reflection.
				ServiceInterface service = (com.brabelia.platform.security.api.service.AuthorizationServiceInterface)r;
				// One output/input stream pair is shared by all three arguments of this call.
				ReplicateOutputStream output = p4_getReplicateOutput();
				ReplicateInputStream input = p4_getReplicateInput(output);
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
				// Without this return the call would continue into the remote path below and run
				// init a second time.
				return;
			} catch (ClassCastException cce) {

				// The reflective path builds a new stream pair and passes the parameter Class
				// objects through it as well as the arguments, so both line up for
				// p4_invokeReflect.
				ReplicateOutputStream output = p4_getReplicateOutput();
				ReplicateInputStream input = p4_getReplicateInput(output);
				Object[] args = 
				{
						p4_replicateWithStreams(input, output, ivID),
						p4_replicateWithStreams(input, output, ivProperties),
						p4_replicateWithStreams(input, output, ivServiceBus) 
				}; 
				Class[] argTypes = 
				{ 
						(Class)p4_replicateWithStreams(input, output, class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$com$brabelia$platform$service$api$ServiceID), 
						(Class)p4_replicateWithStreams(input, output, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties), 
						(Class)p4_replicateWithStreams(input, output, class$com$brabelia$platform$service$api$ServiceBusInterface == null ? (class$com$brabelia$platform$service$api$ServiceBusInterface = class$("com.brabelia.platform.service.api.ServiceBusInterface")) : class$com$brabelia$platform$service$api$ServiceBusInterface),                                 
				};
				// Reflection failures are mapped to P4RuntimeException. p4_0022 is used for a
				// missing method, p4_0024 for denied access and p4_0026 for any other target
				// exception.
				try {
					p4_invokeReflect(r, "init", args, argTypes);
					// Same reason as the return above: it prevents a second, remote invocation.
					return;
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					// Only the target exceptions init declares, ServiceException and
					// RemoteException, are rethrown as-is. Anything else is wrapped.
					Throwable exc = (Throwable)p4_replicate(ite.getTargetException());
					if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) 
						throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
					if (exc instanceof java.rmi.RemoteException) 
						throw (java.rmi.RemoteException)exc;
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
				}


			} catch (RuntimeException re) {
				// The P4RuntimeExceptions thrown by the reflective path are unchecked, so they
				// also end up here. They are logged and rethrown unchanged. The ServiceException
				// and RemoteException handlers below pass the exception through p4_replicate
				// before throwing it.
				broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e0, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		}
		Call ivCall = null;
		try {
			// Operation 0 must be init's index in operations.
			ivCall = p4_newCall(0);
			ObjectOutput stream = ivCall.getOutputStream();
			// Write order must match the parameter order in the init signature string.
			stream.writeObject(ivID);
			stream.writeObject(ivProperties);
			stream.writeObject(ivServiceBus);
			p4_invoke(ivCall);
			// The result stream is requested even though init returns nothing, and its content is
			// ignored.
			ivCall.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
			throw e0;
		} catch (java.rmi.RemoteException r) {
			throw r;  
		} catch (Exception e) {
			// RuntimeExceptions pass through unchanged. Any other checked exception, such as a
			// failure while writing arguments, becomes a P4RuntimeException with code p4_0011.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
				throw (RuntimeException)e;
			throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// Runs on every exit path, including when an exception is thrown after the call was
			// created.
			p4_done(ivCall);
			ivCall.releaseInputStream();
		}
	}

	/**
	 * Operation 1, with no arguments.
	 */
	public boolean isAlive() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			Remote r = p4remote.delegate();
			try {
				// RemoteException is the only checked exception isAlive declares, so there is no
				// ServiceException branch anywhere in this method.
				boolean retValue = ((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)r).isAlive();
				return retValue;
			} catch (ClassCastException cce) {

				Object[] args = 
				{
				};
				Class[] argTypes = 
				{
				};
				try {
					Object retVal = p4_invokeReflect(r, "isAlive", args, argTypes);
					// The reflective result comes back boxed and is unboxed here.
					return ((Boolean)retVal).booleanValue();
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				}
				catch (IllegalAccessException iae) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				}
				catch (InvocationTargetException ite) {
					Throwable exc = (Throwable)p4_replicate(ite.getTargetException());
					if (exc instanceof java.rmi.RemoteException) 
						throw (java.rmi.RemoteException)exc;
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
				}


			} catch(RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <isAlive>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <isAlive>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			}
		}
		Call ivCall = null;
		try {
			// Operation 1 must be isAlive's index in operations.
			ivCall = p4_newCall(1);
			ivCall.getOutputStream();
			p4_invoke(ivCall);
			// The reply carries a single boolean. The result stream is read through DataInput
			// rather than as an object.
			DataInput dataInput = (DataInput)ivCall.getResultStream();
			boolean retVal = dataInput.readBoolean();
			return retVal;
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
	 * Operation 2, with no arguments. The local and remote paths mirror init, without stream
	 * replication because there are no arguments.
	 */
	public void suspend() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			Remote r = p4remote.delegate();
			try {
				((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)r).suspend();   
			} catch (ClassCastException cce) {

				Object[] args = 
				{
				};
				Class[] argTypes = 
				{
				};
				try {
					p4_invokeReflect(r, "suspend", args, argTypes);

				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable exc = (Throwable)p4_replicate(ite.getTargetException());
					if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) 
						throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
					if (exc instanceof java.rmi.RemoteException) 
						throw (java.rmi.RemoteException)exc;
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
				}


			} catch (RuntimeException re) {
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

			// Both the direct call and the reflective fallback reach this return. Without it,
			// control would fall into the remote path and suspend the service a second time.
			return;
		}

		Call ivCall = null;
		try {
			// Operation 2 must be suspend's index in operations.
			ivCall = p4_newCall(2);
			ivCall.getOutputStream();
			p4_invoke(ivCall);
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
	 * Operation 3, with no arguments. Its structure matches suspend.
	 */
	public void resume() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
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
					p4_invokeReflect(r, "resume", args, argTypes);

				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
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
			// Same reason as in suspend: it prevents a second, remote resume after the local call.
			return;
		}
		Call ivCall = null;
		try {
			// Operation 3 must be resume's index in operations.
			ivCall = p4_newCall(3);
			ivCall.getOutputStream();
			p4_invoke(ivCall);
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

}
