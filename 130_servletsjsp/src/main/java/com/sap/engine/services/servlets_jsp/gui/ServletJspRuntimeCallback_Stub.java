/*
 * Client stub for the ServletJspRuntimeCallback remote interface that forwards four notifications,
 * each carrying an application name and a ServletAndJspRuntimeInterface. Each method first tries a
 * same-process shortcut when the inherited isLocal flag is set: it fetches the delegate from
 * p4remote, checks the caller's permission for the operation signature, and calls the delegate
 * directly. If that shortcut fails with a ClassCastException, or the stub is not local, the method
 * builds a P4 call whose operation index is the method's position in the operations array, writes
 * both arguments, invokes it and always cleans up the call in a finally block.
 */
package com.sap.engine.services.servlets_jsp.gui;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;

import java.io.ObjectOutput;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class ServletJspRuntimeCallback_Stub extends StubBase implements ServletJspRuntimeCallback {

  /**
   * Array order defines the operation index passed to newCall: 0 update, 1 removeApp, 2
   * appStarted, 3 appStopped. Reordering entries would route remote calls to the wrong operation,
   * and each string must match the one passed to checkPermission in the matching method.
   */
  private static final Operation[] operations = 
	{
		new Operation("update(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"),
		new Operation("removeApp(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"),
		new Operation("appStarted(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"),
		new Operation("appStopped(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)")
	};

  /**
   * @return operations in the remote interface
   */
  public Operation[] getOperations() {
    // Returns the shared static array itself, not a copy, so a caller changing its elements
    // changes it for every stub instance.
    return operations;
  }

  /**
   * Sends the update notification, either to the local delegate or as remote operation 0.
   */
  public void update(java.lang.String appName, com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface itf) throws java.rmi.RemoteException {
    final String optype = "update";
    // isLocal, p4remote and broker come from StubBase; when local, the call skips serialization of
    // the call and goes straight to the delegate.
    if (isLocal) {
      try {
        // If the delegate is not a ServletJspRuntimeCallback, the resulting ClassCastException is
        // caught below and the method falls through to the remote path.
        ServletJspRuntimeCallback impl = (ServletJspRuntimeCallback) p4remote.getDelegate();
        try {
          // A SecurityException is logged at debug level and rethrown as a RemoteException, so
          // callers see it through the interface's declared exception.
          p4remote.checkPermission("update(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)");
        } catch (SecurityException ex) {
          broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", ex);
        }
        // itf is passed through replicate and the result narrowed back to
        // ServletAndJspRuntimeInterface before reaching the delegate; appName is handed over
        // unchanged.
        impl.update(appName, (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) broker.narrow(replicate(itf), ServletAndJspRuntimeInterface.class));
        return;
      } catch (ClassCastException cce) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(cce, P4ObjectBroker.debug);
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        // The delegate's RemoteException is passed through replicate before being rethrown to the
        // caller.
        throw (RemoteException ) replicate(re);
      }
    }
    Call p4call = null;
    try {
      // Index 0 selects the update entry in operations.
      p4call = (Call)(newCall(0));
      // Arguments are written in the order of the operation's parameters, appName first, then itf.
      P4ObjectOutput p4stream = p4call.getOutputStream();
      ((ObjectOutput) p4stream).writeObject(appName);
      ((ObjectOutput) p4stream).writeObject(itf);
      invoke(p4call);
      // No value is read for this void operation; the method only obtains the reply stream before
      // returning.
      p4call.getResultStream();
      return;
    } catch (RemoteException re) {
      // Caught first so RemoteException reaches the caller unchanged instead of being wrapped by
      // the generic handler below.
      throw re;
    } catch (Exception e) {
      Throwable cause = e;
      // Runtime exceptions are rethrown as they are; any other checked exception, such as an
      // IOException from writeObject, is wrapped in a P4RuntimeException built with key p4_0011.
      if (RuntimeException.class.isAssignableFrom(cause.getClass())) {
        throw ((RuntimeException) cause);
      }
      P4RuntimeException pe = ((P4RuntimeException) (P4ObjectBroker.init()).getException(1, "p4_0011", cause));
      throw pe;
    } finally {
      // p4call stays null when newCall itself throws, and then there is nothing to finish or
      // release.
      if (p4call != null) {
        // done is called before the reply stream is released.
        done(p4call);
        // release the buffer the stub uses for the reply.
        p4call.releaseInputStream();
      }
    }
  }

  /**
   * Same flow as update for the removeApp notification, sent remotely as operation 1.
   */
  public void removeApp(java.lang.String appName, com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface itf) throws java.rmi.RemoteException {
    final String optype = "removeApp";
    if (isLocal) {
      try {
        ServletJspRuntimeCallback impl = (ServletJspRuntimeCallback) p4remote.getDelegate();
        try {
          // The permission string is the operations[1] signature.
          p4remote.checkPermission("removeApp(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)");
        } catch (SecurityException ex) {
          broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", ex);
        }
        impl.removeApp(appName, (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) broker.narrow(replicate(itf), ServletAndJspRuntimeInterface.class));
        return;
      } catch (ClassCastException cce) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(cce, P4ObjectBroker.debug);
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException ) replicate(re);
      }
    }
    Call p4call = null;
    try {
      // Index 1 selects the removeApp entry in operations.
      p4call = (Call)(newCall(1));
      P4ObjectOutput p4stream = p4call.getOutputStream();
      ((ObjectOutput) p4stream).writeObject(appName);
      ((ObjectOutput) p4stream).writeObject(itf);
      invoke(p4call);
      p4call.getResultStream();
      return;
    } catch (RemoteException re) {
      // Kept ahead of the generic catch so RemoteException is not wrapped.
      throw re;
    } catch (Exception e) {
      Throwable cause = e;
      if (RuntimeException.class.isAssignableFrom(cause.getClass())) {
        throw ((RuntimeException) cause);
      }
      P4RuntimeException pe = ((P4RuntimeException) (P4ObjectBroker.init()).getException(1, "p4_0011", cause));
      throw pe;
    } finally {
      // Cleanup is skipped only when the call was never created.
      if (p4call != null) {
        done(p4call);
        // release the buffer the stub uses for the reply.
        p4call.releaseInputStream();
      }
    }
  }

  /**
   * Same flow as update for the appStarted notification, sent remotely as operation 2.
   */
  public void appStarted(java.lang.String appName, com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface itf) throws java.rmi.RemoteException {
    final String optype = "appStarted";
    if (isLocal) {
      try {
        ServletJspRuntimeCallback impl = (ServletJspRuntimeCallback) p4remote.getDelegate();
        try {
          // The permission string is the operations[2] signature; a denial becomes a
          // RemoteException.
          p4remote.checkPermission("appStarted(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)");
        } catch (SecurityException ex) {
          broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", ex);
        }
        impl.appStarted(appName, (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) broker.narrow(replicate(itf), ServletAndJspRuntimeInterface.class));
        return;
      } catch (ClassCastException cce) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(cce, P4ObjectBroker.debug);
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException ) replicate(re);
      }
    }
    Call p4call = null;
    try {
      // Index 2 selects the appStarted entry in operations.
      p4call = (Call)(newCall(2));
      P4ObjectOutput p4stream = p4call.getOutputStream();
      ((ObjectOutput) p4stream).writeObject(appName);
      ((ObjectOutput) p4stream).writeObject(itf);
      invoke(p4call);
      p4call.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e) {
      Throwable cause = e;
      // Unchecked exceptions pass through, while checked ones other than RemoteException become
      // P4RuntimeException.
      if (RuntimeException.class.isAssignableFrom(cause.getClass())) {
        throw ((RuntimeException) cause);
      }
      P4RuntimeException pe = ((P4RuntimeException) (P4ObjectBroker.init()).getException(1, "p4_0011", cause));
      throw pe;
    } finally {
      // Runs on success and failure alike, so the reply buffer is released even when invoke
      // throws.
      if (p4call != null) {
        done(p4call);
        // release the buffer the stub uses for the reply.
        p4call.releaseInputStream();
      }
    }
  }

  /**
   * Same flow as update for the appStopped notification, sent remotely as operation 3.
   */
  public void appStopped(java.lang.String appName, com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface itf) throws java.rmi.RemoteException {
    final String optype = "appStopped";
    if (isLocal) {
      try {
        ServletJspRuntimeCallback impl = (ServletJspRuntimeCallback) p4remote.getDelegate();
        try {
          // The permission string is the operations[3] signature.
          p4remote.checkPermission("appStopped(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)");
        } catch (SecurityException ex) {
          broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", ex);
        }
        // The delegate receives the replicated and narrowed itf, not the caller's reference as
        // passed in.
        impl.appStopped(appName, (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) broker.narrow(replicate(itf), ServletAndJspRuntimeInterface.class));
        return;
      } catch (ClassCastException cce) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(cce, P4ObjectBroker.debug);
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <" + optype + ">", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException ) replicate(re);
      }
    }
    Call p4call = null;
    try {
      // Index 3 selects the appStopped entry in operations, the last one in the array.
      p4call = (Call)(newCall(3));
      P4ObjectOutput p4stream = p4call.getOutputStream();
      ((ObjectOutput) p4stream).writeObject(appName);
      ((ObjectOutput) p4stream).writeObject(itf);
      invoke(p4call);
      p4call.getResultStream();
      return;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e) {
      Throwable cause = e;
      // Runtime exceptions are rethrown unchanged; other exceptions are wrapped with key p4_0011.
      if (RuntimeException.class.isAssignableFrom(cause.getClass())) {
        throw ((RuntimeException) cause);
      }
      P4RuntimeException pe = ((P4RuntimeException) (P4ObjectBroker.init()).getException(1, "p4_0011", cause));
      throw pe;
    } finally {
      // Cleanup runs only if newCall succeeded.
      if (p4call != null) {
        done(p4call);
        // release the buffer the stub uses for the reply.
        p4call.releaseInputStream();
      }
    }
  }
}
