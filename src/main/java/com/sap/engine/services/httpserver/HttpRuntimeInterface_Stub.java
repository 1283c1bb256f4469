/*
 * Forwards each HttpRuntimeInterface method either to an object in the same process or over a P4
 * call, chosen per invocation by the isLocal flag inherited from StubImpl. On the local path the
 * delegate from p4remote is cast to the interface and called directly; if that cast fails, the
 * method is found and invoked reflectively by name and parameter types. On the remote path a Call
 * is opened with a number equal to the method's position in the operations table, arguments are
 * written, the call is invoked, the result is read, and the call is always released in finally.
 * Static Class caches are filled lazily through stub_classForName and shared by all methods and
 * instances. Exceptions are sorted into the method's declared checked types, passed-through
 * runtime exceptions, or P4RuntimeException instances built by the broker.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class HttpRuntimeInterface_Stub extends StubImpl implements HttpRuntimeInterface {
  /**
   * Returns the shared static operations table, not a copy. Entry positions are the numbers each
   * method passes to p4_newCall, from 0 for getAllRequestsCount to 15 for
   * getZoneManagementInterface.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * The shape used by every method below starts here: a local branch with direct and reflective
   * dispatch, then a remote branch. Only the operation name, argument handling, result type,
   * declared exceptions and call number change from one method to the next.
   */
  public long getAllRequestsCount() throws RemoteException {
    // When isLocal is false, control skips this whole block and goes to the remote Call below.
    // When it is true, every exit from the block is a return or a throw, so the remote path is
    // never reached as well.
    if (isLocal) {
      // With no local target there is nothing to dispatch to. NoSuchObjectException is a
      // RemoteException, so the declared throws clause already covers it, and the message is left
      // empty.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // delegate() sits outside the try below, so a failure here propagates directly and skips the
      // debug logging that the catch clauses do.
      Remote remote = p4remote.delegate();
      try {
        // The cast fails with ClassCastException when the delegate is not an instance of the
        // HttpRuntimeInterface type this class was linked against. That case goes to the
        // reflective fallback below rather than being reported as an error.
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return _instance.getAllRequestsCount();
      } catch (ClassCastException rex) {
        // For the reflective fallback, empty argument and type arrays select the no-argument
        // method of this name.
        Object[] p4_args = new Object[0];
        Class[] p4_types = new Class[0];
        try {
          // Reflection boxes the primitive return into a Long, which is unboxed here. For example,
          // a delegate result of 42 arrives as Long 42 and is returned as 42L.
          return ((Long) p4_invokeReflect(remote, "getAllRequestsCount", p4_args, p4_types)).longValue();
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The exception thrown by the target method is unwrapped and passed through
          // p4_replicate. It is rethrown as itself only if it is a RemoteException, the one
          // checked type this method declares. Anything else is wrapped by the broker under code
          // p4_0026.
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          // Failures of the reflective lookup itself map to P4RuntimeException with their own
          // codes: p4_0024 when access is refused, and p4_0022 when no method matches the name and
          // parameter types.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        // Logs at broker debug level first and then rethrows the same instance, so callers see the
        // delegate's exception type unchanged.
        broker.log("P4 Call exception: Exception in execute <getAllRequestsCount>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getAllRequestsCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    // call starts as null so that the finally block can tell whether p4_newCall succeeded before
    // it releases the input stream.
    Call call = null;
    try {
      long __ret;
      try {
        // 0 is the position of "getAllRequestsCount()" in operations. Reordering that array
        // without renumbering these calls would pair this method with another entry.
        call = p4_newCall(0);
        // The output stream is obtained even though there are no arguments to write. Every remote
        // path follows the order getOutputStream, write arguments, p4_invoke, getResultStream.
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        // The result stream carries exactly one long for this operation, read back with readLong.
        __ret = in.readLong();
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        // runtimeExceptionClass is loaded on first use and then reused from the static cache. The
        // isAssignableFrom test is equivalent to tr instanceof RuntimeException, and such
        // exceptions pass through unchanged.
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        // Any remaining checked exception cannot be declared by this method, so the broker wraps
        // it as a P4RuntimeException under code p4_0011.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Runs on success and on every failure. p4_done receives null when p4_newCall itself threw,
      // which is why releaseInputStream is guarded but p4_done is not.
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Mirrors getAllRequestsCount exactly, with its own reflective name and log text, and call
   * number 1.
   */
  public long getAllResponsesCount() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return _instance.getAllResponsesCount();
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[0];
        Class[] p4_types = new Class[0];
        try {
          // The name string must match the interface method exactly, because reflection looks it
          // up by name. Renaming the method means updating this literal, the log text and the
          // operations entry together.
          return ((Long) p4_invokeReflect(remote, "getAllResponsesCount", p4_args, p4_types)).longValue();
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getAllResponsesCount>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getAllResponsesCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      long __ret;
      try {
        // Call number 1 pairs with "getAllResponsesCount()" in operations.
        call = p4_newCall(1);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        __ret = in.readLong();
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Returns a long total from the target. This class performs no unit conversion, so the value is
   * exactly what the delegate or the remote result stream supplies.
   */
  public long getTotalResponseTime() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return _instance.getTotalResponseTime();
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[0];
        Class[] p4_types = new Class[0];
        try {
          // The reflective result is cast straight to Long. If the target's return type were not
          // long, this cast would throw ClassCastException instead of returning a value.
          return ((Long) p4_invokeReflect(remote, "getTotalResponseTime", p4_args, p4_types)).longValue();
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getTotalResponseTime>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getTotalResponseTime>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      long __ret;
      try {
        // Call number 2 pairs with "getTotalResponseTime()" in operations.
        call = p4_newCall(2);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        // Read with readLong, matching the long the remote side writes for this operation.
        __ret = in.readLong();
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * First method with an object result, so both paths must turn an Object into String[]. The local
   * direct call returns the delegate's array without p4_replicate, while the reflective and remote
   * paths narrow the result through the broker.
   */
  public String[] getMethodNames() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return _instance.getMethodNames();
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[0];
        Class[] p4_types = new Class[0];
        try {
          // The reflective result goes through p4_replicate and is then narrowed to String[].
          // "[Ljava.lang.String;" is the JVM binary name of String[], used because Class.forName
          // needs that form for array types.
          return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getMethodNames", p4_args, p4_types)), stringArrayClass == null ? stringArrayClass = stub_classForName("[Ljava.lang.String;") : stringArrayClass);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getMethodNames>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getMethodNames>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      String[] __ret;
      try {
        // Call number 3 pairs with "getMethodNames()" in operations.
        call = p4_newCall(3);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        // readObject yields an untyped value, so a plain cast is tried first.
        Object obj = in.readObject();
        try {
          __ret = (String[]) obj;
        } catch (java.lang.ClassCastException rex) {
          // If the plain cast fails, broker.narrow is asked to produce a String[] from the
          // received object. The stringArrayClass cache is shared with the reflective path above.
          __ret = (String[]) broker.narrow(obj, stringArrayClass == null ? stringArrayClass = stub_classForName("[Ljava.lang.String;") : stringArrayClass);
        }
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * First method with an argument. The host string is supplied to the delegate, packed for
   * reflection, or written to the call, depending on the path taken.
   */
  public long getRequestsCount(String host) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return _instance.getRequestsCount(host);
      } catch (ClassCastException rex) {
        // Parameter types are given explicitly rather than taken from the arguments' runtime
        // classes, so the lookup finds getRequestsCount(String) by its declared signature.
        Object[] p4_args = new Object[]{host};
        // stringClass is a lazily filled cache shared with createHost, removeHost,
        // clearCache(String) and clearCacheByAlias.
        Class[] p4_types = new Class[]{stringClass == null ? stringClass = stub_classForName("java.lang.String") : stringClass};
        try {
          return ((Long) p4_invokeReflect(remote, "getRequestsCount", p4_args, p4_types)).longValue();
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getRequestsCount>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getRequestsCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      long __ret;
      try {
        // Call number 4 pairs with "getRequestsCount(java.lang.String)" in operations.
        call = p4_newCall(4);
        P4ObjectOutput out = call.getOutputStream();
        // The argument must be written after getOutputStream and before p4_invoke, because the
        // call is sent by p4_invoke.
        out.writeObject(host);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        __ret = in.readLong();
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Returns a primitive int array, so the remote path reads an object and converts it to int[],
   * unlike the long getters that use readLong.
   */
  public int[] getResponseCodes() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return _instance.getResponseCodes();
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[0];
        Class[] p4_types = new Class[0];
        try {
          // "[I" is the JVM binary name of int[]. The reflective result goes through p4_replicate
          // and broker.narrow before being cast.
          return (int[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getResponseCodes", p4_args, p4_types)), intArrayClass == null ? intArrayClass = stub_classForName("[I") : intArrayClass);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getResponseCodes>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getResponseCodes>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      int[] __ret;
      try {
        // Call number 5 pairs with "getResponseCodes()" in operations.
        call = p4_newCall(5);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          __ret = (int[]) obj;
        } catch (java.lang.ClassCastException rex) {
          // The fallback narrowing uses the same intArrayClass cache as the reflective path.
          __ret = (int[]) broker.narrow(obj, intArrayClass == null ? intArrayClass = stub_classForName("[I") : intArrayClass);
        }
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Takes a primitive int. The local reflective and remote paths must both keep it primitive to
   * match the declared signature.
   */
  public long getResponsesCount(int code) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return _instance.getResponsesCount(code);
      } catch (ClassCastException rex) {
        // Reflection needs Object arguments, so the int is boxed. For example, code 5 becomes
        // Integer 5, and reflection unboxes it again when invoking.
        Object[] p4_args = new Object[]{new Integer(code)};
        // int.class, not Integer.class, is given as the type, so the lookup matches
        // getResponsesCount(int) rather than looking for an Integer overload.
        Class[] p4_types = new Class[]{int.class};
        try {
          return ((Long) p4_invokeReflect(remote, "getResponsesCount", p4_args, p4_types)).longValue();
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getResponsesCount>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getResponsesCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      long __ret;
      try {
        // Call number 6 pairs with "getResponsesCount(int)" in operations.
        call = p4_newCall(6);
        P4ObjectOutput out = call.getOutputStream();
        // Written with writeInt as a primitive, not with writeObject, matching the int parameter
        // in the operation signature.
        out.writeInt(code);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        __ret = in.readLong();
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Same long-returning, argument-free pattern as getAllRequestsCount, with call number 7.
   */
  public long getResponsesFromCacheCount() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return _instance.getResponsesFromCacheCount();
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[0];
        Class[] p4_types = new Class[0];
        try {
          return ((Long) p4_invokeReflect(remote, "getResponsesFromCacheCount", p4_args, p4_types)).longValue();
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getResponsesFromCacheCount>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getResponsesFromCacheCount>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      long __ret;
      try {
        // Call number 7 pairs with "getResponsesFromCacheCount()" in operations.
        call = p4_newCall(7);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        __ret = in.readLong();
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * The interface method declares no checked exceptions. Every failure here, including a missing
   * remote object, must therefore surface as an unchecked exception, and there is no
   * RemoteException catch on either path.
   */
  public void registerManagementListener(ManagementListener handler) {
    if (isLocal) {
      if (p4remote == null) {
        // A checked NoSuchObjectException cannot leave this method, so a null p4remote is reported
        // as a P4RuntimeException built by the broker under code p4_0020.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        // Unlike the other methods, delegate() is wrapped here, because its NoSuchObjectException
        // is checked. It is converted to the same p4_0020 exception, with the original as the
        // cause argument.
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        // The input stream is built from this output stream, so the listener goes through the two
        // as a pair before it reaches the delegate.
        ReplicateOutputStream _rout = p4_getReplicateOutput();
        ReplicateInputStream _rin = p4_getReplicateInput(_rout);
        // The handler passed to the delegate is the result of p4_replicateWithStreams, narrowed to
        // ManagementListener, not the caller's reference itself.
        _instance.registerManagementListener((com.sap.engine.frame.state.ManagementListener) broker.narrow(p4_replicateWithStreams(_rin, _rout, handler), managementListenerClass == null ? managementListenerClass = stub_classForName("com.sap.engine.frame.state.ManagementListener") : managementListenerClass));
        return;
      } catch (ClassCastException rex) {
        ReplicateOutputStream _rout = p4_getReplicateOutput();
        ReplicateInputStream _rin = p4_getReplicateInput(_rout);
        // A fresh stream pair is created in the fallback because the first pair belongs to the
        // failed direct attempt.
        Object[] p4_args = new Object[]{p4_replicateWithStreams(_rin, _rout, handler)};
        // The parameter Class also goes through the same stream pair as the argument, and the
        // result is used as the reflective lookup type.
        Class[] p4_types = new Class[]{(Class) p4_replicateWithStreams(_rin, _rout, managementListenerClass == null ? managementListenerClass = stub_classForName("com.sap.engine.frame.state.ManagementListener") : managementListenerClass)};
        try {
          p4_invokeReflect(remote, "registerManagementListener", p4_args, p4_types);
          return;
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          // With no checked exceptions declared, every exception from the target method is wrapped
          // under p4_0026, including a RemoteException.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
    }
    Call call = null;
    try {
      try {
        // Call number 8 pairs with the registerManagementListener entry in operations.
        call = p4_newCall(8);
        P4ObjectOutput out = call.getOutputStream();
        // The listener is written as an object, so what the remote side receives depends on how
        // P4ObjectOutput serializes it.
        out.writeObject(handler);
        p4_invoke(call);
        // The result stream is requested even though nothing is read from it, keeping the same
        // order as the methods that return a value.
        call.getResultStream();
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Returns an array of host objects. Unlike getMethodNames, even the direct local call passes its
   * result through p4_replicate and broker.narrow.
   */
  public HostPropertiesRuntimeInterface[] getAllHostsTemp() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        // hostPropertiesArrayClass holds the array type, loaded from its "[L...;" binary name. It
        // is a separate cache from hostPropertiesClass, which createHost uses for single elements.
        return (HostPropertiesRuntimeInterface[]) broker.narrow(p4_replicate(_instance.getAllHostsTemp()), hostPropertiesArrayClass == null ? hostPropertiesArrayClass = stub_classForName("[Lcom.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;") : hostPropertiesArrayClass);
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[0];
        Class[] p4_types = new Class[0];
        try {
          return (HostPropertiesRuntimeInterface[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getAllHostsTemp", p4_args, p4_types)), hostPropertiesArrayClass == null ? hostPropertiesArrayClass = stub_classForName("[Lcom.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;") : hostPropertiesArrayClass);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getAllHostsTemp>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getAllHostsTemp>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      HostPropertiesRuntimeInterface[] __ret;
      try {
        // Call number 9 pairs with "getAllHostsTemp()" in operations.
        call = p4_newCall(9);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          __ret = (HostPropertiesRuntimeInterface[]) obj;
        } catch (java.lang.ClassCastException rex) {
          // Narrowing is used only when the deserialized object is not already an array of the
          // interface type.
          __ret = (HostPropertiesRuntimeInterface[]) broker.narrow(obj, hostPropertiesArrayClass == null ? hostPropertiesArrayClass = stub_classForName("[Lcom.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;") : hostPropertiesArrayClass);
        }
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Declares three checked exceptions. Each path tests them in a fixed order and maps anything
   * that is none of them, and not a RuntimeException, to P4RuntimeException.
   */
  public HostPropertiesRuntimeInterface createHost(String pFQDN) throws ConfigurationException, IllegalHostArgumentsException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        // The created host object goes through p4_replicate and is narrowed to the single-element
        // interface type before it is returned, as on the reflective path.
        return (HostPropertiesRuntimeInterface) broker.narrow(p4_replicate(_instance.createHost(pFQDN)), hostPropertiesClass == null ? hostPropertiesClass = stub_classForName("com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface") : hostPropertiesClass);
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[]{pFQDN};
        Class[] p4_types = new Class[]{stringClass == null ? stringClass = stub_classForName("java.lang.String") : stringClass};
        try {
          return (HostPropertiesRuntimeInterface) broker.narrow(p4_replicate(p4_invokeReflect(remote, "createHost", p4_args, p4_types)), hostPropertiesClass == null ? hostPropertiesClass = stub_classForName("com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface") : hostPropertiesClass);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          // Target exceptions are tested in declaration order. ConfigurationException and
          // IllegalHostArgumentsException are checked before RemoteException, and only if none
          // matches is the throwable wrapped under p4_0026.
          if (throwable instanceof ConfigurationException) {
            throw (ConfigurationException) throwable;
          }
          if (throwable instanceof IllegalHostArgumentsException) {
            throw (IllegalHostArgumentsException) throwable;
          }
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <createHost>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (ConfigurationException ex) {
        broker.log("P4 Call exception: Exception in execute <createHost>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (ConfigurationException) p4_replicate(ex);
      } catch (IllegalHostArgumentsException ex) {
        broker.log("P4 Call exception: Exception in execute <createHost>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (IllegalHostArgumentsException) p4_replicate(ex);
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <createHost>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      HostPropertiesRuntimeInterface __ret;
      try {
        // Call number 10 pairs with "createHost(java.lang.String)" in operations.
        call = p4_newCall(10);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(pFQDN);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          __ret = (HostPropertiesRuntimeInterface) obj;
        } catch (java.lang.ClassCastException rex) {
          __ret = (HostPropertiesRuntimeInterface) broker.narrow(obj, hostPropertiesClass == null ? hostPropertiesClass = stub_classForName("com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface") : hostPropertiesClass);
        }
        return __ret;
      } catch (ConfigurationException ex) {
        throw ex;
      } catch (IllegalHostArgumentsException ex) {
        throw ex;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Void method with two declared checked exceptions. The reflective result is discarded, and
   * success is signalled only by returning normally.
   */
  public void removeHost(String pFQDN) throws IllegalHostArgumentsException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        _instance.removeHost(pFQDN);
        return;
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[]{pFQDN};
        Class[] p4_types = new Class[]{stringClass == null ? stringClass = stub_classForName("java.lang.String") : stringClass};
        try {
          // The reflective invocation's return value is ignored, and the method returns right
          // after it.
          p4_invokeReflect(remote, "removeHost", p4_args, p4_types);
          return;
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          // IllegalHostArgumentsException is tested before RemoteException. A target exception of
          // either type is rethrown under its own type, not wrapped.
          if (throwable instanceof IllegalHostArgumentsException) {
            throw (IllegalHostArgumentsException) throwable;
          }
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeHost>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (IllegalHostArgumentsException ex) {
        broker.log("P4 Call exception: Exception in execute <removeHost>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (IllegalHostArgumentsException) p4_replicate(ex);
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeHost>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        // Call number 11 pairs with "removeHost(java.lang.String)" in operations.
        call = p4_newCall(11);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(pFQDN);
        p4_invoke(call);
        call.getResultStream();
      } catch (IllegalHostArgumentsException ex) {
        throw ex;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * One of two clearCache overloads. Reflection tells them apart only by p4_types: here one String
   * parameter, in the other none.
   */
  public void clearCache(String pFQDN) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        _instance.clearCache(pFQDN);
        return;
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[]{pFQDN};
        // The single String type selects this overload over the no-argument clearCache when
        // looking up by the shared name.
        Class[] p4_types = new Class[]{stringClass == null ? stringClass = stub_classForName("java.lang.String") : stringClass};
        try {
          p4_invokeReflect(remote, "clearCache", p4_args, p4_types);
          return;
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        // The log text is identical for both clearCache overloads, so a debug entry alone does not
        // show which one failed.
        broker.log("P4 Call exception: Exception in execute <clearCache>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <clearCache>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        // Call number 12 pairs with "clearCache(java.lang.String)" in operations. The two
        // overloads have different numbers even though their names match.
        call = p4_newCall(12);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(pFQDN);
        p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * The no-argument clearCache overload, sent as call number 13 rather than 12.
   */
  public void clearCache() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        _instance.clearCache();
        return;
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[0];
        // Empty parameter types make the reflective lookup pick the no-argument overload, even
        // though the name is shared with clearCache(String).
        Class[] p4_types = new Class[0];
        try {
          p4_invokeReflect(remote, "clearCache", p4_args, p4_types);
          return;
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <clearCache>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <clearCache>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        // Call number 13 pairs with "clearCache()" in operations.
        call = p4_newCall(13);
        call.getOutputStream();
        p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Takes an alias string instead of a host name. Its transport is the same as clearCache(String),
   * but it has a different operation name and call number.
   */
  public void clearCacheByAlias(String pAlias) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        _instance.clearCacheByAlias(pAlias);
        return;
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[]{pAlias};
        Class[] p4_types = new Class[]{stringClass == null ? stringClass = stub_classForName("java.lang.String") : stringClass};
        try {
          p4_invokeReflect(remote, "clearCacheByAlias", p4_args, p4_types);
          return;
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <clearCacheByAlias>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <clearCacheByAlias>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        // Call number 14 pairs with "clearCacheByAlias(java.lang.String)" in operations.
        call = p4_newCall(14);
        P4ObjectOutput out = call.getOutputStream();
        // The alias is written as an object, the same way host strings are written in the other
        // String-argument methods.
        out.writeObject(pAlias);
        p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Returns another remote-capable interface object. Both local paths pass it through p4_replicate
   * and narrow it to ZoneManagementInterface.
   */
  public ZoneManagementInterface getZoneManagementInterface() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        HttpRuntimeInterface _instance = (HttpRuntimeInterface) remote;
        return (ZoneManagementInterface) broker.narrow(p4_replicate(_instance.getZoneManagementInterface()), zoneManagementInterfaceClass == null ? zoneManagementInterfaceClass = stub_classForName("com.sap.engine.services.httpserver.ZoneManagementInterface") : zoneManagementInterfaceClass);
      } catch (ClassCastException rex) {
        Object[] p4_args = new Object[0];
        Class[] p4_types = new Class[0];
        try {
          return (ZoneManagementInterface) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getZoneManagementInterface", p4_args, p4_types)), zoneManagementInterfaceClass == null ? zoneManagementInterfaceClass = stub_classForName("com.sap.engine.services.httpserver.ZoneManagementInterface") : zoneManagementInterfaceClass);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable throwable = (Throwable) p4_replicate(ite.getTargetException());
          if (throwable instanceof RemoteException) {
            throw (RemoteException) throwable;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getZoneManagementInterface>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getZoneManagementInterface>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      ZoneManagementInterface __ret;
      try {
        // Call number 15, the last entry in operations. A new operation appended to the interface
        // would take number 16 and must be added at the end of that array.
        call = p4_newCall(15);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          __ret = (ZoneManagementInterface) obj;
        } catch (java.lang.ClassCastException rex) {
          // The zoneManagementInterfaceClass cache is shared with the local path, so whichever
          // path runs first loads the class.
          __ret = (ZoneManagementInterface) broker.narrow(obj, zoneManagementInterfaceClass == null ? zoneManagementInterfaceClass = stub_classForName("com.sap.engine.services.httpserver.ZoneManagementInterface") : zoneManagementInterfaceClass);
        }
        return __ret;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = stub_classForName("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /** Class cache */
  static Class runtimeExceptionClass;
  /** Class cache */
  static Class stringArrayClass;
  /** Class cache */
  static Class stringClass;
  /** Class cache */
  static Class intArrayClass;
  /** Class cache */
  static Class managementListenerClass;
  /** Class cache */
  static Class hostPropertiesArrayClass;
  /** Class cache */
  static Class hostPropertiesClass;
  /** Class cache */
  static Class zoneManagementInterfaceClass;
  /**
   * Sixteen signatures with fully qualified parameter types. An entry's index is the number the
   * matching method passes to p4_newCall, and both clearCache overloads appear, told apart by
   * their parameter lists.
   */
  private static final String[] operations = new String[]{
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
    "getZoneManagementInterface()"};

  /**
   * Loads a class by name through Class.forName, which uses the loader that defined this class. A
   * ClassNotFoundException becomes NoClassDefFoundError, an Error, so the cache-filling
   * expressions can call this inline without declaring a checked exception. Only the message is
   * kept, not the original exception as a cause.
   */
  static Class stub_classForName(String name) {
    try {
      return Class.forName(name);
    } catch (java.lang.ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
