package com.brabelia.server.serverapi;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.transaction.UserTransactionWrapper;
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

/**
 * Client-side stub for ClientAPI. When isLocal is set, each method calls the in-process delegate
 * through the replicate helpers. Otherwise it writes the arguments to a P4 call and reads back the
 * result.
 */
public class ClientAPI_Stub extends StubImpl implements ClientAPI {
    /**
     * Class objects are looked up by name on first use and kept in these fields, so null means not
     * yet loaded. If two threads race, both only repeat the same lookup.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
    static Class class$java$lang$String;
    static Class class$com$brabelia$server$transaction$UserTransactionWrapper;
    static Class array$Ljava$lang$String;

    public UserTransactionWrapper createTransaction(
                 BrabeLiaSessionID p0)
                throws InvalidSessionException
            , XATransactionException
            , BrabeLiaComponentException
            , RemoteException
    {
        if (isLocal) {
            if (p4remote == null) {
                // A null p4remote means there is no target to call, so this surfaces as
                // NoSuchObjectException with an empty message.
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                ClientAPI delegate = (ClientAPI)remote;
                ReplicateOutputStream out = p4_getReplicateOutput();
                // The input stream is built from this output stream, so p0 is replicated through
                // one paired set of streams.
                ReplicateInputStream in = p4_getReplicateInput(out);
                Object param_0 = p4_replicateWithStreams(in, out, p0);
                // The argument is narrowed back to BrabeLiaSessionID after replication, and the
                // result is replicated before it is narrowed to UserTransactionWrapper.
                return (UserTransactionWrapper)broker.narrow(p4_replicate(delegate.createTransaction((BrabeLiaSessionID)broker.narrow(param_0, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null?(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID))), class$com$brabelia$server$transaction$UserTransactionWrapper==null?(class$com$brabelia$server$transaction$UserTransactionWrapper = class$("com.brabelia.server.transaction.UserTransactionWrapper")):class$com$brabelia$server$transaction$UserTransactionWrapper);
            } catch (ClassCastException cce) {
                // the delegate is not a ClientAPI here, so the method is invoked reflectively
                ReplicateOutputStream out = p4_getReplicateOutput();
                ReplicateInputStream in = p4_getReplicateInput(out);
                Object param_0 = p4_replicateWithStreams(in, out, p0);
                Object[] param = new Object[]{param_0};
                // The types must follow the parameter order of createTransaction, because the
                // reflective lookup matches on them.
                Class[] classes = new Class[]{
                    (Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null?(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID)
                };
                try {
                    return (UserTransactionWrapper)broker.narrow(p4_replicate(p4_invokeReflect(remote, "createTransaction", param, classes)), class$com$brabelia$server$transaction$UserTransactionWrapper==null?(class$com$brabelia$server$transaction$UserTransactionWrapper = class$("com.brabelia.server.transaction.UserTransactionWrapper")):class$com$brabelia$server$transaction$UserTransactionWrapper);
                } catch (NoSuchMethodException ne) {
                    // Failures of the reflective lookup or access become P4RuntimeException, which
                    // the RuntimeException clause below then logs and rethrows.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ne);
                } catch (IllegalAccessException ie) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ie);
                } catch (InvocationTargetException te) {
                    // The target exception is replicated here and rethrown as the first declared
                    // type it matches. These throws come from inside a catch block, so the sibling
                    // clauses below neither log them nor replicate them again.
                    Throwable t = (Throwable)p4_replicate(te.getTargetException());
                    if (t instanceof InvalidSessionException) {
                        throw (InvalidSessionException)t;
                    } else if (t instanceof XATransactionException) {
                        throw (XATransactionException)t;
                    } else if (t instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)t;
                    } else if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (RuntimeException e) {
                // Runtime exceptions, including the P4RuntimeExceptions built above, are rethrown
                // unchanged. Checked exceptions from the direct delegate call are replicated
                // before they are rethrown.
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (InvalidSessionException e0) {
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e0, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(e0);
            } catch (XATransactionException e1) {
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                throw (XATransactionException)p4_replicate(e1);
            } catch (BrabeLiaComponentException e2) {
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e2);
            } catch (RemoteException e3) {
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e3, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e3);
            }
        } else {
            Call _call = null;
            try {
                // 10 picks the call for createTransaction. connectToProduct uses 11.
                _call = p4_newCall(10);
                ObjectOutput _out = (ObjectOutput)_call.getOutputStream();
                // The arguments are written in declaration order, and the receiving side reads
                // them in that same order.
                _out.writeObject(p0);
                p4_invoke(_call);
                Object obj = ((ObjectInput)_call.getResultStream()).readObject();
                try {
                    // A plain cast is tried first. broker.narrow is used only when the object read
                    // back is not already the expected type.
                    return (UserTransactionWrapper)obj;
                } catch (ClassCastException cce1) {
                    return (UserTransactionWrapper)broker.narrow(obj, class$com$brabelia$server$transaction$UserTransactionWrapper==null?(class$com$brabelia$server$transaction$UserTransactionWrapper = class$("com.brabelia.server.transaction.UserTransactionWrapper")):class$com$brabelia$server$transaction$UserTransactionWrapper);
                }
            } catch (InvalidSessionException _ex) {
                throw _ex;
            } catch (XATransactionException _ex1) {
                throw _ex1;
            } catch (BrabeLiaComponentException _ex2) {
                throw _ex2;
            } catch (RemoteException _ex3) {
                throw _ex3;
            } catch (Exception e){
                // This is the same check as e instanceof RuntimeException.
                if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException = class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
                }
            } finally {
                // Once a call has been created, it is finished and its input stream is released
                // whether invoke returned or threw.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }
    /**
     * Same two paths as createTransaction, using call 11 and three arguments. It returns the
     * String[] produced by the delegate.
     */
    public String[] connectToProduct(
                 BrabeLiaSessionID p0,
                 java.lang.String p1,
                 java.lang.String[] p2)
                throws InvalidSessionException
            , BrabeLiaComponentException
            , RemoteException
    {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                ClientAPI delegate = (ClientAPI)remote;
                ReplicateOutputStream out = p4_getReplicateOutput();
                ReplicateInputStream in = p4_getReplicateInput(out);
                Object param_0 = p4_replicateWithStreams(in, out, p0);
                // Only p0 is replicated on the local path. p1 and p2 are passed to the delegate as
                // they are.
                return delegate.connectToProduct((BrabeLiaSessionID)broker.narrow(param_0, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null?(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), p1, p2);
            } catch (ClassCastException cce) {
                // the delegate is not a ClientAPI here, so the method is invoked reflectively
                ReplicateOutputStream out = p4_getReplicateOutput();
                ReplicateInputStream in = p4_getReplicateInput(out);
                Object param_0 = p4_replicateWithStreams(in, out, p0);
                Object[] param = new Object[]{param_0, p1, p2};
                // The order must match the parameters: session id, String, String[]. The String[]
                // type is looked up by its array name "[Ljava.lang.String;".
                Class[] classes = new Class[]{
                    (Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null?(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID),
                    (class$java$lang$String==null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String),
                    (array$Ljava$lang$String==null?(array$Ljava$lang$String = class$("[Ljava.lang.String;")):array$Ljava$lang$String)
                };
                try {
                    // The result of the reflective call is replicated and then narrowed to
                    // String[].
                    return (String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "connectToProduct", param, classes)), array$Ljava$lang$String==null?(array$Ljava$lang$String = class$("[Ljava.lang.String;")):array$Ljava$lang$String);
                } catch (NoSuchMethodException ne) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ne);
                } catch (IllegalAccessException ie) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ie);
                } catch (InvocationTargetException te) {
                    // If the exception fits none of the declared types, it is wrapped as
                    // P4RuntimeException instead.
                    Throwable t = (Throwable)p4_replicate(te.getTargetException());
                    if (t instanceof InvalidSessionException) {
                        throw (InvalidSessionException)t;
                    } else if (t instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)t;
                    } else if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (RuntimeException e) {
                broker.log("P4 Call exception: Exception in execute <connectToProduct>", P4ObjectBroker.debug);
                broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (InvalidSessionException e0) {
                broker.log("P4 Call exception: Exception in execute <connectToProduct>", P4ObjectBroker.debug);
                broker.log(e0, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(e0);
            } catch (BrabeLiaComponentException e1) {
                broker.log("P4 Call exception: Exception in execute <connectToProduct>", P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e1);
            } catch (RemoteException e2) {
                broker.log("P4 Call exception: Exception in execute <connectToProduct>", P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e2);
            }
        } else {
            Call _call = null;
            try {
                _call = p4_newCall(11);
                ObjectOutput _out = (ObjectOutput)_call.getOutputStream();
            // Written in parameter order p0, p1, p2. Any reordering has to be matched wherever
            // this call is read.
            _out.writeObject(p0);
            _out.writeObject(p1);
            _out.writeObject(p2);
                p4_invoke(_call);
                Object obj = ((ObjectInput)_call.getResultStream()).readObject();
                try {
                    // Falls back to broker.narrow only when the returned object is not already a
                    // String[].
                    return (String[])obj;
                } catch (ClassCastException cce1) {
                    return (String[])broker.narrow(obj, array$Ljava$lang$String==null?(array$Ljava$lang$String = class$("[Ljava.lang.String;")):array$Ljava$lang$String);
                }
            } catch (InvalidSessionException _ex) {
                throw _ex;
            } catch (BrabeLiaComponentException _ex1) {
                throw _ex1;
            } catch (RemoteException _ex2) {
                throw _ex2;
            } catch (Exception e){
                if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException = class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
                }
            } finally {
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }
}
