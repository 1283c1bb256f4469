/*
 * Client-side proxy for three transaction administration calls, each taking a session ID: listing
 * every transaction, terminating one by its TransactionID, and terminating all of them. Every
 * method first checks the inherited isLocal flag. On the same-VM path it passes arguments through
 * a replicate stream pair and calls the delegate, directly or, if the interface cast fails,
 * reflectively by name and parameter types; results and exceptions go through p4_replicate before
 * they are returned. On the remote path it opens a Call by operation index, writes the arguments,
 * invokes, reads any result and releases the Call in a finally block. The static operations table
 * and the lazily filled Class fields are shared by every instance, and each index passed to
 * p4_newCall must equal the position of the matching entry in that table.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.MultipleException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.common.xa.InvalidTransactionIDException;
import com.brabelia.common.xa.TransactionID;
import com.brabelia.common.xa.XATransactionException;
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
import java.util.Collection;

/**
 * Stub for TransactionAdminAPIInterface over SAP RMI-P4. Each method has two paths: a same-VM path
 * that calls the delegate behind p4remote, and a remote path that writes the arguments to a Call
 * and reads back the result.
 */
public class TransactionAdminAPIInterface_Stub extends StubImpl implements TransactionAdminAPIInterface {
    /**
     * Signature table filled once in the static initializer and never reassigned elsewhere in this
     * class; p4_newCall(n) names an operation by its position here.
     */
    private static final String[] operations;

    static {
        // Operation index is the array position: 0 is getAllTransactions, 1 is
        // terminateTransaction and 2 is terminateAllTransactions. These match the p4_newCall(n)
        // arguments below, so reordering entries or methods must change both together.
        String[] list = new String[3];
        // A fresh StringBuffer is started for each entry so that no text from the previous
        // signature carries over into the next one.
        StringBuffer buffer = new StringBuffer();
        buffer.append("getAllTransactions(");
        // Each entry is the method name followed by fully qualified parameter types with no
        // spaces, for example
        // "terminateTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.common.xa.TransactionID)".
        buffer.append("com.brabelia.platform.security.api.BrabeLiaSessionID").append(')');
        list[0] = buffer.toString();
        buffer = new StringBuffer();
        buffer.append("terminateTransaction(");
        buffer.append("com.brabelia.platform.security.api.BrabeLiaSessionID").append(',');
        buffer.append("com.brabelia.common.xa.TransactionID").append(')');
        list[1] = buffer.toString();
        buffer = new StringBuffer();
        buffer.append("terminateAllTransactions(");
        buffer.append("com.brabelia.platform.security.api.BrabeLiaSessionID").append(',');
        // The second parameter of terminateAllTransactions is also a BrabeLiaSessionID, so the
        // same type name is appended twice, separated by a comma.
        buffer.append("com.brabelia.platform.security.api.BrabeLiaSessionID").append(')');
        list[2] = buffer.toString();
        // The static field is assigned only after all three entries are built, so the array it
        // holds has no empty slots.
        operations = list;
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the table
     * for every instance of this stub.
     */
    public String[] p4_getOperations() {
        return operations;
    }

    // Lazily resolved class objects used for narrowing and reflective invocation.
    static Class brabeLiaSessionIDClass;
    /**
     * Target type for narrowing the result of getAllTransactions, on both the same-VM and the
     * remote path.
     */
    static Class collectionClass;
    /**
     * Used only by the generic catch blocks of the remote path, to tell unchecked exceptions from
     * checked ones.
     */
    static Class runtimeExceptionClass;
    /**
     * Used only by terminateTransaction, to narrow its second argument and to describe that
     * parameter in the reflective signature.
     */
    static Class transactionIDClass;

//--------------------------------------------------------------------------------
    public java.util.Collection getAllTransactions(BrabeLiaSessionID param0) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException {
        // Same-VM path. Arguments and results pass through the replicate helpers instead of going
        // to the delegate as they are.
        if (isLocal) {
            // There is no delegate to call, so the call fails the way a missing remote object
            // would.
            if (p4remote == null) {
                // Thrown before the try block, so this NoSuchObjectException skips the logging and
                // replication handlers below and reaches the caller directly.
                throw new NoSuchObjectException("");
            }
            // The delegate is fetched outside the try, so anything this call throws also bypasses
            // the handlers below.
            Remote p4_delegate = p4remote.delegate();
            try {
                // If the delegate is not an instance of TransactionAdminAPIInterface as loaded by
                // this stub, this cast throws ClassCastException and control moves to the
                // reflective fallback.
                TransactionAdminAPIInterface p4_target = (TransactionAdminAPIInterface) p4_delegate;
                ReplicateOutputStream p4_out = p4_getReplicateOutput();
                // The input stream is created from the output stream, and p4_replicateWithStreams
                // uses this one pair for every argument of the call.
                ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
                // Reading inside out: param0 is replicated through the stream pair and narrowed to
                // BrabeLiaSessionID, the delegate method runs, then its result goes through
                // p4_replicate, without the stream pair, and is narrowed to Collection before
                // being returned.
                return (Collection) broker.narrow(p4_replicate(p4_target.getAllTransactions((BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(p4_in, p4_out, param0), (brabeLiaSessionIDClass == null) ? (brabeLiaSessionIDClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")) : brabeLiaSessionIDClass))), (collectionClass == null) ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);
            } catch (ClassCastException e) {
                // The stream variables from the try block are out of scope here, so the fallback
                // builds its own pair and replicates param0 again from the caller's value.
                ReplicateOutputStream p4_out = null;
                ReplicateInputStream p4_in = null;
                p4_out = p4_getReplicateOutput();
                p4_in = p4_getReplicateInput(p4_out);
                // The argument array and the signature array below must line up position by
                // position, because p4_invokeReflect receives both.
                Object[] p4_args = new Object[]{p4_replicateWithStreams(p4_in, p4_out, param0)};
                // The parameter Class objects go through the same stream pair as the arguments, so
                // the signature and argument types are replicated together.
                Class[] p4_sig = new Class[]{(Class) p4_replicateWithStreams(p4_in, p4_out, (brabeLiaSessionIDClass == null) ? (brabeLiaSessionIDClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")) : brabeLiaSessionIDClass)};
                try {
                    // p4_invokeReflect finds the method on the delegate by the name
                    // "getAllTransactions" and the replicated signature, so it does not depend on
                    // the interface cast that just failed.
                    return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(p4_delegate, "getAllTransactions", p4_args, p4_sig)), (collectionClass == null) ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);
                } catch (NoSuchMethodException ex) {
                    // The three codes map reflective failures to unchecked P4RuntimeException:
                    // p4_0022 when no method matches, p4_0024 when access is refused, p4_0026 for
                    // an exception the interface does not declare.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    // Unwraps the delegate's own exception and rethrows it if it is a declared
                    // type. Anything else, including unchecked exceptions, becomes p4_0026.
                    Throwable p4_exception = (Throwable) p4_replicate(ex.getTargetException());
                    if (p4_exception instanceof InvalidSessionException) {
                        // A declared exception rethrown here leaves the inner try and is caught
                        // again by the matching outer handler, which logs it and passes it through
                        // p4_replicate a second time.
                        throw (InvalidSessionException) p4_exception;
                    }
                    if (p4_exception instanceof AuthorizationException) {
                        throw (AuthorizationException) p4_exception;
                    }
                    if (p4_exception instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException) p4_exception;
                    }
                    if (p4_exception instanceof RemoteException) {
                        throw (RemoteException) p4_exception;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
                }
            } catch (RuntimeException ex) {
                // RuntimeException is caught first so that unchecked failures are logged and
                // rethrown unchanged. Declared checked exceptions are replicated before they reach
                // the caller.
                broker.log("P4 Call exception: Exception in execute <getAllTransactions>", P4ObjectBroker.debug);
                // The message line is logged first, then the exception, both at debug level.
                // P4RuntimeException is thrown but not declared, so it is unchecked; the p4_0022,
                // p4_0024 and p4_0026 failures from the fallback therefore land in this handler
                // too and reach the caller unchanged.
                broker.log(ex, P4ObjectBroker.debug);
                throw ex;
            } catch (InvalidSessionException ex) {
                broker.log("P4 Call exception: Exception in execute <getAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                // A checked exception reaching this handler comes either from the direct delegate
                // call, not yet replicated, or from a fallback rethrow that was already replicated
                // once.
                throw (InvalidSessionException) p4_replicate(ex);
            } catch (AuthorizationException ex) {
                broker.log("P4 Call exception: Exception in execute <getAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (AuthorizationException) p4_replicate(ex);
            } catch (BrabeLiaComponentException ex) {
                broker.log("P4 Call exception: Exception in execute <getAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(ex);
            } catch (RemoteException ex) {
                broker.log("P4 Call exception: Exception in execute <getAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ex);
            }
        }
        // Remote path, reached only when isLocal is false. p4_call stays null until p4_newCall
        // succeeds, which lets the finally block skip cleanup when no Call was created.
        Call p4_call = null;
        try {
            // Index 0 selects "getAllTransactions(...)" in operations.
            p4_call = p4_newCall(0);
            {
                ObjectOutput p4_out = p4_call.getOutputStream();
                // Arguments are written in declaration order, and the receiving side reads them in
                // that same order.
                p4_out.writeObject(param0);
            }
            // p4_invoke sends the written arguments; the result stream is requested only after it
            // returns.
            p4_invoke(p4_call);
            ObjectInput p4_in = p4_call.getResultStream();
            Object p4_ret = null;
            // readObject can throw ClassNotFoundException or an IOException that is not a
            // RemoteException; neither is declared, so both fall to the generic catch below and
            // are wrapped as p4_0011.
            p4_ret = p4_in.readObject();
            try {
                // A plain cast covers the usual case. Narrowing is tried only when the object read
                // back is not directly a Collection.
                return (Collection) p4_ret;
            } catch (ClassCastException p4_ex) {
                // If the narrowed object is still not a Collection, this cast throws
                // ClassCastException, which is unchecked, so the generic catch below rethrows it
                // unchanged.
                return (Collection) broker.narrow(p4_ret, (collectionClass == null) ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);
            }
        } catch (InvalidSessionException ex) {
            // Declared exceptions are rethrown as they are, with no logging or replication, unlike
            // the same-VM path. Their clauses come before the generic Exception clause, which
            // would otherwise wrap them.
            throw ex;
        } catch (AuthorizationException ex) {
            throw ex;
        } catch (BrabeLiaComponentException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            // Tests whether ex is a RuntimeException, using a Class loaded by name instead of
            // instanceof.
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException) ex;
            }
            // Any remaining checked exception, such as an I/O failure while writing arguments or
            // reading the result, is wrapped in an unchecked P4RuntimeException with code p4_0011.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // Runs on success and on every exception path once a Call exists: p4_done is called
            // first, then the call's input stream is released.
            if (p4_call != null) {
                p4_done(p4_call);
                p4_call.releaseInputStream();
            }
        }
    }

//--------------------------------------------------------------------------------
    public void terminateTransaction(BrabeLiaSessionID param0, TransactionID param1) throws InvalidSessionException, AuthorizationException, InvalidTransactionIDException, XATransactionException, BrabeLiaComponentException, RemoteException {
        // Same structure as getAllTransactions, adding InvalidTransactionIDException and
        // XATransactionException to the declared exceptions passed through.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote p4_delegate = p4remote.delegate();
            try {
                // As in getAllTransactions, a ClassCastException from this cast sends the call to
                // reflective invocation of terminateTransaction.
                TransactionAdminAPIInterface p4_target = (TransactionAdminAPIInterface) p4_delegate;
                ReplicateOutputStream p4_out = p4_getReplicateOutput();
                ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
                // Both arguments go through the same stream pair, param0 first and then param1,
                // before the delegate is called; the method is void, so nothing is replicated on
                // the way back.
                p4_target.terminateTransaction((BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(p4_in, p4_out, param0), (brabeLiaSessionIDClass == null) ? (brabeLiaSessionIDClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")) : brabeLiaSessionIDClass), (TransactionID) broker.narrow(p4_replicateWithStreams(p4_in, p4_out, param1), (transactionIDClass == null) ? (transactionIDClass = loadClass("com.brabelia.common.xa.TransactionID")) : transactionIDClass));
                return;
            } catch (ClassCastException e) {
                ReplicateOutputStream p4_out = null;
                ReplicateInputStream p4_in = null;
                p4_out = p4_getReplicateOutput();
                p4_in = p4_getReplicateInput(p4_out);
                // The two replicated arguments keep declaration order, matching the two Class
                // entries of the signature built next.
                Object[] p4_args = new Object[]{p4_replicateWithStreams(p4_in, p4_out, param0), p4_replicateWithStreams(p4_in, p4_out, param1)};
                Class[] p4_sig = new Class[]{(Class) p4_replicateWithStreams(p4_in, p4_out, (brabeLiaSessionIDClass == null) ? (brabeLiaSessionIDClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")) : brabeLiaSessionIDClass), (Class) p4_replicateWithStreams(p4_in, p4_out, (transactionIDClass == null) ? (transactionIDClass = loadClass("com.brabelia.common.xa.TransactionID")) : transactionIDClass)};
                try {
                    // The reflective call's return value is ignored because the method is void.
                    p4_invokeReflect(p4_delegate, "terminateTransaction", p4_args, p4_sig);
                    return;
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    // The instanceof checks run in the order the interface declares the
                    // exceptions, so an exception matching several types is thrown as the first
                    // one matched.
                    Throwable p4_exception = (Throwable) p4_replicate(ex.getTargetException());
                    if (p4_exception instanceof InvalidSessionException) {
                        throw (InvalidSessionException) p4_exception;
                    }
                    if (p4_exception instanceof AuthorizationException) {
                        throw (AuthorizationException) p4_exception;
                    }
                    if (p4_exception instanceof InvalidTransactionIDException) {
                        throw (InvalidTransactionIDException) p4_exception;
                    }
                    if (p4_exception instanceof XATransactionException) {
                        throw (XATransactionException) p4_exception;
                    }
                    if (p4_exception instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException) p4_exception;
                    }
                    if (p4_exception instanceof RemoteException) {
                        throw (RemoteException) p4_exception;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
                }
            } catch (RuntimeException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateTransaction>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw ex;
            } catch (InvalidSessionException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateTransaction>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (InvalidSessionException) p4_replicate(ex);
            } catch (AuthorizationException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateTransaction>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (AuthorizationException) p4_replicate(ex);
            } catch (InvalidTransactionIDException ex) {
                // Java rejects a catch clause for a subclass of a type already caught above it, so
                // InvalidTransactionIDException and XATransactionException are not subclasses of
                // RuntimeException, InvalidSessionException or AuthorizationException;
                // BrabeLiaComponentException and RemoteException, caught later, may still be
                // supertypes of them.
                broker.log("P4 Call exception: Exception in execute <terminateTransaction>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (InvalidTransactionIDException) p4_replicate(ex);
            } catch (XATransactionException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateTransaction>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (XATransactionException) p4_replicate(ex);
            } catch (BrabeLiaComponentException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateTransaction>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(ex);
            } catch (RemoteException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateTransaction>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ex);
            }
        }
        // As in getAllTransactions, p4_call starts null so that cleanup runs only for a Call that
        // was actually created.
        Call p4_call = null;
        try {
            // Index 1 selects "terminateTransaction(...)" in operations.
            p4_call = p4_newCall(1);
            {
                ObjectOutput p4_out = p4_call.getOutputStream();
                // param0 is written before param1, the same order as the parameter list in
                // operations[1].
                p4_out.writeObject(param0);
                p4_out.writeObject(param1);
            }
            p4_invoke(p4_call);
            // The result stream is fetched even though a void method has nothing to read back.
            p4_call.getResultStream();
        } catch (InvalidSessionException ex) {
            throw ex;
        } catch (AuthorizationException ex) {
            throw ex;
        } catch (InvalidTransactionIDException ex) {
            throw ex;
        } catch (XATransactionException ex) {
            throw ex;
        } catch (BrabeLiaComponentException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            // A RuntimeException is rethrown unchanged; the wrapping below applies only to checked
            // exceptions this method does not declare.
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException) ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            if (p4_call != null) {
                p4_done(p4_call);
                p4_call.releaseInputStream();
            }
        }
    }

//--------------------------------------------------------------------------------
    public void terminateAllTransactions(BrabeLiaSessionID param0, BrabeLiaSessionID param1) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException, MultipleException {
        // Same structure again. MultipleException is passed through as an extra declared type.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote p4_delegate = p4remote.delegate();
            try {
                TransactionAdminAPIInterface p4_target = (TransactionAdminAPIInterface) p4_delegate;
                ReplicateOutputStream p4_out = p4_getReplicateOutput();
                ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
                // Both parameters are BrabeLiaSessionID, so both are narrowed against the same
                // cached Class.
                p4_target.terminateAllTransactions((BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(p4_in, p4_out, param0), (brabeLiaSessionIDClass == null) ? (brabeLiaSessionIDClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")) : brabeLiaSessionIDClass), (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(p4_in, p4_out, param1), (brabeLiaSessionIDClass == null) ? (brabeLiaSessionIDClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")) : brabeLiaSessionIDClass));
                return;
            } catch (ClassCastException e) {
                ReplicateOutputStream p4_out = null;
                ReplicateInputStream p4_in = null;
                p4_out = p4_getReplicateOutput();
                p4_in = p4_getReplicateInput(p4_out);
                Object[] p4_args = new Object[]{p4_replicateWithStreams(p4_in, p4_out, param0), p4_replicateWithStreams(p4_in, p4_out, param1)};
                // Both signature entries are the cached BrabeLiaSessionID class, each replicated
                // through the stream pair separately, in the same order as the two arguments.
                Class[] p4_sig = new Class[]{(Class) p4_replicateWithStreams(p4_in, p4_out, (brabeLiaSessionIDClass == null) ? (brabeLiaSessionIDClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")) : brabeLiaSessionIDClass), (Class) p4_replicateWithStreams(p4_in, p4_out, (brabeLiaSessionIDClass == null) ? (brabeLiaSessionIDClass = loadClass("com.brabelia.platform.security.api.BrabeLiaSessionID")) : brabeLiaSessionIDClass)};
                try {
                    // The delegate method is matched by the name "terminateAllTransactions" and
                    // this two-entry signature.
                    p4_invokeReflect(p4_delegate, "terminateAllTransactions", p4_args, p4_sig);
                    return;
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable p4_exception = (Throwable) p4_replicate(ex.getTargetException());
                    if (p4_exception instanceof InvalidSessionException) {
                        throw (InvalidSessionException) p4_exception;
                    }
                    if (p4_exception instanceof AuthorizationException) {
                        throw (AuthorizationException) p4_exception;
                    }
                    if (p4_exception instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException) p4_exception;
                    }
                    if (p4_exception instanceof RemoteException) {
                        throw (RemoteException) p4_exception;
                    }
                    // MultipleException is checked last, after RemoteException, so it only matches
                    // if none of the earlier types did.
                    if (p4_exception instanceof MultipleException) {
                        throw (MultipleException) p4_exception;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
                }
            } catch (RuntimeException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw ex;
            } catch (InvalidSessionException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (InvalidSessionException) p4_replicate(ex);
            } catch (AuthorizationException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (AuthorizationException) p4_replicate(ex);
            } catch (BrabeLiaComponentException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(ex);
            } catch (RemoteException ex) {
                broker.log("P4 Call exception: Exception in execute <terminateAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ex);
            } catch (MultipleException ex) {
                // This clause compiles only because MultipleException is not a subclass of any
                // type caught above it, RuntimeException and RemoteException included; it is
                // logged and replicated like the others.
                broker.log("P4 Call exception: Exception in execute <terminateAllTransactions>", P4ObjectBroker.debug);
                broker.log(ex, P4ObjectBroker.debug);
                throw (MultipleException) p4_replicate(ex);
            }
        }
        Call p4_call = null;
        try {
            // Index 2 selects "terminateAllTransactions(...)" in operations.
            p4_call = p4_newCall(2);
            {
                ObjectOutput p4_out = p4_call.getOutputStream();
                // Both session IDs are written in parameter order, param0 first, matching
                // operations[2].
                p4_out.writeObject(param0);
                p4_out.writeObject(param1);
            }
            p4_invoke(p4_call);
            p4_call.getResultStream();
        } catch (InvalidSessionException ex) {
            throw ex;
        } catch (AuthorizationException ex) {
            throw ex;
        } catch (BrabeLiaComponentException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (MultipleException ex) {
            // On the remote path MultipleException is rethrown unchanged, like the other declared
            // types, before the generic Exception clause could wrap it.
            throw ex;
        } catch (Exception ex) {
            if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException) ex;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            if (p4_call != null) {
                p4_done(p4_call);
                p4_call.releaseInputStream();
            }
        }
    }

//--------------------------------------------------------------------------------
    static Class loadClass(String name) {
        // Turns a missing class into NoClassDefFoundError, which is unchecked, so the inline
        // lookups above need no throws clause. The class is resolved through Class.forName, which
        // uses this class's loader.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is passed to the
            // NoClassDefFoundError. The error is thrown before the caller's field is assigned, so
            // that field stays null and a later call tries the lookup again.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
