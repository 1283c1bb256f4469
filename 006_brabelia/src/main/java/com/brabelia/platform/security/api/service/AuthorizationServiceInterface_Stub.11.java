package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Client-side P4 stub for AuthorizationServiceInterface. Each method has two paths: when the
 * target sits in the same broker (isLocal) it calls the delegate directly, and otherwise it
 * marshals the arguments into a numbered Call and reads the result from the reply stream.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {
    /**
     * Class objects are cached lazily through class$ on first use; null only means the lookup has
     * not happened yet.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$util$Collection;
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$com$brabelia$platform$security$api$AuthorizationPolicyID;

    public boolean containsPolicy(SessionToken token, AuthorizationPolicyID id) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        try {
            // Local path: the arguments go through p4_replicateWithStreams and broker.narrow
            // before the delegate sees them. Both arguments share one output/input stream pair.
            if (super.isLocal) {
                if (super.p4remote == null) {
                    // A missing local target is reported as NoSuchObjectException, a
                    // RemoteException, so callers get the same kind of failure as for an
                    // unreachable remote object.
                    throw new NoSuchObjectException("");
                } else {
                    Remote remote = super.p4remote.delegate();
                    try {
                        AuthorizationServiceInterface service = (AuthorizationServiceInterface) remote;
                        ReplicateOutputStream output = super.p4_getReplicateOutput();
                        ReplicateInputStream input = super.p4_getReplicateInput(output);
                        // A ClassCastException here, from the delegate cast or from narrowing an
                        // argument, is swallowed and the reflective call below is tried instead.
                        boolean result = service.containsPolicy((SessionToken) super.broker.narrow(super.p4_replicateWithStreams(input, output, token), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationPolicyID) super.broker.narrow(super.p4_replicateWithStreams(input, output, id), class$com$brabelia$platform$security$api$AuthorizationPolicyID == null ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID));
                        return result;
                    } catch (ClassCastException e) {
                        // falls through to the reflective call below
                    } catch (RuntimeException e) {
                        // Unchecked exceptions are logged at debug level and rethrown unchanged,
                        // without replication.
                        super.broker.log("P4 Call exception: Exception in execute <containsPolicy>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        throw e;
                    } catch (InvalidSessionException e) {
                        super.broker.log("P4 Call exception: Exception in execute <containsPolicy>", P4ObjectBroker.debug);
                        super.broker.log(e, P4ObjectBroker.debug);
                        // Declared checked exceptions are passed through p4_replicate before being
                        // rethrown. Keep each catch clause ahead of any clause for its supertype;
                        // the reverse order does not compile.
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
                    // Reflective fallback, reached only after the ClassCastException above. The
                    // parameter Class objects pass through the same replicate streams as the
                    // arguments.
                    try {
                        ReplicateOutputStream output = super.p4_getReplicateOutput();
                        ReplicateInputStream input = super.p4_getReplicateInput(output);
                        Object[] args = new Object[]{super.p4_replicateWithStreams(input, output, token), super.p4_replicateWithStreams(input, output, id)};
                        Class[] types = new Class[]{(Class) super.p4_replicateWithStreams(input, output, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), (Class) super.p4_replicateWithStreams(input, output, class$com$brabelia$platform$security$api$AuthorizationPolicyID == null ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID)};
                        // Assumes the target returns a non-null Boolean; a null result would fail
                        // when unboxed.
                        boolean result = ((Boolean) super.p4_invokeReflect(remote, "containsPolicy", args, types)).booleanValue();
                        return result;
                    } catch (NoSuchMethodException e) {
                        // Reflection failures are converted to P4RuntimeException, each with its
                        // own message key.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
                    } catch (InvocationTargetException e) {
                        // The target's exception is replicated and then rethrown under its
                        // declared type. Anything else, including unchecked exceptions and errors,
                        // is wrapped as a P4RuntimeException.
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
                // Remote path: the arguments are written in parameter order, and the reply is read
                // only after p4_invoke returns.
                Call call = null;
                try {
                    // Each method uses its own call number, 29 here and 30 in findAllPolicyIDs;
                    // the write and read sequence below belongs to that number.
                    call = super.p4_newCall(29);
                    ObjectOutput outputStream = call.getOutputStream();
                    outputStream.writeObject(token);
                    outputStream.writeObject(id);
                    super.p4_invoke(call);
                    // The boolean is read as a primitive from the result stream, not as an object.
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
                    // Unchecked exceptions pass through unchanged. Other checked exceptions, such
                    // as stream or class-loading failures during marshalling, are wrapped as
                    // P4RuntimeException.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = AuthorizationServiceInterface_Stub.class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                        throw (RuntimeException) e;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
                    }
                } finally {
                    // Runs on every exit, so the call and its input stream are released even when
                    // the invocation throws.
                    super.p4_done(call);
                    call.releaseInputStream();
                }
            }
        } catch (Throwable thrown) {
            // Every exception from either path, including NoSuchObjectException, leaves the method
            // through rethrow$.
            throw rethrow$(thrown);
        }
    }

    /**
     * Same two-path structure as containsPolicy, with one argument and an object result.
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
                        // On the local path the returned Collection is itself passed through
                        // p4_replicate and then narrowed before the caller gets it.
                        Collection result = (Collection) super.broker.narrow(super.p4_replicate(service.findAllPolicyIDs((SessionToken) super.broker.narrow(super.p4_replicateWithStreams(input, output, token), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken))), class$java$util$Collection == null ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : class$java$util$Collection);
                        return result;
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
                    try {
                        ReplicateOutputStream output = super.p4_getReplicateOutput();
                        ReplicateInputStream input = super.p4_getReplicateInput(output);
                        Object[] args = new Object[]{super.p4_replicateWithStreams(input, output, token)};
                        Class[] types = new Class[]{(Class) super.p4_replicateWithStreams(input, output, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)};
                        // The reflective result is replicated and narrowed exactly like the direct
                        // call's result.
                        Collection result = (Collection) super.broker.narrow(super.p4_replicate(super.p4_invokeReflect(remote, "findAllPolicyIDs", args, types)), class$java$util$Collection == null ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : class$java$util$Collection);
                        return result;
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
                    } catch (InvocationTargetException e) {
                        // Same mapping of target exceptions as in containsPolicy.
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
                    Collection result;
                    call = super.p4_newCall(30);
                    ObjectOutput outputStream = call.getOutputStream();
                    outputStream.writeObject(token);
                    super.p4_invoke(call);
                    // The reply is read as an object; a null result passes the cast below
                    // unchanged.
                    Object value = ((ObjectInput) call.getResultStream()).readObject();
                    try {
                        // A plain cast is tried first; broker.narrow runs only when the reply
                        // object is not directly a Collection.
                        result = (Collection) value;
                    } catch (ClassCastException e) {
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
            throw rethrow$(thrown);
        }
    }
}
