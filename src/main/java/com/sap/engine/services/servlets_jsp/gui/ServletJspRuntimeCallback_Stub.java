/*
 * Client-side P4 stub for ServletJspRuntimeCallback that forwards four void notifications, each
 * taking a String and a ServletAndJspRuntimeInterface. When the stub is local, each method checks
 * permission by operation signature and calls the delegate directly, passing the second argument
 * through replicate and broker.narrow. When the stub is remote, or the local path hits a
 * ClassCastException, the method writes both arguments into a call built with the operation's
 * index and invokes it. Any call that was created is handed to done and its input stream released.
 * The Class fields at the end are filled lazily and shared by all four methods.
 */
package com.sap.engine.services.servlets_jsp.gui;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;

import java.rmi.RemoteException;

public class ServletJspRuntimeCallback_Stub extends com.sap.engine.services.rmi_p4.StubBase implements ServletJspRuntimeCallback {

  /**
   * The position of each entry is the index passed to newCall: update is 0, removeApp 1,
   * appStarted 2, appStopped 3. The strings also match the text given to checkPermission.
   * Reordering entries without changing those indices would make the descriptors disagree with the
   * calls.
   */
  private final static java.rmi.server.Operation[ ] operations = {
    new java.rmi.server.Operation("update(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"),    
    new java.rmi.server.Operation("removeApp(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"),
    new java.rmi.server.Operation("appStarted(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"),
    new java.rmi.server.Operation("appStopped(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)")
  };

  /**
   * Returns the static array itself, so every stub instance hands out the same array object.
   */
  public java.rmi.server.Operation[ ] getOperations() {
    return operations;
  }

  public void update(java.lang.String paramString0, com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface paramServletAndJspRuntimeInterface1) throws java.rmi.RemoteException {
    Call p4call = null;
    // isLocal comes from StubBase and selects the in-process shortcut; otherwise control goes
    // straight to the marshalling block.
    if (isLocal) {
      try {
        // If the delegate is not a ServletJspRuntimeCallback, the ClassCastException is caught
        // below and the remote path is used instead.
        ServletJspRuntimeCallback _this = (ServletJspRuntimeCallback) p4remote.getDelegate();
        try {
          p4remote.checkPermission("update(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)");
        } 
        catch (SecurityException sex) {
         broker.log("P4 Call exception: Exception in execute <update>", P4ObjectBroker.debug);
         broker.log(sex, P4ObjectBroker.debug);
         throw new RemoteException("Security Exception", sex);
        }
        // The first argument is passed as is; only the second is replicated and narrowed. The
        // interface Class is resolved on first use, and a NoClassDefFoundError from classForName
        // is an Error, so none of the handlers below catch it.
        _this.update(paramString0, ((com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)(broker.narrow(replicate(paramServletAndJspRuntimeInterface1), servletAndJspRuntimeInterfaceClass!=null?servletAndJspRuntimeInterfaceClass:(servletAndJspRuntimeInterfaceClass=classForName("com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface"))))));
        return;
      }
      catch (ClassCastException rex) {
       broker.log("P4 Call exception: Exception in execute <update>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <update>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
      }
      catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <update>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       throw (java.rmi.RemoteException) replicate(ex);
      }
    }
    try {
      // Index 0 selects the update entry of operations.
      p4call = newCall(0);
      P4ObjectOutput out = p4call.getOutputStream();
        // Arguments are written in declaration order, the String first and the interface second.
        out.writeObject(paramString0);
        out.writeObject(paramServletAndJspRuntimeInterface1);
      invoke(p4call);
        // The method is void, so the result stream is obtained but nothing is read from it.
        p4call.getResultStream();
    }
    catch (RemoteException ex) {
      throw ex;
    }
    catch (Exception tr) {
      if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass=classForName("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally {
      // p4call stays null only when newCall itself failed, so there is no call to release.
      // Otherwise done runs before releaseInputStream on every exit, normal or exceptional.
      if (p4call != null) {
        done (p4call);
        p4call.releaseInputStream();
      }
    }
  }

  /**
   * Same local-then-remote flow as update, bound to the removeApp operation.
   */
  public void removeApp(java.lang.String paramString0, com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface paramServletAndJspRuntimeInterface1) throws java.rmi.RemoteException {
    Call p4call = null;
    if (isLocal) {
      try {
        ServletJspRuntimeCallback _this = (ServletJspRuntimeCallback) p4remote.getDelegate();
        try {
          p4remote.checkPermission("removeApp(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)");
        } 
        catch (SecurityException sex) {
         broker.log("P4 Call exception: Exception in execute <removeApp>", P4ObjectBroker.debug);
         broker.log(sex, P4ObjectBroker.debug);
         throw new RemoteException("Security Exception", sex);
        }
        _this.removeApp(paramString0, ((com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)(broker.narrow(replicate(paramServletAndJspRuntimeInterface1), servletAndJspRuntimeInterfaceClass!=null?servletAndJspRuntimeInterfaceClass:(servletAndJspRuntimeInterfaceClass=classForName("com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface"))))));
        return;
      }
      catch (ClassCastException rex) {
       broker.log("P4 Call exception: Exception in execute <removeApp>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <removeApp>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
      }
      catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <removeApp>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       throw (java.rmi.RemoteException) replicate(ex);
      }
    }
    try {
      // Index 1 selects the removeApp entry of operations.
      p4call = newCall(1);
      P4ObjectOutput out = p4call.getOutputStream();
        out.writeObject(paramString0);
        out.writeObject(paramServletAndJspRuntimeInterface1);
      invoke(p4call);
        p4call.getResultStream();
    }
    catch (RemoteException ex) {
      throw ex;
    }
    catch (Exception tr) {
      // runtimeExceptionClass is loaded once and reused by all four methods for this check.
      if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass=classForName("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally {
      // Cleanup mirrors update: done and then releaseInputStream, only when a call exists.
      if (p4call != null) {
        done (p4call);
        p4call.releaseInputStream();
      }
    }
  }

  /**
   * Same local-then-remote flow as update, bound to the appStarted operation.
   */
  public void appStarted(java.lang.String paramString0, com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface paramServletAndJspRuntimeInterface1) throws java.rmi.RemoteException {
    Call p4call = null;
    if (isLocal) {
      try {
        ServletJspRuntimeCallback _this = (ServletJspRuntimeCallback) p4remote.getDelegate();
        try {
          p4remote.checkPermission("appStarted(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)");
        } 
        catch (SecurityException sex) {
         broker.log("P4 Call exception: Exception in execute <appStarted>", P4ObjectBroker.debug);
         broker.log(sex, P4ObjectBroker.debug);
         throw new RemoteException("Security Exception", sex);
        }
        _this.appStarted(paramString0, ((com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)(broker.narrow(replicate(paramServletAndJspRuntimeInterface1), servletAndJspRuntimeInterfaceClass!=null?servletAndJspRuntimeInterfaceClass:(servletAndJspRuntimeInterfaceClass=classForName("com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface"))))));
        return;
      }
      catch (ClassCastException rex) {
       broker.log("P4 Call exception: Exception in execute <appStarted>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <appStarted>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
      }
      catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <appStarted>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       throw (java.rmi.RemoteException) replicate(ex);
      }
    }
    try {
      // Index 2 selects the appStarted entry of operations.
      p4call = newCall(2);
      P4ObjectOutput out = p4call.getOutputStream();
        out.writeObject(paramString0);
        out.writeObject(paramServletAndJspRuntimeInterface1);
      invoke(p4call);
        p4call.getResultStream();
    }
    catch (RemoteException ex) {
      throw ex;
    }
    catch (Exception tr) {
      if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass=classForName("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      }
      // Checked, non-remote failures are wrapped in a P4RuntimeException from the broker.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally {
      if (p4call != null) {
        done (p4call);
        p4call.releaseInputStream();
      }
    }
  }

  /**
   * Same local-then-remote flow as update, bound to the appStopped operation.
   */
  public void appStopped(java.lang.String paramString0, com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface paramServletAndJspRuntimeInterface1) throws java.rmi.RemoteException {
    Call p4call = null;
    if (isLocal) {
      try {
        ServletJspRuntimeCallback _this = (ServletJspRuntimeCallback) p4remote.getDelegate();
        try {
          p4remote.checkPermission("appStopped(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)");
        } 
        catch (SecurityException sex) {
         broker.log("P4 Call exception: Exception in execute <appStopped>", P4ObjectBroker.debug);
         broker.log(sex, P4ObjectBroker.debug);
         throw new RemoteException("Security Exception", sex);
        }
        _this.appStopped(paramString0, ((com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)(broker.narrow(replicate(paramServletAndJspRuntimeInterface1), servletAndJspRuntimeInterfaceClass!=null?servletAndJspRuntimeInterfaceClass:(servletAndJspRuntimeInterfaceClass=classForName("com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface"))))));
        return;
      }
      catch (ClassCastException rex) {
       broker.log("P4 Call exception: Exception in execute <appStopped>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <appStopped>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
      }
      catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <appStopped>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       throw (java.rmi.RemoteException) replicate(ex);
      }
    }
    try {
      // Index 3 selects the appStopped entry of operations, the last one.
      p4call = newCall(3);
      P4ObjectOutput out = p4call.getOutputStream();
        out.writeObject(paramString0);
        out.writeObject(paramServletAndJspRuntimeInterface1);
      invoke(p4call);
        p4call.getResultStream();
    }
    catch (RemoteException ex) {
      throw ex;
    }
    catch (Exception tr) {
      if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass=classForName("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      }
      // As in the other methods, the wrapped exception carries the original as its cause argument.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally {
      if (p4call != null) {
        done (p4call);
        p4call.releaseInputStream();
      }
    }
  }

/**
 * Null until the first local call narrows an argument, then reused. The check-and-assign is not
 * synchronized, so concurrent first calls may each call classForName.
 */
static Class servletAndJspRuntimeInterfaceClass;


/**
 * Filled the first time a checked exception reaches a catch(Exception) block in any of the four
 * methods.
 */
static Class runtimeExceptionClass;

/**
 * ClassNotFoundException becomes a NoClassDefFoundError carrying the same message, so a missing
 * class surfaces as an Error rather than a checked exception.
 */
static Class classForName (String cname) {
  try {
    return Class.forName (cname);
  } catch (java.lang.ClassNotFoundException ex) {
    throw new java.lang.NoClassDefFoundError(ex.getMessage());
  }
}

}
