/*
 * Receives remote P4 calls for the authorization service, decodes their arguments, runs the
 * matching method on the local AuthorizationServiceImpl and writes the result back to the caller.
 * The caller names a method by its position in the operations array, and dispatch switches on that
 * index. Each case reads its arguments with readObject in signature order and casts each one; when
 * a plain cast fails, it falls back to the broker's narrow. The Class objects that narrowing needs
 * are looked up once through classForName and kept in static fields shared by every instance.
 * Object results go out through writeObject, boolean and int results through the primitive
 * writers, and void methods write nothing.
 */
package com.brabelia.platform.security.authorization.service;

import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.admin.apiimpl.PermissionDataNodeImpl;
import com.brabelia.platform.security.api.AuthorizationPermission;
import com.brabelia.platform.security.api.AuthorizationPolicy;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.AuthorizationResourceResolverPool;
import com.brabelia.platform.security.api.BrabeLiaPrincipalName;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Server-side skeleton for the service. It extends P4RemoteObject so that delegate() yields the
 * object to call, and it implements Skeleton so the P4 runtime can read its operation table and
 * interface names and hand it calls by index.
 */
public class AuthorizationServiceImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

    /**
     * Broker obtained from P4ObjectBroker.init(). Within this class it is used only to narrow an
     * argument whose plain cast failed. It is public and not final, so outside code can replace it
     * between calls.
     */
    public P4ObjectBroker broker;

    /**
     * Each instance gets its broker here, so the field is set before any dispatch can reach a
     * narrow call.
     */
    public AuthorizationServiceImplp4_Skel() {
        broker = P4ObjectBroker.init();
    }

    /**
     * Signature table whose array position is the case number that dispatch switches on. For
     * example, entry 14 is the checkAccess overload taking an AuthorizationPermission, and case 14
     * reads exactly a token, a String and a permission. The overloads of checkAccess,
     * isCallerInRole, getGroupEntitlements, getElementEntitlements and getQueueStatistics are told
     * apart only by this index. Inserting, removing or reordering an entry therefore shifts every
     * later index, and the switch must be renumbered to match. There are 47 entries, which pair
     * with cases 0 through 46.
     */
    private static final Operation operations[] = { 
	    new Operation("getServiceType()"), 
	    new Operation("getPolicies(com.brabelia.platform.security.api.SessionToken,java.util.Collection)"), 
	    new Operation("resume()"), 
	    new Operation("checkAccess(com.brabelia.platform.security.api.SessionToken,java.lang.String,java.util.Collection)"), 
	    new Operation("getPrincipalsForRole(com.brabelia.platform.security.api.SessionToken,java.lang.String)"), 
	    new Operation("removePrincipalFromCache(java.lang.String)"), 
	    new Operation("dieNow()"), 
	    new Operation("isAlive()"), 
	    new Operation("getMetaBaseNodes()"), 
	    new Operation("getCurrentState()"), 
	    new Operation("getRoleNamesForPrincipal(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.BrabeLiaPrincipalName,boolean)"), 
	    new Operation("fillPermissionNodeTree(com.brabelia.platform.admin.apiimpl.PermissionDataNodeImpl,com.brabelia.platform.security.api.AuthorizationPolicyID)"), 
	    new Operation("getID()"), 
	    new Operation("getQueueStatistics()"), 
	    new Operation("checkAccess(com.brabelia.platform.security.api.SessionToken,java.lang.String,com.brabelia.platform.security.api.AuthorizationPermission)"), 
	    new Operation("getPolicIDsForResourceInRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm,java.lang.String)"), 
	    new Operation("getStateChangeTime()"), 
	    new Operation("findPolicyIDs(com.brabelia.platform.security.api.SessionToken,java.util.Collection)"), 
	    new Operation("isCallerInRole(com.brabelia.platform.security.api.SessionToken,java.lang.String)"), 
	    new Operation("isCallerInRole(com.brabelia.platform.security.api.SessionToken,java.util.Set)"), 
	    new Operation("executeTransaction(com.brabelia.platform.security.api.SessionToken,java.util.List)"), 
	    new Operation("getPolicyIDsWithPermissionsInRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm)"), 
	    new Operation("getAccessibleResources(com.brabelia.platform.security.api.SessionToken,java.lang.String,java.util.Collection)"), 
	    new Operation("getPolicyIDsInRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm)"), 
	    new Operation("getStartTime()"), 
	    new Operation("getElementEntitlements(com.brabelia.platform.security.api.AuthorizationRealm,java.util.Collection)"), 
	    new Operation("getPolicy(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationPolicyID)"), 
	    new Operation("getRoleDescriptions(com.brabelia.platform.security.api.SessionToken)"), 
	    new Operation("getGroupEntitlements(com.brabelia.platform.security.api.AuthorizationRealm,java.util.Collection)"), 
	    new Operation("init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)"), 
	    new Operation("die()"), 
	    new Operation("getHostname()"), 
	    new Operation("getProperties()"), 
	    new Operation("getGroupEntitlements(com.brabelia.platform.security.api.AuthorizationRealm,java.lang.String)"), 
	    new Operation("findAllPolicyIDs(com.brabelia.platform.security.api.SessionToken)"), 
	    new Operation("getPoliciesInRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm)"), 
	    new Operation("getElementEntitlements(com.brabelia.platform.security.api.AuthorizationRealm,java.lang.String)"), 
	    new Operation("suspend()"), 
	    new Operation("getResourceResolverPool()"), 
	    new Operation("getPolicyIDsInPartialRealm(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationRealm)"), 
	    new Operation("getInaccessibleResources(com.brabelia.platform.security.api.SessionToken,java.lang.String,java.util.Collection)"), 
	    new Operation("removePrincipalFromAllPolicies(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.BrabeLiaPrincipalName)"), 
	    new Operation("getUserActionsForResources(com.brabelia.platform.security.api.SessionToken,java.util.Collection)"), 
	    new Operation("getQueueStatistics(java.lang.String)"), 
	    new Operation("getRealmNames(com.brabelia.platform.security.api.SessionToken)"), 
	    new Operation("containsPolicy(com.brabelia.platform.security.api.SessionToken,com.brabelia.platform.security.api.AuthorizationPolicyID)"), 
	    new Operation("getVMID()") 
	};

    /**
     * Fully qualified names of the remote interfaces this skeleton serves; there is one entry, the
     * authorization service interface.
     */
    private static final String _implements[] = { 
	    "com.brabelia.platform.security.api.service.AuthorizationServiceInterface" 
	};

    /**
     * Returns the shared static array itself, not a copy, so anyone writing into it changes the
     * index-to-method mapping for every instance at once.
     */
    public Operation[] getOperations() {
	    return operations;
    }

    /**
     * Returns the shared _implements array as it is, also without copying, under the method name
     * spelled exactly as written here.
     */
    public String[] getImplemntsObjects() {
	    return _implements;
    }

    /**
     * Runs one remote call. The case chosen by operationIndex reads its arguments from the call's
     * input stream in the order given by its signature in operations, invokes the delegate and
     * writes any result to the call's output stream. The remote parameter is never consulted.
     * Every catch block rethrows what it caught, so a failure in reading, casting or the service
     * method leaves dispatch unchanged. When the service method itself throws, this happens before
     * any result has been written.
     */
    public void dispatch(Remote remote, Dispatch call, int operationIndex) throws Exception {
	    // delegate() comes from P4RemoteObject. If it is not an AuthorizationServiceImpl, this
	    // cast throws ClassCastException before any argument is read, whatever the index.
	    AuthorizationServiceImpl impl = (AuthorizationServiceImpl)(delegate());
	    // Fetched for every call, including the operations that take no arguments and never read
	    // from it.
	    P4ObjectInput in = call.getInputStream();
	    ObjectOutput out;
	    ObjectInput objectInput;
	    P4ObjectOutput p4out;
	    // le holds each argument just read until it is cast. It and the typed locals below are
	    // reused by whichever case runs and carry nothing from one call to the next.
	    Object le;
	    SessionToken sessionToken;
	    Collection c;
	    String string;
	    BrabeLiaPrincipalName principalName;
	    PermissionDataNodeImpl permissionNode;
	    AuthorizationPolicyID policyId;
	    AuthorizationPermission permission;
	    AuthorizationRealm realm;
	    Set set;
	    List list;
	    ServiceID serviceId;
	    Properties properties;
	    ServiceBusInterface serviceBus;
	    // An index outside 0 to 46 falls to default and returns without touching the service or
	    // writing a reply.
	    switch(operationIndex) {
	    // No arguments are read. The String result is written as an object, so a null
	    // hostname-style value would reach the caller as null rather than failing.
	    case 0:	    //getServiceType
		try {
		    String result = impl.getServiceType();
		    out = call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a SessionToken and then a Collection, and sends back the service's Collection as a
	    // single serialized object.
	    case 1:	    //getPolicies
		try {
		    // The P4 input is viewed as a plain ObjectInput so that readObject can be used; every
		    // case that reads arguments starts the same way.
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			// A null read passes this cast, since null converts to any reference type, so a null
			// token reaches the service without going through narrow.
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			// When the object read is not already a SessionToken, the broker narrows it to that
			// class. The Class is resolved once and stored in sessionTokenClass, so later calls in
			// any case skip the lookup. A missing class surfaces as NoClassDefFoundError from
			// classForName.
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    // Arguments must be consumed in signature order. Reading the Collection before the
		    // token would pair each value with the wrong type.
		    le = objectInput.readObject();
		    try {
			c = (Collection)le;
		    }
		    catch(ClassCastException cce) {
			c = (Collection)broker.narrow(le, collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection")));
		    }
		    Collection result = impl.getPolicies(sessionToken,c);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Void operation: the output stream is fetched, but nothing is written or flushed, so the
	    // reply carries no value.
	    case 2:	    //resume
		try {
		    impl.resume();
		    out = call.getOutputStream();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Overload whose third argument is a Collection; the sibling taking a single
	    // AuthorizationPermission is case 14, and only the index separates them on the wire.
	    case 3:	    //checkAccess
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    le = objectInput.readObject();
		    try {
			c = (Collection)le;
		    }
		    catch(ClassCastException cce) {
			c = (Collection)broker.narrow(le, collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection")));
		    }
		    boolean result = impl.checkAccess(sessionToken,string,c);
		    // Boolean results go out as primitives through P4ObjectOutput.writeBoolean instead of
		    // as boxed objects. This cast needs the call's output stream to be the P4 type.
		    p4out = (P4ObjectOutput)call.getOutputStream();
		    p4out.writeBoolean(result);
		    p4out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token and a role name and returns the service's Collection of principals as one
	    // object.
	    case 4:	    //getPrincipalsForRole
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    Collection result = impl.getPrincipalsForRole(sessionToken,string);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Takes a single String and no SessionToken, and writes no reply value.
	    case 5:	    //removePrincipalFromCache
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    impl.removePrincipalFromCache(string);
		    out = call.getOutputStream();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Void: after dieNow returns, nothing is written; if dieNow throws, the exception leaves
	    // dispatch through the rethrow below.
	    case 6:	    //dieNow
		try {
		    impl.dieNow();
		    out = call.getOutputStream();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // No arguments; the boolean answer is written as a primitive.
	    case 7:	    //isAlive
		try {
		    boolean result = impl.isAlive();
		    p4out = (P4ObjectOutput)call.getOutputStream();
		    p4out.writeBoolean(result);
		    p4out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // The Map returned by the service is written whole as one object.
	    case 8:	    //getMetaBaseNodes
		try {
		    Map result = impl.getMetaBaseNodes();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // The int state goes out through writeInt as a primitive, not as an Integer object.
	    case 9:	    //getCurrentState
		try {
		    int result = impl.getCurrentState();
		    p4out = (P4ObjectOutput)call.getOutputStream();
		    p4out.writeInt(result);
		    p4out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads two objects and then a primitive. The caller must therefore write the boolean as a
	    // raw boolean after the principal name, not as a Boolean object.
	    case 10:	    //getRoleNamesForPrincipal
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			principalName = (BrabeLiaPrincipalName)le;
		    }
		    catch(ClassCastException cce) {
			principalName = (BrabeLiaPrincipalName)broker.narrow(le, principalNameClass != null ? principalNameClass : (principalNameClass = classForName("com.brabelia.platform.security.api.BrabeLiaPrincipalName")));
		    }
		    // Read from the P4ObjectInput directly with readBoolean, because a primitive has no
		    // object to cast or narrow.
		    boolean flag = in.readBoolean();
		    Collection result = impl.getRoleNamesForPrincipal(sessionToken,principalName,flag);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Takes no SessionToken. A PermissionDataNodeImpl and a policy ID are read, and the node
	    // the service returns is written back as the reply.
	    case 11:	    //fillPermissionNodeTree
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			permissionNode = (PermissionDataNodeImpl)le;
		    }
		    catch(ClassCastException cce) {
			permissionNode = (PermissionDataNodeImpl)broker.narrow(le, permissionDataNodeImplClass != null ? permissionDataNodeImplClass : (permissionDataNodeImplClass = classForName("com.brabelia.platform.admin.apiimpl.PermissionDataNodeImpl")));
		    }
		    le = objectInput.readObject();
		    try {
			policyId = (AuthorizationPolicyID)le;
		    }
		    catch(ClassCastException cce) {
			policyId = (AuthorizationPolicyID)broker.narrow(le, policyIdClass != null ? policyIdClass : (policyIdClass = classForName("com.brabelia.platform.security.api.AuthorizationPolicyID")));
		    }
		    PermissionDataNodeImpl result = impl.fillPermissionNodeTree(permissionNode,policyId);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // No arguments; the ServiceID is sent back as one object.
	    case 12:	    //getID
		try {
		    ServiceID result = impl.getID();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // The no-argument getQueueStatistics returns a Collection, while the String overload at
	    // case 43 returns a single WorkerPoolStats; the index decides which runs.
	    case 13:	    //getQueueStatistics
		try {
		    Collection result = impl.getQueueStatistics();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Worked example: index 14 selects operations[14]. A token, a String and an
	    // AuthorizationPermission are read in that order, each narrowed only if its cast fails,
	    // and the single boolean from checkAccess is written as a primitive.
	    case 14:	    //checkAccess
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    le = objectInput.readObject();
		    try {
			permission = (AuthorizationPermission)le;
		    }
		    catch(ClassCastException cce) {
			permission = (AuthorizationPermission)broker.narrow(le, permissionClass != null ? permissionClass : (permissionClass = classForName("com.brabelia.platform.security.api.AuthorizationPermission")));
		    }
		    boolean result = impl.checkAccess(sessionToken,string,permission);
		    p4out = (P4ObjectOutput)call.getOutputStream();
		    p4out.writeBoolean(result);
		    p4out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token, a realm and a String in that order; the service method is called by its
	    // name exactly as spelled here.
	    case 15:	    //getPolicIDsForResourceInRealm
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    Collection result = impl.getPolicIDsForResourceInRealm(sessionToken,realm,string);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // The Date is written as an object, so a null time reaches the caller as null.
	    case 16:	    //getStateChangeTime
		try {
		    Date result = impl.getStateChangeTime();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token and a Collection and returns a Collection, the same argument shape as case
	    // 1 but a different service method.
	    case 17:	    //findPolicyIDs
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			c = (Collection)le;
		    }
		    catch(ClassCastException cce) {
			c = (Collection)broker.narrow(le, collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection")));
		    }
		    Collection result = impl.findPolicyIDs(sessionToken,c);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Single-role overload, taking a token and one String; the set form is case 19.
	    case 18:	    //isCallerInRole
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    boolean result = impl.isCallerInRole(sessionToken,string);
		    p4out = (P4ObjectOutput)call.getOutputStream();
		    p4out.writeBoolean(result);
		    p4out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Overload taking a Set of roles; the Set goes through its own cast and narrow path using
	    // setClass.
	    case 19:	    //isCallerInRole
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			set = (Set)le;
		    }
		    catch(ClassCastException cce) {
			set = (Set)broker.narrow(le, setClass != null ? setClass : (setClass = classForName("java.util.Set")));
		    }
		    boolean result = impl.isCallerInRole(sessionToken,set);
		    p4out = (P4ObjectOutput)call.getOutputStream();
		    p4out.writeBoolean(result);
		    p4out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token and a List, and writes back the Set returned by executeTransaction as one
	    // object.
	    case 20:	    //executeTransaction
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			list = (List)le;
		    }
		    catch(ClassCastException cce) {
			list = (List)broker.narrow(le, listClass != null ? listClass : (listClass = classForName("java.util.List")));
		    }
		    Set result = impl.executeTransaction(sessionToken,list);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token and an AuthorizationRealm, with the realm narrowed through realmClass when
	    // needed.
	    case 21:	    //getPolicyIDsWithPermissionsInRealm
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    Collection result = impl.getPolicyIDsWithPermissionsInRealm(sessionToken,realm);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token, a String and a Collection, the same wire shape as case 3, but the result
	    // is an object Collection rather than a primitive boolean.
	    case 22:	    //getAccessibleResources
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    le = objectInput.readObject();
		    try {
			c = (Collection)le;
		    }
		    catch(ClassCastException cce) {
			c = (Collection)broker.narrow(le, collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection")));
		    }
		    Collection result = impl.getAccessibleResources(sessionToken,string,c);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Same token-and-realm shape as case 21, routed to getPolicyIDsInRealm.
	    case 23:	    //getPolicyIDsInRealm
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    Collection result = impl.getPolicyIDsInRealm(sessionToken,realm);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // No arguments; the start Date is written as an object.
	    case 24:	    //getStartTime
		try {
		    Date result = impl.getStartTime();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Takes no token and starts with the realm. This overload's second argument is a
	    // Collection; the String overload is case 36.
	    case 25:	    //getElementEntitlements
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    le = objectInput.readObject();
		    try {
			c = (Collection)le;
		    }
		    catch(ClassCastException cce) {
			c = (Collection)broker.narrow(le, collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection")));
		    }
		    List result = impl.getElementEntitlements(realm,c);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token and a policy ID and writes back the single AuthorizationPolicy found by
	    // the service.
	    case 26:	    //getPolicy
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			policyId = (AuthorizationPolicyID)le;
		    }
		    catch(ClassCastException cce) {
			policyId = (AuthorizationPolicyID)broker.narrow(le, policyIdClass != null ? policyIdClass : (policyIdClass = classForName("com.brabelia.platform.security.api.AuthorizationPolicyID")));
		    }
		    AuthorizationPolicy result = impl.getPolicy(sessionToken,policyId);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads only the token and returns the Map from getRoleDescriptions.
	    case 27:	    //getRoleDescriptions
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    Map result = impl.getRoleDescriptions(sessionToken);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Realm first, with no token. This overload takes a Collection; the String form is case
	    // 33.
	    case 28:	    //getGroupEntitlements
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    le = objectInput.readObject();
		    try {
			c = (Collection)le;
		    }
		    catch(ClassCastException cce) {
			c = (Collection)broker.narrow(le, collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection")));
		    }
		    List result = impl.getGroupEntitlements(realm,c);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a ServiceID, a Properties and a ServiceBusInterface in that order and hands them
	    // to init. Each goes through the same cast-then-narrow path, so the service receives
	    // whatever narrow returns when an object is not already of the declared type.
	    case 29:	    //init
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			serviceId = (ServiceID)le;
		    }
		    catch(ClassCastException cce) {
			serviceId = (ServiceID)broker.narrow(le, serviceIdClass != null ? serviceIdClass : (serviceIdClass = classForName("com.brabelia.platform.service.api.ServiceID")));
		    }
		    le = objectInput.readObject();
		    try {
			properties = (Properties)le;
		    }
		    catch(ClassCastException cce) {
			properties = (Properties)broker.narrow(le, propertiesClass != null ? propertiesClass : (propertiesClass = classForName("java.util.Properties")));
		    }
		    le = objectInput.readObject();
		    try {
			serviceBus = (ServiceBusInterface)le;
		    }
		    catch(ClassCastException cce) {
			serviceBus = (ServiceBusInterface)broker.narrow(le, serviceBusInterfaceClass != null ? serviceBusInterfaceClass : (serviceBusInterfaceClass = classForName("com.brabelia.platform.service.api.ServiceBusInterface")));
		    }
		    impl.init(serviceId,properties,serviceBus);
		    out = call.getOutputStream();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Void, like dieNow: nothing is written after die returns.
	    case 30:	    //die
		try {
		    impl.die();
		    out = call.getOutputStream();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // No arguments; the hostname String is written as one object.
	    case 31:	    //getHostname
		try {
		    String result = impl.getHostname();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // The Properties object returned by the service is written whole.
	    case 32:	    //getProperties
		try {
		    Properties result = impl.getProperties();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // String overload of getGroupEntitlements, reading a realm and then a String.
	    case 33:	    //getGroupEntitlements
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    List result = impl.getGroupEntitlements(realm,string);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads only the token and writes the Collection of policy IDs.
	    case 34:	    //findAllPolicyIDs
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    Collection result = impl.findAllPolicyIDs(sessionToken);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Same token-and-realm input as cases 21 and 23, returning a Collection from
	    // getPoliciesInRealm.
	    case 35:	    //getPoliciesInRealm
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    Collection result = impl.getPoliciesInRealm(sessionToken,realm);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // String overload of getElementEntitlements, reading a realm and then a String, with no
	    // token.
	    case 36:	    //getElementEntitlements
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    List result = impl.getElementEntitlements(realm,string);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Void: only the side effect of suspend matters, and no value is written.
	    case 37:	    //suspend
		try {
		    impl.suspend();
		    out = call.getOutputStream();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // The pool object returned by the service is written with writeObject like any other
	    // result.
	    case 38:	    //getResourceResolverPool
		try {
		    AuthorizationResourceResolverPool result = impl.getResourceResolverPool();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Token-and-realm input once more, routed to getPolicyIDsInPartialRealm.
	    case 39:	    //getPolicyIDsInPartialRealm
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			realm = (AuthorizationRealm)le;
		    }
		    catch(ClassCastException cce) {
			realm = (AuthorizationRealm)broker.narrow(le, realmClass != null ? realmClass : (realmClass = classForName("com.brabelia.platform.security.api.AuthorizationRealm")));
		    }
		    Collection result = impl.getPolicyIDsInPartialRealm(sessionToken,realm);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token, a String and a Collection, the same shape as case 22, routed to
	    // getInaccessibleResources.
	    case 40:	    //getInaccessibleResources
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    le = objectInput.readObject();
		    try {
			c = (Collection)le;
		    }
		    catch(ClassCastException cce) {
			c = (Collection)broker.narrow(le, collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection")));
		    }
		    Collection result = impl.getInaccessibleResources(sessionToken,string,c);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token and a principal name. The boolean result goes out as a primitive, unlike
	    // the Collection returned by case 10 for the same first two arguments.
	    case 41:	    //removePrincipalFromAllPolicies
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			principalName = (BrabeLiaPrincipalName)le;
		    }
		    catch(ClassCastException cce) {
			principalName = (BrabeLiaPrincipalName)broker.narrow(le, principalNameClass != null ? principalNameClass : (principalNameClass = classForName("com.brabelia.platform.security.api.BrabeLiaPrincipalName")));
		    }
		    boolean result = impl.removePrincipalFromAllPolicies(sessionToken,principalName);
		    p4out = (P4ObjectOutput)call.getOutputStream();
		    p4out.writeBoolean(result);
		    p4out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token and a Collection and writes back a Map.
	    case 42:	    //getUserActionsForResources
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			c = (Collection)le;
		    }
		    catch(ClassCastException cce) {
			c = (Collection)broker.narrow(le, collectionClass != null ? collectionClass : (collectionClass = classForName("java.util.Collection")));
		    }
		    Map result = impl.getUserActionsForResources(sessionToken,c);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Takes a single String with no token and returns one WorkerPoolStats object.
	    case 43:	    //getQueueStatistics
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			string = (String)le;
		    }
		    catch(ClassCastException cce) {
			string = (String)broker.narrow(le, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		    }
		    WorkerPoolStats result = impl.getQueueStatistics(string);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads only the token and returns the Collection from getRealmNames.
	    case 44:	    //getRealmNames
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    Collection result = impl.getRealmNames(sessionToken);
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Reads a token and a policy ID, as case 26 does, but writes a primitive boolean instead
	    // of a policy object.
	    case 45:	    //containsPolicy
		try {
		    objectInput = (ObjectInput)in;
		    le = objectInput.readObject();
		    try {
			sessionToken = (SessionToken)le;
		    }
		    catch(ClassCastException cce) {
			sessionToken = (SessionToken)broker.narrow(le, sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken")));
		    }
		    le = objectInput.readObject();
		    try {
			policyId = (AuthorizationPolicyID)le;
		    }
		    catch(ClassCastException cce) {
			policyId = (AuthorizationPolicyID)broker.narrow(le, policyIdClass != null ? policyIdClass : (policyIdClass = classForName("com.brabelia.platform.security.api.AuthorizationPolicyID")));
		    }
		    boolean result = impl.containsPolicy(sessionToken,policyId);
		    p4out = (P4ObjectOutput)call.getOutputStream();
		    p4out.writeBoolean(result);
		    p4out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // No arguments; the VMControllerID is written as one object.
	    case 46:	    //getVMID
		try {
		    VMControllerID result = impl.getVMID();
		    out = (ObjectOutput)call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		}
		catch(Exception e) {
		    throw e;
		}
		break;
	    // Unknown indices end here quietly: no exception is raised and no reply is written.
	    default:
		break;
	    }
    }

    /**
     * Resolves a class by name through Class.forName, which uses the loader of this class, and
     * rethrows ClassNotFoundException as NoClassDefFoundError, keeping the message. Because that
     * is an Error rather than an Exception, it passes straight through the catch(Exception) blocks
     * in dispatch.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }



    /**
     * Lazily filled Class caches for the narrow fallbacks, one per argument type. Each stays null
     * until the first failed cast of its type and is then shared by all instances and cases.
     * Writes are unsynchronized; two threads racing on one field both store the result of looking
     * up the same name.
     */
    static Class sessionTokenClass;
    static Class collectionClass;
    static Class stringClass;
    static Class principalNameClass;
    static Class permissionDataNodeImplClass;
    static Class policyIdClass;
    static Class permissionClass;
    static Class realmClass;
    static Class setClass;
    static Class listClass;
    static Class serviceIdClass;
    static Class propertiesClass;
    static Class serviceBusInterfaceClass;

}
