/*
 * Acts as a client-side proxy for HttpRuntimeInterface on top of the P4 call layer it inherits
 * from StubImpl, and forwards each of the sixteen interface methods either to an in-process object
 * or over a P4 connection. Each interface method first checks the inherited isLocal flag. When it
 * is set, the method takes the target from p4remote.delegate() and calls it through the interface,
 * or by name through reflection if that cast fails. Otherwise it opens a Call numbered by the
 * method's position in the operations array, writes the arguments, invokes the call and reads the
 * result back. Failures are sorted into the method's declared checked exceptions, rethrown
 * RuntimeExceptions, or P4RuntimeExceptions that the broker builds from a message key. The lazily
 * filled static Class fields, loaded through class$, supply the types needed for narrowing,
 * reflective lookups and RuntimeException checks.
 */
package com.sap.engine.services.httpserver;

/**
 * Keeps no per-call state of its own: isLocal, p4remote and broker all come from StubImpl, so the
 * route each call takes is decided by that inherited state when the call is made.
 */
public class HttpRuntimeInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.httpserver.HttpRuntimeInterface {

  /**
   * Returns the shared static operations array itself, not a copy. Each entry's index is the
   * opcode its method passes to p4_newCall: for example, getRequestsCount(java.lang.String) sits
   * at index 4, and its remote route calls p4_newCall((short)4).
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Fetches a long counter from the target. Its two routes are the template that the other
   * interface methods repeat, so the notes here apply to them as well, and later methods are
   * annotated only where they differ.
   */
  public long getAllRequestsCount() throws java.rmi.RemoteException {
    // A true isLocal selects the in-process route. A false value sends the request through a P4
    // Call in the else branch, so exactly one of the two routes runs per invocation.
    if (super.isLocal) {
      // A null p4remote means there is no local target to call. The empty-message
      // NoSuchObjectException is a java.rmi.RemoteException, so it reaches the caller under the
      // declared throws clause and needs no wrapping.
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      // delegate() runs before the try, so any exception it raises leaves the method directly,
      // without passing through the debug logging in the handlers below.
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        // A successful cast sends the call straight through the interface. Any ClassCastException
        // raised inside this try, whether from the cast or from inside the target method, switches
        // to the reflective retry in the first handler.
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        return oi.getAllRequestsCount();
      } catch (java.lang.ClassCastException ex) {
        // With no parameters, the empty argument and type arrays make the reflective lookup go by
        // the name getAllRequestsCount plus an empty parameter list.
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          // The reflective result arrives as an Object holding a java.lang.Long, which is cast and
          // unboxed with longValue(). For example, a target returning 42 yields 42L here.
          return ((java.lang.Long)super.p4_invokeReflect(obj, "getAllRequestsCount", argObjects, argTypes)).longValue();
        } catch (java.lang.NoSuchMethodException ex1) {
          // No method matches the name and parameter list. P4ObjectBroker.init() supplies a broker
          // that builds a P4RuntimeException under key p4_0022 from ex1. Because it is thrown from
          // inside a catch clause, the outer try's RuntimeException handler does not catch it, so
          // it is not logged here.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          // Reflection refused access to the method that was found. This case is reported like the
          // previous one, but under key p4_0024, and it is also not logged.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          // The target method itself threw. Its exception is unwrapped from the
          // InvocationTargetException and passed through p4_replicate before it is sorted by type.
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          // A RemoteException fits the throws clause and is rethrown as it is. Anything else,
          // including a RuntimeException or an Error from the target, becomes a P4RuntimeException
          // under key p4_0026.
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        // Catches RuntimeExceptions from the direct call other than ClassCastException, which the
        // earlier handler takes first; the two handlers cannot swap order because
        // ClassCastException is a RuntimeException. The message and the exception are both logged
        // at P4ObjectBroker.debug.
        super.broker.log("P4 Call exception: Exception in execute <getAllRequestsCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // The same RuntimeException instance is rethrown without p4_replicate, unlike the
        // RemoteException case below.
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        // A RemoteException thrown by the direct interface call is logged at the same debug level.
        // Unlike a RuntimeException, it is passed through p4_replicate before it is thrown.
        super.broker.log("P4 Call exception: Exception in execute <getAllRequestsCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      // call starts as null so that the finally block can tell whether p4_newCall succeeded. If
      // p4_newCall throws, nothing is finished or released.
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 0 is this method's index in operations, whose first entry is
        // "getAllRequestsCount()". Every remote route here passes its own entry's index in the
        // same way.
        call = super.p4_newCall((short)0);
        // No arguments are written, but the output stream is still obtained before p4_invoke.
        // Every remote route in this class takes this step, whether or not it has arguments.
        call.getOutputStream();
        // p4_invoke sends the prepared call. The result stream is requested only after it returns.
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        // A long result is read as a primitive straight from the stream, so, unlike the
        // object-returning methods, no cast or narrowing step is needed.
        long result = p4oi.readLong();
        return result;
      } catch (java.rmi.RemoteException rx) {
        // RemoteException is declared by the method, so it is rethrown unchanged before the
        // general Exception handler can wrap it.
        throw rx;
      } catch (java.lang.Exception ex) {
        // Other exceptions are tested against the cached RuntimeException class, which class$
        // loads on first use. Runtime exceptions are rethrown as they are, and checked ones the
        // method cannot declare become a P4RuntimeException under key p4_0011.
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        // p4_done runs before the input stream is released. This happens on success and on every
        // failure after the call was created.
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Same two routes as getAllRequestsCount, differing only in the reflected name
   * getAllResponsesCount, the log text and opcode 1.
   */
  public long getAllResponsesCount() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The direct interface call returns the primitive long as it is, with no replication step.
        return oi.getAllResponsesCount();
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          // A missing or mismatched method name in this string is caught only at run time, as the
          // p4_0022 case, because reflection resolves it by text.
          return ((java.lang.Long)super.p4_invokeReflect(obj, "getAllResponsesCount", argObjects, argTypes)).longValue();
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getAllResponsesCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // Rethrows the same runtime exception after logging, matching the other methods' local
        // handlers.
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getAllResponsesCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 1 pairs with the second operations entry, "getAllResponsesCount()".
        call = super.p4_newCall((short)1);
        call.getOutputStream();
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        // The long is read directly from the result stream. A stream failure is a checked
        // exception that the general handler below wraps under p4_0011.
        long result = p4oi.readLong();
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Returns a long named as a total time, obtained exactly like the two counters above. The stub
   * performs no unit conversion, so the caller gets whatever value the target reports.
   */
  public long getTotalResponseTime() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The direct call's long result passes back unchanged; p4_replicate is used on this route
        // only for exceptions.
        return oi.getTotalResponseTime();
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          // The reflective Long is unboxed here. A target returning 1500 reaches the caller as
          // 1500L.
          return ((java.lang.Long)super.p4_invokeReflect(obj, "getTotalResponseTime", argObjects, argTypes)).longValue();
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getTotalResponseTime>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getTotalResponseTime>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 2 selects the third operations entry, "getTotalResponseTime()".
        call = super.p4_newCall((short)2);
        call.getOutputStream();
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        long result = p4oi.readLong();
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Returns a String array. Unlike the long getters, this result needs a type step on the
   * reflective and remote routes.
   */
  public String[] getMethodNames() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The direct interface call returns the target's array without p4_replicate or narrowing,
        // while the reflective fallback below passes its result through both.
        return oi.getMethodNames();
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          // The reflective result goes through p4_replicate and then broker.narrow to String[].
          // That array Class is loaded by its JVM name "[Ljava.lang.String;" and cached in
          // class$arrayClassStringArray.
          return (java.lang.String[])super.broker.narrow(super.p4_replicate(super.p4_invokeReflect(obj, "getMethodNames", argObjects, argTypes)), class$arrayClassStringArray == null ? (class$arrayClassStringArray = class$("[Ljava.lang.String;")) : class$arrayClassStringArray);
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getMethodNames>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getMethodNames>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 3 pairs with the fourth operations entry, "getMethodNames()".
        call = super.p4_newCall((short)3);
        call.getOutputStream();
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        java.lang.String[] result;
        // readObject yields an untyped Object, which must be turned into String[] before it can be
        // returned.
        java.lang.Object oResult = p4oi.readObject();
        try {
          // A plain cast is tried first. broker.narrow is used only when the read object is not a
          // String[], and a null result casts without error and is returned as null.
          result = (java.lang.String[]) oResult;
        } catch (java.lang.ClassCastException ex1) {
        	result = (java.lang.String[])super.broker.narrow(oResult, class$arrayClassStringArray == null ? (class$arrayClassStringArray = class$("[Ljava.lang.String;")) : class$arrayClassStringArray);
        }
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Sends one String argument, passed along unchanged on all three paths: the direct call,
   * reflection and the remote stream.
   */
  public long getRequestsCount(java.lang.String requestedMethodName) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The name goes to the target as the caller's own reference, with no replication on this
        // direct route.
        return oi.getRequestsCount(requestedMethodName);
      } catch (java.lang.ClassCastException ex) {
        // The argument array holds the name, and the type array holds the cached String.class, so
        // the reflective lookup targets the one-String overload. For example, "abc" gives
        // argObjects {"abc"} and argTypes {String.class}.
        Object[] argObjects = new Object[]{requestedMethodName};
        Class[] argTypes = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
          // The boxed Long from reflection is unboxed, as in the argument-free getters.
          return ((java.lang.Long)super.p4_invokeReflect(obj, "getRequestsCount", argObjects, argTypes)).longValue();
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getRequestsCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getRequestsCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 4 matches the fifth operations entry, "getRequestsCount(java.lang.String)".
        call = super.p4_newCall((short)4);
        com.sap.engine.services.rmi_p4.P4ObjectOutput p4oo = call.getOutputStream();
        // The argument is written to the call's output stream after getOutputStream and before
        // p4_invoke, so it is part of the call that is sent.
        p4oo.writeObject(requestedMethodName);
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        // The reply is a single long, read only after the call has been invoked.
        long result = p4oi.readLong();
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Returns an int array. It is handled like getMethodNames, but with the int[] Class.
   */
  public int[] getResponseCodes() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The direct interface call returns the target's array without replication or narrowing.
        return oi.getResponseCodes();
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          // The int[] Class is loaded by the JVM array name "[I" and cached in
          // class$arrayClassIntArray, then used to narrow the replicated reflective result.
          return (int[])super.broker.narrow(super.p4_replicate(super.p4_invokeReflect(obj, "getResponseCodes", argObjects, argTypes)), class$arrayClassIntArray == null ? (class$arrayClassIntArray = class$("[I")) : class$arrayClassIntArray);
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getResponseCodes>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getResponseCodes>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 5 pairs with the sixth operations entry, "getResponseCodes()".
        call = super.p4_newCall((short)5);
        call.getOutputStream();
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        int[] result;
        java.lang.Object oResult = p4oi.readObject();
        try {
          // The cast is tried before narrowing. narrow is reached only when the object read is not
          // already an int[].
          result = (int[]) oResult;
        } catch (java.lang.ClassCastException ex1) {
        	result = (int[])super.broker.narrow(oResult, class$arrayClassIntArray == null ? (class$arrayClassIntArray = class$("[I")) : class$arrayClassIntArray);
        }
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Takes a primitive int parameter, which is why its reflective and stream encodings differ from
   * the String-taking methods.
   */
  public long getResponsesCount(int responseCode) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The int is passed directly, so no boxing happens on this route.
        return oi.getResponsesCount(responseCode);
      } catch (java.lang.ClassCastException ex) {
        // The primitive is boxed for reflection, while argTypes holds int.class, so the lookup
        // targets the int overload rather than one taking Integer. For example, 200 becomes
        // argObjects {Integer 200} with argTypes {int.class}.
        Object[] argObjects = new Object[]{new java.lang.Integer(responseCode)};
        Class[] argTypes = new Class[]{int.class};
        try {
          return ((java.lang.Long)super.p4_invokeReflect(obj, "getResponsesCount", argObjects, argTypes)).longValue();
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getResponsesCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getResponsesCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 6 matches the seventh operations entry, "getResponsesCount(int)".
        call = super.p4_newCall((short)6);
        com.sap.engine.services.rmi_p4.P4ObjectOutput p4oo = call.getOutputStream();
        // The int is written with writeInt as a primitive, whereas the String arguments elsewhere
        // go through writeObject.
        p4oo.writeInt(responseCode);
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        long result = p4oi.readLong();
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Another long getter, built on the template of getAllRequestsCount, with opcode 7.
   */
  public long getResponsesFromCacheCount() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        return oi.getResponsesFromCacheCount();
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          // The reflected name must match the target's method exactly; otherwise the p4_0022
          // handler fires.
          return ((java.lang.Long)super.p4_invokeReflect(obj, "getResponsesFromCacheCount", argObjects, argTypes)).longValue();
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getResponsesFromCacheCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getResponsesFromCacheCount>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 7 matches the eighth operations entry, "getResponsesFromCacheCount()".
        call = super.p4_newCall((short)7);
        call.getOutputStream();
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        long result = p4oi.readLong();
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Declares no checked exceptions, so the compiler admits only unchecked throws here. Every
   * failure, including a missing local target or a remote error, therefore reaches the caller as
   * an unchecked exception.
   */
  public void registerManagementListener(com.sap.engine.frame.state.ManagementListener listener) {
    if (super.isLocal) {
      if (super.p4remote == null) {
        // With no local target, this method throws a P4RuntimeException under key p4_0020, built
        // by the stub's own broker rather than by P4ObjectBroker.init(), instead of
        // NoSuchObjectException.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)super.broker.getException(1, "p4_0020", null);
      }
      java.rmi.Remote obj;
      try {
        // delegate() sits in its own try here, so its NoSuchObjectException, a checked exception
        // this method cannot declare, is converted to the same p4_0020 exception.
        obj = super.p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException ex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)super.broker.getException(1, "p4_0020", ex);
      }
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The output replicate stream is created first because the input stream is built from it.
        // This pair then carries the listener through p4_replicateWithStreams.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = super.p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream inn = super.p4_getReplicateInput(outt);
        // The target receives the value returned by p4_replicateWithStreams, narrowed to the
        // cached ManagementListener Class, rather than the argument as passed.
        oi.registerManagementListener((com.sap.engine.frame.state.ManagementListener) super.broker.narrow(super.p4_replicateWithStreams(inn, outt, listener), class$com$sap$engine$frame$state$ManagementListener == null ? (class$com$sap$engine$frame$state$ManagementListener = class$("com.sap.engine.frame.state.ManagementListener")) : class$com$sap$engine$frame$state$ManagementListener));
        return;
      } catch (java.lang.ClassCastException ex) {
        // The reflective fallback creates its own pair of replicate streams, output first, because
        // the input is again derived from it.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = super.p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream inn = super.p4_getReplicateInput(outt);
        // The listener is replicated through the new stream pair before it is placed into the
        // argument array.
        Object[] argObjects = new Object[]{super.p4_replicateWithStreams(inn, outt, listener)};
        // The parameter type also passes through p4_replicateWithStreams on the same stream pair
        // as the listener, and the result is cast back to Class for the reflective lookup.
        Class[] argTypes = new Class[]{(java.lang.Class) super.p4_replicateWithStreams(inn, outt, class$com$sap$engine$frame$state$ManagementListener == null ? (class$com$sap$engine$frame$state$ManagementListener = class$("com.sap.engine.frame.state.ManagementListener")) : class$com$sap$engine$frame$state$ManagementListener)};
        try {
          super.p4_invokeReflect(obj, "registerManagementListener", argObjects, argTypes);
          return;
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          // With no checked exceptions declared, any exception from the target, even a
          // RemoteException, is reported as a P4RuntimeException under key p4_0026.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
        }
      } catch (java.lang.RuntimeException ex) {
        // This route has no RemoteException handler. Only runtime exceptions are logged here and
        // rethrown unchanged.
        super.broker.log("P4 Call exception: Exception in execute <registerManagementListener>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 8 matches the ninth operations entry,
        // "registerManagementListener(com.sap.engine.frame.state.ManagementListener)".
        call = super.p4_newCall((short)8);
        com.sap.engine.services.rmi_p4.P4ObjectOutput p4oo = call.getOutputStream();
        // The listener is written with writeObject before the call is invoked.
        p4oo.writeObject(listener);
        super.p4_invoke(call);
        // The result stream is requested but nothing is read from it, because the method returns
        // void.
        call.getResultStream();
      } catch (java.lang.Exception ex) {
        // Without a RemoteException clause, a RemoteException here is a checked IOException
        // subtype and not a RuntimeException, so it is wrapped under p4_0011 like any other
        // checked failure.
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Returns an array of HostPropertiesRuntimeInterface. Unlike getMethodNames, even the direct
   * interface result here is replicated and narrowed.
   */
  public HostPropertiesRuntimeInterface[] getAllHostsTemp() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The target's array passes through p4_replicate and is narrowed to the array Class cached
        // in class$arrayClassHostPropertiesRuntimeInterface, loaded by its JVM array name.
        return (com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface[])super.broker.narrow(super.p4_replicate(oi.getAllHostsTemp()), class$arrayClassHostPropertiesRuntimeInterface == null ? (class$arrayClassHostPropertiesRuntimeInterface = class$("[Lcom.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;")) : class$arrayClassHostPropertiesRuntimeInterface);
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          // The reflective route applies the same replicate-then-narrow step, so both local
          // sub-routes return values of the same form.
          return (com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface[])super.broker.narrow(super.p4_replicate(super.p4_invokeReflect(obj, "getAllHostsTemp", argObjects, argTypes)), class$arrayClassHostPropertiesRuntimeInterface == null ? (class$arrayClassHostPropertiesRuntimeInterface = class$("[Lcom.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;")) : class$arrayClassHostPropertiesRuntimeInterface);
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getAllHostsTemp>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getAllHostsTemp>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 9 matches the tenth operations entry, "getAllHostsTemp()".
        call = super.p4_newCall((short)9);
        call.getOutputStream();
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        HostPropertiesRuntimeInterface[] result;
        java.lang.Object oResult = p4oi.readObject();
        try {
          // The cast is attempted first. The narrow in the handler runs only when the read object
          // is not already a HostPropertiesRuntimeInterface array.
          result = (HostPropertiesRuntimeInterface[]) oResult;
        } catch (java.lang.ClassCastException ex1) {
        	result = (HostPropertiesRuntimeInterface[])super.broker.narrow(oResult, class$arrayClassHostPropertiesRuntimeInterface == null ? (class$arrayClassHostPropertiesRuntimeInterface = class$("[Lcom.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;")) : class$arrayClassHostPropertiesRuntimeInterface);
        }
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Declares ConfigurationException and IllegalHostArgumentsException in addition to
   * RemoteException, and each route keeps all three as their own types.
   */
  public HostPropertiesRuntimeInterface createHost(java.lang.String name) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException, java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The host object returned by the target passes through p4_replicate and is narrowed to
        // HostPropertiesRuntimeInterface before it is returned.
        return (com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface)super.broker.narrow(super.p4_replicate(oi.createHost(name)), class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface == null ? (class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface = class$("com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface")) : class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface);
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[]{name};
        // The single String parameter type uses the cached String Class, so reflection finds
        // createHost(String).
        Class[] argTypes = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
          return (com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface)super.broker.narrow(super.p4_replicate(super.p4_invokeReflect(obj, "createHost", argObjects, argTypes)), class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface == null ? (class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface = class$("com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface")) : class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface);
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          // Target exceptions are matched against the declared types in throws-clause order. Only
          // these three are rethrown, after p4_replicate, and any other exception becomes p4_0026.
          if (origin instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
            throw (com.sap.engine.frame.core.configuration.ConfigurationException)origin;
          } else if (origin instanceof com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) {
            throw (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException)origin;
          } else if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <createHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        // Each declared checked exception from the direct call gets its own handler, which logs it
        // and passes it through p4_replicate, just as RemoteException is handled in the other
        // methods.
        super.broker.log("P4 Call exception: Exception in execute <createHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)super.p4_replicate(ex);
      } catch (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException ex) {
        super.broker.log("P4 Call exception: Exception in execute <createHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException)super.p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <createHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 10 matches the eleventh operations entry, "createHost(java.lang.String)".
        call = super.p4_newCall((short)10);
        com.sap.engine.services.rmi_p4.P4ObjectOutput p4oo = call.getOutputStream();
        // The name is written with writeObject before p4_invoke.
        p4oo.writeObject(name);
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        HostPropertiesRuntimeInterface result;
        java.lang.Object oResult = p4oi.readObject();
        try {
          // Cast first, narrowing only on a ClassCastException, mirroring the other
          // object-returning methods.
          result = (HostPropertiesRuntimeInterface) oResult;
        } catch (java.lang.ClassCastException ex1) {
        	result = (HostPropertiesRuntimeInterface)super.broker.narrow(oResult, class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface == null ? (class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface = class$("com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface")) : class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface);
        }
        return result;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException rx) {
        // Each declared checked exception is rethrown before the general handler runs, so only
        // undeclared checked exceptions are wrapped as p4_0011.
        throw rx;
      } catch (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException rx) {
        throw rx;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Void operation that also declares IllegalHostArgumentsException, which every route keeps as
   * its own type.
   */
  public void removeHost(java.lang.String name) throws com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException, java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The method returns as soon as the target returns. There is no result to replicate.
        oi.removeHost(name);
        return;
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[]{name};
        Class[] argTypes = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
          super.p4_invokeReflect(obj, "removeHost", argObjects, argTypes);
          return;
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          // A target IllegalHostArgumentsException is kept as its own type, like RemoteException.
          // Other target exceptions become p4_0026.
          if (origin instanceof com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) {
            throw (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException)origin;
          } else if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <removeHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException ex) {
        super.broker.log("P4 Call exception: Exception in execute <removeHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException)super.p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <removeHost>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 11 matches the twelfth operations entry, "removeHost(java.lang.String)".
        call = super.p4_newCall((short)11);
        com.sap.engine.services.rmi_p4.P4ObjectOutput p4oo = call.getOutputStream();
        p4oo.writeObject(name);
        super.p4_invoke(call);
        // The result stream is requested but not read, since there is no value to return.
        call.getResultStream();
      } catch (com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException rx) {
        // The declared IllegalHostArgumentsException passes through unchanged and is not wrapped
        // as p4_0011.
        throw rx;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Overload that takes a context path. It shares the reflected name clearCache with the
   * no-argument overload, so argTypes separates the two in the reflective lookup, and opcodes 12
   * and 13 separate them remotely.
   */
  public void clearCache(java.lang.String contextPath) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        oi.clearCache(contextPath);
        return;
      } catch (java.lang.ClassCastException ex) {
        // argTypes {String.class} selects this overload. clearCache() passes an empty list under
        // the same name.
        Object[] argObjects = new Object[]{contextPath};
        Class[] argTypes = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
          super.p4_invokeReflect(obj, "clearCache", argObjects, argTypes);
          return;
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <clearCache>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <clearCache>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 12 matches the thirteenth operations entry, "clearCache(java.lang.String)".
        call = super.p4_newCall((short)12);
        com.sap.engine.services.rmi_p4.P4ObjectOutput p4oo = call.getOutputStream();
        // The context path is written with writeObject ahead of p4_invoke.
        p4oo.writeObject(contextPath);
        super.p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * No-argument overload of clearCache. Its opcode 13 and empty reflective parameter list
   * distinguish it from clearCache(String).
   */
  public void clearCache() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        oi.clearCache();
        return;
      } catch (java.lang.ClassCastException ex) {
        // The empty arrays make the lookup pick the parameterless clearCache rather than the
        // String overload.
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          super.p4_invokeReflect(obj, "clearCache", argObjects, argTypes);
          return;
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        // The log text names only clearCache, so entries from the two overloads read the same.
        super.broker.log("P4 Call exception: Exception in execute <clearCache>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <clearCache>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 13 matches the fourteenth operations entry, "clearCache()".
        call = super.p4_newCall((short)13);
        call.getOutputStream();
        super.p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Void operation taking one String, routed like clearCache(String) but with its own name and
   * opcode 14.
   */
  public void clearCacheByAlias(java.lang.String alias) throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        oi.clearCacheByAlias(alias);
        return;
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[]{alias};
        // The cached String Class makes reflection look up clearCacheByAlias(String).
        Class[] argTypes = new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
        try {
          super.p4_invokeReflect(obj, "clearCacheByAlias", argObjects, argTypes);
          return;
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <clearCacheByAlias>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <clearCacheByAlias>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 14 matches the fifteenth operations entry, "clearCacheByAlias(java.lang.String)".
        call = super.p4_newCall((short)14);
        com.sap.engine.services.rmi_p4.P4ObjectOutput p4oo = call.getOutputStream();
        // The alias is written with writeObject before p4_invoke sends the call.
        p4oo.writeObject(alias);
        super.p4_invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Returns a ZoneManagementInterface object. Both local sub-routes replicate and narrow it, and
   * the remote route uses opcode 15, the last operations index.
   */
  public com.sap.engine.services.httpserver.ZoneManagementInterface getZoneManagementInterface() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.HttpRuntimeInterface oi = (com.sap.engine.services.httpserver.HttpRuntimeInterface) obj;
        // The direct result passes through p4_replicate and is then narrowed with the cached
        // ZoneManagementInterface Class.
        return (com.sap.engine.services.httpserver.ZoneManagementInterface)super.broker.narrow(super.p4_replicate(oi.getZoneManagementInterface()), class$com$sap$engine$services$httpserver$ZoneManagementInterface == null ? (class$com$sap$engine$services$httpserver$ZoneManagementInterface = class$("com.sap.engine.services.httpserver.ZoneManagementInterface")) : class$com$sap$engine$services$httpserver$ZoneManagementInterface);
      } catch (java.lang.ClassCastException ex) {
        Object[] argObjects = new Object[0];
        Class[] argTypes = new Class[0];
        try {
          return (com.sap.engine.services.httpserver.ZoneManagementInterface)super.broker.narrow(super.p4_replicate(super.p4_invokeReflect(obj, "getZoneManagementInterface", argObjects, argTypes)), class$com$sap$engine$services$httpserver$ZoneManagementInterface == null ? (class$com$sap$engine$services$httpserver$ZoneManagementInterface = class$("com.sap.engine.services.httpserver.ZoneManagementInterface")) : class$com$sap$engine$services$httpserver$ZoneManagementInterface);
        } catch (java.lang.NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (java.lang.IllegalAccessException ex2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex2);
        } catch (java.lang.reflect.InvocationTargetException ex3) {
          Throwable origin = (java.lang.Throwable) super.p4_replicate(ex3.getTargetException());
          if (origin instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)origin;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", origin);
          }
        }
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getZoneManagementInterface>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getZoneManagementInterface>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)super.p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Opcode 15 pairs with the sixteenth and final operations entry,
        // "getZoneManagementInterface()".
        call = super.p4_newCall((short)15);
        call.getOutputStream();
        super.p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput p4oi = call.getResultStream();
        com.sap.engine.services.httpserver.ZoneManagementInterface result;
        java.lang.Object oResult = p4oi.readObject();
        try {
          // A plain cast is tried first. broker.narrow converts the object only if that cast
          // fails, and a null result is returned as null.
          result = (com.sap.engine.services.httpserver.ZoneManagementInterface) oResult;
        } catch (java.lang.ClassCastException ex1) {
        	result = (com.sap.engine.services.httpserver.ZoneManagementInterface)super.broker.narrow(oResult, class$com$sap$engine$services$httpserver$ZoneManagementInterface == null ? (class$com$sap$engine$services$httpserver$ZoneManagementInterface = class$("com.sap.engine.services.httpserver.ZoneManagementInterface")) : class$com$sap$engine$services$httpserver$ZoneManagementInterface);
        }
        return result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
          throw (java.lang.RuntimeException)ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          super.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  /**
   * Cached Class objects. Each stays null until the first call that needs it, when the inline null
   * check calls class$ and stores the result. Two threads can both see null and both look the
   * class up by name, and each stores that same named class. This field backs the RuntimeException
   * test in every remote route's general handler.
   */
  static java.lang.Class class$java$lang$RuntimeException;
  /**
   * Holds String[] once it has been loaded through its JVM name. getMethodNames uses it for
   * narrowing.
   */
  static java.lang.Class class$arrayClassStringArray;
  /**
   * Holds String.class, used as the reflective parameter type in getRequestsCount, createHost,
   * removeHost, clearCache(String) and clearCacheByAlias.
   */
  static java.lang.Class class$java$lang$String;
  /**
   * Holds int[], used only by getResponseCodes to narrow its result.
   */
  static java.lang.Class class$arrayClassIntArray;
  /**
   * Used by registerManagementListener both to narrow the replicated listener and, after
   * replication, as the reflective parameter type.
   */
  static java.lang.Class class$com$sap$engine$frame$state$ManagementListener;
  /**
   * Holds the HostPropertiesRuntimeInterface array Class, used only by getAllHostsTemp.
   */
  static java.lang.Class class$arrayClassHostPropertiesRuntimeInterface;
  /**
   * Holds the HostPropertiesRuntimeInterface Class, used only by createHost to narrow the new host
   * object.
   */
  static java.lang.Class class$com$sap$engine$services$httpserver$HostPropertiesRuntimeInterface;
  /**
   * Holds the ZoneManagementInterface Class, used only by getZoneManagementInterface.
   */
  static java.lang.Class class$com$sap$engine$services$httpserver$ZoneManagementInterface;

  /**
   * Loads a class through Class.forName, which uses this class's defining loader and accepts both
   * binary names and JVM array names such as "[I". A missing class becomes a NoClassDefFoundError
   * carrying the lookup message. That is an Error, so none of the stub's Exception handlers catch
   * it.
   */
  static java.lang.Class class$(java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage()); 
    }
  }
  /**
   * Operation signatures in opcode order: an entry's index is the short its method passes to
   * p4_newCall. Inserting or reordering entries without renumbering those calls would pair methods
   * with the wrong operations. The two clearCache overloads differ only in their parameter lists.
   */
  private final static String[] operations={ 
    "getAllRequestsCount()", 
    "getAllResponsesCount()", 
    "getTotalResponseTime()", 
    "getMethodNames()", 
    "getRequestsCount(java.lang.String)", 
    "getResponseCodes()", 
    "getResponsesCount(int)", 
    "getResponsesFromCacheCount()", 
    "registerManagementListener(com.sap.engine.frame.state.ManagementListener)", 
    "getAllHostsTemp()", 
    "createHost(java.lang.String)", 
    "removeHost(java.lang.String)", 
    "clearCache(java.lang.String)", 
    "clearCache()", 
    "clearCacheByAlias(java.lang.String)", 
    "getZoneManagementInterface()", 
  };
}
