/*
 * Client-side proxy that forwards six KernelEventListener notifications, each carrying a service
 * id, a service name and either a Properties object or a String array. Each method picks a path
 * from isLocal. In-process, it checks permission against the method's signature string, casts
 * p4remote's delegate to KernelEventListener and calls it, and retries by reflection if that
 * raises ClassCastException. Otherwise it opens a Call numbered by the signature's position in
 * operations, writes the arguments, invokes it and finishes the Call in a finally block. Class
 * objects for reflection and type checks are loaded lazily through classForName into static fields
 * shared by all instances.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

import java.rmi.RemoteException;

/**
 * isLocal, p4remote, broker and the p4_ helpers are not declared here, so they come from the
 * supertypes. The interface lets callers hold this stub as a plain KernelEventListener.
 */
public class KernelEventListener_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.adminadapter.interfaces.KernelEventListener {

  /**
   * Each entry is a signature written as name(parameter types). The method with that signature
   * passes its index here, 0 to 5, to p4_newCall, and passes the same text to checkPermission on
   * the local path. Reordering the array therefore changes which number names which signature.
   */
  private static final java.lang.String[] operations = new java.lang.String [] {
    "runtimeManagerPropertiesChanged(int,java.lang.String,java.util.Properties)",
    "globalCustomManagerPropertiesChanged(int,java.lang.String,java.util.Properties)",
    "globalCustomManagerPropertiesDeleted(int,java.lang.String,java.lang.String[])",
    "localDefaultManagerPropertiesChanged(int,java.lang.String,java.util.Properties)",
    "localCustomManagerPropertiesChanged(int,java.lang.String,java.util.Properties)",
    "localCustomManagerPropertiesDeleted(int,java.lang.String,java.lang.String[])"
  };

  /**
                                          * get P4 operations for Remote Interface and Remote Class.
                *
                * @return P4 operations.
                */
  public java.lang.String[] p4_getOperations () {
    // The static array itself is returned, not a copy, so every instance of this stub hands out
    // the same array object.
    return operations;
  }

  /**
   * Operation 0. It returns normally only once either the in-process delegate call or the remote
   * Call has completed; there is no result to hand back.
   */
  public  void runtimeManagerPropertiesChanged (int service_id, java.lang.String service_name
                                                , java.util.Properties pa) throws java.rmi.RemoteException {
    // When isLocal is false this whole block is skipped and control goes straight to the
    // Call-based path further down.
    if (isLocal) {
      if (p4remote == null) {
        // With no p4remote there is no target object to call. NoSuchObjectException is a
        // RemoteException, so callers see this the same way as a failed remote call.
        throw new java.rmi.NoSuchObjectException ("");
      } // end of if ()
      java.rmi.Remote remote = p4remote.delegate();
      // The check uses the same text as operations[0] and runs before the try. Anything it throws
      // therefore bypasses the logging catch blocks below.
      p4remote.checkPermission("runtimeManagerPropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        // If the delegate does not implement this KernelEventListener type, this cast throws and
        // the reflective fallback below takes over.
        com.sap.engine.services.adminadapter.interfaces.KernelEventListener remoteInterface = (com.sap.engine.services.adminadapter.interfaces.KernelEventListener) remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = p4_getReplicateOutput();
        // The input stream is built from the output stream just created, so the two form the pair
        // that p4_replicateWithStreams works with.
        com.sap.engine.services.rmi_p4.ReplicateInputStream inn = p4_getReplicateInput(outt);
        // Only pa goes through p4_replicateWithStreams, and the result is narrowed to Properties
        // before the delegate receives it. service_id and service_name are passed as they are.
        // propertiesClass is loaded on first use and cached.
        remoteInterface.runtimeManagerPropertiesChanged (service_id, service_name
                                                         , (java.util.Properties) broker.narrow (p4_replicateWithStreams(inn, outt, pa), propertiesClass == null ? ( propertiesClass = classForName("java.util.Properties")) : propertiesClass)
                                                        );
        return;
      } catch (java.lang.ClassCastException ex) {
        com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
        // service_id is boxed so it fits the Object[]; reflection unboxes it again because the
        // matching entry in types is the primitive int.
        java.lang.Object[] parameters = new java.lang.Object [] {
          new java.lang.Integer(service_id) ,
          service_name ,
          p4_replicateWithStreams(in, out, pa)
        };
        // Integer.TYPE is int.class, so a target declared as (int, String, Properties) is found.
        // Using Integer.class would not match it. The Properties class goes through
        // p4_replicateWithStreams with the same streams as the argument.
        java.lang.Class[] types = new java.lang.Class [] {
          java.lang.Integer.TYPE,
          stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
          (java.lang.Class) p4_replicateWithStreams(in, out, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass)
        };
        try {
          // p4_invokeReflect finds the method on remote by this name and these types. Each
          // reflective failure below becomes a P4RuntimeException from
          // P4ObjectBroker.getException, each with its own message key.
          p4_invokeReflect(remote, "runtimeManagerPropertiesChanged", parameters, types);
          return;
        } catch (java.lang.NoSuchMethodException excc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", excc);
        } catch (java.lang.IllegalAccessException exc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", exc);
        } catch (java.lang.reflect.InvocationTargetException exce) {
          // The exception raised by the target method is taken out of the
          // InvocationTargetException and passed through p4_replicate. A RemoteException result is
          // rethrown as such, and anything else is wrapped.
          java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(exce.getTargetException());
          if (cause instanceof RemoteException) {
            throw (java.rmi.RemoteException) cause;
          } // end of if ()
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
        } // end of catch
      } catch (java.lang.RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <runtimeManagerPropertiesChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <runtimeManagerPropertiesChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // The caller receives whatever p4_replicate returns for ex, cast back to RemoteException.
        throw (RemoteException) p4_replicate(ex);
      } // end of catch
    } // end of if ()
    com.sap.engine.services.rmi_p4.Call call_p4 = null;
    try {
      // 0 is this method's position in operations.
      call_p4 = p4_newCall (0);
      com.sap.engine.services.rmi_p4.P4ObjectOutput outt = call_p4.getOutputStream();
      // Arguments are written in declaration order, the int through writeInt and the other two as
      // objects. This order fixes the layout on the wire.
      outt.writeInt(service_id);
      outt.writeObject(service_name);
      outt.writeObject(pa);
      p4_invoke(call_p4);
      // Nothing is read from the result stream and its return value is discarded.
      call_p4.getResultStream();
    } catch (java.rmi.RemoteException exx) {
      // This rethrows a RemoteException unchanged, so the general Exception clause below never
      // wraps it.
      throw exx;
    } catch (Exception ex) {
      // The type test uses the cached RuntimeException Class instead of instanceof, with the same
      // outcome: unchecked exceptions pass through as they are, while checked ones are wrapped in
      // a P4RuntimeException.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException) ex;
      } // end of if ()
      throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      // This runs even when p4_newCall itself threw; call_p4 is then still null and there is
      // nothing to finish.
      if (call_p4 != null) {
        // p4_done comes before releaseInputStream on every exit once a Call exists, including
        // exits by exception.
        p4_done(call_p4);
        call_p4.releaseInputStream();
      }
    }
  }

  /**
   * These Class fields are shared by every instance and start as null. Each use site tests for
   * null, loads the class through classForName and stores it, so later calls reuse the same
   * object.
   */
  static java.lang.Class propertiesClass;
  static java.lang.Class stringClass;
  /**
   * This one is read only in the remote path's general exception handler.
   */
  static java.lang.Class runtimeExceptionClass;
  /**
   * Operation 1, with signature operations[1]. The flow matches runtimeManagerPropertiesChanged;
   * only the delegate method, the permission string and the Call number differ.
   */
  public  void globalCustomManagerPropertiesChanged (int service_id, java.lang.String service_name
                                                     , java.util.Properties pa) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException ("");
      } // end of if ()
      java.rmi.Remote remote = p4remote.delegate();
      p4remote.checkPermission("globalCustomManagerPropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        com.sap.engine.services.adminadapter.interfaces.KernelEventListener remoteInterface = (com.sap.engine.services.adminadapter.interfaces.KernelEventListener) remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream inn = p4_getReplicateInput(outt);
        remoteInterface.globalCustomManagerPropertiesChanged (service_id, service_name
                                                              , (java.util.Properties) broker.narrow (p4_replicateWithStreams(inn, outt, pa), propertiesClass == null ? ( propertiesClass = classForName("java.util.Properties")) : propertiesClass)
                                                             );
        // Both the direct path and the reflective path return at once, so execution falls through
        // to the Call code only when isLocal is false.
        return;
      } catch (java.lang.ClassCastException ex) {
        com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
        java.lang.Object[] parameters = new java.lang.Object [] {
          new java.lang.Integer(service_id) ,
          service_name ,
          p4_replicateWithStreams(in, out, pa)
        };
        java.lang.Class[] types = new java.lang.Class [] {
          java.lang.Integer.TYPE,
          stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
          (java.lang.Class) p4_replicateWithStreams(in, out, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass)
        };
        try {
          p4_invokeReflect(remote, "globalCustomManagerPropertiesChanged", parameters, types);
          return;
        } catch (java.lang.NoSuchMethodException excc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", excc);
        } catch (java.lang.IllegalAccessException exc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", exc);
        } catch (java.lang.reflect.InvocationTargetException exce) {
          // getTargetException yields what the delegate itself threw, not the reflection wrapper.
          java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(exce.getTargetException());
          if (cause instanceof RemoteException) {
            throw (java.rmi.RemoteException) cause;
          } // end of if ()
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
        } // end of catch
      } catch (java.lang.RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <globalCustomManagerPropertiesChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <globalCustomManagerPropertiesChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      } // end of catch
    } // end of if ()
    com.sap.engine.services.rmi_p4.Call call_p4 = null;
    try {
      // 1 is this method's position in operations.
      call_p4 = p4_newCall (1);
      com.sap.engine.services.rmi_p4.P4ObjectOutput outt = call_p4.getOutputStream();
      outt.writeInt(service_id);
      outt.writeObject(service_name);
      outt.writeObject(pa);
      p4_invoke(call_p4);
      call_p4.getResultStream();
    } catch (java.rmi.RemoteException exx) {
      throw exx;
    } catch (Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException) ex;
      } // end of if ()
      throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      if (call_p4 != null) {
        p4_done(call_p4);
        call_p4.releaseInputStream();
      }
    }
  }

  /**
   * Holds the String[] class, which Class.forName only finds by its binary name
   * "[Ljava.lang.String;".
   */
  static java.lang.Class stringArrayClass;
  /**
   * Operation 2. Unlike the Properties methods, neither local path uses replicate streams:
   * deleted_properties goes to the delegate as the caller's array reference.
   */
  public  void globalCustomManagerPropertiesDeleted (int service_id, java.lang.String service_name
                                                     , java.lang.String[] deleted_properties) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException ("");
      } // end of if ()
      java.rmi.Remote remote = p4remote.delegate();
      p4remote.checkPermission("globalCustomManagerPropertiesDeleted(int,java.lang.String,java.lang.String[])");
      try {
        com.sap.engine.services.adminadapter.interfaces.KernelEventListener remoteInterface = (com.sap.engine.services.adminadapter.interfaces.KernelEventListener) remote;
        // Because the same array reference is passed, any change the delegate makes to
        // deleted_properties is visible to the caller afterwards.
        remoteInterface.globalCustomManagerPropertiesDeleted (service_id, service_name
                                                              , deleted_properties);
        return;
      } catch (java.lang.ClassCastException ex) {
        java.lang.Object[] parameters = new java.lang.Object [] {
          new java.lang.Integer(service_id) ,
          service_name ,
          deleted_properties
        };
        // For a String[] parameter the types entry is the array class itself, cached in
        // stringArrayClass.
        java.lang.Class[] types = new java.lang.Class [] {
          java.lang.Integer.TYPE,
          stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
          stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass
        };
        try {
          p4_invokeReflect(remote, "globalCustomManagerPropertiesDeleted", parameters, types);
          return;
        } catch (java.lang.NoSuchMethodException excc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", excc);
        } catch (java.lang.IllegalAccessException exc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", exc);
        } catch (java.lang.reflect.InvocationTargetException exce) {
          java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(exce.getTargetException());
          if (cause instanceof RemoteException) {
            throw (java.rmi.RemoteException) cause;
          } // end of if ()
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
        } // end of catch
      } catch (java.lang.RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <globalCustomManagerPropertiesDeleted>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <globalCustomManagerPropertiesDeleted>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      } // end of catch
    } // end of if ()
    com.sap.engine.services.rmi_p4.Call call_p4 = null;
    try {
      // 2 is this method's position in operations.
      call_p4 = p4_newCall (2);
      com.sap.engine.services.rmi_p4.P4ObjectOutput outt = call_p4.getOutputStream();
      outt.writeInt(service_id);
      outt.writeObject(service_name);
      // The array is written with writeObject as a single object, after the int and the name.
      outt.writeObject(deleted_properties);
      p4_invoke(call_p4);
      call_p4.getResultStream();
    } catch (java.rmi.RemoteException exx) {
      throw exx;
    } catch (Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException) ex;
      } // end of if ()
      throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      if (call_p4 != null) {
        p4_done(call_p4);
        call_p4.releaseInputStream();
      }
    }
  }

  /**
   * Operation 3, with signature operations[3]. It follows the same flow as the other Properties
   * methods.
   */
  public  void localDefaultManagerPropertiesChanged (int service_id, java.lang.String service_name
                                                     , java.util.Properties pa) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException ("");
      } // end of if ()
      java.rmi.Remote remote = p4remote.delegate();
      p4remote.checkPermission("localDefaultManagerPropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        com.sap.engine.services.adminadapter.interfaces.KernelEventListener remoteInterface = (com.sap.engine.services.adminadapter.interfaces.KernelEventListener) remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream inn = p4_getReplicateInput(outt);
        remoteInterface.localDefaultManagerPropertiesChanged (service_id, service_name
                                                              , (java.util.Properties) broker.narrow (p4_replicateWithStreams(inn, outt, pa), propertiesClass == null ? ( propertiesClass = classForName("java.util.Properties")) : propertiesClass)
                                                             );
        return;
      } catch (java.lang.ClassCastException ex) {
        com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
        java.lang.Object[] parameters = new java.lang.Object [] {
          new java.lang.Integer(service_id) ,
          service_name ,
          p4_replicateWithStreams(in, out, pa)
        };
        java.lang.Class[] types = new java.lang.Class [] {
          java.lang.Integer.TYPE,
          stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
          (java.lang.Class) p4_replicateWithStreams(in, out, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass)
        };
        try {
          // The name string must match the delegate's method name exactly, or
          // NoSuchMethodException is raised and mapped below.
          p4_invokeReflect(remote, "localDefaultManagerPropertiesChanged", parameters, types);
          return;
        } catch (java.lang.NoSuchMethodException excc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", excc);
        } catch (java.lang.IllegalAccessException exc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", exc);
        } catch (java.lang.reflect.InvocationTargetException exce) {
          java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(exce.getTargetException());
          if (cause instanceof RemoteException) {
            throw (java.rmi.RemoteException) cause;
          } // end of if ()
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
        } // end of catch
      } catch (java.lang.RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <localDefaultManagerPropertiesChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <localDefaultManagerPropertiesChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      } // end of catch
    } // end of if ()
    com.sap.engine.services.rmi_p4.Call call_p4 = null;
    try {
      // 3 is this method's position in operations.
      call_p4 = p4_newCall (3);
      com.sap.engine.services.rmi_p4.P4ObjectOutput outt = call_p4.getOutputStream();
      outt.writeInt(service_id);
      outt.writeObject(service_name);
      outt.writeObject(pa);
      p4_invoke(call_p4);
      call_p4.getResultStream();
    } catch (java.rmi.RemoteException exx) {
      throw exx;
    } catch (Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException) ex;
      } // end of if ()
      throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      if (call_p4 != null) {
        p4_done(call_p4);
        call_p4.releaseInputStream();
      }
    }
  }

  /**
   * Operation 4, with signature operations[4]. It follows the same flow as the other Properties
   * methods.
   */
  public  void localCustomManagerPropertiesChanged (int service_id, java.lang.String service_name
                                                    , java.util.Properties pa) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException ("");
      } // end of if ()
      java.rmi.Remote remote = p4remote.delegate();
      p4remote.checkPermission("localCustomManagerPropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        com.sap.engine.services.adminadapter.interfaces.KernelEventListener remoteInterface = (com.sap.engine.services.adminadapter.interfaces.KernelEventListener) remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream inn = p4_getReplicateInput(outt);
        remoteInterface.localCustomManagerPropertiesChanged (service_id, service_name
                                                             , (java.util.Properties) broker.narrow (p4_replicateWithStreams(inn, outt, pa), propertiesClass == null ? ( propertiesClass = classForName("java.util.Properties")) : propertiesClass)
                                                            );
        return;
      } catch (java.lang.ClassCastException ex) {
        com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
        java.lang.Object[] parameters = new java.lang.Object [] {
          new java.lang.Integer(service_id) ,
          service_name ,
          p4_replicateWithStreams(in, out, pa)
        };
        java.lang.Class[] types = new java.lang.Class [] {
          java.lang.Integer.TYPE,
          stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
          (java.lang.Class) p4_replicateWithStreams(in, out, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass)
        };
        try {
          p4_invokeReflect(remote, "localCustomManagerPropertiesChanged", parameters, types);
          return;
        } catch (java.lang.NoSuchMethodException excc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", excc);
        } catch (java.lang.IllegalAccessException exc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", exc);
        } catch (java.lang.reflect.InvocationTargetException exce) {
          java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(exce.getTargetException());
          if (cause instanceof RemoteException) {
            throw (java.rmi.RemoteException) cause;
          } // end of if ()
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
        } // end of catch
      } catch (java.lang.RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <localCustomManagerPropertiesChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <localCustomManagerPropertiesChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      } // end of catch
    } // end of if ()
    com.sap.engine.services.rmi_p4.Call call_p4 = null;
    try {
      // 4 is this method's position in operations.
      call_p4 = p4_newCall (4);
      com.sap.engine.services.rmi_p4.P4ObjectOutput outt = call_p4.getOutputStream();
      outt.writeInt(service_id);
      outt.writeObject(service_name);
      outt.writeObject(pa);
      p4_invoke(call_p4);
      call_p4.getResultStream();
    } catch (java.rmi.RemoteException exx) {
      throw exx;
    } catch (Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException) ex;
      } // end of if ()
      throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      if (call_p4 != null) {
        p4_done(call_p4);
        call_p4.releaseInputStream();
      }
    }
  }

  /**
   * Operation 5, the last entry in operations. Like globalCustomManagerPropertiesDeleted, it
   * passes the String array without replicate streams.
   */
  public  void localCustomManagerPropertiesDeleted (int service_id, java.lang.String service_name
                                                    , java.lang.String[] deleted_properties) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException ("");
      } // end of if ()
      java.rmi.Remote remote = p4remote.delegate();
      p4remote.checkPermission("localCustomManagerPropertiesDeleted(int,java.lang.String,java.lang.String[])");
      try {
        com.sap.engine.services.adminadapter.interfaces.KernelEventListener remoteInterface = (com.sap.engine.services.adminadapter.interfaces.KernelEventListener) remote;
        remoteInterface.localCustomManagerPropertiesDeleted (service_id, service_name
                                                             , deleted_properties);
        return;
      } catch (java.lang.ClassCastException ex) {
        java.lang.Object[] parameters = new java.lang.Object [] {
          new java.lang.Integer(service_id) ,
          service_name ,
          deleted_properties
        };
        java.lang.Class[] types = new java.lang.Class [] {
          java.lang.Integer.TYPE,
          stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
          stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass
        };
        try {
          p4_invokeReflect(remote, "localCustomManagerPropertiesDeleted", parameters, types);
          return;
        } catch (java.lang.NoSuchMethodException excc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", excc);
        } catch (java.lang.IllegalAccessException exc) {
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", exc);
        } catch (java.lang.reflect.InvocationTargetException exce) {
          java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(exce.getTargetException());
          if (cause instanceof RemoteException) {
            throw (java.rmi.RemoteException) cause;
          } // end of if ()
          throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
        } // end of catch
      } catch (java.lang.RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <localCustomManagerPropertiesDeleted>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <localCustomManagerPropertiesDeleted>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      } // end of catch
    } // end of if ()
    com.sap.engine.services.rmi_p4.Call call_p4 = null;
    try {
      // 5 is this method's position in operations.
      call_p4 = p4_newCall (5);
      com.sap.engine.services.rmi_p4.P4ObjectOutput outt = call_p4.getOutputStream();
      outt.writeInt(service_id);
      outt.writeObject(service_name);
      outt.writeObject(deleted_properties);
      p4_invoke(call_p4);
      call_p4.getResultStream();
    } catch (java.rmi.RemoteException exx) {
      throw exx;
    } catch (Exception ex) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
        throw (RuntimeException) ex;
      } // end of if ()
      throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      if (call_p4 != null) {
        p4_done(call_p4);
        call_p4.releaseInputStream();
      }
    }
  }

  /**
   * This turns a missing class into a NoClassDefFoundError carrying the original message, so the
   * lazy cache expressions need no checked-exception handling. Being an Error, it also passes
   * through every catch (Exception) and catch (RuntimeException) clause in the methods above.
   */
  static java.lang.Class classForName(java.lang.String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException classNotFoundEx) {
      throw new java.lang.NoClassDefFoundError(classNotFoundEx.getMessage());
    }
  }
}
