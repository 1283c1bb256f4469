/*
 * Client-side proxy for DeployRuntimeControlInterface, built on the P4 stub base class, and each
 * of its four methods first checks isLocal. When local, it calls the delegate of p4remote directly
 * through the interface. If the delegate cannot be cast, it falls back to reflective invocation by
 * method name and parameter types, and it throws NoSuchObjectException when p4remote is null. When
 * remote, it opens a P4 call tagged with a per-method byte code, writes the arguments to the
 * call's output stream, invokes it, and reads one result object back, cast or narrowed to the
 * declared return type. Failures surface as RemoteException, as an unchanged RuntimeException, or
 * as a P4RuntimeException the broker builds from a message code.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;

/**
 * Every method follows the same two-branch shape, so a change to error handling or call cleanup
 * normally has to be repeated in all four to keep them consistent.
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl
    implements DeployRuntimeControlInterface {

    /**
     * Class objects shared by all methods, filled on first use by looking the type up by name
     * through class$ and reused afterwards; each use site tests for null before the lookup, so the
     * lookup runs at most once per field unless two threads race on the first use.
     */
    static Class class$java$lang$String;
    static Class array$Ljava$lang$String;
    static Class class$java$lang$RuntimeException;
    static Class class$com$sap$engine$lib$io$SerializableFile;
    static Class class$com$sap$engine$services$file$FileTransfer;

    /**
     * Takes no arguments and returns a String array, either from the local delegate or as the
     * single object read back from remote call 12.
     */
    public String[] getSupport() throws java.rmi.RemoteException {
        // isLocal comes from StubImpl and selects between direct in-process invocation and the P4
        // wire call; nothing here changes it.
        if (isLocal) {
            if (this.p4remote != null) {
                // The delegate is fetched once and used by both the direct call and the reflective
                // fallback.
                java.rmi.Remote p4delegate = this.p4remote.delegate();
                try { // try local invocation first
                    // If the delegate's object is not assignable to this interface type, this cast
                    // throws ClassCastException and control moves to the reflection handler below.
                    com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface)p4delegate;
                    return stub.getSupport();  // invoke the remote method
                } catch (ClassCastException rex) {  // if local invocation fails try to use reflection
                    // With no parameters, both the argument array and the signature array are
                    // empty, so the reflective lookup matches the zero-argument getSupport.
                    Object[] p4_param = new Object[0];
                    Class[] p4_sigs = new Class[0];
                    try {  // try reflection
                         // The reflective result passes through p4_replicate and is then narrowed
                         // by the broker to String[], which the cast relies on.
                         return (String[])broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "getSupport", p4_param, p4_sigs)), array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;")));
                    } catch (NoSuchMethodException nsme) { // exception in invoke
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) { // exception in invoke
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) { // target exception
                        // The real failure is unwrapped from the InvocationTargetException and
                        // passed through p4_replicate; a RemoteException is rethrown as is, and
                        // anything else is wrapped with code p4_0026.
                        Throwable p4_exception = (Throwable)p4_replicate(ite.getTargetException());
                        if (p4_exception instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)p4_exception;
                        else
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
                    }
                } catch (RuntimeException rex) { // handle runtime exeptions
                    // These handlers see only exceptions from the direct call in the try block: a
                    // P4RuntimeException or RemoteException thrown inside the ClassCastException
                    // handler is not caught by a sibling catch clause, so it is neither logged nor
                    // replicated here.
                    broker.log("P4 Call exception: Exception in execute <getSupport>", P4ObjectBroker.debug);
                    broker.log(rex, P4ObjectBroker.debug);
                    throw rex;
                } catch (java.rmi.RemoteException ex) { // handle rmi exceptions
                    broker.log("P4 Call exception: Exception in execute <getSupport>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    // Unlike the RuntimeException branch, the RemoteException is passed through
                    // p4_replicate before being rethrown.
                    throw (java.rmi.RemoteException)p4_replicate(ex);
                }
            } else // p4remote is null so throw NoSuchObjectException
                throw new NoSuchObjectException("");
        } else { // if not the local one use p4 call mechanism to invoke the remote method
            // Starts as null so the finally block can tell whether a call was actually created
            // before doing cleanup.
            Call p4_call = null;
            try {  // try p4 call
                // The byte 12 identifies getSupport on the wire; the other methods use 13, 14 and
                // 15, so these codes must stay distinct and in step with the interface's method
                // order on the other side.
                p4_call = p4_newCall((byte)12); // create the p4 call
                // No arguments are written for this method, so the call is invoked with an empty
                // output stream.
                P4ObjectOutput oo = p4_call.getOutputStream();  // get the output stream
                p4_invoke(p4_call); // invoke the remote method
                P4ObjectInput oi = p4_call.getResultStream();  // get the input stream
                // The result arrives as a plain Object; a direct cast is tried first, and
                // broker.narrow is used only if that cast fails.
                Object obj = oi.readObject();
                try {
                    return (String[])obj;
                } catch (ClassCastException cce) {
                    return (String[])broker.narrow(obj, array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;")));
                }
            } catch (java.rmi.RemoteException p4_ex) { // exceptions from invocation
                // Remote failures pass through unchanged so callers see the declared
                // RemoteException.
                throw p4_ex;
            } catch (Exception p4_ex) {
                // The isAssignableFrom test separates unchecked from checked failures: a
                // RuntimeException is rethrown unwrapped, while a checked one (for example from
                // reading the result object) is wrapped as a P4RuntimeException with code p4_0011.
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4_ex.getClass())) {
                    throw (RuntimeException)p4_ex;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
                }
            } finally {
                // Runs on success and on every failure path; p4_done finishes the call and the
                // result stream is then released.
                if (p4_call != null) {
                    p4_done(p4_call);
                    p4_call.releaseInputStream();
                }
            }
        }
    }


    /**
     * Sends one String, two String arrays, a byte and two booleans, and gets back a String array
     * through the same local, reflective or remote path as getSupport.
     */
    public String[] deploy(String p0, String[] p1, String[] p2, byte p3, boolean p4, boolean p5) throws java.rmi.RemoteException {
        if (isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote p4delegate = this.p4remote.delegate();
                try { // try local invocation first
                    com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface)p4delegate;
                    return stub.deploy(p0, p1, p2, p3, p4, p5);  // invoke the remote method
                } catch (ClassCastException rex) {  // if local invocation fails try to use reflection
                    // Primitive arguments are boxed here because reflective invocation takes
                    // Object values; for example, p3 = 5 becomes Byte(5) and p4 = true becomes
                    // Boolean(true).
                    Object[] p4_param = new Object[6];
                    p4_param[0] = p0;
                    p4_param[1] = p1;
                    p4_param[2] = p2;
                    p4_param[3] = new Byte(p3);
                    p4_param[4] = new Boolean(p4);
                    p4_param[5] = new Boolean(p5);
                    // The signature lists the primitive types Byte.TYPE and Boolean.TYPE rather
                    // than the wrapper classes, so the lookup matches deploy(String, String[],
                    // String[], byte, boolean, boolean); using Byte.class would find no method and
                    // raise NoSuchMethodException.
                    Class[] p4_sigs = new Class[6];
                    p4_sigs[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
                    p4_sigs[1] = array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"));
                    p4_sigs[2] = array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"));
                    p4_sigs[3] = Byte.TYPE;
                    p4_sigs[4] = Boolean.TYPE;
                    p4_sigs[5] = Boolean.TYPE;
                    try {  // try reflection
                         // The result of the reflective call is replicated and narrowed to
                         // String[] in the same way as in getSupport.
                         return (String[])broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "deploy", p4_param, p4_sigs)), array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;")));
                    } catch (NoSuchMethodException nsme) { // exception in invoke
                        // The broker builds the exception from the message code and the cause; the
                        // cast to P4RuntimeException depends on getException returning that type
                        // for these arguments.
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) { // exception in invoke
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) { // target exception
                        Throwable p4_exception = (Throwable)p4_replicate(ite.getTargetException());
                        if (p4_exception instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)p4_exception;
                        else
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
                    }
                } catch (RuntimeException rex) { // handle runtime exeptions
                    broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
                    broker.log(rex, P4ObjectBroker.debug);
                    throw rex;
                } catch (java.rmi.RemoteException ex) { // handle rmi exceptions
                    broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(ex);
                }
            } else // p4remote is null so throw NoSuchObjectException
                throw new NoSuchObjectException("");
        } else { // if not the local one use p4 call mechanism to invoke the remote method
            Call p4_call = null;
            try {  // try p4 call
                // Code 13 selects deploy on the wire.
                p4_call = p4_newCall((byte)13); // create the p4 call
                P4ObjectOutput oo = p4_call.getOutputStream();  // get the output stream
                // Arguments go onto the stream in parameter order, one write per parameter;
                // changing the order or a write method (writeByte, writeBoolean) changes the wire
                // format of call 13.
                oo.writeObject(p0);
                oo.writeObject(p1);
                oo.writeObject(p2);
                // The byte and booleans are written as primitives, not boxed objects, matching
                // their primitive parameter types.
                oo.writeByte(p3);
                oo.writeBoolean(p4);
                oo.writeBoolean(p5);
                p4_invoke(p4_call); // invoke the remote method
                P4ObjectInput oi = p4_call.getResultStream();  // get the input stream
                // A single object is read back as the whole result; it is cast to String[] or
                // narrowed if the cast fails.
                Object obj = oi.readObject();
                try {
                    return (String[])obj;
                } catch (ClassCastException cce) {
                    return (String[])broker.narrow(obj, array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;")));
                }
            } catch (java.rmi.RemoteException p4_ex) { // exceptions from invocation
                throw p4_ex;
            } catch (Exception p4_ex) {
                // Same split as in getSupport: unchecked exceptions pass through, and checked ones
                // become P4RuntimeException with code p4_0011.
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4_ex.getClass())) {
                    throw (RuntimeException)p4_ex;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
                }
            } finally {
                // p4_done is called on the call before the null-guarded release of its input
                // stream.
                p4_done(p4_call);
                if (p4_call != null) p4_call.releaseInputStream();
            }
        }
    }


    /**
     * Takes two Strings and a String array and returns a SerializableFile; the result is produced
     * locally or read back from remote call 14.
     */
    public com.sap.engine.lib.io.SerializableFile getClientJar(String p0, String p1, String[] p2) throws java.rmi.RemoteException {
        if (isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote p4delegate = this.p4remote.delegate();
                try { // try local invocation first
                    com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface)p4delegate;
                    // Even on the direct local call the returned file goes through p4_replicate
                    // and broker.narrow before it reaches the caller, so the local and remote
                    // paths both hand back a SerializableFile obtained through the broker.
                    return (com.sap.engine.lib.io.SerializableFile)broker.narrow(p4_replicate(stub.getClientJar(p0, p1, p2)), class$com$sap$engine$lib$io$SerializableFile != null ? class$com$sap$engine$lib$io$SerializableFile : (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")));  // invoke the remote method
                } catch (ClassCastException rex) {  // if local invocation fails try to use reflection
                    // For the reflective fallback, the three arguments are passed unchanged
                    // because none is primitive.
                    Object[] p4_param = new Object[3];
                    p4_param[0] = p0;
                    p4_param[1] = p1;
                    p4_param[2] = p2;
                    // The signature here is String, String, String[], which must match
                    // getClientJar's parameters exactly for the reflective lookup to succeed.
                    Class[] p4_sigs = new Class[3];
                    p4_sigs[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
                    p4_sigs[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
                    p4_sigs[2] = array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"));
                    try {  // try reflection
                         return (com.sap.engine.lib.io.SerializableFile)broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "getClientJar", p4_param, p4_sigs)), class$com$sap$engine$lib$io$SerializableFile != null ? class$com$sap$engine$lib$io$SerializableFile : (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")));
                    } catch (NoSuchMethodException nsme) { // exception in invoke
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) { // exception in invoke
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) { // target exception
                        // The target's exception is replicated before the RemoteException test, so
                        // the instanceof check runs on the replicated object.
                        Throwable p4_exception = (Throwable)p4_replicate(ite.getTargetException());
                        if (p4_exception instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)p4_exception;
                        else
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
                    }
                } catch (RuntimeException rex) { // handle runtime exeptions
                    broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
                    broker.log(rex, P4ObjectBroker.debug);
                    throw rex;
                } catch (java.rmi.RemoteException ex) { // handle rmi exceptions
                    broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(ex);
                }
            } else // p4remote is null so throw NoSuchObjectException
                throw new NoSuchObjectException("");
        } else { // if not the local one use p4 call mechanism to invoke the remote method
            Call p4_call = null;
            try {  // try p4 call
                // Code 14 selects getClientJar on the wire.
                p4_call = p4_newCall((byte)14); // create the p4 call
                P4ObjectOutput oo = p4_call.getOutputStream();  // get the output stream
                // The two Strings and the String array are written with writeObject in declared
                // order.
                oo.writeObject(p0);
                oo.writeObject(p1);
                oo.writeObject(p2);
                p4_invoke(p4_call); // invoke the remote method
                P4ObjectInput oi = p4_call.getResultStream();  // get the input stream
                Object obj = oi.readObject();
                try {
                    // The direct cast handles the usual case; broker.narrow is the fallback when
                    // the deserialized object is not already a SerializableFile.
                    return (com.sap.engine.lib.io.SerializableFile)obj;
                } catch (ClassCastException cce) {
                    return (com.sap.engine.lib.io.SerializableFile)broker.narrow(obj, class$com$sap$engine$lib$io$SerializableFile != null ? class$com$sap$engine$lib$io$SerializableFile : (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")));
                }
            } catch (java.rmi.RemoteException p4_ex) { // exceptions from invocation
                throw p4_ex;
            } catch (Exception p4_ex) {
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4_ex.getClass())) {
                    throw (RuntimeException)p4_ex;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
                }
            } finally {
                // Cleanup matches deploy: the call is finished first, then its input stream is
                // released when the call exists.
                p4_done(p4_call);
                if (p4_call != null) p4_call.releaseInputStream();
            }
        }
    }


    /**
     * Takes no arguments and returns a FileTransfer, either from the local delegate or read back
     * from remote call 15.
     */
    public com.sap.engine.services.file.FileTransfer getFileTransferer() throws java.rmi.RemoteException {
        if (isLocal) {
            if (this.p4remote != null) {
                java.rmi.Remote p4delegate = this.p4remote.delegate();
                try { // try local invocation first
                    com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface)p4delegate;
                    // The delegate's FileTransfer is passed through p4_replicate and narrowed to
                    // the FileTransfer interface before it is returned, just as getClientJar does
                    // for its file.
                    return (com.sap.engine.services.file.FileTransfer)broker.narrow(p4_replicate(stub.getFileTransferer()), class$com$sap$engine$services$file$FileTransfer != null ? class$com$sap$engine$services$file$FileTransfer : (class$com$sap$engine$services$file$FileTransfer = class$("com.sap.engine.services.file.FileTransfer")));  // invoke the remote method
                } catch (ClassCastException rex) {  // if local invocation fails try to use reflection
                    // Empty argument and signature arrays match the zero-argument
                    // getFileTransferer.
                    Object[] p4_param = new Object[0];
                    Class[] p4_sigs = new Class[0];
                    try {  // try reflection
                         // The reflective result is replicated and narrowed to FileTransfer, the
                         // same as the direct branch above.
                         return (com.sap.engine.services.file.FileTransfer)broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "getFileTransferer", p4_param, p4_sigs)), class$com$sap$engine$services$file$FileTransfer != null ? class$com$sap$engine$services$file$FileTransfer : (class$com$sap$engine$services$file$FileTransfer = class$("com.sap.engine.services.file.FileTransfer")));
                    } catch (NoSuchMethodException nsme) { // exception in invoke
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) { // exception in invoke
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) { // target exception
                        Throwable p4_exception = (Throwable)p4_replicate(ite.getTargetException());
                        if (p4_exception instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)p4_exception;
                        else
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
                    }
                } catch (RuntimeException rex) { // handle runtime exeptions
                    // The log message names the method, so a failure can be traced to
                    // getFileTransferer in the debug output.
                    broker.log("P4 Call exception: Exception in execute <getFileTransferer>", P4ObjectBroker.debug);
                    broker.log(rex, P4ObjectBroker.debug);
                    throw rex;
                } catch (java.rmi.RemoteException ex) { // handle rmi exceptions
                    broker.log("P4 Call exception: Exception in execute <getFileTransferer>", P4ObjectBroker.debug);
                    broker.log(ex, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(ex);
                }
            } else // p4remote is null so throw NoSuchObjectException
                throw new NoSuchObjectException("");
        } else { // if not the local one use p4 call mechanism to invoke the remote method
            Call p4_call = null;
            try {  // try p4 call
                // Code 15 selects getFileTransferer on the wire; nothing is written to the output
                // stream before the invoke.
                p4_call = p4_newCall((byte)15); // create the p4 call
                P4ObjectOutput oo = p4_call.getOutputStream();  // get the output stream
                p4_invoke(p4_call); // invoke the remote method
                P4ObjectInput oi = p4_call.getResultStream();  // get the input stream
                Object obj = oi.readObject();
                try {
                    // If the object read back is not directly a FileTransfer, broker.narrow is
                    // asked to produce one from it.
                    return (com.sap.engine.services.file.FileTransfer)obj;
                } catch (ClassCastException cce) {
                    return (com.sap.engine.services.file.FileTransfer)broker.narrow(obj, class$com$sap$engine$services$file$FileTransfer != null ? class$com$sap$engine$services$file$FileTransfer : (class$com$sap$engine$services$file$FileTransfer = class$("com.sap.engine.services.file.FileTransfer")));
                }
            } catch (java.rmi.RemoteException p4_ex) { // exceptions from invocation
                throw p4_ex;
            } catch (Exception p4_ex) {
                // Runtime exceptions are rethrown as they are; any other checked exception from
                // the call is wrapped with code p4_0011.
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4_ex.getClass())) {
                    throw (RuntimeException)p4_ex;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
                }
            } finally {
                // The call is finished and its result stream released on every exit from the
                // remote branch.
                p4_done(p4_call);
                if (p4_call != null) p4_call.releaseInputStream();
            }
        }
    }


}
