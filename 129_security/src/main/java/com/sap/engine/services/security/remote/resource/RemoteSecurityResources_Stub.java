/*
 * Client-side proxy for RemoteSecurityResources over the P4 RMI layer: each of the seven interface
 * methods either calls the server object in-process when the stub is local or sends a numbered P4
 * Call. On the local path the delegate from p4remote is cast to the interface, the caller's right
 * to the operation is checked by its signature string, and the method runs directly. A
 * ClassCastException there drops through to the remote path. The remote path opens a call by the
 * method's index in operations, writes the arguments, invokes, reads and narrows any result, then
 * closes with done and releaseInputStream. Class objects used for narrowing and exception tests
 * are cached in static fields on first use.
 */
package com.sap.engine.services.security.remote.resource;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * Uses isLocal, p4remote, broker and the call helpers newCall, invoke, done and replicate from
 * StubBase. Every method below follows the same local-then-remote pattern, so a change to one
 * usually belongs in all seven.
 */
public class RemoteSecurityResources_Stub extends StubBase
  implements RemoteSecurityResources {

  /**
   * Each entry's index is the number the matching method passes to newCall, from 0 for
   * getResourceAliases to 6 for checkPermission. The same string is the name given to
   * p4remote.checkPermission on the local path, so reordering or renaming an entry must be
   * mirrored in both places.
   */
  private static final Operation[] operations = {
    new Operation("getResourceAliases()"),
    new Operation("renameResource(java.lang.String,java.lang.String)"),
    new Operation("getResourceAccessControlHandle(java.lang.String)"),
    new Operation("getResourceHandle(java.lang.String)"),
    new Operation("destroyResource(java.lang.String)"),
    new Operation("createResource(java.lang.String)"),
    new Operation("checkPermission(java.lang.String,java.lang.String,java.lang.String)")
  };

  /**
   * Returns the shared static array itself, not a copy, so writing into it would affect every
   * instance of this stub.
   */
  public Operation[] getOperations() {
    return (operations);
  }

  public String[] getResourceAliases()
    throws RemoteException, SecurityException {
    // Local path: if the try block neither returns nor throws, control continues into the remote
    // call below.
    if(isLocal) {
      try {
        RemoteSecurityResources objectImpl
          = (RemoteSecurityResources) this.p4remote.getDelegate();
        try {
          // Runs before the delegate method, using the exact operations string for this method. A
          // SecurityException is not passed on as such but is turned into a RemoteException.
          this.p4remote.checkPermission("getResourceAliases()");
        } catch (java.lang.SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getResourceAliases>",P4ObjectBroker.debug);

          broker.log(sex, P4ObjectBroker.debug);
          // Thrown inside the outer try, so the RemoteException clause below catches it, logs it a
          // second time and rethrows it through replicate.
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // The array is returned as the delegate gives it, without the replicate and narrow step
        // the handle methods apply.
        return objectImpl.getResourceAliases();
      } catch (java.lang.ClassCastException rex) {
        // delegate is not usable locally: fall back to a remote call
        broker.log("P4 Call exception: Exception in execute <getResourceAliases>",P4ObjectBroker.debug);

        // Logs only and does not rethrow, so the same request then goes out remotely. Any
        // ClassCastException raised in the try lands here, including one from inside the
        // delegate's method. This clause must stay before the RuntimeException clause, or the
        // compiler rejects it as unreachable.
        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getResourceAliases>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
        // Other unchecked exceptions, including those thrown by the delegate, reach the caller
        // unchanged after logging.
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getResourceAliases>",P4ObjectBroker.debug);

        broker.log(ex, P4ObjectBroker.debug);
        // Covers RemoteExceptions from the delegate and from the converted permission failure;
        // both are passed through replicate before being rethrown.
        throw (RemoteException) replicate(ex);
      }
    }
    try {
      // Index 0 is getResourceAliases() in operations.
      Call call = newCall(0);
      // Requested even though nothing is written, keeping the same order of stream use as the
      // methods that send arguments.
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = (P4ObjectInput) call.getResultStream();
      // The single object read is the return value.
      Object obj = in.readObject();
      
      String result[];
      try {
        // Tries a plain cast first; narrow is reached only when the object read is not already a
        // String[].
        result = (String []) obj;
      } catch (java.lang.ClassCastException ex) {
        
        // The class name is the JVM binary name of String[], cached in stringArrayClass. A failed
        // load surfaces as NoClassDefFoundError, which is an Error and so passes by the catch
        // (Exception) below.
        result = (String []) broker.narrow(obj, 
          stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) :
          stringArrayClass);
      }
      // done and releaseInputStream run only on success; an exception thrown earlier skips both.
      done(call);
      call.releaseInputStream();
      return (String []) result;
    } catch (java.rmi.RemoteException ex) {
      // RemoteException is a checked IOException subtype, so it is caught first and is not wrapped
      // by the general clause below.
      throw ex;
    } catch (Exception t) {
      // Unchecked exceptions are rethrown unchanged. Any other checked exception, for example a
      // plain IOException from the streams, is wrapped in P4RuntimeException with its toString as
      // the message. The RuntimeException class is found through loadClass once and then reused.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) throw (RuntimeException) t;
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  /**
   * Lazily filled class caches shared by all instances. Each stays null until first needed and is
   * written without synchronization, so two threads may both load the class before one value
   * sticks.
   */
  static Class stringArrayClass;
  /**
   * Used only for the isAssignableFrom test in each method's final catch.
   */
  static Class runtimeExceptionClass;

  public void renameResource(String oldName, String newName)
    throws RemoteException, SecurityException {
    if(isLocal) {
      try {
        RemoteSecurityResources objectImpl
          = (RemoteSecurityResources) this.p4remote.getDelegate();
        try {
          // The string must equal operations[1] for the check to name this method.
          this.p4remote.checkPermission("renameResource(java.lang.String,java.lang.String)");
        } catch (java.lang.SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <renameResource>",P4ObjectBroker.debug);

          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // A normal return here ends the method without touching the remote path.
        objectImpl.renameResource(oldName, newName);
        return;
      } catch (java.lang.ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <renameResource>",P4ObjectBroker.debug);

        // As in getResourceAliases, a cast failure only logs and falls through to the remote call.
        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <renameResource>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <renameResource>",P4ObjectBroker.debug);

        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
    }
    try {
      Call call = newCall(1);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      // Arguments are written in parameter order, oldName then newName, matching the signature in
      // operations[1].
      out.writeObject(oldName);
      out.writeObject(newName);
      invoke(call);
      // The result stream is still fetched before done, although a void method reads nothing from
      // it.
      call.getResultStream();
      
      done(call);
      call.releaseInputStream();
      return;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception t) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) throw (RuntimeException) t;
      throw new P4RuntimeException(t.toString(), t);
    }
  }

  public RemoteResourceAccessControlHandle getResourceAccessControlHandle(String resourceName)
    throws RemoteException, SecurityException {
    if(isLocal) {
      try {
        RemoteSecurityResources objectImpl
          = (RemoteSecurityResources) this.p4remote.getDelegate();
        try {
          this.p4remote.checkPermission("getResourceAccessControlHandle(java.lang.String)");
        } catch (java.lang.SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getResourceAccessControlHandle>",P4ObjectBroker.debug);

          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // The local result is passed through replicate and then narrowed to
        // RemoteResourceAccessControlHandle, the same target class the remote path narrows to.
        return (RemoteResourceAccessControlHandle) this.broker.narrow(replicate(objectImpl.getResourceAccessControlHandle(resourceName)), remoteResourceAccessControlHandleClass == null ? (remoteResourceAccessControlHandleClass = loadClass("com.sap.engine.services.security.remote.resource.RemoteResourceAccessControlHandle")) : remoteResourceAccessControlHandleClass);
      } catch (java.lang.ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <getResourceAccessControlHandle>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getResourceAccessControlHandle>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getResourceAccessControlHandle>",P4ObjectBroker.debug);

        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
    }
    try {
      // Index 2 is getResourceAccessControlHandle(java.lang.String).
      Call call = newCall(2);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      out.writeObject(resourceName);
      invoke(call);
      P4ObjectInput in = (P4ObjectInput) call.getResultStream();
      Object obj = in.readObject();
      
      RemoteResourceAccessControlHandle result;
      try {
        result = (RemoteResourceAccessControlHandle) obj;
      } catch (java.lang.ClassCastException ex) {
        
        // Uses the same class cache as the local path above, so whichever path runs first loads
        // it.
        result = (RemoteResourceAccessControlHandle) this.broker.narrow(obj, 
          remoteResourceAccessControlHandleClass == null ? (remoteResourceAccessControlHandleClass = loadClass("com.sap.engine.services.security.remote.resource.RemoteResourceAccessControlHandle")) :
          remoteResourceAccessControlHandleClass);
      }
      done(call);
      call.releaseInputStream();
      return (com.sap.engine.services.security.remote.resource.RemoteResourceAccessControlHandle) result;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception t) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) throw (RuntimeException) t;
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  /**
   * Cache for the RemoteResourceAccessControlHandle class, null until the first narrow.
   */
  static Class remoteResourceAccessControlHandleClass;

  public RemoteResourceHandle getResourceHandle(String resourceName)
    throws RemoteException, SecurityException {
    if(isLocal) {
      try {
        RemoteSecurityResources objectImpl
          = (RemoteSecurityResources) this.p4remote.getDelegate();
        try {
          this.p4remote.checkPermission("getResourceHandle(java.lang.String)");
        } catch (java.lang.SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getResourceHandle>",P4ObjectBroker.debug);

          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // Same replicate-then-narrow handling as getResourceAccessControlHandle, here with the
        // RemoteResourceHandle class.
        return (RemoteResourceHandle) this.broker.narrow(replicate(objectImpl.getResourceHandle(resourceName)), remoteResourceHandleClass == null ? (remoteResourceHandleClass = loadClass("com.sap.engine.services.security.remote.resource.RemoteResourceHandle")) : remoteResourceHandleClass);
      } catch (java.lang.ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <getResourceHandle>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getResourceHandle>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getResourceHandle>",P4ObjectBroker.debug);

        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
    }
    try {
      // Index 3 is getResourceHandle(java.lang.String).
      Call call = newCall(3);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      out.writeObject(resourceName);
      invoke(call);
      P4ObjectInput in = (P4ObjectInput) call.getResultStream();
      Object obj = in.readObject();
      
      RemoteResourceHandle result;
      try {
        result = (RemoteResourceHandle) obj;
      } catch (java.lang.ClassCastException ex) {
        
        result = (RemoteResourceHandle) this.broker.narrow(obj, 
          remoteResourceHandleClass == null ? (remoteResourceHandleClass = loadClass("com.sap.engine.services.security.remote.resource.RemoteResourceHandle")) :
          remoteResourceHandleClass);
      }
      done(call);
      call.releaseInputStream();
      return (com.sap.engine.services.security.remote.resource.RemoteResourceHandle) result;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception t) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) throw (RuntimeException) t;
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  /**
   * Cache for the RemoteResourceHandle class, shared by both paths of getResourceHandle.
   */
  static Class remoteResourceHandleClass;

  public void destroyResource(String resourceName)
    throws RemoteException, SecurityException {
    if(isLocal) {
      try {
        RemoteSecurityResources objectImpl
          = (RemoteSecurityResources) this.p4remote.getDelegate();
        try {
          // The string must equal operations[4].
          this.p4remote.checkPermission("destroyResource(java.lang.String)");
        } catch (java.lang.SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <destroyResource>",P4ObjectBroker.debug);

          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        objectImpl.destroyResource(resourceName);
        return;
      } catch (java.lang.ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <destroyResource>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <destroyResource>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <destroyResource>",P4ObjectBroker.debug);

        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
    }
    try {
      // Index 4 is destroyResource(java.lang.String), with resourceName as its only argument.
      Call call = newCall(4);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      out.writeObject(resourceName);
      invoke(call);
      call.getResultStream();
      
      done(call);
      call.releaseInputStream();
      return;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception t) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) throw (RuntimeException) t;
      throw new P4RuntimeException(t.toString(), t);
    }
  }

  public void createResource(String resourceName)
    throws RemoteException, SecurityException {
    if(isLocal) {
      try {
        RemoteSecurityResources objectImpl
          = (RemoteSecurityResources) this.p4remote.getDelegate();
        try {
          // The string must equal operations[5].
          this.p4remote.checkPermission("createResource(java.lang.String)");
        } catch (java.lang.SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <createResource>",P4ObjectBroker.debug);

          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        objectImpl.createResource(resourceName);
        return;
      } catch (java.lang.ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <createResource>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <createResource>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <createResource>",P4ObjectBroker.debug);

        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
    }
    try {
      // Index 5 is createResource(java.lang.String), with resourceName as its only argument.
      Call call = newCall(5);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      out.writeObject(resourceName);
      invoke(call);
      call.getResultStream();
      
      done(call);
      call.releaseInputStream();
      return;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception t) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) throw (RuntimeException) t;
      throw new P4RuntimeException(t.toString(), t);
    }
  }

  /**
   * Two different checks meet here: p4remote.checkPermission guards the call to this stub
   * operation, while objectImpl.checkPermission is the interface operation being forwarded with
   * the caller's three arguments.
   */
  public void checkPermission(String resourceType, String resourceName, String action)
    throws RemoteException, SecurityException {
    if(isLocal) {
      try {
        RemoteSecurityResources objectImpl
          = (RemoteSecurityResources) this.p4remote.getDelegate();
        try {
          this.p4remote.checkPermission("checkPermission(java.lang.String,java.lang.String,java.lang.String)");
        } catch (java.lang.SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <checkPermission>",P4ObjectBroker.debug);

          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        objectImpl.checkPermission(resourceType, resourceName, action);
        return;
      } catch (java.lang.ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <checkPermission>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <checkPermission>",P4ObjectBroker.debug);

        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <checkPermission>",P4ObjectBroker.debug);

        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
    }
    try {
      Call call = newCall(6);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      // Written as resourceType, resourceName, action, the order given in operations[6].
      out.writeObject(resourceType);
      out.writeObject(resourceName);
      out.writeObject(action);
      invoke(call);
      call.getResultStream();
      
      done(call);
      call.releaseInputStream();
      return;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception t) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) throw (RuntimeException) t;
      throw new P4RuntimeException(t.toString(), t);
    }
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError and keeps only its message,
   * so the lazy-cache ternaries need no try block. Class.forName here resolves through the class
   * loader that defined this stub. Being an Error, the failure escapes every catch (Exception) in
   * this class.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
