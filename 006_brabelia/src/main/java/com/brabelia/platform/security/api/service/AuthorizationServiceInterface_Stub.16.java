package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.BrabeLiaPrincipalName;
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
 * P4 client stub for {@link AuthorizationServiceInterface}.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {

    /**
     * Class objects for the types this stub narrows or checks against. Each is resolved by name
     * through class$ on first use and kept for later calls.
     */
    static Class class$java$lang$RuntimeException;

    static Class class$java$util$Collection;

    static Class class$com$brabelia$platform$security$api$SessionToken;

    static Class class$com$brabelia$platform$security$api$AuthorizationRealm;

    static Class class$com$brabelia$platform$security$api$BrabeLiaPrincipalName;

    /**
     * Calls removePrincipalFromAllPolicies on the target service. When the stub is local, it calls
     * the in-process delegate. Otherwise it sends a numbered P4 call and reads a boolean reply.
     */
    public boolean removePrincipalFromAllPolicies(final SessionToken sessionToken, final BrabeLiaPrincipalName principal) throws AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        try {
            // Local path. Each argument goes through p4_replicateWithStreams and is narrowed back
            // to its parameter type before the delegate sees it.
            if (super.isLocal) {
                Remote remote;

                if (super.p4remote == null) {
                    // A local stub without a p4remote has no delegate to call. This exception goes
                    // straight to the outer catch.
                    throw new NoSuchObjectException("");
                }
                remote = super.p4remote.delegate();
                try {
                    AuthorizationServiceInterface otherSideRef = (AuthorizationServiceInterface) remote;
                    ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                    // The input stream is built from the output stream. The arguments of one call
                    // share this pair.
                    ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);

                    // A boolean result needs no replication, unlike the Collection returned by
                    // getPolicyIDsWithPermissionsInRealm.
                    return otherSideRef.removePrincipalFromAllPolicies((SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionToken), ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$SessionToken)), (BrabeLiaPrincipalName) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, principal), ((class$com$brabelia$platform$security$api$BrabeLiaPrincipalName == null) ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalName = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipalName")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaPrincipalName)));
                } catch (ClassCastException classcastexception) {
                    ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                    ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                    Object aobj[] = {p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionToken), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, principal)};
                    Class aclass[] = {(Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$SessionToken)), (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, ((class$com$brabelia$platform$security$api$BrabeLiaPrincipalName == null) ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalName = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.BrabeLiaPrincipalName")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$BrabeLiaPrincipalName))};

                    try {
                        return ((Boolean) p4_invokeReflect(remote, "removePrincipalFromAllPolicies", aobj, aclass)).booleanValue();
                    } catch (NoSuchMethodException nosuchmethodexception) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                    } catch (IllegalAccessException illegalaccessexception) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                    } catch (InvocationTargetException invocationtargetexception) {
                        // The target exception is replicated first, so the type checks below run
                        // on the replica. They go in the throws clause order. Anything undeclared
                        // is wrapped as a P4RuntimeException.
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
                Call call = null;

                try {
                    // Opens a remote call selected by number 39, which must stay unique among this
                    // stub's operations. Arguments are written below in parameter order,
                    // sessionToken first.
                    call = super.p4_newCall(39);
                    ObjectOutput objectoutput = call.getOutputStream();

                    objectoutput.writeObject(sessionToken);
                    objectoutput.writeObject(principal);
                    super.p4_invoke(call);
                    // The reply holds a bare boolean, so the result stream is read as DataInput
                    // rather than ObjectInput.
                    DataInput datainput = (DataInput) call.getResultStream();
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
                    // Only runtime exceptions pass through unchanged. Any other checked exception
                    // is outside the throws clause and is wrapped as a P4RuntimeException. The
                    // four declared types are caught above and must stay ahead of this catch.
                    if ((((AuthorizationServiceInterface_Stub.class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = AuthorizationServiceInterface_Stub.class$("java.lang.RuntimeException")) : AuthorizationServiceInterface_Stub.class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) == false) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
                    throw (RuntimeException) exception;
                } finally {
                    // Runs on every exit, including when writing, invoking or reading throws. The
                    // call is finished before its input stream is released.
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
     * Returns the Collection reported by the target service for the given session and realm. It
     * uses the same local and remote paths as removePrincipalFromAllPolicies.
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

                    // Unlike the boolean case, the returned Collection is itself passed through
                    // p4_replicate. It is then narrowed to Collection before returning.
                    return (Collection) super.broker.narrow(p4_replicate(otherSideRef.getPolicyIDsWithPermissionsInRealm((SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionToken), ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$SessionToken)), (AuthorizationRealm) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, realm), ((class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.AuthorizationRealm")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$AuthorizationRealm)))), ((class$java$util$Collection == null) ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : AuthorizationServiceInterface_Stub.class$java$util$Collection));
                } catch (ClassCastException classcastexception) {
                    ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                    ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                    Object aobj[] = {p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionToken), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, realm)};
                    Class aclass[] = {(Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.SessionToken")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$SessionToken)), (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, ((class$com$brabelia$platform$security$api$AuthorizationRealm == null) ? (class$com$brabelia$platform$security$api$AuthorizationRealm = AuthorizationServiceInterface_Stub.class$("com.brabelia.platform.security.api.AuthorizationRealm")) : AuthorizationServiceInterface_Stub.class$com$brabelia$platform$security$api$AuthorizationRealm))};

                    try {
                        // The reflective result goes through the same replicate-and-narrow step as
                        // the direct call's result.
                        return (Collection) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicyIDsWithPermissionsInRealm", aobj, aclass)), ((class$java$util$Collection == null) ? (class$java$util$Collection = AuthorizationServiceInterface_Stub.class$("java.util.Collection")) : AuthorizationServiceInterface_Stub.class$java$util$Collection));
                    } catch (NoSuchMethodException nosuchmethodexception) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                    } catch (IllegalAccessException illegalaccessexception) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                    } catch (InvocationTargetException invocationtargetexception) {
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
                    // Same remote protocol as removePrincipalFromAllPolicies, but under call
                    // number 40. The argument after the session token is the realm.
                    call = super.p4_newCall(40);
                    ObjectOutput objectoutput = call.getOutputStream();

                    objectoutput.writeObject(sessionToken);
                    objectoutput.writeObject(realm);
                    super.p4_invoke(call);
                    ObjectInput objectinput = (ObjectInput) call.getResultStream();
                    Object object = objectinput.readObject();
                    java.util.Collection collection;

                    // A plain cast is tried first, and narrow is used only when it fails. A null
                    // reply casts without error and is returned as null.
                    try {
                        collection = (java.util.Collection) object;
                    } catch (ClassCastException classcastexception) {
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
                    // Same rule as the remote branch of removePrincipalFromAllPolicies: undeclared
                    // checked exceptions are wrapped and runtime exceptions are rethrown.
                    if ((((AuthorizationServiceInterface_Stub.class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = AuthorizationServiceInterface_Stub.class$("java.lang.RuntimeException")) : AuthorizationServiceInterface_Stub.class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) == false) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
                    throw (RuntimeException) exception;
                } finally {
                    // Same cleanup order as removePrincipalFromAllPolicies: p4_done first, then
                    // the stream release.
                    p4_done(call);
                    call.releaseInputStream();
                }
            }
        } catch (Throwable undeclared) {
            // passes any throwable on unchanged, checked or not
            throw rethrow$(undeclared);
        }
    }
}
