/*
 * P4 client stub for EJBAdminCallback. Each method first checks isLocal: if set, it calls the
 * in-process delegate directly after a permission check, falling back to reflection when the
 * delegate cannot be cast to the interface. Otherwise it opens a call by operation index, writes
 * the single argument, invokes it and fetches the result stream. Both methods share the lazily
 * cached classes and loadClass at the end.
 */
package com.sap.engine.services.ejb.runtime;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class EJBAdminCallback_Stub extends StubBase implements EJBAdminCallback {
    /**
     * Array position is the operation number passed to newCall, 0 for deployedApplication and 1
     * for undeployedApplication, so entries must stay in the order the calls use.
     */
    private final static Operation[] operations = new Operation[]
        {
        new Operation("deployedApplication(com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor)"),
        new Operation("undeployedApplication(java.lang.String)"),
        };
    
    public Operation[] getOperations() {
        return operations;
    }

    public void deployedApplication(ApplicationDescriptor param0) throws RemoteException {
        Call call = null;
        Object con = null;
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            // The permission name is the same signature string as the operation entry.
            p4remote.checkPermission("deployedApplication(com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor)");
            try {
                // The descriptor goes through replicateWithStreams on a fresh output and input
                // pair and is narrowed to ApplicationDescriptor, loaded by name and cached, before
                // the direct call.
                ReplicateOutputStream out1 = getReplicateOutput();
                ReplicateInputStream inn1 = getReplicateInput(out1);
                ((EJBAdminCallback)delegate).deployedApplication((ApplicationDescriptor)broker.narrow(replicateWithStreams(inn1, out1, param0),
                applicationDescriptorClass == null ? (applicationDescriptorClass = loadClass("com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor")) : applicationDescriptorClass));
                return;
            } catch (ClassCastException cce) {
                // A ClassCastException from either cast leads to a reflective call by method name,
                // with both the argument and its parameter class passed through
                // replicateWithStreams first.
                ReplicateOutputStream outt = getReplicateOutput();
                ReplicateInputStream inn = getReplicateInput(outt);
                java.lang.Object[] p0 = new java.lang.Object[] {replicateWithStreams(inn, outt, param0)};
                Class[] p = new Class[] {(Class)replicateWithStreams(inn, outt, applicationDescriptorClass == null ? (applicationDescriptorClass = loadClass("com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor")) : applicationDescriptorClass)};
                try {
                    invokeReflect(delegate, "deployedApplication", p0, p);
                    return;
                } catch (java.lang.NoSuchMethodException nsm) {
                    // Reflection failures map to P4 error keys: p4_0022 when the method is missing
                    // and p4_0024 when access is refused.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsm);
                } catch (java.lang.IllegalAccessException ilA) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilA);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // The target's exception is passed through replicate; a RemoteException result
                    // is rethrown as is, anything else is wrapped with key p4_0026.
                    Throwable ett = (Throwable)replicate(ite.getTargetException());
                    if (ett instanceof RemoteException)
                        throw (RemoteException) ett;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ett);
                }
            } catch (RuntimeException re) {
                // Local-path failures are logged at debug level; runtime exceptions go out
                // unchanged while remote exceptions are passed through replicate first.
                broker.log("P4 Call exception: Exception in execute <deployedApplication>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <deployedApplication>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException) replicate(re);
            }
        }
        try {
            // Remote path: operation 0 selects deployedApplication, the descriptor is written to
            // the call's output, and the result stream is fetched but not read for this void
            // method.
            call = newCall(0);
            P4ObjectOutput st = call.getOutputStream();
            st.writeObject(param0);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException re) {
            throw re;
        } catch (Exception e) {
            // Checked exceptions other than RemoteException are wrapped as a P4RuntimeException
            // with key p4_0011, while runtime exceptions, tested against the cached
            // RuntimeException class, are rethrown unchanged.
            Throwable th = e;
            Class th1 = th.getClass();
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(th1))
                throw (RuntimeException)th;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", th);
        } finally {
            // Once the call exists, finally finishes it and releases its input stream whether
            // invoke succeeded or threw.
            done(call);
            call.releaseInputStream();
        }
    }


    /**
     * Same shape as deployedApplication, except that the local path hands the String straight to
     * the delegate without replicating it, and the reflective path uses the cached String class.
     */
    public void undeployedApplication(String param0) throws RemoteException {
        Call call = null;
        Object con = null;
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            p4remote.checkPermission("undeployedApplication(java.lang.String)");
            try {
                ((EJBAdminCallback)delegate).undeployedApplication(param0);
                return;
            } catch (ClassCastException cce) {
                java.lang.Object[] p0 = new java.lang.Object[] {param0};
                Class[] p = new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass};
                try {
                    invokeReflect(delegate, "undeployedApplication", p0, p);
                    return;
                } catch (java.lang.NoSuchMethodException nsm) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsm);
                } catch (java.lang.IllegalAccessException ilA) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilA);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ett = (Throwable)replicate(ite.getTargetException());
                    if (ett instanceof RemoteException)
                        throw (RemoteException) ett;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ett);
                }
            } catch (RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <undeployedApplication>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <undeployedApplication>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (RemoteException) replicate(re);
            }
        }
        try {
            // Operation 1 in the operations array.
            call = newCall(1);
            P4ObjectOutput st = call.getOutputStream();
            st.writeObject(param0);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException re) {
            throw re;
        } catch (Exception e) {
            Throwable th = e;
            Class th1 = th.getClass();
            if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(th1))
                throw (RuntimeException)th;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", th);
        } finally {
            done(call);
            call.releaseInputStream();
        }
    }


    //====================================================================

    static Class applicationDescriptorClass;
    /**
     * Class caches filled on first use by the inline null checks; they start null and are shared
     * by both methods.
     */
    static Class runtimeExceptionClass;    
    static Class stringClass;

    //====================================================================

    static Class loadClass(String className) {
        // A missing class becomes NoClassDefFoundError, so it escapes the methods' exception
        // handling as an Error.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }
}
