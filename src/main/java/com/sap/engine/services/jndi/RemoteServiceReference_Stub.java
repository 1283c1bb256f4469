/*
 * Client-side proxy that forwards RemoteServiceReference calls either directly to an object in the
 * same process or over a P4 connection. Each public method first checks isLocal. If it is set, the
 * method takes the target from p4remote.delegate(), checks permission for the method signature and
 * calls the method directly, falling back to reflection when the target cannot be cast to
 * RemoteServiceReference. Otherwise it opens a call with the method's position in the operations
 * array, sends no arguments, invokes the call and reads the result from the result stream. Object
 * results pass through replicate and broker narrowing before they are returned.
 */
package com.sap.engine.services.jndi;

public class RemoteServiceReference_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.jndi.RemoteServiceReference {

  public RemoteServiceReference_Stub() {
    super();
  }

  /**
   * Each method's newCall index equals its position here: getServiceInterface 0, releaseService 1,
   * isService 2.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("getServiceInterface()"),
    new java.rmi.server.Operation("releaseService()"),
    new java.rmi.server.Operation("isService()")
  };

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  
/* java.rmi.Remote getServiceInterface() */

  public java.rmi.Remote getServiceInterface() {
    
    
    if (isLocal) {
      // A local stub without a p4remote object has no target to reach, so this fails with the
      // broker's p4_0020 exception.
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      
      try {
        remote = p4remote.delegate();
        // The permission check names the exact signature string and runs after delegate() but
        // before the target is called. A NoSuchObjectException from this block is reported as
        // p4_0020.
        p4remote.checkPermission("getServiceInterface()");
      } catch (java.rmi.NoSuchObjectException ex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", ex);
      }
      try {
        com.sap.engine.services.jndi.RemoteServiceReference remoteInterface = (RemoteServiceReference) remote;
        // The returned object goes through replicate before it is narrowed to java.rmi.Remote.
        // remoteClass is loaded on first use and cached in the static field.
        return (java.rmi.Remote) broker.narrow(replicate(remoteInterface.getServiceInterface()), remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass);
      } catch (java.lang.ClassCastException rex) {
        
        // Reached when the target is not a RemoteServiceReference, or when the direct call or
        // narrow itself throws ClassCastException. The method is then invoked reflectively by name
        // with no parameters.
        Object[] params= new Object[0];
        Class[] paramTypes=new Class[0];
        try {
          return (java.rmi.Remote) broker.narrow(replicate(invokeReflect(remote, "getServiceInterface", params, paramTypes)), remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass);
        } catch (java.lang.NoSuchMethodException nsme) {
          // Reflection failures map to separate broker codes: p4_0022 for a missing method,
          // p4_0024 for an inaccessible one, and p4_0026 for an exception thrown by the target,
          // which is replicated first.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) replicate(ite.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (java.lang.RuntimeException rex) {
        // Other runtime exceptions from the direct call are logged at debug level and rethrown
        // unchanged. Exceptions thrown inside the ClassCastException handler are not caught by
        // this clause, so they are not logged.
        broker.log("P4 Call exception: Exception in execute <getServiceInterface>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    } // P4 local call
    com.sap.engine.services.rmi_p4.Call call = null;

    try {
      java.rmi.Remote result;

      // Remote path: operation number 0 selects getServiceInterface. No arguments follow, so the
      // output stream is opened and left empty before invoke.
      call = newCall(0);

      call.getOutputStream();

      invoke(call);

      // The reply holds one object, which is cast to Remote, or narrowed by the broker when the
      // cast fails.
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();

      try {
        result = (java.rmi.Remote) obj;
      } catch (java.lang.ClassCastException ex) {
        result = (java.rmi.Remote) broker.narrow(obj, remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass);
      }
      return result;

    } catch (Exception tr) {
      // RuntimeException and its subclasses are rethrown as they are. Any checked exception is
      // wrapped in the broker's p4_0011 runtime exception, so callers never see a checked
      // exception.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) tr;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // The finally block completes the call with done and then releases its input stream, whether
      // the method returned or threw.
      done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Lazily cached classes: remoteClass narrows the results of getServiceInterface, and
   * runtimeExceptionClass serves every method's exception check.
   */
  static java.lang.Class remoteClass;
  static java.lang.Class runtimeExceptionClass;

/* void releaseService() */

  public void releaseService() {
    
    
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      
      try {
        remote = p4remote.delegate();
        p4remote.checkPermission("releaseService()");
      } catch (java.rmi.NoSuchObjectException ex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", ex);
      }
      try {
        com.sap.engine.services.jndi.RemoteServiceReference remoteInterface = (RemoteServiceReference) remote;
        // Nothing is returned, so the direct call is followed by a bare return and no replication
        // happens.
        remoteInterface.releaseService();
        return;
      } catch (java.lang.ClassCastException rex) {
        
        Object[] params= new Object[0];
        Class[] paramTypes=new Class[0];
        try {
          invokeReflect(remote, "releaseService", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) replicate(ite.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <releaseService>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    } // P4 local call
    com.sap.engine.services.rmi_p4.Call call = null;

    try {

      // Operation 1 sends no arguments and reads no value, but the result stream is still fetched
      // after invoke.
      call = newCall(1);

      call.getOutputStream();

      invoke(call);

      call.getResultStream();
      return;

    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) tr;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      done(call);
      call.releaseInputStream();
    }
  }

/* boolean isService() */

  public boolean isService() {
    
    
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      
      try {
        remote = p4remote.delegate();
        p4remote.checkPermission("isService()");
      } catch (java.rmi.NoSuchObjectException ex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", ex);
      }
      try {
        com.sap.engine.services.jndi.RemoteServiceReference remoteInterface = (RemoteServiceReference) remote;
        // The local boolean result is returned directly, without replicate.
        return remoteInterface.isService();
      } catch (java.lang.ClassCastException rex) {
        
        Object[] params= new Object[0];
        Class[] paramTypes=new Class[0];
        try {
          // The reflective result arrives boxed, is cast to Boolean and is then unboxed for the
          // return.
          return (Boolean) invokeReflect(remote, "isService", params, paramTypes);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable) replicate(ite.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <isService>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    } // P4 local call
    com.sap.engine.services.rmi_p4.Call call = null;

    try {
      boolean result;

      // Operation 2 returns its answer as a primitive, read with readBoolean instead of
      // readObject.
      call = newCall(2);

      call.getOutputStream();

      invoke(call);

      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      result = in.readBoolean();
      return result;

    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) tr;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Resolves a class by name for the static caches. It turns ClassNotFoundException into
   * NoClassDefFoundError, so it fits inside expressions without checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
