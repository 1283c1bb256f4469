/*
 * Client-side proxy for the runtime-metadata admin interface that forwards
 * setConnectorBindingNames and getConnectorBindingNames either to an object in the same VM or over
 * a P4 remote call. Each method first checks the inherited isLocal flag. When it is set, the
 * method takes the delegate behind p4remote, passes every argument through one replicate
 * output/input stream pair and narrows it to its declared type before calling the delegate, and
 * falls back to a reflective call on a ClassCastException. Otherwise it opens a numbered Call,
 * writes the arguments in parameter order, invokes it, reads any result and finishes the call in a
 * finally block. Declared checked exceptions reach the caller; other checked failures become
 * P4RuntimeException through the broker.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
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
import java.util.Map;

/**
 * Uses isLocal, p4remote and broker inherited from StubImpl and keeps no instance fields of its
 * own, so the streams and the Call object used by each invocation live only in that invocation's
 * locals.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface {

    /**
     * Sends the session, virtual database version and binding-name map to the target and returns
     * nothing. Every path in the local branch either returns or throws, so the Call-based code
     * after it runs only when isLocal is false.
     */
    public void setConnectorBindingNames(BrabeLiaSessionID sessionID,
                                         VirtualDatabaseID versionID,
                                         Map bindingNames) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.metadata.runtime.exception.VirtualDatabaseException, com.brabelia.api.exception.BrabeLiaComponentException, RemoteException {
        // Same-VM call: invoke the delegate directly with replicated arguments
        if (super.isLocal) {
            // Without p4remote there is no delegate to call, so the stub raises
            // NoSuchObjectException, a RemoteException the method already declares. It is thrown
            // before the try below, so none of the debug logging applies to it.
            if (super.p4remote == null) { throw new NoSuchObjectException(""); }
            // The typed cast and the reflective fallback both use this same delegate reference.
            Remote var_delegate = super.p4remote.delegate();
            try {
                // The cast sits inside the try, so a delegate that does not implement this
                // interface ends up in the ClassCastException handler below instead of failing the
                // call.
                final RuntimeMetadataAdminAPIInterface p4var_remote = (RuntimeMetadataAdminAPIInterface)var_delegate;
                ReplicateOutputStream p4os = p4_getReplicateOutput();
                // The input stream is built from the output stream, and this one pair serves all
                // three arguments instead of a new pair per argument.
                ReplicateInputStream p4is = p4_getReplicateInput(p4os);
                // Arguments are evaluated left to right in parameter order: each is replicated,
                // then broker.narrow is asked for the declared parameter type from the cached
                // Class field before the cast, so the delegate gets values typed the way the
                // interface expects.
                p4var_remote.setConnectorBindingNames((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(p4is, p4os, sessionID),
                                                                                                                              (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null)
                                                                                                                                  ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
                                                                                                                                  : class$com$brabelia$platform$security$api$BrabeLiaSessionID),
                                                      (com.brabelia.metadata.runtime.api.VirtualDatabaseID)broker.narrow(p4_replicateWithStreams(p4is, p4os, versionID),
                                                                                                                           (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null)
                                                                                                                               ? (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID"))
                                                                                                                               : class$com$brabelia$metadata$runtime$api$VirtualDatabaseID),
                                                      (java.util.Map)broker.narrow(p4_replicateWithStreams(p4is, p4os,
                                                                                                           bindingNames),
                                                                                   (class$java$util$Map == null)
                                                                                       ? (class$java$util$Map = class$("java.util.Map"))
                                                                                       : class$java$util$Map));
                // Returning here keeps a successful local call from reaching the remote Call code
                // below.
                return;

            } catch (java.lang.ClassCastException p4exc) {
                // Delegate is not visible as the interface: call it through reflection
                ReplicateOutputStream p4os = p4_getReplicateOutput();
                ReplicateInputStream p4is = p4_getReplicateInput(p4os);
                // The reflective route replicates the arguments again with a fresh stream pair and
                // does not narrow them, since reflective invocation takes plain Object values.
                Object p4params[] = { p4_replicateWithStreams(p4is, p4os, sessionID),
                                    p4_replicateWithStreams(p4is, p4os, versionID),
                                    p4_replicateWithStreams(p4is, p4os, bindingNames) };
                // The parameter Class objects also go through the replicate streams, and their
                // positions must match p4params: session type, version type, then Map.
                Class p4paramTypes[] = {(Class)p4_replicateWithStreams(p4is, p4os,
                                                                       (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null)
                                                                           ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
                                                                           : class$com$brabelia$platform$security$api$BrabeLiaSessionID),
                                      (Class)p4_replicateWithStreams(p4is, p4os,
                                                                     (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null)
                                                                         ? (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID"))
                                                                         : class$com$brabelia$metadata$runtime$api$VirtualDatabaseID),
                                      (Class)p4_replicateWithStreams(p4is, p4os,
                                                                     (class$java$util$Map == null)
                                                                         ? (class$java$util$Map = class$("java.util.Map"))
                                                                         : class$java$util$Map) };
                try {
                    // Lookup is by the literal method name plus these parameter types. A
                    // NoSuchMethodException or IllegalAccessException from it is wrapped by the
                    // broker with code p4_0022 or p4_0024 and thrown as P4RuntimeException.
                    p4_invokeReflect(var_delegate,
                                     "setConnectorBindingNames",
                                     p4params,
                                     p4paramTypes);
                    return;

                } catch (NoSuchMethodException p4synexp) {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                 "p4_0022",
                                                                                 p4synexp);

                } catch (IllegalAccessException p4synexp) {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                 "p4_0024",
                                                                                 p4synexp);

                } catch (InvocationTargetException p4genexp) {
                    // The target's own exception is unwrapped from InvocationTargetException and
                    // passed through p4_replicate before its type is tested, so what is thrown is
                    // the value p4_replicate returns.
                    Throwable p4invexp = (Throwable)p4_replicate(p4genexp.getTargetException());
                    // The declared exception types are tested in the order of the throws clause,
                    // ending with RemoteException. A match is rethrown under its own type, so
                    // callers can catch it exactly as if the delegate had been called directly.
                    if (p4invexp instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)p4invexp;
                    if (p4invexp instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException)p4invexp;
                    if (p4invexp instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException) throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException)p4invexp;
                    if (p4invexp instanceof com.brabelia.api.exception.BrabeLiaComponentException) throw (com.brabelia.api.exception.BrabeLiaComponentException)p4invexp;
                    if (p4invexp instanceof RemoteException) throw (RemoteException)p4invexp;
                    // Any target exception that matches none of the declared types is wrapped with
                    // code p4_0026 and reaches the caller as P4RuntimeException.
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                 "p4_0026",
                                                                                 p4invexp);
                }

            } catch (java.lang.RuntimeException p4ex) {
                // These handlers cover only the typed direct call. An exception thrown inside the
                // ClassCastException handler, such as a wrapped reflective failure, leaves the
                // method without this logging, because sibling catch clauses of one try never
                // catch each other's exceptions.
                broker.log("P4 Call exception: Exception in execute <setConnectorBindingNames>",
                           P4ObjectBroker.debug);
                broker.log(p4ex, P4ObjectBroker.debug);
                // Unchecked exceptions are rethrown as the same object; the checked ones below go
                // through p4_replicate first.
                throw p4ex;
            } catch (com.brabelia.api.exception.security.InvalidSessionException p4ex) {
                broker.log("P4 Call exception: Exception in execute <setConnectorBindingNames>",
                           P4ObjectBroker.debug);
                broker.log(p4ex, P4ObjectBroker.debug);
                // The cast after p4_replicate expects it to return an object of the same exception
                // type. The three clauses that follow keep the same rule.
                throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(p4ex);
            } catch (com.brabelia.api.exception.security.AuthorizationException p4ex) {
                broker.log("P4 Call exception: Exception in execute <setConnectorBindingNames>",
                           P4ObjectBroker.debug);
                broker.log(p4ex, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.AuthorizationException)p4_replicate(p4ex);
            } catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException p4ex) {
                broker.log("P4 Call exception: Exception in execute <setConnectorBindingNames>",
                           P4ObjectBroker.debug);
                broker.log(p4ex, P4ObjectBroker.debug);
                throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException)p4_replicate(p4ex);
            } catch (com.brabelia.api.exception.BrabeLiaComponentException p4ex) {
                broker.log("P4 Call exception: Exception in execute <setConnectorBindingNames>",
                           P4ObjectBroker.debug);
                broker.log(p4ex, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(p4ex);
            } catch (RemoteException p4ex) {
                broker.log("P4 Call exception: Exception in execute <setConnectorBindingNames>",
                           P4ObjectBroker.debug);
                broker.log(p4ex, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(p4ex);
            }

        } 
        // Remote path: p4call stays null until p4_newCall succeeds, and the finally block tests
        // for that before releasing the input stream.
        Call p4call = null;
        try {
            // Opens the call with the number 6 for this method; getConnectorBindingNames uses 7,
            // so the two methods must not share a number.
            p4call = p4_newCall(6);
            ObjectOutput p4os = p4call.getOutputStream();
            // Arguments are written in parameter order, and whatever reads this stream has to read
            // them back in the same order.
            p4os.writeObject(sessionID);
            p4os.writeObject(versionID);
            p4os.writeObject(bindingNames);
            // A declared exception raised while invoking or fetching the result is handled by the
            // matching catch clause below.
            p4_invoke(p4call);
            // This method returns void, so the result stream is obtained but nothing is read from
            // it.
            p4call.getResultStream();
        } catch (com.brabelia.api.exception.security.InvalidSessionException p4ex) {
            // Declared checked exceptions are rethrown unchanged. They are listed before the
            // Exception clause, so that clause never receives them.
            throw p4ex;

        } catch (com.brabelia.api.exception.security.AuthorizationException p4ex) {
            throw p4ex;

        } catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException p4ex) {
            throw p4ex;

        } catch (com.brabelia.api.exception.BrabeLiaComponentException p4ex) {
            throw p4ex;

        } catch (RemoteException p4ex) {
            throw p4ex;

        } catch (Exception p4ex) {
            // Whatever reaches here is either unchecked and rethrown as is, or a checked exception
            // outside the throws list, such as an IOException from writeObject, which is wrapped
            // with code p4_0011 as P4RuntimeException. The RuntimeException class comes from the
            // lazily filled static field.
            if (((class$java$lang$RuntimeException == null)
                ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                : class$java$lang$RuntimeException).isAssignableFrom(p4ex.getClass())) { throw (RuntimeException)p4ex;
             } else {
                throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                             "p4_0011",
                                                                             p4ex);
            }
        } finally {
            // Runs after success and after every exception; p4_done is handed p4call even while it
            // is still null.
            p4_done(p4call);
            // The null check matters when p4_newCall threw, since there is then no Call whose
            // input stream could be released.
            if (p4call != null) p4call.releaseInputStream();
        }
    }

    /**
     * Fetches the binding-name map for a session and virtual database version. Unlike the setter,
     * its whole body sits in a try whose Throwable handler sends everything that escapes through
     * rethrow$, including the NoSuchObjectException from the local branch.
     */
    public Map getConnectorBindingNames(BrabeLiaSessionID sessionID,
                                        VirtualDatabaseID versionID) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.metadata.runtime.exception.VirtualDatabaseException, com.brabelia.api.exception.BrabeLiaComponentException, RemoteException {
        try {
            // Same-VM call: invoke the delegate directly with replicated arguments
            if (super.isLocal) {
                // Same guard as in the setter, but the exception is caught by the outer Throwable
                // handler before it leaves the method.
                if (super.p4remote == null) { throw new NoSuchObjectException(""); }
                Remote var_delegate = super.p4remote.delegate();
                try {
                    final RuntimeMetadataAdminAPIInterface p4var_remote = (RuntimeMetadataAdminAPIInterface)var_delegate;
                    ReplicateOutputStream p4os = p4_getReplicateOutput();
                    ReplicateInputStream p4is = p4_getReplicateInput(p4os);
                    // Arguments are replicated and narrowed as in the setter. The delegate's
                    // returned map then goes through p4_replicate, not the shared stream pair, and
                    // is narrowed to Map, so the caller receives what p4_replicate gives back.
                    return (java.util.Map)broker.narrow(p4_replicate(p4var_remote.getConnectorBindingNames((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(p4is, p4os, sessionID),
                                                                                                                                                                              (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null)
                                                                                                                                                                                  ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
                                                                                                                                                                                  : class$com$brabelia$platform$security$api$BrabeLiaSessionID),
                                                                                                          (com.brabelia.metadata.runtime.api.VirtualDatabaseID)broker.narrow(p4_replicateWithStreams(p4is, p4os, versionID),
                                                                                                                                                                               (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null)
                                                                                                                                                                                   ? (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID"))
                                                                                                                                                                                   : class$com$brabelia$metadata$runtime$api$VirtualDatabaseID))),
                                                       (class$java$util$Map == null)
                                                           ? (class$java$util$Map = class$("java.util.Map"))
                                                           : class$java$util$Map);

                } catch (java.lang.ClassCastException p4exc) {
                    // Delegate is not visible as the interface: call it through reflection
                    ReplicateOutputStream p4os = p4_getReplicateOutput();
                    ReplicateInputStream p4is = p4_getReplicateInput(p4os);
                    // Only two arguments here, so p4params and p4paramTypes each have two entries
                    // and must stay aligned position by position.
                    Object p4params[] = { p4_replicateWithStreams(p4is, p4os, sessionID),
                                        p4_replicateWithStreams(p4is, p4os, versionID) };
                    Class p4paramTypes[] = {(Class)p4_replicateWithStreams(p4is, p4os,
                                                                           (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null)
                                                                               ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
                                                                               : class$com$brabelia$platform$security$api$BrabeLiaSessionID),
                                          (Class)p4_replicateWithStreams(p4is, p4os,
                                                                         (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null)
                                                                             ? (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID"))
                                                                             : class$com$brabelia$metadata$runtime$api$VirtualDatabaseID) };
                    try {
                        // The reflective result is replicated and narrowed to Map the same way as
                        // the typed call's result, so both local routes return the same kind of
                        // value.
                        return (java.util.Map)broker.narrow(p4_replicate(p4_invokeReflect(var_delegate,
                                                                                          "getConnectorBindingNames",
                                                                                          p4params,
                                                                                          p4paramTypes)),
                                                            (class$java$util$Map == null)
                                                                ? (class$java$util$Map = class$("java.util.Map"))
                                                                : class$java$util$Map);

                    } catch (NoSuchMethodException p4synexp) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                     "p4_0022",
                                                                                     p4synexp);

                    } catch (IllegalAccessException p4synexp) {
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                     "p4_0024",
                                                                                     p4synexp);

                    } catch (InvocationTargetException p4genexp) {
                        // Same unwrapping and type dispatch as in setConnectorBindingNames; both
                        // lists have to follow the declared throws clause.
                        Throwable p4invexp = (Throwable)p4_replicate(p4genexp.getTargetException());
                        if (p4invexp instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)p4invexp;
                        if (p4invexp instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException)p4invexp;
                        if (p4invexp instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException) throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException)p4invexp;
                        if (p4invexp instanceof com.brabelia.api.exception.BrabeLiaComponentException) throw (com.brabelia.api.exception.BrabeLiaComponentException)p4invexp;
                        if (p4invexp instanceof RemoteException) throw (RemoteException)p4invexp;
                        throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                     "p4_0026",
                                                                                     p4invexp);
                    }

                } catch (java.lang.RuntimeException p4ex) {
                    // As in the setter, only failures of the typed direct call are logged at debug
                    // level before being rethrown.
                    broker.log("P4 Call exception: Exception in execute <getConnectorBindingNames>",
                               P4ObjectBroker.debug);
                    broker.log(p4ex, P4ObjectBroker.debug);
                    throw p4ex;
                } catch (com.brabelia.api.exception.security.InvalidSessionException p4ex) {
                    broker.log("P4 Call exception: Exception in execute <getConnectorBindingNames>",
                               P4ObjectBroker.debug);
                    broker.log(p4ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(p4ex);
                } catch (com.brabelia.api.exception.security.AuthorizationException p4ex) {
                    broker.log("P4 Call exception: Exception in execute <getConnectorBindingNames>",
                               P4ObjectBroker.debug);
                    broker.log(p4ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.AuthorizationException)p4_replicate(p4ex);
                } catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException p4ex) {
                    broker.log("P4 Call exception: Exception in execute <getConnectorBindingNames>",
                               P4ObjectBroker.debug);
                    broker.log(p4ex, P4ObjectBroker.debug);
                    throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException)p4_replicate(p4ex);
                } catch (com.brabelia.api.exception.BrabeLiaComponentException p4ex) {
                    broker.log("P4 Call exception: Exception in execute <getConnectorBindingNames>",
                               P4ObjectBroker.debug);
                    broker.log(p4ex, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(p4ex);
                } catch (RemoteException p4ex) {
                    broker.log("P4 Call exception: Exception in execute <getConnectorBindingNames>",
                               P4ObjectBroker.debug);
                    broker.log(p4ex, P4ObjectBroker.debug);
                    throw (RemoteException)p4_replicate(p4ex);
                }

            } 
            Call p4call = null;
            try {
                // Call number 7 belongs to this method, and only sessionID and versionID are
                // written, in parameter order.
                p4call = p4_newCall(7);
                ObjectOutput p4os = p4call.getOutputStream();
                p4os.writeObject(sessionID);
                p4os.writeObject(versionID);
                p4_invoke(p4call);
                // Exactly one object, the returned map, is read from the result stream. A
                // ClassNotFoundException or IOException from readObject falls to the Exception
                // clause below.
                ObjectInput p4is = (ObjectInput)p4call.getResultStream();
                Object p4result = p4is.readObject();
                try {
                    // A plain cast is tried first, and broker.narrow is used only when the
                    // received object is not itself a Map. A null result passes the cast and is
                    // returned as null.
                    return (java.util.Map)p4result;

                } catch (java.lang.ClassCastException p4exc) {
                    return (java.util.Map)broker.narrow(p4result,
                                                        (class$java$util$Map == null)
                                                            ? (class$java$util$Map = class$("java.util.Map"))
                                                            : class$java$util$Map);
                }

            } catch (com.brabelia.api.exception.security.InvalidSessionException p4ex) {
                throw p4ex;

            } catch (com.brabelia.api.exception.security.AuthorizationException p4ex) {
                throw p4ex;

            } catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException p4ex) {
                throw p4ex;

            } catch (com.brabelia.api.exception.BrabeLiaComponentException p4ex) {
                throw p4ex;

            } catch (RemoteException p4ex) {
                throw p4ex;

            } catch (Exception p4ex) {
                // Same split as in the setter: runtime exceptions are rethrown, and other checked
                // failures, such as ClassNotFoundException from readObject, are wrapped with code
                // p4_0011.
                if (((class$java$lang$RuntimeException == null)
                    ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                    : class$java$lang$RuntimeException).isAssignableFrom(p4ex.getClass())) { throw (RuntimeException)p4ex;
                 } else {
                    throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                 "p4_0011",
                                                                                 p4ex);
                }
            } finally {
                // The finally block also runs on the successful return above, so the call is
                // finished before the map leaves the method.
                p4_done(p4call);
                if (p4call != null) p4call.releaseInputStream();
            }
        } catch (Throwable undeclared$) {
            // Every throwable leaving the body, declared or not, is handed to rethrow$, and the
            // method throws whatever rethrow$ gives back.
            throw rethrow$(undeclared$);
        }
    }
    /**
     * Cached Class for BrabeLiaSessionID, null until first needed. Each use tests for null and
     * fills it from class$ with the fully qualified name. Because it is static, all stub instances
     * share the cached value.
     */
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
    /**
     * Used only by the two remote paths, to test whether a caught Exception is unchecked.
     */
    static Class class$java$lang$RuntimeException;
    /**
     * Cached Class for VirtualDatabaseID, used both for narrowing and as the second reflective
     * parameter type.
     */
    static Class class$com$brabelia$metadata$runtime$api$VirtualDatabaseID;
    /**
     * Cached Class for java.util.Map: the third parameter type of the setter and the type the
     * getter narrows its result to.
     */
    static Class class$java$util$Map;
}
