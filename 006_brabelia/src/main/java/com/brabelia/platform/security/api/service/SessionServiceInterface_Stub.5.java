package com.brabelia.platform.security.api.service;
import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.SessionServiceException;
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
import java.io.ObjectInput;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for SessionServiceInterface. When isLocal is set, each method calls the in-process
 * delegate and passes results and exceptions through replicate. Otherwise it sends the arguments
 * in a P4 Call and reads the result back.
 */
public class SessionServiceInterface_Stub extends StubImpl implements SessionServiceInterface {
    /**
     * These Class fields start null and are each filled the first time a method resolves them by
     * name. After that the cached value is reused by every instance.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$com$brabelia$platform$security$api$Credentials;
    static Class class$java$lang$String;
    static Class class$java$io$Serializable;
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionInfo;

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
                    BrabeLiaSessionInfo res = (BrabeLiaSessionInfo) broker.narrow(p4_replicate(stub.createSession((Serializable) broker.narrow(p4_replicateWithStreams(a_p4_in, a_p4_out, lastDescriptor), class$java$io$Serializable == null ? (class$java$io$Serializable = class$("java.io.Serializable")) : class$java$io$Serializable), applicationName, sharedSession)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                    return res;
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
                    BrabeLiaSessionInfo res = (BrabeLiaSessionInfo) broker.narrow(p4_replicate(stub.createSession(vmID, (Credentials) broker.narrow(p4_replicateWithStreams(a_p4_in, a_p4_out, password), class$com$brabelia$platform$security$api$Credentials == null ? (class$com$brabelia$platform$security$api$Credentials = class$("com.brabelia.platform.security.api.Credentials")) : class$com$brabelia$platform$security$api$Credentials), applicationName, sharedSession)), class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo")) : class$com$brabelia$platform$security$api$BrabeLiaSessionInfo);
                    return res;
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
}
