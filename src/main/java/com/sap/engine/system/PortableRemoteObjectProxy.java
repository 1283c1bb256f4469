/*
 * Forwards every PortableRemoteObject operation to a delegate installed later through
 * setDelegateImpl; calls that arrive earlier block on the shared monitor until a non-null delegate
 * is set.
 */
package com.sap.engine.system;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

public class PortableRemoteObjectProxy implements PortableRemoteObjectDelegate {
    private static PortableRemoteObjectDelegate delegateImpl = null;
    private static Object synchronizer = new Object();

    public void exportObject(Remote obj) throws RemoteException {
        getDelegateImpl().exportObject(obj);
    }

    public Remote toStub(Remote obj) throws NoSuchObjectException {
        return getDelegateImpl().toStub(obj);
    }

    public void unexportObject(Remote obj) throws NoSuchObjectException {
        getDelegateImpl().unexportObject(obj);
    }

    public Object narrow(Object narrowFrom, Class narrowTo) throws ClassCastException {
        return getDelegateImpl().narrow(narrowFrom, narrowTo);
    }

    public void connect(Remote target, Remote source) throws RemoteException {
        getDelegateImpl().connect(target, source);
    }

    private PortableRemoteObjectDelegate getDelegateImpl() {
        synchronized (synchronizer) {
            while (delegateImpl == null) {
                try {
                    // Waits in a loop so a thread proceeds only once the delegate is non-null; an
                    // interrupt ends the wait with a RuntimeException instead.
                    synchronizer.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(" Error in using PortableRemoteObject: Not delegate");
                }
            }
            return delegateImpl;
        }
    }

    public static void setDelegateImpl(PortableRemoteObjectDelegate delegateImpl1) {
        // The field is written before the lock is taken, and notifyAll runs only for a non-null
        // delegate, so passing null wakes no waiter.
        delegateImpl = delegateImpl1;
        synchronized (synchronizer) {
            if (delegateImpl != null) {
                synchronizer.notifyAll();
            }
        }
    }
}
