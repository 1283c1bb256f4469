package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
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

// P4 RMI stub for the authorization service: forwards calls to the server, or to the
// local delegate when the remote object lives in this VM, and rethrows its failures.
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {
    /**
     * Class objects resolved by name on first use and cached in these fields; every use site
     * repeats the null check, so an unset field is loaded at most once per use rather than at
     * class init.
     */
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$java$util$Collection;
    static Class class$java$lang$RuntimeException;

    /**
     * Declared checked exceptions reach the caller with their own type on both paths; other
     * failures become P4RuntimeException.
     */
    public Collection findPolicyIDs(SessionToken sessionID, Collection emptyPolicies) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        // When the remote object is in this VM, the delegate is called directly instead of opening
        // a P4 call.
        if (this.isLocal) {
            if (this.p4remote != null) {
                // The delegate is fetched once and reused by the reflective fallback below.
                Remote remote1 = this.p4remote.delegate();
                try {
                    AuthorizationServiceInterface _impl = (AuthorizationServiceInterface) remote1;
                    // Both arguments pass through the same replicate stream pair before reaching
                    // the delegate, and the result goes through p4_replicate before it returns.
                    ReplicateOutputStream rstr = p4_getReplicateOutput();
                    ReplicateInputStream _stream = p4_getReplicateInput(rstr);
                    return (Collection) broker.narrow(p4_replicate(_impl.findPolicyIDs((SessionToken) broker.narrow(p4_replicateWithStreams(_stream, rstr, sessionID), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), (Collection) broker.narrow(p4_replicateWithStreams(_stream, rstr, emptyPolicies), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection))), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                } catch (ClassCastException ccexn) {
                    Object args[] = null;
                    Class argTypes[] = null;
                    ReplicateOutputStream rstr = p4_getReplicateOutput();
                    ReplicateInputStream _stream = p4_getReplicateInput(rstr);
                    Object argsLoc[] = new Object[2];
                    Class argTypesLoc[] = new Class[2];
                    argsLoc[0] = p4_replicateWithStreams(_stream, rstr, sessionID);
                    // Parameter types go through the same stream pair as the arguments, keeping
                    // each value and its type together in slots 0 and 1.
                    argTypesLoc[0] = (Class) p4_replicateWithStreams(_stream, rstr, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                    argsLoc[1] = p4_replicateWithStreams(_stream, rstr, emptyPolicies);
                    argTypesLoc[1] = (Class) p4_replicateWithStreams(_stream, rstr, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                    args = argsLoc;
                    argTypes = argTypesLoc;
                    try {
                        return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(remote1, "findPolicyIDs", args, argTypes)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                    } catch (NoSuchMethodException nexn) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nexn);
                    } catch (IllegalAccessException iexn) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iexn);
                    } catch (InvocationTargetException ivex) {
                        // The delegate's own exception is unwrapped and replicated, then rethrown
                        // under the first matching declared type, checked in throws-clause order.
                        // Anything else, including a RuntimeException or Error from the delegate,
                        // is wrapped with code p4_0026.
                        Throwable _he = (Throwable) p4_replicate(ivex.getTargetException());
                        if (_he instanceof InvalidSessionException) {
                            throw (InvalidSessionException) _he;
                        }
                        if (_he instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) _he;
                        }
                        if (_he instanceof AuthorizationException) {
                            throw (AuthorizationException) _he;
                        }
                        if (_he instanceof ServiceException) {
                            throw (ServiceException) _he;
                        }
                        if (_he instanceof RemoteException) {
                            throw (RemoteException) _he;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _he);
                    }
                } catch (RuntimeException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw _ex;
                } catch (InvalidSessionException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (InvalidSessionException) p4_replicate(_ex);
                } catch (AuthorizationMgmtException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (AuthorizationMgmtException) p4_replicate(_ex);
                } catch (AuthorizationException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (AuthorizationException) p4_replicate(_ex);
                } catch (ServiceException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(_ex);
                } catch (RemoteException _ex) {
                    broker.log("P4 Call exception: Exception in execute <findPolicyIDs>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(_ex);
                }
            } else {
                // Local, but with no remote object to delegate to: fails with an empty message.
                throw new NoSuchObjectException("");
            }
        } else {
            Call _call = null;
            Collection _objresult = null;
            try {
                // Opens the wire call with this method's number; getPolicies uses 32.
                _call = p4_newCall(31);
                ObjectOutput output = _call.getOutputStream();
                // Arguments are written in parameter order, so the receiving side has to read them
                // in the same order.
                output.writeObject(sessionID);
                output.writeObject(emptyPolicies);
                p4_invoke(_call);
                ObjectInput input = (ObjectInput) _call.getResultStream();
                Object _result = input.readObject();
                try {
                    // A plain cast is tried first; broker.narrow is only used when that cast
                    // fails.
                    _objresult = (Collection) _result;
                } catch (ClassCastException exc) {
                    _objresult = (Collection) broker.narrow(_result, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                }
                return _objresult;
            } catch (InvalidSessionException _ex2) {
                throw _ex2;
            } catch (AuthorizationMgmtException _ex2) {
                throw _ex2;
            } catch (AuthorizationException _ex2) {
                throw _ex2;
            } catch (ServiceException _ex2) {
                throw _ex2;
            } catch (RemoteException _ex2) {
                throw _ex2;
            } catch (Exception _ex2) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex2.getClass())) {
                    throw (RuntimeException) _ex2;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _ex2);
                }
            } finally {
                // Runs on every exit, including thrown ones, so the call is finished and its
                // result stream released.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Same protocol as findPolicyIDs, with templateIDs as the second argument and call number 32.
     */
    public Collection getPolicies(SessionToken sessionID, Collection templateIDs) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
        // Local delegate path; arguments and result are replicated as in findPolicyIDs.
        if (this.isLocal) {
            if (this.p4remote != null) {
                Remote remote1 = this.p4remote.delegate();
                try {
                    AuthorizationServiceInterface _impl = (AuthorizationServiceInterface) remote1;
                    ReplicateOutputStream rstr = p4_getReplicateOutput();
                    ReplicateInputStream _stream = p4_getReplicateInput(rstr);
                    return (Collection) broker.narrow(p4_replicate(_impl.getPolicies((SessionToken) broker.narrow(p4_replicateWithStreams(_stream, rstr, sessionID), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), (Collection) broker.narrow(p4_replicateWithStreams(_stream, rstr, templateIDs), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection))), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                } catch (ClassCastException ccexn) {
                    Object args[] = null;
                    Class argTypes[] = null;
                    ReplicateOutputStream rstr = p4_getReplicateOutput();
                    ReplicateInputStream _stream = p4_getReplicateInput(rstr);
                    Object argsLoc[] = new Object[2];
                    Class argTypesLoc[] = new Class[2];
                    argsLoc[0] = p4_replicateWithStreams(_stream, rstr, sessionID);
                    argTypesLoc[0] = (Class) p4_replicateWithStreams(_stream, rstr, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
                    argsLoc[1] = p4_replicateWithStreams(_stream, rstr, templateIDs);
                    argTypesLoc[1] = (Class) p4_replicateWithStreams(_stream, rstr, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                    args = argsLoc;
                    argTypes = argTypesLoc;
                    try {
                        return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(remote1, "getPolicies", args, argTypes)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                    } catch (NoSuchMethodException nexn) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nexn);
                    } catch (IllegalAccessException iexn) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iexn);
                    } catch (InvocationTargetException ivex) {
                        // Unwrapped target exception: rethrown as the first matching declared
                        // type, otherwise wrapped with code p4_0026.
                        Throwable _he = (Throwable) p4_replicate(ivex.getTargetException());
                        if (_he instanceof InvalidSessionException) {
                            throw (InvalidSessionException) _he;
                        }
                        if (_he instanceof AuthorizationMgmtException) {
                            throw (AuthorizationMgmtException) _he;
                        }
                        if (_he instanceof AuthorizationException) {
                            throw (AuthorizationException) _he;
                        }
                        if (_he instanceof ServiceException) {
                            throw (ServiceException) _he;
                        }
                        if (_he instanceof RemoteException) {
                            throw (RemoteException) _he;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _he);
                    }
                } catch (RuntimeException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw _ex;
                } catch (InvalidSessionException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (InvalidSessionException) p4_replicate(_ex);
                } catch (AuthorizationMgmtException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (AuthorizationMgmtException) p4_replicate(_ex);
                } catch (AuthorizationException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (AuthorizationException) p4_replicate(_ex);
                } catch (ServiceException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (ServiceException) p4_replicate(_ex);
                } catch (RemoteException _ex) {
                    broker.log("P4 Call exception: Exception in execute <getPolicies>", P4ObjectBroker.debug);
                    broker.log(_ex, P4ObjectBroker.debug);
                    throw (RemoteException) p4_replicate(_ex);
                }
            } else {
                // Local, but no remote object to delegate to.
                throw new NoSuchObjectException("");
            }
        } else {
            Call _call = null;
            Collection _objresult = null;
            try {
                // Arguments below are written in parameter order under call number 32.
                _call = p4_newCall(32);
                ObjectOutput output = _call.getOutputStream();
                output.writeObject(sessionID);
                output.writeObject(templateIDs);
                p4_invoke(_call);
                ObjectInput input = (ObjectInput) _call.getResultStream();
                Object _result = input.readObject();
                try {
                    // A direct cast comes first, with broker.narrow as the fallback.
                    _objresult = (Collection) _result;
                } catch (ClassCastException exc) {
                    _objresult = (Collection) broker.narrow(_result, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
                }
                return _objresult;
            } catch (InvalidSessionException _ex2) {
                throw _ex2;
            } catch (AuthorizationMgmtException _ex2) {
                throw _ex2;
            } catch (AuthorizationException _ex2) {
                throw _ex2;
            } catch (ServiceException _ex2) {
                throw _ex2;
            } catch (RemoteException _ex2) {
                throw _ex2;
            } catch (Exception _ex2) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex2.getClass())) {
                    throw (RuntimeException) _ex2;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _ex2);
                }
            } finally {
                // Ends the call and releases the result stream on every exit path.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }
}
