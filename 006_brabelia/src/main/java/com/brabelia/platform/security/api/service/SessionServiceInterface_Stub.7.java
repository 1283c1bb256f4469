package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Client-side stub for SessionServiceInterface over the P4 broker. Each method has two paths: when
 * the remote object lives in this VM, the stub calls its delegate directly. Otherwise it marshals
 * the arguments into a P4 Call and reads back the result or the exception.
 */
public class SessionServiceInterface_Stub extends StubImpl implements SessionServiceInterface {

    /**
     * Class objects are cached lazily. Each field stays null until first needed, is then filled by
     * class$ from the fully qualified name, and is reused afterwards. The fields are not
     * synchronized, so concurrent first use may resolve a name more than once.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$java$util$Collection;
    static Class class$com$brabelia$platform$security$api$Credentials;
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionInfo;
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;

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

}
