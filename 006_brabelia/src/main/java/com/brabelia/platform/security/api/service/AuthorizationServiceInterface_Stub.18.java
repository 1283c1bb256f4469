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
 * Client stub for AuthorizationServiceInterface. Each method either calls a delegate in this VM
 * (isLocal) or sends a numbered call through the broker. Operation numbers 43 and 44 and the
 * argument order tie each method to its call.
 */
public class AuthorizationServiceInterface_Stub
    extends StubImpl implements AuthorizationServiceInterface {

    /**
     * Class objects cached in static fields. Each is filled on first use by the "field == null ?
     * field = class$(name) : field" pattern repeated below.
     */
    static Class class$java$lang$RuntimeException;

    static Class class$java$lang$String;

    static Class class$java$util$Collection;

    static Class class$com$brabelia$platform$security$api$SessionToken;

    static Class class$com$brabelia$platform$security$api$AuthorizationRealm;

    /**
     * Returns the policy IDs for a partial realm. The local path takes effect when isLocal is set;
     * otherwise the call goes out as call 43 with sessionToken and then partialRealm.
     */
    public Collection getPolicyIDsInPartialRealm(SessionToken sessionToken, AuthorizationRealm partialRealm)
        throws AuthorizationMgmtException,
        AuthorizationException,
        ServiceException,
        RemoteException {// 43
        try {
        if (isLocal) {
            if (p4remote == null) {
                // A local stub whose p4remote is null has no target, so the call fails with an
                // empty-message NoSuchObjectException.
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                AuthorizationServiceInterface authorizationServiceInterface = (AuthorizationServiceInterface) remote;
                // One output/input stream pair is shared by every argument of this call. Each
                // argument then goes through p4_replicateWithStreams and broker.narrow before it
                // reaches the delegate.
                ReplicateOutputStream myReplicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream myReplicateInputStream = p4_getReplicateInput(myReplicateOutputStream);
                return (Collection) (Collection) broker.narrow(p4_replicate(authorizationServiceInterface.getPolicyIDsInPartialRealm((SessionToken) broker.narrow(p4_replicateWithStreams(myReplicateInputStream, myReplicateOutputStream, sessionToken), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(myReplicateInputStream, myReplicateOutputStream, partialRealm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm))), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
            } catch (ClassCastException classcastexception2) {
                // the delegate is not visible through this class loader, so call it reflectively
                ReplicateOutputStream myReplicateOutputStream1 = p4_getReplicateOutput();
                ReplicateInputStream myReplicateInputStream1 = p4_getReplicateInput(myReplicateOutputStream1);
                // Array slots follow parameter order. args[i] must pair with types[i], or
                // p4_invokeReflect looks up a different overload.
                Object args[] = new Object[2];
                Class types[] = new Class[2];
                args[0] = p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, sessionToken);
                args[1] = p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, partialRealm);
                types[0] = (Class) p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
                types[1] = (Class) p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm);
                try {
                    return (Collection) (Collection) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicyIDsInPartialRealm", args, types)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    // Lookup and access failures of the reflective call are wrapped as
                    // P4RuntimeException with keys "p4_0022" and "p4_0024".
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException ilegalaccessexception) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ilegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    // The delegate's own exception is unwrapped and passed through p4_replicate.
                    // It is rethrown as whichever declared type it matches first, in the order of
                    // the throws clause. Anything else is wrapped under "p4_0026".
                    Throwable replicatedExc1 = (Throwable) p4_replicate(invocationtargetexception.getTargetException());
                    if(replicatedExc1 instanceof AuthorizationMgmtException)
                        throw (AuthorizationMgmtException) replicatedExc1;
                    else
                        if(replicatedExc1 instanceof AuthorizationException)
                            throw (AuthorizationException) replicatedExc1;
                        else
                            if(replicatedExc1 instanceof ServiceException)
                                throw (ServiceException) replicatedExc1;
                            else
                                if(replicatedExc1 instanceof RemoteException)
                                    throw (RemoteException) replicatedExc1;
                                else
                                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", replicatedExc1);
                }
            } catch (RuntimeException runtimeexception2) {
                // This catch comes before the checked ones. Runtime exceptions are logged and
                // rethrown unchanged, while the checked exceptions below are also passed through
                // p4_replicate before being thrown.
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(runtimeexception2, P4ObjectBroker.debug);
                throw runtimeexception2;
            } catch (AuthorizationMgmtException authorizationMgmtException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(authorizationMgmtException1, P4ObjectBroker.debug);
                throw (AuthorizationMgmtException) p4_replicate(authorizationMgmtException1);
            } catch (AuthorizationException authorizationException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(authorizationException1, P4ObjectBroker.debug);
                throw (AuthorizationException) p4_replicate(authorizationException1);
            } catch (ServiceException serviceException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(serviceException1, P4ObjectBroker.debug);
                throw (ServiceException) p4_replicate(serviceException1);
            } catch (RemoteException remoteException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicyIDsInPartialRealm>", P4ObjectBroker.debug);
                broker.log(remoteException1, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException1);
            }
        } else {
            // myCall starts as null so the finally block can reach it. p4_newCall may not have run
            // when an exception arrives.
            Call myCall = null;
            try {
                // 43 identifies this method on the wire. The two writeObject calls below must stay
                // in declaration order, because that order is what is sent under this number.
                myCall = p4_newCall(43);
                ObjectOutput myObjectOutput = myCall.getOutputStream();
                myObjectOutput.writeObject(sessionToken);
                myObjectOutput.writeObject(partialRealm);
                p4_invoke(myCall);
                // The result comes back as a single object from the result stream. readObject may
                // throw IOException or ClassNotFoundException, which end up in the generic
                // Exception catch.
                Object myResultStream = ((ObjectInput) myCall.getResultStream()).readObject();
                try {
                    // A plain cast is tried first. Only when it fails is broker.narrow used to
                    // produce a Collection from the returned object.
                    Collection collection1 = (Collection) myResultStream;
                    Collection collection2 = collection1;
                    return collection2;
                } catch (ClassCastException classcastexception) {
                    return (Collection) broker.narrow(myResultStream, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                }
            } catch (AuthorizationMgmtException authorizationMgmtException) {
                // Declared exceptions from the remote side are rethrown as-is. They must be caught
                // before the generic Exception handler, which would otherwise wrap them.
                throw authorizationMgmtException;
            } catch (AuthorizationException authorizationException) {
                throw authorizationException;
            } catch (ServiceException serviceException) {
                throw serviceException;
            } catch (RemoteException remoteException) {
                throw remoteException;
            } catch (Exception exception) {
                // Unchecked exceptions keep their type. Any other checked exception, such as one
                // from serialization, is wrapped as P4RuntimeException under "p4_0011" so it fits
                // the throws clause.
                if((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass()))
                    throw (RuntimeException) exception;
                else
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            } finally {
                // Runs on success and on every exception. This ends the call and releases its
                // result stream.
                p4_done(myCall);
                myCall.releaseInputStream();
            }
        }
        } catch (Throwable throwable) {throw rethrow$(throwable);}
    }

    /**
     * Returns the policy IDs for one resource within a realm. It works like
     * getPolicyIDsInPartialRealm, but with a third String argument and call number 44.
     */
    public Collection getPolicIDsForResourceInRealm(SessionToken sessionToken, AuthorizationRealm authZRealm, String resourceName)
        throws AuthorizationMgmtException,
        AuthorizationException,
        ServiceException,
        RemoteException {// 44
        try {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                AuthorizationServiceInterface authorizationServiceInterface = (AuthorizationServiceInterface) remote;
                ReplicateOutputStream myReplicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream myReplicateInputStream = p4_getReplicateInput(myReplicateOutputStream);
                // resourceName is handed to the delegate directly. Only the token and the realm go
                // through p4_replicateWithStreams and broker.narrow.
                return (Collection) (Collection) broker.narrow(p4_replicate(authorizationServiceInterface.getPolicIDsForResourceInRealm((SessionToken) broker.narrow(p4_replicateWithStreams(myReplicateInputStream, myReplicateOutputStream, sessionToken), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(myReplicateInputStream, myReplicateOutputStream, authZRealm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm), resourceName)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
            } catch (ClassCastException classcastexception2) {
                // the delegate is not visible through this class loader, so call it reflectively
                ReplicateOutputStream myReplicateOutputStream1 = p4_getReplicateOutput();
                ReplicateInputStream myReplicateInputStream1 = p4_getReplicateInput(myReplicateOutputStream1);
                Object args[] = new Object[3];
                Class types[] = new Class[3];
                args[0] = p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, sessionToken);
                args[1] = p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, authZRealm);
                // The String argument is stored without p4_replicateWithStreams, unlike args[0]
                // and args[1].
                args[2] = resourceName;
                types[0] = (Class) p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
                types[1] = (Class) p4_replicateWithStreams(myReplicateInputStream1, myReplicateOutputStream1, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm);
                // The String parameter type is used directly, while the other two types go through
                // the shared streams. The three entries must still match the delegate's signature.
                types[2] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
                try {
                    return (Collection) (Collection) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicIDsForResourceInRealm", args, types)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException ilegalaccessexception) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ilegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    // The exception mapping is the same as in getPolicyIDsInPartialRealm. The
                    // first declared type in throws-clause order wins, and any other exception is
                    // wrapped under "p4_0026".
                    Throwable replicatedExc1 = (Throwable) p4_replicate(invocationtargetexception.getTargetException());
                    if(replicatedExc1 instanceof AuthorizationMgmtException)
                        throw (AuthorizationMgmtException) replicatedExc1;
                    else
                        if(replicatedExc1 instanceof AuthorizationException)
                            throw (AuthorizationException) replicatedExc1;
                        else
                            if(replicatedExc1 instanceof ServiceException)
                                throw (ServiceException) replicatedExc1;
                            else
                                if(replicatedExc1 instanceof RemoteException)
                                    throw (RemoteException) replicatedExc1;
                                else
                                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", replicatedExc1);
                }
            } catch (RuntimeException runtimeexception2) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(runtimeexception2, P4ObjectBroker.debug);
                throw runtimeexception2;
            } catch (AuthorizationMgmtException authorizationMgmtException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(authorizationMgmtException1, P4ObjectBroker.debug);
                throw (AuthorizationMgmtException) p4_replicate(authorizationMgmtException1);
            } catch (AuthorizationException authorizationException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(authorizationException1, P4ObjectBroker.debug);
                throw (AuthorizationException) p4_replicate(authorizationException1);
            } catch (ServiceException serviceException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(serviceException1, P4ObjectBroker.debug);
                throw (ServiceException) p4_replicate(serviceException1);
            } catch (RemoteException remoteException1) {
                broker.log("P4 Call exception: Exception in execute <getPolicIDsForResourceInRealm>", P4ObjectBroker.debug);
                broker.log(remoteException1, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException1);
            }
        } else {
            Call myCall = null;
            try {
                // 44 identifies this method on the wire. The token, realm and resourceName must be
                // written in this order.
                myCall = p4_newCall(44);
                ObjectOutput myObjectOutput = myCall.getOutputStream();
                myObjectOutput.writeObject(sessionToken);
                myObjectOutput.writeObject(authZRealm);
                myObjectOutput.writeObject(resourceName);
                p4_invoke(myCall);
                Object myResultStream = ((ObjectInput) myCall.getResultStream()).readObject();
                try {
                    Collection collection3 = (Collection) myResultStream;
                    Collection collection4 = collection3;
                    return collection4;
                } catch (ClassCastException classcastexception1) {
                    return (Collection) broker.narrow(myResultStream, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
                }
            } catch (AuthorizationMgmtException authorizationMgmtException) {
                throw authorizationMgmtException;
            } catch (AuthorizationException authorizationException) {
                throw authorizationException;
            } catch (ServiceException serviceException) {
                throw serviceException;
            } catch (RemoteException remoteException) {
                throw remoteException;
            } catch (Exception exception1) {
                if((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exception1.getClass()))
                    throw (RuntimeException) exception1;
                else
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception1);
            } finally {
                // Ends the call and frees its result stream on every exit path, as in the method
                // above.
                p4_done(myCall);
                myCall.releaseInputStream();
            }
        }
        } catch (Throwable throwable) {throw rethrow$(throwable);}
    }

}
