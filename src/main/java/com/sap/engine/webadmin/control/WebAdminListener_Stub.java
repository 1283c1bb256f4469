/*
 * Client-side P4 stub for a listener that receives service lifecycle events, service property
 * changes and MBean tree node additions or removals, with the same pattern repeated for all
 * thirteen interface methods. When the base class marks the target as local, a method checks
 * permission against the operation's signature text and calls the delegate object directly. If the
 * delegate cannot be cast to the listener type, it falls back to reflection. Otherwise it creates
 * a call for the operation's index in the operations table, writes the arguments in declaration
 * order, invokes the call and reads the result stream. The static Class fields are filled lazily
 * through classForName and shared across the methods.
 */
package com.sap.engine.webadmin.control;

import com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener;
import com.sap.engine.services.adminadapter.interfaces.ServiceEventListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.Remote;
import java.util.Properties;

/**
 * Transport state and helpers (isLocal, p4remote, broker and the p4_ methods) come from StubImpl;
 * this class only adds the marshalling and dispatch for each operation.
 */
public class WebAdminListener_Stub extends StubImpl implements WebAdminListener {

  /**
   * Position in this array is the operation index: each remote path passes its own position to
   * p4_newCall, for example serviceStartupModeChanged passes 4. The same signature text is given
   * to checkPermission on the local path, so reordering or renaming an entry must be matched in
   * the method that uses it.
   */
  private static final String[] operations = {
    "serviceStarted(int,java.lang.String)", // operation index: 0
    "serviceStopped(int,java.lang.String)", // operation index: 1
    "serviceLoaded(int,java.lang.String)", // operation index: 2
    "serviceUnloaded(int,java.lang.String)", // operation index: 3
    "serviceStartupModeChanged(int,java.lang.String,byte)", // operation index: 4
    "runtimeServicePropertiesChanged(int,java.lang.String,java.util.Properties)", // operation index: 5
    "globalCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)", // operation index: 6
    "globalCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])", // operation index: 7
    "localDefaultServicePropertiesChanged(int,java.lang.String,java.util.Properties)", // operation index: 8
    "localCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)", // operation index: 9
    "localCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])", // operation index: 10
    "addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)", // operation index: 11
    "removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)", // operation index: 12
  };

  // Lazily resolved class literals
  static Class stringClass;
  /**
   * Cached Class for RuntimeException, used by every remote path to decide whether a caught
   * exception can be rethrown without wrapping.
   */
  static Class runtimeExceptionClass;
  /**
   * Cached Properties class, used both to narrow replicated Properties arguments and as the
   * declared third parameter type for reflective calls.
   */
  static Class propertiesClass;
  /**
   * Cached String[] class, loaded by its JVM binary name and used only as the reflective parameter
   * type in the two Deleted methods.
   */
  static Class stringArrayClass;
  /**
   * Cached MBeanTreeNode class, used to narrow the replicated node and as the reflective parameter
   * type in the two tree node methods.
   */
  static Class mBeanTreeNodeClass;

  /**
   * Returns the shared operations array itself, so the indices a caller sees are the same ones the
   * methods pass to p4_newCall.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Forwards serviceStarted as operation 0. On the local path the int and String go to the
   * delegate as they are; on the remote path they are written as an int followed by an object.
   */
  public void serviceStarted(int param0, String param1) throws java.rmi.RemoteException {
    // isLocal selects in-process dispatch to p4remote's delegate instead of building a P4 call.
    // This branch always ends in a return or a throw, so the remote code below only runs when
    // isLocal is false.
    if (super.isLocal) {
      // Without a p4remote there is no object to dispatch to, so the call fails with
      // NoSuchObjectException before any permission check.
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      // The delegate is fetched before the permission check but is only used after the check
      // returns.
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("serviceStarted(int,java.lang.String)");
      try {
        // A successful cast means the delegate is called directly. If the cast fails, the
        // ClassCastException handler below looks the method up by name and parameter types
        // instead.
        WebAdminListener svr$ = (WebAdminListener) inn$;
        ((ServiceEventListener) svr$).serviceStarted(param0, param1);
      } catch (java.lang.ClassCastException ex$) {
        // Reflection takes arguments as objects, so the int is boxed. The types array keeps
        // int.class so that the lookup matches the primitive signature (int, String) rather than
        // (Integer, String).
        Object[] param$ = { new Integer(param0), param1 };
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass };
        try {
          // p4_invokeReflect receives the method name and parameter types; each reflective failure
          // below maps to its own message key.
          super.p4_invokeReflect(inn$, "serviceStarted", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            // The delegate has no serviceStarted(int, String), so the failure is reported as an
            // unchecked P4RuntimeException that carries the lookup exception.
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            // The method exists but cannot be accessed, which uses a separate message key from the
            // missing-method case.
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // The listener itself threw. The unwrapped cause goes through p4_replicate before it is
          // examined, so a RemoteException reaches the caller as a RemoteException and anything
          // else is wrapped.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        // Unchecked failures from the direct call are logged at debug level and rethrown
        // unchanged. Exceptions thrown from inside the ClassCastException handler are not caught
        // by these sibling clauses, so they leave without this log entry.
        super.broker.log("P4 Call exception: Exception in execute <serviceStarted>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <serviceStarted>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        // A RemoteException from the direct call is logged, then rethrown as whatever p4_replicate
        // returns rather than as the original instance.
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      // Local dispatch is done; returning here keeps the remote call code from running as well.
      return;
    }
    // Declared outside the try so that the finally block can reach it.
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(0);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // Argument order and kinds must match entry 0 of operations: the int is written first with
      // writeInt, then the String with writeObject.
      out$.writeInt(param0);
      out$.writeObject(param1);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      // A RemoteException from creating, writing or invoking the call is passed on unchanged.
      throw ex$;
    } catch (Exception ex$) {
      // The isAssignableFrom test accepts RuntimeException and every subclass. For example, an
      // IllegalStateException is rethrown as it is, while a checked exception other than
      // RemoteException falls through and is wrapped under key p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      // The finally block runs after success and after each exception above, so p4_done and
      // releaseInputStream are reached on every exit from the try.
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Same two-path shape as serviceStarted, for operation 1. The permission string and the
   * reflective method name both read serviceStopped and must stay in step with entry 1 of
   * operations.
   */
  public void serviceStopped(int param0, String param1) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        // The message is empty; the exception type alone tells the caller that the local target is
        // gone.
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("serviceStopped(int,java.lang.String)");
      try {
        // The delegate is first viewed as WebAdminListener, then as ServiceEventListener, which is
        // the type through which serviceStopped is called.
        WebAdminListener svr$ = (WebAdminListener) inn$;
        ((ServiceEventListener) svr$).serviceStopped(param0, param1);
      } catch (java.lang.ClassCastException ex$) {
        Object[] param$ = { new Integer(param0), param1 };
        // stringClass is filled by whichever method first evaluates this expression and is reused
        // afterwards. classForName turns a missing class into NoClassDefFoundError.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass };
        try {
          super.p4_invokeReflect(inn$, "serviceStopped", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // getTargetException yields the throwable the listener raised, without the reflection
          // wrapper around it.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        // The method name inside the angle brackets is what tells the debug log entries of the
        // different operations apart.
        super.broker.log("P4 Call exception: Exception in execute <serviceStopped>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <serviceStopped>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(1);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // Operation 1 is built with the same int, String pair as serviceStarted; only the index
      // differs.
      out$.writeInt(param0);
      out$.writeObject(param1);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // Same classification as serviceStarted: unchecked exceptions pass through, and other
      // checked ones become P4RuntimeException.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      // The call is handed to p4_done and its input stream released whether or not the invoke
      // succeeded.
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 2, with marshalling identical to serviceStarted apart from the index and the name
   * serviceLoaded.
   */
  public void serviceLoaded(int param0, String param1) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("serviceLoaded(int,java.lang.String)");
      try {
        // The cast to WebAdminListener is the step expected to throw ClassCastException; the later
        // ServiceEventListener view selects the method.
        WebAdminListener svr$ = (WebAdminListener) inn$;
        ((ServiceEventListener) svr$).serviceLoaded(param0, param1);
      } catch (java.lang.ClassCastException ex$) {
        Object[] param$ = { new Integer(param0), param1 };
        // Same parameter types as entries 0 and 1: primitive int plus String.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass };
        try {
          super.p4_invokeReflect(inn$, "serviceLoaded", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // The replicated throwable is tested with instanceof, so a RemoteException subclass such
          // as NoSuchObjectException also passes through as a RemoteException.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <serviceLoaded>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <serviceLoaded>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        // The local RemoteException path returns a replicated exception, while the remote path
        // below rethrows the caught instance itself.
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(2);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // Two values, matching the (int, String) signature of entry 2.
      out$.writeInt(param0);
      out$.writeObject(param1);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // An unchecked exception from any step of the remote call reaches the caller as it is.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 3, following the same pattern; the signature string passed to checkPermission
   * matches entry 3 exactly.
   */
  public void serviceUnloaded(int param0, String param1) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        // Checked before the permission check, so a missing target is reported even when the
        // permission would have been refused.
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("serviceUnloaded(int,java.lang.String)");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        ((ServiceEventListener) svr$).serviceUnloaded(param0, param1);
      } catch (java.lang.ClassCastException ex$) {
        // The boxed argument order must follow the types array position by position: Integer for
        // int.class, String for String.
        Object[] param$ = { new Integer(param0), param1 };
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass };
        try {
          // Reflection looks up the name serviceUnloaded with (int, String); a delegate that
          // declares it with other parameter types ends in the missing-method key.
          super.p4_invokeReflect(inn$, "serviceUnloaded", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // Only RemoteException is let through from the listener's own failures; any other
          // checked or unchecked throwable is wrapped under the invocation-failure key.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <serviceUnloaded>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <serviceUnloaded>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        // The cast is needed because p4_replicate returns a general object type.
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(3);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // The int goes first and the String second; a receiver reading entry 3 expects the values in
      // this order.
      out$.writeInt(param0);
      out$.writeObject(param1);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        // The cast is safe to perform because the test above already proved the type.
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      // Cleanup runs after the result stream has been read, or after an exception cuts the try
      // short.
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 4 adds a third, byte argument, which changes both the reflective types and the
   * remote writes.
   */
  public void serviceStartupModeChanged(int param0, String param1, byte param2) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("serviceStartupModeChanged(int,java.lang.String,byte)");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        ((ServiceEventListener) svr$).serviceStartupModeChanged(param0, param1, param2);
      } catch (java.lang.ClassCastException ex$) {
        // The byte is boxed as a Byte, next to the boxed int, so that Object[] can hold it.
        Object[] param$ = { new Integer(param0), param1, new Byte(param2) };
        // byte.class keeps the lookup on the primitive parameter; a Byte.class here would look for
        // a different signature.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, byte.class };
        try {
          super.p4_invokeReflect(inn$, "serviceStartupModeChanged", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        // The log entry is written before the rethrow, so the failure is recorded even when a
        // caller swallows the exception.
        super.broker.log("P4 Call exception: Exception in execute <serviceStartupModeChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <serviceStartupModeChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(4);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // Three writes for the (int, String, byte) signature of entry 4; the byte is written with
      // writeByte, so it travels as a primitive rather than as an object.
      out$.writeInt(param0);
      out$.writeObject(param1);
      out$.writeByte(param2);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // Same exception classification as every other remote path in this class.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 5 takes a Properties argument. Unlike the int and String, that argument is passed
   * through p4_replicateWithStreams before it reaches the local delegate, on both the direct and
   * the reflective route.
   */
  public void runtimeServicePropertiesChanged(int param0, String param1, Properties param2) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("runtimeServicePropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        // Replicate arguments:
        ReplicateOutputStream out1$ = super.p4_getReplicateOutput();
        // The input side is obtained from the output stream just created, and the pair is handed
        // to p4_replicateWithStreams. Only param2 goes through it; param0 and param1 are passed on
        // as they are.
        ReplicateInputStream inn1$ = super.p4_getReplicateInput(out1$);
        ((ServiceEventListener) svr$).runtimeServicePropertiesChanged(param0, param1, (Properties) super.broker.narrow(super.p4_replicateWithStreams(inn1$, out1$, param2), propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
      } catch (java.lang.ClassCastException ex$) {
        // The reflective retry opens its own stream pair, since out1$ and inn1$ are scoped to the
        // try block above and cannot be reached here.
        ReplicateOutputStream outt$ = super.p4_getReplicateOutput();
        ReplicateInputStream inn$$ = super.p4_getReplicateInput(outt$);
        // The Properties argument is replicated before reflection, just as on the direct route, so
        // both routes hand the delegate a replicated value.
        Object[] param$ = { new Integer(param0), param1, super.p4_replicateWithStreams(inn$$, outt$, param2) };
        // The Properties Class object also goes through the same stream pair, after param2, and is
        // cast back to Class to serve as the third parameter type.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, (Class) super.p4_replicateWithStreams(inn$$, outt$, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass) };
        try {
          super.p4_invokeReflect(inn$, "runtimeServicePropertiesChanged", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // A listener that throws during the reflective call is handled just as in the methods
          // without replication.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        // The direct call and its argument replication share this try, so a failure in either is
        // logged under this operation name.
        super.broker.log("P4 Call exception: Exception in execute <runtimeServicePropertiesChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <runtimeServicePropertiesChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(5);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // The remote path writes param2 with writeObject, in the third position that matches entry
      // 5; no replication streams are used here.
      out$.writeInt(param0);
      out$.writeObject(param1);
      out$.writeObject(param2);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // An unchecked exception from writing the Properties is rethrown as it is.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      // Cleanup does not depend on which argument failed to write.
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 6, with the same Properties handling as runtimeServicePropertiesChanged: replicated
   * and narrowed locally, written as an object remotely.
   */
  public void globalCustomServicePropertiesChanged(int param0, String param1, Properties param2) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("globalCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        // Replicate arguments:
        ReplicateOutputStream out1$ = super.p4_getReplicateOutput();
        // The stream pair is created fresh for each call, so nothing carries over between
        // invocations.
        ReplicateInputStream inn1$ = super.p4_getReplicateInput(out1$);
        ((ServiceEventListener) svr$).globalCustomServicePropertiesChanged(param0, param1, (Properties) super.broker.narrow(super.p4_replicateWithStreams(inn1$, out1$, param2), propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
      } catch (java.lang.ClassCastException ex$) {
        // This second pair belongs only to the reflective retry; the argument is replicated again
        // rather than reused from the direct attempt.
        ReplicateOutputStream outt$ = super.p4_getReplicateOutput();
        ReplicateInputStream inn$$ = super.p4_getReplicateInput(outt$);
        Object[] param$ = { new Integer(param0), param1, super.p4_replicateWithStreams(inn$$, outt$, param2) };
        // The third parameter type is the Class returned from the stream pair, not the
        // propertiesClass field itself.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, (Class) super.p4_replicateWithStreams(inn$$, outt$, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass) };
        try {
          super.p4_invokeReflect(inn$, "globalCustomServicePropertiesChanged", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // The replicated cause, not the raw one, is what gets rethrown or wrapped.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        // Both RuntimeException and RemoteException clauses log with identical text; only the
        // rethrow differs.
        super.broker.log("P4 Call exception: Exception in execute <globalCustomServicePropertiesChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <globalCustomServicePropertiesChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(6);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // int, String, then Properties, the order given by entry 6.
      out$.writeInt(param0);
      out$.writeObject(param1);
      out$.writeObject(param2);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // Checked exceptions other than RemoteException become P4RuntimeException with key p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      // p4_done runs before releaseInputStream in every method; the two calls keep this order.
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 7 carries a String[] that, unlike Properties, is passed to the local delegate
   * without replication.
   */
  public void globalCustomServicePropertiesDeleted(int param0, String param1, String[] param2) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("globalCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        ((ServiceEventListener) svr$).globalCustomServicePropertiesDeleted(param0, param1, param2);
      } catch (java.lang.ClassCastException ex$) {
        // The array is placed as a single element of Object[], so reflection receives it as one
        // argument rather than spreading its entries.
        Object[] param$ = { new Integer(param0), param1, param2 };
        // The array class is loaded by its binary name; the result is cached in stringArrayClass
        // for the other Deleted method.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass };
        try {
          super.p4_invokeReflect(inn$, "globalCustomServicePropertiesDeleted", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            // A RemoteException raised by the listener reaches the caller with its original
            // RemoteException type.
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <globalCustomServicePropertiesDeleted>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        // The caught instance is rethrown, keeping its original type and stack.
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <globalCustomServicePropertiesDeleted>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(7);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      out$.writeInt(param0);
      out$.writeObject(param1);
      // The whole String[] is written as one object, in the third position of entry 7.
      out$.writeObject(param2);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // Same classification as in the other remote paths.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 8, with the same Properties replication and narrowing as operations 5 and 6.
   */
  public void localDefaultServicePropertiesChanged(int param0, String param1, Properties param2) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("localDefaultServicePropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        // Replicate arguments:
        ReplicateOutputStream out1$ = super.p4_getReplicateOutput();
        // param2 is replicated through this pair and narrowed through the broker to Properties
        // before the delegate is called.
        ReplicateInputStream inn1$ = super.p4_getReplicateInput(out1$);
        ((ServiceEventListener) svr$).localDefaultServicePropertiesChanged(param0, param1, (Properties) super.broker.narrow(super.p4_replicateWithStreams(inn1$, out1$, param2), propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
      } catch (java.lang.ClassCastException ex$) {
        ReplicateOutputStream outt$ = super.p4_getReplicateOutput();
        ReplicateInputStream inn$$ = super.p4_getReplicateInput(outt$);
        // Boxed int, unchanged String and replicated Properties, in signature order.
        Object[] param$ = { new Integer(param0), param1, super.p4_replicateWithStreams(inn$$, outt$, param2) };
        // The first two types are primitive int and String; the third comes back from the stream
        // pair.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, (Class) super.p4_replicateWithStreams(inn$$, outt$, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass) };
        try {
          super.p4_invokeReflect(inn$, "localDefaultServicePropertiesChanged", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // Replication of the cause comes before the instanceof test, so the test applies to the
          // replicated throwable.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <localDefaultServicePropertiesChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        // Debug logging here does not change which exception the caller receives.
        super.broker.log("P4 Call exception: Exception in execute <localDefaultServicePropertiesChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(8);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      out$.writeInt(param0);
      out$.writeObject(param1);
      // Properties goes third, matching entry 8.
      out$.writeObject(param2);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // An unchecked failure from any step of the remote call is rethrown without wrapping.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 9, with the same Properties handling as operation 8; only the index, names and
   * permission string differ.
   */
  public void localCustomServicePropertiesChanged(int param0, String param1, Properties param2) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("localCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        // Replicate arguments:
        ReplicateOutputStream out1$ = super.p4_getReplicateOutput();
        // The stream pair is obtained inside the try, so a failure while creating it is logged
        // under this operation like any other runtime failure.
        ReplicateInputStream inn1$ = super.p4_getReplicateInput(out1$);
        ((ServiceEventListener) svr$).localCustomServicePropertiesChanged(param0, param1, (Properties) super.broker.narrow(super.p4_replicateWithStreams(inn1$, out1$, param2), propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
      } catch (java.lang.ClassCastException ex$) {
        ReplicateOutputStream outt$ = super.p4_getReplicateOutput();
        ReplicateInputStream inn$$ = super.p4_getReplicateInput(outt$);
        Object[] param$ = { new Integer(param0), param1, super.p4_replicateWithStreams(inn$$, outt$, param2) };
        // The reflective lookup uses (int, String, Properties) with the Properties class taken
        // from the stream pair.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, (Class) super.p4_replicateWithStreams(inn$$, outt$, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass) };
        try {
          super.p4_invokeReflect(inn$, "localCustomServicePropertiesChanged", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // A throwable from the listener becomes a RemoteException or a P4RuntimeException, never
          // anything else.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <localCustomServicePropertiesChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <localCustomServicePropertiesChanged>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        // The caller receives a replicated RemoteException, not the one the delegate threw.
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(9);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      out$.writeInt(param0);
      out$.writeObject(param1);
      // The three writes must stay in the (int, String, Properties) order of entry 9.
      out$.writeObject(param2);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // Wrapping under p4_0011 only happens for checked exceptions that are not RemoteException.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 10, the local counterpart of operation 7: a String[] of names passed without
   * replication.
   */
  public void localCustomServicePropertiesDeleted(int param0, String param1, String[] param2) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("localCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        ((ServiceEventListener) svr$).localCustomServicePropertiesDeleted(param0, param1, param2);
      } catch (java.lang.ClassCastException ex$) {
        // The array travels as one Object[] element beside the boxed int and the String.
        Object[] param$ = { new Integer(param0), param1, param2 };
        // stringArrayClass may already have been filled by globalCustomServicePropertiesDeleted
        // and is reused here.
        Class[] types$ = { int.class, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass };
        try {
          super.p4_invokeReflect(inn$, "localCustomServicePropertiesDeleted", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            // Listener RemoteExceptions, including subclasses, keep their type on the way out.
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <localCustomServicePropertiesDeleted>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <localCustomServicePropertiesDeleted>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        // Rethrown after replication, in the same way as the other local RemoteException paths.
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(10);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      out$.writeInt(param0);
      out$.writeObject(param1);
      // Entry 10 expects int, String, String[]; the array is written as one object.
      out$.writeObject(param2);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // Same RuntimeException test, with the cached class filled on first use.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 11 takes a single MBeanTreeNode and calls the delegate through
   * MBeanRegistrationEventListener instead of ServiceEventListener.
   */
  public void addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode param0) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        // Replicate arguments:
        ReplicateOutputStream out1$ = super.p4_getReplicateOutput();
        // The node is replicated through this pair and narrowed through the broker to
        // MBeanTreeNode before addedMBeanTreeNode is called.
        ReplicateInputStream inn1$ = super.p4_getReplicateInput(out1$);
        ((MBeanRegistrationEventListener) svr$).addedMBeanTreeNode((com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode) super.broker.narrow(super.p4_replicateWithStreams(inn1$, out1$, param0), mBeanTreeNodeClass == null ? (mBeanTreeNodeClass = classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass));
      } catch (java.lang.ClassCastException ex$) {
        ReplicateOutputStream outt$ = super.p4_getReplicateOutput();
        ReplicateInputStream inn$$ = super.p4_getReplicateInput(outt$);
        // A one-element argument array holding the replicated node; there is no primitive to box
        // here.
        Object[] param$ = { super.p4_replicateWithStreams(inn$$, outt$, param0) };
        // The MBeanTreeNode Class goes through the same stream pair after the node and becomes the
        // only parameter type.
        Class[] types$ = { (Class) super.p4_replicateWithStreams(inn$$, outt$, mBeanTreeNodeClass == null ? (mBeanTreeNodeClass = classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass) };
        try {
          super.p4_invokeReflect(inn$, "addedMBeanTreeNode", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          // An exception thrown by the listener's addedMBeanTreeNode is replicated before it is
          // classified.
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <addedMBeanTreeNode>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        // Unchecked failures, including those from replicating or narrowing the node, are logged
        // and rethrown as they are.
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <addedMBeanTreeNode>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(11);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // The only argument of entry 11, written as an object.
      out$.writeObject(param0);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // Unchecked exceptions pass through; other checked ones are wrapped under p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Operation 12 mirrors addedMBeanTreeNode; only the index, method name and permission string
   * differ.
   */
  public void removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode param0) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote inn$ = super.p4remote.delegate();
      // Operation checking:
      super.p4remote.checkPermission("removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)");
      try {
        WebAdminListener svr$ = (WebAdminListener) inn$;
        // Replicate arguments:
        ReplicateOutputStream out1$ = super.p4_getReplicateOutput();
        // As in operation 11, the node is replicated and narrowed before the delegate receives it.
        ReplicateInputStream inn1$ = super.p4_getReplicateInput(out1$);
        ((MBeanRegistrationEventListener) svr$).removedMBeanTreeNode((com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode) super.broker.narrow(super.p4_replicateWithStreams(inn1$, out1$, param0), mBeanTreeNodeClass == null ? (mBeanTreeNodeClass = classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass));
      } catch (java.lang.ClassCastException ex$) {
        ReplicateOutputStream outt$ = super.p4_getReplicateOutput();
        ReplicateInputStream inn$$ = super.p4_getReplicateInput(outt$);
        // The replicated node is the sole reflective argument.
        Object[] param$ = { super.p4_replicateWithStreams(inn$$, outt$, param0) };
        // The parameter type is the MBeanTreeNode Class returned from the stream pair, not the
        // cached field itself.
        Class[] types$ = { (Class) super.p4_replicateWithStreams(inn$$, outt$, mBeanTreeNodeClass == null ? (mBeanTreeNodeClass = classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass) };
        try {
          super.p4_invokeReflect(inn$, "removedMBeanTreeNode", param$, types$);
        } catch (java.lang.NoSuchMethodException nsme$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0022", nsme$);
        } catch (java.lang.IllegalAccessException iae$) {
            throw (P4RuntimeException)
              P4ObjectBroker.init().getException(1, "p4_0024", iae$);
        } catch (java.lang.reflect.InvocationTargetException ite$) {
          Throwable e$ = (Throwable) super.p4_replicate(ite$.getTargetException());
          if (e$ instanceof java.rmi.RemoteException) {
            // A RemoteException raised by removedMBeanTreeNode keeps its type.
            throw (java.rmi.RemoteException) e$;
          }
          throw (P4RuntimeException)
            P4ObjectBroker.init().getException(1, "p4_0026", e$);
        }
      } catch (java.lang.RuntimeException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <removedMBeanTreeNode>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        throw ex$;
      } catch (java.rmi.RemoteException ex$) {
        super.broker.log("P4 Call exception: Exception in execute <removedMBeanTreeNode>", P4ObjectBroker.debug);
        super.broker.log(ex$, P4ObjectBroker.debug);
        // The caller receives the replicated form of the RemoteException.
        throw (java.rmi.RemoteException) super.p4_replicate(ex$);
      }
      return;
    }
    Call call$ = null;
    try {
      // Call creation:
      call$ = super.p4_newCall(12);
      // Write arguments to the stream:
      P4ObjectOutput out$ = call$.getOutputStream();
      // One object write, matching entry 12.
      out$.writeObject(param0);
      // Invoke call:
      super.p4_invoke(call$);
      // Read return from the stream:
      call$.getResultStream();
    } catch (java.rmi.RemoteException ex$) {
      throw ex$;
    } catch (Exception ex$) {
      // The last operation uses the same classification of exceptions as the first.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex$.getClass())) {
        throw (java.lang.RuntimeException) ex$;
      }
      throw (P4RuntimeException)
        P4ObjectBroker.init().getException(1, "p4_0011", ex$);
    } finally {
      // The call ends with p4_done followed by releaseInputStream, as in every method.
      super.p4_done(call$);
      call$.releaseInputStream();
    }
  }

  /**
   * Used inside the lazy-initialisation expressions, where a checked ClassNotFoundException could
   * not be thrown. It resolves the name with Class.forName from this class's context.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      // The checked exception becomes an Error that keeps only the message text, so no method here
      // declares ClassNotFoundException.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
