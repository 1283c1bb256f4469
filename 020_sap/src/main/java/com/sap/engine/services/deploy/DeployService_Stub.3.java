/*
 * Client stub for the DeployService remote interface, serving four list calls that each return a
 * String array. Every method takes one of two paths. When isLocal is set, it calls the object from
 * p4remote.delegate() directly, and falls back to reflection by method name and parameter types if
 * that object cannot be cast to DeployService. Otherwise it opens a numbered call, writes the
 * arguments, invokes it and reads back one result object. Both paths share the lazily filled Class
 * fields and the inherited broker, and every exception leaves through rethrow$ at the end of each
 * method.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DeployService_Stub extends StubImpl implements DeployService {
  /**
   * Class objects cached on first use: a ternary calls class$ only when the field is still null,
   * stores the result and reads the field from then on. array$Ljava$lang$String is the String[]
   * type used for every result and for every array parameter.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class array$Ljava$lang$String;

  /**
   * Worked path: locally, the delegate's own listContainers gives the answer; remotely, the array
   * is sent as the only argument of call number 8 and the reply is cast back to String[].
   */
  public String[] listContainers(String[] arg0) throws RemoteException {
    try {
      if (isLocal) {
        if (p4remote == null) {
          // A local stub with no p4remote has no object to call, so it fails at once with a
          // NoSuchObjectException whose message is empty.
          throw new NoSuchObjectException("");
        }
        Remote proxy = p4remote.delegate();
        try {
          // This cast fails when the delegate does not implement this DeployService type. A
          // ClassCastException thrown from inside the delegate's own listContainers also lands in
          // the reflective catch below, because it matches that handler first.
          DeployService proxyCasted = (DeployService)proxy;
          return proxyCasted.listContainers(arg0);
        } catch (ClassCastException cce2) {
          // The delegate comes from another class loader: call it through reflection
          Object[] methodArgsCasted = new Object[] { arg0 };
          // The types array mirrors the declared signature, here a single String[], and is passed
          // to p4_invokeReflect together with the method name.
          Class[] types = new Class[] { array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String };
          Object resultCasted;
          try {
            resultCasted = p4_invokeReflect(proxy, "listContainers", methodArgsCasted, types);
            // The reflective result goes through p4_replicate and is then narrowed by the broker
            // to String[] rather than cast directly.
            return (String[])broker.narrow(
              p4_replicate(resultCasted),
              array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String
            );
          } catch (NoSuchMethodException nsme) {
            // Each reflection failure becomes a P4RuntimeException built by the broker, with its
            // own key for each failure kind. Exceptions thrown from inside this catch clause skip
            // the sibling RuntimeException and RemoteException handlers, so they are not logged
            // there.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException ilac) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ilac);
          } catch (InvocationTargetException ite) {
            // The target's own exception is unwrapped from InvocationTargetException and passed
            // through p4_replicate. A RemoteException is thrown to the caller as a
            // RemoteException; anything else is wrapped.
            Throwable thrown = (Throwable)p4_replicate(ite.getTargetException());
            if (thrown instanceof RemoteException) {
              throw (RemoteException)thrown;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", thrown);
          }
        } catch (RuntimeException re) {
          // Failures from the direct call are logged at debug level and rethrown. A runtime
          // exception keeps its identity, while a RemoteException passes through p4_replicate
          // first.
          broker.log("P4 Call exception: Exception in execute <listContainers>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw re;
        } catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <listContainers>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (RemoteException)p4_replicate(re);
        }
      }
      // Remote path. call stays null if p4_newCall throws, which lets the finally block skip
      // p4_done and the stream release.
      Call call = null;
      try {
        // The number given to p4_newCall differs for each method: 8, 9, 10 and 11 down this class.
        // The two listElements overloads therefore use 10 and 11.
        call = p4_newCall(8);
        // 1.  marshal arguments and environment
        P4ObjectOutput out = call.getOutputStream();
        // Arguments are written in parameter order; a String[] argument is written as one object.
        out.writeObject(arg0);
        // 2.  invoke call
        p4_invoke(call);
        // 3.  read result
        P4ObjectInput in = call.getResultStream();
        Object resultObj = in.readObject();
        try {
          // A null result passes this cast and is returned as null; only a non-null value of
          // another type falls through to narrow.
          return (String[])resultObj;
        } catch (ClassCastException cce) {
          return (String[])broker.narrow(resultObj,
            array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String
          );
        }
      } catch (RemoteException re) {
        // RemoteException is rethrown unchanged so the generic handler below does not wrap it.
        throw re;
      } catch (Exception exc) {
        // Unchecked exceptions are recognised by isAssignableFrom on the cached RuntimeException
        // class and rethrown as they are. Any checked exception, for example one from readObject,
        // is wrapped in a P4RuntimeException.
        if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
          throw (RuntimeException)exc;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
        }
      } finally {
        // Once created, the call is closed and its input stream released on every path, so the
        // connection can be reused.
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    } catch (Throwable t) {
      // Every Throwable from either path, including those rethrown above, is handed to rethrow$,
      // and whatever it returns is thrown. The method has no other exit besides a return.
      throw rethrow$(t);
    }
  }
  
  /**
   * Uses the same two-path scheme as listContainers, taking a String and a String array, which are
   * sent as call number 9.
   */
  public String[] listApplications(String arg0, String[] arg1) throws RemoteException {
    try {
      if (isLocal) {
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote proxy = p4remote.delegate();
        try {
          DeployService proxyCasted = (DeployService)proxy;
          return proxyCasted.listApplications(arg0, arg1);
        } catch (ClassCastException cce2) {
          // The delegate comes from another class loader: call it through reflection
          Object[] methodArgsCasted = new Object[] { arg0,
            arg1 };
          // The types array lines up with methodArgsCasted position by position: String first,
          // then String[].
          Class[] types = new Class[] { 
            class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,
            array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String 
          };
          Object resultCasted;
          try {
            resultCasted = p4_invokeReflect(proxy, "listApplications", methodArgsCasted, types);
            return (String[])broker.narrow(
              p4_replicate(resultCasted),
              array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException ilac) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ilac);
          } catch (InvocationTargetException ite) {
            Throwable thrown = (Throwable)p4_replicate(ite.getTargetException());
            if (thrown instanceof RemoteException) {
              throw (RemoteException)thrown;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", thrown);
          }
        } catch (RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw re;
        } catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (RemoteException)p4_replicate(re);
        }
      }
      Call call = null;
      try {
        call = p4_newCall(9);
        // 1.  marshal arguments and environment
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        // The String goes first and the array second, following the parameter order.
        out.writeObject(arg1);
        // 2.  invoke call
        p4_invoke(call);
        // 3.  read result
        P4ObjectInput in = call.getResultStream();
        Object resultObj = in.readObject();
        try {
          return (String[])resultObj;
        } catch (ClassCastException cce) {
          return (String[])broker.narrow(resultObj,
            array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String
          );
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception exc) {
        // The same rule as in listContainers applies: runtime exceptions pass through unchanged,
        // while checked ones are wrapped.
        if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
          throw (RuntimeException)exc;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
        }
      } finally {
        if (call != null) {
          // p4_done comes before the input stream is released, on success and on failure alike.
          p4_done(call);
          call.releaseInputStream();
        }
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }
  
  /**
   * Four-argument overload taking three Strings and then a String array, sent as call number 10.
   */
  public String[] listElements(String arg0, String arg1, String arg2, String[] arg3) throws RemoteException {
    try {
      if (isLocal) {
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote proxy = p4remote.delegate();
        try {
          DeployService proxyCasted = (DeployService)proxy;
          return proxyCasted.listElements(arg0, arg1, arg2, arg3);
        } catch (ClassCastException cce2) {
          // The delegate comes from another class loader: call it through reflection
          Object[] methodArgsCasted = new Object[] { arg0,
            arg1,
            arg2,
            arg3 };
          // Three String entries followed by String[] is the only thing that separates this
          // overload from the three-argument listElements in the reflective lookup, since both
          // share one name.
          Class[] types = new Class[] { 
            class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,
            class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,
            class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,
            array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String 
          };
          Object resultCasted;
          try {
            // Reflection works by name and types, so a wrong count or order in the types array
            // would point at another signature or none.
            resultCasted = p4_invokeReflect(proxy, "listElements", methodArgsCasted, types);
            return (String[])broker.narrow(
              p4_replicate(resultCasted),
              array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException ilac) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ilac);
          } catch (InvocationTargetException ite) {
            Throwable thrown = (Throwable)p4_replicate(ite.getTargetException());
            if (thrown instanceof RemoteException) {
              throw (RemoteException)thrown;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", thrown);
          }
        } catch (RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw re;
        } catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (RemoteException)p4_replicate(re);
        }
      }
      Call call = null;
      try {
        call = p4_newCall(10);
        // 1.  marshal arguments and environment
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
        out.writeObject(arg2);
        // The array is written last, after the three Strings, in parameter order.
        out.writeObject(arg3);
        // 2.  invoke call
        p4_invoke(call);
        // 3.  read result
        P4ObjectInput in = call.getResultStream();
        Object resultObj = in.readObject();
        try {
          return (String[])resultObj;
        } catch (ClassCastException cce) {
          return (String[])broker.narrow(resultObj,
            array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String
          );
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception exc) {
        if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
          throw (RuntimeException)exc;
        } else {
          // Checked exceptions from the remote call end here, wrapped under the same key as in the
          // other methods.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
        }
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }
  
  /**
   * Three-argument overload taking two Strings and a String array, sent as call number 11. Its
   * local and remote handling otherwise matches the four-argument listElements.
   */
  public String[] listElements(String arg0, String arg1, String[] arg2) throws RemoteException {
    try {
      if (isLocal) {
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote proxy = p4remote.delegate();
        try {
          DeployService proxyCasted = (DeployService)proxy;
          return proxyCasted.listElements(arg0, arg1, arg2);
        } catch (ClassCastException cce2) {
          // The delegate comes from another class loader: call it through reflection
          Object[] methodArgsCasted = new Object[] { arg0,
            arg1,
            arg2 };
          // Two String entries and then String[]; dropping or reordering one would make the
          // reflective call look for a different signature.
          Class[] types = new Class[] { 
            class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,
            class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,
            array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String 
          };
          Object resultCasted;
          try {
            resultCasted = p4_invokeReflect(proxy, "listElements", methodArgsCasted, types);
            return (String[])broker.narrow(
              p4_replicate(resultCasted),
              array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException ilac) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ilac);
          } catch (InvocationTargetException ite) {
            Throwable thrown = (Throwable)p4_replicate(ite.getTargetException());
            if (thrown instanceof RemoteException) {
              throw (RemoteException)thrown;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", thrown);
          }
        } catch (RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw re;
        } catch (RemoteException re) {
          broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw (RemoteException)p4_replicate(re);
        }
      }
      Call call = null;
      try {
        call = p4_newCall(11);
        // 1.  marshal arguments and environment
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
        out.writeObject(arg2);
        // 2.  invoke call
        p4_invoke(call);
        // 3.  read result
        P4ObjectInput in = call.getResultStream();
        // One result object is read back, whatever the argument count.
        Object resultObj = in.readObject();
        try {
          return (String[])resultObj;
        } catch (ClassCastException cce) {
          return (String[])broker.narrow(resultObj,
            array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String
          );
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception exc) {
        if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
          throw (RuntimeException)exc;
        } else {
          // Checked exceptions from the remote call, for example from readObject, end up here
          // wrapped.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
        }
      } finally {
        if (call != null) {
          p4_done(call);
          // The input stream is released after p4_done, on success and on failure alike.
          call.releaseInputStream();
        }
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }
  
}
