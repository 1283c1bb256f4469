package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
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
 * Client stub for AuthorizationServiceInterface. Each method either calls the delegate held in
 * this process when isLocal is set, or writes its arguments to a P4 Call and reads back the
 * result. Both methods follow the same pattern, so a change to one usually belongs in the other.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {
    
    /**
     * Each of these Class fields stays null until first use. It is then filled through class$ and
     * reused on later calls.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$util$Collection;
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$com$brabelia$platform$security$api$AuthorizationRealm;

    /**
     * Returns the policy IDs in the given realm for the given session token. The listed checked
     * exceptions reach the caller with their own types; other failures surface as runtime
     * exceptions.
     */
    public Collection getPolicyIDsInRealm(SessionToken token, AuthorizationRealm realm) throws AuthorizationMgmtException, com.brabelia.api.exception.security.AuthorizationException, ServiceException, RemoteException {
        // Any throwable escaping below is passed on unchanged
        try {
            if (isLocal) {
                // A local stub with no remote object has nothing to call, so it fails with
                // NoSuchObjectException before any argument is touched.
                if (p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                Remote delegate = p4remote.delegate();
                try {
                    // The cast fails when the delegate does not implement this interface as loaded
                    // here. The catch below then calls the method by name through reflection.
                    AuthorizationServiceInterface localStub =
                            (AuthorizationServiceInterface) delegate;
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);
                    // Token and realm go through the same stream pair, token first, before the
                    // delegate is called. The result is replicated and narrowed to Collection
                    // before it is returned.
                    return (Collection) broker.narrow(p4_replicate(localStub.getPolicyIDsInRealm((SessionToken) broker.narrow(p4_replicateWithStreams(in, out, token), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(in, out, realm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm))), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (ClassCastException castException) {
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);
                    // The arguments and their parameter types are replicated in the same order as
                    // the method signature, so the reflective lookup matches
                    // getPolicyIDsInRealm(SessionToken, AuthorizationRealm).
                    Object[] args = new Object[] {p4_replicateWithStreams(in, out, token), p4_replicateWithStreams(in, out, realm)};
                    Class[] parameterTypes = new Class[] {(Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm)};
                    try {
                        return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getPolicyIDsInRealm", args, parameterTypes)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException e) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e);
                    } catch (InvocationTargetException e) {
                        // The delegate's own exception is unwrapped from InvocationTargetException
                        // and replicated. If it is a declared type, it is rethrown as that type;
                        // anything else is wrapped under key "p4_0026".
                        Throwable targetException = (Throwable) p4_replicate(e.getTargetException());
                        if (targetException instanceof AuthorizationMgmtException) throw (AuthorizationMgmtException) targetException;
                        if (targetException instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException) targetException;
                        if (targetException instanceof ServiceException) throw (ServiceException) targetException;
                        if (targetException instanceof RemoteException) throw (RemoteException) targetException;
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                } catch (RuntimeException runtimeException) {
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
            // Remote path, reached only when isLocal is false.
            Call call = null;
            try {
                // Each remote method passes its own value here: 41 for this method and 42 for
                // getPoliciesInRealm. Two methods must not share a value.
                call = p4_newCall(41);
                ObjectOutput out = call.getOutputStream();
                // Arguments are written in signature order, token then realm. The receiving side
                // reads them in that order.
                out.writeObject(token);
                out.writeObject(realm);
                p4_invoke(call);
                // A null result passes the cast below and is returned as null.
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                Collection collection;
                try {
                    // A plain cast is tried first. broker.narrow is used only when the result is
                    // not directly a Collection.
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
                // This is the same test as instanceof RuntimeException. Unchecked exceptions pass
                // through; any other checked exception, such as a failure while reading the
                // result, is wrapped under key "p4_0011".
                if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) {
                    throw (RuntimeException) exception;
                } else {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
                }
            } finally {
                // Runs on every exit from the remote path, including the early returns and throws
                // above.
                p4_done(call);
                call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the policies in the given realm for the given session token. It works like
     * getPolicyIDsInRealm and differs only in the method name and the value passed to p4_newCall.
     */
    public Collection getPoliciesInRealm(SessionToken token, AuthorizationRealm realm) throws AuthorizationMgmtException, com.brabelia.api.exception.security.AuthorizationException, ServiceException, RemoteException {
        // Any throwable escaping below is passed on unchanged
        try {
            if (isLocal) {
                // A local stub with no remote object fails with NoSuchObjectException before any
                // argument is touched.
                if (p4remote == null) {
                    throw new NoSuchObjectException("");
                }
                Remote delegate = p4remote.delegate();
                try {
                    // If this cast fails, the catch below calls getPoliciesInRealm by name through
                    // reflection instead.
                    AuthorizationServiceInterface localStub =
                            (AuthorizationServiceInterface) delegate;
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);
                    return (Collection) broker.narrow(p4_replicate(localStub.getPoliciesInRealm((SessionToken) broker.narrow(p4_replicateWithStreams(in, out, token), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(in, out, realm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm))), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (ClassCastException castException) {
                    ReplicateOutputStream out = p4_getReplicateOutput();
                    ReplicateInputStream in = p4_getReplicateInput(out);
                    // Replicated in signature order, so the reflective lookup matches
                    // getPoliciesInRealm(SessionToken, AuthorizationRealm).
                    Object[] args = new Object[] {p4_replicateWithStreams(in, out, token), p4_replicateWithStreams(in, out, realm)};
                    Class[] parameterTypes = new Class[] {(Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm)};
                    try {
                        return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getPoliciesInRealm", args, parameterTypes)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException e) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", e);
                    } catch (InvocationTargetException e) {
                        // Declared exception types from the delegate keep their type. Anything
                        // else is wrapped under key "p4_0026".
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
                // This value differs from the 41 used by getPolicyIDsInRealm.
                call = p4_newCall(42);
                ObjectOutput out = call.getOutputStream();
                // Written token then realm, matching the order in which the receiving side reads
                // them.
                out.writeObject(token);
                out.writeObject(realm);
                p4_invoke(call);
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                Collection collection;
                try {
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
                // Unchecked exceptions pass through unchanged. Other checked exceptions are
                // wrapped under key "p4_0011".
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

}
