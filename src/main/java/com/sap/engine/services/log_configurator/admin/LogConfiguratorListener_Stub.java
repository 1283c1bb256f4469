/*
 * Implements the listener interface as a P4 stub that forwards each notification to a target
 * object. When the target lives in the same process (isLocal), it calls the delegate directly, or
 * by reflection if the delegate cannot be cast to this interface. Otherwise it writes the
 * arguments into a P4 Call identified by an operation index and sends it. The index passed to
 * p4_newCall is the position of the method's signature in the operations array. Exceptions are
 * sorted into RemoteException, unchanged runtime exceptions and wrapped P4RuntimeExceptions.
 */
package com.sap.engine.services.log_configurator.admin;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
  Generated P4 stub implementation class for LogConfiguratorListener. 
 */
public class LogConfiguratorListener_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.log_configurator.admin.LogConfiguratorListener
{

// Fields
  private static final String[] operations = {
    "stateChanged(byte,java.lang.String,java.lang.String[])",
    "configurationChanged(long)"
  };
  /**
   * These three class fields are filled lazily through classForName on first need and reused
   * afterwards by both methods.
   */
  static Class stringClass;
  static Class stringArrayClass;
  static Class runtimeExceptionClass;

// Methods

  public java.lang.String[] p4_getOperations() {
    // The array's order fixes the operation numbers: index 0 is used by stateChanged and index 1
    // by configurationChanged, so reordering it would route calls to the wrong operation. The
    // shared static array itself is returned.
    return operations;
  }

  public void stateChanged(byte arg1,  java.lang.String arg2,  java.lang.String[] arg3) throws java.rmi.RemoteException {
    // Same-process path: the target is invoked directly, with no marshalling, so the arguments
    // reach it as the same references.
    if (isLocal) {
      if (p4remote == null) {
        // With no exported object behind the stub, the call is reported as a missing remote
        // object.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      // The permission check uses the same signature text as the operations array and comes before
      // any invocation.
      p4remote.checkPermission("stateChanged(byte,java.lang.String,java.lang.String[])");

      try {
        com.sap.engine.services.log_configurator.admin.LogConfiguratorListener remoteInterface = (com.sap.engine.services.log_configurator.admin.LogConfiguratorListener)remote;
        remoteInterface.stateChanged(arg1, arg2, arg3);
        return;
      } catch (ClassCastException rex) {
        Object[] params = new Object[] { new Byte(arg1), arg2, arg3};
        // "[Ljava.lang.String;" is the JVM binary name of String[], so the lookup matches
        // stateChanged(byte, String, String[]).
        Class[] parameterTypes = { byte.class, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass), (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass)};
        try {
          p4_invokeReflect(remote,"stateChanged",params,parameterTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The target's own exception is passed through p4_replicate. RemoteException keeps its
          // type; anything else is wrapped in a P4RuntimeException.
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)target;
          else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        // Also catches the P4RuntimeExceptions thrown in the reflective branch above, logs them at
        // debug level and rethrows them unchanged.
        broker.log("P4 Call exception: Exception in execute <stateChanged>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <stateChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // RemoteExceptions from the direct or reflective call are logged, then rethrown as the
        // replicated copy.
        throw (RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // Remote path: 0 selects stateChanged in the operations array.
      call = p4_newCall(0);
      P4ObjectOutput stream = call.getOutputStream();
      // The write order byte, String, String[] must match the order in which the receiving side
      // reads the arguments.
      stream.writeByte(arg1);
      stream.writeObject(arg2);
      stream.writeObject(arg3);

      p4_invoke(call);

      // The method returns nothing, so the result stream is fetched but not read.
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception throwable) {
      // This is equivalent to an instanceof RuntimeException test. Runtime exceptions pass through
      // unchanged, and any other checked exception is wrapped.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(throwable.getClass())) {
        throw (RuntimeException)throwable;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",throwable);
      }
    } finally {
      p4_done(call);
      // Release must be done in any case !
      call.releaseInputStream();
    }
  }

  /**
   * Follows the same local/remote structure as stateChanged, with a single long argument.
   */
  public void configurationChanged(long arg1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      p4remote.checkPermission("configurationChanged(long)");

      try {
        com.sap.engine.services.log_configurator.admin.LogConfiguratorListener remoteInterface = (com.sap.engine.services.log_configurator.admin.LogConfiguratorListener)remote;
        remoteInterface.configurationChanged(arg1);
        return;
      } catch (ClassCastException rex) {
        // The long is boxed for the reflective call, and long.class selects the method with a
        // primitive parameter.
        Object[] params = new Object[] { new Long(arg1)};
        Class[] parameterTypes = { long.class};
        try {
          p4_invokeReflect(remote,"configurationChanged",params,parameterTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)target;
          else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <configurationChanged>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <configurationChanged>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 1 selects configurationChanged in the operations array.
      call = p4_newCall(1);
      P4ObjectOutput stream = call.getOutputStream();
      stream.writeLong(arg1);

      p4_invoke(call);

      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception throwable) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(throwable.getClass())) {
        throw (RuntimeException)throwable;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",throwable);
      }
    } finally {
      p4_done(call);
      // Release must be done in any case !
      call.releaseInputStream();
    }
  }
  /**
   * Turns the checked ClassNotFoundException into an unchecked error so the lazy lookups can sit
   * inside expressions. Only the message is kept.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException nc) {
      throw new NoClassDefFoundError(nc.getMessage());
    }
  }
}
