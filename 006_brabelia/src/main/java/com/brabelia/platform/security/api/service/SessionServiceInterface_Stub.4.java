package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

// P4 client stub for SessionServiceInterface; the static Class fields are lazily cached class references.
public class SessionServiceInterface_Stub extends StubImpl implements SessionServiceInterface {
    /**
     * These fields start as null and are filled on first use by the ternary at each use site;
     * nothing resets them afterwards.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$com$brabelia$common$queue$WorkerPoolStats;
    static Class class$java$util$Collection;
    static Class class$com$brabelia$platform$security$api$Credentials;
    static Class class$java$io$Serializable;
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionInfo;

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
                    return (WorkerPoolStats)this.broker.narrow(this.p4_replicate(sessionServiceInterface.getQueueStatistics((String)string)), class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = SessionServiceInterface_Stub.class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats);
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
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0022", noSuchMethodException);
                    }
                    catch (IllegalAccessException illegalAccessException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0024", illegalAccessException);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        // The target exception is unwrapped and replicated first. Only the
                        // declared RemoteException is rethrown as itself; any other cause is
                        // wrapped as p4_0026.
                        Throwable throwable = (Throwable)this.p4_replicate(invocationTargetException.getTargetException());
                        if (throwable instanceof RemoteException) {
                            throw (RemoteException)throwable;
                        }
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0026", throwable);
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
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0011", exception);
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
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0022", noSuchMethodException);
                    }
                    catch (IllegalAccessException illegalAccessException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0024", illegalAccessException);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        Throwable throwable = (Throwable)this.p4_replicate(invocationTargetException.getTargetException());
                        if (throwable instanceof RemoteException) {
                            throw (RemoteException)throwable;
                        }
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0026", throwable);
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
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0011", exception);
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
                    return (BrabeLiaSessionInfo)this.broker.narrow(this.p4_replicate(sessionServiceInterface.createSession((String)string, (Credentials)this.broker.narrow(this.p4_replicateWithStreams(replicateInputStream, replicateOutputStream, credentials), class$com$brabelia$platform$security$api$Credentials == null ? (class$com$brabelia$platform$security$api$Credentials = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.Credentials")) : class$com$brabelia$platform$security$api$Credentials), (Serializable)this.broker.narrow(this.p4_replicateWithStreams(replicateInputStream, replicateOutputStream, serializable), class$java$io$Serializable == null ? (class$java$io$Serializable = SessionServiceInterface_Stub.class$("java.io.Serializable")) : class$java$io$Serializable), string2, bl)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = SessionServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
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
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0022", noSuchMethodException);
                    }
                    catch (IllegalAccessException illegalAccessException) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0024", illegalAccessException);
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
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0026", throwable);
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
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException((int)1, "p4_0011", exception);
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
}
