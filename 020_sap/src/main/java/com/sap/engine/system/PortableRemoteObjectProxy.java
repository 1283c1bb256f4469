/*
 * Forwards each PortableRemoteObjectDelegate call to one delegate held in a static field that all
 * instances share. Each forwarding method blocks in getDelegateImpl until setDelegateImpl has
 * supplied a non-null delegate, and setDelegateImpl wakes every waiting thread through notifyAll
 * on the shared lock object. An interrupt while waiting ends the call with a RuntimeException.
 */
package com.sap.engine.system;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

public class PortableRemoteObjectProxy implements PortableRemoteObjectDelegate {

  /**
   * Null until setDelegateImpl is called with a non-null value; from then on every proxy instance
   * uses it.
   */
  private static PortableRemoteObjectDelegate delegateImpl = null;
  /**
   * Lock and wait/notify monitor shared by getDelegateImpl and setDelegateImpl.
   */
  private static Object synchronizer = new Object();

    public void exportObject(java.rmi.Remote remote)
            throws java.rmi.RemoteException {
    	getDelegateImpl().exportObject(remote);
    }

    public java.rmi.Remote toStub(java.rmi.Remote remote)
            throws java.rmi.NoSuchObjectException {
        return getDelegateImpl().toStub(remote);
    }

    public void unexportObject(java.rmi.Remote remote)
            throws java.rmi.NoSuchObjectException {
    	getDelegateImpl().unexportObject(remote);
    }

    public Object narrow(Object object, java.lang.Class clazz)
            throws ClassCastException {
        return getDelegateImpl().narrow(object, clazz);
    }

    public void connect(java.rmi.Remote remote, java.rmi.Remote remote1)
            throws java.rmi.RemoteException {
    	getDelegateImpl().connect(remote, remote1);
    }

    // blocks until a delegate has been set
    private PortableRemoteObjectDelegate getDelegateImpl() {
    	// The wait is repeated in a loop. If the thread wakes without a delegate being set,
    	// it waits again.
    	synchronized(synchronizer) {
          while (delegateImpl == null) {
            try {
              synchronizer.wait();
            } catch (InterruptedException e) {
        	  // The interrupt is turned into an unchecked exception, so callers of the forwarding
        	  // methods see a RuntimeException rather than InterruptedException.
        	  throw new RuntimeException(" Error in useing PortableRemoteObject: Not delegate");
            }
          }
        return delegateImpl;
    	}
    }

    public static void setDelegateImpl(PortableRemoteObjectDelegate delegate) {
      delegateImpl = delegate;
      synchronized(synchronizer) {
        // Setting null wakes no one, so threads already waiting keep blocking.
        if (delegateImpl != null) {
          synchronizer.notifyAll();
        }
      }
    }
}
