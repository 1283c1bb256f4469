/*
 * Implements a client-side proxy for the servlet and JSP runtime interface that sends each call
 * one of two ways: straight to an in-process delegate, or as a numbered call through the P4
 * broker. On the local path each method fetches the delegate from p4remote and tries a typed call
 * through the interface. If a ClassCastException occurs, it repeats the call by method name
 * through reflection, passing object arguments and results through the broker's replicate and
 * narrow helpers. On the remote path each method opens a Call for its index in the operation
 * table, writes its arguments in signature order, invokes it and reads the reply with the reader
 * that matches its return type, then finishes the Call in a finally block. The operation table and
 * the lazily filled static Class caches are shared by all instances. Each method turns failures
 * into RemoteException, DeploymentException or an unchecked P4RuntimeException, according to what
 * its signature declares.
 */
package com.sap.engine.services.servlets_jsp;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Client stub for ServletAndJspRuntimeInterface. Every method has two paths. When isLocal is set,
 * it calls the delegate of p4remote directly in this JVM. Otherwise it sends a Call whose
 * operation number is the method's index in the operations array.
 */
public class ServletAndJspRuntimeInterface_Stub extends StubImpl implements ServletAndJspRuntimeInterface {
  /**
   * Returns the current HTTP session count as an int and sets the shape that the other counter
   * getters repeat, with only the name, the operation index and the primitive type changed.
   * Locally the value comes from the delegate's Monitoring view, or from reflection when a cast
   * fails. Remotely it is operation 0, sent with no arguments, and one int is read back.
   */
  public int getCurrentHttpSessions() throws RemoteException {
    // isLocal is read once at entry and decides the whole call. The local branch never creates a
    // Call and so needs no finally block, and the remote branch never touches p4remote.
    if (isLocal) {
      // A local stub with no p4remote reports the object as gone. This is NoSuchObjectException,
      // which the declared RemoteException covers. The delegate() call can also throw it, and that
      // exception propagates directly because it happens outside the try.
      if (p4remote == null) throw new NoSuchObjectException("");
      // rem keeps the delegate as a plain Remote so that the reflective fallback can still reach
      // it after the interface cast has failed with a ClassCastException.
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // The delegate is cast to ServletAndJspRuntimeInterface and then to Monitoring. If either
        // cast fails with ClassCastException, control moves to the reflective fallback below,
        // which looks the method up by name instead.
        return ((Monitoring)cRem).getCurrentHttpSessions();
      } catch (ClassCastException cce) {
        // delegate does not implement the interface in this class loader; call it by reflection
        try {
          // A reflective call returns the primitive int boxed as Integer. This cast must match the
          // declared return type, or it throws ClassCastException. That exception is not caught by
          // the sibling handlers of the outer try.
          return ((Integer) p4_invokeReflect(rem,"getCurrentHttpSessions", new Object[0],new Class[0])).intValue();
        } catch (NoSuchMethodException nsme) {
          // Reflection found no getCurrentHttpSessions taking no parameters on the delegate's
          // class, so there is no route left to the method. The NoSuchMethodException is handed to
          // getException and thrown as an unchecked P4RuntimeException under code p4_0022.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          // The method was found but access rules blocked the invocation. This is reported under
          // its own code, p4_0024, and no further attempt is made.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The target exception is replicated before it is inspected. A RemoteException from the
          // delegate therefore reaches the caller as a RemoteException, while any other cause is
          // wrapped with the code p4_0026.
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          // Example: if the delegate throws IllegalStateException, the replica fails the
          // RemoteException test above, and the caller receives only the p4_0026 wrapper, not an
          // IllegalStateException.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        // Only exceptions thrown by the direct call reach this handler. Exceptions thrown inside
        // the ClassCastException handler above leave the try statement without passing here, so
        // reflective failures are not logged.
        broker.log("P4 Call exception: Exception in execute <" + "getCurrentHttpSessions" + ">",P4ObjectBroker.debug);
        // The exception object is logged right after the line that names the operation, so the
        // debug log shows which stub method failed before it shows the failure itself.
        broker.log(rex,P4ObjectBroker.debug);
        // The same RuntimeException instance is rethrown, so callers catch the delegate's own
        // unchecked type rather than a wrapper.
        throw rex;
      } catch (RemoteException rex) {
        // This handler writes the same two log entries as the RuntimeException handler above. Only
        // what it throws afterwards differs.
        broker.log("P4 Call exception: Exception in execute <" + "getCurrentHttpSessions" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // A RemoteException from the delegate is replicated before it is rethrown. Unlike the
        // RuntimeException handler, this does not rethrow the original instance.
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      // call is declared before the try so that the finally block, which runs on every exit from
      // the remote branch, can refer to the Call that p4_newCall returned.
      Call call = null;
      try {
        // Operation index 0 must stay aligned with "getCurrentHttpSessions()" in the operations
        // table.
        call = p4_newCall(0);
        // The output stream is opened even when there are no arguments, so that the call is in a
        // state p4_invoke can send.
        call.getOutputStream();
        // The order is new call, then output stream, then invoke, then result stream. Every remote
        // path in this class follows it, and the reply is read only after p4_invoke has returned.
        p4_invoke(call);
        // This method reads exactly one value from the result stream, the int on the next line,
        // and nothing more before the finally block releases it.
        P4ObjectInput _in = call.getResultStream();
        // The reply is read as a raw int. This must match the int return type exactly, because
        // readLong here would consume bytes the server did not write.
        return _in.readInt();
      } catch (RemoteException ex) {
        // Without this clause, the catch (Exception) below would take the RemoteException and wrap
        // it as p4_0011, hiding the declared type from the caller.
        throw ex;
      } catch (Exception ex2) {
        // runtimeExceptionClass is filled lazily on first use. Two threads may both load it on a
        // first concurrent call, but both store the same result. A RuntimeException is rethrown
        // unchanged, and any other checked exception is wrapped as a P4RuntimeException.
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        // Example: an IllegalStateException thrown while the call runs passes this test and is
        // rethrown as it is. A checked exception such as IOException fails the test and is wrapped
        // on the next line.
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          // Wrapping every other checked exception lets the throws clause stay limited to
          // RemoteException. The wrapper is unchecked, so it needs no declaration.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        // p4_done and releaseInputStream run on every exit, including after a value is returned or
        // an exception is thrown, so each Call is finished exactly once per invocation.
        p4_done(call);
        // releaseInputStream runs after p4_done, so the Call is marked done before its input
        // stream is released.
        call.releaseInputStream();
      }
    }
  }

/**
 * Operation table. The index of each signature is the number that the matching method passes to
 * p4_newCall, from getCurrentHttpSessions at 0 to unregisterHttpSessionDebugListener at 26.
 * Inserting, removing or reordering an entry shifts every later index, so each p4_newCall argument
 * has to be renumbered with it.
 */
private static final String[] operations = new String[] {
 "getCurrentHttpSessions()", "getHttpSessionsInvalidatedByApplication()", "getTimedOutHttpSessions()", "getCurrentSecuritySessions()", "getSecuritySessionsInvalidatedByApplication()", "getTimedOutSecuritySessions()", "getAllRequestsCount()", "getAllResponsesCount()", "getTotalResponseTime()", "registerManagementListener(com.sap.engine.frame.state.ManagementListener)", "register(com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback)", "save(java.lang.String,com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor)", "update(java.lang.String)", "listServlets(java.lang.String)", "listJsp(java.lang.String)", "listFilters(java.lang.String)", "listListeners(java.lang.String)", "getAllApplications()", "getAliases(java.lang.String)", "getDescriptor(java.lang.String,java.lang.String)", "isStopped(java.lang.String)", "getGlobalWebXml()", "removeApp(java.lang.String)", "appStarted(java.lang.String)", "appStopped(java.lang.String)", "registerHttpSessionDebugListener(com.sap.engine.services.servlets_jsp.HttpSessionDebugListener,java.lang.String)", "unregisterHttpSessionDebugListener()"
};
/**
 * Returns the shared array itself, not a copy, so a caller that writes into it changes the table
 * for every instance.
 */
public String[] p4_getOperations() {
return operations;
}
  /**
   * Same structure as getCurrentHttpSessions, but the value is a long and the remote path uses
   * operation 1. The local call still goes through the delegate's Monitoring view.
   */
  public long getHttpSessionsInvalidatedByApplication() throws RemoteException {
    if (isLocal) {
      // The null check runs before delegate() is called. A stub without p4remote therefore fails
      // with an empty-message NoSuchObjectException rather than a NullPointerException.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // Same pattern as getCurrentHttpSessions, but the result is a long. The reflective
        // fallback below must unbox through Long, not Integer.
        return ((Monitoring)cRem).getHttpSessionsInvalidatedByApplication();
      } catch (ClassCastException cce) {
        try {
          // Example: if the delegate returns 42L, reflection hands back a Long holding 42, and
          // longValue() gives 42 as the method result.
          return ((Long) p4_invokeReflect(rem,"getHttpSessionsInvalidatedByApplication", new Object[0],new Class[0])).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The replica, not the delegate's own throwable, is what the instanceof test below
          // inspects and what is then thrown or wrapped.
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        // The method name in the log text is a string literal, so renaming the method also means
        // changing this text by hand.
        broker.log("P4 Call exception: Exception in execute <" + "getHttpSessionsInvalidatedByApplication" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getHttpSessionsInvalidatedByApplication" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // The replica produced by p4_replicate leaves the method, not rex itself, in the same way
        // the reflective path handles target exceptions.
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 1 corresponds to "getHttpSessionsInvalidatedByApplication()" in the operations
        // table.
        call = p4_newCall(1);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // The reply is read as a long, matching the declared return type. A mismatched read would
        // desynchronize the result stream.
        return _in.readLong();
      } catch (RemoteException ex) {
        // Any RemoteException raised inside the try, whether by p4_newCall, p4_invoke or the read,
        // reaches the caller unchanged through this clause.
        throw ex;
      } catch (Exception ex2) {
        // The RuntimeException class is obtained by name through classForName and kept in a static
        // field that every method of this stub shares, so later failures on any path reuse it.
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          // p4_0011 is the code that every remote path in this class uses for checked exceptions
          // it cannot pass on under a declared type.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same long-valued shape as getHttpSessionsInvalidatedByApplication, with operation 2 on the
   * remote path and the name getTimedOutHttpSessions in the reflective lookup and log text.
   */
  public long getTimedOutHttpSessions() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      // A NoSuchObjectException thrown by delegate() escapes before any logging, because this line
      // sits outside the try whose handlers write the debug entries.
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // Invoked through the Monitoring view of the delegate. A delegate that implements
        // ServletAndJspRuntimeInterface but not Monitoring also ends up on the reflective path.
        return ((Monitoring)cRem).getTimedOutHttpSessions();
      } catch (ClassCastException cce) {
        try {
          // Empty argument and type arrays make reflection look up the getTimedOutHttpSessions
          // that takes no parameters.
          return ((Long) p4_invokeReflect(rem,"getTimedOutHttpSessions", new Object[0],new Class[0])).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          // Every fallback in this class uses p4_0024 for access failures, so callers can tell
          // them apart from a missing method, which is p4_0022.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          // A non-remote cause reaches the caller only as the p4_0026 wrapper. Its own type is not
          // rethrown on this route.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getTimedOutHttpSessions" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // Only runtime exceptions from the typed attempt are logged here. Exceptions thrown inside
        // the ClassCastException handler above leave without passing through this clause.
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getTimedOutHttpSessions" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 2 corresponds to "getTimedOutHttpSessions()".
        call = p4_newCall(2);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // One long is read from the reply, matching the long the delegate returns on the local
        // path.
        return _in.readLong();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Returns an int counter through the Monitoring view locally and through operation 3 remotely.
   * Apart from the name and index, the body matches getCurrentHttpSessions line for line.
   */
  public int getCurrentSecuritySessions() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // This counter is an int, unlike the other session counters. Both the Integer unboxing
        // below and readInt on the remote path depend on that.
        return ((Monitoring)cRem).getCurrentSecuritySessions();
      } catch (ClassCastException cce) {
        try {
          // Example: a delegate reached only through reflection that returns 5 yields Integer 5
          // here, and intValue() gives 5 as the result.
          return ((Integer) p4_invokeReflect(rem,"getCurrentSecuritySessions", new Object[0],new Class[0])).intValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The target exception is replicated before either instanceof test, so both branches
          // below act on the replica.
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getCurrentSecuritySessions" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // The unchecked exception propagates as the same instance. It is not replicated, unlike
        // the RemoteException in the next handler.
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getCurrentSecuritySessions" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // Replicating here means the RemoteException the caller catches is the copy made by
        // p4_replicate, cast back to RemoteException.
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 3 corresponds to "getCurrentSecuritySessions()". The reply is read with readInt to
        // match.
        call = p4_newCall(3);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // readInt pairs with the int return type declared by this method and with the Integer
        // unboxing in the reflective fallback above.
        return _in.readInt();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Long counter, read through Monitoring locally and through operation 4 remotely, in the same
   * shape as getHttpSessionsInvalidatedByApplication.
   */
  public long getSecuritySessionsInvalidatedByApplication() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        return ((Monitoring)cRem).getSecuritySessionsInvalidatedByApplication();
      } catch (ClassCastException cce) {
        try {
          // The name string has to match the interface method exactly, because reflection finds
          // the method by this name and an empty parameter list.
          return ((Long) p4_invokeReflect(rem,"getSecuritySessionsInvalidatedByApplication", new Object[0],new Class[0])).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          // Causes other than RemoteException are wrapped with p4_0026, the code every fallback in
          // this class uses for target exceptions.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        // The text names getSecuritySessionsInvalidatedByApplication, so debug entries from this
        // handler can be told apart from those of the other counters.
        broker.log("P4 Call exception: Exception in execute <" + "getSecuritySessionsInvalidatedByApplication" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getSecuritySessionsInvalidatedByApplication" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // The replica is cast back to RemoteException, so the caller still sees the declared type.
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 4 corresponds to "getSecuritySessionsInvalidatedByApplication()".
        call = p4_newCall(4);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // A long is read from the reply, the same width the reflective fallback unboxes through
        // Long.
        return _in.readLong();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Long counter for timed-out security sessions in the same shape as the other long getters, with
   * operation 5 on the remote path.
   */
  public long getTimedOutSecuritySessions() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // A ClassCastException from either cast before the call sends control to the reflective
        // handler below rather than to the RuntimeException handler.
        return ((Monitoring)cRem).getTimedOutSecuritySessions();
      } catch (ClassCastException cce) {
        try {
          // The Long cast must match the long return type. An Integer here would throw
          // ClassCastException straight out of this handler.
          return ((Long) p4_invokeReflect(rem,"getTimedOutSecuritySessions", new Object[0],new Class[0])).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getTimedOutSecuritySessions" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // The delegate's unchecked exception reaches the caller after logging, keeping its
        // original type.
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getTimedOutSecuritySessions" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 5 corresponds to "getTimedOutSecuritySessions()".
        call = p4_newCall(5);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // The single long read here is the whole reply this method consumes before the finally
        // block finishes the Call.
        return _in.readLong();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Long counter read through Monitoring locally and through operation 6 remotely, in the shape
   * shared by the long getters.
   */
  public long getAllRequestsCount() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        return ((Monitoring)cRem).getAllRequestsCount();
      } catch (ClassCastException cce) {
        try {
          // Reflection is asked for getAllRequestsCount with no arguments, and the boxed Long it
          // returns is unboxed to the primitive result.
          return ((Long) p4_invokeReflect(rem,"getAllRequestsCount", new Object[0],new Class[0])).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          // Wrapping under p4_0026 lets this method keep RemoteException as its only declared
          // checked exception.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAllRequestsCount" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // Logging happens before the rethrow, so the entry is written even when the caller handles
        // the exception.
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAllRequestsCount" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 6 corresponds to "getAllRequestsCount()".
        call = p4_newCall(6);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // readLong pairs with the long return type, mirroring the Long unboxing in the reflective
        // fallback.
        return _in.readLong();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation 7 with a long result. The local and reflective routes mirror getAllRequestsCount
   * with only the name changed.
   */
  public long getAllResponsesCount() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        return ((Monitoring)cRem).getAllResponsesCount();
      } catch (ClassCastException cce) {
        try {
          // The reflective name is getAllResponsesCount. Sharing a name with getAllRequestsCount
          // by mistake would silently return the other counter.
          return ((Long) p4_invokeReflect(rem,"getAllResponsesCount", new Object[0],new Class[0])).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAllResponsesCount" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAllResponsesCount" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // As in the other getters, the replica rather than rex is thrown.
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 7 corresponds to "getAllResponsesCount()".
        call = p4_newCall(7);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // One long is read from the reply for operation 7.
        return _in.readLong();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation 8 with a long result. The value is returned exactly as the delegate or server
   * produced it, and this stub applies no unit conversion or scaling.
   */
  public long getTotalResponseTime() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        return ((Monitoring)cRem).getTotalResponseTime();
      } catch (ClassCastException cce) {
        try {
          // Example: a delegate returning 1500L through reflection yields a Long holding 1500, and
          // longValue() returns 1500 unchanged.
          return ((Long) p4_invokeReflect(rem,"getTotalResponseTime", new Object[0],new Class[0])).longValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getTotalResponseTime" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getTotalResponseTime" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // Replicating the RemoteException keeps the local path consistent with the reflective one,
        // where target exceptions are also replicated before being thrown.
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 8 corresponds to "getTotalResponseTime()".
        call = p4_newCall(8);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // Index 8 is written when the Call is created, and the reply is read as a long to match.
        return _in.readLong();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * This method does not declare RemoteException, so every failure here has to surface as an
   * unchecked exception. A missing p4remote is reported as P4RuntimeException with code p4_0020
   * instead of NoSuchObjectException.
   */
  public void registerManagementListener(ManagementListener managementListener) {
    if (isLocal) {
      // When there is no p4remote, the exception is built with a null cause through
      // broker.getException and thrown as P4RuntimeException before any try, so it is not logged.
      if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      // rem is declared outside both try blocks so that the typed call and the reflective fallback
      // below can use the delegate obtained here.
      Remote rem = null;
      try {
        // delegate() can throw the checked NoSuchObjectException. It is converted to the same
        // p4_0020 runtime exception because this signature cannot declare it.
        rem = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        // The call goes through the delegate's ManagementInterface view, so failing either this
        // cast or that one moves control to the fallback.
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // The listener is replicated through a fresh output/input stream pair before it is handed
        // to the delegate. The delegate therefore receives a replica, not the caller's instance,
        // and then narrows it to ManagementListener.
        ReplicateOutputStream rrOut         = p4_getReplicateOutput();
		ReplicateInputStream  rrIn          = p4_getReplicateInput(rrOut);
        ((ManagementInterface)cRem).registerManagementListener((ManagementListener)broker.narrow(p4_replicateWithStreams(rrIn, rrOut, managementListener),(managementListenerClass==null)?(managementListenerClass=classForName("com.sap.engine.frame.state.ManagementListener")):managementListenerClass));
      } catch (ClassCastException ex2) {
        // The fallback builds its own replicate stream pair. The pair from the typed attempt was
        // declared inside the try and is out of scope here.
        ReplicateOutputStream rrOut = p4_getReplicateOutput();
        ReplicateInputStream rrIn = p4_getReplicateInput(rrOut);
        // The parameter value and its Class are both replicated through the same rrIn/rrOut pair.
        // This keeps the argument and the type used for the reflective lookup consistent with each
        // other.
        Object[] params = new Object[] {p4_replicateWithStreams(rrIn,rrOut,managementListener)};
        Class[] paramTypes = new Class[] {(Class)p4_replicateWithStreams(rrIn,rrOut,(managementListenerClass==null)?(managementListenerClass=classForName("com.sap.engine.frame.state.ManagementListener")):managementListenerClass)};
        try {
          // The reflective result is discarded because registerManagementListener returns nothing.
          p4_invokeReflect(rem,"registerManagementListener",params,paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          // Unlike the methods that declare RemoteException, this method wraps every target
          // exception as p4_0026, including a RemoteException, because it cannot declare a checked
          // exception.
          Throwable cause = (Throwable) p4_replicate(e.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        // Runtime failures of the typed attempt land here, including those raised while
        // replicating or narrowing the listener, except a ClassCastException, which goes to the
        // fallback.
        broker.log("P4 Call exception: Exception in execute <" + "registerManagementListener" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }
    } else {
      Call call = null;
      try {
        // Index 9 corresponds to
        // "registerManagementListener(com.sap.engine.frame.state.ManagementListener)".
        call=p4_newCall(9);
        // _out is kept here, unlike in the no-argument methods, because one argument has to be
        // written.
        P4ObjectOutput _out = call.getOutputStream();
        // The listener is serialized as the only argument. The number and order of writeObject
        // calls must match what the server side reads for operation 9.
        _out.writeObject(managementListener);
        p4_invoke(call);
        // There is no return value. The result stream is still fetched so that an error reply from
        // the server can be raised here.
        call.getResultStream();
      } catch (Exception ex2) {
        // There is no separate RemoteException clause, so a RemoteException raised during the call
        // falls into this handler and, being checked, is wrapped as p4_0011.
        if (runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
          if (runtimeExceptionClass.isAssignableFrom(ex2.getClass())) throw (RuntimeException)ex2;
        // Wrapping is required because this signature declares no checked exceptions at all.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        // p4_done and releaseInputStream run even when the call failed, as in the methods that
        // declare RemoteException.
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Lazily cached Class objects, filled on first use through classForName. A null field means the
   * class is not loaded yet.
   */
  static Class managementListenerClass;
  static Class servletJspRuntimeCallbackClass;
  /**
   * Same structure as registerManagementListener. The callback is replicated and narrowed before
   * the delegate sees it, and every failure is unchecked because no RemoteException is declared.
   */
  public void register(ServletJspRuntimeCallback servletJspRuntimeCallback) {
    if (isLocal) {
      // A missing p4remote is reported as p4_0020 with no cause, matching
      // registerManagementListener.
      if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      Remote rem = null;
      try {
        // delegate() gets its own try so that its checked NoSuchObjectException can be turned into
        // p4_0020 before the main try begins.
        rem = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // A fresh replicate output and input pair is created for this call. The input is built
        // from the output, and both are passed together to p4_replicateWithStreams.
        ReplicateOutputStream rrOut         = p4_getReplicateOutput();
		ReplicateInputStream  rrIn          = p4_getReplicateInput(rrOut);
        // register is called directly on ServletAndJspRuntimeInterface, with no Monitoring or
        // ManagementInterface view in between. Only the first cast can send this method to the
        // fallback.
        cRem.register((ServletJspRuntimeCallback)broker.narrow(p4_replicateWithStreams(rrIn, rrOut, servletJspRuntimeCallback),(servletJspRuntimeCallbackClass==null)?(servletJspRuntimeCallbackClass=classForName("com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback")):servletJspRuntimeCallbackClass));
      } catch (ClassCastException ex2) {
        ReplicateOutputStream rrOut = p4_getReplicateOutput();
        ReplicateInputStream rrIn = p4_getReplicateInput(rrOut);
        // Example: for a callback argument cb, params holds one element, the replica of cb, and
        // paramTypes holds one element, the replicated callback Class, so reflection looks up
        // register with exactly one parameter.
        Object[] params = new Object[] {p4_replicateWithStreams(rrIn,rrOut,servletJspRuntimeCallback)};
        Class[] paramTypes = new Class[] {(Class)p4_replicateWithStreams(rrIn,rrOut,(servletJspRuntimeCallbackClass==null)?(servletJspRuntimeCallbackClass=classForName("com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback")):servletJspRuntimeCallbackClass)};
        try {
          // The lookup name is the plain "register", so the delegate's class must expose a
          // register method taking the callback type.
          p4_invokeReflect(rem,"register",params,paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          Throwable cause = (Throwable) p4_replicate(e.getTargetException());
          // Every target exception, remote or not, is wrapped as p4_0026 here, because the
          // signature cannot declare a checked type.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        // Logging covers only failures of the typed attempt. Fallback failures leave through the
        // handlers above without being logged.
        broker.log("P4 Call exception: Exception in execute <" + "register" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }
    } else {
      Call call = null;
      try {
        // Index 10 corresponds to
        // "register(com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback)".
        call=p4_newCall(10);
        P4ObjectOutput _out = call.getOutputStream();
        // The callback object itself is handed to writeObject. How it is encoded is left to the
        // output stream, not to this stub.
        _out.writeObject(servletJspRuntimeCallback);
        p4_invoke(call);
        // The result stream is fetched even though register returns nothing, so that a server-side
        // failure is raised before the Call is finished.
        call.getResultStream();
      } catch (Exception ex2) {
        if (runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
          if (runtimeExceptionClass.isAssignableFrom(ex2.getClass())) throw (RuntimeException)ex2;
        // Checked failures, RemoteException included, become p4_0011 because nothing checked can
        // be declared.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * The first String argument is passed to the local delegate as is. Only the
   * WebDeploymentDescriptor is replicated, so the local implementation works on its own replica of
   * the descriptor.
   */
  public boolean save(String string, WebDeploymentDescriptor webDeploymentDescriptor) throws RemoteException {
    // This is the only method that replicates an argument and also declares RemoteException. Its
    // fallback therefore rethrows a target RemoteException instead of wrapping it, unlike the
    // listener and callback registration methods.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // The replicate pair is created before the call so that the descriptor can be replicated
        // and narrowed within the same expression as the save call.
        ReplicateOutputStream rrOut         = p4_getReplicateOutput();
		ReplicateInputStream  rrIn          = p4_getReplicateInput(rrOut);
        // Only the typed route narrows the replicated descriptor to WebDeploymentDescriptor. A
        // ClassCastException from that narrowing or cast also leads to the reflective retry, which
        // passes the replica without narrowing.
        return cRem.save(string, (WebDeploymentDescriptor)broker.narrow(p4_replicateWithStreams(rrIn, rrOut, webDeploymentDescriptor),(webDeploymentDescriptorClass==null)?(webDeploymentDescriptorClass=classForName("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass));
      } catch (ClassCastException cce) {
        try {
          // A new replicate pair is made for the retry. The pair from the typed attempt is out of
          // scope in this handler.
          ReplicateOutputStream rrOut = p4_getReplicateOutput();
          ReplicateInputStream rrIn = p4_getReplicateInput(rrOut);
          // The reflective parameter types are String and the replicated descriptor Class, in the
          // order of the signature in the operations table. The boxed Boolean result is unboxed
          // for the primitive return.
          return ((Boolean) p4_invokeReflect(rem,"save", new Object[] {string,p4_replicateWithStreams(rrIn,rrOut,webDeploymentDescriptor)},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass,(Class)p4_replicateWithStreams(rrIn,rrOut,(webDeploymentDescriptorClass==null)?(webDeploymentDescriptorClass=classForName("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass)})).booleanValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          // A RemoteException thrown by the delegate's save through reflection stays a
          // RemoteException because this signature declares it.
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "save" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // The unchecked exception from the typed call propagates after logging, with its original
        // type.
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "save" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 11 corresponds to "save(java.lang.String,...WebDeploymentDescriptor)". The String
        // is written first and the descriptor second, matching that order.
        call = p4_newCall(11);
        P4ObjectOutput _out = call.getOutputStream();
        // The casts to Object only select writeObject(Object). The string goes out first so that
        // it lines up with the first parameter of operation 11.
        _out.writeObject((Object)string);
        // The descriptor is written second. Swapping these two writes would hand the server the
        // arguments in the wrong order.
        _out.writeObject((Object)webDeploymentDescriptor);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // The boolean reply is read as a primitive. It must stay readBoolean to match the return
        // type.
        return _in.readBoolean();
      } catch (RemoteException ex) {
        // A declared RemoteException from the call passes through without wrapping.
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          // Any other checked failure is wrapped as p4_0011, the same as in the other remote
          // paths.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Class caches shared by several methods. stringClass serves every String parameter in the
   * reflective lookups.
   */
  static Class webDeploymentDescriptorClass;
  static Class stringClass;
  /**
   * Passes one String to the delegate or to operation 12 and returns nothing. On the local path
   * the String is handed over without replication.
   */
  public void update(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // A void local call. Success or failure is visible only through exceptions.
        cRem.update(string);
      } catch (ClassCastException cce) {
        try {
          // stringClass is filled here on first use, unless another String-taking fallback has
          // already filled it. Every such fallback shares the same cached Class.
          p4_invokeReflect(rem,"update", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass});
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          // Non-remote causes from the reflective update become p4_0026. Remote ones are rethrown
          // above.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "update" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "update" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // The replicated RemoteException is what the caller of update receives.
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 12 corresponds to "update(java.lang.String)".
        call = p4_newCall(12);
        P4ObjectOutput _out = call.getOutputStream();
        // The single String argument is written as an object. A null string is passed to
        // writeObject unchanged, since no check is made here.
        _out.writeObject((Object)string);
        p4_invoke(call);
        // No result is read, but the result stream is fetched so that a server-side failure is
        // raised before the call is marked done.
        call.getResultStream();
      } catch (RemoteException ex) {
        // RemoteException is rethrown unchanged, keeping the declared type for callers of a void
        // method whose only signal is an exception.
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Returns a Vector for one String argument, from the typed or reflective local call, or from
   * operation 13 remotely.
   */
  public Vector listServlets(String string) throws RemoteException {
    if (isLocal) {
      // The empty-message NoSuchObjectException for a missing p4remote is a RemoteException, so it
      // fits this method's throws clause.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // The returned Vector is replicated and then narrowed. The caller gets a copy, not the
        // delegate's own collection.
        return (Vector)broker.narrow(p4_replicate(cRem.listServlets(string)),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
      } catch (ClassCastException cce) {
        try {
          // Reflective fallback. The invocation result is replicated and narrowed to Vector just
          // like the direct path, so both paths return the same kind of object.
          return (Vector) broker.narrow(p4_replicate(p4_invokeReflect(rem,"listServlets", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass})),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        // Failures from the typed call, including replication or narrowing of the returned Vector,
        // are logged here unless they are ClassCastException.
        broker.log("P4 Call exception: Exception in execute <" + "listServlets" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "listServlets" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 13 corresponds to "listServlets(java.lang.String)".
        call = p4_newCall(13);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // The result is read as an object. A plain cast is tried first, and narrow is used only
        // when the received object is not directly a Vector in this class loader.
        Object _obj = _in.readObject();
        try {
          // A null reply passes this cast and is returned as null without calling narrow.
          return (Vector) _obj;
        } catch (ClassCastException x) {
          // vectorClass is resolved only on this fallback route. When the plain cast succeeds, the
          // cache is not consulted.
          return (Vector)broker.narrow(_obj,(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          // Wrapping keeps the throws clause at RemoteException, as in every other method that
          // declares it.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Lazily cached Class for java.util.Vector. It is the narrow target for every Vector-returning
   * method.
   */
  static Class vectorClass;
  /**
   * Same shape as listServlets, with operation 14 on the remote path and listJsp as the name in
   * the reflective lookup and log text.
   */
  public Vector listJsp(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // Same replicate-then-narrow handling as listServlets.
        return (Vector)broker.narrow(p4_replicate(cRem.listJsp(string)),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
      } catch (ClassCastException cce) {
        try {
          // The reflective result goes through the same replicate and narrow steps as the typed
          // result, so both local routes return the narrowed replica.
          return (Vector) broker.narrow(p4_replicate(p4_invokeReflect(rem,"listJsp", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass})),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          // Non-remote causes from the reflective listJsp are wrapped as p4_0026.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "listJsp" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "listJsp" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 14 corresponds to "listJsp(java.lang.String)".
        call = p4_newCall(14);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object _obj = _in.readObject();
        try {
          // As in listServlets, the plain cast is tried first, and a null reply is returned as
          // null.
          return (Vector) _obj;
        } catch (ClassCastException x) {
          return (Vector)broker.narrow(_obj,(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same shape as listServlets, with operation 15 on the remote path and listFilters as the
   * reflective and logged name.
   */
  public Vector listFilters(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // Same replicate-then-narrow handling as listServlets.
        return (Vector)broker.narrow(p4_replicate(cRem.listFilters(string)),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
      } catch (ClassCastException cce) {
        try {
          // The single parameter type is the shared stringClass, so reflection looks up
          // listFilters taking one String.
          return (Vector) broker.narrow(p4_replicate(p4_invokeReflect(rem,"listFilters", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass})),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "listFilters" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "listFilters" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 15 corresponds to "listFilters(java.lang.String)".
        call = p4_newCall(15);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object _obj = _in.readObject();
        try {
          // The reply object is cast directly first. narrow runs only if this cast fails.
          return (Vector) _obj;
        } catch (ClassCastException x) {
          return (Vector)broker.narrow(_obj,(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same shape as listServlets, with operation 16 on the remote path and listListeners as the
   * reflective and logged name.
   */
  public Vector listListeners(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // Same replicate-then-narrow handling as listServlets.
        return (Vector)broker.narrow(p4_replicate(cRem.listListeners(string)),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
      } catch (ClassCastException cce) {
        try {
          // The result is replicated before narrowing, exactly as on the typed route above.
          return (Vector) broker.narrow(p4_replicate(p4_invokeReflect(rem,"listListeners", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass})),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "listListeners" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "listListeners" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 16 corresponds to "listListeners(java.lang.String)".
        call = p4_newCall(16);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object _obj = _in.readObject();
        try {
          // A null reply is returned as null. A non-null reply that is not a Vector here goes to
          // narrow.
          return (Vector) _obj;
        } catch (ClassCastException x) {
          return (Vector)broker.narrow(_obj,(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * This is the only method that also declares DeploymentException. Each exception path below has
   * an extra branch so that this exception is passed on instead of being wrapped.
   */
  public Vector getAllApplications() throws RemoteException, DeploymentException {
    // Takes no arguments. Locally the delegate's Vector is replicated and narrowed as in
    // listServlets, and remotely operation 17 is sent with an empty output stream.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        return (Vector)broker.narrow(p4_replicate(cRem.getAllApplications()),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
      } catch (ClassCastException cce) {
        try {
          // Reflection is asked for getAllApplications with empty argument and type arrays. Its
          // result is replicated and then narrowed to Vector.
          return (Vector) broker.narrow(p4_replicate(p4_invokeReflect(rem,"getAllApplications", new Object[0],new Class[0])),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // A DeploymentException thrown by the delegate through reflection is rethrown under its
          // own type. Any other non-remote cause becomes p4_0026.
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          else if (cause instanceof DeploymentException)
            throw (DeploymentException) cause;
          // Causes that are neither RemoteException nor DeploymentException are wrapped as
          // p4_0026.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAllApplications" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAllApplications" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      } catch (DeploymentException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAllApplications" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        // A DeploymentException raised by the typed call is logged and thrown as its replica, in
        // the same way as the RemoteException just above.
        throw (DeploymentException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 17 corresponds to "getAllApplications()". There are no arguments, but the output
        // stream is still opened.
        call = p4_newCall(17);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object _obj = _in.readObject();
        try {
          // As in the other Vector methods, null passes the cast, and narrow is used only when the
          // cast fails.
          return (Vector) _obj;
        } catch (ClassCastException x) {
          return (Vector)broker.narrow(_obj,(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (DeploymentException e) {
        // This clause sits before catch (Exception), so a DeploymentException reaches the caller
        // unchanged instead of being wrapped as p4_0011.
        throw e;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same shape as listServlets, with operation 18 on the remote path and getAliases as the
   * reflective and logged name.
   */
  public Vector getAliases(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // Same replicate-then-narrow handling as listServlets.
        return (Vector)broker.narrow(p4_replicate(cRem.getAliases(string)),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
      } catch (ClassCastException cce) {
        try {
          // Reflection looks up getAliases taking one String, and its Vector result goes through
          // replicate and narrow.
          return (Vector) broker.narrow(p4_replicate(p4_invokeReflect(rem,"getAliases", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass})),(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAliases" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getAliases" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 18 corresponds to "getAliases(java.lang.String)".
        call = p4_newCall(18);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object _obj = _in.readObject();
        try {
          return (Vector) _obj;
        } catch (ClassCastException x) {
          return (Vector)broker.narrow(_obj,(vectorClass==null)?(vectorClass=classForName("java.util.Vector")):vectorClass);
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * The descriptor returned locally is replicated and narrowed, so a caller that changes it does
   * not change the delegate's instance.
   */
  public WebDeploymentDescriptor getDescriptor(String string, String secondString) throws RemoteException {
    // Both strings go to the delegate unchanged, and only the returned descriptor is replicated.
    // Remotely, operation 19 writes the two strings and reads one object.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // The narrow target is webDeploymentDescriptorClass, the cache shared with save and
        // getGlobalWebXml.
        return (WebDeploymentDescriptor)broker.narrow(p4_replicate(cRem.getDescriptor(string, secondString)),(webDeploymentDescriptorClass==null)?(webDeploymentDescriptorClass=classForName("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass);
      } catch (ClassCastException cce) {
        try {
          // Both parameter types are String. The second type entry reuses the stringClass cache
          // that the first entry has just filled.
          return (WebDeploymentDescriptor) broker.narrow(p4_replicate(p4_invokeReflect(rem,"getDescriptor", new Object[] {string,secondString},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass,(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass})),(webDeploymentDescriptorClass==null)?(webDeploymentDescriptorClass=classForName("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          // A non-remote cause from the reflective getDescriptor is wrapped as p4_0026.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getDescriptor" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getDescriptor" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 19 corresponds to "getDescriptor(java.lang.String,java.lang.String)". The two
        // strings are written in parameter order.
        call = p4_newCall(19);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        // secondString is written right after string, so the server receives them in parameter
        // order.
        _out.writeObject((Object)secondString);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object _obj = _in.readObject();
        try {
          // A plain cast is tried first. narrow is used only when the received object is not
          // directly a WebDeploymentDescriptor here.
          return (WebDeploymentDescriptor) _obj;
        } catch (ClassCastException x) {
          // narrow runs only when the plain cast fails. A null reply is already returned as null
          // by the cast above.
          return (WebDeploymentDescriptor)broker.narrow(_obj,(webDeploymentDescriptorClass==null)?(webDeploymentDescriptorClass=classForName("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass);
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Returns a boolean for one String, from the typed call, from the reflective call unboxed from
   * Boolean, or from operation 20 read with readBoolean.
   */
  public boolean isStopped(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // The boolean result is returned directly and is not replicated, since a primitive needs
        // no copy.
        return cRem.isStopped(string);
      } catch (ClassCastException cce) {
        try {
          // Example: reflection returning Boolean.TRUE gives true through booleanValue(). Any
          // other return type fails the Boolean cast.
          return ((Boolean) p4_invokeReflect(rem,"isStopped", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass})).booleanValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "isStopped" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "isStopped" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 20 corresponds to "isStopped(java.lang.String)".
        call = p4_newCall(20);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        // readBoolean pairs with the boolean return type, the same reader save uses for its
        // result.
        return _in.readBoolean();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Takes no arguments and returns a descriptor. It is replicated and narrowed locally, or read
   * from operation 21 with the cast-then-narrow step remotely.
   */
  public WebDeploymentDescriptor getGlobalWebXml() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // Same replicate-then-narrow handling as getDescriptor, with no arguments.
        return (WebDeploymentDescriptor)broker.narrow(p4_replicate(cRem.getGlobalWebXml()),(webDeploymentDescriptorClass==null)?(webDeploymentDescriptorClass=classForName("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass);
      } catch (ClassCastException cce) {
        try {
          // The reflective result goes through p4_replicate and narrow, so both local routes
          // return a narrowed replica.
          return (WebDeploymentDescriptor) broker.narrow(p4_replicate(p4_invokeReflect(rem,"getGlobalWebXml", new Object[0],new Class[0])),(webDeploymentDescriptorClass==null)?(webDeploymentDescriptorClass=classForName("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getGlobalWebXml" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getGlobalWebXml" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 21 corresponds to "getGlobalWebXml()".
        call = p4_newCall(21);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput _in = call.getResultStream();
        Object _obj = _in.readObject();
        try {
          // A null reply passes this cast and is returned as null.
          return (WebDeploymentDescriptor) _obj;
        } catch (ClassCastException x) {
          return (WebDeploymentDescriptor)broker.narrow(_obj,(webDeploymentDescriptorClass==null)?(webDeploymentDescriptorClass=classForName("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass);
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Passes one String to the delegate or to operation 22 and returns nothing. Completion is
   * signalled only by returning without an exception.
   */
  public void removeApp(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        cRem.removeApp(string);
      } catch (ClassCastException cce) {
        try {
          // The reflective call's result is ignored because removeApp is void.
          p4_invokeReflect(rem,"removeApp", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass});
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "removeApp" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "removeApp" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 22 corresponds to "removeApp(java.lang.String)".
        call = p4_newCall(22);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        // The result stream is fetched although nothing is read, so that a server-side failure
        // surfaces before the Call is finished.
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same shape as removeApp, with operation 23 on the remote path. If indexes 23 and 24 were
   * swapped in the p4_newCall arguments but not in the operations table, a remote appStarted would
   * be sent as appStopped.
   */
  public void appStarted(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        cRem.appStarted(string);
      } catch (ClassCastException cce) {
        try {
          // The name "appStarted" in the reflective lookup has to match the interface method
          // exactly.
          p4_invokeReflect(rem,"appStarted", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass});
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "appStarted" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "appStarted" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 23 corresponds to "appStarted(java.lang.String)".
        call = p4_newCall(23);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same shape as appStarted, with operation 24 and the name appStopped.
   */
  public void appStopped(String string) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote rem = p4remote.delegate();
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        cRem.appStopped(string);
      } catch (ClassCastException cce) {
        try {
          // Reflection looks up appStopped taking one String, using the shared stringClass cache.
          p4_invokeReflect(rem,"appStopped", new Object[] {string},new Class[] {(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass});
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
          if (cause instanceof RemoteException)
            throw (RemoteException) cause;
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "appStopped" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "appStopped" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(rex);
      }
    } else {
      Call call = null;
      try {
        // Index 24 corresponds to "appStopped(java.lang.String)".
        call = p4_newCall(24);
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject((Object)string);
        p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex2) {
        if(runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
        if (runtimeExceptionClass.isAssignableFrom(ex2.getClass()))
          throw (RuntimeException) ex2;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Lazily cached Class for HttpSessionDebugListener, used both to narrow the replicated listener
   * and as its reflective parameter type.
   */
  static Class httpSessionDebugListenerClass;
  /**
   * RemoteException is not declared here, so a missing p4remote and any delegate failure both
   * surface as P4RuntimeException.
   */
  public void registerHttpSessionDebugListener(HttpSessionDebugListener httpSessionDebugListener,String string) {
    if (isLocal) {
      // As in the other methods without a throws clause, a missing p4remote becomes p4_0020
      // instead of NoSuchObjectException.
      if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      Remote rem = null;
      try {
        rem = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        // The checked NoSuchObjectException from delegate() is converted to p4_0020 with the
        // original exception passed to getException.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        ReplicateOutputStream rrOut         = p4_getReplicateOutput();
		ReplicateInputStream  rrIn          = p4_getReplicateInput(rrOut);
        // Only the listener is replicated. The String argument is passed through as is.
        cRem.registerHttpSessionDebugListener((HttpSessionDebugListener)broker.narrow(p4_replicateWithStreams(rrIn, rrOut, httpSessionDebugListener),(httpSessionDebugListenerClass==null)?(httpSessionDebugListenerClass=classForName("com.sap.engine.services.servlets_jsp.HttpSessionDebugListener")):httpSessionDebugListenerClass),string);
      } catch (ClassCastException ex2) {
        ReplicateOutputStream rrOut = p4_getReplicateOutput();
        ReplicateInputStream rrIn = p4_getReplicateInput(rrOut);
        // params holds the replicated listener at index 0 and the untouched string at index 1.
        Object[] params = new Object[] {p4_replicateWithStreams(rrIn,rrOut,httpSessionDebugListener),string};
        // Parameter types must follow the signature order: the replicated listener Class first,
        // then String.
        Class[] paramTypes = new Class[] {(Class)p4_replicateWithStreams(rrIn,rrOut,(httpSessionDebugListenerClass==null)?(httpSessionDebugListenerClass=classForName("com.sap.engine.services.servlets_jsp.HttpSessionDebugListener")):httpSessionDebugListenerClass),(stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass};
        try {
          // The reflective result is discarded because the method is void.
          p4_invokeReflect(rem,"registerHttpSessionDebugListener",params,paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          Throwable cause = (Throwable) p4_replicate(e.getTargetException());
          // Every target exception is wrapped as p4_0026, remote ones included, because this
          // method declares no checked exception.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        // Only failures of the typed attempt reach this log. Failures in the fallback leave
        // through the handlers above.
        broker.log("P4 Call exception: Exception in execute <" + "registerHttpSessionDebugListener" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }
    } else {
      Call call = null;
      try {
        // Index 25 corresponds to
        // "registerHttpSessionDebugListener(...HttpSessionDebugListener,java.lang.String)".
        call=p4_newCall(25);
        P4ObjectOutput _out = call.getOutputStream();
        // The listener is written before the string. The server reads operation 25's arguments in
        // that order.
        _out.writeObject(httpSessionDebugListener);_out.writeObject(string);
        p4_invoke(call);
        call.getResultStream();
      } catch (Exception ex2) {
        // There is no RemoteException clause here either, so a RemoteException from the call is
        // checked and is wrapped as p4_0011.
        if (runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
          if (runtimeExceptionClass.isAssignableFrom(ex2.getClass())) throw (RuntimeException)ex2;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        // The input stream is released after p4_done on every exit, as in all the other remote
        // paths.
        call.releaseInputStream();
      }
    }
  }

  /**
   * This method takes no arguments and declares no checked exceptions. Its reflective fallback
   * therefore passes empty parameter and type arrays.
   */
  public void unregisterHttpSessionDebugListener() {
    if (isLocal) {
      // A missing p4remote is reported as p4_0020 with a null cause, and nothing is logged because
      // this line is outside the try.
      if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      Remote rem = null;
      try {
        rem = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try {
        ServletAndJspRuntimeInterface cRem = (ServletAndJspRuntimeInterface) rem;
        // Nothing is replicated here because there is no argument to copy.
        cRem.unregisterHttpSessionDebugListener();
      } catch (ClassCastException ex2) {
        Object[] params = new Object[] {};
        Class[] paramTypes = new Class[] {};
        try {
          // Reflection looks up unregisterHttpSessionDebugListener with no parameters, and its
          // result is discarded.
          p4_invokeReflect(rem,"unregisterHttpSessionDebugListener",params,paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          Throwable cause = (Throwable) p4_replicate(e.getTargetException());
          // A remote cause is wrapped as p4_0026 like any other, because this method cannot
          // declare RemoteException.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
        }
      } catch (RuntimeException rex) {
        // The text names unregisterHttpSessionDebugListener so that its debug entries can be told
        // apart from those of the registration method.
        broker.log("P4 Call exception: Exception in execute <" + "unregisterHttpSessionDebugListener" + ">",P4ObjectBroker.debug);
        broker.log(rex,P4ObjectBroker.debug);
        throw rex;
      }
    } else {
      Call call = null;
      try {
        // Index 26 corresponds to "unregisterHttpSessionDebugListener()", the last entry in the
        // operations table.
        call=p4_newCall(26);
        // The output stream is opened with nothing written, keeping the same call sequence as the
        // methods with arguments.
        call.getOutputStream();
        p4_invoke(call);
        // The result stream is fetched so that a server-side failure is raised even though there
        // is no return value.
        call.getResultStream();
      } catch (Exception ex2) {
        if (runtimeExceptionClass==null)runtimeExceptionClass=classForName("java.lang.RuntimeException");
          if (runtimeExceptionClass.isAssignableFrom(ex2.getClass())) throw (RuntimeException)ex2;
        // Checked failures of the call are wrapped as p4_0011, the last step before the finally
        // block finishes the Call.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex2);
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError. That is an Error, so it passes
   * through the catch (Exception) blocks of the remote paths and the catch (RuntimeException)
   * blocks of the local paths without being logged or wrapped.
   */
  static Class classForName(String className) {
    try {
      // Class.forName with only a name resolves the class through the class loader that defined
      // this stub, so every cached Class here comes from that loader.
      return Class.forName(className);
    } catch (ClassNotFoundException cnfee) {
      // The message of the ClassNotFoundException becomes the error's message. The original
      // exception is not attached as a cause by this constructor call.
      throw new NoClassDefFoundError(cnfee.getMessage());
    }
  }
  /**
   * Lazily cached Class for java.lang.RuntimeException. It is used by every remote path to decide
   * whether a caught exception is rethrown as is or wrapped.
   */
  static Class runtimeExceptionClass;
}
