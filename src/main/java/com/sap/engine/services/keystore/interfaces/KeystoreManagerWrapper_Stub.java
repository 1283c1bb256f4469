/*
 * Forwards each KeystoreManagerWrapper call either to a delegate object in the same JVM or over a
 * P4 remote call, and the inherited isLocal flag chooses which. On the local path the method
 * checks a permission named by its own signature text. It then calls the delegate through the
 * interface, or by reflection if that fails with a ClassCastException, and passes mutable
 * arguments, some results and exceptions through the replicate helpers. On the remote path the
 * method opens a Call with the method's index in the operations table, writes the arguments in
 * order, invokes the call and reads the reply, and in a finally block it calls done and, when a
 * call was created, releaseInputStream. getKeystore is the only method with no such branch: it
 * checks a GET_VIEW permission through this stub's own checkPermission and then loads the key
 * store in the calling JVM.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Properties;

/**
 * Every interface method except getKeystore repeats the same two-path shape, so a change to the
 * calling convention has to be made in each of them. The code relies on state and helpers that
 * this class does not declare: isLocal, p4remote, broker, newCall, invoke, done, replicate,
 * replicateWithStreams, getReplicateOutput, getReplicateInput and invokeReflect.
 */
public class KeystoreManagerWrapper_Stub extends StubBase implements KeystoreManagerWrapper {
    /**
     * Each entry's position is the index passed to newCall by the matching method, so entries must
     * not be reordered, inserted or removed without renumbering every newCall. Each signature
     * string must also match the text given to p4remote.checkPermission in that method.
     */
    private final static Operation[] operations = {
            new Operation("setProperty(java.lang.String,java.lang.String," + "java.lang.String)"),
            new Operation("getProperty(java.lang.String,java.lang.String)"),
            new Operation("getKeystore(java.lang.String)"),
            new Operation("existKeystoreView(java.lang.String)"),
            new Operation("getKeystoreViewAliases()"),
            new Operation("createKeystoreView(java.lang.String," + "java.util.Properties)"),
            new Operation("destroyKeystoreView(java.lang.String)"),
            new Operation("getKeystoreViewProperties(java.lang.String)"),
            new Operation("removeProperty(java.lang.String,java.lang.String)"),
            new Operation("getSecurityConnector()"),
            new Operation("checkPermission(java.lang.String[])"),
            new Operation("size(java.lang.String)"),
            new Operation("exists(java.lang.String,java.lang.String)"),
            new Operation("deleteEntry(java.lang.String,java.lang.String)"),
            new Operation("aliases(java.lang.String)"),
            new Operation("renameEntry(java.lang.String,java.lang.String,java.lang.String)"),
            new Operation("findAlias(java.lang.String," + "com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)"),
            new Operation("readEntry(java.lang.String,java.lang.String)"),
            new Operation("writeEntry(java.lang.String,java.lang.String," + "com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)"),
            new Operation("isKeyEntry(java.lang.String,java.lang.String)") };
    /**
     * These class handles are resolved by name on first use and then cached. Every use goes
     * through the "field == null ? (field = loadClass(...)) : field" form, so a handle can be
     * resolved more than once but never used while still null.
     */
    static Class stringClass;
    /**
     * Used only in the remote-path catch blocks. There, isAssignableFrom on this handle decides
     * whether a caught exception is rethrown as it is or wrapped. For a non-null exception this is
     * the same test as instanceof RuntimeException.
     */
    static Class runtimeExceptionClass;
    /**
     * Loaded by the binary name "[Ljava.lang.String;", which is the form Class.forName accepts for
     * array types. The source-style name "java.lang.String[]" would not load and would end in
     * NoClassDefFoundError.
     */
    static Class stringArrayClass;
    /**
     * Serves as the narrowing target for Properties results. In createKeystoreView the handle is
     * also sent through replicateWithStreams to build the reflective parameter type.
     */
    static Class propertiesClass;
    /**
     * Only getSecurityConnector uses this handle, on both of its paths, as the type the broker
     * narrows the result to.
     */
    static Class securityConnectorClass;
    /**
     * Shared by findAlias, readEntry and writeEntry. In findAlias and writeEntry the handle itself
     * is also replicated so that the reflective parameter type comes from the same streams as the
     * argument.
     */
    static Class keyStoreSpiEntryClass;

    /**
     * The same array instance is returned on every call and is shared by all stub instances. It is
     * not copied, and its order is the numbering that the newCall calls in this class rely on.
     */
    @Override
    public Operation[] getOperations() {
        return operations;
    }

    /**
     * Forwards three strings and returns nothing, so on both paths success shows only as the
     * absence of an exception.
     */
    @Override
    public void setProperty(String keyStoreView, String property, String value) throws RemoteException {
        // The local path calls the delegate object in this JVM and writes nothing to a P4 call. A
        // null p4remote means the stub has no target object, which is reported as
        // NoSuchObjectException.
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            // The delegate lookup and the permission check both run before the try block below.
            // Any exception they throw reaches the caller directly, without the logging and
            // replicate steps applied further down.
            Remote remote = p4remote.delegate();
            // The permission is checked against the operation signature before the delegate is
            // called, so a denied caller never reaches the implementation.
            p4remote.checkPermission("setProperty(java.lang.String,java.lang.String," + "java.lang.String)");
            // Any ClassCastException raised in this try block leads to the reflective retry below.
            // This holds whether it comes from the cast of remote or from inside the delegate's
            // own method.
            try {
                ((KeystoreManagerWrapper) remote).setProperty(keyStoreView, property, value);
            } catch (ClassCastException classcastexception) {
                // The String arguments go into the reflective call as they are, without passing
                // through replicate. Only the Properties and KeyStoreSpiEntry arguments of other
                // methods are replicated.
                Object aobj[] = { keyStoreView, property, value };
                // There is one entry per parameter, in declaration order, and each entry must
                // equal the parameter type exactly, or the reflective lookup fails with
                // NoSuchMethodException.
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    // invokeReflect receives the method name as a plain string. Renaming the
                    // interface method without changing this literal therefore fails at run time
                    // with NoSuchMethodException rather than at compile time.
                    invokeReflect(remote, "setProperty", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    // Exceptions thrown from inside this catch handler are not seen by the
                    // RuntimeException and RemoteException handlers further down. This
                    // P4RuntimeException therefore reaches the caller without being logged.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    // Throughout the class the three reflective failures map to fixed codes:
                    // p4_0022 for NoSuchMethodException, p4_0024 for IllegalAccessException and
                    // p4_0026 for an exception thrown by the target.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    // The target exception is passed through replicate before it is inspected, so
                    // the caller receives the object that replicate returns rather than the
                    // target's own exception instance.
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    // Remote exceptions from the implementation keep their type. Any other
                    // exception, including a checked one not declared by the interface, is wrapped
                    // in a P4RuntimeException.
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                // Only exceptions from the direct interface call land here. After two debug-level
                // log entries, one for the message and one for the exception, the original
                // RuntimeException is rethrown unchanged and is not replicated.
                broker.log("P4 Call exception: Exception in execute <setProperty>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                // The original RemoteException is what gets logged, while the caller receives the
                // object that replicate returns. The log and the caller may therefore see
                // different instances.
                broker.log("P4 Call exception: Exception in execute <setProperty>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                // On the local path, a RemoteException from the delegate is passed through
                // replicate before it is thrown, just as results and arguments are.
                throw (RemoteException) replicate(remoteexception);
            }
            // This return keeps the local path from falling through into the remote code below.
            // The non-void methods need no such statement, because each of their local branches
            // ends in a return or a throw.
            return;
        }
        // The remote path writes the arguments in declaration order. The receiving side must read
        // them back in the same order and with the same count.
        Call call = null;
        // call is declared before the try so that the finally block can reach it. If newCall
        // throws, call stays null, done receives null and releaseInputStream is skipped.
        try {
            // The argument 0 must stay equal to the index of "setProperty" in the operations
            // table.
            call = newCall(0);
            // No argument is checked for null or content here before it is written to the call.
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            p4objectoutput.writeObject(property);
            p4objectoutput.writeObject(value);
            // In every method all arguments are written before invoke, and the result stream is
            // read only after it.
            invoke(call);
            // The result stream is fetched even though a void method has no value to read. This
            // step completes the reply of the call.
            call.getResultStream();
        } catch (RemoteException remoteexception) {
            // This handler sits ahead of the general Exception handler, so RemoteException keeps
            // its checked type instead of being wrapped in a P4RuntimeException.
            throw remoteexception;
        } catch (Exception exception) {
            // Example: an IllegalStateException is a RuntimeException, so it passes this test and
            // is rethrown unchanged. A ClassNotFoundException from reading the reply does not pass
            // it and goes on to be wrapped.
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            // The non-runtime exception is handed to the broker with code p4_0011. The caller then
            // gets an unchecked P4RuntimeException instead of a checked exception that the
            // interface does not declare.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            // done runs on every exit from the try, including the case where newCall threw and
            // call is still null.
            done(call);
            // The null guard is needed because newCall may have failed. releaseInputStream always
            // comes after done, in every method.
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Takes two strings and returns one. On the local direct path the delegate's value is returned
     * as it is, while the remote path reads it as an object from the reply.
     */
    @Override
    public String getProperty(String keyStoreView, String property) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("getProperty(java.lang.String,java.lang.String)");
            try {
                // No replicate step is applied to this String result, unlike the Properties,
                // KeyStoreSpiEntry and SecurityConnector results returned by other methods.
                return ((KeystoreManagerWrapper) remote).getProperty(keyStoreView, property);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { keyStoreView, property };
                // Both entries are java.lang.String, which matches getProperty(String, String).
                // Because the conditions are evaluated left to right, the first entry resolves
                // stringClass if it is still null and the second reuses it.
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    // On this reflective path the result is cast straight to String, with neither
                    // replicate nor narrow applied.
                    return (String) invokeReflect(remote, "getProperty", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <getProperty>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <getProperty>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        // Every local branch above ends in a return or a throw, so this code runs only when
        // isLocal is false.
        Call call = null;
        try {
            // The argument 1 must stay equal to the index of "getProperty" in the operations
            // table.
            call = newCall(1);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            p4objectoutput.writeObject(property);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            // The result is read as an object because the return type is a reference. The boolean
            // and int results of other methods are read as primitives.
            Object obj = p4objectinput.readObject();
            String s;
            // The reply is first cast directly to the result type. Only if that fails is it
            // narrowed through the broker to the expected class. A null reply passes the cast and
            // is returned as null.
            try {
                s = (String) obj;
            } catch (ClassCastException classcastexception1) {
                s = (String) broker.narrow(obj, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
            return s;
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * There is no isLocal branch in this method, so the same steps run whichever way the stub is
     * connected.
     */
    @Override
    public KeyStore getKeystore(String keyStoreView) throws RemoteException {
        // This method never goes through P4, not even on the remote path. It checks the GET_VIEW
        // permission for the view itself and then loads the key store in this JVM. Index 2 in the
        // operations table is never passed to newCall.
        checkPermission(new String[] { "GET_VIEW", keyStoreView });
        // The permission call above is this stub's own checkPermission. On a stub whose isLocal is
        // false it is itself a P4 call at index 10 that carries the array {"GET_VIEW", view name},
        // and a denial stops the method before the key store is loaded.
        try {
            // The key store comes from the static KeyStoreProvider.getKeyStore in this JVM, not
            // from the stub's target object. It is returned without replicate or narrow.
            return KeyStoreProvider.getKeyStore(keyStoreView);
        } catch (KeyStoreException kse) {
            // Only the message of the KeyStoreException is kept in the RemoteException; its cause
            // and stack are not attached.
            throw new RemoteException(kse.getMessage());
        }
    }

    /**
     * Returns a primitive boolean on every path. The reflective fallback gets there through a
     * Boolean wrapper.
     */
    @Override
    public boolean existKeystoreView(String viewName) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("existKeystoreView(java.lang.String)");
            try {
                return ((KeystoreManagerWrapper) remote).existKeystoreView(viewName);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { viewName };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    // invokeReflect returns the boxed result, which booleanValue then unwraps. The
                    // cast to Boolean relies on the reflected method's return type being boolean.
                    return ((Boolean) invokeReflect(remote, "existKeystoreView", aobj, aclass)).booleanValue();
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <existKeystoreView>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <existKeystoreView>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // Index 3 selects operations[3], "existKeystoreView(java.lang.String)". Index 2
            // belongs to getKeystore, which never passes that number to newCall.
            call = newCall(3);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(viewName);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            // A boolean result is read as a primitive, not as an object. This must match how the
            // server writes the reply.
            return p4objectinput.readBoolean();
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Returns a String[] and takes no argument. The direct local path returns the delegate's array
     * as it is, while the reflective and remote paths narrow it to String[].
     */
    @Override
    public String[] getKeystoreViewAliases() throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            // The empty parentheses are part of the signature text and must stay, since the same
            // text sits in operations[4].
            p4remote.checkPermission("getKeystoreViewAliases()");
            try {
                return ((KeystoreManagerWrapper) remote).getKeystoreViewAliases();
            } catch (ClassCastException classcastexception) {
                // The method takes no parameters, so both the reflective argument array and the
                // parameter-type array are empty.
                Object aobj[] = new Object[0];
                Class aclass[] = new Class[0];
                try {
                    // In the reflective fallback, the result is passed through replicate and then
                    // narrowed to String[] before it is returned.
                    return (String[]) broker.narrow(replicate(invokeReflect(remote, "getKeystoreViewAliases", aobj, aclass)), stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <getKeystoreViewAliases>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <getKeystoreViewAliases>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // Index 4 selects "getKeystoreViewAliases()" in the operations table.
            call = newCall(4);
            // The output stream is opened even though there are no arguments to write.
            call.getOutputStream();
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            // A null reply passes the direct cast below, so a null array from the other side
            // reaches the caller as null rather than as an empty array.
            Object obj = p4objectinput.readObject();
            String as[];
            try {
                as = (String[]) obj;
            } catch (ClassCastException classcastexception1) {
                as = (String[]) broker.narrow(obj, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
            }
            return as;
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Properties is a mutable argument. On the local path it is passed through
     * replicateWithStreams before the delegate sees it, rather than being handed over directly.
     */
    @Override
    public void createKeystoreView(String viewName, Properties properties) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("createKeystoreView(java.lang.String," + "java.util.Properties)");
            try {
                // The cast happens before any stream is opened. A failing cast therefore means no
                // replicate streams exist yet, and the fallback opens its own pair.
                KeystoreManagerWrapper remoteInterface = (KeystoreManagerWrapper) remote;
                // The replicate streams used for the argument come from the same
                // getReplicateOutput/getReplicateInput pair, and the input is built from that
                // output.
                ReplicateOutputStream out1 = getReplicateOutput();
                ReplicateInputStream inn1 = getReplicateInput(out1);
                // The delegate receives whatever replicateWithStreams and narrow return for the
                // caller's Properties object, with the broker narrowing it to
                // java.util.Properties.
                remoteInterface.createKeystoreView(viewName, (Properties) broker.narrow(replicateWithStreams(inn1, out1, properties), propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass));
            } catch (ClassCastException classcastexception) {
                // A fresh output and input pair is opened for the fallback. The pair from the
                // direct attempt is not reused, because that attempt may have failed before
                // creating it.
                ReplicateOutputStream outt = getReplicateOutput();
                ReplicateInputStream inn = getReplicateInput(outt);
                // viewName is placed in the array as it is. Only the Properties argument goes
                // through the replicate streams.
                Object aobj[] = { viewName, replicateWithStreams(inn, outt, properties) };
                // The Properties parameter type is also passed through replicateWithStreams with
                // the same streams, so that the lookup type comes from the same replication as the
                // argument value.
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, (Class) replicateWithStreams(inn, outt, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass) };
                try {
                    invokeReflect(remote, "createKeystoreView", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <createKeystoreView>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <createKeystoreView>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
            return;
        }
        Call call = null;
        try {
            // The argument 5 must stay equal to the index of "createKeystoreView" in the
            // operations table.
            call = newCall(5);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(viewName);
            // On the remote path the Properties object is written straight to the call stream.
            // Nothing here corresponds to the replicateWithStreams step of the local path.
            p4objectoutput.writeObject(properties);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Takes one view name and returns nothing. Apart from having a single String argument, its
     * structure is the same as setProperty's.
     */
    @Override
    public void destroyKeystoreView(String viewName) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("destroyKeystoreView(java.lang.String)");
            try {
                ((KeystoreManagerWrapper) remote).destroyKeystoreView(viewName);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { viewName };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    invokeReflect(remote, "destroyKeystoreView", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <destroyKeystoreView>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <destroyKeystoreView>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
            return;
        }
        Call call = null;
        try {
            // Index 6 is "destroyKeystoreView(java.lang.String)".
            call = newCall(6);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(viewName);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Returns a Properties object. Every path narrows it to java.util.Properties, and both local
     * paths also pass it through replicate first.
     */
    @Override
    public Properties getKeystoreViewProperties(String viewName) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("getKeystoreViewProperties(java.lang.String)");
            try {
                // Even on the direct local call, the returned Properties object is passed through
                // replicate and narrowed before it reaches the caller.
                return (Properties) broker.narrow(replicate(((KeystoreManagerWrapper) remote).getKeystoreViewProperties(viewName)), propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { viewName };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    // The reflective path repeats the replicate-then-narrow sequence of the direct
                    // call above, so both local routes hand back an object produced the same way.
                    return (Properties) broker.narrow(replicate(invokeReflect(remote, "getKeystoreViewProperties", aobj, aclass)), propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <getKeystoreViewProperties>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <getKeystoreViewProperties>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // Index 7 is "getKeystoreViewProperties(java.lang.String)".
            call = newCall(7);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(viewName);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            // On the remote path the reply object is not passed through replicate. It is cast as
            // read from the stream, or narrowed if the cast fails.
            Object obj = p4objectinput.readObject();
            Properties properties;
            try {
                properties = (Properties) obj;
            } catch (ClassCastException classcastexception1) {
                properties = (Properties) broker.narrow(obj, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
            }
            return properties;
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Takes two Strings and returns no result. The order, view and then property, is the same in
     * the reflective argument array, in the parameter-type array and in the stream writes.
     */
    @Override
    public void removeProperty(String keyStoreView, String property) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("removeProperty(java.lang.String,java.lang.String)");
            try {
                ((KeystoreManagerWrapper) remote).removeProperty(keyStoreView, property);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { keyStoreView, property };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    invokeReflect(remote, "removeProperty", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <removeProperty>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <removeProperty>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
            return;
        }
        Call call = null;
        try {
            // Index 8 is "removeProperty(java.lang.String,java.lang.String)", the same text that
            // is given to checkPermission above.
            call = newCall(8);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            p4objectoutput.writeObject(property);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * This method does not declare RemoteException, so every failure on both paths has to leave as
     * an unchecked exception. That is why its null and delegate handling differs from the other
     * methods.
     */
    @Override
    public SecurityConnector getSecurityConnector() {
        if (isLocal) {
            Remote remote;
            if (p4remote == null)
                throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
            // The delegate lookup and the permission check share one try, and only
            // NoSuchObjectException is caught there. It becomes the same p4_0020 exception as the
            // null case, with the caught exception passed to getException.
            try {
                remote = p4remote.delegate();
                p4remote.checkPermission("getSecurityConnector()");
            } catch (NoSuchObjectException nosuchobjectexception) {
                throw (P4RuntimeException) broker.getException(1, "p4_0020", nosuchobjectexception);
            }
            try {
                // The connector from the delegate is passed through replicate and narrowed to
                // SecurityConnector, the same sequence the reflective path below uses.
                return (SecurityConnector) broker.narrow(replicate(((KeystoreManagerWrapper) remote).getSecurityConnector()), securityConnectorClass == null ? (securityConnectorClass = loadClass("com.sap.engine.interfaces.keystore.SecurityConnector")) : securityConnectorClass);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = new Object[0];
                Class aclass[] = new Class[0];
                try {
                    return (SecurityConnector) broker.narrow(replicate(invokeReflect(remote, "getSecurityConnector", aobj, aclass)), securityConnectorClass == null ? (securityConnectorClass = loadClass("com.sap.engine.interfaces.keystore.SecurityConnector")) : securityConnectorClass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    // There is no RemoteException branch here, because this method cannot declare
                    // one. Every target exception is wrapped in a P4RuntimeException.
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <getSecurityConnector>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                // This local branch has only a RuntimeException handler, because the direct call
                // declares no checked exception.
                throw runtimeexception;
            }
        }
        Call call = null;
        try {
            // Index 9 is "getSecurityConnector()".
            call = newCall(9);
            // The output stream is opened with nothing written to it, as in
            // getKeystoreViewAliases.
            call.getOutputStream();
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            Object obj = p4objectinput.readObject();
            SecurityConnector securityconnector;
            try {
                securityconnector = (SecurityConnector) obj;
            } catch (ClassCastException classcastexception1) {
                securityconnector = (SecurityConnector) broker.narrow(obj, securityConnectorClass == null ? (securityConnectorClass = loadClass("com.sap.engine.interfaces.keystore.SecurityConnector")) : securityConnectorClass);
            }
            return securityconnector;
        } catch (Exception exception) {
            // This remote path has no separate RemoteException handler. A RemoteException from the
            // call is not a RuntimeException, so it is wrapped in a P4RuntimeException with code
            // p4_0011.
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Sends an array of strings to the target's checkPermission, and getKeystore also calls it
     * with {"GET_VIEW", view name}. The method returns nothing, so a denial can only come back as
     * an exception.
     */
    @Override
    public void checkPermission(String aps[]) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            // On the local path there are two separate checks. First p4remote checks the operation
            // "checkPermission(java.lang.String[])", and then the delegate checks the array passed
            // in.
            p4remote.checkPermission("checkPermission(java.lang.String[])");
            try {
                ((KeystoreManagerWrapper) remote).checkPermission(aps);
            } catch (ClassCastException classcastexception) {
                // The String[] is passed to the reflective call as a single element of the
                // argument array, not spread into separate arguments.
                Object aobj[] = { aps };
                // The single parameter type is the String[] class, loaded through its binary name,
                // so the reflective lookup resolves checkPermission(String[]).
                Class aclass[] = { stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass };
                try {
                    invokeReflect(remote, "checkPermission", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
            return;
        }
        Call call = null;
        try {
            // The argument 10 must stay equal to the index of
            // "checkPermission(java.lang.String[])" in the operations table.
            call = newCall(10);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            // The array goes out as one object in a single writeObject call. Its elements are not
            // written one by one, and no length check is made.
            p4objectoutput.writeObject(aps);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Takes one String and returns an int. The local reflective path unboxes an Integer, while the
     * remote path reads a primitive int.
     */
    @Override
    public int size(String alias) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("size(java.lang.String)");
            try {
                return ((KeystoreManagerWrapper) remote).size(alias);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { alias };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    // Example: a reflected result of Integer 5 becomes 5 through intValue. The
                    // cast to Integer relies on the method returning int.
                    return ((Integer) invokeReflect(remote, "size", aobj, aclass)).intValue();
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <size>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <size>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // Index 11 is "size(java.lang.String)", the twelfth entry when counting from zero.
            call = newCall(11);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(alias);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            // The int result is read as a primitive, not as an object. This must match how the
            // server writes the reply.
            return p4objectinput.readInt();
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Takes two Strings and returns a boolean. It pairs the two-argument layout of getProperty
     * with the primitive boolean reply of existKeystoreView.
     */
    @Override
    public boolean exists(String keyStoreView, String alias) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("exists(java.lang.String,java.lang.String)");
            try {
                return ((KeystoreManagerWrapper) remote).exists(keyStoreView, alias);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { keyStoreView, alias };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    return ((Boolean) invokeReflect(remote, "exists", aobj, aclass)).booleanValue();
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <exists>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <exists>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // Index 12 is "exists(java.lang.String,java.lang.String)".
            call = newCall(12);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            p4objectoutput.writeObject(alias);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            // The reply is read as a primitive boolean, the same way as in existKeystoreView and
            // isKeyEntry.
            return p4objectinput.readBoolean();
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Takes two Strings and returns no result. Like the other void methods, it returns explicitly
     * at the end of its local branch.
     */
    @Override
    public void deleteEntry(String keyStoreView, String alias) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("deleteEntry(java.lang.String,java.lang.String)");
            try {
                ((KeystoreManagerWrapper) remote).deleteEntry(keyStoreView, alias);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { keyStoreView, alias };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    invokeReflect(remote, "deleteEntry", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <deleteEntry>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <deleteEntry>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
            return;
        }
        Call call = null;
        try {
            // Index 13 is "deleteEntry(java.lang.String,java.lang.String)".
            call = newCall(13);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            p4objectoutput.writeObject(alias);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Returns a String[] for one view name. Unlike getKeystoreViewAliases it sends an argument,
     * but it reads and narrows the reply the same way.
     */
    @Override
    public String[] aliases(String keyStoreView) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("aliases(java.lang.String)");
            try {
                // The direct call returns the delegate's array without replicate or narrow. Only
                // the reflective fallback below applies both.
                return ((KeystoreManagerWrapper) remote).aliases(keyStoreView);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { keyStoreView };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    return (String[]) broker.narrow(replicate(invokeReflect(remote, "aliases", aobj, aclass)), stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <aliases>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <aliases>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // Index 14 is "aliases(java.lang.String)".
            call = newCall(14);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            Object obj = p4objectinput.readObject();
            String as[];
            try {
                as = (String[]) obj;
            } catch (ClassCastException classcastexception1) {
                as = (String[]) broker.narrow(obj, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
            }
            return as;
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Takes three Strings and returns no result. The view, the old alias and the new alias keep
     * this order in the reflective arrays and in the stream writes.
     */
    @Override
    public void renameEntry(String keyStoreView, String oldAlias, String newAlias) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("renameEntry(java.lang.String,java.lang.String,java.lang.String)");
            try {
                ((KeystoreManagerWrapper) remote).renameEntry(keyStoreView, oldAlias, newAlias);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { keyStoreView, oldAlias, newAlias };
                // There are three String entries. The first resolves stringClass if it is still
                // null, and the other two reuse it.
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    invokeReflect(remote, "renameEntry", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <renameEntry>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <renameEntry>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
            return;
        }
        Call call = null;
        try {
            // Index 15 is "renameEntry(java.lang.String,java.lang.String,java.lang.String)".
            call = newCall(15);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            // Only their order tells the two aliases apart on the receiving side. Swapping these
            // two writes would swap the old and new alias.
            p4objectoutput.writeObject(oldAlias);
            p4objectoutput.writeObject(newAlias);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Sends a KeyStoreSpiEntry and gets back a String. The entry argument is replicated on the
     * local path and written directly on the remote path.
     */
    @Override
    public String findAlias(String keyStoreView, KeyStoreSpiEntry keystorespientry) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            // The signature text contains the full class name of KeyStoreSpiEntry. Renaming or
            // moving that class changes the text this check has to match.
            p4remote.checkPermission("findAlias(java.lang.String,com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)");
            try {
                // The entry argument is mutable. It is passed through replicateWithStreams before
                // the delegate sees it, rather than being handed over directly.
                KeystoreManagerWrapper remoteInterface = (KeystoreManagerWrapper) remote;
                ReplicateOutputStream out1 = getReplicateOutput();
                ReplicateInputStream inn1 = getReplicateInput(out1);
                // The String result of the direct call is returned without replicate, although the
                // entry argument was replicated and narrowed before the call.
                return remoteInterface.findAlias(keyStoreView, (KeyStoreSpiEntry) broker.narrow(replicateWithStreams(inn1, out1, keystorespientry), keyStoreSpiEntryClass == null ? (keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")) : keyStoreSpiEntryClass));
            } catch (ClassCastException classcastexception) {
                ReplicateOutputStream outt = getReplicateOutput();
                ReplicateInputStream inn = getReplicateInput(outt);
                Object aobj[] = { keyStoreView, replicateWithStreams(inn, outt, keystorespientry) };
                // The parameter type is passed through the same replicate streams as the argument,
                // so the reflective lookup uses a type that matches the replicated value.
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, (Class) replicateWithStreams(inn, outt, keyStoreSpiEntryClass == null ? (keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")) : keyStoreSpiEntryClass) };
                try {
                    // The reflective result is cast straight to String with no narrow, as in
                    // getProperty's fallback.
                    return (String) invokeReflect(remote, "findAlias", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <findAlias>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <findAlias>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // Index 16 is the findAlias entry, whose signature names KeyStoreSpiEntry by its full
            // class name.
            call = newCall(16);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            // The entry is written after the view name, following the parameter order.
            p4objectoutput.writeObject(keystorespientry);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            Object obj = p4objectinput.readObject();
            String s;
            try {
                s = (String) obj;
            } catch (ClassCastException classcastexception1) {
                s = (String) broker.narrow(obj, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
            return s;
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Returns a KeyStoreSpiEntry on every path. Both local paths apply replicate and then narrow
     * to the result.
     */
    @Override
    public KeyStoreSpiEntry readEntry(String keyStoreView, String alias) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("readEntry(java.lang.String,java.lang.String)");
            try {
                // The returned entry is passed through replicate and then narrowed to
                // KeyStoreSpiEntry before the caller receives it.
                return (KeyStoreSpiEntry) broker.narrow(replicate(((KeystoreManagerWrapper) remote).readEntry(keyStoreView, alias)), keyStoreSpiEntryClass == null ? (keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")) : keyStoreSpiEntryClass);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { keyStoreView, alias };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    return (KeyStoreSpiEntry) broker.narrow(replicate(invokeReflect(remote, "readEntry", aobj, aclass)), keyStoreSpiEntryClass == null ? (keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")) : keyStoreSpiEntryClass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <readEntry>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <readEntry>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // Index 17 is "readEntry(java.lang.String,java.lang.String)".
            call = newCall(17);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            p4objectoutput.writeObject(alias);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            // The entry read here is cast or narrowed but not replicated, unlike the entries
            // returned on the local paths above.
            Object obj = p4objectinput.readObject();
            KeyStoreSpiEntry keystorespientry;
            try {
                keystorespientry = (KeyStoreSpiEntry) obj;
            } catch (ClassCastException classcastexception1) {
                keystorespientry = (KeyStoreSpiEntry) broker.narrow(obj, keyStoreSpiEntryClass == null ? (keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")) : keyStoreSpiEntryClass);
            }
            return keystorespientry;
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Returns nothing, and it is the only method whose replicated argument sits in third position.
     */
    @Override
    public void writeEntry(String keyStoreView, String alias, KeyStoreSpiEntry keystorespientry) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("writeEntry(java.lang.String,java.lang.String," + "com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)");
            try {
                KeystoreManagerWrapper remoteInterface = (KeystoreManagerWrapper) remote;
                // The replicate streams must be created before the argument is replicated. The
                // input stream is built from this output.
                ReplicateOutputStream out1 = getReplicateOutput();
                ReplicateInputStream inn1 = getReplicateInput(out1);
                remoteInterface.writeEntry(keyStoreView, alias, (KeyStoreSpiEntry) broker.narrow(replicateWithStreams(inn1, out1, keystorespientry), keyStoreSpiEntryClass == null ? (keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")) : keyStoreSpiEntryClass));
            } catch (ClassCastException classcastexception) {
                // The fallback opens its own replicate pair and uses it for both the entry value
                // and the entry type.
                ReplicateOutputStream outt = getReplicateOutput();
                ReplicateInputStream inn = getReplicateInput(outt);
                Object aobj[] = { keyStoreView, alias, replicateWithStreams(inn, outt, keystorespientry) };
                // The entries follow parameter order: String, String, then the replicated
                // KeyStoreSpiEntry class. The first String entry resolves stringClass if it is
                // still null, and the second reuses it.
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, (Class) replicateWithStreams(inn, outt, keyStoreSpiEntryClass == null ? (keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")) : keyStoreSpiEntryClass) };
                try {
                    invokeReflect(remote, "writeEntry", aobj, aclass);
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <writeEntry>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <writeEntry>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
            // This return keeps the remote code below from also running once the local call has
            // completed.
            return;
        }
        Call call = null;
        try {
            // The argument 18 must stay equal to the index of "writeEntry" in the operations
            // table. The view, the alias and the entry are written in that order.
            call = newCall(18);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            p4objectoutput.writeObject(alias);
            p4objectoutput.writeObject(keystorespientry);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    /**
     * Takes two Strings and returns a primitive boolean, the same shape as exists.
     */
    @Override
    public boolean isKeyEntry(String keyStoreView, String alias) throws RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            p4remote.checkPermission("isKeyEntry(java.lang.String,java.lang.String)");
            try {
                return ((KeystoreManagerWrapper) remote).isKeyEntry(keyStoreView, alias);
            } catch (ClassCastException classcastexception) {
                Object aobj[] = { keyStoreView, alias };
                Class aclass[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
                try {
                    return ((Boolean) invokeReflect(remote, "isKeyEntry", aobj, aclass)).booleanValue();
                } catch (NoSuchMethodException nosuchmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException)
                        throw (RemoteException) throwable;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <isKeyEntry>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <isKeyEntry>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }
        Call call = null;
        try {
            // The argument 19 is the last index in the operations table. A new operation would
            // need index 20 and an entry appended after this one.
            call = newCall(19);
            P4ObjectOutput p4objectoutput = call.getOutputStream();
            p4objectoutput.writeObject(keyStoreView);
            p4objectoutput.writeObject(alias);
            invoke(call);
            P4ObjectInput p4objectinput = call.getResultStream();
            return p4objectinput.readBoolean();
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exception.getClass()))
                throw (RuntimeException) exception;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(call);
            if (call != null) call.releaseInputStream();
        }
    }

    // Resolves a class by name, turning a missing class into a linkage error.
    static Class loadClass(String name) {
        try {
            // The one-argument Class.forName uses the class loader of this class and initializes
            // the class it loads, so every handle is resolved against the stub's own loader.
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // NoClassDefFoundError is an Error, not an Exception, so it passes through every catch
            // (Exception) and catch (RuntimeException) in the stub without being wrapped or
            // logged. Only the message of the ClassNotFoundException is kept.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
