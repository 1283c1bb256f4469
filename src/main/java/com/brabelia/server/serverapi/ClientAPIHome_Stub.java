/*
 * Client-side proxy for a remote home interface whose methods remove a bean, return its metadata
 * or home handle, and create a ClientAPI instance, built on the P4 remote-method runtime. Each
 * method first checks isLocal. When the target lives in the same VM, it calls the delegate object
 * directly, passing arguments and results through the StubImpl replicate helpers, and falls back
 * to a reflective call when the delegate cannot be cast to ClientAPIHome. Otherwise it opens a
 * Call tagged with an operation number, writes the arguments, invokes it and reads back the
 * result. Each operation number equals the position of that method's signature in the operations
 * array.
 */
package com.brabelia.server.serverapi;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;

import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/**
 * isLocal, p4remote, broker and the p4_ helpers are not declared here, so they are inherited. All
 * five interface methods share the same local-or-remote shape, so a change to one branch usually
 * has to be repeated in the other four.
 */
public class ClientAPIHome_Stub extends StubImpl implements ClientAPIHome {
    // Class references are loaded lazily on first use.
    static Class objectClass;
    /**
     * Used only on the remote paths, to test whether a caught exception is unchecked and can be
     * rethrown as it is.
     */
    static Class runtimeExceptionClass;
    /**
     * Serves as both the narrowing target and the reflective parameter type for remove(Handle).
     */
    static Class handleClass;
    /**
     * Narrowing target for getEJBMetaData results on both the local and the remote path.
     */
    static Class ejbMetaDataClass;
    /**
     * Narrowing target for getHomeHandle results on both the local and the remote path.
     */
    static Class homeHandleClass;
    /**
     * Narrowing target for the bean reference returned by create().
     */
    static Class clientApiClass;

    /**
     * Removes the bean identified by an arbitrary key object; operation 0 on the remote path.
     */
    public void remove(Object object)
    throws java.rmi.RemoteException,
    javax.ejb.RemoveException {
        // Bean in the same VM: call it directly with replicated arguments.
        if (this.isLocal) {
            // A local stub whose remote target has been cleared has nothing to call, so it fails
            // at once with an empty-message NoSuchObjectException.
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            // The delegate is the bean-side object this stub stands for; both the direct call and
            // the reflective fallback use it.
            java.rmi.Remote remote = this.p4remote.delegate();
            try {
                // If this cast fails, control moves to the ClassCastException handler below rather
                // than to the outer RuntimeException handler, because that handler comes first.
                ClientAPIHome home = (ClientAPIHome)remote;

                ReplicateOutputStream localReplicateOutputStream = this.p4_getReplicateOutput();
                // The input stream is obtained from the output stream just created, and the pair
                // is always handed together to p4_replicateWithStreams.
                ReplicateInputStream localReplicateInputStream = this.p4_getReplicateInput(localReplicateOutputStream);
                // The argument is replicated and then narrowed to Object before the call, with
                // objectClass loaded on first use.
                home.remove(this.broker.narrow(p4_replicateWithStreams(localReplicateInputStream, localReplicateOutputStream, object), objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass));
                return;
            } catch (ClassCastException localClassCastException) {
                // Delegate is loaded by another class loader: invoke via reflection.
                ReplicateOutputStream localReplicateOutputStream = this.p4_getReplicateOutput();
                // A fresh stream pair is needed because the pair from the try block is out of
                // scope here.
                ReplicateInputStream localReplicateInputStream = this.p4_getReplicateInput(localReplicateOutputStream);
                java.lang.Object[] args = new java.lang.Object[1];
                args[0] = this.p4_replicateWithStreams(localReplicateInputStream, localReplicateOutputStream, object);

                Class[] argTypes = new Class[1];
                // The parameter type is itself passed through the same stream pair and cast back
                // to Class before the reflective lookup.
                argTypes[0] = (Class) this.p4_replicateWithStreams(localReplicateInputStream, localReplicateOutputStream, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
                try {
                    // Looking up "remove" with a single Object parameter selects this overload and
                    // not remove(Handle).
                    p4_invokeReflect(remote, "remove", args, argTypes);
                    return;
                } catch (NoSuchMethodException localNoSuchMethodException) {
                    // The result of getException is cast, so it must be a P4RuntimeException;
                    // p4_0022 covers a missing method.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException);
                } catch (IllegalAccessException localIllegalAccessException) {
                    // p4_0024 covers a method that exists but cannot be accessed reflectively.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException);
                } catch (InvocationTargetException localInvocationTargetException) {
                    // The bean's own exception arrives wrapped. It is replicated first, and only
                    // the types remove declares are rethrown as they are, while anything else is
                    // wrapped under p4_0026.
                    Throwable localThrowable = (Throwable)this.p4_replicate(localInvocationTargetException.getTargetException());
                    if ((localThrowable instanceof java.rmi.RemoteException)) {
                        throw ((java.rmi.RemoteException)localThrowable);
                    }
                    if ((localThrowable instanceof javax.ejb.RemoveException)) {
                        throw ((javax.ejb.RemoveException)localThrowable);
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", localThrowable);
                }
            } catch (RuntimeException localRuntimeException) {
                // Unchecked failures from the direct call are logged at debug level and rethrown
                // unchanged, without replication.
                this.broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                this.broker.log(localRuntimeException, P4ObjectBroker.debug);
                throw localRuntimeException;
            } catch (java.rmi.RemoteException localRemoteException) {
                this.broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                this.broker.log(localRemoteException, P4ObjectBroker.debug);
                // Checked exceptions from the direct call are logged, then replicated before they
                // reach the caller.
                throw ((java.rmi.RemoteException)this.p4_replicate(localRemoteException));
            } catch (javax.ejb.RemoveException localRemoveException) {
                this.broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                this.broker.log(localRemoveException, P4ObjectBroker.debug);
                throw ((javax.ejb.RemoveException)this.p4_replicate(localRemoveException));
            }
        }
        // The Call starts as null so that the finally block can refer to it on every exit.
        Call localCall = null;
        try {
            // 0 is the index of "remove(java.lang.Object)" in operations.
            int operation = 0;
            localCall = this.p4_newCall(operation);
            ObjectOutput output = (ObjectOutput)localCall.getOutputStream();
            // ObjectOutput.writeObject can throw IOException, which the generic Exception handler
            // below wraps.
            output.writeObject(object);
            this.p4_invoke(localCall);
            // The result stream is fetched even though remove returns nothing to read.
            localCall.getResultStream();
        } catch (java.rmi.RemoteException localRemoteException) {
            // Declared checked exceptions pass through with no wrapping.
            throw localRemoteException;
        } catch (javax.ejb.RemoveException localRemoveException) {
            throw localRemoveException;
        } catch (Exception exception) {
            // For example, an IllegalStateException is rethrown as is, while an IOException from
            // writeObject is wrapped in a P4RuntimeException keyed p4_0011.
            if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(exception.getClass())) {
                throw ((RuntimeException)exception);
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            // The call is finished and its input stream released on success and on failure alike.
            this.p4_done(localCall);
            localCall.releaseInputStream();
        }
    }

    /**
     * Removes the bean identified by an EJB Handle; operation 1 on the remote path, with the same
     * local and reflective fallbacks as remove(Object).
     */
    public void remove(Handle handle)
    throws java.rmi.RemoteException,
    javax.ejb.RemoveException {
        // Bean in the same VM: call it directly with replicated arguments.
        if (this.isLocal) {
            // With no remote target, the local path fails at once, as in the other methods.
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = this.p4remote.delegate();
            try {
                ClientAPIHome home = (ClientAPIHome)remote;

                ReplicateOutputStream localReplicateOutputStream = this.p4_getReplicateOutput();
                ReplicateInputStream localReplicateInputStream = this.p4_getReplicateInput(localReplicateOutputStream);
                // The replicated handle is narrowed to Handle and cast so that the compiler binds
                // this call to the Handle overload.
                home.remove((javax.ejb.Handle) this.broker.narrow(p4_replicateWithStreams(localReplicateInputStream, localReplicateOutputStream, handle), handleClass == null ? handleClass = loadClass("javax.ejb.Handle") : handleClass));
                return;
            } catch (ClassCastException localClassCastException) {
                // Delegate is loaded by another class loader: invoke via reflection.
                ReplicateOutputStream localReplicateOutputStream = this.p4_getReplicateOutput();
                // A fresh stream pair serves the reflective fallback.
                ReplicateInputStream localReplicateInputStream = this.p4_getReplicateInput(localReplicateOutputStream);
                java.lang.Object[] args = new java.lang.Object[1];
                args[0] = this.p4_replicateWithStreams(localReplicateInputStream, localReplicateOutputStream, handle);

                Class[] argTypes = new Class[1];
                // Passing Handle as the parameter type makes the reflective lookup pick this
                // overload rather than remove(Object).
                argTypes[0] = (Class) this.p4_replicateWithStreams(localReplicateInputStream, localReplicateOutputStream, handleClass == null ? handleClass = loadClass("javax.ejb.Handle") : handleClass);
                try {
                    p4_invokeReflect(remote, "remove", args, argTypes);
                    return;
                } catch (NoSuchMethodException localNoSuchMethodException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException);
                } catch (IllegalAccessException localIllegalAccessException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException);
                } catch (InvocationTargetException localInvocationTargetException) {
                    // Only RemoteException and RemoveException from the bean are rethrown as they
                    // are; any other target exception becomes a p4_0026 P4RuntimeException.
                    Throwable localThrowable = (Throwable)this.p4_replicate(localInvocationTargetException.getTargetException());
                    if ((localThrowable instanceof java.rmi.RemoteException)) {
                        throw ((java.rmi.RemoteException)localThrowable);
                    }
                    if ((localThrowable instanceof javax.ejb.RemoveException)) {
                        throw ((javax.ejb.RemoveException)localThrowable);
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", localThrowable);
                }
            } catch (RuntimeException localRuntimeException) {
                // Logged messages name the method as remove for both overloads, so the log alone
                // does not tell them apart.
                this.broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                this.broker.log(localRuntimeException, P4ObjectBroker.debug);
                throw localRuntimeException;
            } catch (java.rmi.RemoteException localRemoteException) {
                this.broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                this.broker.log(localRemoteException, P4ObjectBroker.debug);
                throw ((java.rmi.RemoteException)this.p4_replicate(localRemoteException));
            } catch (javax.ejb.RemoveException localRemoveException) {
                this.broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                this.broker.log(localRemoveException, P4ObjectBroker.debug);
                throw ((javax.ejb.RemoveException)this.p4_replicate(localRemoveException));
            }
        }
        Call localCall = null;
        try {
            // 1 is the index of "remove(javax.ejb.Handle)" in operations.
            int operation = 1;
            localCall = this.p4_newCall(operation);
            ObjectOutput output = (ObjectOutput)localCall.getOutputStream();
            // The handle is serialized as the only argument.
            output.writeObject(handle);
            this.p4_invoke(localCall);
            localCall.getResultStream();
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (javax.ejb.RemoveException localRemoveException) {
            throw localRemoveException;
        } catch (Exception exception) {
            // Unchecked exceptions are rethrown, and other unexpected checked ones are wrapped
            // under p4_0011.
            if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(exception.getClass())) {
                throw ((RuntimeException)exception);
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            // Cleanup runs whether the call succeeded or not.
            this.p4_done(localCall);
            localCall.releaseInputStream();
        }
    }

    /**
     * Returns the home's EJBMetaData; operation 2 remotely. With no arguments there is nothing to
     * replicate on the way in, only the result on the way out.
     */
    public javax.ejb.EJBMetaData getEJBMetaData()
    throws java.rmi.RemoteException {
        // Bean in the same VM: call it directly and replicate the result.
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            // The local path takes the same delegate lookup as the other methods.
            java.rmi.Remote remote = this.p4remote.delegate();
            try {
                ClientAPIHome home = (ClientAPIHome)remote;

                // The result is replicated and then narrowed before the caller sees it.
                return (javax.ejb.EJBMetaData)this.broker.narrow(this.p4_replicate(home.getEJBMetaData()), ejbMetaDataClass == null ? ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData") : ejbMetaDataClass);
            } catch (ClassCastException localClassCastException) {
                // Empty argument and type arrays select the no-argument getEJBMetaData; no stream
                // pair is needed because nothing is sent.
                java.lang.Object[] args = new java.lang.Object[0];
                Class[] argTypes = new Class[0];
                try {
                    return (javax.ejb.EJBMetaData)this.broker.narrow(this.p4_replicate(p4_invokeReflect(remote, "getEJBMetaData", args, argTypes)), ejbMetaDataClass == null ? ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData") : ejbMetaDataClass);
                } catch (NoSuchMethodException localNoSuchMethodException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException);
                } catch (IllegalAccessException localIllegalAccessException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException);
                } catch (InvocationTargetException localInvocationTargetException) {
                    // Only RemoteException is declared here, so every other bean exception is
                    // wrapped under p4_0026.
                    Throwable localThrowable = (Throwable)this.p4_replicate(localInvocationTargetException.getTargetException());
                    if ((localThrowable instanceof java.rmi.RemoteException)) {
                        throw ((java.rmi.RemoteException)localThrowable);
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", localThrowable);
                }
            } catch (RuntimeException localRuntimeException) {
                // Failures on the direct call are logged at debug level before they leave the
                // stub.
                this.broker.log("P4 Call exception: Exception in execute <getEJBMetaData>", P4ObjectBroker.debug);
                this.broker.log(localRuntimeException, P4ObjectBroker.debug);
                throw localRuntimeException;
            } catch (java.rmi.RemoteException localRemoteException) {
                this.broker.log("P4 Call exception: Exception in execute <getEJBMetaData>", P4ObjectBroker.debug);
                this.broker.log(localRemoteException, P4ObjectBroker.debug);
                throw ((java.rmi.RemoteException)this.p4_replicate(localRemoteException));
            }
        }
        Call localCall = null;
        try {
            // 2 is the index of "getEJBMetaData()" in operations.
            int operation = 2;
            localCall = this.p4_newCall(operation);
            // The output stream is opened though no argument is written.
            localCall.getOutputStream();
            this.p4_invoke(localCall);
            ObjectInput input = (ObjectInput)localCall.getResultStream();
            // readObject can throw ClassNotFoundException or IOException, both wrapped under
            // p4_0011 below.
            Object read = input.readObject();
            Object result;
            try {
                // A plain cast is tried first, and only if it fails is the object narrowed through
                // the broker to the loaded EJBMetaData class.
                result = (javax.ejb.EJBMetaData)read;
            } catch (ClassCastException localClassCastException) {
                result = (javax.ejb.EJBMetaData)this.broker.narrow(read, ejbMetaDataClass == null ? ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData") : ejbMetaDataClass);
            }
            return (javax.ejb.EJBMetaData)result;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (Exception exception) {
            // Runtime exceptions keep their type, and any other checked failure is wrapped.
            if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(exception.getClass())) {
                throw ((RuntimeException)exception);
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            // The same cleanup pair runs on every exit.
            this.p4_done(localCall);
            localCall.releaseInputStream();
        }
    }

    /**
     * Returns a handle to this home; operation 3 remotely, built like getEJBMetaData with
     * HomeHandle as the result type.
     */
    public HomeHandle getHomeHandle()
    throws java.rmi.RemoteException {
        // Bean in the same VM: call it directly and replicate the result.
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            // The same delegate lookup is used as in the other methods.
            java.rmi.Remote remote = this.p4remote.delegate();
            try {
                ClientAPIHome home = (ClientAPIHome)remote;

                // The returned handle is replicated and narrowed to HomeHandle.
                return (javax.ejb.HomeHandle)this.broker.narrow(this.p4_replicate(home.getHomeHandle()), homeHandleClass == null ? homeHandleClass = loadClass("javax.ejb.HomeHandle") : homeHandleClass);
            } catch (ClassCastException localClassCastException) {
                // The no-argument reflective lookup uses empty arrays.
                java.lang.Object[] args = new java.lang.Object[0];
                Class[] argTypes = new Class[0];
                try {
                    return (javax.ejb.HomeHandle)this.broker.narrow(this.p4_replicate(p4_invokeReflect(remote, "getHomeHandle", args, argTypes)), homeHandleClass == null ? homeHandleClass = loadClass("javax.ejb.HomeHandle") : homeHandleClass);
                } catch (NoSuchMethodException localNoSuchMethodException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException);
                } catch (IllegalAccessException localIllegalAccessException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException);
                } catch (InvocationTargetException localInvocationTargetException) {
                    // Only RemoteException passes through as it is; other bean exceptions become
                    // p4_0026.
                    Throwable localThrowable = (Throwable)this.p4_replicate(localInvocationTargetException.getTargetException());
                    if ((localThrowable instanceof java.rmi.RemoteException)) {
                        throw ((java.rmi.RemoteException)localThrowable);
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", localThrowable);
                }
            } catch (RuntimeException localRuntimeException) {
                // Direct-call failures are logged before they are rethrown.
                this.broker.log("P4 Call exception: Exception in execute <getHomeHandle>", P4ObjectBroker.debug);
                this.broker.log(localRuntimeException, P4ObjectBroker.debug);
                throw localRuntimeException;
            } catch (java.rmi.RemoteException localRemoteException) {
                this.broker.log("P4 Call exception: Exception in execute <getHomeHandle>", P4ObjectBroker.debug);
                this.broker.log(localRemoteException, P4ObjectBroker.debug);
                throw ((java.rmi.RemoteException)this.p4_replicate(localRemoteException));
            }
        }
        Call localCall = null;
        try {
            // 3 is the index of "getHomeHandle()" in operations.
            int operation = 3;
            localCall = this.p4_newCall(operation);
            localCall.getOutputStream();
            this.p4_invoke(localCall);
            ObjectInput input = (ObjectInput)localCall.getResultStream();
            // The deserialized result may need narrowing if a direct cast to HomeHandle fails.
            Object read = input.readObject();
            Object result;
            try {
                // A direct cast is tried first, with narrowing as the fallback.
                result = (javax.ejb.HomeHandle)read;
            } catch (ClassCastException localClassCastException) {
                result = (javax.ejb.HomeHandle)this.broker.narrow(read, homeHandleClass == null ? homeHandleClass = loadClass("javax.ejb.HomeHandle") : homeHandleClass);
            }
            return (javax.ejb.HomeHandle)result;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (Exception exception) {
            // Unchecked exceptions pass through, and the rest are wrapped under p4_0011.
            if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(exception.getClass())) {
                throw ((RuntimeException)exception);
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            // The call is always completed and released.
            this.p4_done(localCall);
            localCall.releaseInputStream();
        }
    }

    /**
     * Creates a ClientAPI bean and returns a reference to it; operation 4 remotely, and the only
     * home method here that can raise CreateException.
     */
    public ClientAPI create()
    throws java.rmi.RemoteException,
    javax.ejb.CreateException {
        // Bean in the same VM: call it directly and replicate the result.
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            // The delegate lookup matches the other methods.
            java.rmi.Remote remote = this.p4remote.delegate();
            try {
                ClientAPIHome home = (ClientAPIHome)remote;

                // The new bean reference is replicated and narrowed to ClientAPI, loading that
                // interface on first use.
                return (ClientAPI)this.broker.narrow(this.p4_replicate(home.create()), clientApiClass == null ? clientApiClass = loadClass("com.brabelia.server.serverapi.ClientAPI") : clientApiClass);
            } catch (ClassCastException localClassCastException) {
                // Empty arrays select the no-argument create through reflection.
                java.lang.Object[] args = new java.lang.Object[0];
                Class[] argTypes = new Class[0];
                try {
                    return (ClientAPI)this.broker.narrow(this.p4_replicate(p4_invokeReflect(remote, "create", args, argTypes)), clientApiClass == null ? clientApiClass = loadClass("com.brabelia.server.serverapi.ClientAPI") : clientApiClass);
                } catch (NoSuchMethodException localNoSuchMethodException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException);
                } catch (IllegalAccessException localIllegalAccessException) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException);
                } catch (InvocationTargetException localInvocationTargetException) {
                    // RemoteException and CreateException from the bean are rethrown after
                    // replication, and anything else is wrapped.
                    Throwable localThrowable = (Throwable)this.p4_replicate(localInvocationTargetException.getTargetException());
                    if ((localThrowable instanceof java.rmi.RemoteException)) {
                        throw ((java.rmi.RemoteException)localThrowable);
                    }
                    if ((localThrowable instanceof javax.ejb.CreateException)) {
                        throw ((javax.ejb.CreateException)localThrowable);
                    }
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", localThrowable);
                }
            } catch (RuntimeException localRuntimeException) {
                // Failures on the direct call are logged before they are rethrown.
                this.broker.log("P4 Call exception: Exception in execute <create>", P4ObjectBroker.debug);
                this.broker.log(localRuntimeException, P4ObjectBroker.debug);
                throw localRuntimeException;
            } catch (java.rmi.RemoteException localRemoteException) {
                this.broker.log("P4 Call exception: Exception in execute <create>", P4ObjectBroker.debug);
                this.broker.log(localRemoteException, P4ObjectBroker.debug);
                throw ((java.rmi.RemoteException)this.p4_replicate(localRemoteException));
            } catch (javax.ejb.CreateException localCreateException) {
                this.broker.log("P4 Call exception: Exception in execute <create>", P4ObjectBroker.debug);
                this.broker.log(localCreateException, P4ObjectBroker.debug);
                // A CreateException raised by the bean is replicated before it reaches the caller.
                throw ((javax.ejb.CreateException)this.p4_replicate(localCreateException));
            }
        }
        Call localCall = null;
        try {
            // 4 is the index of "create()" in operations.
            int operation = 4;
            localCall = this.p4_newCall(operation);
            localCall.getOutputStream();
            this.p4_invoke(localCall);
            ObjectInput input = (ObjectInput)localCall.getResultStream();
            Object read = input.readObject();
            Object result;
            try {
                // A direct cast to ClientAPI is tried first, with broker narrowing as the
                // fallback.
                result = (ClientAPI)read;
            } catch (ClassCastException localClassCastException) {
                result = (ClientAPI)this.broker.narrow(read, clientApiClass == null ? clientApiClass = loadClass("com.brabelia.server.serverapi.ClientAPI") : clientApiClass);
            }
            return (ClientAPI)result;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (javax.ejb.CreateException localCreateException) {
            // CreateException is declared and passes through unwrapped.
            throw localCreateException;
        } catch (Exception exception) {
            // The same unchecked-versus-checked split as the other remote paths applies.
            if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(exception.getClass())) {
                throw ((RuntimeException)exception);
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        } finally {
            // Cleanup runs on every exit.
            this.p4_done(localCall);
            localCall.releaseInputStream();
        }
    }

    /**
     * Returns the signature table that the operation numbers given to p4_newCall index into.
     */
    public String[] p4_getOperations() {
        return operations;
    }

    /**
     * The order is fixed by those numbers: for example, create() sits at index 4, matching
     * operation = 4 in create, so reordering entries would misroute calls.
     */
    private static final String[] operations = { "remove(java.lang.Object)", "remove(javax.ejb.Handle)", "getEJBMetaData()", "getHomeHandle()", "create()" };

    /**
     * Class.forName(String) resolves through the class loader that defined this stub. A missing
     * class becomes a NoClassDefFoundError carrying the same message, which callers need not
     * declare.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }
}
