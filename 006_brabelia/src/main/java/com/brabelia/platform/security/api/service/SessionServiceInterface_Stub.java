package com.brabelia.platform.security.api.service;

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
}
