/*
 * Client-side proxy for DeployRuntimeControlInterface that provides four methods, each returning a
 * String array and each built on the same two-path pattern. When the inherited isLocal flag is
 * set, the method works on the object from p4remote.delegate(). It calls it through the interface,
 * or by reflection if that cast fails, and passes reflective results and exceptions through
 * p4_replicate. Otherwise it opens a Call with a per-method constant, writes the arguments, runs
 * p4_invoke, reads one object from the result stream and casts or narrows it to String[],
 * releasing the call in a finally block. Checked exceptions other than RemoteException are wrapped
 * through P4ObjectBroker.init().getException, and every Throwable leaving a method goes to
 * rethrow$, whose result is thrown.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

/**
 * Relies on the inherited members isLocal, p4remote and broker and on the p4_ helpers. It declares
 * no instance fields of its own, so all per-call state lives in locals.
 */
public class DeployRuntimeControlInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployRuntimeControlInterface {
  /**
   * Null until first needed. Each use site checks for null, stores the result of
   * class$("java.lang.String") and reuses it on later calls.
   */
  static Class class$java$lang$String;
  /**
   * Cached class of String[], used as the target type for broker.narrow on both the local
   * reflective path and the remote path.
   */
  static Class array$Ljava$lang$String;
  /**
   * Cached RuntimeException class, used only by the isAssignableFrom test in each remote-path
   * catch block to decide whether an exception passes through unchanged.
   */
  static Class class$java$lang$RuntimeException;

  /**
   * Returns the containers for arg. The remote path uses call constant 4 and sends arg as its only
   * argument.
   */
  public java.lang.String[] getContainers(java.lang.String arg) throws java.rmi.RemoteException {
    try {
      // Same VM: call the delegate directly, or reflectively if it does not implement the interface.
      if (isLocal) {
      // This throw sits outside the inner try, so the NoSuchObjectException is neither logged nor
      // replicated; it goes straight to the outer Throwable handler and rethrow$.
      if ( p4remote == null ) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote p4_result = p4remote.delegate();
      try {
        // If the delegate does not implement the interface, the cast throws ClassCastException and
        // control moves to the reflective retry below.
        return((com.sap.engine.services.deploy.DeployRuntimeControlInterface)p4_result).getContainers(arg);
      } catch (java.lang.ClassCastException p4_cce) {
      Object p4_params[] = { arg};
      // The types array must match the target signature for p4_invokeReflect to find the method;
      // here that is one String parameter.
      Class p4_types[] = { class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String};
	try { 
	  // The reflective result is replicated, then narrowed against the cached String[] class
	  // before the final cast.
	  return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(p4_result, "getContainers", p4_params, p4_types)), array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
	} catch (java.lang.NoSuchMethodException p4_0022) {
	  // NoSuchMethodException and IllegalAccessException are each wrapped as a P4RuntimeException
	  // tagged with their own key string.
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4_0022);
	} catch (java.lang.IllegalAccessException p4_0024) {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4_0024);
	} catch (java.lang.reflect.InvocationTargetException p4_0026) {
	  // The exception thrown by the invoked method is unwrapped and replicated. A RemoteException
	  // is rethrown as is, and anything else is wrapped under the "p4_0026" key.
	  java.lang.Throwable p4_exception = (java.lang.Throwable) p4_replicate(p4_0026.getTargetException());
	  if (p4_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) p4_exception; else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
	}
      } catch (java.lang.RuntimeException p4_exception) {
	// Only exceptions from the direct interface call reach this handler, because exceptions thrown
	// inside the ClassCastException handler are not caught by its sibling catches. They are logged
	// at debug level and rethrown unchanged.
	broker.log("P4 Call exception: Exception in execute <getContainers>", P4ObjectBroker.debug); broker.log(p4_exception, P4ObjectBroker.debug);
	throw p4_exception;
      } catch (java.rmi.RemoteException p4_exception) {
	broker.log("P4 Call exception: Exception in execute <getContainers>", P4ObjectBroker.debug);
	broker.log(p4_exception, P4ObjectBroker.debug);
	// A RemoteException from the direct call is logged and then replicated before being thrown,
	// unlike runtime exceptions, which are rethrown as the same object.
	throw (java.rmi.RemoteException) p4_replicate(p4_exception);
      }
      }

      // Remote path, reached only when isLocal is false, since every local branch returns or
      // throws.
      java.lang.String[] p4_result;
      Call call = null;
      try {
        // Each method passes its own constant here: 4, 5, 6 and 7, in the order of this class.
        call = p4_newCall(4);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        // Exactly one object is read back, matching the single return value.
        Object p4_ret =  in.readObject();
        try {
          // A plain cast is tried first. If the received object is not a String[], broker.narrow
          // converts it against the cached array class.
          p4_result = (java.lang.String[]) p4_ret;
        } catch (java.lang.ClassCastException p4_ex) {
          p4_result = (java.lang.String[]) broker.narrow(p4_ret, array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
      } catch (java.rmi.RemoteException p4_exception) {
	// Listed before the general Exception catch so that a RemoteException is rethrown untouched
	// instead of being wrapped.
	throw p4_exception;
      } catch (java.lang.Exception p4_exception) {
	// The test is equivalent to instanceof RuntimeException. Unchecked exceptions, such as a
	// ClassCastException from the cast after narrow, leave unchanged, while checked ones are
	// wrapped as P4RuntimeException under "p4_0011".
	if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(p4_exception.getClass())) { 
	  throw (java.lang.RuntimeException)(p4_exception);
	} else {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
	}
      } finally {
        // This runs on every exit. If p4_newCall itself throws, call is still null and the input
        // stream is not released, so the original exception propagates.
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
      // Reached only when the try completed, so p4_result is definitely assigned here.
      return p4_result;
    } catch (java.lang.Throwable p4_exception) {throw  rethrow$(p4_exception);}
  }

  /**
   * Same two-path pattern as getContainers. It differs only in the method name used for the direct
   * call, the reflective lookup and the log text, and in call constant 5.
   */
  public java.lang.String[] getContainersSupportingSingleFileUpdate(java.lang.String arg) throws java.rmi.RemoteException {
    try {
      // Same VM: call the delegate directly, or reflectively if it does not implement the interface.
      if (isLocal) {
      // As in getContainers, this NoSuchObjectException bypasses the logging handlers below.
      if ( p4remote == null ) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote p4_result = p4remote.delegate();
      try {
        return((com.sap.engine.services.deploy.DeployRuntimeControlInterface)p4_result).getContainersSupportingSingleFileUpdate(arg);
      } catch (java.lang.ClassCastException p4_cce) {
      Object p4_params[] = { arg};
      Class p4_types[] = { class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String};
	try { 
	  // The reflective lookup uses this exact name string. If the interface method is renamed
	  // without changing it, this path fails with NoSuchMethodException, wrapped under "p4_0022".
	  return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(p4_result, "getContainersSupportingSingleFileUpdate", p4_params, p4_types)), array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
	} catch (java.lang.NoSuchMethodException p4_0022) {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4_0022);
	} catch (java.lang.IllegalAccessException p4_0024) {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4_0024);
	} catch (java.lang.reflect.InvocationTargetException p4_0026) {
	  java.lang.Throwable p4_exception = (java.lang.Throwable) p4_replicate(p4_0026.getTargetException());
	  if (p4_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) p4_exception; else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
	}
      } catch (java.lang.RuntimeException p4_exception) {
	broker.log("P4 Call exception: Exception in execute <getContainersSupportingSingleFileUpdate>", P4ObjectBroker.debug); broker.log(p4_exception, P4ObjectBroker.debug);
	throw p4_exception;
      } catch (java.rmi.RemoteException p4_exception) {
	broker.log("P4 Call exception: Exception in execute <getContainersSupportingSingleFileUpdate>", P4ObjectBroker.debug);
	broker.log(p4_exception, P4ObjectBroker.debug);
	throw (java.rmi.RemoteException) p4_replicate(p4_exception);
      }
      }

      java.lang.String[] p4_result;
      Call call = null;
      try {
        call = p4_newCall(5);
        P4ObjectOutput out = call.getOutputStream();
        // arg is written as is; this stub does no null check or other validation before sending.
        out.writeObject(arg);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object p4_ret =  in.readObject();
        try {
          p4_result = (java.lang.String[]) p4_ret;
        } catch (java.lang.ClassCastException p4_ex) {
          p4_result = (java.lang.String[]) broker.narrow(p4_ret, array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
      } catch (java.rmi.RemoteException p4_exception) {
	throw p4_exception;
      } catch (java.lang.Exception p4_exception) {
	if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(p4_exception.getClass())) { 
	  throw (java.lang.RuntimeException)(p4_exception);
	} else {
	  // Checked exceptions that are not RemoteException, for example from writing arg or reading
	  // the reply, are wrapped here.
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
	}
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
      return p4_result;
    } catch (java.lang.Throwable p4_exception) {throw  rethrow$(p4_exception);}
  }

  /**
   * No-argument overload. Its reflective lookup uses empty params and types arrays, so it resolves
   * to the zero-parameter listApplications rather than the two-String overload.
   */
  public java.lang.String[] listApplications() throws java.rmi.RemoteException {
    try {
      // Same VM: call the delegate directly, or reflectively if it does not implement the interface.
      if (isLocal) {
      if ( p4remote == null ) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote p4_result = p4remote.delegate();
      try {
        return((com.sap.engine.services.deploy.DeployRuntimeControlInterface)p4_result).listApplications();
      } catch (java.lang.ClassCastException p4_cce) {
      Object p4_params[] = { };
      Class p4_types[] = { };
	try { 
	  return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(p4_result, "listApplications", p4_params, p4_types)), array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
	} catch (java.lang.NoSuchMethodException p4_0022) {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4_0022);
	} catch (java.lang.IllegalAccessException p4_0024) {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4_0024);
	} catch (java.lang.reflect.InvocationTargetException p4_0026) {
	  java.lang.Throwable p4_exception = (java.lang.Throwable) p4_replicate(p4_0026.getTargetException());
	  if (p4_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) p4_exception; else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
	}
      } catch (java.lang.RuntimeException p4_exception) {
	broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug); broker.log(p4_exception, P4ObjectBroker.debug);
	throw p4_exception;
      } catch (java.rmi.RemoteException p4_exception) {
	broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
	broker.log(p4_exception, P4ObjectBroker.debug);
	throw (java.rmi.RemoteException) p4_replicate(p4_exception);
      }
      }

      java.lang.String[] p4_result;
      Call call = null;
      try {
        // Constant 6 keeps this overload distinct on the remote path from the two-argument one,
        // which uses 7.
        call = p4_newCall(6);
        // The output stream is still obtained even though nothing is written, keeping the same
        // call sequence as the methods that take arguments.
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object p4_ret =  in.readObject();
        try {
          p4_result = (java.lang.String[]) p4_ret;
        } catch (java.lang.ClassCastException p4_ex) {
          p4_result = (java.lang.String[]) broker.narrow(p4_ret, array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
      } catch (java.rmi.RemoteException p4_exception) {
	throw p4_exception;
      } catch (java.lang.Exception p4_exception) {
	if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(p4_exception.getClass())) { 
	  throw (java.lang.RuntimeException)(p4_exception);
	} else {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
	}
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
      return p4_result;
    } catch (java.lang.Throwable p4_exception) {throw  rethrow$(p4_exception);}
  }

  /**
   * Two-argument overload of listApplications. It shares the log text of the no-argument overload,
   * so debug logs do not tell the two apart.
   */
  public java.lang.String[] listApplications(java.lang.String firstArg, java.lang.String secondArg) throws java.rmi.RemoteException {
    try {
      // Same VM: call the delegate directly, or reflectively if it does not implement the interface.
      if (isLocal) {
      if ( p4remote == null ) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote p4_result = p4remote.delegate();
      try {
        return((com.sap.engine.services.deploy.DeployRuntimeControlInterface)p4_result).listApplications(firstArg, secondArg);
      } catch (java.lang.ClassCastException p4_cce) {
      Object p4_params[] = { firstArg, secondArg};
      // String's class appears twice because the lookup needs the full signature: {String, String}
      // selects this overload, while an empty array selects listApplications().
      Class p4_types[] = { class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String, class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String};
	try { 
	  return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(p4_result, "listApplications", p4_params, p4_types)), array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
	} catch (java.lang.NoSuchMethodException p4_0022) {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4_0022);
	} catch (java.lang.IllegalAccessException p4_0024) {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4_0024);
	} catch (java.lang.reflect.InvocationTargetException p4_0026) {
	  java.lang.Throwable p4_exception = (java.lang.Throwable) p4_replicate(p4_0026.getTargetException());
	  if (p4_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) p4_exception; else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_exception);
	}
      } catch (java.lang.RuntimeException p4_exception) {
	broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug); broker.log(p4_exception, P4ObjectBroker.debug);
	throw p4_exception;
      } catch (java.rmi.RemoteException p4_exception) {
	broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
	broker.log(p4_exception, P4ObjectBroker.debug);
	throw (java.rmi.RemoteException) p4_replicate(p4_exception);
      }
      }

      java.lang.String[] p4_result;
      Call call = null;
      try {
        call = p4_newCall(7);
        P4ObjectOutput out = call.getOutputStream();
        // Arguments are written in declaration order, firstArg then secondArg, before p4_invoke
        // runs and the reply is read.
        out.writeObject(firstArg);
        out.writeObject(secondArg);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object p4_ret =  in.readObject();
        try {
          p4_result = (java.lang.String[]) p4_ret;
        } catch (java.lang.ClassCastException p4_ex) {
          p4_result = (java.lang.String[]) broker.narrow(p4_ret, array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
      } catch (java.rmi.RemoteException p4_exception) {
	throw p4_exception;
      } catch (java.lang.Exception p4_exception) {
	if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(p4_exception.getClass())) { 
	  throw (java.lang.RuntimeException)(p4_exception);
	} else {
	  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
	}
      } finally {
        p4_done(call);
        // As in the other methods, p4_done receives the call even when it is null, while
        // releaseInputStream is skipped in that case.
        if (call != null) call.releaseInputStream();
      }
      return p4_result;
    } catch (java.lang.Throwable p4_exception) {throw  rethrow$(p4_exception);}
  }

}
