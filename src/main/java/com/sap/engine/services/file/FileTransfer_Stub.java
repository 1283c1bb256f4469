/*
 * Client-side proxy for FileTransfer that picks one of two paths on each call. When the target is
 * in the same process (isLocal), it checks permission, calls the delegate directly and passes
 * values through replicate so caller and callee do not share instances. If the delegate cannot be
 * cast to FileTransfer, it falls back to invoking the method by name through reflection. Otherwise
 * it opens a P4 call numbered after the skeleton's operations, writes both arguments, invokes the
 * call and reads the RemoteFile back, and Class objects for narrowing are resolved lazily and
 * cached in static fields.
 */
package com.sap.engine.services.file;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class FileTransfer_Stub extends StubBase implements FileTransfer {

    /**
     * An entry's position here is the operation number passed to newCall: 0 for the File overload
     * and 1 for the String overload, matching the skeleton's switch.
     */
    private static final Operation operations[] = {
        new Operation("createRemoteFile(java.io.File,java.io.File)"), 
        new Operation("createRemoteFile(java.lang.String,java.lang.String)")
    };
    static Class fileClass;
    static Class remoteFileClass;
    static Class runtimeExceptionClass;
    static Class stringClass;

    public Operation[] getOperations() {
        return operations;
    }

    public FileTransfer_Stub() {        
    }

    //-------------- createRemoteFile(File rootLocal, File rootRemote).
    public RemoteFile createRemoteFile(File rootLocal, File rootRemote) throws RemoteException {

        // Local instantiating.
        if (isLocal) {
            // A local stub with no server object behind it cannot serve the call, so it fails with
            // NoSuchObjectException before any permission check.
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote gdelegate = p4remote.delegate();
            // The permission check uses the full operation signature and runs before the delegate
            // is called, so a denied call never reaches the implementation.
            p4remote.checkPermission("createRemoteFile(java.io.File,java.io.File)");
            try {
                FileTransfer remoteObjectImpl = (FileTransfer) gdelegate;
                // Both argument copies go through this one output/input stream pair rather than
                // separate streams.
                ReplicateOutputStream _output = getReplicateOutput();
                ReplicateInputStream _input = getReplicateInput(_output);
                // Each File argument is copied and narrowed to File, and then the implementation
                // is called. Its RemoteFile result is copied again and narrowed, so the caller
                // does not hold the delegate's own instance.
                return (RemoteFile) broker.narrow(replicate(remoteObjectImpl.createRemoteFile((File) 
                        broker.narrow(replicateWithStreams(_input, _output, rootLocal), (fileClass == null ? fileClass = classForName("java.io.File")
                                 : fileClass)), (File) broker.narrow(replicateWithStreams(_input, 
                        _output, rootRemote), (fileClass == null ? fileClass = classForName("java.io.File")
                                 : fileClass)))), (remoteFileClass == null ? remoteFileClass = 
                        classForName("com.sap.engine.services.file.RemoteFile") : remoteFileClass));
            } catch (ClassCastException classcastexception) {
                // This handler runs when the delegate cannot be cast to FileTransfer, for example
                // when it comes from a different class loader, or when a narrowing cast fails;
                // fresh replication streams are taken for the reflective call.
                ReplicateOutputStream _output = getReplicateOutput();
                ReplicateInputStream _input = getReplicateInput(_output);
                Object params[] = {
                    replicateWithStreams(_input, _output, rootLocal), 
                    replicateWithStreams(_input, _output, rootRemote)
                };
                // The parameter types go through the same streams as the arguments. Both entries
                // are File because the target overload is createRemoteFile(File, File).
                Class paramTypes[] = {
                    (Class) replicateWithStreams(_input, _output, fileClass == null ? 
                            fileClass = 
                            classForName("java.io.File") : fileClass), 
                    (Class) replicateWithStreams(_input, _output, fileClass == null ? 
                            fileClass = classForName("java.io.File") : fileClass)
                };
                try {
                    return (RemoteFile) broker.narrow(replicate(invokeReflect(gdelegate, 
                            "createRemoteFile", params, paramTypes)), (remoteFileClass
                            == null ? remoteFileClass = 
                            classForName("com.sap.engine.services.file.RemoteFile") : remoteFileClass));
                } catch (NoSuchMethodException nsmethodexception) {
                    // The broker wraps each reflection failure under its own key: a missing
                    // method, an inaccessible method, and an exception thrown by the method
                    // itself.
                    throw (P4RuntimeException) P4ObjectBroker.init()
                    .getException(1, "p4_0022", nsmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init()
                    .getException(1, "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    // The exception thrown by the implementation is unwrapped and copied. A
                    // RemoteException is rethrown as is to keep the declared contract, and
                    // anything else is wrapped as a P4RuntimeException.
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException) {
                        throw (RemoteException) throwable;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                // Only exceptions from the direct call in the try body reach this handler and the
                // next one. Exceptions thrown inside the ClassCastException handler are not caught
                // by its sibling catch clauses, so they leave the method without being logged.
                broker.log("P4 Call exception: Exception in execute <createRemoteFile>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <createRemoteFile>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                // A copy of the RemoteException is thrown rather than the delegate's instance.
                throw (RemoteException) replicate(remoteexception);
            }
        }

        // Remote instantiating.
        Call _call = null;
        try {
            // Operation 0 selects the File overload on the skeleton side.
            _call = newCall(0);
            P4ObjectOutput _out = _call.getOutputStream();            
            // The write order must match the skeleton's read order: rootLocal, then rootRemote.
            _out.writeObject(rootLocal);
            _out.writeObject(rootRemote);

            invoke(_call);

            // The result stream is read only after invoke returns normally; a failure inside
            // invoke jumps to the catch clauses below.
            P4ObjectInput _in = _call.getResultStream();
            Object obj = _in.readObject();
            RemoteFile _result;
            try {
                _result = (RemoteFile) obj;
            } catch (ClassCastException classcastexception1) {
                // A result that is not directly a RemoteFile is converted by the broker, the same
                // fallback the skeleton uses for its arguments.
                _result = (RemoteFile) broker.narrow(obj, 
                        (remoteFileClass == null ? 
                                remoteFileClass = classForName("com.sap.engine."
                                        + "services.file.RemoteFile") : remoteFileClass));
            }
            return _result;
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            // Unchecked exceptions propagate unchanged. Any other checked exception, such as a
            // failure while reading the result, is wrapped as a P4RuntimeException.
            if ((runtimeExceptionClass == null ? 
                    runtimeExceptionClass = classForName("java.lang.RuntimeException") : 
                    runtimeExceptionClass).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            // done and releaseInputStream run whether the call succeeds or throws.
            done(_call);
            _call.releaseInputStream();
        }
    }

    //-------------- createRemoteFile(String rootLocal, String rootRemote).
    public RemoteFile createRemoteFile(String rootLocal, String rootRemote) throws RemoteException {
 
        // Local instantiating.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote gdelegate = p4remote.delegate();
            p4remote.checkPermission("createRemoteFile(java.lang.String,java.lang.String)");
            try {
                FileTransfer remoteObjectImpl = (FileTransfer) gdelegate;
                // The Strings are passed to the implementation without replication; only the
                // RemoteFile result is copied and narrowed.
                return ((RemoteFile) broker.narrow(replicate(remoteObjectImpl.createRemoteFile(
                        rootLocal, rootRemote)), (remoteFileClass == null ? remoteFileClass = 
                    classForName("com.sap.engine.services.file.RemoteFile") 
                    : remoteFileClass)));
            } catch (ClassCastException classcastexception) {
                Object params[] = {
                    rootLocal, rootRemote
                };
                // Both parameter types are String, which selects the createRemoteFile(String,
                // String) overload reflectively. Unlike in the File overload, they are not
                // replicated.
                Class paramTypes[] = {
                    (stringClass == null ? stringClass = classForName("java.lang.String")
                            : stringClass), (stringClass == null ? stringClass = 
                    classForName("java.lang.String") : stringClass)
                };
                try {
                    return (RemoteFile) broker.narrow(replicate(invokeReflect(gdelegate, 
                            "createRemoteFile", params, paramTypes)), 
                            (remoteFileClass == null ? remoteFileClass = 
                                classForName("com.sap.engine.services.file.RemoteFile") 
                                : remoteFileClass));
                } catch (NoSuchMethodException nsmethodexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, 
                            "p4_0022", nsmethodexception);
                } catch (IllegalAccessException illegalaccessexception) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, 
                                "p4_0024", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Throwable throwable = (Throwable) replicate(invocationtargetexception.getTargetException());
                    if (throwable instanceof RemoteException) {
                        throw (RemoteException) throwable;
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            } catch (RuntimeException runtimeexception) {
                broker.log("P4 Call exception: Exception in execute <createRemoteFile>", P4ObjectBroker.debug);
                broker.log(runtimeexception, P4ObjectBroker.debug);
                throw runtimeexception;
            } catch (RemoteException remoteexception) {
                broker.log("P4 Call exception: Exception in execute <createRemoteFile>", P4ObjectBroker.debug);
                broker.log(remoteexception, P4ObjectBroker.debug);
                throw (RemoteException) replicate(remoteexception);
            }
        }

        // Remote instantiating.
        Call _call = null;
        try {
            // Operation 1 selects the String overload in the skeleton.
            _call = newCall(1);
            P4ObjectOutput _out = _call.getOutputStream();
            _out.writeObject(rootLocal);
            _out.writeObject(rootRemote);

           invoke(_call);

            P4ObjectInput _in = _call.getResultStream();
            Object obj = _in.readObject();
            RemoteFile _result;
            try {
                _result = (RemoteFile) obj;
            } catch (ClassCastException classcastexception1) {
                _result = (RemoteFile) broker.narrow(obj,
                            (remoteFileClass == null ? 
                                    remoteFileClass = classForName("com.sap.engine" + 
                                                                            ".services.file." + 
                                                                            "RemoteFile") : remoteFileClass));
            }
            return _result;
        } catch (RemoteException remoteexception1) {
            throw remoteexception1;
        } catch (Exception exception) {
            if ((runtimeExceptionClass == null ? runtimeExceptionClass = 
                classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            done(_call);
            _call.releaseInputStream();
        }
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError so the inline lazy lookups need no
     * checked-exception handling.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
