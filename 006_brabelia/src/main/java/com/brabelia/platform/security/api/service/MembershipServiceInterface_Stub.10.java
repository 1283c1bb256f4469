package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.DuplicateBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.MembershipException;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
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
import java.util.List;
import java.util.Set;

/**
 * Client stub for MembershipServiceInterface. When isLocal is set it calls the in-VM delegate
 * directly; otherwise it sends the call as a P4 request.
 */
public class MembershipServiceInterface_Stub extends StubImpl implements MembershipServiceInterface {

    /**
     * Class objects are looked up by name on first use and cached. Two threads resolving at once
     * only repeat the lookup and store the same Class.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$util$Set;
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$java$util$List;


    /** return Set */
    public Set executeTransaction(SessionToken token, List list) throws DuplicateBrabeLiaPrincipalException, InvalidBrabeLiaPrincipalException, MembershipException, AuthorizationException, BrabeLiaSecurityException, ServiceException, RemoteException {
        if (isLocal) {
            // A local stub with no delegate reports the target object as gone, as a remote call
            // would.
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote serv = (Remote)(p4remote.delegate());
            try {
                // If the delegate cannot be cast to this interface, the ClassCastException handler
                // below invokes executeTransaction reflectively instead.
                MembershipServiceInterface srv = (MembershipServiceInterface) serv;
                ReplicateOutputStream rpos = p4_getReplicateOutput();
                ReplicateInputStream ripts = p4_getReplicateInput(rpos);
                // Token and list are replicated through one shared stream pair, in the order the
                // interface declares them, before the delegate is called.
                Object replicateRetval = p4_replicate(srv.executeTransaction((SessionToken) broker.narrow(p4_replicateWithStreams(ripts, rpos, token), (class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)), (List) broker.narrow(p4_replicateWithStreams(ripts, rpos, list), (class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List))));
                return (Set)broker.narrow(replicateRetval, (class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
            } catch (ClassCastException e) {
                ReplicateOutputStream rpos = p4_getReplicateOutput();
                ReplicateInputStream ripts = p4_getReplicateInput(rpos);
                Object replicateArgs[] = { p4_replicateWithStreams(ripts, rpos, token), p4_replicateWithStreams(ripts, rpos, list)  };
                // Parameter types go through the same stream pair as the arguments. The reflective
                // lookup matches executeTransaction(SessionToken, List) by these types.
                Class replicateArgsTypes[] = {  (Class) p4_replicateWithStreams(ripts, rpos, (class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)), (Class) p4_replicateWithStreams(ripts, rpos, (class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List))  };
                try {
                    Object replicateRetval = p4_replicate(p4_invokeReflect(serv, "executeTransaction", replicateArgs, replicateArgsTypes));
                    return (Set)broker.narrow(replicateRetval, (class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                } catch (NoSuchMethodException ne) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException (1, "p4_0022", ne);
                } catch(IllegalAccessException ne) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException (1, "p4_0024", ne);
                } catch (InvocationTargetException e1) {
                    // The exception thrown by the target is unwrapped and rethrown as the first
                    // declared type it matches. Anything else becomes a P4RuntimeException with
                    // code p4_0026.
                    Throwable nextT = (Throwable) p4_replicate(e1.getTargetException());
                    if (nextT instanceof DuplicateBrabeLiaPrincipalException) {
                        throw (DuplicateBrabeLiaPrincipalException)nextT;
                    }
                    if (nextT instanceof InvalidBrabeLiaPrincipalException) {
                        throw (InvalidBrabeLiaPrincipalException)nextT;
                    }
                    if (nextT instanceof MembershipException) {
                        throw (MembershipException)nextT;
                    }
                    if (nextT instanceof AuthorizationException) {
                        throw (AuthorizationException)nextT;
                    }
                    if (nextT instanceof BrabeLiaSecurityException) {
                        throw (BrabeLiaSecurityException)nextT;
                    }
                    if (nextT instanceof ServiceException) {
                        throw (ServiceException)nextT;
                    }
                    if (nextT instanceof RemoteException) {
                        throw (RemoteException)nextT;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException (1, "p4_0026", nextT);
                }

            } catch (RuntimeException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw p4_exception; 
            } catch (DuplicateBrabeLiaPrincipalException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (DuplicateBrabeLiaPrincipalException)p4_replicate(p4_exception);
            } catch (InvalidBrabeLiaPrincipalException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (InvalidBrabeLiaPrincipalException)p4_replicate(p4_exception);
            } catch (MembershipException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (MembershipException)p4_replicate(p4_exception);
            } catch (AuthorizationException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (AuthorizationException)p4_replicate(p4_exception);
            } catch (BrabeLiaSecurityException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (BrabeLiaSecurityException)p4_replicate(p4_exception);
            } catch (ServiceException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (ServiceException)p4_replicate(p4_exception);
            } catch (RemoteException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(p4_exception);
            }
        } else {
            Call call = null;
            try {
                call = p4_newCall(32);
                ObjectOutput _out = call.getOutputStream();
                // Arguments are written in declaration order. The receiving side must read them
                // back in that order.
                _out.writeObject(token);
                _out.writeObject(list);

                p4_invoke(call);

                ObjectInput _in = (ObjectInput) call.getResultStream();
                Object _result = _in.readObject();
                Set _res = null;
                // A plain cast is tried first. broker.narrow is used only when the result is not
                // directly a Set.
                try {
                    _res = (Set)_result;
                } catch (ClassCastException p4Cast) {
                    _res = (Set)broker.narrow(_result, (class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                }
                return _res;
            } catch (DuplicateBrabeLiaPrincipalException p4_exception) {
                throw p4_exception;
            } catch (InvalidBrabeLiaPrincipalException p4_exception) {
                throw p4_exception;
            } catch (MembershipException p4_exception) {
                throw p4_exception;
            } catch (AuthorizationException p4_exception) {
                throw p4_exception;
            } catch (BrabeLiaSecurityException p4_exception) {
                throw p4_exception;
            } catch (ServiceException p4_exception) {
                throw p4_exception;
            } catch (RemoteException p4_exception) {
                throw p4_exception;
            } catch (Exception p4_exception) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exception.getClass())) {
                    throw (RuntimeException)p4_exception;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException (1, "p4_0011", p4_exception);
            } finally {
                // The call and its result stream are released on every exit, including when an
                // exception was thrown.
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * A missing class becomes NoClassDefFoundError. Because that is an Error, none of the
     * Exception handlers in executeTransaction catch it.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
