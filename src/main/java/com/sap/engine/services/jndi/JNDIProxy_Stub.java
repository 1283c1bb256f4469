/*
 * Gives callers the four getNewServerContext overloads of JNDIProxy, each returning a
 * ServerContextInface. Every method branches on the inherited isLocal flag. When it is set, the
 * method calls the delegate behind p4remote directly, or through reflection if the delegate cannot
 * be cast to JNDIProxy, then replicates and narrows the result. Otherwise it opens a P4 Call by
 * operation index, writes the arguments, invokes, reads back one object, and casts or narrows it.
 * The three static Class fields are filled lazily through loadClass and shared by every instance
 * and method.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.jndi.implserver.ServerContextInface;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Client stub for JNDIProxy. Each call either goes straight to the in-process delegate (isLocal)
 * or is marshalled over a P4 Call whose operation number is the index into operations.
 */
public class JNDIProxy_Stub extends StubImpl implements JNDIProxy {

  /**
   * Order is part of the wire contract: p4_newCall(0..3) in the methods below pick entries by
   * position, so reordering or inserting here changes which server method runs.
   */
  private static final String[] operations = new String[]{"getNewServerContext(boolean,boolean)", "getNewServerContext(boolean)", "getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)", "getNewServerContext()"};

  /**
   * Returns the static array itself rather than a copy, so every stub instance reports the same
   * table, in the same order that the p4_newCall indices rely on.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Either path ends with a ServerContextInface. The local path reads it from the delegate and
   * passes it through p4_replicate and then broker.narrow. The remote path reads one object from
   * the result stream, tries a plain cast, and narrows only if that cast fails.
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean arg0, boolean arg1) throws RuntimeException {
    com.sap.engine.services.jndi.implserver.ServerContextInface result = null;
    if (isLocal) {
      // A local stub with no p4remote has nothing to delegate to, so it fails at once with key
      // p4_0020 and no cause.
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote delegate = null;
      try {
        // A delegate that is no longer available is reported under the same key p4_0020, this time
        // with the NoSuchObjectException attached as the cause.
        delegate = p4remote.delegate();
      } catch (NoSuchObjectException nsoe) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nsoe);
      }
      try {
        JNDIProxy srv = (JNDIProxy) delegate;
        // The result is replicated and narrowed even for a local call so the caller gets the same
        // kind of object it would get remotely, not the server's own instance.
        result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(p4_replicate(srv.getNewServerContext(arg0, arg1)), com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
      } catch (ClassCastException cce) {
        // Reached when the delegate is not a JNDIProxy in this class loader; the method is then
        // found by name and signature through reflection instead.
        Object[] args = new Object[]
          {
          new Boolean(arg0), new Boolean(arg1)};
        // Primitive boolean.class, not Boolean.class, so the lookup matches the declared signature
        // (boolean,boolean).
        Class[] classes = new Class[]
          {
          boolean.class, boolean.class};
        // The reflective result goes through the same p4_replicate and narrow steps as the direct
        // call, so both local branches hand back the same kind of object.
        try {
          result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getNewServerContext", args, classes)), com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
        } catch (NoSuchMethodException nme) {
          // Key p4_0022 means the delegate has no public method with this name and the exact
          // parameter list (boolean,boolean).
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
        } catch (IllegalAccessException e) {
          // Key p4_0024 covers a method that was found but could not be invoked because of access
          // checks.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException ite) {
          // The target exception is replicated before wrapping so the caller does not hold the
          // server-side instance.
          Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
          // Key p4_0026 carries the replicated target exception, so an exception thrown inside the
          // server method surfaces as a P4RuntimeException rather than as itself.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      } catch (RuntimeException p4re) {
        // Only RuntimeExceptions from the direct call are logged here. Any ClassCastException in
        // that try goes to the reflective retry instead, including one raised inside the
        // delegate's method or by the cast of the narrowed result. Exceptions thrown from the
        // retry's own catch clauses leave without passing this handler.
        broker.log("P4 Call exception: Exception in execute <getNewServerContext>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw p4re;
      }
    } else {
      {
        Call call = null;
        try {
          // Operation 0 is "getNewServerContext(boolean,boolean)"; arguments must be written in
          // declaration order because the server reads them back in that order.
          call = p4_newCall(0);
          P4ObjectOutput stream = call.getOutputStream();
          stream.writeBoolean(arg0);
          stream.writeBoolean(arg1);
          // The order is fixed: every argument must be written before p4_invoke, and the result
          // stream is read only after it returns.
          p4_invoke(call);
          P4ObjectInput data = call.getResultStream();
          // Exactly one object is read, which is the return value. Nothing else is expected on the
          // result stream.
          Object obj = data.readObject();
          try {
            // A direct cast works when the stream already produced the interface type; otherwise
            // narrow converts the received object.
            result = (com.sap.engine.services.jndi.implserver.ServerContextInface) obj;
          } catch (ClassCastException cce) {
            result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(obj, com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
          }
          // Returning from inside the try still runs the finally block, so the call is finished
          // and its input stream released before the caller gets the result.
          return result;
        } catch (Exception e) {
          // Runtime exceptions pass through as they are; any checked exception (for example I/O
          // during marshalling) is wrapped as a P4RuntimeException with key "p4_0011".
          if ((com.sap.engine.services.jndi.JNDIProxy_Stub.runtimeExceptionClass == null ? (JNDIProxy_Stub.runtimeExceptionClass = JNDIProxy_Stub.loadClass("java.lang.RuntimeException")) : JNDIProxy_Stub.runtimeExceptionClass).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
          } else {
            // For example, an IOException thrown while writing arg1 is not a RuntimeException, so
            // it leaves this method wrapped under p4_0011 with the IOException as the cause.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
          }
        } finally {
          // Runs on success and failure alike. If p4_newCall itself threw, call is still null here
          // and there is no stream to release.
          p4_done(call);
          if (call != null) call.releaseInputStream();
        }
      }
    }
    // Only the local path reaches here; the remote path always returns or throws inside its own
    // block.
    try {
      // Only the local path reaches this return, and the value is already the replicated, narrowed
      // context.
      return result;
    } catch (Exception e) {
      if ((com.sap.engine.services.jndi.JNDIProxy_Stub.runtimeExceptionClass == null ? (JNDIProxy_Stub.runtimeExceptionClass = JNDIProxy_Stub.loadClass("java.lang.RuntimeException")) : JNDIProxy_Stub.runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    }
  }

  /**
   * Same flow as the two-boolean overload. The remote path uses operation index 1 and writes a
   * single boolean; the reflective fallback looks up the one-parameter signature.
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean arg0) throws RuntimeException {
    com.sap.engine.services.jndi.implserver.ServerContextInface result = null;
    if (isLocal) {
      if (p4remote == null) {
        // Same p4_0020 failure as in the other overloads. Each method checks p4remote itself
        // because the checks are not shared.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote delegate = null;
      try {
        delegate = p4remote.delegate();
      } catch (NoSuchObjectException nsoe) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nsoe);
      }
      try {
        JNDIProxy srv = (JNDIProxy) delegate;
        result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(p4_replicate(srv.getNewServerContext(arg0)), com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
      } catch (ClassCastException cce) {
        // The boolean is boxed here because reflective invocation takes Object arguments. It is
        // unboxed again to match the primitive parameter.
        Object[] args = new Object[]
          {
          new Boolean(arg0)};
        // One entry, boolean.class, selects getNewServerContext(boolean) and not the two-boolean
        // overload of the same name.
        Class[] classes = new Class[]
          {
          boolean.class};
        try {
          result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getNewServerContext", args, classes)), com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
        } catch (NoSuchMethodException nme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException ite) {
          // Replicating first gives the caller a copy of the server's exception, which then
          // becomes the cause of the p4_0026 P4RuntimeException.
          Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      } catch (RuntimeException p4re) {
        // The message names only the method and not the overload, so log lines from all four
        // methods read the same.
        broker.log("P4 Call exception: Exception in execute <getNewServerContext>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw p4re;
      }
    } else {
      {
        Call call = null;
        try {
          // Operation 1 is "getNewServerContext(boolean)".
          call = p4_newCall(1);
          P4ObjectOutput stream = call.getOutputStream();
          // A single boolean is written, matching the one parameter the operation at index 1
          // declares.
          stream.writeBoolean(arg0);
          p4_invoke(call);
          P4ObjectInput data = call.getResultStream();
          Object obj = data.readObject();
          try {
            // If the stream already produced a ServerContextInface, the cast succeeds and narrow
            // is skipped.
            result = (com.sap.engine.services.jndi.implserver.ServerContextInface) obj;
          } catch (ClassCastException cce) {
            result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(obj, com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
          }
          return result;
        } catch (Exception e) {
          if ((com.sap.engine.services.jndi.JNDIProxy_Stub.runtimeExceptionClass == null ? (JNDIProxy_Stub.runtimeExceptionClass = JNDIProxy_Stub.loadClass("java.lang.RuntimeException")) : JNDIProxy_Stub.runtimeExceptionClass).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
          }
        } finally {
          // p4_done is given call even when it is still null, because p4_newCall threw. Only
          // releaseInputStream is guarded by the null check.
          p4_done(call);
          if (call != null) call.releaseInputStream();
        }
      }
    }
    try {
      return result;
    } catch (Exception e) {
      if ((com.sap.engine.services.jndi.JNDIProxy_Stub.runtimeExceptionClass == null ? (JNDIProxy_Stub.runtimeExceptionClass = JNDIProxy_Stub.loadClass("java.lang.RuntimeException")) : JNDIProxy_Stub.runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    }
  }

  /**
   * Four-argument overload. It follows the same local and remote split, with operation index 2 and
   * a reflective signature of (boolean, String, String, boolean).
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean arg0, String arg1, String arg2, boolean arg3) throws RuntimeException {
    com.sap.engine.services.jndi.implserver.ServerContextInface result = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote delegate = null;
      try {
        delegate = p4remote.delegate();
      } catch (NoSuchObjectException nsoe) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nsoe);
      }
      try {
        JNDIProxy srv = (JNDIProxy) delegate;
        // Arguments are passed to the delegate in the same order the remote path writes them.
        result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(p4_replicate(srv.getNewServerContext(arg0, arg1, arg2, arg3)), com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
      } catch (ClassCastException cce) {
        // The Strings go in unchanged while the booleans are boxed, giving an Object[] in the
        // order boolean, String, String, boolean.
        Object[] args = new Object[]
          {
          new Boolean(arg0), arg1, arg2, new Boolean(arg3)};
        // Both String slots use the same cached class, so the second lookup reuses what the first
        // one stored.
        Class[] classes = new Class[]
          {
          boolean.class, com.sap.engine.services.jndi.JNDIProxy_Stub.stringClass == null ? (JNDIProxy_Stub.stringClass = JNDIProxy_Stub.loadClass("java.lang.String")) : JNDIProxy_Stub.stringClass, com.sap.engine.services.jndi.JNDIProxy_Stub.stringClass == null ? (JNDIProxy_Stub.stringClass = JNDIProxy_Stub.loadClass("java.lang.String")) : JNDIProxy_Stub.stringClass, boolean.class};
        try {
          // For example, with a delegate from another class loader, the first ClassCastException
          // above sends control here, and the method is found by name plus the four-class
          // signature.
          result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getNewServerContext", args, classes)), com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
        } catch (NoSuchMethodException nme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException ite) {
          Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      } catch (RuntimeException p4re) {
        broker.log("P4 Call exception: Exception in execute <getNewServerContext>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw p4re;
      }
    } else {
      {
        Call call = null;
        try {
          // Operation 2 is
          // "getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)"; the two
          // Strings go as objects between the two booleans.
          call = p4_newCall(2);
          P4ObjectOutput stream = call.getOutputStream();
          stream.writeBoolean(arg0);
          // Strings are written with writeObject and booleans with writeBoolean, so the stream
          // holds boolean, object, object, boolean. The server side must read those kinds in that
          // order.
          stream.writeObject(arg1);
          stream.writeObject(arg2);
          stream.writeBoolean(arg3);
          p4_invoke(call);
          P4ObjectInput data = call.getResultStream();
          // The returned context is read the same way as in the other overloads, whatever the
          // argument count.
          Object obj = data.readObject();
          try {
            result = (com.sap.engine.services.jndi.implserver.ServerContextInface) obj;
          } catch (ClassCastException cce) {
            result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(obj, com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
          }
          return result;
        } catch (Exception e) {
          if ((com.sap.engine.services.jndi.JNDIProxy_Stub.runtimeExceptionClass == null ? (JNDIProxy_Stub.runtimeExceptionClass = JNDIProxy_Stub.loadClass("java.lang.RuntimeException")) : JNDIProxy_Stub.runtimeExceptionClass).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
          }
        } finally {
          // Cleanup here is identical in all four overloads, so p4_done always precedes
          // releaseInputStream.
          p4_done(call);
          if (call != null) call.releaseInputStream();
        }
      }
    }
    try {
      return result;
    } catch (Exception e) {
      if ((com.sap.engine.services.jndi.JNDIProxy_Stub.runtimeExceptionClass == null ? (JNDIProxy_Stub.runtimeExceptionClass = JNDIProxy_Stub.loadClass("java.lang.RuntimeException")) : JNDIProxy_Stub.runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    }
  }

  /**
   * No-argument overload, using operation index 3 and empty reflective argument and parameter
   * arrays.
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext() throws RuntimeException {
    com.sap.engine.services.jndi.implserver.ServerContextInface result = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote delegate = null;
      try {
        delegate = p4remote.delegate();
      } catch (NoSuchObjectException nsoe) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nsoe);
      }
      try {
        JNDIProxy srv = (JNDIProxy) delegate;
        // The direct call needs no argument preparation. Its result is replicated and narrowed
        // like the others.
        result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(p4_replicate(srv.getNewServerContext()), com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
      } catch (ClassCastException cce) {
        // Empty arrays select the no-argument overload.
        Object[] args = new Object[]
          {};
        Class[] classes = new Class[]
          {};
        try {
          // With no arguments, a NoSuchMethodException here means the delegate has no public
          // no-argument getNewServerContext.
          result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getNewServerContext", args, classes)), com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
        } catch (NoSuchMethodException nme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException ite) {
          Throwable exc = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exc);
        }
      } catch (RuntimeException p4re) {
        broker.log("P4 Call exception: Exception in execute <getNewServerContext>", P4ObjectBroker.debug);
        broker.log(p4re, P4ObjectBroker.debug);
        throw p4re;
      }
    } else {
      {
        Call call = null;
        try {
          // Operation 3 is "getNewServerContext()".
          call = p4_newCall(3);
          // No arguments are written, but the output stream is still requested before p4_invoke.
          call.getOutputStream();
          // The call is invoked with whatever the output stream holds, which here is no written
          // arguments.
          p4_invoke(call);
          P4ObjectInput data = call.getResultStream();
          // The single returned object is cast or narrowed exactly as in the overloads that take
          // arguments.
          Object obj = data.readObject();
          try {
            result = (com.sap.engine.services.jndi.implserver.ServerContextInface) obj;
          } catch (ClassCastException cce) {
            result = (com.sap.engine.services.jndi.implserver.ServerContextInface) broker.narrow(obj, com.sap.engine.services.jndi.JNDIProxy_Stub.serverContextInfaceClass == null ? (JNDIProxy_Stub.serverContextInfaceClass = JNDIProxy_Stub.loadClass("com.sap.engine.services.jndi.implserver.ServerContextInface")) : JNDIProxy_Stub.serverContextInfaceClass);
          }
          return result;
        } catch (Exception e) {
          if ((com.sap.engine.services.jndi.JNDIProxy_Stub.runtimeExceptionClass == null ? (JNDIProxy_Stub.runtimeExceptionClass = JNDIProxy_Stub.loadClass("java.lang.RuntimeException")) : JNDIProxy_Stub.runtimeExceptionClass).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
          }
        } finally {
          // Runs whether readObject succeeded or threw, so a failed read still finishes the call.
          p4_done(call);
          if (call != null) call.releaseInputStream();
        }
      }
    }
    try {
      return result;
    } catch (Exception e) {
      if ((com.sap.engine.services.jndi.JNDIProxy_Stub.runtimeExceptionClass == null ? (JNDIProxy_Stub.runtimeExceptionClass = JNDIProxy_Stub.loadClass("java.lang.RuntimeException")) : JNDIProxy_Stub.runtimeExceptionClass).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    }
  }

  // Class objects resolved on first use
  static Class serverContextInfaceClass;
  /**
   * Used in the isAssignableFrom test that splits exceptions into rethrown RuntimeExceptions and
   * p4_0011 wrappers. It is loaded on the first remote failure and then reused. The field is
   * written without synchronization, so two threads may both load it, and each stores the same
   * Class object.
   */
  static Class runtimeExceptionClass;
  /**
   * Read only by the reflective fallback of the four-argument overload. The first array entry
   * there loads and stores it, and the second entry reuses that stored value.
   */
  static Class stringClass;

  /**
   * Converts a missing class into an unchecked NoClassDefFoundError so the inline initializers
   * need no checked exception handling.
   */
  static Class loadClass(String s) {
    try {
      // Class.forName(String) resolves the name through the class loader that defined this stub
      // class.
      return Class.forName(s);
    } catch (ClassNotFoundException cnfe) {
      // Only the message of the ClassNotFoundException is carried over. The exception itself is
      // not attached as a cause, so its stack trace is not kept.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
