/*
 * Stub for DeployRuntimeControlInterface on the P4 transport. Each interface method takes one of
 * two paths. When isLocal is set, it calls the delegate of p4remote in the same process: first
 * through a direct interface cast, then by reflection if the cast fails. Otherwise it opens a P4
 * Call, writes the arguments in order, invokes it, and for getApplicationStatus reads one object
 * back. Every remote path ends in a finally block that calls p4_done and releases the input
 * stream. The three static Class fields are shared, lazily filled caches used by all methods.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * All transport state used here (isLocal, p4remote, broker) and the helpers named p4_* and
 * rethrow$ are inherited from StubImpl. This class only adds the per-method argument marshalling
 * and exception mapping.
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {

  /**
   * Lazily filled cache for the Class of String. Each use tests for null and, only then, stores
   * the result of class$("java.lang.String"), so the lookup repeats only while the field is still
   * null.
   */
  static Class class$java$lang$String;
  /**
   * Same lazy cache for String[], looked up under its binary name "[Ljava.lang.String;". That is
   * the form class names take for array types.
   */
  static Class array$Ljava$lang$String;
  /**
   * Used only by the remote paths to test whether a caught Exception is unchecked, so it can be
   * rethrown as is instead of wrapped.
   */
  static Class class$java$lang$RuntimeException;

  /**
   * Two-argument stop overload. In the local case it runs the delegate directly. Otherwise it
   * sends both arguments over a new Call created with number 16. The method returns nothing, so
   * the result stream is fetched but never read.
   */
  public void stopApplication(String arg0, String[] arg1) throws java.rmi.RemoteException {
    // The local shortcut. Every branch inside this block returns or throws, so the remote code
    // below runs only when isLocal is false.
    if (isLocal) {
      // A local stub with no p4remote fails at once with an empty-message NoSuchObjectException,
      // before any delegate lookup or logging.
      if (p4remote == null) throw new NoSuchObjectException("");
      {
        Remote delegate = p4remote.delegate();
        try {
          // If the delegate implements this same interface type, the call is an ordinary Java call
          // with no copying of arguments. Its exceptions reach the RuntimeException or
          // RemoteException handlers below.
          DeployRuntimeControlInterface rex = ((DeployRuntimeControlInterface) delegate);
          rex.stopApplication(arg0, arg1);
          return;
        } catch (java.lang.ClassCastException cex) {
          Object[] params = new Object[]{arg0, arg1};
          // The parameter-type array must line up with params in both order and length. {String,
          // String[]} selects this overload rather than the one-argument stopApplication.
          Class[] p = new Class[]{((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? (array$Ljava$lang$String) : (array$Ljava$lang$String = class$("[Ljava.lang.String;")))};
          try {
            // For a void method, whatever p4_invokeReflect returns is discarded.
            p4_invokeReflect(delegate, "stopApplication", params, p);
            return;
          } catch (java.lang.NoSuchMethodException tr) {
            // Lookup failure is mapped to a P4RuntimeException through the broker, using code 1
            // and key "p4_0022". The reflective failures that follow use the same scheme with
            // other keys.
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", tr));
          } catch (java.lang.IllegalAccessException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", tr));
          } catch (java.lang.reflect.InvocationTargetException ex) {
            // The delegate's own exception is unwrapped from InvocationTargetException and passed
            // through p4_replicate. A RemoteException result keeps its checked type; anything else
            // is wrapped under "p4_0026".
            Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
            if (targetex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) targetex;
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetex));
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rex;
        } catch (java.rmi.RemoteException cex) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(cex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // Unlike the unchecked case, a RemoteException from the direct call is not rethrown as
          // is. The caller receives whatever p4_replicate returns, cast back to RemoteException.
          throw (java.rmi.RemoteException) p4_replicate(cex);
        }
      }
    }
    // Declared outside the try so the finally block can see it. It stays null if p4_newCall itself
    // throws.
    Call call = null;
    try {
      // Each method in this stub passes its own number here: 16 through 22 in declaration order.
      // Two overloads of the same name never share a number.
      call = p4_newCall(16);
      P4ObjectOutput _os = call.getOutputStream();
      // Arguments are written in declaration order, arg0 then arg1. Reordering these writes would
      // change the byte stream the peer reads.
      _os.writeObject(arg0);
      _os.writeObject(arg1);
      p4_invoke(call);
      // Fetching the result stream is still done for a void call, even though nothing is read from
      // it.
      call.getResultStream();
    } catch (RemoteException tr) {
      throw tr;
    } catch (Exception tr) {
      // The isAssignableFrom test is the same as tr instanceof RuntimeException. For example, an
      // IllegalStateException is rethrown as it is, while an IOException goes on to be wrapped
      // below.
      if (((class$java$lang$RuntimeException != null) ? (class$java$lang$RuntimeException) : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      // Only checked, non-remote exceptions reach this point, and they are reported as a
      // P4RuntimeException under key "p4_0011".
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // p4_done is called even when call is null, which happens if p4_newCall failed.
      // releaseInputStream is guarded, so it runs only on a Call that was actually created.
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * One-argument stop overload. It has the same two-path structure as the overload above, but
   * marshals only arg0 and uses call number 17.
   */
  public void stopApplication(String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      {
        Remote delegate = p4remote.delegate();
        try {
          DeployRuntimeControlInterface rex = ((DeployRuntimeControlInterface) delegate);
          rex.stopApplication(arg0);
          return;
        } catch (java.lang.ClassCastException cex) {
          Object[] params = new Object[]{arg0};
          // Here the type array holds only String. Reflection therefore resolves
          // stopApplication(String) even when the delegate also has the two-argument form.
          Class[] p = new Class[]{((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String")))};
          try {
            p4_invokeReflect(delegate, "stopApplication", params, p);
            return;
          } catch (java.lang.NoSuchMethodException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", tr));
          } catch (java.lang.IllegalAccessException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", tr));
          } catch (java.lang.reflect.InvocationTargetException ex) {
            Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
            if (targetex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) targetex;
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetex));
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rex;
        } catch (java.rmi.RemoteException cex) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(cex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(cex);
        }
      }
    }
    Call call = null;
    try {
      // Number 17 keeps this overload apart from stopApplication(String, String[]), which uses 16.
      call = p4_newCall(17);
      P4ObjectOutput _os = call.getOutputStream();
      _os.writeObject(arg0);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException tr) {
      throw tr;
    } catch (Exception tr) {
      if (((class$java$lang$RuntimeException != null) ? (class$java$lang$RuntimeException) : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * One-argument start, built like stopApplication(String) but dispatched to startApplication with
   * call number 18.
   */
  public void startApplication(String arg0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      {
        Remote delegate = p4remote.delegate();
        try {
          DeployRuntimeControlInterface rex = ((DeployRuntimeControlInterface) delegate);
          rex.startApplication(arg0);
          return;
        } catch (java.lang.ClassCastException cex) {
          Object[] params = new Object[]{arg0};
          Class[] p = new Class[]{((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String")))};
          try {
            // The reflective fallback looks up startApplication by name, so the delegate must
            // expose a public method with exactly this name and a single String parameter.
            // Otherwise the "p4_0022" or "p4_0024" mapping applies.
            p4_invokeReflect(delegate, "startApplication", params, p);
            return;
          } catch (java.lang.NoSuchMethodException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", tr));
          } catch (java.lang.IllegalAccessException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", tr));
          } catch (java.lang.reflect.InvocationTargetException ex) {
            Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
            if (targetex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) targetex;
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetex));
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <startApplication>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rex;
        } catch (java.rmi.RemoteException cex) {
          broker.log("P4 Call exception: Exception in execute <startApplication>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(cex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(cex);
        }
      }
    }
    Call call = null;
    try {
      // Only arg0 follows the call header, matching the single-parameter signature.
      call = p4_newCall(18);
      P4ObjectOutput _os = call.getOutputStream();
      _os.writeObject(arg0);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException tr) {
      throw tr;
    } catch (Exception tr) {
      if (((class$java$lang$RuntimeException != null) ? (class$java$lang$RuntimeException) : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Two-argument start. It mirrors stopApplication(String, String[]), including the
   * String/String[] reflective signature, and uses call number 19.
   */
  public void startApplication(String arg0, String[] arg1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      {
        Remote delegate = p4remote.delegate();
        try {
          DeployRuntimeControlInterface rex = ((DeployRuntimeControlInterface) delegate);
          rex.startApplication(arg0, arg1);
          return;
        } catch (java.lang.ClassCastException cex) {
          Object[] params = new Object[]{arg0, arg1};
          Class[] p = new Class[]{((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? (array$Ljava$lang$String) : (array$Ljava$lang$String = class$("[Ljava.lang.String;")))};
          try {
            p4_invokeReflect(delegate, "startApplication", params, p);
            return;
          } catch (java.lang.NoSuchMethodException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", tr));
          } catch (java.lang.IllegalAccessException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", tr));
          } catch (java.lang.reflect.InvocationTargetException ex) {
            Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
            // As in the other methods, a replicated RemoteException is rethrown directly. This
            // throw, too, happens inside a catch clause, so it skips the logging handlers below.
            if (targetex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) targetex;
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetex));
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <startApplication>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rex;
        } catch (java.rmi.RemoteException cex) {
          broker.log("P4 Call exception: Exception in execute <startApplication>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(cex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(cex);
        }
      }
    }
    Call call = null;
    try {
      // Number 19 pairs with the two-argument start. The one-argument start uses 18.
      call = p4_newCall(19);
      P4ObjectOutput _os = call.getOutputStream();
      _os.writeObject(arg0);
      // A null arg1 is written like any other object reference. No check is made on either
      // argument before sending.
      _os.writeObject(arg1);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException tr) {
      throw tr;
    } catch (Exception tr) {
      if (((class$java$lang$RuntimeException != null) ? (class$java$lang$RuntimeException) : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Returns a String from either path. The whole body sits inside a try that catches every
   * Throwable and throws the result of rethrow$ instead, so exception handling here differs from
   * the void methods.
   */
  public java.lang.String getApplicationStatus(String arg0) throws java.rmi.RemoteException {
    try {
      if (isLocal) {
        if (p4remote == null) throw new NoSuchObjectException("");
        {
          Remote delegate = p4remote.delegate();
          try {
            DeployRuntimeControlInterface rex = ((DeployRuntimeControlInterface) delegate);
            // The local direct call returns the delegate's value as is.
            return rex.getApplicationStatus(arg0);
          } catch (java.lang.ClassCastException cex) {
            Object[] params = new Object[]{arg0};
            Class[] p = new Class[]{((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String")))};
            try {
              // The reflective result is cast straight to String. A delegate method returning
              // another type would throw ClassCastException here, outside the handler that caught
              // the first cast failure.
              return (java.lang.String) p4_invokeReflect(delegate, "getApplicationStatus", params, p);
            } catch (java.lang.NoSuchMethodException tr) {
              throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                  com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", tr));
            } catch (java.lang.IllegalAccessException tr) {
              throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                  com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", tr));
            } catch (java.lang.reflect.InvocationTargetException ex) {
              Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
              if (targetex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) targetex;
              throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                  com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetex));
            }
          } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
            broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
            throw rex;
          } catch (java.rmi.RemoteException cex) {
            broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
            broker.log(cex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
            throw (java.rmi.RemoteException) p4_replicate(cex);
          }
        }
      }
      Call call = null;
      // Starts as null and is set only inside the try. Any failure there throws, so the return
      // below sees a value read from the stream.
      java.lang.String $$$$result$$$$ = null;
      try {
        // Call number 20, the one-argument status query.
        call = p4_newCall(20);
        P4ObjectOutput _os = call.getOutputStream();
        _os.writeObject(arg0);
        p4_invoke(call);
        P4ObjectInput _is = call.getResultStream();
        // Exactly one object is read back, after p4_invoke and before the finally block releases
        // the stream.
        Object result = _is.readObject();
        try {
          // A plain cast is tried first. A null result passes this cast, so null is returned
          // without calling narrow.
          $$$$result$$$$ = (java.lang.String) result;
        } catch (java.lang.ClassCastException cex) {
          // A non-String result is handed to broker.narrow with the String class. The value narrow
          // returns is then cast to String, and that cast can itself throw into the handlers
          // below.
          $$$$result$$$$ = (java.lang.String) broker.narrow(result, ((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String"))));
        }
      } catch (RemoteException tr) {
        throw tr;
      } catch (Exception tr) {
        if (((class$java$lang$RuntimeException != null) ? (class$java$lang$RuntimeException) : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
      // Reached only after the finally block has run p4_done and released the stream.
      return $$$$result$$$$;
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Two-String status query. It is the same as the one-argument form but with both arguments sent
   * and call number 21.
   */
  public java.lang.String getApplicationStatus(String arg0, String arg1) throws java.rmi.RemoteException {
    try {
      if (isLocal) {
        if (p4remote == null) throw new NoSuchObjectException("");
        {
          Remote delegate = p4remote.delegate();
          try {
            DeployRuntimeControlInterface rex = ((DeployRuntimeControlInterface) delegate);
            return rex.getApplicationStatus(arg0, arg1);
          } catch (java.lang.ClassCastException cex) {
            Object[] params = new Object[]{arg0, arg1};
            // Both slots use the same cached String class, giving the signature (String, String).
            Class[] p = new Class[]{((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String")))};
            try {
              return (java.lang.String) p4_invokeReflect(delegate, "getApplicationStatus", params, p);
            } catch (java.lang.NoSuchMethodException tr) {
              throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                  com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", tr));
            } catch (java.lang.IllegalAccessException tr) {
              throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                  com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", tr));
            } catch (java.lang.reflect.InvocationTargetException ex) {
              Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
              if (targetex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) targetex;
              throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                  com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetex));
            }
          } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
            broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
            throw rex;
          } catch (java.rmi.RemoteException cex) {
            broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
            broker.log(cex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
            throw (java.rmi.RemoteException) p4_replicate(cex);
          }
        }
      }
      Call call = null;
      java.lang.String $$$$result$$$$ = null;
      try {
        // Number 21 keeps this overload apart from the one-argument query, which uses 20.
        call = p4_newCall(21);
        P4ObjectOutput _os = call.getOutputStream();
        _os.writeObject(arg0);
        _os.writeObject(arg1);
        p4_invoke(call);
        P4ObjectInput _is = call.getResultStream();
        Object result = _is.readObject();
        try {
          $$$$result$$$$ = (java.lang.String) result;
        } catch (java.lang.ClassCastException cex) {
          // As in the one-argument form, a null readObject result skips narrow and is returned as
          // null.
          $$$$result$$$$ = (java.lang.String) broker.narrow(result, ((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String"))));
        }
      } catch (RemoteException tr) {
        throw tr;
      } catch (Exception tr) {
        if (((class$java$lang$RuntimeException != null) ? (class$java$lang$RuntimeException) : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
      return $$$$result$$$$;
    } catch (Throwable undeclared) {
      // The same catch-all as the one-argument query. A maintainer adding checked exceptions to
      // this method must account for them reaching rethrow$.
      throw rethrow$(undeclared);
    }
  }

  /**
   * Library deployment call. It has the same shape as the two-argument start and stop methods: a
   * direct or reflective local call, or a remote Call number 22 carrying a String and a String[]
   * with no value read back.
   */
  public void deployLibrary(String arg0, String[] arg1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      {
        Remote delegate = p4remote.delegate();
        try {
          DeployRuntimeControlInterface rex = ((DeployRuntimeControlInterface) delegate);
          rex.deployLibrary(arg0, arg1);
          return;
        } catch (java.lang.ClassCastException cex) {
          Object[] params = new Object[]{arg0, arg1};
          // The reflective signature is {String, String[]}. It must stay in step with the params
          // array on the line above.
          Class[] p = new Class[]{((class$java$lang$String != null) ? (class$java$lang$String) : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? (array$Ljava$lang$String) : (array$Ljava$lang$String = class$("[Ljava.lang.String;")))};
          try {
            p4_invokeReflect(delegate, "deployLibrary", params, p);
            return;
          } catch (java.lang.NoSuchMethodException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", tr));
          } catch (java.lang.IllegalAccessException tr) {
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", tr));
          } catch (java.lang.reflect.InvocationTargetException ex) {
            Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
            if (targetex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) targetex;
            throw ((com.sap.engine.services.rmi_p4.P4RuntimeException)
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetex));
          }
        } catch (RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <deployLibrary>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rex;
        } catch (java.rmi.RemoteException cex) {
          broker.log("P4 Call exception: Exception in execute <deployLibrary>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(cex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(cex);
        }
      }
    }
    Call call = null;
    try {
      // Number 22, the last in this stub's 16–22 sequence.
      call = p4_newCall(22);
      P4ObjectOutput _os = call.getOutputStream();
      _os.writeObject(arg0);
      _os.writeObject(arg1);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException tr) {
      throw tr;
    } catch (Exception tr) {
      if (((class$java$lang$RuntimeException != null) ? (class$java$lang$RuntimeException) : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Same cleanup order as the other methods: p4_done first, then releasing the input stream of
      // a Call that was actually created.
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }
}
