package com.sap.engine.services.ejb.runtime;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * Client side proxy: calls run directly on the delegate when it is in the same process, otherwise
 * over P4 with the operation index as the call id.
 */
public class PersistentRuntime_Stub extends StubBase implements PersistentRuntime {

    private final static java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("getCachedInstances()"),
        new java.rmi.server.Operation("getCacheSize()")
    };

    public java.rmi.server.Operation[] getOperations() {
        return operations;
    }

    public int getCachedInstances() throws java.rmi.RemoteException {
        Call call = null;
        Object obj = null;
        int result;

        // Same-process path: no serialization, but the permission check still runs before the
        // call.
        if (isLocal) {
            if (p4remote == null) {
                // The local target is gone, reported as a remote object that no longer exists.
                throw new NoSuchObjectException("");
            }
            obj = p4remote.delegate();
            p4remote.checkPermission("getCachedInstances()");
            try {
                // The delegate's class may come from another class loader, so the cast can fail
                // even though the object implements the method; reflection is the fallback.
                PersistentRuntime theObject = (PersistentRuntime) obj;
                result = theObject.getCachedInstances();
                return result;
            } catch (ClassCastException happen) {
                Object[] args = new Object[0];
                Class[] argTypes = new Class[0];
                try {
                    Integer retVal = (Integer) invokeReflect(obj, "getCachedInstances", args, argTypes);
                    return retVal.intValue();
                } catch (java.lang.NoSuchMethodException problem) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", problem);
                } catch (java.lang.IllegalAccessException problem) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", problem);
                } catch (java.lang.reflect.InvocationTargetException problem) {
                    // The target's exception is replicated before rethrow so the caller does not
                    // share an object with the callee.
                    Throwable targetException = (Throwable) replicate(problem.getTargetException());
                    if (targetException instanceof RemoteException) {
                        throw (RemoteException) targetException;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
            } catch (RuntimeException problem) {
                broker.log("P4 Call exception: Exception in execute <getCachedInstances>", P4ObjectBroker.debug);
                broker.log(problem, P4ObjectBroker.debug);
                throw problem;
            } catch (RemoteException problem) {
                broker.log("P4 Call exception: Exception in execute <getCachedInstances>", P4ObjectBroker.debug);
                broker.log(problem, P4ObjectBroker.debug);
                // Replicated for the same reason as the reflective path: the caller gets a copy,
                // not the callee's exception.
                throw (RemoteException) replicate(problem);
            }
        }
        try {
            // 0 is getCachedInstances' index in operations and must match the skeleton's case 0.
            call = newCall(0);
            call.getOutputStream();
            invoke(call);
            P4ObjectInput in = call.getResultStream();
            result = in.readInt();
            return result;
        } catch (RemoteException problem) {
            throw problem;
        } catch (Exception problem) {
            // The RuntimeException class is looked up once and cached; runtime exceptions pass
            // through unchanged, other checked ones are wrapped as P4RuntimeException.
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(problem.getClass())) {
                throw (RuntimeException) problem;
            } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", problem);
            }
        } finally {
            // Runs on both success and failure; if newCall itself threw, call is still null here.
            done(call);
            call.releaseInputStream();
        }
    }

    public int getCacheSize() throws java.rmi.RemoteException {
        Call call = null;
        Object obj = null;
        int result;

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            obj = p4remote.delegate();
            p4remote.checkPermission("getCacheSize()");
            try {
                PersistentRuntime theObject = (PersistentRuntime) obj;
                result = theObject.getCacheSize();
                return result;
            } catch (ClassCastException happen) {
                Object[] args = new Object[0];
                Class[] argTypes = new Class[0];
                try {
                    Integer retVal = (Integer) invokeReflect(obj, "getCacheSize", args, argTypes);
                    return retVal.intValue();
                } catch (java.lang.NoSuchMethodException problem) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", problem);
                } catch (java.lang.IllegalAccessException problem) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", problem);
                } catch (java.lang.reflect.InvocationTargetException problem) {
                    Throwable targetException = (Throwable) replicate(problem.getTargetException());
                    if (targetException instanceof RemoteException) {
                        throw (RemoteException) targetException;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                    }
                }
            } catch (RuntimeException problem) {
                broker.log("P4 Call exception: Exception in execute <getCacheSize>", P4ObjectBroker.debug);
                broker.log(problem, P4ObjectBroker.debug);
                throw problem;
            } catch (RemoteException problem) {
                broker.log("P4 Call exception: Exception in execute <getCacheSize>", P4ObjectBroker.debug);
                broker.log(problem, P4ObjectBroker.debug);
                throw (RemoteException) replicate(problem);
            }
        }
        try {
            // 1 is getCacheSize's index and must match the skeleton's case 1.
            call = newCall(1);
            call.getOutputStream();
            invoke(call);
            P4ObjectInput in = call.getResultStream();
            result = in.readInt();
            return result;
        } catch (RemoteException problem) {
            throw problem;
        } catch (Exception problem) {
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(problem.getClass())) {
                throw (RuntimeException) problem;
            } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", problem);
            }
        } finally {
            done(call);
            call.releaseInputStream();
        }
    }
    private static java.lang.Class runtimeExceptionClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException message) {
            // A missing core class is turned into an error, since callers have no checked
            // exception to handle it.
            throw new NoClassDefFoundError(message.getMessage());
        }
    }
}
