package com.brabelia.platform.security.api.service;
import com.brabelia.platform.service.api.ServiceID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.DataInput;
import java.io.ObjectInput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import java.io.DataOutput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.rmi.Remote;
import java.util.Collection;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.service.api.exception.ServiceStateException;

/**
 * Client stub for SessionServiceInterface over the P4 transport. When the target lives in the same
 * process (isLocal), each method calls the server object directly. Otherwise it sends a numbered
 * call and reads the reply.
 */
public class SessionServiceInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.brabelia.platform.security.api.service.SessionServiceInterface
{
    /**
     * Signatures of every remote operation. The number a method passes to p4_newCall is its
     * position here: init is 0, isAlive 1, suspend 2 and resume 3. Reordering, inserting or
     * removing an entry shifts those numbers. Overloads such as the three createSession forms are
     * told apart only by their full parameter lists.
     */
    private static final java.lang.String[] operations = {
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
        "createSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.io.Serializable,java.lang.String,boolean)",
        "createSession(java.io.Serializable,java.lang.String,boolean)",
        "createSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String,boolean)",
        "terminateSessions(java.util.Collection,com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "bindProductToSession(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String[])",
        "unbindProductFromSession(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)",
        "joinSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String,com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "getSessionsLoggedInToVDB(java.lang.String,java.lang.String)",
        "closeSession(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "terminateSession(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "removeSessions(java.util.Collection,com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "isSessionValid(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "getSessionInfo(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "getActiveSessions()",
        "getAllSessions()",
        "getActiveSessionsCount()",
        "getAllSessionsCount()",
        "getActiveConnectionsCountForProduct(java.lang.String)",
        "getAllConnectionsCountForProduct(java.lang.String)",
        "getActiveSessionsForUser(java.lang.String)",
        "getSessionsForUser(java.lang.String)",
        "getLoggedOnPrincipals()",
        "getPrincipal(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "validateSession(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "updateSession(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "updateSession(com.brabelia.platform.security.api.BrabeLiaSessionID,int)",
        "setIsSubscriber(com.brabelia.platform.security.api.BrabeLiaSessionID,boolean)",
        "pingServer(com.brabelia.platform.security.api.BrabeLiaSessionID)",
        "reinitializeSessionCleanup(java.util.Properties)"
    };

    /**
     * Returns the shared table itself, so callers see the exact order that the call numbers rely
     * on.
     */
    public java.lang.String[] p4_getOperations() {
        return operations;
    }
    
    /**
     * These Class fields start out null. The first use fills each one through class$ with the
     * named class, and later uses reuse the stored value.
     */
    static java.lang.Class class$com$brabelia$platform$service$api$ServiceID;
    
    static java.lang.Class class$java$util$Properties;
    
    static java.lang.Class class$com$brabelia$platform$service$api$ServiceBusInterface;
    
    static java.lang.Class class$java$lang$RuntimeException;
    
    static java.lang.Class class$java$lang$String;
    
    static java.lang.Class class$java$util$Date;
    
    static java.lang.Class class$com$brabelia$platform$vm$controller$VMControllerID;
    
    static java.lang.Class class$com$brabelia$common$queue$WorkerPoolStats;
    
    static java.lang.Class class$java$util$Collection;
    
    static java.lang.Class class$com$brabelia$platform$security$api$Credentials;
    
    static java.lang.Class class$java$io$Serializable;
    
    static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaSessionInfo;
    
    static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
    
    static java.lang.Class array$Ljava$lang$String;
    
    static java.lang.Class class$java$util$List;
    
    static java.lang.Class class$java$util$Set;
    
    static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaPrincipal;
    
    static java.lang.Class class$com$brabelia$platform$security$api$SessionToken;
    
    /**
     * Follows the same pattern as the other methods. Local calls go straight to the delegate and
     * fall back to reflection. Remote calls write p1, p2 and p3 to call 0 and read back an empty
     * result.
     */
    public void init(com.brabelia.platform.service.api.ServiceID p1, java.util.Properties p2, com.brabelia.platform.service.api.ServiceBusInterface p3)
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        // A local stub with no p4remote has no target, so the call fails with
        // NoSuchObjectException rather than going remote.
        if (super.isLocal) {
            if (super.p4remote != null) {
                java.rmi.Remote delegate = super.p4remote.delegate();
                try {
                    com.brabelia.platform.security.api.service.SessionServiceInterface narrow_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)delegate;
                    // A single output/input pair is shared by all three arguments of this call.
                    com.sap.engine.services.rmi_p4.ReplicateOutputStream p4o = p4_getReplicateOutput();
                    com.sap.engine.services.rmi_p4.ReplicateInputStream p4i = p4_getReplicateInput(p4o);
                    // Each argument goes through p4_replicateWithStreams and is then narrowed back
                    // to its declared parameter type. Without the narrow, the cast to that type
                    // could fail.
                    narrow_delegate.init((com.brabelia.platform.service.api.ServiceID)super.broker.narrow(p4_replicateWithStreams(p4i, p4o, (java.lang.Object)p1), class$com$brabelia$platform$service$api$ServiceID == null ? class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID") : class$com$brabelia$platform$service$api$ServiceID), (java.util.Properties)super.broker.narrow(p4_replicateWithStreams(p4i, p4o, (java.lang.Object)p2), class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties), (com.brabelia.platform.service.api.ServiceBusInterface)super.broker.narrow(p4_replicateWithStreams(p4i, p4o, (java.lang.Object)p3), class$com$brabelia$platform$service$api$ServiceBusInterface == null ? class$com$brabelia$platform$service$api$ServiceBusInterface = class$("com.brabelia.platform.service.api.ServiceBusInterface") : class$com$brabelia$platform$service$api$ServiceBusInterface));
                    return;
                } catch (java.lang.ClassCastException e) {
                    // the delegate cannot be cast to the interface here; invoke it reflectively below
                } catch (java.lang.RuntimeException e) {
                    // Runtime exceptions from the direct call are logged and rethrown as they are.
                    // Checked exceptions below also pass through p4_replicate before being
                    // rethrown.
                    super.broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw e;
                } catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e);
                } catch (java.rmi.RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <init>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e);
                }
                // This point is reached only after a ClassCastException. The reflective path opens
                // its own stream pair.
                com.sap.engine.services.rmi_p4.ReplicateOutputStream p4o = p4_getReplicateOutput();
                com.sap.engine.services.rmi_p4.ReplicateInputStream p4i = p4_getReplicateInput(p4o);
                // The argument order here, and in the matching Class array, must follow the
                // parameter order of init, or p4_invokeReflect will look up a different method.
                java.lang.Object[] os = new java.lang.Object[]{p4_replicateWithStreams(p4i, p4o, (java.lang.Object)p1), p4_replicateWithStreams(p4i, p4o, (java.lang.Object)p2), p4_replicateWithStreams(p4i, p4o, (java.lang.Object)p3)};
                java.lang.Class[] cs = new java.lang.Class[]{(java.lang.Class)p4_replicateWithStreams(p4i, p4o, class$com$brabelia$platform$service$api$ServiceID == null ? class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID") : class$com$brabelia$platform$service$api$ServiceID), (java.lang.Class)p4_replicateWithStreams(p4i, p4o, class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties), (java.lang.Class)p4_replicateWithStreams(p4i, p4o, class$com$brabelia$platform$service$api$ServiceBusInterface == null ? class$com$brabelia$platform$service$api$ServiceBusInterface = class$("com.brabelia.platform.service.api.ServiceBusInterface") : class$com$brabelia$platform$service$api$ServiceBusInterface)};
                try {
                    p4_invokeReflect(delegate, "init", os, cs);
                    return;
                } catch (java.lang.NoSuchMethodException e) {
                    // The reflective lookup found no matching init, or could not access it. Each
                    // case becomes a P4RuntimeException with its own message key.
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
                } catch (java.lang.IllegalAccessException e) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // Only the exception thrown by init itself is rethrown, never the reflection
                    // wrapper. It is passed through p4_replicate first, like the direct path does.
                    java.lang.Throwable cause = e.getTargetException();
                    cause = (java.lang.Throwable)p4_replicate(cause);
                    if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                    } else if (cause instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)cause;
                    } else {
                        // Unlike the direct path, an unchecked exception from the delegate arrives
                        // here and is wrapped in a P4RuntimeException instead of being rethrown as
                        // is.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
            } else {
                throw new java.rmi.NoSuchObjectException("");
            }
        } else {
            // p4call starts as null so that the finally block can refer to it.
            com.sap.engine.services.rmi_p4.Call p4call = null;
            try {
                p4call = p4_newCall(0);
                java.io.ObjectOutput dataOutput = p4call.getOutputStream();
                // Arguments are written in parameter order. The receiving side reads them back in
                // that same order.
                dataOutput.writeObject(p1);
                dataOutput.writeObject(p2);
                dataOutput.writeObject(p3);
                p4_invoke(p4call);
                // The result stream is opened even though init returns nothing. Opening it is the
                // step at which ServiceException or RemoteException from the remote side can
                // surface in this block.
                p4call.getResultStream();
            } catch (com.brabelia.platform.service.api.exception.ServiceException _t) {
                throw _t;
            } catch (java.rmi.RemoteException _t) {
                throw _t;
            } catch (java.lang.Exception _t) {
                // Unchecked exceptions pass through unchanged. Any other checked exception is not
                // declared by init, such as an IOException from writeObject. Those are wrapped as
                // a P4RuntimeException.
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_t.getClass())) {
                    throw (java.lang.RuntimeException)_t;
                }
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _t);
            } finally {
                // Runs on success and on every failure, so the call is always finished and its
                // input stream released.
                p4_done(p4call);
                p4call.releaseInputStream();
            }
        }
    }
    
    /**
     * A remote reply is a single boolean. Locally the delegate's answer is returned directly.
     */
    public boolean isAlive()
        throws java.rmi.RemoteException {
        if (super.isLocal) {
            if (super.p4remote != null) {
                java.rmi.Remote delegate = super.p4remote.delegate();
                try {
                    com.brabelia.platform.security.api.service.SessionServiceInterface narrow_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)delegate;
                    // There are no arguments, so no replicate streams are needed before the direct
                    // call.
                    return narrow_delegate.isAlive();
                } catch (java.lang.ClassCastException e) {
                    // the delegate cannot be cast to the interface here; invoke it reflectively below
                } catch (java.lang.RuntimeException e) {
                    super.broker.log("P4 Call exception: Exception in execute <isAlive>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <isAlive>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e);
                }
                // The empty arrays select the no-argument isAlive by reflection.
                java.lang.Object[] os = new java.lang.Object[]{};
                java.lang.Class[] cs = new java.lang.Class[]{};
                try {
                    // Reflection returns the result boxed as a Boolean, which is unboxed here for
                    // the primitive return type.
                    return ((java.lang.Boolean)p4_invokeReflect(delegate, "isAlive", os, cs)).booleanValue();
                } catch (java.lang.NoSuchMethodException e) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
                } catch (java.lang.IllegalAccessException e) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    java.lang.Throwable cause = e.getTargetException();
                    cause = (java.lang.Throwable)p4_replicate(cause);
                    // isAlive declares only RemoteException. Every other exception from the
                    // delegate, including ServiceException-like failures, is wrapped with the
                    // p4_0026 key.
                    if (cause instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)cause;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
            } else {
                throw new java.rmi.NoSuchObjectException("");
            }
        } else {
            com.sap.engine.services.rmi_p4.Call p4call = null;
            try {
                // Call number 1 matches the position of "isAlive()" in operations.
                p4call = p4_newCall(1);
                p4call.getOutputStream();
                p4_invoke(p4call);
                // The result stream is read as DataInput because the reply carries a primitive
                // value rather than an object.
                java.io.DataInput result = (java.io.DataInput)p4call.getResultStream();
                return result.readBoolean();
            } catch (java.rmi.RemoteException _t) {
                throw _t;
            } catch (java.lang.Exception _t) {
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_t.getClass())) {
                    throw (java.lang.RuntimeException)_t;
                }
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _t);
            } finally {
                p4_done(p4call);
                p4call.releaseInputStream();
            }
        }
    }
    
    /**
     * Same shape as init with no arguments. Remote calls use call number 2 and expect no return
     * value.
     */
    public void suspend()
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (super.isLocal) {
            if (super.p4remote != null) {
                java.rmi.Remote delegate = super.p4remote.delegate();
                try {
                    com.brabelia.platform.security.api.service.SessionServiceInterface narrow_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)delegate;
                    narrow_delegate.suspend();
                    return;
                } catch (java.lang.ClassCastException e) {
                    // the delegate cannot be cast to the interface here; invoke it reflectively below
                } catch (java.lang.RuntimeException e) {
                    super.broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw e;
                } catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e);
                } catch (java.rmi.RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <suspend>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e);
                }
                java.lang.Object[] os = new java.lang.Object[]{};
                java.lang.Class[] cs = new java.lang.Class[]{};
                try {
                    p4_invokeReflect(delegate, "suspend", os, cs);
                    return;
                } catch (java.lang.NoSuchMethodException e) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
                } catch (java.lang.IllegalAccessException e) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    java.lang.Throwable cause = e.getTargetException();
                    cause = (java.lang.Throwable)p4_replicate(cause);
                    if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                    } else if (cause instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)cause;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
            } else {
                throw new java.rmi.NoSuchObjectException("");
            }
        } else {
            com.sap.engine.services.rmi_p4.Call p4call = null;
            try {
                // The output stream is opened even though nothing is written. This keeps the call
                // sequence the same as for methods that take arguments.
                p4call = p4_newCall(2);
                p4call.getOutputStream();
                p4_invoke(p4call);
                p4call.getResultStream();
            } catch (com.brabelia.platform.service.api.exception.ServiceException _t) {
                throw _t;
            } catch (java.rmi.RemoteException _t) {
                throw _t;
            } catch (java.lang.Exception _t) {
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_t.getClass())) {
                    throw (java.lang.RuntimeException)_t;
                }
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _t);
            } finally {
                p4_done(p4call);
                p4call.releaseInputStream();
            }
        }
    }
    
    /**
     * Same shape as suspend. Remote calls use call number 3, the position of "resume()" in
     * operations.
     */
    public void resume()
        throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (super.isLocal) {
            if (super.p4remote != null) {
                java.rmi.Remote delegate = super.p4remote.delegate();
                try {
                    com.brabelia.platform.security.api.service.SessionServiceInterface narrow_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)delegate;
                    narrow_delegate.resume();
                    return;
                } catch (java.lang.ClassCastException e) {
                    // the delegate cannot be cast to the interface here; invoke it reflectively below
                } catch (java.lang.RuntimeException e) {
                    super.broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw e;
                } catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e);
                } catch (java.rmi.RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <resume>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    super.broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e);
                }
                java.lang.Object[] os = new java.lang.Object[]{};
                java.lang.Class[] cs = new java.lang.Class[]{};
                try {
                    p4_invokeReflect(delegate, "resume", os, cs);
                    return;
                } catch (java.lang.NoSuchMethodException e) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
                } catch (java.lang.IllegalAccessException e) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    java.lang.Throwable cause = e.getTargetException();
                    cause = (java.lang.Throwable)p4_replicate(cause);
                    if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                    } else if (cause instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)cause;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
            } else {
                throw new java.rmi.NoSuchObjectException("");
            }
        } else {
            com.sap.engine.services.rmi_p4.Call p4call = null;
            try {
                p4call = p4_newCall(3);
                p4call.getOutputStream();
                p4_invoke(p4call);
                p4call.getResultStream();
            } catch (com.brabelia.platform.service.api.exception.ServiceException _t) {
                throw _t;
            } catch (java.rmi.RemoteException _t) {
                throw _t;
            } catch (java.lang.Exception _t) {
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_t.getClass())) {
                    throw (java.lang.RuntimeException)_t;
                }
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _t);
            } finally {
                p4_done(p4call);
                p4call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the properties of this service.
     * @return the service properties
     * @throws RemoteException if error occurs
     */
    public Properties getProperties() throws RemoteException {
        // In-process path. The result and any RemoteException go through p4_replicate before
        // reaching the caller, so the caller gets what p4_replicate yields, not necessarily the
        // delegate's own object.
        if (this.isLocal) {
            // A local stub with no p4remote has no object to call, so it throws
            // NoSuchObjectException with an empty message.
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // Any ClassCastException raised in this statement leads to the reflective
                    // retry below, calling getProperties again. That includes one thrown by the
                    // cast, by narrow, or by the delegate's getProperties itself.
                    return (Properties) this.broker.narrow(this
                            .p4_replicate(((SessionServiceInterface) delegate).getProperties()),
                            class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    // An empty parameter list matches the no-argument getProperties when the
                    // method is looked up reflectively.
                    Class[] params_type = new Class[]{};
                    try {
                        return (Properties) this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(delegate, "getProperties",
                                params, params_type)), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties"))
                                : class$java$util$Properties);
                    } catch (NoSuchMethodException ee) {
                        // Exceptions thrown in these nested catch clauses skip the sibling
                        // RuntimeException and RemoteException catches below, so they are not
                        // logged.
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // A RemoteException from the target is rethrown with its type kept. Any
                        // other target exception, runtime ones included, is wrapped in a
                        // P4RuntimeException. By contrast, the direct call's runtime exceptions
                        // are rethrown unchanged.
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    // Only exceptions from the direct call reach these two catches. They are
                    // logged at debug level before being rethrown.
                    this.broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    // Runtime exceptions are rethrown as they are, without p4_replicate.
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    // Unlike runtime exceptions, a RemoteException is replicated before it is
                    // rethrown.
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Remote path. Each method here uses its own call number, from 4 for getProperties
                // to 8 for getStateChangeTime.
                call = this.p4_newCall(4);
                // getProperties takes no arguments, so nothing is written to the output stream.
                call.getOutputStream();
                this.p4_invoke(call);
                java.lang.Object tmp_ret___ = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    // The plain cast is tried first. broker.narrow is used only when the
                    // deserialized object is not directly a Properties.
                    return (Properties) tmp_ret___;
                } catch (ClassCastException ex) {
                    return (Properties) this.broker.narrow(tmp_ret___,
                            class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                }
            } catch (RemoteException ex) {
                // RemoteException passes through as is. It must be caught before the general
                // Exception handler below, or it would be wrapped.
                throw ex;
            } catch (Exception ex) {
                // Runtime exceptions are rethrown unchanged. Other checked exceptions, such as
                // those readObject can throw, are wrapped in a P4RuntimeException, since this
                // method declares only RemoteException.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                // Runs whether the call returned or threw, so p4_done is called and the input
                // stream released on every outcome.
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the ServiceID that uniquely identifies this service.
     * @return the identifier that identifies this service
     * @throws RemoteException if error occurs
     */
    public ServiceID getID() throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // Same flow as getProperties. Any ClassCastException here, including one from
                    // the delegate's getID, triggers the reflective retry.
                    return (ServiceID) this.broker.narrow(this.p4_replicate(((SessionServiceInterface) delegate).getID()),
                            class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                    : class$com$brabelia$platform$service$api$ServiceID);
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    Class[] params_type = new Class[]{};
                    try {
                        return (ServiceID) this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(delegate, "getID", params,
                                params_type)), class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                : class$com$brabelia$platform$service$api$ServiceID);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // A RemoteException from the target keeps its type. Everything else is
                        // wrapped in a P4RuntimeException.
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    this.broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Call number 5 is used only by getID in this stub.
                call = this.p4_newCall(5);
                call.getOutputStream();
                this.p4_invoke(call);
                java.lang.Object tmp_ret___ = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    // The plain cast is tried first. narrow is used only when the object is not
                    // directly a ServiceID.
                    return (ServiceID) tmp_ret___;
                } catch (ClassCastException ex) {
                    return (ServiceID) this.broker
                            .narrow(tmp_ret___, class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                    : class$com$brabelia$platform$service$api$ServiceID);
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception ex) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the type of this service.
     * @return name of this type
     * @throws RemoteException if error occurs
     */
    public String getServiceType() throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // Unlike the object-returning methods, the String is returned as is, with no
                    // p4_replicate or narrow, on both the direct and the reflective path.
                    return ((SessionServiceInterface) delegate).getServiceType();
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    Class[] params_type = new Class[]{};
                    try {
                        return (String) this.p4_invokeReflect(delegate, "getServiceType", params, params_type);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // A RemoteException from the target keeps its type. Everything else is
                        // wrapped in a P4RuntimeException.
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    this.broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Call number 6 is used only by getServiceType in this stub.
                call = this.p4_newCall(6);
                call.getOutputStream();
                this.p4_invoke(call);
                java.lang.Object tmp_ret___ = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    // A null reply casts to String without error and is returned as null.
                    return (String) tmp_ret___;
                } catch (ClassCastException ex) {
                    return (String) this.broker.narrow(tmp_ret___, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
                            : class$java$lang$String);
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception ex) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the current state of this service.
     * @return current state
     * @throws RemoteException if error occurs
     */
    public int getCurrentState() throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // The int result needs no replicate or narrow.
                    return ((SessionServiceInterface) delegate).getCurrentState();
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    Class[] params_type = new Class[]{};
                    try {
                        // The reflective call returns the int boxed, so it is unboxed here. A null
                        // result would throw NullPointerException, and that is not caught by the
                        // catch clauses of this inner try.
                        return ((Integer) this.p4_invokeReflect(delegate, "getCurrentState", params, params_type)).intValue();
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    this.broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Call number 7 is used only by getCurrentState in this stub.
                call = this.p4_newCall(7);
                call.getOutputStream();
                this.p4_invoke(call);
                // The primitive reply is read with readInt, not readObject, so no cast or narrow
                // is needed.
                return ((DataInput) call.getResultStream()).readInt();
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception ex) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the timestamp of when this service's state was last changed.
     * @return time of last state change
     * @throws RemoteException if error occurs
     */
    public Date getStateChangeTime() throws RemoteException {
        if (this.isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote delegate = this.p4remote.delegate();
                try {
                    // Same flow as getProperties. The Date goes through p4_replicate and then
                    // narrow before it is returned.
                    return (Date) this.broker.narrow(this.p4_replicate(((SessionServiceInterface) delegate).getStateChangeTime()),
                            class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                } catch (ClassCastException ex) {
                    // delegate cannot be cast here, so invoke it reflectively
                    Object[] params = new Object[]{};
                    Class[] params_type = new Class[]{};
                    try {
                        return (Date) this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(delegate, "getStateChangeTime",
                                params, params_type)), class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                    } catch (NoSuchMethodException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", ee);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException ee) {
                        // A RemoteException from the target keeps its type. Everything else is
                        // wrapped in a P4RuntimeException.
                        Throwable tex = (Throwable) this.p4_replicate(ee.getTargetException());
                        if (tex instanceof RemoteException) {
                            throw (RemoteException) tex;
                        } else {
                            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tex);
                        }
                    }
                } catch (RuntimeException re) {
                    this.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
                    this.broker.log(re, P4ObjectBroker.debug);
                    throw re;
                } catch (RemoteException ce) {
                    this.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
                    this.broker.log(ce, P4ObjectBroker.debug);
                    throw (RemoteException) this.p4_replicate(ce);
                }
            } else {
                throw new NoSuchObjectException("");
            }
        } else {
            Call call = null;
            try {
                // Call number 8 is used only by getStateChangeTime in this stub.
                call = this.p4_newCall(8);
                call.getOutputStream();
                this.p4_invoke(call);
                java.lang.Object tmp_ret___ = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    // The plain cast is tried first. narrow is used only when the object is not
                    // directly a Date.
                    return (Date) tmp_ret___;
                } catch (ClassCastException ex) {
                    return (Date) this.broker.narrow(tmp_ret___, class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date"))
                            : class$java$util$Date);
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception ex) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                        : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
                    throw (java.lang.RuntimeException) ex;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
                }
            } finally {
                this.p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    public void die() throws ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            // With no remote object behind the local stub, the call fails with a
            // NoSuchObjectException carrying an empty message. The delegate is never reached.
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                ((SessionServiceInterface) target).die();
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    p4_invokeReflect(target, "die",
                                                                params,
                                                                types);
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    // The exception thrown by die() itself is unwrapped from the reflection
                    // wrapper. It is passed through p4_replicate before being examined and
                    // rethrown.
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    // Only the checked exceptions that die() declares are rethrown as they are.
                    // Any other exception from the target, runtime ones included, is wrapped in a
                    // P4RuntimeException.
                    if (pex instanceof ServiceException)
                        throw (ServiceException) pex;
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<die>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate($ex);
                throw $ex;
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<die>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<die>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                // Each remote method of this stub uses its own call number: die 9, dieNow 10,
                // getStartTime 11, getVMID 12, getHostname 13. Reusing a number would send the
                // call to a different operation.
                _$call = p4_newCall(9);
                // The output stream is requested even though die has no arguments to write. It is
                // fetched before p4_invoke, as every method here does.
                _$call.getOutputStream();
                p4_invoke(_$call);
                // The result stream is fetched even for a void method. Nothing is read from it,
                // and the finally block releases it.
                _$call.getResultStream();
            } catch (ServiceException _$e) {
                throw _$e;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                // The RuntimeException class is resolved once through class$ and cached in the
                // static field. Concurrent first calls can both resolve it, but both store the
                // same Class.
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                // Runtime exceptions propagate unchanged. Checked exceptions not declared by
                // die(), such as I/O failures, are wrapped in a P4RuntimeException.
                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                // This runs on every path, so the call is finished and its input stream released
                // whether it returned or threw. p4_done comes before the release.
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    public void dieNow() throws ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                ((SessionServiceInterface) target).dieNow();
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    // dieNow has the same local and reflective handling as die. Only the method
                    // name and the call number differ.
                    p4_invokeReflect(target, "dieNow",
                                                                params,
                                                                types);
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    if (pex instanceof ServiceException)
                        throw (ServiceException) pex;
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<dieNow>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate($ex);
                throw $ex;
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<dieNow>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<dieNow>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                // Call number 10 is reserved for dieNow. The rest of the sequence is the same as
                // in die.
                _$call = p4_newCall(10);
                _$call.getOutputStream();
                p4_invoke(_$call);
                _$call.getResultStream();
            } catch (ServiceException _$e) {
                throw _$e;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    public java.util.Date getStartTime() throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                java.util.Date __r = ((SessionServiceInterface) target).getStartTime();
                // The local result goes through p4_replicate and is then narrowed to Date before
                // it is returned.
                return (java.util.Date) broker.narrow ( p4_replicate(__r), ( class$java$util$Date == null ? ( class$java$util$Date = class$("java.util.Date") ) : class$java$util$Date ) );
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    Object ret = p4_invokeReflect(target, "getStartTime",
                                                                params,
                                                                types);
                    ret = p4_replicate(ret);
                    return (java.util.Date) broker.narrow ( ret, ( class$java$util$Date == null ? ( class$java$util$Date = class$("java.util.Date") ) : class$java$util$Date ) );
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    // getStartTime declares only RemoteException, so a ServiceException from the
                    // target is wrapped like any other exception. The remote path below has no
                    // ServiceException handler for the same reason.
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getStartTime>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getStartTime>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                _$call = p4_newCall(11);
                _$call.getOutputStream();
                p4_invoke(_$call);
                // The result is the only object on the stream and is read once. Read errors are
                // handled by the generic Exception handler below.
                ObjectInput _$istream = (ObjectInput) _$call.getResultStream();
                Object __o = _$istream.readObject();
                // The plain cast handles the usual case. narrow is only tried when the cast fails.
                // A null result casts without error and is returned as null.
                java.util.Date __r = null;
                try {
                    __r = (java.util.Date) __o;
                } catch (ClassCastException p4cce) {
                    __r = (java.util.Date)
                            broker.narrow  (__o,  ( class$java$util$Date == null ? ( class$java$util$Date = class$("java.util.Date") ) : class$java$util$Date )  );
                }
                return __r;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    public com.brabelia.platform.vm.controller.VMControllerID getVMID() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                com.brabelia.platform.vm.controller.VMControllerID __r = ((SessionServiceInterface) target).getVMID();
                // The local result is replicated, then narrowed to VMControllerID, the same way
                // getStartTime treats its Date.
                return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow ( p4_replicate(__r), ( class$com$brabelia$platform$vm$controller$VMControllerID == null ? ( class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID") ) : class$com$brabelia$platform$vm$controller$VMControllerID ) );
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    Object ret = p4_invokeReflect(target, "getVMID",
                                                                params,
                                                                types);
                    ret = p4_replicate(ret);
                    return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow ( ret, ( class$com$brabelia$platform$vm$controller$VMControllerID == null ? ( class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID") ) : class$com$brabelia$platform$vm$controller$VMControllerID ) );
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    // getVMID declares ServiceException, so that exception passes through
                    // unchanged here, unlike in getStartTime.
                    if (pex instanceof ServiceException)
                        throw (ServiceException) pex;
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getVMID>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate($ex);
                throw $ex;
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getVMID>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getVMID>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                _$call = p4_newCall(12);
                _$call.getOutputStream();
                p4_invoke(_$call);
                ObjectInput _$istream = (ObjectInput) _$call.getResultStream();
                // The single result object is read. A direct cast to VMControllerID is tried
                // first, with narrow only as the fallback.
                Object __o = _$istream.readObject();
                com.brabelia.platform.vm.controller.VMControllerID __r = null;
                try {
                    __r = (com.brabelia.platform.vm.controller.VMControllerID) __o;
                } catch (ClassCastException p4cce) {
                    __r = (com.brabelia.platform.vm.controller.VMControllerID)
                            broker.narrow  (__o,  ( class$com$brabelia$platform$vm$controller$VMControllerID == null ? ( class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID") ) : class$com$brabelia$platform$vm$controller$VMControllerID )  );
                }
                return __r;
            } catch (ServiceException _$e) {
                throw _$e;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    public String getHostname() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                // The local result is returned as it is, without p4_replicate or narrow.
                // getStartTime and getVMID pass their results through both.
                return ((SessionServiceInterface) target).getHostname();
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    // The reflective result is cast straight to String without narrow. A value of
                    // another type fails here with a ClassCastException.
                    return (String) p4_invokeReflect(target, "getHostname",
                                                                params,
                                                                types);
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    if (pex instanceof ServiceException)
                        throw (ServiceException) pex;
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getHostname>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate($ex);
                throw $ex;
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getHostname>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getHostname>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                _$call = p4_newCall(13);
                _$call.getOutputStream();
                p4_invoke(_$call);
                ObjectInput _$istream = (ObjectInput) _$call.getResultStream();
                Object __o = _$istream.readObject();
                String __r = null;
                try {
                    // A direct cast to String is tried first, with narrow only on
                    // ClassCastException. A null result is returned as null.
                    __r = (String) __o;
                } catch (ClassCastException p4cce) {
                    __r = (String)
                            broker.narrow  (__o,  ( class$java$lang$String == null ? ( class$java$lang$String = class$("java.lang.String") ) : class$java$lang$String )  );
                }
                return __r;
            } catch (ServiceException _$e) {
                throw _$e;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    /**
     * Returns the WorkerPoolStats for the given name, from a local delegate or through P4 call 14.
     */
    public WorkerPoolStats getQueueStatistics(String string) throws RemoteException {
        try {
            // Local path: the delegate is called in-process instead of through a P4 call.
            if (this.isLocal) {
                if (this.p4remote == null) {
                    // A local stub whose target is gone reports it as NoSuchObjectException with
                    // an empty message.
                    throw new NoSuchObjectException("");
                }
                Remote remote = this.p4remote.delegate();
                try {
                    SessionServiceInterface sessionServiceInterface = (SessionServiceInterface)remote;
                    // The result goes through p4_replicate and is narrowed to WorkerPoolStats
                    // before it is returned.
                    return (WorkerPoolStats)this.broker.narrow(this.p4_replicate(sessionServiceInterface.getQueueStatistics(string)), class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = SessionServiceInterface_Stub.class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats);
                }
                catch (ClassCastException classCastException) {
                    Object[] objectArray = new Object[]{string};
                    // The single String parameter type selects the getQueueStatistics(String)
                    // overload, not the no-argument one.
                    Class[] classArray = new Class[]{class$java$lang$String == null ? (class$java$lang$String = SessionServiceInterface_Stub.class$("java.lang.String")) : class$java$lang$String};
                    try {
                        return (WorkerPoolStats)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getQueueStatistics", objectArray, classArray)), class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = SessionServiceInterface_Stub.class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats);
                    }
                    catch (NoSuchMethodException noSuchMethodException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                    }
                    catch (IllegalAccessException illegalAccessException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        // The target exception is unwrapped and replicated first. Only the
                        // declared RemoteException is rethrown as itself; any other cause is
                        // wrapped as p4_0026.
                        Throwable throwable = (Throwable)this.p4_replicate(invocationTargetException.getTargetException());
                        if (throwable instanceof RemoteException) {
                            throw (RemoteException)throwable;
                        }
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                    }
                }
                catch (RuntimeException runtimeException) {
                    this.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
                    this.broker.log(runtimeException, P4ObjectBroker.debug);
                    throw runtimeException;
                }
                catch (RemoteException remoteException) {
                    this.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
                    this.broker.log(remoteException, P4ObjectBroker.debug);
                    throw (RemoteException)this.p4_replicate(remoteException);
                }
            }
            // Starts as null so the failure handler can reach the variable.
            Call call = null;
            WorkerPoolStats workerPoolStats;
            try {
                try {
                    // Each remote method uses its own number here (14, 15 and 16 in this class),
                    // and it must stay distinct per method.
                    call = this.p4_newCall(14);
                    ((ObjectOutput)call.getOutputStream()).writeObject(string);
                    this.p4_invoke(call);
                    // The result is cast directly first; narrow through the broker is used only
                    // when that cast fails.
                    Object object = ((ObjectInput)call.getResultStream()).readObject();
                    try {
                        workerPoolStats = (WorkerPoolStats)object;
                    }
                    catch (ClassCastException classCastException) {
                        workerPoolStats = (WorkerPoolStats)this.broker.narrow(object, class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = SessionServiceInterface_Stub.class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats);
                    }
                }
                catch (RemoteException remoteException) {
                    throw remoteException;
                }
                catch (Exception exception) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) {
                        throw (RuntimeException)exception;
                    }
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", exception);
                }
            }
            catch (Throwable throwable) {
                this.p4_done(call);
                call.releaseInputStream();
                throw throwable;
            }
            // Success path: p4_done comes before releaseInputStream, the same order as in the
            // failure handler.
            this.p4_done(call);
            call.releaseInputStream();
            return workerPoolStats;
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Returns all queue statistics as a Collection, from a local delegate or through P4 call 15.
     */
    public Collection getQueueStatistics() throws RemoteException {
        try {
            if (this.isLocal) {
                if (this.p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                Remote remote = this.p4remote.delegate();
                try {
                    SessionServiceInterface sessionServiceInterface = (SessionServiceInterface)remote;
                    return (Collection)this.broker.narrow(this.p4_replicate(sessionServiceInterface.getQueueStatistics()), class$java$util$Collection == null ? (class$java$util$Collection = SessionServiceInterface_Stub.class$("java.util.Collection")) : class$java$util$Collection);
                }
                catch (ClassCastException classCastException) {
                    // getQueueStatistics() takes no arguments, so both arrays are empty; the empty
                    // class array selects the no-argument overload, not
                    // getQueueStatistics(String).
                    Object[] objectArray = new Object[]{};
                    Class[] classArray = new Class[]{};
                    try {
                        return (Collection)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getQueueStatistics", objectArray, classArray)), class$java$util$Collection == null ? (class$java$util$Collection = SessionServiceInterface_Stub.class$("java.util.Collection")) : class$java$util$Collection);
                    }
                    catch (NoSuchMethodException noSuchMethodException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                    }
                    catch (IllegalAccessException illegalAccessException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        Throwable throwable = (Throwable)this.p4_replicate(invocationTargetException.getTargetException());
                        if (throwable instanceof RemoteException) {
                            throw (RemoteException)throwable;
                        }
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                    }
                }
                catch (RuntimeException runtimeException) {
                    this.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
                    this.broker.log(runtimeException, P4ObjectBroker.debug);
                    throw runtimeException;
                }
                catch (RemoteException remoteException) {
                    this.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
                    this.broker.log(remoteException, P4ObjectBroker.debug);
                    throw (RemoteException)this.p4_replicate(remoteException);
                }
            }
            Call call = null;
            Collection collection;
            try {
                try {
                    call = this.p4_newCall(15);
                    // The output stream is still requested although there are no arguments,
                    // keeping the newCall, getOutputStream, invoke sequence of the other methods.
                    call.getOutputStream();
                    this.p4_invoke(call);
                    Object object = ((ObjectInput)call.getResultStream()).readObject();
                    try {
                        collection = (Collection)object;
                    }
                    catch (ClassCastException classCastException) {
                        collection = (Collection)this.broker.narrow(object, class$java$util$Collection == null ? (class$java$util$Collection = SessionServiceInterface_Stub.class$("java.util.Collection")) : class$java$util$Collection);
                    }
                }
                catch (RemoteException remoteException) {
                    throw remoteException;
                }
                catch (Exception exception) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) {
                        throw (RuntimeException)exception;
                    }
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", exception);
                }
            }
            catch (Throwable throwable) {
                this.p4_done(call);
                call.releaseInputStream();
                throw throwable;
            }
            this.p4_done(call);
            call.releaseInputStream();
            return collection;
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Creates a session either on a local delegate or through P4 call 16; the four declared
     * exception types reach the caller unchanged, and other checked failures arrive as
     * P4RuntimeException.
     */
    public BrabeLiaSessionInfo createSession(String string, Credentials credentials, Serializable serializable, String string2, boolean bl) throws BrabeLiaAuthenticationException, SessionServiceException, ServiceException, RemoteException {
        try {
            if (this.isLocal) {
                if (this.p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                Remote remote = this.p4remote.delegate();
                try {
                    SessionServiceInterface sessionServiceInterface = (SessionServiceInterface)remote;
                    // One pair of replicate streams serves both credentials and serializable in
                    // this call, so both arguments pass through the same output and input.
                    ReplicateOutputStream replicateOutputStream = this.p4_getReplicateOutput();
                    ReplicateInputStream replicateInputStream = this.p4_getReplicateInput(replicateOutputStream);
                    return (BrabeLiaSessionInfo)this.broker.narrow(this.p4_replicate(sessionServiceInterface.createSession(string, (Credentials)this.broker.narrow(this.p4_replicateWithStreams(replicateInputStream, replicateOutputStream, credentials), class$com$brabelia$platform$security$api$Credentials == null ? (class$com$brabelia$platform$security$api$Credentials = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.Credentials")) : class$com$brabelia$platform$security$api$Credentials), (Serializable)this.broker.narrow(this.p4_replicateWithStreams(replicateInputStream, replicateOutputStream, serializable), class$java$io$Serializable == null ? (class$java$io$Serializable = SessionServiceInterface_Stub.class$("java.io.Serializable")) : class$java$io$Serializable), string2, bl)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                }
                catch (ClassCastException classCastException) {
                    // The fallback builds a fresh pair of replicate streams; the pair from the try
                    // block is not reused.
                    ReplicateOutputStream replicateOutputStream = this.p4_getReplicateOutput();
                    ReplicateInputStream replicateInputStream = this.p4_getReplicateInput(replicateOutputStream);
                    Object[] objectArray = new Object[]{string, this.p4_replicateWithStreams(replicateInputStream, replicateOutputStream, credentials), this.p4_replicateWithStreams(replicateInputStream, replicateOutputStream, serializable), string2, new Boolean(bl)};
                    // The reflective lookup needs these classes to match the declared parameter
                    // types exactly, with Boolean.TYPE for the primitive boolean; any mismatch
                    // ends in NoSuchMethodException and the p4_0022 error. The Credentials and
                    // Serializable classes go through the same replicate streams as their argument
                    // values.
                    Class[] classArray = new Class[]{class$java$lang$String == null ? (class$java$lang$String = SessionServiceInterface_Stub.class$("java.lang.String")) : class$java$lang$String, (Class)this.p4_replicateWithStreams(replicateInputStream, replicateOutputStream, class$com$brabelia$platform$security$api$Credentials == null ? (class$com$brabelia$platform$security$api$Credentials = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.Credentials")) : class$com$brabelia$platform$security$api$Credentials), (Class)this.p4_replicateWithStreams(replicateInputStream, replicateOutputStream, class$java$io$Serializable == null ? (class$java$io$Serializable = SessionServiceInterface_Stub.class$("java.io.Serializable")) : class$java$io$Serializable), class$java$lang$String == null ? (class$java$lang$String = SessionServiceInterface_Stub.class$("java.lang.String")) : class$java$lang$String, Boolean.TYPE};
                    try {
                        return (BrabeLiaSessionInfo)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "createSession", objectArray, classArray)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                    }
                    catch (NoSuchMethodException noSuchMethodException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                    }
                    catch (IllegalAccessException illegalAccessException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        // Each declared checked exception of createSession is rethrown as itself;
                        // anything else is wrapped as p4_0026.
                        Throwable throwable = (Throwable)this.p4_replicate(invocationTargetException.getTargetException());
                        if (throwable instanceof BrabeLiaAuthenticationException) {
                            throw (BrabeLiaAuthenticationException)throwable;
                        }
                        if (throwable instanceof SessionServiceException) {
                            throw (SessionServiceException)throwable;
                        }
                        if (throwable instanceof ServiceException) {
                            throw (ServiceException)throwable;
                        }
                        if (throwable instanceof RemoteException) {
                            throw (RemoteException)throwable;
                        }
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                    }
                }
                catch (RuntimeException runtimeException) {
                    this.broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    this.broker.log(runtimeException, P4ObjectBroker.debug);
                    throw runtimeException;
                }
                catch (BrabeLiaAuthenticationException brabeLiaAuthenticationException) {
                    this.broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    this.broker.log(brabeLiaAuthenticationException, P4ObjectBroker.debug);
                    throw (BrabeLiaAuthenticationException)this.p4_replicate(brabeLiaAuthenticationException);
                }
                catch (SessionServiceException sessionServiceException) {
                    this.broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    this.broker.log(sessionServiceException, P4ObjectBroker.debug);
                    throw (SessionServiceException)this.p4_replicate(sessionServiceException);
                }
                catch (ServiceException serviceException) {
                    this.broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    this.broker.log(serviceException, P4ObjectBroker.debug);
                    throw (ServiceException)this.p4_replicate(serviceException);
                }
                catch (RemoteException remoteException) {
                    this.broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    this.broker.log(remoteException, P4ObjectBroker.debug);
                    throw (RemoteException)this.p4_replicate(remoteException);
                }
            }
            Call call = null;
            BrabeLiaSessionInfo brabeLiaSessionInfo;
            try {
                try {
                    call = this.p4_newCall(16);
                    // The server reads these values back in sequence, so the write order must stay
                    // string, credentials, serializable, string2, then the boolean, matching the
                    // parameter order of createSession. The boolean is written as a primitive with
                    // writeBoolean rather than as an object.
                    P4ObjectOutput p4ObjectOutput = call.getOutputStream();
                    ((ObjectOutput)p4ObjectOutput).writeObject(string);
                    ((ObjectOutput)p4ObjectOutput).writeObject(credentials);
                    ((ObjectOutput)p4ObjectOutput).writeObject(serializable);
                    ((ObjectOutput)p4ObjectOutput).writeObject(string2);
                    ((DataOutput)p4ObjectOutput).writeBoolean(bl);
                    this.p4_invoke(call);
                    Object object = ((ObjectInput)call.getResultStream()).readObject();
                    try {
                        brabeLiaSessionInfo = (BrabeLiaSessionInfo)object;
                    }
                    catch (ClassCastException classCastException) {
                        brabeLiaSessionInfo = (BrabeLiaSessionInfo)this.broker.narrow(object, class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                    }
                }
                catch (BrabeLiaAuthenticationException brabeLiaAuthenticationException) {
                    throw brabeLiaAuthenticationException;
                }
                catch (SessionServiceException sessionServiceException) {
                    throw sessionServiceException;
                }
                catch (ServiceException serviceException) {
                    throw serviceException;
                }
                catch (RemoteException remoteException) {
                    throw remoteException;
                }
                catch (Exception exception) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) {
                        throw (RuntimeException)exception;
                    }
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", exception);
                }
            }
            catch (Throwable throwable) {
                this.p4_done(call);
                call.releaseInputStream();
                throw throwable;
            }
            this.p4_done(call);
            call.releaseInputStream();
            return brabeLiaSessionInfo;
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public BrabeLiaSessionInfo createSession(Serializable lastDescriptor, String applicationName, boolean sharedSession) throws BrabeLiaAuthenticationException, SessionServiceException, ServiceException, java.rmi.RemoteException {
        try {
            if (isLocal) {
                // A local stub whose remote object is gone fails here. The outer catch passes the
                // NoSuchObjectException through rethrow$ like any other throwable.
                if (p4remote == null) throw new NoSuchObjectException("");
                Remote self = this.p4remote.delegate();
                try {
                    SessionServiceInterface stub = (SessionServiceInterface) self;
                    // The input stream is built on this output stream, so each call gets its own
                    // paired streams for replicating its arguments.
                    ReplicateOutputStream a_p4_out = p4_getReplicateOutput();
                    ReplicateInputStream a_p4_in = p4_getReplicateInput(a_p4_out);
                    // Only lastDescriptor goes through replicateWithStreams; applicationName and
                    // sharedSession are passed as they are. The result is replicated and then
                    // narrowed to BrabeLiaSessionInfo before it is returned.
                    return (BrabeLiaSessionInfo) broker.narrow(p4_replicate(stub.createSession((Serializable) broker.narrow(p4_replicateWithStreams(a_p4_in, a_p4_out, lastDescriptor), class$java$io$Serializable == null ? (class$java$io$Serializable = class$("java.io.Serializable")) : class$java$io$Serializable), applicationName, sharedSession)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                } catch (ClassCastException e) {
                    // The delegate is not directly castable; call it through reflection instead
                    ReplicateOutputStream a_p4_out = p4_getReplicateOutput();
                    ReplicateInputStream a_p4_in = p4_getReplicateInput(a_p4_out);
                    // The boolean is boxed because reflection takes Object parameters. The entries
                    // must stay in the declared order: Serializable, String, boolean.
                    Object[] params = new Object[] {p4_replicateWithStreams(a_p4_in, a_p4_out, lastDescriptor), applicationName, new Boolean(sharedSession)};
                    // The Serializable class goes through the same replicate streams as the
                    // argument, so both are resolved through one pair of streams.
                    Class[] signature = new Class[] {
                                           (Class) p4_replicateWithStreams(a_p4_in, a_p4_out, class$java$io$Serializable == null ? (class$java$io$Serializable = class$("java.io.Serializable")) : class$java$io$Serializable),
                                           class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                                           boolean.class};
                    BrabeLiaSessionInfo res;
                    try {
                        res = (BrabeLiaSessionInfo) broker.narrow(p4_replicate(p4_invokeReflect(self, "createSession", params, signature)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                    } catch (NoSuchMethodException nsme) {
                        // A delegate without a matching createSession becomes a P4RuntimeException
                        // with code p4_0022.
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        // An inaccessible method becomes code p4_0024.
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ie) {
                        // The exception thrown by the delegate is replicated first. Declared
                        // checked types are rethrown as their own type, and anything else is
                        // wrapped as p4_0026.
                        Throwable e_ = (Throwable) p4_replicate(ie.getTargetException());
                        if (e_ instanceof BrabeLiaAuthenticationException) throw (BrabeLiaAuthenticationException) e_;
                        if (e_ instanceof SessionServiceException) throw (SessionServiceException) e_;
                        if (e_ instanceof ServiceException) throw (ServiceException) e_;
                        if (e_ instanceof RemoteException) throw (RemoteException) e_;
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e_);
                    }
                    return res;
                } catch (RuntimeException e_) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw e_;
                } catch (BrabeLiaAuthenticationException e_t) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_t, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (BrabeLiaAuthenticationException) p4_replicate(e_t);
                } catch (SessionServiceException e_t) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_t, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (SessionServiceException) p4_replicate(e_t);
                } catch (ServiceException e_t) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_t, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(e_t);
                } catch (RemoteException e_t) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_t, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(e_t);
                }
            }
            // Remote path. It is reached only when isLocal is false, because every local branch
            // returns or throws.
            Call a_p4_call = null;
            try {
                try {
                    // This overload uses 17 and the four-argument overload uses 18. The writes
                    // below must keep the order and types the receiving side reads.
                    a_p4_call = p4_newCall(17);
                    P4ObjectOutput p4_out_ = a_p4_call.getOutputStream();
                    p4_out_.writeObject(lastDescriptor);
                    p4_out_.writeObject(applicationName);
                    p4_out_.writeBoolean(sharedSession);
                    p4_invoke(a_p4_call);
                    ObjectInput p4_in_ = (ObjectInput) a_p4_call.getResultStream();
                    Object p4_graph_ = p4_in_.readObject();
                    BrabeLiaSessionInfo res;
                    try {
                        // The plain cast is tried first. narrow is used only when the object read
                        // back is not directly a BrabeLiaSessionInfo.
                        res = (BrabeLiaSessionInfo) p4_graph_;
                    } catch (ClassCastException e_) {
                        res = (BrabeLiaSessionInfo) broker.narrow(p4_graph_, class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                    }
                    return res;
                } catch (BrabeLiaAuthenticationException e_t) {
                    throw e_t;
                } catch (SessionServiceException e_t) {
                    throw e_t;
                } catch (ServiceException e_t) {
                    throw e_t;
                } catch (RemoteException e_t) {
                    throw e_t;
                } catch (Exception e_t) {
                    // Runtime exceptions are rethrown as they are. Any other checked exception,
                    // such as a failure while reading the result, is wrapped as a
                    // P4RuntimeException with code p4_0011.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_t.getClass())) throw (RuntimeException) e_t;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e_t);
                }
            } finally {
                // This runs on success and on every exception, so the call is finished and its
                // result stream is released before the method leaves.
                p4_done(a_p4_call);
                a_p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            // Every throwable from both the local and the remote path ends here and is rethrown
            // through rethrow$.
            throw rethrow$(thrown);
        }
    }

    /**
     * Same flow as the other overload, but here password is the replicated argument. vmID and
     * applicationName are passed directly.
     */
    public BrabeLiaSessionInfo createSession(String vmID, Credentials password, String applicationName, boolean sharedSession) throws BrabeLiaAuthenticationException, SessionServiceException, ServiceException, java.rmi.RemoteException {
        try {
            if (isLocal) {
                if (p4remote == null) throw new NoSuchObjectException("");
                Remote self = this.p4remote.delegate();
                try {
                    SessionServiceInterface stub = (SessionServiceInterface) self;
                    ReplicateOutputStream a_p4_out = p4_getReplicateOutput();
                    ReplicateInputStream a_p4_in = p4_getReplicateInput(a_p4_out);
                    return (BrabeLiaSessionInfo) broker.narrow(p4_replicate(stub.createSession(vmID, (Credentials) broker.narrow(p4_replicateWithStreams(a_p4_in, a_p4_out, password), class$com$brabelia$platform$security$api$Credentials == null ? (class$com$brabelia$platform$security$api$Credentials = class$("com.brabelia.platform.security.api.Credentials")) : class$com$brabelia$platform$security$api$Credentials), applicationName, sharedSession)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                } catch (ClassCastException e) {
                    // The delegate is not directly castable; call it through reflection instead
                    ReplicateOutputStream a_p4_out = p4_getReplicateOutput();
                    ReplicateInputStream a_p4_in = p4_getReplicateInput(a_p4_out);
                    // Only the Credentials argument is replicated; the boolean is boxed for
                    // reflection.
                    Object[] params = new Object[] {vmID, p4_replicateWithStreams(a_p4_in, a_p4_out, password), applicationName, new Boolean(sharedSession)};
                    // Declared parameter order for reflection: String, Credentials, String,
                    // boolean.
                    Class[] signature = new Class[] {
                                           class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                                           (Class) p4_replicateWithStreams(a_p4_in, a_p4_out, class$com$brabelia$platform$security$api$Credentials == null ? (class$com$brabelia$platform$security$api$Credentials = class$("com.brabelia.platform.security.api.Credentials")) : class$com$brabelia$platform$security$api$Credentials),
                                           class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                                           boolean.class};
                    BrabeLiaSessionInfo res;
                    try {
                        res = (BrabeLiaSessionInfo) broker.narrow(p4_replicate(p4_invokeReflect(self, "createSession", params, signature)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ie) {
                        // Declared checked types are rethrown after replication, and anything else
                        // is wrapped as p4_0026.
                        Throwable e_ = (Throwable) p4_replicate(ie.getTargetException());
                        if (e_ instanceof BrabeLiaAuthenticationException) throw (BrabeLiaAuthenticationException) e_;
                        if (e_ instanceof SessionServiceException) throw (SessionServiceException) e_;
                        if (e_ instanceof ServiceException) throw (ServiceException) e_;
                        if (e_ instanceof RemoteException) throw (RemoteException) e_;
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", e_);
                    }
                    return res;
                } catch (RuntimeException e_) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw e_;
                } catch (BrabeLiaAuthenticationException e_t) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_t, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (BrabeLiaAuthenticationException) p4_replicate(e_t);
                } catch (SessionServiceException e_t) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_t, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (SessionServiceException) p4_replicate(e_t);
                } catch (ServiceException e_t) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_t, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(e_t);
                } catch (RemoteException e_t) {
                    broker.log("P4 Call exception: Exception in execute <createSession>", P4ObjectBroker.debug);
                    broker.log(e_t, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(e_t);
                }
            }
            Call a_p4_call = null;
            try {
                try {
                    // 18 tells this overload apart from the three-argument one, which uses 17.
                    // vmID, password, applicationName and sharedSession must be written in this
                    // order.
                    a_p4_call = p4_newCall(18);
                    P4ObjectOutput p4_out_ = a_p4_call.getOutputStream();
                    p4_out_.writeObject(vmID);
                    p4_out_.writeObject(password);
                    p4_out_.writeObject(applicationName);
                    p4_out_.writeBoolean(sharedSession);
                    p4_invoke(a_p4_call);
                    ObjectInput p4_in_ = (ObjectInput) a_p4_call.getResultStream();
                    Object p4_graph_ = p4_in_.readObject();
                    BrabeLiaSessionInfo res;
                    try {
                        // narrow is the fallback when the object read back cannot be cast
                        // directly.
                        res = (BrabeLiaSessionInfo) p4_graph_;
                    } catch (ClassCastException e_) {
                        res = (BrabeLiaSessionInfo) broker.narrow(p4_graph_, class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                    }
                    return res;
                } catch (BrabeLiaAuthenticationException e_t) {
                    throw e_t;
                } catch (SessionServiceException e_t) {
                    throw e_t;
                } catch (ServiceException e_t) {
                    throw e_t;
                } catch (RemoteException e_t) {
                    throw e_t;
                } catch (Exception e_t) {
                    // Runtime exceptions pass through, and other checked exceptions become
                    // p4_0011.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_t.getClass())) throw (RuntimeException) e_t;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e_t);
                }
            } finally {
                // This runs on every exit, whether the method returns or throws.
                p4_done(a_p4_call);
                a_p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

	/** 
	 * <p>
	 *    Terminate a collection of sessions, calling the service directly when it
	 * is local and through a P4 call otherwise.
	 * </p>
	 * .
	 * @param sessionIDs64 java.util.Collection <p><code>java.util.Collection</code> of {@link com.brabelia.platform.security.api.BrabeLiaSessionID BrabeLiaSessionID} objects.</p>. 
	 * @param adminId64 {@link com.brabelia.platform.security.api.BrabeLiaSessionID BrabeLiaSessionID} <p><BrabeLiaSessionID of the administrator.></p>. 
	 * @return boolean.
	 * @exception InvalidSessionException
	 * @exception AuthorizationException
	 * @exception SessionServiceException
	 * @exception ServiceException 
	 * @exception java.rmi.RemoteException
	 */
	public boolean terminateSessions(java.util.Collection sessionIDs64, com.brabelia.platform.security.api.BrabeLiaSessionID adminId64) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		try {
			if (isLocal) {
				// A local stub with no remote reference has nothing to delegate to. The call fails
				// with NoSuchObjectException before any argument is touched.
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote _p4_obj = p4remote.delegate();
				try {
					com.brabelia.platform.security.api.service.SessionServiceInterface _p4_service = (com.brabelia.platform.security.api.service.SessionServiceInterface)_p4_obj;
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);
					// Both arguments go through p4_replicateWithStreams on the same stream pair
					// and are narrowed to the declared parameter types. The local service receives
					// those results, not the objects the caller passed.
					return _p4_service
						.terminateSessions(
							((java.util.Collection)broker.narrow(p4_replicateWithStreams(_p4_input, _p4_output, sessionIDs64), class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")))),
							((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(_p4_input, _p4_output, adminId64), class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")))));
				} catch(java.lang.ClassCastException _p4_exception) {
					// the delegate is not usable through this interface here: invoke it by reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);

					Object [] _p4_parameters = new Object[2];
					Class[] _p4_types = new Class[2];

					// The arguments, and the Class objects for their parameter types, pass through
					// the one output/input stream pair built for this invocation.
					_p4_parameters[0] = p4_replicateWithStreams(_p4_input, _p4_output, sessionIDs64);
					_p4_parameters[1] = p4_replicateWithStreams(_p4_input, _p4_output, adminId64);
					_p4_types[0] = (Class)p4_replicateWithStreams(_p4_input,
					_p4_output,
					class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")));
					_p4_types[1] = (Class)p4_replicateWithStreams(_p4_input,
					_p4_output,
					class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));

					try {
						// The result arrives boxed as a Boolean and is unboxed here.
						Boolean _p4_return = (Boolean)p4_invokeReflect(_p4_obj, "terminateSessions", _p4_parameters, _p4_types);
						return _p4_return.booleanValue();
					} catch(java.lang.NoSuchMethodException _p4_e) {
						// A NoSuchMethodException maps to key "p4_0022" and an
						// IllegalAccessException to "p4_0024". Each is thrown as a
						// P4RuntimeException.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
							.getException(1, "p4_0022", _p4_e);
					} catch(java.lang.IllegalAccessException _p4_e) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
							.getException(1, "p4_0024", _p4_e);
					} catch(java.lang.reflect.InvocationTargetException _p4_e) {
						// The target exception passes through p4_replicate before its type is
						// tested, so the checks below see the replicated throwable. They run in
						// this order, and a throwable matching more than one type is thrown as the
						// first match. Anything outside the declared list ends up wrapped with key
						// "p4_0026".
						java.lang.Throwable _p4_target = (java.lang.Throwable)p4_replicate(_p4_e.getTargetException());

						if (_p4_target instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_p4_target;

						if (_p4_target instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException)_p4_target;

						if (_p4_target instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_p4_target;

						if (_p4_target instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_p4_target;

						if (_p4_target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_p4_target;

						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
							.getException(1, "p4_0026", _p4_target);
					}	
				} catch(java.lang.RuntimeException _p4_e) {
					// Every unchecked exception from the local path lands here, including the
					// P4RuntimeException wrappers built in the reflection branch above, because
					// those are thrown without being declared. It is logged at debug level and
					// rethrown unchanged.
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw _p4_e;
				} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
					// Declared exceptions from the local call are logged at debug level. They are
					// rethrown as the value p4_replicate returns for them, not as the callee's own
					// instance.
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_p4_e);
				} catch (com.brabelia.api.exception.security.AuthorizationException _p4_e) {
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.AuthorizationException)p4_replicate(_p4_e);
				} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_p4_e);
				} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_p4_e);
				} catch (java.rmi.RemoteException _p4_e) {
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(_p4_e);
				}
			} 

			com.sap.engine.services.rmi_p4.Call _p4_call = null;
			try {
				// 19 identifies this operation on the call. bindProductToSession uses 20 and
				// unbindProductFromSession uses 21, so each method keeps its own number.
				_p4_call = p4_newCall(19);
				java.io.ObjectOutput _p4_output = _p4_call.getOutputStream();
				// Arguments are written in parameter order.
				_p4_output.writeObject(sessionIDs64);
				_p4_output.writeObject(adminId64);
				p4_invoke(_p4_call);
				java.io.DataInput _p4_input = (java.io.DataInput)_p4_call.getResultStream();
				// The whole result is one boolean read from the result stream.
				return _p4_input.readBoolean();
			} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
				// Declared exceptions are rethrown as they are. These clauses must stay ahead of
				// the java.lang.Exception catch so they never reach the wrapping below.
				throw _p4_e;
			} catch (com.brabelia.api.exception.security.AuthorizationException _p4_e) {
				throw _p4_e;
			} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
				throw _p4_e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
				throw _p4_e;
			} catch (java.rmi.RemoteException _p4_e) {
				throw _p4_e;
			} catch (java.lang.Exception _p4_e) {
				// Unchecked exceptions pass through unchanged. Any other checked exception is
				// wrapped in a P4RuntimeException with key "p4_0011", for example an IOException
				// from writeObject that is not a RemoteException.
				if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(_p4_e.getClass())) {
					throw (java.lang.RuntimeException)_p4_e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
					.getException(1, "p4_0011", _p4_e);
			} finally {
				// This runs on success and on every exception, so the call is finished and its
				// input stream released on each way out.
				p4_done(_p4_call);
				_p4_call.releaseInputStream();
			}
		} catch (java.lang.Throwable _p4_undeclared) {
			// Anything thrown from this method, checked or unchecked, is handed to rethrow$, and
			// whatever rethrow$ returns is what gets thrown. The two methods below have no such
			// outer handler.
			throw rethrow$(_p4_undeclared);
		}
	}

	/** 
	 * <p>
	 *    Bind a product to the session.
	 * </p>
	 * .
	 * @param sessionID {@link com.brabelia.platform.security.api.BrabeLiaSessionID BrabeLiaSessionID} <p><The Session ID,></p>. 
	 * @param productName64 java.lang.String <p><product that needs to be bound.></p>. 
	 * @param productVDBIDs64 java.lang.String[]. 
	 * @exception InvalidSessionException
	 * @exception SessionServiceException
	 * @exception ServiceException 
	 * @exception java.rmi.RemoteException
	 */
	public void bindProductToSession(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID, java.lang.String productName64, java.lang.String[] productVDBIDs64) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote _p4_obj = p4remote.delegate();
			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface _p4_service = (com.brabelia.platform.security.api.service.SessionServiceInterface)_p4_obj;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);
				// Only sessionID is replicated and narrowed. productName64 and productVDBIDs64 are
				// handed over as the same references the caller passed, so the callee works on the
				// caller's array.
				_p4_service
					.bindProductToSession(
						((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(_p4_input, _p4_output, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")))),
						productName64,
						productVDBIDs64);
				return;
			} catch(java.lang.ClassCastException _p4_exception) {
				// the delegate is not usable through this interface here: invoke it by reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);

				Object [] _p4_parameters = new Object[3];
				Class[] _p4_types = new Class[3];

				_p4_parameters[0] = p4_replicateWithStreams(_p4_input, _p4_output, sessionID);
				// As in the direct call, the name and the array go in unreplicated. Their Class
				// objects are the cached class literals, not replicated ones.
				_p4_parameters[1] = productName64;
				_p4_parameters[2] = productVDBIDs64;
				_p4_types[0] = (Class)p4_replicateWithStreams(_p4_input,
				_p4_output,
				class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				_p4_types[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
				_p4_types[2] = array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"));

				try {
					p4_invokeReflect(_p4_obj, "bindProductToSession", _p4_parameters, _p4_types);
					return;
				} catch(java.lang.NoSuchMethodException _p4_e) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0022", _p4_e);
				} catch(java.lang.IllegalAccessException _p4_e) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0024", _p4_e);
				} catch(java.lang.reflect.InvocationTargetException _p4_e) {
					java.lang.Throwable _p4_target = (java.lang.Throwable)p4_replicate(_p4_e.getTargetException());

					if (_p4_target instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_p4_target;

					if (_p4_target instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_p4_target;

					if (_p4_target instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_p4_target;

					if (_p4_target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_p4_target;

					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0026", _p4_target);
				}	
			} catch(java.lang.RuntimeException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw _p4_e;
			} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_p4_e);
			} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_p4_e);
			} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_p4_e);
			} catch (java.rmi.RemoteException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(_p4_e);
			}
		} 

		com.sap.engine.services.rmi_p4.Call _p4_call = null;
		try {
			// Operation number 20 identifies bindProductToSession on the call.
			_p4_call = p4_newCall(20);
			java.io.ObjectOutput _p4_output = _p4_call.getOutputStream();
			_p4_output.writeObject(sessionID);
			_p4_output.writeObject(productName64);
			_p4_output.writeObject(productVDBIDs64);
			p4_invoke(_p4_call);
			// Nothing is read because the method returns void. The result stream is still fetched
			// once the call has been invoked.
			_p4_call.getResultStream();
		} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
			throw _p4_e;
		} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
			throw _p4_e;
		} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
			throw _p4_e;
		} catch (java.rmi.RemoteException _p4_e) {
			throw _p4_e;
		} catch (java.lang.Exception _p4_e) {
			// Unchecked exceptions pass through unchanged. Other undeclared checked exceptions are
			// wrapped in a P4RuntimeException with key "p4_0011".
			if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(_p4_e.getClass())) {
				throw (java.lang.RuntimeException)_p4_e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
				.getException(1, "p4_0011", _p4_e);
		} finally {
			// This runs on every way out, so the call is finished and its input stream released
			// whether or not the invocation succeeded.
			p4_done(_p4_call);
			_p4_call.releaseInputStream();
		}
	}

	/** 
	 * <p>
	 *    Unbind a product from the session.
	 * </p>
	 * .
	 * @param sessionID {@link com.brabelia.platform.security.api.BrabeLiaSessionID BrabeLiaSessionID} <p><The Session ID,></p>. 
	 * @param productName64 java.lang.String <p><product to unbind,></p>. 
	 * @exception InvalidSessionException
	 * @exception SessionServiceException
	 * @exception ServiceException 
	 * @exception java.rmi.RemoteException
	 */
	public void unbindProductFromSession(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID, java.lang.String productName64) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote _p4_obj = p4remote.delegate();
			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface _p4_service = (com.brabelia.platform.security.api.service.SessionServiceInterface)_p4_obj;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);
				_p4_service
					.unbindProductFromSession(
						((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(_p4_input, _p4_output, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")))),
						productName64);
				return;
			} catch(java.lang.ClassCastException _p4_exception) {
				// the delegate is not usable through this interface here: invoke it by reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);

				Object [] _p4_parameters = new Object[2];
				Class[] _p4_types = new Class[2];

				_p4_parameters[0] = p4_replicateWithStreams(_p4_input, _p4_output, sessionID);
				_p4_parameters[1] = productName64;
				_p4_types[0] = (Class)p4_replicateWithStreams(_p4_input,
				_p4_output,
				class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				_p4_types[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));

				try {
					p4_invokeReflect(_p4_obj, "unbindProductFromSession", _p4_parameters, _p4_types);
					return;
				} catch(java.lang.NoSuchMethodException _p4_e) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0022", _p4_e);
				} catch(java.lang.IllegalAccessException _p4_e) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0024", _p4_e);
				} catch(java.lang.reflect.InvocationTargetException _p4_e) {
					java.lang.Throwable _p4_target = (java.lang.Throwable)p4_replicate(_p4_e.getTargetException());

					if (_p4_target instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_p4_target;

					if (_p4_target instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_p4_target;

					if (_p4_target instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_p4_target;

					if (_p4_target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_p4_target;

					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0026", _p4_target);
				}	
			} catch(java.lang.RuntimeException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw _p4_e;
			} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_p4_e);
			} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_p4_e);
			} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_p4_e);
			} catch (java.rmi.RemoteException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(_p4_e);
			}
		} 

		com.sap.engine.services.rmi_p4.Call _p4_call = null;
		try {
			// Operation number 21 identifies unbindProductFromSession on the call.
			_p4_call = p4_newCall(21);
			java.io.ObjectOutput _p4_output = _p4_call.getOutputStream();
			_p4_output.writeObject(sessionID);
			_p4_output.writeObject(productName64);
			p4_invoke(_p4_call);
			_p4_call.getResultStream();
		} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
			throw _p4_e;
		} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
			throw _p4_e;
		} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
			throw _p4_e;
		} catch (java.rmi.RemoteException _p4_e) {
			throw _p4_e;
		} catch (java.lang.Exception _p4_e) {
			if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(_p4_e.getClass())) {
				// Unchecked exceptions pass through unchanged. Other undeclared checked exceptions
				// are wrapped with key "p4_0011".
				throw (java.lang.RuntimeException)_p4_e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
				.getException(1, "p4_0011", _p4_e);
		} finally {
			p4_done(_p4_call);
			_p4_call.releaseInputStream();
		}
	}

    /**
     * Joins a session on the session service. On both paths the declared exceptions keep their own
     * types up to the final handler, while other checked failures are wrapped in
     * P4RuntimeException.
     */
    public BrabeLiaSessionInfo joinSession(String applicationName, Credentials credentials, String value, BrabeLiaSessionID sessionId)
            throws InvalidSessionException, BrabeLiaAuthenticationException, SessionServiceException, ServiceException, RemoteException {
        try {
            // Same VM: call the delegate directly, replicating arguments and result
            if (super.isLocal) {
                // With no remote object behind the stub, the call fails with a
                // NoSuchObjectException. It is thrown outside the logging handlers below, so it
                // reaches the outer handler without being logged.
                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                Remote remote = super.p4remote.delegate();
                try {
                    // If the delegate cannot be cast to SessionServiceInterface, the catch below
                    // reaches the same method by name through reflection.
                    SessionServiceInterface service = (SessionServiceInterface) remote;
                    // Both replicated arguments go through one shared output and input stream
                    // pair. applicationName and value are handed to the delegate as they are.
                    ReplicateOutputStream replicateOutput = this.p4_getReplicateOutput();
                    ReplicateInputStream replicateInput = this.p4_getReplicateInput(replicateOutput);
                    // The delegate's result goes through p4_replicate and is narrowed to
                    // BrabeLiaSessionInfo before it reaches the caller.
                    return ((BrabeLiaSessionInfo) super.broker
                            .narrow(
                                    this.p4_replicate(service
                                            .joinSession(
                                                    applicationName,
                                                    ((Credentials) super.broker.narrow(this.p4_replicateWithStreams(replicateInput,
                                                                    replicateOutput, credentials), (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$Credentials == null ? (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$Credentials = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.Credentials"))
                                                                            : SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$Credentials))),
                                                    value,
                                                    ((BrabeLiaSessionID) super.broker.narrow(this.p4_replicateWithStreams(replicateInput,
                                                                    replicateOutput,
                                                                    sessionId),
                                                                    (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
                                                                            : SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionID))))),
                                    (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
                            : SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo)));
                } catch (ClassCastException castFailure) {
                    ReplicateOutputStream replicateOutput = this.p4_getReplicateOutput();
                    ReplicateInputStream replicateInput = this.p4_getReplicateInput(replicateOutput);
                    // args and parameterTypes are positional and must both match
                    // joinSession(String, Credentials, String, BrabeLiaSessionID). The Class
                    // objects for Credentials and BrabeLiaSessionID pass through the same
                    // replicate streams as the values, while the String type is used as it is.
                    Object[] args = new Object[] { applicationName, this.p4_replicateWithStreams(replicateInput, replicateOutput, credentials),
                            value, this.p4_replicateWithStreams(replicateInput, replicateOutput, sessionId) };
                    Class[] parameterTypes = new Class[] { SessionServiceInterface_Stub.class$java$lang$String == null
                            ? (SessionServiceInterface_Stub.class$java$lang$String = SessionServiceInterface_Stub.class$("java.lang.String"))
                            : SessionServiceInterface_Stub.class$java$lang$String,
                            (Class) this.p4_replicateWithStreams(replicateInput, replicateOutput,
                            (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$Credentials == null ? (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$Credentials = SessionServiceInterface_Stub
                            .class$("com.brabelia.platform.security.api.Credentials"))
                            : SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$Credentials)),
                            SessionServiceInterface_Stub.class$java$lang$String == null ? (SessionServiceInterface_Stub.class$java$lang$String = SessionServiceInterface_Stub
                            .class$("java.lang.String"))
                            : SessionServiceInterface_Stub.class$java$lang$String,
                            (Class) this.p4_replicateWithStreams(replicateInput, replicateOutput,
                            SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub
                            .class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
                            : SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionID) };
                    try {
                        return ((BrabeLiaSessionInfo) super.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote,
                                                "joinSession",
                                                args,
                                                parameterTypes)),
                                        (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
                                : SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo)));
                    } catch (NoSuchMethodException e) {
                        // Reflection failures are wrapped in P4RuntimeException: a missing method
                        // under code p4_0022, an inaccessible one under p4_0024.
                        throw ((P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e));
                    } catch (IllegalAccessException e) {
                        throw ((P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e));
                    } catch (InvocationTargetException e) {
                        // The target exception is replicated, then matched against the declared
                        // types in this order, and the first match wins. Any other target, runtime
                        // exceptions included, is wrapped in a P4RuntimeException with code
                        // p4_0026.
                        Throwable target = (Throwable) this.p4_replicate(e.getTargetException());
                        if (target instanceof InvalidSessionException) {
                            throw ((InvalidSessionException) target);
                        } else {
                            if (target instanceof BrabeLiaAuthenticationException) {
                                throw ((BrabeLiaAuthenticationException) target);
                            } else {
                                if (target instanceof SessionServiceException) {
                                    throw ((SessionServiceException) target);
                                } else {
                                    if (target instanceof ServiceException) {
                                        throw ((ServiceException) target);
                                    } else {
                                        if (target instanceof RemoteException) {
                                            throw ((RemoteException) target);
                                        } else {
                                            throw ((P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    super.broker.log("P4 Call exception: Exception in execute <joinSession>", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw e;
                } catch (InvalidSessionException e) {
                    super.broker.log("P4 Call exception: Exception in execute <joinSession>", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw ((InvalidSessionException) this.p4_replicate(e));
                } catch (BrabeLiaAuthenticationException e) {
                    super.broker.log("P4 Call exception: Exception in execute <joinSession>", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw ((BrabeLiaAuthenticationException) this.p4_replicate(e));
                } catch (SessionServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <joinSession>", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw ((SessionServiceException) this.p4_replicate(e));
                } catch (ServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <joinSession>", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw ((ServiceException) this.p4_replicate(e));
                } catch (RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <joinSession>", P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw ((RemoteException) this.p4_replicate(e));
                }
            }
            // Remote: marshal the arguments through a P4 call
            Call call = null;
            Throwable failure;
            // The nested labeled blocks act as a dispatch table. Each catch stores its exception
            // and breaks to its label, and the code right after that block rethrows it so that the
            // catch-all Throwable handler records it in failure. Every failure path therefore
            // leaves block l and reaches the single cleanup after it before propagating.
            l: {
                InvalidSessionException invalidSession;
                l2: {
                    BrabeLiaAuthenticationException authenticationFailure;
                    l3: {
                        SessionServiceException sessionServiceFailure;
                        l4: {
                            ServiceException serviceFailure;
                            l5: {
                                RemoteException remoteFailure;
                                l6: {
                                    Exception otherFailure;
                                    l7: {
                                        BrabeLiaSessionInfo result;
                                        try {
                                            try {
                                                call = this.p4_newCall(22);
                                                ObjectOutput output = call.getOutputStream();
                                                // Arguments are written in parameter order.
                                                // ObjectOutput is sequential, so reordering these
                                                // writes changes which value the other end reads for
                                                // each parameter.
                                                output.writeObject(applicationName);
                                                output.writeObject(credentials);
                                                output.writeObject(value);
                                                output.writeObject(sessionId);
                                                this.p4_invoke(call);
                                                Object received = ((ObjectInput) call.getResultStream()).readObject();
                                                try {
                                                    // A direct cast is tried first, and the broker
                                                    // narrows the object only when that cast fails. A
                                                    // null result passes the cast and is returned as
                                                    // null.
                                                    result = (BrabeLiaSessionInfo) received;
                                                } catch (ClassCastException notCast) {
                                                    result = (BrabeLiaSessionInfo) super.broker.narrow(received,
                                                            (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
                                                            : SessionServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaSessionInfo));
                                                }
                                            } catch (InvalidSessionException caught) {
                                                invalidSession = caught;
                                                break l2;
                                            } catch (BrabeLiaAuthenticationException caught) {
                                                authenticationFailure = caught;
                                                break l3;
                                            } catch (SessionServiceException caught) {
                                                sessionServiceFailure = caught;
                                                break l4;
                                            } catch (ServiceException caught) {
                                                serviceFailure = caught;
                                                break l5;
                                            } catch (RemoteException caught) {
                                                remoteFailure = caught;
                                                break l6;
                                            } catch (Exception caught) {
                                                otherFailure = caught;
                                                break l7;
                                            }
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break l;
                                        }
                                        // Success path: the call is released before the result is
                                        // returned, so the result has already been read in full
                                        // from the result stream.
                                        this.p4_done(call);
                                        call.releaseInputStream();
                                        try {
                                            try {
                                                // These throws are never taken. They make each
                                                // checked exception reachable inside the try, which
                                                // Java requires before it accepts the catch clauses
                                                // that follow.
                                                if (false) {
                                                    throw (InvalidSessionException) null;
                                                }
                                                if (false) {
                                                    throw (BrabeLiaAuthenticationException) null;
                                                }
                                                if (false) {
                                                    throw (SessionServiceException) null;
                                                }
                                                if (false) {
                                                    throw (ServiceException) null;
                                                }
                                                if (false) {
                                                    throw (RemoteException) null;
                                                }
                                                return result;
                                            } catch (InvalidSessionException caught) {
                                                invalidSession = caught;
                                                break l2;
                                            } catch (BrabeLiaAuthenticationException caught) {
                                                authenticationFailure = caught;
                                                break l3;
                                            } catch (SessionServiceException caught) {
                                                sessionServiceFailure = caught;
                                                break l4;
                                            } catch (ServiceException caught) {
                                                serviceFailure = caught;
                                                break l5;
                                            } catch (RemoteException caught) {
                                                remoteFailure = caught;
                                                break l6;
                                            } catch (Exception caught) {
                                                otherFailure = caught;
                                            }
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break l;
                                        }
                                    }
                                    // Reached only through break l7, with otherFailure set. It
                                    // covers exceptions outside the declared list, such as an
                                    // IOException from writeObject or a ClassNotFoundException
                                    // from readObject. Runtime exceptions keep their type; any
                                    // other checked exception is wrapped in a P4RuntimeException
                                    // with code p4_0011.
                                    try {
                                        if ((SessionServiceInterface_Stub.class$java$lang$RuntimeException == null ? (SessionServiceInterface_Stub.class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : SessionServiceInterface_Stub.class$java$lang$RuntimeException).isAssignableFrom(otherFailure.getClass())) {
                                            throw ((RuntimeException) otherFailure);
                                        } else {
                                            throw ((P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", otherFailure));
                                        }
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        break l;
                                    }
                                }
                                try {
                                    throw remoteFailure;
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break l;
                                }
                            }
                            try {
                                throw serviceFailure;
                            } catch (Throwable caught) {
                                failure = caught;
                                break l;
                            }
                        }
                        try {
                            throw sessionServiceFailure;
                        } catch (Throwable caught) {
                            failure = caught;
                            break l;
                        }
                    }
                    try {
                        throw authenticationFailure;
                    } catch (Throwable caught) {
                        failure = caught;
                        break l;
                    }
                }
                try {
                    throw invalidSession;
                } catch (Throwable caught) {
                    failure = caught;
                }
            }
            // Cleanup for every failure path: the call is marked done and its input stream
            // released once, then the recorded throwable propagates. The success path does the
            // same before returning.
            this.p4_done(call);
            call.releaseInputStream();
            throw failure;
        }
        catch (Throwable e) {
            // Every throwable from either path, including NoSuchObjectException and the failure
            // gathered by the remote path, goes through rethrow$ here.
            throw rethrow$(e);
        }
    }

    /**
     * Same two-path scheme as joinSession. Both arguments are Strings, so the local path
     * replicates only the returned Collection.
     */
    public Collection getSessionsLoggedInToVDB(String vdbName, String vdbVersion) throws SessionServiceException, ServiceStateException, RemoteException {
        try {
            // Same VM: call the delegate directly, replicating the result
            if (super.isLocal) {
                if (super.p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                Remote remote = super.p4remote.delegate();
                try {
                    SessionServiceInterface service = (SessionServiceInterface) remote;
                    return (Collection) super.broker.narrow(this.p4_replicate(service
                            .getSessionsLoggedInToVDB(vdbName, vdbVersion)),
                            (SessionServiceInterface_Stub.class$java$util$Collection == null ? (SessionServiceInterface_Stub.class$java$util$Collection = SessionServiceInterface_Stub.class$("java.util.Collection"))
                    : SessionServiceInterface_Stub.class$java$util$Collection));
                } catch (ClassCastException castFailure) {
                    // Both parameter types are String and are used without replication, unlike the
                    // Credentials and BrabeLiaSessionID types in joinSession. Their order must
                    // match args.
                    Object[] args = new Object[] { vdbName, vdbVersion };
                    Class[] parameterTypes = new Class[] { SessionServiceInterface_Stub.class$java$lang$String == null
                            ? (SessionServiceInterface_Stub.class$java$lang$String = SessionServiceInterface_Stub.class$("java.lang.String"))
                            : SessionServiceInterface_Stub.class$java$lang$String,
                            SessionServiceInterface_Stub.class$java$lang$String == null ? (SessionServiceInterface_Stub.class$java$lang$String = SessionServiceInterface_Stub.class$("java.lang.String"))
                            : SessionServiceInterface_Stub.class$java$lang$String };
                    try {
                        return (Collection) super.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getSessionsLoggedInToVDB", args, parameterTypes)),
                                (SessionServiceInterface_Stub.class$java$util$Collection == null ? (SessionServiceInterface_Stub.class$java$util$Collection = SessionServiceInterface_Stub.class$("java.util.Collection"))
                        : SessionServiceInterface_Stub.class$java$util$Collection));
                    } catch (NoSuchMethodException e) {
                        throw ((P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e));
                    } catch (IllegalAccessException e) {
                        throw ((P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e));
                    } catch (InvocationTargetException e) {
                        // Only SessionServiceException, ServiceStateException and RemoteException
                        // are rethrown as themselves, in that order of testing. Any other target,
                        // runtime exceptions included, is wrapped with code p4_0026.
                        Throwable target = (Throwable) this.p4_replicate(e.getTargetException());
                        if (target instanceof SessionServiceException) {
                            throw ((SessionServiceException) target);
                        } else {
                            if (target instanceof ServiceStateException) {
                                throw ((ServiceStateException) target);
                            } else {
                                if (target instanceof RemoteException) {
                                    throw ((RemoteException) target);
                                } else {
                                    throw ((P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target));
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    super.broker.log("P4 Call exception: Exception in execute <getSessionsLoggedInToVDB>",
                            P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw e;
                } catch (SessionServiceException e) {
                    super.broker.log("P4 Call exception: Exception in execute <getSessionsLoggedInToVDB>",
                            P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw ((SessionServiceException) this.p4_replicate(e));
                } catch (ServiceStateException e) {
                    super.broker.log("P4 Call exception: Exception in execute <getSessionsLoggedInToVDB>",
                            P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw ((ServiceStateException) this.p4_replicate(e));
                } catch (RemoteException e) {
                    super.broker.log("P4 Call exception: Exception in execute <getSessionsLoggedInToVDB>",
                            P4ObjectBroker.debug);
                    super.broker.log(e, P4ObjectBroker.debug);
                    throw ((RemoteException) this.p4_replicate(e));
                }
            }
            // Remote: marshal the arguments through a P4 call
            Call call = null;
            Throwable failure;
            // Same labeled-block dispatch as joinSession: each typed failure breaks to its label,
            // is rethrown into failure, and reaches the shared cleanup after block l.
            l: {
                SessionServiceException sessionServiceFailure;
                l2: {
                    ServiceStateException serviceStateFailure;
                    l3: {
                        RemoteException remoteFailure;
                        l4: {
                            Exception otherFailure;
                            l5: {
                                Collection result;
                                try {
                                    try {
                                        call = this.p4_newCall(23);
                                        ObjectOutput output = call.getOutputStream();
                                        // Written in parameter order, vdbName before vdbVersion.
                                        // Swapping these writes swaps the values the other end
                                        // reads.
                                        output.writeObject(vdbName);
                                        output.writeObject(vdbVersion);
                                        this.p4_invoke(call);
                                        Object received = ((ObjectInput) call.getResultStream()).readObject();
                                        try {
                                            // A null Collection passes the cast and is returned as
                                            // null. Narrowing is used only when the direct cast
                                            // fails.
                                            result = (Collection) received;
                                        } catch (ClassCastException notCast) {
                                            result = (Collection) super.broker.narrow(received,
                                                    (SessionServiceInterface_Stub.class$java$util$Collection == null ? (SessionServiceInterface_Stub.class$java$util$Collection = SessionServiceInterface_Stub.class$("java.util.Collection"))
                                            : SessionServiceInterface_Stub.class$java$util$Collection));
                                        }
                                    } catch (SessionServiceException caught) {
                                        sessionServiceFailure = caught;
                                        break l2;
                                    } catch (ServiceStateException caught) {
                                        serviceStateFailure = caught;
                                        break l3;
                                    } catch (RemoteException caught) {
                                        remoteFailure = caught;
                                        break l4;
                                    } catch (Exception caught) {
                                        otherFailure = caught;
                                        break l5;
                                    }
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break l;
                                }
                                // The call is released before the already-read result is returned.
                                this.p4_done(call);
                                call.releaseInputStream();
                                try {
                                    try {
                                        // As in joinSession, these never-taken throws keep the
                                        // checked catch clauses below legal.
                                        if (false) {
                                            throw (SessionServiceException) null;
                                        }
                                        if (false) {
                                            throw (ServiceStateException) null;
                                        }
                                        if (false) {
                                            throw (RemoteException) null;
                                        }
                                        return result;
                                    } catch (SessionServiceException caught) {
                                        sessionServiceFailure = caught;
                                        break l2;
                                    } catch (ServiceStateException caught) {
                                        serviceStateFailure = caught;
                                        break l3;
                                    } catch (RemoteException caught) {
                                        remoteFailure = caught;
                                        break l4;
                                    } catch (Exception caught) {
                                        otherFailure = caught;
                                    }
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break l;
                                }
                            }
                            // Reached only through break l5. Runtime exceptions keep their type,
                            // while other checked ones, such as I/O or class-not-found failures
                            // from the streams, are wrapped with code p4_0011.
                            try {
                                if ((SessionServiceInterface_Stub.class$java$lang$RuntimeException == null ? (SessionServiceInterface_Stub.class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : SessionServiceInterface_Stub.class$java$lang$RuntimeException).isAssignableFrom(otherFailure.getClass())) {
                                    throw ((RuntimeException) otherFailure);
                                } else {
                                    throw ((P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", otherFailure));
                                }
                            } catch (Throwable caught) {
                                failure = caught;
                                break l;
                            }
                        }
                        try {
                            throw remoteFailure;
                        } catch (Throwable caught) {
                            failure = caught;
                            break l;
                        }
                    }
                    try {
                        throw serviceStateFailure;
                    } catch (Throwable caught) {
                        failure = caught;
                        break l;
                    }
                }
                try {
                    throw sessionServiceFailure;
                } catch (Throwable caught) {
                    failure = caught;
                }
            }
            // Shared cleanup for every failure path: the call is marked done and its input stream
            // released before the recorded throwable is rethrown.
            this.p4_done(call);
            call.releaseInputStream();
            throw failure;
        }
        catch (Throwable e) {
            throw rethrow$(e);
        }
    }
  public void closeSession(com.brabelia.platform.security.api.BrabeLiaSessionID sessionId) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
    if (this.isLocal) {
      // A missing remote reference fails with NoSuchObjectException before any argument is
      // touched.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote _impl = p4remote.delegate();
      try {
        // If the delegate is not a SessionServiceInterface, this cast throws and the
        // ClassCastException branch calls closeSession by name through reflection instead.
        SessionServiceInterface _impl1 = (SessionServiceInterface)_impl;
        ReplicateOutputStream ros = this.p4_getReplicateOutput();
        // The input stream is built from the output stream, so ros must exist first and every
        // argument goes through the same pair.
        ReplicateInputStream ris = this.p4_getReplicateInput(ros);
        Object __arg0 = this.p4_replicateWithStreams(ris, ros, sessionId);
        // broker.narrow is given the expected class so the replicated argument can be passed as a
        // BrabeLiaSessionID.
        _impl1.closeSession((BrabeLiaSessionID)broker.narrow(__arg0, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
        return;
      }
      catch (java.lang.ClassCastException _e) {
        ReplicateOutputStream ros = this.p4_getReplicateOutput();
        ReplicateInputStream ris = this.p4_getReplicateInput(ros);
        java.lang.Object[] __params = {this.p4_replicateWithStreams(ris, ros, sessionId)};
        // The parameter class goes through the same streams so the reflective lookup targets
        // closeSession(BrabeLiaSessionID).
        java.lang.Class[] __classes = {(java.lang.Class)this.p4_replicateWithStreams(ris, ros, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID)};
        try {
          // If the method is missing or not accessible, the call fails with a P4RuntimeException.
          // Exceptions thrown by closeSession itself arrive wrapped in InvocationTargetException.
          this.p4_invokeReflect(_impl, "closeSession", __params, __classes);
          return;
        }
        catch (java.lang.NoSuchMethodException _ex) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _ex);
        }
        catch (java.lang.IllegalAccessException _ex) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _ex);
        }
        catch (java.lang.reflect.InvocationTargetException _ite) {
          // The callee's exception is unwrapped and replicated, then rethrown as the first
          // declared type it matches. Anything else is wrapped in a P4RuntimeException.
          Throwable _ex = (java.lang.Throwable)this.p4_replicate(_ite.getTargetException());
          if (_ex instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_ex;
          else if (_ex instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_ex;
          else if (_ex instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_ex;
          else if (_ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_ex;
          else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _ex);
        }
      }
      catch (java.lang.RuntimeException _ex) {
        // Runtime exceptions from the local path are logged at debug level and rethrown as they
        // are.
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw _ex;
      }
      catch (com.brabelia.api.exception.security.InvalidSessionException _ex) {
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        // Declared checked exceptions are logged, then rethrown after passing through
        // p4_replicate.
        throw (com.brabelia.api.exception.security.InvalidSessionException)this.p4_replicate(_ex);
      }
      catch (com.brabelia.api.exception.security.SessionServiceException _ex) {
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (com.brabelia.api.exception.security.SessionServiceException)this.p4_replicate(_ex);
      }
      catch (com.brabelia.platform.service.api.exception.ServiceException _ex) {
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(_ex);
      }
      catch (java.rmi.RemoteException _ex) {
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)this.p4_replicate(_ex);
      }
    }
    else {
      // _call stays null until p4_newCall returns.
      com.sap.engine.services.rmi_p4.Call _call = null;
      try {
        _call = this.p4_newCall(24);
        java.io.ObjectOutput out = (java.io.ObjectOutput)_call.getOutputStream();
        out.writeObject(sessionId);
        this.p4_invoke(_call);
        // The result stream is still fetched even though closeSession returns nothing.
        _call.getResultStream();
      }
      catch (com.brabelia.api.exception.security.InvalidSessionException _ex) { throw _ex;
      }
      catch (com.brabelia.api.exception.security.SessionServiceException _ex) { throw _ex;
      }
      catch (com.brabelia.platform.service.api.exception.ServiceException _ex) { throw _ex;
      }
      catch (java.rmi.RemoteException _ex) { throw _ex;
      }
      catch (java.lang.Exception _ex) {
        // Runtime exceptions propagate unchanged. Other checked exceptions, such as the
        // IOException that writeObject may throw, are wrapped in a P4RuntimeException.
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex.getClass())) throw (java.lang.RuntimeException)_ex;
        else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _ex);
      }
      finally {
        // This runs on every exit, so the call is finished and its input stream released whether
        // the invocation returned or threw.
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }



  /**
   * Same two paths as closeSession, with two session ids and a boolean result.
   * AuthorizationException is tested before SessionServiceException in each chain below.
   */
  public boolean terminateSession(com.brabelia.platform.security.api.BrabeLiaSessionID adminSessionId,com.brabelia.platform.security.api.BrabeLiaSessionID terminateSessionId) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
    try {
      if (this.isLocal) {
        if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
        Remote _impl = p4remote.delegate();
        try {
          SessionServiceInterface _impl1 = (SessionServiceInterface)_impl;
          ReplicateOutputStream ros = this.p4_getReplicateOutput();
          ReplicateInputStream ris = this.p4_getReplicateInput(ros);
          Object __arg0 = this.p4_replicateWithStreams(ris, ros, adminSessionId);
          Object __arg1 = this.p4_replicateWithStreams(ris, ros, terminateSessionId);
          // Both replicated ids are narrowed to BrabeLiaSessionID, admin id first, matching the
          // parameter order.
          return _impl1.terminateSession((BrabeLiaSessionID)broker.narrow(__arg0, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID),(BrabeLiaSessionID)broker.narrow(__arg1, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
        }
        catch (java.lang.ClassCastException _e) {
          ReplicateOutputStream ros = this.p4_getReplicateOutput();
          ReplicateInputStream ris = this.p4_getReplicateInput(ros);
          java.lang.Object[] __params = {this.p4_replicateWithStreams(ris, ros, adminSessionId),this.p4_replicateWithStreams(ris, ros, terminateSessionId)};
          // One class entry per parameter, in the same order as __params.
          java.lang.Class[] __classes = {(java.lang.Class)this.p4_replicateWithStreams(ris, ros, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID),(java.lang.Class)this.p4_replicateWithStreams(ris, ros, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID)};
          try {
            Object _ret = this.p4_invokeReflect(_impl, "terminateSession", __params, __classes);
            // The reflective call returns the result boxed as a Boolean.
            return ((Boolean)_ret).booleanValue();
          }
          catch (java.lang.NoSuchMethodException _ex) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _ex);
          }
          catch (java.lang.IllegalAccessException _ex) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _ex);
          }
          catch (java.lang.reflect.InvocationTargetException _ite) {
            Throwable _ex = (java.lang.Throwable)this.p4_replicate(_ite.getTargetException());
            if (_ex instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_ex;
            else if (_ex instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException)_ex;
            else if (_ex instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_ex;
            else if (_ex instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_ex;
            else if (_ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_ex;
            else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _ex);
          }
        }
        catch (java.lang.RuntimeException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw _ex;
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.InvalidSessionException)this.p4_replicate(_ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationException)this.p4_replicate(_ex);
        }
        catch (com.brabelia.api.exception.security.SessionServiceException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.SessionServiceException)this.p4_replicate(_ex);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(_ex);
        }
        catch (java.rmi.RemoteException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)this.p4_replicate(_ex);
        }
      }
      else {
        com.sap.engine.services.rmi_p4.Call _call = null;
        try {
          // The arguments are written in parameter order, admin id before the id to terminate.
          _call = this.p4_newCall(25);
          java.io.ObjectOutput out = _call.getOutputStream();
          out.writeObject(adminSessionId);
          out.writeObject(terminateSessionId);
          this.p4_invoke(_call);
          java.io.ObjectInput _input = _call.getResultStream();
          // The boolean is read through DataInput, since the reply carries a primitive rather than
          // an object.
          return ((java.io.DataInput)_input).readBoolean();
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException _ex) { throw _ex;
        }
        catch (com.brabelia.api.exception.security.AuthorizationException _ex) { throw _ex;
        }
        catch (com.brabelia.api.exception.security.SessionServiceException _ex) { throw _ex;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException _ex) { throw _ex;
        }
        catch (java.rmi.RemoteException _ex) { throw _ex;
        }
        catch (java.lang.Exception _ex) {
          if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex.getClass())) throw (java.lang.RuntimeException)_ex;
          else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _ex);
        }
        finally {
          // Runs on both success and failure, after the result has been read.
          p4_done(_call);
          _call.releaseInputStream();
        }
      }
    }
    catch (Throwable undeclared$) {
      // Any Throwable that escapes both paths, declared or not, is handed to rethrow$, and
      // whatever that returns is thrown.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * The local and remote branches must agree on argument order: the collection comes first, then
   * the session id.
   */
  public boolean removeSessions(java.util.Collection collection, com.brabelia.platform.security.api.BrabeLiaSessionID id)
  throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException
  {
    // Any throwable raised below is passed on unchanged
    try
    {
      // This is assigned only on the remote branch. The local branch returns directly from inside
      // its try blocks.
      boolean result;

      // The isLocal flag decides whether to call the delegate in this process or open a P4 call.
      if (((StubImpl) this).isLocal)
      {
        // Checking local call
        if (super.p4remote == null) throw new java.rmi.NoSuchObjectException("");

        // Preparing to invoke SessionServiceInterface.removeSessions(Collection, BrabeLiaSessionID) on process local object
        Remote object = super.p4remote.delegate();

        try
        {
          SessionServiceInterface service = (SessionServiceInterface) object;
          ReplicateOutputStream p4_out = ((StubImpl) this).p4_getReplicateOutput();
          ReplicateInputStream p4_in = ((StubImpl) this).p4_getReplicateInput(p4_out);
          // Both arguments go through one shared pair of replicate streams and are narrowed to
          // their declared types before the delegate sees them.
          return service.removeSessions((java.util.Collection) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, collection), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection), (com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
        }
        // A failed cast falls back to a reflective invocation
        catch (java.lang.ClassCastException p4_e)
        {
          // The reflective path builds a fresh stream pair, so it does not reuse the streams of
          // the failed attempt.
          ReplicateOutputStream p4_out = ((StubImpl) this).p4_getReplicateOutput();
          ReplicateInputStream p4_in = ((StubImpl) this).p4_getReplicateInput(p4_out);
          // The Object array and the Class array must line up one-to-one with the parameter list
          // of removeSessions. Otherwise the lookup by name and types fails with
          // NoSuchMethodException.
          try
          {
            // Preparing to invoke SessionServiceInterface.removeSessions(Collection, BrabeLiaSessionID) on process local object
            return((java.lang.Boolean)((StubImpl) this).p4_invokeReflect(object, "removeSessions", new java.lang.Object[]{((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, collection), ((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, id)}, new java.lang.Class[]{((java.lang.Class)((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection)), ((java.lang.Class)((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID))}));
          }
          catch (java.lang.NoSuchMethodException p4_e2)
          {
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e2);
          }
          catch (java.lang.IllegalAccessException p4_e1)
          {
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e1);
          }
          catch (java.lang.reflect.InvocationTargetException p4_e0)
          {
            // The exception thrown by the delegate is replicated before it is tested. Only the
            // five declared types are rethrown as they are. Anything else is wrapped with code
            // p4_0026.
            java.lang.Throwable p4_t = (java.lang.Throwable) ((StubImpl) this).p4_replicate(p4_e0.getTargetException());

            if (p4_t instanceof com.brabelia.api.exception.security.InvalidSessionException)
            {
              throw (com.brabelia.api.exception.security.InvalidSessionException) p4_t;
            }
            else if (p4_t instanceof com.brabelia.api.exception.security.AuthorizationException)
            {
              throw (com.brabelia.api.exception.security.AuthorizationException) p4_t;
            }
            else if (p4_t instanceof com.brabelia.api.exception.security.SessionServiceException)
            {
              throw (com.brabelia.api.exception.security.SessionServiceException) p4_t;
            }
            else if (p4_t instanceof com.brabelia.platform.service.api.exception.ServiceException)
            {
              throw (com.brabelia.platform.service.api.exception.ServiceException) p4_t;
            }
            else if (p4_t instanceof java.rmi.RemoteException)
            {
              throw (java.rmi.RemoteException) p4_t;
            }
            else
            {
              throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_t);
            }
          }
        }
        catch (RuntimeException p4_e)
        {
          // Runtime exceptions from the local call are logged and rethrown as the same object.
          // Declared checked exceptions below are logged and then rethrown as replicas.
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw p4_e;
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.InvalidSessionException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (com.brabelia.api.exception.security.AuthorizationException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (com.brabelia.api.exception.security.SessionServiceException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.SessionServiceException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (java.rmi.RemoteException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(p4_e);
        }
      }
      else
      {
        // Preparing to invoke SessionServiceInterface.removeSessions(Collection, BrabeLiaSessionID) on SessionServiceInterface_Stub
        Call p4_c = null;

        // RMI Call initiation
        // Block defining the RMI sequence and catching RMI and user exceptions
        try
        {
          // Each method opens its call with its own operation number: 26 here, 27 for
          // isSessionValid.
          p4_c = ((StubImpl) this).p4_newCall(26);

          // Method argument marshalling
          java.io.ObjectOutput p4_or = p4_c.getOutputStream();
          // Arguments are written in parameter order, collection before id.
          p4_or.writeObject(collection);
          p4_or.writeObject(id);

          ((StubImpl) this).p4_invoke(p4_c);

          // The whole reply is one boolean read from the result stream.
          result = ((java.io.DataInput) p4_c.getResultStream()).readBoolean();
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          // Every exit from the remote branch calls p4_done and releases the input stream before
          // leaving, whether it throws or returns normally.
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (com.brabelia.api.exception.security.AuthorizationException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (com.brabelia.api.exception.security.SessionServiceException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (java.rmi.RemoteException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (java.lang.Exception p4_e)
        {
          // This holds whichever throwable the block below produces, so the call can still be
          // cleaned up before it is thrown.
          java.lang.Throwable p4_t;
          // Runtime exceptions pass through, other exceptions are wrapped
          try
          {
            // An undeclared checked exception is wrapped with code p4_0011. Runtime exceptions
            // keep their own type.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
            {
              throw (java.lang.RuntimeException) p4_e;
            }
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
          }
          catch (java.lang.Throwable p4_e1)
          {
            p4_t = p4_e1;
          }
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_t;
        }
        catch (java.lang.Throwable p4_e)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          // Errors and any other throwables also release the call before they propagate.
          throw p4_e;
        }

        ((StubImpl) this).p4_done(p4_c);
        p4_c.releaseInputStream();
        return result;
      }
    }
    catch (java.lang.Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * This takes the same two paths as removeSessions, with a single session-id argument and only
   * three declared exception types.
   */
  public boolean isSessionValid(com.brabelia.platform.security.api.BrabeLiaSessionID id)
  throws com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException
  {
    // Any throwable raised below is passed on unchanged
    try
    {
      boolean result;

      if (((StubImpl) this).isLocal)
      {
        // Checking local call
        if (super.p4remote == null) throw new java.rmi.NoSuchObjectException("");

        // Preparing to invoke SessionServiceInterface.isSessionValid(BrabeLiaSessionID) on process local object
        Remote object = super.p4remote.delegate();

        try
        {
          SessionServiceInterface service = (SessionServiceInterface) object;
          ReplicateOutputStream p4_out = ((StubImpl) this).p4_getReplicateOutput();
          ReplicateInputStream p4_in = ((StubImpl) this).p4_getReplicateInput(p4_out);
          // The id is replicated and narrowed to BrabeLiaSessionID before the local delegate
          // checks it.
          return service.isSessionValid((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
        }
        // A failed cast falls back to a reflective invocation
        catch (java.lang.ClassCastException p4_e)
        {
          ReplicateOutputStream p4_out = ((StubImpl) this).p4_getReplicateOutput();
          ReplicateInputStream p4_in = ((StubImpl) this).p4_getReplicateInput(p4_out);
          try
          {
            // Preparing to invoke SessionServiceInterface.isSessionValid(BrabeLiaSessionID) on process local object
            return((java.lang.Boolean)((StubImpl) this).p4_invokeReflect(object, "isSessionValid", new java.lang.Object[]{((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, id)}, new java.lang.Class[]{((java.lang.Class)((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID))}));
          }
          catch (java.lang.NoSuchMethodException p4_e2)
          {
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e2);
          }
          catch (java.lang.IllegalAccessException p4_e1)
          {
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e1);
          }
          catch (java.lang.reflect.InvocationTargetException p4_e0)
          {
            // Only SessionServiceException, ServiceException and RemoteException pass through. Any
            // other delegate exception is wrapped with code p4_0026.
            java.lang.Throwable p4_t = (java.lang.Throwable) ((StubImpl) this).p4_replicate(p4_e0.getTargetException());

            if (p4_t instanceof com.brabelia.api.exception.security.SessionServiceException)
            {
              throw (com.brabelia.api.exception.security.SessionServiceException) p4_t;
            }
            else if (p4_t instanceof com.brabelia.platform.service.api.exception.ServiceException)
            {
              throw (com.brabelia.platform.service.api.exception.ServiceException) p4_t;
            }
            else if (p4_t instanceof java.rmi.RemoteException)
            {
              throw (java.rmi.RemoteException) p4_t;
            }
            else
            {
              throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_t);
            }
          }
        }
        catch (RuntimeException p4_e)
        {
          // The local path logs every failure at debug level before rethrowing it.
          super.broker.log("P4 Call exception: Exception in execute <isSessionValid>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw p4_e;
        }
        catch (com.brabelia.api.exception.security.SessionServiceException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <isSessionValid>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.SessionServiceException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <isSessionValid>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (java.rmi.RemoteException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <isSessionValid>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(p4_e);
        }
      }
      else
      {
        // Preparing to invoke SessionServiceInterface.isSessionValid(BrabeLiaSessionID) on SessionServiceInterface_Stub
        Call p4_c = null;

        // RMI Call initiation
        // Block defining the RMI sequence and catching RMI and user exceptions
        try
        {
          // Operation number 27 selects isSessionValid on the remote side of the call.
          p4_c = ((StubImpl) this).p4_newCall(27);

          // Method argument marshalling
          java.io.ObjectOutput p4_or = p4_c.getOutputStream();
          p4_or.writeObject(id);

          ((StubImpl) this).p4_invoke(p4_c);

          // The reply is read as a single boolean.
          result = ((java.io.DataInput) p4_c.getResultStream()).readBoolean();
        }
        catch (com.brabelia.api.exception.security.SessionServiceException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (java.rmi.RemoteException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (java.lang.Exception p4_e)
        {
          java.lang.Throwable p4_t;
          // Runtime exceptions pass through, other exceptions are wrapped
          try
          {
            // Runtime exceptions are rethrown as they are. Other unexpected checked exceptions are
            // wrapped with code p4_0011 and held in p4_t until cleanup has run.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
            {
              throw (java.lang.RuntimeException) p4_e;
            }
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
          }
          catch (java.lang.Throwable p4_e1)
          {
            p4_t = p4_e1;
          }
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_t;
        }
        catch (java.lang.Throwable p4_e)
        {
          ((StubImpl) this).p4_done(p4_c);
          // The call is released on this catch-all path too, so no exit leaves it open.
          p4_c.releaseInputStream();
          throw p4_e;
        }

        ((StubImpl) this).p4_done(p4_c);
        p4_c.releaseInputStream();
        return result;
      }
    }
    catch (java.lang.Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

	// methods of remote class

	@Override
	public com.brabelia.platform.security.api.BrabeLiaSessionInfo getSessionInfo(
			com.brabelia.platform.security.api.BrabeLiaSessionID sessionID)
			throws com.brabelia.api.exception.security.InvalidSessionException,
			com.brabelia.api.exception.security.SessionServiceException,
			com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// anything thrown below is passed on unchanged
		try {
			// for local call
			if (isLocal) {
				// With no remote reference there is no delegate to call, so this reports the same
				// exception type a caller would get for a missing remote object.
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote delegate = p4remote.delegate();

				try {
					// call the local delegate directly through the interface
					com.brabelia.platform.security.api.service.SessionServiceInterface derived = (com.brabelia.platform.security.api.service.SessionServiceInterface) delegate;

					// The argument and the result also pass through the replicate helpers on the
					// local path, so the local path mirrors the remote one, where values are
					// written to and read from streams. The input buffer is built from this output
					// buffer, so the two form one pair.
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outBuffer = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream inBuffer = p4_getReplicateInput(outBuffer);

					com.brabelia.platform.security.api.BrabeLiaSessionInfo replicateRetVal1 = derived
							.getSessionInfo((com.brabelia.platform.security.api.BrabeLiaSessionID) broker
									.narrow(p4_replicateWithStreams(inBuffer, outBuffer, sessionID),
											(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
													: class$com$brabelia$platform$security$api$BrabeLiaSessionID)));

					// The result is replicated first and then narrowed to the declared return
					// type.
					return (com.brabelia.platform.security.api.BrabeLiaSessionInfo) broker
							.narrow(
									p4_replicate(replicateRetVal1),
									(class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
											: class$com$brabelia$platform$security$api$BrabeLiaSessionInfo));
				} catch (java.lang.ClassCastException e) {
					/***************************************************************************************************************
					 * The delegate could not be called through the interface type, so the method is called by its name.
					 **************************************************************************************************************/
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outBuffer = p4_getReplicateOutput();
					// Any ClassCastException in the try above lands here. That includes one raised
					// inside the delegate's own method, which is then called a second time, by
					// name.
					com.sap.engine.services.rmi_p4.ReplicateInputStream inBuffer = p4_getReplicateInput(outBuffer);

					Object[] params = new Object[1];
					params[0] = p4_replicateWithStreams(inBuffer, outBuffer, sessionID);
					Class[] paramTypes = new Class[1];
					// The parameter type goes through the same stream pair as the argument, and
					// the cast back to Class relies on it coming out as a Class.
					paramTypes[0] = (java.lang.Class) p4_replicateWithStreams(inBuffer, outBuffer,
							(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
									: class$com$brabelia$platform$security$api$BrabeLiaSessionID));
					/*****************************************************************
					 * use java.lang.reflect to invoke the local delegate's method
					 ****************************************************************/
					try {
						// The name and paramTypes must match the delegate's method exactly, or
						// NoSuchMethodException follows.
						java.lang.Object retValue = p4_invokeReflect(delegate, "getSessionInfo", params, paramTypes);

						return (com.brabelia.platform.security.api.BrabeLiaSessionInfo) broker
								.narrow(
										p4_replicate(retValue),
										(class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
												: class$com$brabelia$platform$security$api$BrabeLiaSessionInfo));
					} catch (java.lang.NoSuchMethodException e2) {
						// The cast through Object lets this compile whatever type getException
						// declares. Reflection failures surface as a runtime exception, not a
						// declared one.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0022", e2);
					} catch (java.lang.IllegalAccessException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0024", e2);
					} catch (java.lang.reflect.InvocationTargetException e2) {
						// The delegate's own exception is unwrapped and replicated. The declared
						// types are tested in the order of the throws clause, and the first match
						// is rethrown as itself.
						Object o = p4_replicate(e2.getTargetException());

						if (o instanceof com.brabelia.api.exception.security.InvalidSessionException) {
							throw (com.brabelia.api.exception.security.InvalidSessionException) o;
						}
						if (o instanceof com.brabelia.api.exception.security.SessionServiceException) {
							throw (com.brabelia.api.exception.security.SessionServiceException) o;
						}
						if (o instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException) o;
						}
						if (o instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) o;
						}
						// Anything the delegate threw that is not declared, including runtime
						// exceptions and errors, is wrapped here instead of rethrown as itself.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0026", (java.lang.Throwable) o);
					}
				} catch (java.lang.RuntimeException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					// Runtime exceptions, including the wrapped ones thrown in the reflective
					// branch, are logged and rethrown as they are, without replication. The
					// declared exceptions below are replicated before they are rethrown.
					throw e;
				} catch (com.brabelia.api.exception.security.InvalidSessionException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(e);
				} catch (com.brabelia.api.exception.security.SessionServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(e);
				} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
				} catch (java.rmi.RemoteException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) p4_replicate(e);
				} // catch
			} // if(isLocal)
			// Remote path, reached only when isLocal is false.
			Object retObj30 = null;
			com.sap.engine.services.rmi_p4.Call c = null;

			try {
				// The number selects the remote method. Each method of this stub uses its own
				// number: 28, 29 and 30.
				c = p4_newCall(28);
				// write data
				((java.io.ObjectOutput) c.getOutputStream()).writeObject(sessionID);

				p4_invoke(c);
				// A null result passes both casts and is returned as null.
				retObj30 = ((java.io.ObjectInput) c.getResultStream()).readObject();
				try {
					// The plain cast is tried first, and narrow is used only when the object is
					// not directly of the declared type.
					return (com.brabelia.platform.security.api.BrabeLiaSessionInfo) retObj30;
				} catch (java.lang.ClassCastException e) {
					return (com.brabelia.platform.security.api.BrabeLiaSessionInfo) broker
							.narrow(
									retObj30,
									(class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
											: class$com$brabelia$platform$security$api$BrabeLiaSessionInfo));
				}
			} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
				// Declared exceptions are rethrown unchanged, so the general Exception catch below
				// never wraps them.
				throw ex;
			} catch (com.brabelia.api.exception.security.SessionServiceException ex) {
				throw ex;
			} catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
				throw ex;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception e) {
				// Runtime exceptions pass through unwrapped. Other checked exceptions, such as the
				// IOException or ClassNotFoundException that readObject can throw, are wrapped
				// with code p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
						"p4_0011", e);
			} finally {
				// p4_done runs even when p4_newCall failed and c is still null, but the input
				// stream is released only when a call exists.
				p4_done(c);
				if (c != null) {
					c.releaseInputStream();
				}
			}
		} catch (java.lang.Throwable undeclared$) {
			// This catches every Throwable, including Errors and the declared exceptions rethrown
			// above, so all of them leave through rethrow$.
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public java.util.Collection getActiveSessions() throws com.brabelia.api.exception.security.SessionServiceException,
			com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// anything thrown below is passed on unchanged
		try {
			// for local call
			if (isLocal) {
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote delegate = p4remote.delegate();

				try {
					// call the local delegate directly through the interface
					com.brabelia.platform.security.api.service.SessionServiceInterface derived = (com.brabelia.platform.security.api.service.SessionServiceInterface) delegate;
					// There are no arguments, so only the result is replicated on this path.
					java.util.Collection replicateRetVal2 = derived.getActiveSessions();
					return (java.util.Collection) broker.narrow(p4_replicate(replicateRetVal2),
							(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
									: class$java$util$Collection));
				} catch (java.lang.ClassCastException e) {
					/***************************************************************************************************************
					 * The delegate could not be called through the interface type, so the method is called by its name.
					 **************************************************************************************************************/
					Object[] params = new Object[0];
					// Empty arrays select the no-argument overload by name.
					Class[] paramTypes = new Class[0];

					/*****************************************************************
					 * use java.lang.reflect to invoke the local delegate's method
					 ****************************************************************/
					try {
						java.lang.Object retValue = p4_invokeReflect(delegate, "getActiveSessions", params, paramTypes);

						return (java.util.Collection) broker
								.narrow(
										p4_replicate(retValue),
										(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
												: class$java$util$Collection));
					} catch (java.lang.NoSuchMethodException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0022", e2);
					} catch (java.lang.IllegalAccessException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0024", e2);
					} catch (java.lang.reflect.InvocationTargetException e2) {
						// Same unwrapping as for getSessionInfo, but without
						// InvalidSessionException, which this method does not declare.
						Object o = p4_replicate(e2.getTargetException());

						if (o instanceof com.brabelia.api.exception.security.SessionServiceException) {
							throw (com.brabelia.api.exception.security.SessionServiceException) o;
						}
						if (o instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException) o;
						}
						if (o instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) o;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0026", (java.lang.Throwable) o);
					}
				} catch (java.lang.RuntimeException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getActiveSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					// Runtime exceptions go out as they are, while the declared ones below are
					// replicated first.
					throw e;
				} catch (com.brabelia.api.exception.security.SessionServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getActiveSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(e);
				} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getActiveSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
				} catch (java.rmi.RemoteException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getActiveSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) p4_replicate(e);
				} // catch
			} // if(isLocal)
			Object retObj31 = null;
			com.sap.engine.services.rmi_p4.Call c = null;

			try {
				// Method number 29. Nothing is written, since the method takes no arguments.
				c = p4_newCall(29);
				c.getOutputStream();

				p4_invoke(c);
				retObj31 = ((java.io.ObjectInput) c.getResultStream()).readObject();
				try {
					// A null result is returned as null, and narrow is reached only if the direct
					// cast fails.
					return (java.util.Collection) retObj31;
				} catch (java.lang.ClassCastException e) {
					return (java.util.Collection) broker.narrow(retObj31,
							(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
									: class$java$util$Collection));
				}
			} catch (com.brabelia.api.exception.security.SessionServiceException ex) {
				throw ex;
			} catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
				throw ex;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception e) {
				// Runtime exceptions are rethrown as they are, and other undeclared checked
				// exceptions are wrapped with code p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
						"p4_0011", e);
			} finally {
				// Cleanup runs on every exit, and the input stream is released only when a call
				// was created.
				p4_done(c);
				if (c != null) {
					c.releaseInputStream();
				}
			}
		} catch (java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public java.util.Collection getAllSessions() throws com.brabelia.api.exception.security.SessionServiceException,
			com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// anything thrown below is passed on unchanged
		try {
			// for local call
			if (isLocal) {
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote delegate = p4remote.delegate();

				try {
					// call the local delegate directly through the interface
					com.brabelia.platform.security.api.service.SessionServiceInterface derived = (com.brabelia.platform.security.api.service.SessionServiceInterface) delegate;
					// There are no arguments, so only the result passes through replicate.
					java.util.Collection replicateRetVal3 = derived.getAllSessions();
					return (java.util.Collection) broker.narrow(p4_replicate(replicateRetVal3),
							(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
									: class$java$util$Collection));
				} catch (java.lang.ClassCastException e) {
					/***************************************************************************************************************
					 * The delegate could not be called through the interface type, so the method is called by its name.
					 **************************************************************************************************************/
					Object[] params = new Object[0];
					// Empty arrays select the no-argument overload by name.
					Class[] paramTypes = new Class[0];

					/*****************************************************************
					 * use java.lang.reflect to invoke the local delegate's method
					 ****************************************************************/
					try {
						java.lang.Object retValue = p4_invokeReflect(delegate, "getAllSessions", params, paramTypes);

						return (java.util.Collection) broker
								.narrow(
										p4_replicate(retValue),
										(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
												: class$java$util$Collection));
					} catch (java.lang.NoSuchMethodException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0022", e2);
					} catch (java.lang.IllegalAccessException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0024", e2);
					} catch (java.lang.reflect.InvocationTargetException e2) {
						// Same unwrapping as in getActiveSessions. Only the three declared types
						// are rethrown as themselves.
						Object o = p4_replicate(e2.getTargetException());

						if (o instanceof com.brabelia.api.exception.security.SessionServiceException) {
							throw (com.brabelia.api.exception.security.SessionServiceException) o;
						}
						if (o instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException) o;
						}
						if (o instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) o;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0026", (java.lang.Throwable) o);
					}
				} catch (java.lang.RuntimeException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getAllSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw e;
				} catch (com.brabelia.api.exception.security.SessionServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getAllSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(e);
				} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getAllSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
				} catch (java.rmi.RemoteException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getAllSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) p4_replicate(e);
				} // catch
			} // if(isLocal)
			Object retObj32 = null;
			com.sap.engine.services.rmi_p4.Call c = null;

			try {
				// Method number 30. Nothing is written, since the method takes no arguments.
				c = p4_newCall(30);
				c.getOutputStream();

				p4_invoke(c);
				retObj32 = ((java.io.ObjectInput) c.getResultStream()).readObject();
				try {
					return (java.util.Collection) retObj32;
				} catch (java.lang.ClassCastException e) {
					return (java.util.Collection) broker.narrow(retObj32,
							(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
									: class$java$util$Collection));
				}
			} catch (com.brabelia.api.exception.security.SessionServiceException ex) {
				throw ex;
			} catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
				throw ex;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception e) {
				// Runtime exceptions are rethrown as they are, and other undeclared checked
				// exceptions are wrapped with code p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
						"p4_0011", e);
			} finally {
				// Cleanup runs on every exit, and the input stream is released only when a call
				// was created.
				p4_done(c);
				if (c != null) {
					c.releaseInputStream();
				}
			}
		} catch (java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// @see com.brabelia.platform.security.api.service.SessionServiceInterface#getActiveSessionsCount()
		public int getActiveSessionsCount() throws SessionServiceException, ServiceException, RemoteException {
		    if (isLocal)  {
		         if (p4remote == null) {  
		            // A local stub with no remote object fails here, before the try, so this
		            // NoSuchObjectException is not logged.
		            throw new NoSuchObjectException(""); 
		         }
		         Remote delegate = p4remote.delegate();         
		         try {
		             // A ClassCastException from this cast means the delegate is not seen as this
		             // interface here, so the call is retried by name through reflection below.
		             return ( (SessionServiceInterface) delegate).getActiveSessionsCount();
		         } catch(ClassCastException cce) {
		             // the delegate cannot be cast here, so it is called by reflection
		             Object args[] = new Object[0];
		             Class formaltypes[] = new Class[0];
		             try {
		
		                 // With an empty formal type list, the reflective lookup only matches the
		                 // zero-argument method. The boxed Integer it returns is unwrapped to the
		                 // int result.
		                 return ((Integer) p4_invokeReflect(delegate,
		                                         "getActiveSessionsCount",
		                                         args,
		                                         formaltypes)).intValue();
		
		            } catch (NoSuchMethodException nsme) {
		               // The cast through Object lets this compile whatever getException is
		               // declared to return. If the object it builds is not a P4RuntimeException,
		               // a ClassCastException is thrown instead.
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
		            } catch (IllegalAccessException iae) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
		            } catch (InvocationTargetException ite) {
		               // The target exception goes through p4_replicate and is rethrown as
		               // whichever declared type it matches. Anything else, checked or runtime, is
		               // wrapped with key p4_0026.
		               Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());               
		                   if (targetException instanceof SessionServiceException)
		                       throw (SessionServiceException)targetException;
		                   if (targetException instanceof ServiceException)
		                       throw (ServiceException)targetException;
		                   
		                   if (targetException instanceof RemoteException)
		                       throw (RemoteException)targetException;
		                      
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
		            }
		
		         } catch (RuntimeException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               // Only exceptions from the direct call or from p4_invokeReflect reach these
		               // catches. Anything thrown inside the ClassCastException handler, including
		               // its P4RuntimeException wrappers, leaves without being logged here.
		               // Runtime exceptions are rethrown as they are; the declared checked ones go
		               // through p4_replicate first.
		               throw e;
		
		         }catch (SessionServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (SessionServiceException)p4_replicate(e);
		
		         }catch (ServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (ServiceException)p4_replicate(e);
		
		         }catch (RemoteException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (RemoteException)p4_replicate(e);
		
		         }
		
		    } else {
		
		      Call call = null;
		
		      try {
		         call = p4_newCall(31);
		         // No argument is written, but the output stream is still obtained before
		         // p4_invoke, as in the methods that do write one.
		         call.getOutputStream();
		         p4_invoke(call);
		         DataInput __is = (DataInput) call.getResultStream();
		         // The reply carries the result as a four-byte int. A reply too short for it makes
		         // readInt throw an IOException, which the catch-all wraps.
		         return __is.readInt();
		      }catch (SessionServiceException e) {
		         // Declared exceptions pass through unchanged. The catch-all below rethrows
		         // runtime exceptions as they are and wraps any other checked exception, such as
		         // an I/O error from the streams, with key p4_0011.
		         throw e;
		      }catch (ServiceException e) {
		         throw e;
		      }catch (RemoteException e) {
		         throw e;
		      }catch (Exception e) {
		         //Exceptions received from server
		         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
		             throw (RuntimeException) e;
		         throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		      } finally {
		         // The call is finished and its input stream released on every exit, after the
		         // result has already been read.
		         p4_done(call);
		         call.releaseInputStream();
		         }
		    }
		    
		
		}

	// @see com.brabelia.platform.security.api.service.SessionServiceInterface#getAllSessionsCount()
		public int getAllSessionsCount() throws SessionServiceException, ServiceException, RemoteException {
		    // Same structure as getActiveSessionsCount; only the method name and the call number
		    // 32 differ.
		    if (isLocal)  {
		         if (p4remote == null) {  
		            throw new NoSuchObjectException(""); 
		         }
		         Remote delegate = p4remote.delegate();         
		         try {
		             return ( (SessionServiceInterface) delegate).getAllSessionsCount();
		         } catch(ClassCastException cce) {
		             // the delegate cannot be cast here, so it is called by reflection
		             Object args[] = new Object[0];
		             Class formaltypes[] = new Class[0];
		             try {
		
		                 return ((Integer) p4_invokeReflect(delegate,
		                                         "getAllSessionsCount",
		                                         args,
		                                         formaltypes)).intValue();
		
		            } catch (NoSuchMethodException nsme) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
		            } catch (IllegalAccessException iae) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
		            } catch (InvocationTargetException ite) {
		               Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());               
		                   if (targetException instanceof SessionServiceException)
		                       throw (SessionServiceException)targetException;
		                   if (targetException instanceof ServiceException)
		                       throw (ServiceException)targetException;
		                   
		                   if (targetException instanceof RemoteException)
		                       throw (RemoteException)targetException;
		                      
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
		            }
		
		         } catch (RuntimeException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw e;
		
		         }catch (SessionServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (SessionServiceException)p4_replicate(e);
		
		         }catch (ServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (ServiceException)p4_replicate(e);
		
		         }catch (RemoteException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (RemoteException)p4_replicate(e);
		
		         }
		
		    } else {
		
		      Call call = null;
		
		      try {
		         call = p4_newCall(32);
		         call.getOutputStream();
		         p4_invoke(call);
		         DataInput __is = (DataInput) call.getResultStream();
		         return __is.readInt();
		      }catch (SessionServiceException e) {
		         throw e;
		      }catch (ServiceException e) {
		         throw e;
		      }catch (RemoteException e) {
		         throw e;
		      }catch (Exception e) {
		         //Exceptions received from server
		         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
		             throw (RuntimeException) e;
		         throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		      } finally {
		         p4_done(call);
		         call.releaseInputStream();
		         }
		    }
		    
		
		}

	// @see com.brabelia.platform.security.api.service.SessionServiceInterface#getActiveConnectionsCountForProduct(java.lang.String)
		public int getActiveConnectionsCountForProduct(String prodID) throws SessionServiceException, ServiceException, RemoteException {
		    // Same two routes as getActiveSessionsCount, plus the prodID argument: passed directly
		    // or by reflection on the local route, written with writeObject on the remote one.
		    if (isLocal)  {
		         if (p4remote == null) {  
		            throw new NoSuchObjectException(""); 
		         }
		         Remote delegate = p4remote.delegate();         
		         try {
		             return ( (SessionServiceInterface) delegate).getActiveConnectionsCountForProduct(prodID);
		         } catch(ClassCastException cce) {
		             // the delegate cannot be cast here, so it is called by reflection
		             Object args[] = new Object[1];
		             args[0] = prodID;
		             Class formaltypes[] = new Class[1];
		             // The formal type must be exactly String for the reflective lookup to find
		             // the one-argument method. prodID is passed on as it is, with no null check.
		             formaltypes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		             try {
		
		                 return ((Integer) p4_invokeReflect(delegate,
		                                         "getActiveConnectionsCountForProduct",
		                                         args,
		                                         formaltypes)).intValue();
		
		            } catch (NoSuchMethodException nsme) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
		            } catch (IllegalAccessException iae) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
		            } catch (InvocationTargetException ite) {
		               Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());               
		                   if (targetException instanceof SessionServiceException)
		                       throw (SessionServiceException)targetException;
		                   if (targetException instanceof ServiceException)
		                       throw (ServiceException)targetException;
		                   
		                   if (targetException instanceof RemoteException)
		                       throw (RemoteException)targetException;
		                      
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
		            }
		
		         } catch (RuntimeException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw e;
		
		         }catch (SessionServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (SessionServiceException)p4_replicate(e);
		
		         }catch (ServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (ServiceException)p4_replicate(e);
		
		         }catch (RemoteException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (RemoteException)p4_replicate(e);
		
		         }
		
		    } else {
		
		      Call call = null;
		
		      try {
		         call = p4_newCall(33);
		         ((ObjectOutput) call.getOutputStream()).writeObject(prodID);
		         // prodID has already been written as an object at this point; nothing here
		         // rejects a null prodID before the call is invoked.
		         p4_invoke(call);
		         DataInput __is = (DataInput) call.getResultStream();
		         return __is.readInt();
		      }catch (SessionServiceException e) {
		         throw e;
		      }catch (ServiceException e) {
		         throw e;
		      }catch (RemoteException e) {
		         throw e;
		      }catch (Exception e) {
		         //Exceptions received from server
		         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
		             throw (RuntimeException) e;
		         throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		      } finally {
		         p4_done(call);
		         call.releaseInputStream();
		         }
		    }
		    
		
		}

	// @see com.brabelia.platform.security.api.service.SessionServiceInterface#getAllConnectionsCountForProduct(java.lang.String)
		public int getAllConnectionsCountForProduct(String prodID) throws SessionServiceException, ServiceException, RemoteException {
		    // Same structure as getActiveConnectionsCountForProduct; only the method name and the
		    // call number 34 differ.
		    if (isLocal)  {
		         if (p4remote == null) {  
		            throw new NoSuchObjectException(""); 
		         }
		         Remote delegate = p4remote.delegate();         
		         try {
		             return ( (SessionServiceInterface) delegate).getAllConnectionsCountForProduct(prodID);
		         } catch(ClassCastException cce) {
		             // the delegate cannot be cast here, so it is called by reflection
		             Object args[] = new Object[1];
		             args[0] = prodID;
		             Class formaltypes[] = new Class[1];
		             // Must match the parameter type of getAllConnectionsCountForProduct, or the
		             // reflective lookup throws NoSuchMethodException and is wrapped with key
		             // p4_0022.
		             formaltypes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		             try {
		
		                 return ((Integer) p4_invokeReflect(delegate,
		                                         "getAllConnectionsCountForProduct",
		                                         args,
		                                         formaltypes)).intValue();
		
		            } catch (NoSuchMethodException nsme) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
		            } catch (IllegalAccessException iae) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
		            } catch (InvocationTargetException ite) {
		               Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());               
		                   if (targetException instanceof SessionServiceException)
		                       throw (SessionServiceException)targetException;
		                   if (targetException instanceof ServiceException)
		                       throw (ServiceException)targetException;
		                   
		                   if (targetException instanceof RemoteException)
		                       throw (RemoteException)targetException;
		                      
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
		            }
		
		         } catch (RuntimeException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw e;
		
		         }catch (SessionServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (SessionServiceException)p4_replicate(e);
		
		         }catch (ServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (ServiceException)p4_replicate(e);
		
		         }catch (RemoteException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (RemoteException)p4_replicate(e);
		
		         }
		
		    } else {
		
		      Call call = null;
		
		      try {
		         call = p4_newCall(34);
		         ((ObjectOutput) call.getOutputStream()).writeObject(prodID);
		         p4_invoke(call);
		         DataInput __is = (DataInput) call.getResultStream();
		         return __is.readInt();
		      }catch (SessionServiceException e) {
		         throw e;
		      }catch (ServiceException e) {
		         throw e;
		      }catch (RemoteException e) {
		         throw e;
		      }catch (Exception e) {
		         //Exceptions received from server
		         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
		             throw (RuntimeException) e;
		         throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		      } finally {
		         p4_done(call);
		         call.releaseInputStream();
		         }
		    }
		    
		
		}

  //---------- Methods

  /**
   * Gets the active sessions of the given user.
   * @param param0 the user
   * @return a collection of the user's active sessions
   */
  public java.util.Collection getActiveSessionsForUser(java.lang.String param0)
    throws
      com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException,
      com.brabelia.api.exception.security.SessionServiceException,
      com.brabelia.platform.service.api.exception.ServiceException,
      java.rmi.RemoteException {
    // On the local path the delegate is called in-process with no stream in between. Results still
    // pass through p4_replicate and broker.narrow, and checked exceptions through p4_replicate.
    if (isLocal) {
      // With no remote object the call fails before any delegate lookup, with a
      // NoSuchObjectException that has an empty message.
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote stub = p4remote.delegate();
      try {
        // This cast decides the route. If it succeeds, the delegate is called directly; a
        // ClassCastException sends the call through reflection by method name.
        com.brabelia.platform.security.api.service.SessionServiceInterface p4o = (com.brabelia.platform.security.api.service.SessionServiceInterface)stub;
        return (java.util.Collection)broker.narrow(p4_replicate(p4o.getActiveSessionsForUser(param0)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
      } catch (java.lang.ClassCastException p4cce) {
        // the delegate is not of this interface: invoke by reflection
        java.lang.Object[] params = new java.lang.Object[1];
        // The signature must list the parameter types exactly as declared. Otherwise the lookup
        // fails with NoSuchMethodException and gives key p4_0022, and an IllegalAccessException
        // gives key p4_0024.
        java.lang.Class[]  sig    = new java.lang.Class[1];
        params[0] = param0;
        sig[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          return (java.util.Collection)broker.narrow(p4_replicate(p4_invokeReflect(stub, "getActiveSessionsForUser", params, sig)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
        } catch (java.lang.NoSuchMethodException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", p4e);
        } catch (java.lang.IllegalAccessException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", p4e);
        } catch (java.lang.reflect.InvocationTargetException p4e) {
          // Exceptions thrown on this reflective path leave through the ClassCastException
          // handler, so the catch clauses of the outer try below never see them and nothing is
          // logged for them. The target's own exception is unwrapped and passed through
          // p4_replicate, then rethrown under its declared type. Any other type, including a
          // RuntimeException or an Error, is wrapped in a P4RuntimeException with key p4_0026.
          java.lang.Throwable p4exc = (java.lang.Throwable)p4_replicate(p4e.getTargetException());
          if (p4exc instanceof com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)
            throw (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)p4exc;
          if (p4exc instanceof com.brabelia.api.exception.security.SessionServiceException)
            throw (com.brabelia.api.exception.security.SessionServiceException)p4exc;
          if (p4exc instanceof com.brabelia.platform.service.api.exception.ServiceException)
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4exc;
          if (p4exc instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exc;
          else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", p4exc);
        }
      } catch (java.lang.RuntimeException p4e) {
        // A runtime exception from the delegate or from narrow is rethrown as it is, while each
        // checked exception below first passes through p4_replicate. If one of the checked types
        // extends another, the narrower catch has to stay above the wider one or the class will
        // not compile.
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        throw p4e;
      } catch (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4e) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        // The caller receives whatever p4_replicate returns for p4e, not the caught object
        // directly.
        com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4_f_0 = 
	  (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.api.exception.security.SessionServiceException p4_f_0 = 
	  (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.platform.service.api.exception.ServiceException p4_f_0 = 
	  (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (java.rmi.RemoteException p4e) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        java.rmi.RemoteException p4_f_0 = 
	  (java.rmi.RemoteException)p4_replicate(p4e);
        throw p4_f_0;
      }
    } else {
	com.sap.engine.services.rmi_p4.Call p4c = null;
	try {
	  // The number given to p4_newCall picks the method for this call, and each method here uses
	  // its own (35, 36, 37). Arguments are then written in declaration order, and they must be
	  // read back in that same order.
	  p4c = p4_newCall(35);	  java.io.ObjectOutput p4os = (java.io.ObjectOutput)p4c.getOutputStream();
	// param 0
	p4os.writeObject(param0);
	  p4_invoke(p4c);
	  java.io.ObjectInput p4is  = (java.io.ObjectInput)p4c.getResultStream();
	  // The reply arrives as a plain Object. A direct cast is tried first, and only when it fails
	  // is broker.narrow asked for the declared type.
	  java.lang.Object    p4ret = p4is.readObject();
	  try {
	    return (java.util.Collection)p4ret;
	  } catch (java.lang.ClassCastException p4e) {
	    return (java.util.Collection)broker.narrow(p4ret, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
	  }
	} catch (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4e) {
	  // Declared exceptions from the remote side are rethrown as they are, without p4_replicate,
	  // unlike on the local path.
	  throw p4e;
	} catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
	  throw p4e;
	} catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
	  throw p4e;
	} catch (java.rmi.RemoteException p4e) {
	  throw p4e;
	} catch (java.lang.Exception p4e) {
	  // This catch receives whatever the declared catches above did not, for example the
	  // IOException or ClassNotFoundException that readObject can throw. A runtime exception is
	  // rethrown unchanged, and anything else is wrapped in a P4RuntimeException with key p4_0011.
	  // Errors are not caught here at all.
	  if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4e.getClass())) 
	    throw (java.lang.RuntimeException)p4e;
	  else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", p4e);
	} finally {
	  // Both steps run on every return and every throw from the try, after the reply has been
	  // read.
	  p4_done(p4c);
	  p4c.releaseInputStream();
	}
    }
  }

  /**
   * Gets the sessions of the given user.
   * @param param0 the user
   * @return a list of the user's sessions
   */
  public java.util.List getSessionsForUser(java.lang.String param0)
    throws
      com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException,
      com.brabelia.api.exception.security.SessionServiceException,
      com.brabelia.platform.service.api.exception.ServiceException,
      java.rmi.RemoteException {
    // Same structure as getActiveSessionsForUser, returning a List and using call number 36.
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote stub = p4remote.delegate();
      try {
        com.brabelia.platform.security.api.service.SessionServiceInterface p4o = (com.brabelia.platform.security.api.service.SessionServiceInterface)stub;
        return (java.util.List)broker.narrow(p4_replicate(p4o.getSessionsForUser(param0)), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
      } catch (java.lang.ClassCastException p4cce) {
        // the delegate is not of this interface: invoke by reflection
        java.lang.Object[] params = new java.lang.Object[1];
        java.lang.Class[]  sig    = new java.lang.Class[1];
        params[0] = param0;
        sig[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          return (java.util.List)broker.narrow(p4_replicate(p4_invokeReflect(stub, "getSessionsForUser", params, sig)), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
        } catch (java.lang.NoSuchMethodException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", p4e);
        } catch (java.lang.IllegalAccessException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", p4e);
        } catch (java.lang.reflect.InvocationTargetException p4e) {
          java.lang.Throwable p4exc = (java.lang.Throwable)p4_replicate(p4e.getTargetException());
          if (p4exc instanceof com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)
            throw (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)p4exc;
          if (p4exc instanceof com.brabelia.api.exception.security.SessionServiceException)
            throw (com.brabelia.api.exception.security.SessionServiceException)p4exc;
          if (p4exc instanceof com.brabelia.platform.service.api.exception.ServiceException)
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4exc;
          if (p4exc instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exc;
          else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", p4exc);
        }
      } catch (java.lang.RuntimeException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        throw p4e;
      } catch (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4_f_0 = 
	  (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.api.exception.security.SessionServiceException p4_f_0 = 
	  (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.platform.service.api.exception.ServiceException p4_f_0 = 
	  (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (java.rmi.RemoteException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        java.rmi.RemoteException p4_f_0 = 
	  (java.rmi.RemoteException)p4_replicate(p4e);
        throw p4_f_0;
      }
    } else {
	com.sap.engine.services.rmi_p4.Call p4c = null;
	try {
	  p4c = p4_newCall(36);	  java.io.ObjectOutput p4os = (java.io.ObjectOutput)p4c.getOutputStream();
	// param 0
	p4os.writeObject(param0);
	  p4_invoke(p4c);
	  java.io.ObjectInput p4is  = (java.io.ObjectInput)p4c.getResultStream();
	  java.lang.Object    p4ret = p4is.readObject();
	  try {
	    return (java.util.List)p4ret;
	  } catch (java.lang.ClassCastException p4e) {
	    return (java.util.List)broker.narrow(p4ret, class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
	  }
	} catch (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4e) {
	  throw p4e;
	} catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
	  throw p4e;
	} catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
	  throw p4e;
	} catch (java.rmi.RemoteException p4e) {
	  throw p4e;
	} catch (java.lang.Exception p4e) {
	  if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4e.getClass())) 
	    throw (java.lang.RuntimeException)p4e;
	  else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", p4e);
	} finally {
	  p4_done(p4c);
	  p4c.releaseInputStream();
	}
    }
  }

  /**
   * Gets the principals that are logged on.
   * @return a set of the logged on principals
   */
  public java.util.Set getLoggedOnPrincipals()
    throws
      com.brabelia.api.exception.security.SessionServiceException,
      com.brabelia.platform.service.api.exception.ServiceException,
      java.rmi.RemoteException {
    // Same structure as getActiveSessionsForUser, but with no argument, call number 37, and no
    // InvalidBrabeLiaPrincipalException among the declared exceptions.
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote stub = p4remote.delegate();
      try {
        com.brabelia.platform.security.api.service.SessionServiceInterface p4o = (com.brabelia.platform.security.api.service.SessionServiceInterface)stub;
        return (java.util.Set)broker.narrow(p4_replicate(p4o.getLoggedOnPrincipals()), class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
      } catch (java.lang.ClassCastException p4cce) {
        // the delegate is not of this interface: invoke by reflection
        java.lang.Object[] params = new java.lang.Object[0];
        java.lang.Class[]  sig    = new java.lang.Class[0];
        try {
          return (java.util.Set)broker.narrow(p4_replicate(p4_invokeReflect(stub, "getLoggedOnPrincipals", params, sig)), class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
        } catch (java.lang.NoSuchMethodException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", p4e);
        } catch (java.lang.IllegalAccessException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", p4e);
        } catch (java.lang.reflect.InvocationTargetException p4e) {
          java.lang.Throwable p4exc = (java.lang.Throwable)p4_replicate(p4e.getTargetException());
          // InvalidBrabeLiaPrincipalException is not declared by this method, so if the target
          // throws it, it ends up inside the P4RuntimeException with key p4_0026.
          if (p4exc instanceof com.brabelia.api.exception.security.SessionServiceException)
            throw (com.brabelia.api.exception.security.SessionServiceException)p4exc;
          if (p4exc instanceof com.brabelia.platform.service.api.exception.ServiceException)
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4exc;
          if (p4exc instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exc;
          else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", p4exc);
        }
      } catch (java.lang.RuntimeException p4e) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOnPrincipals>", broker.debug);
        broker.log(p4e, broker.debug);
        throw p4e;
      } catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOnPrincipals>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.api.exception.security.SessionServiceException p4_f_0 = 
	  (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOnPrincipals>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.platform.service.api.exception.ServiceException p4_f_0 = 
	  (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (java.rmi.RemoteException p4e) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOnPrincipals>", broker.debug);
        broker.log(p4e, broker.debug);
        java.rmi.RemoteException p4_f_0 = 
	  (java.rmi.RemoteException)p4_replicate(p4e);
        throw p4_f_0;
      }
    } else {
	com.sap.engine.services.rmi_p4.Call p4c = null;
	try {
	  // No arguments are written. The output stream is still fetched before p4_invoke, as in the
	  // methods that take a parameter.
	  p4c = p4_newCall(37);	  p4c.getOutputStream();
	  p4_invoke(p4c);
	  java.io.ObjectInput p4is  = (java.io.ObjectInput)p4c.getResultStream();
	  java.lang.Object    p4ret = p4is.readObject();
	  try {
	    return (java.util.Set)p4ret;
	  } catch (java.lang.ClassCastException p4e) {
	    return (java.util.Set)broker.narrow(p4ret, class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
	  }
	} catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
	  throw p4e;
	} catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
	  throw p4e;
	} catch (java.rmi.RemoteException p4e) {
	  throw p4e;
	} catch (java.lang.Exception p4e) {
	  if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4e.getClass())) 
	    throw (java.lang.RuntimeException)p4e;
	  else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", p4e);
	} finally {
	  p4_done(p4c);
	  p4c.releaseInputStream();
	}
    }
  }

    public com.brabelia.platform.security.api.BrabeLiaPrincipal getPrincipal(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID)
                                                                                  throws com.brabelia.api.exception.security.InvalidSessionException,
                                                                                         com.brabelia.api.exception.security.SessionServiceException,
                                                                                         com.brabelia.platform.service.api.exception.ServiceException, RemoteException
    {
        // The local branch needs a live delegate. Without one it fails the way a remote object
        // that has gone away would fail.
        if(this.isLocal)
        {
            if(this.p4remote != null)
            {
                Remote _remote = p4remote.delegate();
                try
                {
                    // If the delegate cannot be cast to the interface as this class sees it, the
                    // cast throws ClassCastException. That sends the call to the reflective path
                    // below instead of failing.
                    SessionServiceInterface local$ = (SessionServiceInterface)_remote;
                    ReplicateOutputStream _out = this.p4_getReplicateOutput();
                    ReplicateInputStream _in = this.p4_getReplicateInput(_out);
                    // The argument is replicated and narrowed before the delegate sees it, so the
                    // delegate does not receive the caller's own instance.
                    com.brabelia.platform.security.api.BrabeLiaSessionID sessionID$ = (com.brabelia.platform.security.api.BrabeLiaSessionID)this.broker.narrow(p4_replicateWithStreams(_in, _out, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
                    com.brabelia.platform.security.api.BrabeLiaPrincipal _result$ = local$.getPrincipal(sessionID$);
                    // The result is replicated on the way back as well, then narrowed to the
                    // declared return type.
                    return (com.brabelia.platform.security.api.BrabeLiaPrincipal)this.broker.narrow(p4_replicate(_result$), class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipal = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipal")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipal);
                }
                catch(ClassCastException ex$)
                {
                    // This is the reflective path. Exceptions thrown inside this catch block are
                    // not caught by the later catch clauses of the same try. So they are not
                    // logged there, and they are not replicated a second time.
                    ReplicateOutputStream _out = this.p4_getReplicateOutput();
                    ReplicateInputStream _in = this.p4_getReplicateInput(_out);
                    Object arg[] = new Object[1];
                    Class types[] = new Class[1];
                    arg[0] = p4_replicateWithStreams(_in, _out, sessionID);
                    // The parameter type goes through the same stream pair as the argument. Keep
                    // arg and types paired so the lookup by name and type finds getPrincipal.
                    types[0] = (Class)p4_replicateWithStreams(_in, _out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
                    try
                    {
                        java.lang.Object _result$ = this.p4_invokeReflect(_remote, "getPrincipal", arg, types);
                        return (com.brabelia.platform.security.api.BrabeLiaPrincipal)this.broker.narrow(p4_replicate(_result$), class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipal = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipal")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipal);
                    }
                    catch(NoSuchMethodException nsmex$)
                    {
                        // Reflection failures are not declared by the interface, so they are
                        // rethrown unchecked.
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", nsmex$);
                    }
                    catch(IllegalAccessException iaex$)
                    {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", iaex$);
                    }
                    catch(InvocationTargetException itex$)
                    {
                        // The exception the delegate threw is replicated once here. It is then
                        // rethrown as the first declared type it matches, so keep the more
                        // specific types ahead of the broader ones.
                        Throwable _ex = (Throwable)p4_replicate(itex$.getTargetException());
                        if(_ex instanceof com.brabelia.api.exception.security.InvalidSessionException)
                            throw (com.brabelia.api.exception.security.InvalidSessionException)_ex;
                        if(_ex instanceof com.brabelia.api.exception.security.SessionServiceException)
                            throw (com.brabelia.api.exception.security.SessionServiceException)_ex;
                        if(_ex instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)_ex;
                        if(_ex instanceof RemoteException)
                            throw (RemoteException)_ex;
                        else
                            throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", _ex);
                    }
                }
                catch(RuntimeException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw _ex;
                }
                catch(com.brabelia.api.exception.security.InvalidSessionException _ex)
                {
                    // Declared checked exceptions from the direct call are logged, then replicated
                    // before they reach the caller, the same way results are.
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_ex);
                }
                catch(com.brabelia.api.exception.security.SessionServiceException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_ex);
                }
                catch(com.brabelia.platform.service.api.exception.ServiceException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_ex);
                }
                catch(RemoteException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <getPrincipal>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(_ex);
                }
            }
            else
            {
                // No delegate is bound to this stub.
                throw new NoSuchObjectException("");
            }
        }
        else
        {
            // Stays null if p4_newCall throws. The finally block runs in that case too.
            Call _call = null;
            try
            {
                // The call number selects getPrincipal. The single argument is written before
                // p4_invoke, and the result is read only after it returns.
                _call = p4_newCall(38);
                ObjectOutput _stream = (ObjectOutput)_call.getOutputStream();
                _stream.writeObject(sessionID);
                p4_invoke(_call);
                ObjectInput istream = (ObjectInput)_call.getResultStream();
                Object obj;
                // readObject may throw IOException or ClassNotFoundException. Neither is declared,
                // so both fall through to the generic catch below.
                obj = istream.readObject();
                com.brabelia.platform.security.api.BrabeLiaPrincipal metamatrixprincipal;
                try
                {
                    // A plain cast is tried first. broker.narrow is used only when the object read
                    // back is not already a BrabeLiaPrincipal.
                    metamatrixprincipal = (com.brabelia.platform.security.api.BrabeLiaPrincipal)obj;
                }
                catch(ClassCastException cce)
                {
                    metamatrixprincipal = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(obj, class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipal = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipal")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipal);
                }
                return metamatrixprincipal;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException _ex)
            {
                // Declared checked exceptions pass through unchanged. These catches must stay
                // ahead of catch(Exception), or the generic handler would wrap them.
                throw _ex;
            }
            catch(com.brabelia.api.exception.security.SessionServiceException _ex)
            {
                throw _ex;
            }
            catch(com.brabelia.platform.service.api.exception.ServiceException _ex)
            {
                throw _ex;
            }
            catch(RemoteException _ex)
            {
                throw _ex;
            }
            catch(Exception _ex)
            {
                // Same test as instanceof RuntimeException. Runtime exceptions are rethrown as
                // they are, and any other checked exception is wrapped unchecked.
                if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex.getClass()))
                    throw (RuntimeException)_ex;
                else
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
            }
            finally
            {
                // This runs on every exit. The result has already been read, so releasing the
                // input stream here does not affect the returned value.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Same structure as getPrincipal, with SessionToken as the result type and validateSession as
     * the target.
     */
    public com.brabelia.platform.security.api.SessionToken validateSession(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID)
                                                                             throws com.brabelia.api.exception.security.InvalidSessionException,
                                                                                    com.brabelia.api.exception.security.SessionServiceException,
                                                                                    com.brabelia.platform.service.api.exception.ServiceException, RemoteException
    {
        if(this.isLocal)
        {
            if(this.p4remote != null)
            {
                Remote _remote = p4remote.delegate();
                try
                {
                    // A ClassCastException from this cast, or from narrowing below, switches to
                    // the reflective call.
                    SessionServiceInterface local$ = (SessionServiceInterface)_remote;
                    ReplicateOutputStream _out = this.p4_getReplicateOutput();
                    ReplicateInputStream _in = this.p4_getReplicateInput(_out);
                    // The argument is replicated before the delegate sees it.
                    com.brabelia.platform.security.api.BrabeLiaSessionID sessionID$ = (com.brabelia.platform.security.api.BrabeLiaSessionID)this.broker.narrow(p4_replicateWithStreams(_in, _out, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
                    com.brabelia.platform.security.api.SessionToken _result$ = local$.validateSession(sessionID$);
                    // The token is replicated on the way back, then narrowed to SessionToken.
                    return (com.brabelia.platform.security.api.SessionToken)this.broker.narrow(p4_replicate(_result$), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                }
                catch(ClassCastException ex$)
                {
                    // Exceptions thrown in this block bypass the later catch clauses of this try,
                    // so they are neither logged there nor replicated again.
                    ReplicateOutputStream _out = this.p4_getReplicateOutput();
                    ReplicateInputStream _in = this.p4_getReplicateInput(_out);
                    Object arg[] = new Object[1];
                    Class types[] = new Class[1];
                    arg[0] = p4_replicateWithStreams(_in, _out, sessionID);
                    // Keep types[0] paired with arg[0] so the lookup by name and type finds
                    // validateSession.
                    types[0] = (Class)p4_replicateWithStreams(_in, _out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
                    try
                    {
                        java.lang.Object _result$ = this.p4_invokeReflect(_remote, "validateSession", arg, types);
                        return (com.brabelia.platform.security.api.SessionToken)this.broker.narrow(p4_replicate(_result$), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                    }
                    catch(NoSuchMethodException nsmex$)
                    {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", nsmex$);
                    }
                    catch(IllegalAccessException iaex$)
                    {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", iaex$);
                    }
                    catch(InvocationTargetException itex$)
                    {
                        // Already replicated here, then rethrown as the first declared type it
                        // matches. Anything else is wrapped unchecked.
                        Throwable _ex = (Throwable)p4_replicate(itex$.getTargetException());
                        if(_ex instanceof com.brabelia.api.exception.security.InvalidSessionException)
                            throw (com.brabelia.api.exception.security.InvalidSessionException)_ex;
                        if(_ex instanceof com.brabelia.api.exception.security.SessionServiceException)
                            throw (com.brabelia.api.exception.security.SessionServiceException)_ex;
                        if(_ex instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)_ex;
                        if(_ex instanceof RemoteException)
                            throw (RemoteException)_ex;
                        else
                            throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", _ex);
                    }
                }
                catch(RuntimeException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw _ex;
                }
                catch(com.brabelia.api.exception.security.InvalidSessionException _ex)
                {
                    // Declared checked exceptions from the direct call are logged, then replicated
                    // before rethrowing.
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_ex);
                }
                catch(com.brabelia.api.exception.security.SessionServiceException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_ex);
                }
                catch(com.brabelia.platform.service.api.exception.ServiceException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_ex);
                }
                catch(RemoteException _ex)
                {
                    broker.log("P4 Call exception: Exception in execute <validateSession>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(_ex);
                }
            }
            else
            {
                // No delegate is bound to this stub.
                throw new NoSuchObjectException("");
            }
        }
        else
        {
            Call _call = null;
            try
            {
                // The call number selects validateSession. The argument is written before
                // p4_invoke, and the result is read after it.
                _call = p4_newCall(39);
                ObjectOutput _stream = (ObjectOutput)_call.getOutputStream();
                _stream.writeObject(sessionID);
                p4_invoke(_call);
                ObjectInput istream = (ObjectInput)_call.getResultStream();
                Object obj;
                obj = istream.readObject();
                com.brabelia.platform.security.api.SessionToken sessiontoken;
                try
                {
                    // A plain cast is tried first. Narrowing is used only when the object is not
                    // already a SessionToken.
                    sessiontoken = (com.brabelia.platform.security.api.SessionToken)obj;
                }
                catch(ClassCastException cce)
                {
                    sessiontoken = (com.brabelia.platform.security.api.SessionToken)broker.narrow(obj, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                }
                return sessiontoken;
            }
            catch(com.brabelia.api.exception.security.InvalidSessionException _ex)
            {
                // Declared checked exceptions pass through unchanged. They must be caught before
                // catch(Exception).
                throw _ex;
            }
            catch(com.brabelia.api.exception.security.SessionServiceException _ex)
            {
                throw _ex;
            }
            catch(com.brabelia.platform.service.api.exception.ServiceException _ex)
            {
                throw _ex;
            }
            catch(RemoteException _ex)
            {
                throw _ex;
            }
            catch(Exception _ex)
            {
                // Runtime exceptions are rethrown as they are. Other checked exceptions, such as
                // stream or class-loading errors, are wrapped unchecked.
                if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = SessionServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex.getClass()))
                    throw (RuntimeException)_ex;
                else
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", _ex);
            }
            finally
            {
                // The call is finished and its input stream released on every exit, after the
                // result has been read.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }

	public void updateSession(BrabeLiaSessionID p0) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException {
		// In-VM path: the argument goes through the replicate streams before it reaches the
		// delegate. The delegate is reached directly when it implements SessionServiceInterface,
		// and by reflection when it does not.
		if (super.isLocal == true) {
			if (super.p4remote == null) {
				// No registered remote object means there is nothing to delegate to, so the call
				// fails as a RemoteException subtype the caller already handles.
				throw new NoSuchObjectException("");
			}
			Remote lcl_object = super.p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface lcl_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)lcl_object;
				// The output and input replicate streams are created as a pair; the input stream
				// is built from this output stream and both are handed to p4_replicateWithStreams.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_input = p4_getReplicateInput(lcl_output);
				// The replicated value is narrowed to BrabeLiaSessionID before the cast. The
				// Class is cached in a static field the first time it is looked up, so later calls
				// skip the lookup.
				lcl_delegate.updateSession((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(lcl_input, lcl_output, p0), (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")): class$com$brabelia$platform$security$api$BrabeLiaSessionID));
			} catch (ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_outReflect = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_inReflect = p4_getReplicateInput(lcl_outReflect);
				Object[] lcl_pValuesArray = new Object[1];
				Class[] lcl_pTypesArray = new Class[1];
				lcl_pValuesArray[0] = p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, p0);
				// The parameter type array is matched against the delegate's method signature. Its
				// length, order and types must line up exactly with the value array, or the lookup
				// fails with NoSuchMethodException.
				lcl_pTypesArray[0] = (Class)p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")): class$com$brabelia$platform$security$api$BrabeLiaSessionID);

				try {
					p4_invokeReflect(lcl_object, "updateSession", lcl_pValuesArray, lcl_pTypesArray);
				} catch(NoSuchMethodException e) {
					// Reflection failures carry no declared type, so they are turned into an
					// unchecked P4RuntimeException. The caller never sees NoSuchMethodException or
					// IllegalAccessException.
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
					throw (P4RuntimeException)lcl_exception;
				} catch(IllegalAccessException e1) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
					throw (P4RuntimeException)lcl_exception;
				} catch(java.lang.reflect.InvocationTargetException e2) {
					// The callee's real exception is unwrapped and replicated, then rethrown as
					// the first declared type it matches. Anything else, including unchecked
					// exceptions and errors, is wrapped in P4RuntimeException. A more specific
					// type must stay ahead of its supertype in this chain.
					Throwable lcl_targetException = (Throwable) p4_replicate(e2.getTargetException());
					if (lcl_targetException instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.api.exception.security.SessionServiceException) {
						throw (com.brabelia.api.exception.security.SessionServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) lcl_targetException;
					} else {
						Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", lcl_targetException);
						throw (P4RuntimeException)lcl_exception;
					}
				}
			} catch(RuntimeException runtime_P4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( runtime_P4_exception, broker.debug);
				throw runtime_P4_exception;
			} catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(p4_exception);
			} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(p4_exception);
			} catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_exception);
			}
		} else {
			// Remote path: each method in this stub passes its own distinct number to p4_newCall
			// (40 to 43), so a new method needs a number not used here.
			com.sap.engine.services.rmi_p4.Call lcl_call = null;
			try {
				lcl_call = p4_newCall(40);
				P4ObjectOutput lcl_stream = lcl_call.getOutputStream();
				((ObjectOutput)lcl_stream).writeObject(p0);
				p4_invoke(lcl_call);
				// The result stream is fetched only for the call's effect. The return value is
				// discarded because the method returns void.
				lcl_call.getResultStream();
			}catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				throw p4_exception;
			}catch(java.rmi.RemoteException p4_exception) {
				throw p4_exception;
			}catch(Exception p4_exception) {
				// A remaining exception is rethrown as is if it is a RuntimeException. Any other
				// checked exception is not in the throws clause, so it is wrapped in
				// P4RuntimeException.
				Class lcl_class;
				lcl_class = (class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")): class$java$lang$RuntimeException;
				if (lcl_class.isAssignableFrom(p4_exception.getClass()) != true ) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
					throw (P4RuntimeException)lcl_exception;
				}
				throw (RuntimeException)p4_exception;
			} finally {
				p4_done(lcl_call);
				lcl_call.releaseInputStream();
			}
		}
	}

	/**
	 * Same two paths as the single-argument updateSession, with the int sent after the session ID.
	 */
	public void updateSession(BrabeLiaSessionID p0, int p1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException {
		if (super.isLocal == true) {
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote lcl_object = super.p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface lcl_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)lcl_object;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_input = p4_getReplicateInput(lcl_output);
				lcl_delegate.updateSession((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(lcl_input, lcl_output, p0), ((class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID)), p1);
			} catch (ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_outReflect = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_inReflect = p4_getReplicateInput(lcl_outReflect);
				Object[] lcl_pValuesArray = new Object[2];
				Class[] lcl_pTypesArray = new Class[2];
				lcl_pValuesArray[0] = p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, p0);
				// The int is boxed for the reflective call, and its type is recorded as int.class
				// rather than Integer.class. This matches the primitive parameter of
				// updateSession(BrabeLiaSessionID, int).
				lcl_pValuesArray[1] = new Integer(p1);
				lcl_pTypesArray[0] = (Class)p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
				lcl_pTypesArray[1] = int.class;
				try {
					p4_invokeReflect(lcl_object, "updateSession", lcl_pValuesArray, lcl_pTypesArray);
				} catch(NoSuchMethodException e) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
					throw (P4RuntimeException)lcl_exception;
				} catch(IllegalAccessException e1) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
					throw (P4RuntimeException)lcl_exception;
				} catch(java.lang.reflect.InvocationTargetException e2) {
					Throwable lcl_targetException = (Throwable) p4_replicate(e2.getTargetException());
					if (lcl_targetException instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.api.exception.security.SessionServiceException) {
						throw (com.brabelia.api.exception.security.SessionServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) lcl_targetException;
					} else {
						Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", lcl_targetException);
						throw (P4RuntimeException)lcl_exception;
					}
				}
			} catch(RuntimeException runtime_P4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( runtime_P4_exception, broker.debug);
				throw runtime_P4_exception;
			} catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(p4_exception);
			} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(p4_exception);
			} catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_exception);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call lcl_call = null;
			try {
				// The int follows the session object on the stream, in parameter order.
				lcl_call = p4_newCall(41);
				P4ObjectOutput lcl_stream = lcl_call.getOutputStream();
				((ObjectOutput)lcl_stream).writeObject(p0);
				((DataOutput)lcl_stream).writeInt(p1);
				p4_invoke(lcl_call);
				lcl_call.getResultStream();
			}catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				throw p4_exception;
			}catch(java.rmi.RemoteException p4_exception) {
				throw p4_exception;
			}catch(Exception p4_exception) {
				Class lcl_class;
				lcl_class = (class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
				if (lcl_class.isAssignableFrom(p4_exception.getClass()) != true ) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
					throw (P4RuntimeException)lcl_exception;
				}
				throw (RuntimeException)p4_exception;
			} finally {
				p4_done(lcl_call);
				lcl_call.releaseInputStream();
			}
		}
	}

	/**
	 * Same two paths as updateSession, with a boolean second argument.
	 */
	public void setIsSubscriber(BrabeLiaSessionID p0, boolean p1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException {
		if (super.isLocal == true) {
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote lcl_object = super.p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface lcl_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)lcl_object;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_input = p4_getReplicateInput(lcl_output);
				lcl_delegate.setIsSubscriber((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(lcl_input, lcl_output, p0), (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), p1);
			} catch (ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_outReflect = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_inReflect = p4_getReplicateInput(lcl_outReflect);
				Object[] lcl_pValuesArray = new Object[2];
				Class[] lcl_pTypesArray = new Class[2];
				lcl_pValuesArray[0] = p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, p0);
				// The boolean is boxed for reflection but typed as boolean.class, so the lookup
				// finds setIsSubscriber(BrabeLiaSessionID, boolean).
				lcl_pValuesArray[1] = new Boolean(p1);
				lcl_pTypesArray[0] = (Class)p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
				lcl_pTypesArray[1] = boolean.class;
				try {
					p4_invokeReflect(lcl_object, "setIsSubscriber", lcl_pValuesArray, lcl_pTypesArray);
				} catch(NoSuchMethodException e) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
					throw (P4RuntimeException)lcl_exception;
				} catch(IllegalAccessException e1) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
					throw (P4RuntimeException)lcl_exception;
				} catch(java.lang.reflect.InvocationTargetException e2) {
					Throwable lcl_targetException = (Throwable) p4_replicate(e2.getTargetException());
					if (lcl_targetException instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.api.exception.security.SessionServiceException) {
						throw (com.brabelia.api.exception.security.SessionServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) lcl_targetException;
					} else {
						Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", lcl_targetException);
						throw (P4RuntimeException)lcl_exception;
					}
				}
			} catch(RuntimeException runtime_P4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( runtime_P4_exception, broker.debug);
				throw runtime_P4_exception;
			} catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(p4_exception);
			} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(p4_exception);
			} catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_exception);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call lcl_call = null;
			try {
				// The session object is written first, then the boolean, in parameter order.
				lcl_call = p4_newCall(42);
				P4ObjectOutput lcl_stream = lcl_call.getOutputStream();
				((ObjectOutput)lcl_stream).writeObject(p0);
				((DataOutput)lcl_stream).writeBoolean(p1);
				p4_invoke(lcl_call);
				lcl_call.getResultStream();
			}catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				throw p4_exception;
			}catch(java.rmi.RemoteException p4_exception) {
				throw p4_exception;
			}catch(Exception p4_exception) {
				Class lcl_class;
				lcl_class = (class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
				if (lcl_class.isAssignableFrom(p4_exception.getClass()) != true ) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
					throw (P4RuntimeException)lcl_exception;
				}
				throw (RuntimeException)p4_exception;
			} finally {
				p4_done(lcl_call);
				lcl_call.releaseInputStream();
			}
		}
	}

	/**
	 * Only ServiceStateException and RemoteException are declared here. Any other checked
	 * exception from the callee is wrapped in P4RuntimeException on both paths.
	 */
	public void pingServer(BrabeLiaSessionID p0) throws ServiceStateException, RemoteException {
		if (super.isLocal == true) {
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote lcl_object = super.p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface lcl_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)lcl_object;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_input = p4_getReplicateInput(lcl_output);
				lcl_delegate.pingServer((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(lcl_input, lcl_output, p0), (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
			} catch (ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_outReflect = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_inReflect = p4_getReplicateInput(lcl_outReflect);
				Object[] lcl_pValuesArray = new Object[1];
				Class[] lcl_pTypesArray = new Class[1];
				lcl_pValuesArray[0] = p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, p0);
				lcl_pTypesArray[0] = (Class)p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);

				try {
					p4_invokeReflect(lcl_object, "pingServer", lcl_pValuesArray, lcl_pTypesArray);
				} catch(NoSuchMethodException e) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
					throw (P4RuntimeException)lcl_exception;
				} catch(IllegalAccessException e1) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
					throw (P4RuntimeException)lcl_exception;
				} catch(java.lang.reflect.InvocationTargetException e2) {
					Throwable lcl_targetException = (Throwable) p4_replicate(e2.getTargetException());
					// ServiceStateException is checked before RemoteException; the first matching
					// type wins.
					if (lcl_targetException instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
						throw (com.brabelia.platform.service.api.exception.ServiceStateException) lcl_targetException;
					} else

					if (lcl_targetException instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) lcl_targetException;
					} else {
						Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", lcl_targetException);
						throw (P4RuntimeException)lcl_exception;
					}
				}
			} catch(RuntimeException runtime_P4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <pingServer>", broker.debug);
				super.broker.log( runtime_P4_exception, broker.debug);
				throw runtime_P4_exception;
			} catch(com.brabelia.platform.service.api.exception.ServiceStateException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <pingServer>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <pingServer>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_exception);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call lcl_call = null;
			try {
				// The only argument is the session object, written as an object.
				lcl_call = p4_newCall(43);
				P4ObjectOutput lcl_stream = lcl_call.getOutputStream();
				((ObjectOutput)lcl_stream).writeObject(p0);
				p4_invoke(lcl_call);
				lcl_call.getResultStream();
			}catch(com.brabelia.platform.service.api.exception.ServiceStateException p4_exception) {
				throw p4_exception;
			}catch(java.rmi.RemoteException p4_exception) {
				throw p4_exception;
			}catch(Exception p4_exception) {
				Class lcl_class;
				lcl_class = (class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
				if (lcl_class.isAssignableFrom(p4_exception.getClass()) != true ) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
					throw (P4RuntimeException)lcl_exception;
				}
				throw (RuntimeException)p4_exception;
			} finally {
				p4_done(lcl_call);
				lcl_call.releaseInputStream();
			}
		}
	}

	public void reinitializeSessionCleanup(java.util.Properties p0) throws SessionServiceException, ServiceStateException, RemoteException {
		if(this.isLocal) {

			// A local stub with no bound object reports this as a RemoteException subtype, not a
			// NullPointerException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}

			Remote remote = p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface p4_remote = (com.brabelia.platform.security.api.service.SessionServiceInterface)remote;
				ReplicateOutputStream pout = p4_getReplicateOutput();
				ReplicateInputStream pin = p4_getReplicateInput(pout);
				// The argument is passed through the replicate streams and narrowed back to
				// Properties before the delegate is called directly.
				p4_remote.reinitializeSessionCleanup((java.util.Properties)broker.narrow(p4_replicateWithStreams(pin, pout, p0), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties));
			} catch(ClassCastException p4_exception) {
				// The delegate was loaded by another class loader: invoke it by reflection instead
				ReplicateOutputStream pout = p4_getReplicateOutput();
				ReplicateInputStream pin = p4_getReplicateInput(pout);
				Object[] params = { p4_replicateWithStreams(pin, pout, p0) };
				// The parameter type goes through the same streams as the argument, so the lookup
				// uses the Properties class as seen on the delegate's class loader.
				Class[] types = { (Class)p4_replicateWithStreams(pin, pout, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties) };
				try {
					p4_invokeReflect(remote, "reinitializeSessionCleanup", params, types);
				} catch(NoSuchMethodException p4_ex) {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", p4_ex);
				} catch(IllegalAccessException p4_ex) {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", p4_ex);
				} catch(InvocationTargetException p4_ex) {
					// Only the checked exceptions the interface declares, and RemoteException, are
					// rethrown as themselves. Any other cause is wrapped as P4RuntimeException
					// p4_0026.
					Throwable p4_cause = (Throwable)p4_replicate(p4_ex.getTargetException());
					if (p4_cause instanceof com.brabelia.api.exception.security.SessionServiceException)
						throw (com.brabelia.api.exception.security.SessionServiceException)p4_cause;
					if (p4_cause instanceof com.brabelia.platform.service.api.exception.ServiceStateException)
						throw (com.brabelia.platform.service.api.exception.ServiceStateException)p4_cause;
					if (p4_cause instanceof RemoteException)
						throw (RemoteException)p4_cause;
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", p4_cause);
				}
			} catch(RuntimeException p4_exception) {
				broker.log("P4 Call exception: Exception in execute <reinitializeSessionCleanup>", P4ObjectBroker.debug);
				broker.log(p4_exception, P4ObjectBroker.debug);
				throw p4_exception;
			} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				broker.log("P4 Call exception: Exception in execute <reinitializeSessionCleanup>", P4ObjectBroker.debug);
				broker.log(p4_exception, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(p4_exception);
			} catch(com.brabelia.platform.service.api.exception.ServiceStateException p4_exception) {
				broker.log("P4 Call exception: Exception in execute <reinitializeSessionCleanup>", P4ObjectBroker.debug);
				broker.log(p4_exception, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException)p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				broker.log("P4 Call exception: Exception in execute <reinitializeSessionCleanup>", P4ObjectBroker.debug);
				broker.log(p4_exception, P4ObjectBroker.debug);
				throw (RemoteException)p4_replicate(p4_exception);
			}
			return;
		}

		Call p4_call = null;

		try {
			p4_call = this.p4_newCall(44);
			((java.io.ObjectOutput)p4_call.getOutputStream()).writeObject(p0);
			p4_invoke(p4_call);
			// The method is void, so the result stream is fetched but nothing is read from it.
			p4_call.getResultStream();
		} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
			throw p4_exception;
		} catch(com.brabelia.platform.service.api.exception.ServiceStateException p4_exception) {
			throw p4_exception;
		} catch(RemoteException p4_exception) {
			throw p4_exception;
		} catch(Exception p4_exception){
			// Unchecked exceptions pass through as they are. Any other checked failure, such as an
			// I/O error while writing the argument, becomes P4RuntimeException p4_0011.
			if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			}
			throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
		} finally {
			// Runs on every exit path, so the call is finished even when the invocation throws.
			this.p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * A missing class surfaces as NoClassDefFoundError, so callers need no checked handling.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException cnfex) {
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable cause) throws T { throw (T)cause; }
}
