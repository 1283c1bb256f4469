/*
 * Forwards each KernelAdministrator call either to an object in the same process or over a P4
 * Call, choosing by the inherited isLocal flag. On the local path a method fetches the delegate
 * from p4remote and checks permission under its operations signature. It then calls the delegate
 * through the interface, or by reflection when that cast fails, replicating Properties, Set and
 * listener values on the way. On the remote path it opens a Call by operation index, writes the
 * arguments in parameter order, invokes, reads the reply and closes the Call in finally.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Set;

/*
 * Local calls go straight to the delegate; when the delegate cannot be cast to
 * this interface, they fall back to reflection with replicated arguments.
 */
public class KernelAdministrator_Stub extends StubImpl implements KernelAdministrator {

  /**
   * Operation signatures are indexed by position. Method N passes the same N to
   * p4remote.checkPermission(operations[N]) and to p4_newCall(N), so inserting, removing or
   * reordering an entry shifts which operation every later index names. Overloads differ only by
   * their full parameter lists: index 9 is the four-argument updateGlobalCustomProperties and
   * index 10 the three-argument one. Indexes 13 and 14 list the three-argument overload first,
   * while 15 and 16 list the four-argument one first.
   */
  private static final String[] operations = {
    "getAllManagers(int)",
    "getManagerProperties(int,java.lang.String)",
    "setManagerProperties(int,java.lang.String,java.util.Properties)",
    "getManagerProperty(int,java.lang.String,java.lang.String)",
    "setManagerProperty(int,java.lang.String,java.lang.String,java.lang.String)",
    "registerKernelEventListener(com.sap.engine.services.adminadapter.interfaces.KernelEventListener)",
    "unregisterKernelEventListener(com.sap.engine.services.adminadapter.interfaces.KernelEventListener)",
    "getGlobalDefaultProperties(java.lang.String,byte)",
    "getGlobalCustomProperties(java.lang.String,byte)",
    "updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte,java.util.Set)",
    "updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte)",
    "getLocalDefaultProperties(int,java.lang.String)",
    "getLocalCustomProperties(int,java.lang.String)",
    "updateLocalDefaultProperties(int,java.lang.String,java.util.Properties)",
    "updateLocalDefaultProperties(int,java.lang.String,java.util.Properties,java.util.Set)",
    "updateLocalCustomProperties(int,java.lang.String,java.util.Properties,java.util.Set)",
    "updateLocalCustomProperties(int,java.lang.String,java.util.Properties)",
    "restoreGlobalProperties(java.lang.String,java.lang.String[],byte)",
    "restoreLocalProperties(int,java.lang.String,java.lang.String[])",
    "notifyManagerOfPropertiesChange(int,java.lang.String,java.util.Properties)",
    "getLocalSecuredKeys(int,java.lang.String)",
    "getGlobalSecuredKeys(int,java.lang.String)"
  };

  /**
   * Hands out the static array itself, which every stub instance shares. A caller that wrote into
   * it would change the signatures later used for permission checks, so callers have to treat it
   * as read-only.
   */
  public String[] p4_getOperations() {
    return operations; 
  }
    
  /**
   * On the direct local call the delegate's array is returned unchanged, but the reflective
   * fallback replicates and narrows its result. The remote path reads the array from the reply of
   * operation 0.
   */
  public String[] getAllManagers(int p0) throws RemoteException {
    // When the flag is false the whole block is skipped and execution goes to the remote Call
    // section below. When it is true, every branch inside returns or throws, so a local stub never
    // reaches the remote code in this method.
    if (isLocal) {
      // A missing p4remote fails with an empty-message NoSuchObjectException before the delegate
      // is fetched or any permission is checked.
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      // The delegate is fetched once, before the permission check, and both the direct and the
      // reflective branch below use this same reference.
      Remote delegate = p4remote.delegate();
      // The check is made by signature string, not by index. This line sits outside the try below,
      // so anything it throws reaches the caller without passing through this method's logging
      // catch clauses.
      p4remote.checkPermission(operations[0]);
      try {
        // This cast is the test that chooses between the two local strategies. If the delegate
        // does not implement the KernelAdministrator type this stub sees, the ClassCastException
        // is caught below and the same operation is looked up by name and parameter types instead.
        KernelAdministrator d = (KernelAdministrator)delegate;
        return d.getAllManagers(
          p0); 
      } catch (ClassCastException cce) {
        // Reflection takes its arguments as an Object array, so the int is boxed; for example, p0
        // = 3 becomes Integer 3 at p[0].
        Object p[] = new Object[1];
        p[0] = new Integer(p0);

        // The parameter-type array describes the declared signature. The int parameter is
        // therefore given as Integer.TYPE, the primitive int class, while its value in p travels
        // as an Integer.
        Class cp[] = new Class[1];
        cp[0] =  Integer.TYPE;

        try {
          // The reflective result arrives as Object, so it is replicated and then narrowed to
          // String[]. stringArrayClass is loaded on first use from the JVM array descriptor
          // "[Ljava.lang.String;" and reused from then on.
          return (java.lang.String[]) broker.narrow(p4_replicate(p4_invokeReflect(
                      delegate,
                      "getAllManagers",
                      p,
                      cp)),
                  stringArrayClass != null ?
                  stringArrayClass : 
                  (stringArrayClass = loadClass("[Ljava.lang.String;")));
        } catch (NoSuchMethodException e) {
          // Each kind of reflection failure maps to its own message key: p4_0022 for
          // NoSuchMethodException, p4_0024 for IllegalAccessException and p4_0026 for an exception
          // thrown by the target. The broker builds the exception, which is cast to
          // P4RuntimeException and thrown.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          // The exception the delegate threw is unwrapped from the InvocationTargetException and
          // replicated. A RemoteException replica is thrown as it is, because the method declares
          // RemoteException; anything else is wrapped under p4_0026.
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        // The message and then the exception itself go to the broker log at debug level.
        // Afterwards the very same RuntimeException object is rethrown.
        broker.log("P4 Call exception: " + "Exception in execute <getAllManagers>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getAllManagers>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    // Remote path: _call stays null until p4_newCall succeeds. This lets the finally block skip
    // p4_done and releaseInputStream when no call was ever opened.
    Call _call = null;
    try {
      // Index 0 is the position of "getAllManagers(int)" in operations. It must stay equal to the
      // index used in the permission check of the local path.
      _call = p4_newCall(0);
      P4ObjectOutput _output = _call.getOutputStream();
      // The write sequence and the writer used for each argument form the wire layout of operation
      // 0, here a single primitive int. Changing either changes what is sent for this operation.
      _output.writeInt(p0);
      // The reply stream is fetched only after p4_invoke has run, never before.
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      // The result arrives as Object. A plain cast is tried first, and broker.narrow with the
      // String[] class is used only when that cast throws. A null result passes the cast and is
      // returned as null without calling narrow.
      java.lang.Object _obj = _input.readObject();
      try {
        return (String[])_obj;
      } catch (ClassCastException cce) {
        return (String[]) broker.narrow(_obj, stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;")));
      }
    } catch (RemoteException _rme) {
      // A RemoteException from any step of the call passes through untouched. Errors are not
      // caught by these clauses at all, for example a NoClassDefFoundError from loadClass, and
      // they propagate once finally has run.
      throw _rme;
    } catch (Exception _e) {
      // Testing the cached RuntimeException class with isAssignableFrom amounts to instanceof
      // RuntimeException. Unchecked exceptions are rethrown as they are. Checked ones, which this
      // method cannot declare, are wrapped under message key p4_0011.
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      // Once a call has been opened, p4_done runs before the input stream is released, on success
      // and on failure alike; every remote method in this class keeps this order.
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Unlike getAllManagers, the direct local call also replicates and narrows its result. Both
   * local branches therefore hand back a Properties that went through p4_replicate and
   * broker.narrow.
   */
  public Properties getManagerProperties(int p0, String p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[1]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        // Narrowing uses propertiesClass, which loadClass fills on the first call. Every
        // Properties-typed parameter and result in this class shares it.
        return (java.util.Properties) broker.narrow(p4_replicate(d.getManagerProperties(
          p0, 
          p1)),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties")));
      } catch (ClassCastException cce) {
        Object p[] = new Object[2];
        p[0] = new Integer(p0);
        // The String argument is not replicated on either local branch, so the delegate receives
        // this very String. In this class only Properties, Set, listener and Class values pass
        // through replication.
        p[1] = p1;

        Class cp[] = new Class[2];
        cp[0] =  Integer.TYPE;
        // The same cached stringClass serves as the parameter type of every String parameter in
        // the class.
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));

        try {
          return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(
                      delegate,
                      "getManagerProperties",
                      p,
                      cp)),
                  propertiesClass != null ?
                  propertiesClass : 
                  (propertiesClass = loadClass("java.util.Properties")));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <getManagerProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getManagerProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      _call = p4_newCall(1);
      P4ObjectOutput _output = _call.getOutputStream();
      // Wire layout of operation 1: the int first as a primitive, then the String as an object.
      _output.writeInt(p0);
      _output.writeObject(p1);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      java.lang.Object _obj = _input.readObject();
      try {
        return (Properties)_obj;
      } catch (ClassCastException cce) {
        return (Properties) broker.narrow(_obj, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
      }
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * The Properties argument is replicated before the delegate sees it. The boolean result is
   * returned without replication on the local path and read with readBoolean on the remote one.
   */
  public boolean setManagerProperties(int p0, String p1, Properties p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[2]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        // The replicate input is built from the replicate output, so the output has to be created
        // first. The pair is then handed to each p4_replicateWithStreams of this call.
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        // The delegate receives the narrowed replica in place of p2, while p0 and p1 go through
        // untouched.
        return d.setManagerProperties(
          p0, 
          p1, 
          (java.util.Properties) broker.narrow(p4_replicateWithStreams(repIn, repOut, p2),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties"))));
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        // The direct branch's pair is out of scope in this handler, so the fallback builds its
        // own. Its repIn again depends on the repOut created just before it.
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[3];
        p[0] = new Integer(p0);
        p[1] = p1;
        // Only the Properties value is replicated. The int is boxed and the String passed as it
        // is, matching the direct branch.
        p[2] = p4_replicateWithStreams(repIn, repOut, p2);

        Class cp[] = new Class[3];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        // The Properties parameter type goes through the same stream pair as its argument, so the
        // lookup Class and the value in p[2] come out of the same replication. The int and String
        // types are used as they are.
        cp[2] = (Class) p4_replicateWithStreams(repIn, repOut, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));

        try {
          // Reflection returns a boolean method's result as a Boolean, which is unboxed here.
          return ((java.lang.Boolean)p4_invokeReflect(
                      delegate,
                      "setManagerProperties",
                      p,
                      cp)).booleanValue();
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <setManagerProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <setManagerProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      // Wire layout of operation 2 is int, String, Properties. On this path the Properties is
      // written straight into the call stream, with none of the replication used locally.
      _call = p4_newCall(2);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      // The boolean reply is read as a primitive, so no cast or narrow step is needed, unlike the
      // object-returning methods.
      return _input.readBoolean();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Every value here is an int or a String, so neither local branch replicates anything. The
   * String result comes back from the delegate or from reflection without narrowing; only the
   * remote path narrows it, and only if the plain cast fails.
   */
  public String getManagerProperty(int p0, String p1, String p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[3]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        return d.getManagerProperty(
          p0, 
          p1, 
          p2); 
      } catch (ClassCastException cce) {
        Object p[] = new Object[3];
        p[0] = new Integer(p0);
        p[1] = p1;
        p[2] = p2;

        Class cp[] = new Class[3];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        // Both String parameters use the same cached Class, so cp[1] and cp[2] hold one object.
        cp[2] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));

        try {
          return (java.lang.String)p4_invokeReflect(
                      delegate,
                      "getManagerProperty",
                      p,
                      cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <getManagerProperty>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getManagerProperty>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      // Operation 3 writes int, String, String. For example, (2, "a", "b") goes out as
      // writeInt(2), writeObject("a"), writeObject("b").
      _call = p4_newCall(3);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      java.lang.Object _obj = _input.readObject();
      try {
        return (String)_obj;
      } catch (ClassCastException cce) {
        // Here the remote String result is narrowed with stringClass, a step neither local branch
        // of this method takes.
        return (String) broker.narrow(_obj, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
      }
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * The four plain values, an int and three Strings, are not replicated on either local branch.
   * The boolean comes back directly or through Boolean unboxing.
   */
  public boolean setManagerProperty(int p0, String p1, String p2, String p3) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[4]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        return d.setManagerProperty(
          p0, 
          p1, 
          p2, 
          p3); 
      } catch (ClassCastException cce) {
        // The Object array and the Class array must agree in length and order. Here each has four
        // entries, with the int boxed as Integer and typed as Integer.TYPE.
        Object p[] = new Object[4];
        p[0] = new Integer(p0);
        p[1] = p1;
        p[2] = p2;
        p[3] = p3;

        Class cp[] = new Class[4];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[2] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[3] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));

        try {
          return ((java.lang.Boolean)p4_invokeReflect(
                      delegate,
                      "setManagerProperty",
                      p,
                      cp)).booleanValue();
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <setManagerProperty>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <setManagerProperty>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      // Operation 4 writes four values and reads back a single primitive boolean.
      _call = p4_newCall(4);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      _output.writeObject(p3);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      return _input.readBoolean();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * The listener is replicated and narrowed to KernelEventListener before registration, so the
   * delegate registers what replication produced. On the remote path the listener object is
   * written straight into the call.
   */
  public void registerKernelEventListener(KernelEventListener p0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[5]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        // Narrowing needs the KernelEventListener class, which is loaded by name into
        // kernelEventListenerClass on first use.
        d.registerKernelEventListener(
          (com.sap.engine.services.adminadapter.interfaces.KernelEventListener) broker.narrow(p4_replicateWithStreams(repIn, repOut, p0),
          kernelEventListenerClass != null ?
          kernelEventListenerClass : 
          (kernelEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.KernelEventListener")))); 
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[1];
        p[0] = p4_replicateWithStreams(repIn, repOut, p0);

        Class cp[] = new Class[1];
        // As with the other replicated parameter types, the listener Class passes through the same
        // stream pair as the listener value in p[0].
        cp[0] = (Class) p4_replicateWithStreams(repIn, repOut, kernelEventListenerClass != null ? kernelEventListenerClass : (kernelEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.KernelEventListener")));

        try {
          // The reflective result of this void method is discarded.
          p4_invokeReflect(
            delegate,
            "registerKernelEventListener",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <registerKernelEventListener>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <registerKernelEventListener>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      // This return keeps a void local call from falling through into the remote Call section once
      // the delegate has run.
      return;
    }
    Call _call = null;
    try {
      // Operation 5 carries exactly one object, the listener.
      _call = p4_newCall(5);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeObject(p0);
      p4_invoke(_call);
      // The result stream is requested although nothing is read from it. This keeps the same
      // sequence as the value-returning methods before the finally block calls p4_done.
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Mirrors registration under index 6, with the same listener replication on the local path and
   * the same single-object wire layout. Replication runs again here, so the delegate receives
   * whatever this call's p4_replicateWithStreams returns. Matching it to an earlier registration
   * is left to the delegate.
   */
  public void unregisterKernelEventListener(KernelEventListener p0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[6]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        d.unregisterKernelEventListener(
          (com.sap.engine.services.adminadapter.interfaces.KernelEventListener) broker.narrow(p4_replicateWithStreams(repIn, repOut, p0),
          kernelEventListenerClass != null ?
          kernelEventListenerClass : 
          (kernelEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.KernelEventListener")))); 
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[1];
        p[0] = p4_replicateWithStreams(repIn, repOut, p0);

        Class cp[] = new Class[1];
        cp[0] = (Class) p4_replicateWithStreams(repIn, repOut, kernelEventListenerClass != null ? kernelEventListenerClass : (kernelEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.KernelEventListener")));

        try {
          p4_invokeReflect(
            delegate,
            "unregisterKernelEventListener",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <unregisterKernelEventListener>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <unregisterKernelEventListener>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      // Without this return the void local call would continue into the remote section below.
      return;
    }
    Call _call = null;
    try {
      // Index 6 has to equal the one in checkPermission(operations[6]) above.
      _call = p4_newCall(6);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeObject(p0);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * This method takes a String and a byte. The byte is boxed as Byte and typed as Byte.TYPE for
   * reflection, and written with writeByte on the remote path. The Properties result is replicated
   * and narrowed on both local branches.
   */
  public Properties getGlobalDefaultProperties(String p0, byte p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[7]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        return (java.util.Properties) broker.narrow(p4_replicate(d.getGlobalDefaultProperties(
          p0, 
          p1)),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties")));
      } catch (ClassCastException cce) {
        Object p[] = new Object[2];
        // The String comes first here, unlike the int-first methods. For example, ("x", (byte) 1)
        // yields p = {"x", Byte 1} and cp = {String class, Byte.TYPE}.
        p[0] = p0;
        p[1] = new Byte(p1);

        Class cp[] = new Class[2];
        cp[0] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[1] =  Byte.TYPE;

        try {
          return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(
                      delegate,
                      "getGlobalDefaultProperties",
                      p,
                      cp)),
                  propertiesClass != null ?
                  propertiesClass : 
                  (propertiesClass = loadClass("java.util.Properties")));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <getGlobalDefaultProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getGlobalDefaultProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      _call = p4_newCall(7);
      P4ObjectOutput _output = _call.getOutputStream();
      // Operation 7 layout: the String as an object first, then one raw byte.
      _output.writeObject(p0);
      _output.writeByte(p1);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      java.lang.Object _obj = _input.readObject();
      try {
        return (Properties)_obj;
      } catch (ClassCastException cce) {
        return (Properties) broker.narrow(_obj, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
      }
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Same shape as the global default query but under index 8. The permission signature, the call
   * number and the reflective method name all switch to getGlobalCustomProperties together.
   */
  public Properties getGlobalCustomProperties(String p0, byte p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[8]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        return (java.util.Properties) broker.narrow(p4_replicate(d.getGlobalCustomProperties(
          p0, 
          p1)),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties")));
      } catch (ClassCastException cce) {
        Object p[] = new Object[2];
        p[0] = p0;
        p[1] = new Byte(p1);

        Class cp[] = new Class[2];
        cp[0] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[1] =  Byte.TYPE;

        try {
          return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(
                      delegate,
                      "getGlobalCustomProperties",
                      p,
                      cp)),
                  propertiesClass != null ?
                  propertiesClass : 
                  (propertiesClass = loadClass("java.util.Properties")));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <getGlobalCustomProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getGlobalCustomProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      _call = p4_newCall(8);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeObject(p0);
      _output.writeByte(p1);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      java.lang.Object _obj = _input.readObject();
      try {
        return (Properties)_obj;
      } catch (ClassCastException cce) {
        return (Properties) broker.narrow(_obj, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
      }
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Two values are replicated through one shared stream pair, first the Properties, then the Set;
   * the String and the byte pass unchanged. The remote path writes String, Properties, byte, Set
   * in that order.
   */
  public void updateGlobalCustomProperties(String p0, Properties p1, byte p2, Set p3) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[9]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        // Java evaluates arguments left to right, so p1 is replicated before p3 through the same
        // streams. The fallback below keeps that order.
        d.updateGlobalCustomProperties(
          p0, 
          (java.util.Properties) broker.narrow(p4_replicateWithStreams(repIn, repOut, p1),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties"))), 
          p2, 
          (java.util.Set) broker.narrow(p4_replicateWithStreams(repIn, repOut, p3),
          setClass != null ?
          setClass : 
          (setClass = loadClass("java.util.Set")))); 
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[4];
        p[0] = p0;
        // Replication order in the fallback is the Properties value, then the Set value, then the
        // Properties and Set parameter types, all through one pair.
        p[1] = p4_replicateWithStreams(repIn, repOut, p1);
        p[2] = new Byte(p2);
        p[3] = p4_replicateWithStreams(repIn, repOut, p3);

        Class cp[] = new Class[4];
        cp[0] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[1] = (Class) p4_replicateWithStreams(repIn, repOut, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
        cp[2] =  Byte.TYPE;
        // setClass is loaded from "java.util.Set" on first use. Like the Properties type, it is
        // replicated before it serves as a parameter type.
        cp[3] = (Class) p4_replicateWithStreams(repIn, repOut, setClass != null ? setClass : (setClass = loadClass("java.util.Set")));

        try {
          p4_invokeReflect(
            delegate,
            "updateGlobalCustomProperties",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <updateGlobalCustomProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <updateGlobalCustomProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      return;
    }
    Call _call = null;
    try {
      // Index 9 is the four-argument overload; index 10 would name the three-argument one instead.
      _call = p4_newCall(9);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeObject(p0);
      _output.writeObject(p1);
      _output.writeByte(p2);
      _output.writeObject(p3);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Three-argument overload under index 10, where only the Properties is replicated. Its log text
   * carries the same method name as the four-argument overload, so the log message alone does not
   * tell the two apart.
   */
  public void updateGlobalCustomProperties(String p0, Properties p1, byte p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[10]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        d.updateGlobalCustomProperties(
          p0, 
          (java.util.Properties) broker.narrow(p4_replicateWithStreams(repIn, repOut, p1),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties"))), 
          p2); 
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[3];
        p[0] = p0;
        p[1] = p4_replicateWithStreams(repIn, repOut, p1);
        p[2] = new Byte(p2);

        Class cp[] = new Class[3];
        cp[0] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        // Only one Class goes through replication here, the Properties type; the String class and
        // Byte.TYPE are used directly.
        cp[1] = (Class) p4_replicateWithStreams(repIn, repOut, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
        cp[2] =  Byte.TYPE;

        try {
          p4_invokeReflect(
            delegate,
            "updateGlobalCustomProperties",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <updateGlobalCustomProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <updateGlobalCustomProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      return;
    }
    Call _call = null;
    try {
      // Operation 10 layout: String, Properties, byte, with no trailing Set.
      _call = p4_newCall(10);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeObject(p0);
      _output.writeObject(p1);
      _output.writeByte(p2);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * An int and a String go in and a Properties comes out. Nothing is replicated on the way in. The
   * result goes through p4_replicate and narrow on both local branches, and through
   * cast-then-narrow on the remote path.
   */
  public Properties getLocalDefaultProperties(int p0, String p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[11]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        return (java.util.Properties) broker.narrow(p4_replicate(d.getLocalDefaultProperties(
          p0, 
          p1)),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties")));
      } catch (ClassCastException cce) {
        Object p[] = new Object[2];
        p[0] = new Integer(p0);
        p[1] = p1;

        Class cp[] = new Class[2];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));

        try {
          return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(
                      delegate,
                      "getLocalDefaultProperties",
                      p,
                      cp)),
                  propertiesClass != null ?
                  propertiesClass : 
                  (propertiesClass = loadClass("java.util.Properties")));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <getLocalDefaultProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getLocalDefaultProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      // Index 11 layout: the int first, then the String.
      _call = p4_newCall(11);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      java.lang.Object _obj = _input.readObject();
      try {
        return (Properties)_obj;
      } catch (ClassCastException cce) {
        return (Properties) broker.narrow(_obj, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
      }
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Same shape as getLocalDefaultProperties but tied to index 12 in the permission check, the
   * reflective name and the call number.
   */
  public Properties getLocalCustomProperties(int p0, String p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[12]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        return (java.util.Properties) broker.narrow(p4_replicate(d.getLocalCustomProperties(
          p0, 
          p1)),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties")));
      } catch (ClassCastException cce) {
        Object p[] = new Object[2];
        p[0] = new Integer(p0);
        p[1] = p1;

        Class cp[] = new Class[2];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));

        try {
          return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(
                      delegate,
                      "getLocalCustomProperties",
                      p,
                      cp)),
                  propertiesClass != null ?
                  propertiesClass : 
                  (propertiesClass = loadClass("java.util.Properties")));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <getLocalCustomProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getLocalCustomProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      _call = p4_newCall(12);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      java.lang.Object _obj = _input.readObject();
      try {
        return (Properties)_obj;
      } catch (ClassCastException cce) {
        return (Properties) broker.narrow(_obj, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
      }
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Three-argument overload under index 13. Only the Properties is replicated locally, and on the
   * wire it is written after the int and the String.
   */
  public void updateLocalDefaultProperties(int p0, String p1, Properties p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[13]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        d.updateLocalDefaultProperties(
          p0, 
          p1, 
          (java.util.Properties) broker.narrow(p4_replicateWithStreams(repIn, repOut, p2),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties")))); 
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[3];
        p[0] = new Integer(p0);
        p[1] = p1;
        p[2] = p4_replicateWithStreams(repIn, repOut, p2);

        Class cp[] = new Class[3];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[2] = (Class) p4_replicateWithStreams(repIn, repOut, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));

        try {
          p4_invokeReflect(
            delegate,
            "updateLocalDefaultProperties",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <updateLocalDefaultProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <updateLocalDefaultProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      return;
    }
    Call _call = null;
    try {
      // Index 13 is the three-argument form; the four-argument form uses 14.
      _call = p4_newCall(13);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Four-argument overload under index 14. The replication order is Properties then Set through
   * one pair, as in the four-argument global update.
   */
  public void updateLocalDefaultProperties(int p0, String p1, Properties p2, Set p3) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[14]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        d.updateLocalDefaultProperties(
          p0, 
          p1, 
          (java.util.Properties) broker.narrow(p4_replicateWithStreams(repIn, repOut, p2),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties"))), 
          (java.util.Set) broker.narrow(p4_replicateWithStreams(repIn, repOut, p3),
          setClass != null ?
          setClass : 
          (setClass = loadClass("java.util.Set")))); 
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[4];
        p[0] = new Integer(p0);
        p[1] = p1;
        p[2] = p4_replicateWithStreams(repIn, repOut, p2);
        p[3] = p4_replicateWithStreams(repIn, repOut, p3);

        Class cp[] = new Class[4];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[2] = (Class) p4_replicateWithStreams(repIn, repOut, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
        cp[3] = (Class) p4_replicateWithStreams(repIn, repOut, setClass != null ? setClass : (setClass = loadClass("java.util.Set")));

        try {
          p4_invokeReflect(
            delegate,
            "updateLocalDefaultProperties",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <updateLocalDefaultProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <updateLocalDefaultProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      return;
    }
    Call _call = null;
    try {
      // Layout of operation 14 is int, String, Properties, Set.
      _call = p4_newCall(14);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      _output.writeObject(p3);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Four-argument overload of the local custom update under index 15. Here the four-argument form
   * precedes the three-argument one in operations, the reverse of the local default update.
   */
  public void updateLocalCustomProperties(int p0, String p1, Properties p2, Set p3) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[15]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        d.updateLocalCustomProperties(
          p0, 
          p1, 
          (java.util.Properties) broker.narrow(p4_replicateWithStreams(repIn, repOut, p2),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties"))), 
          (java.util.Set) broker.narrow(p4_replicateWithStreams(repIn, repOut, p3),
          setClass != null ?
          setClass : 
          (setClass = loadClass("java.util.Set")))); 
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[4];
        p[0] = new Integer(p0);
        p[1] = p1;
        p[2] = p4_replicateWithStreams(repIn, repOut, p2);
        p[3] = p4_replicateWithStreams(repIn, repOut, p3);

        Class cp[] = new Class[4];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[2] = (Class) p4_replicateWithStreams(repIn, repOut, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));
        cp[3] = (Class) p4_replicateWithStreams(repIn, repOut, setClass != null ? setClass : (setClass = loadClass("java.util.Set")));

        try {
          p4_invokeReflect(
            delegate,
            "updateLocalCustomProperties",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <updateLocalCustomProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <updateLocalCustomProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      return;
    }
    Call _call = null;
    try {
      // Index 15 is the four-argument form; 16 is the three-argument one.
      _call = p4_newCall(15);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      _output.writeObject(p3);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Three-argument overload under index 16, which replicates only the Properties.
   */
  public void updateLocalCustomProperties(int p0, String p1, Properties p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[16]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        d.updateLocalCustomProperties(
          p0, 
          p1, 
          (java.util.Properties) broker.narrow(p4_replicateWithStreams(repIn, repOut, p2),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties")))); 
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[3];
        p[0] = new Integer(p0);
        p[1] = p1;
        p[2] = p4_replicateWithStreams(repIn, repOut, p2);

        Class cp[] = new Class[3];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[2] = (Class) p4_replicateWithStreams(repIn, repOut, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));

        try {
          p4_invokeReflect(
            delegate,
            "updateLocalCustomProperties",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <updateLocalCustomProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <updateLocalCustomProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      return;
    }
    Call _call = null;
    try {
      _call = p4_newCall(16);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * The String[] is neither replicated nor narrowed on any local branch, so the delegate receives
   * the caller's own array reference. The byte is boxed for reflection and written last on the
   * wire.
   */
  public void restoreGlobalProperties(String p0, String[] p1, byte p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[17]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        d.restoreGlobalProperties(
          p0, 
          p1, 
          p2); 
      } catch (ClassCastException cce) {
        Object p[] = new Object[3];
        p[0] = p0;
        p[1] = p1;
        p[2] = new Byte(p2);

        Class cp[] = new Class[3];
        cp[0] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        // The String[] parameter type shares stringArrayClass with the result type of
        // getAllManagers, loaded from the same JVM descriptor.
        cp[1] =  stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"));
        cp[2] =  Byte.TYPE;

        try {
          p4_invokeReflect(
            delegate,
            "restoreGlobalProperties",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <restoreGlobalProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <restoreGlobalProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      return;
    }
    Call _call = null;
    try {
      _call = p4_newCall(17);
      P4ObjectOutput _output = _call.getOutputStream();
      // Layout of operation 17: the String, then the whole String[] as one object, then the byte.
      _output.writeObject(p0);
      _output.writeObject(p1);
      _output.writeByte(p2);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * The int, String and String[] reach the delegate without replication, and the wire layout is
   * int, String, String[].
   */
  public void restoreLocalProperties(int p0, String p1, String[] p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[18]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        d.restoreLocalProperties(
          p0, 
          p1, 
          p2); 
      } catch (ClassCastException cce) {
        Object p[] = new Object[3];
        p[0] = new Integer(p0);
        p[1] = p1;
        p[2] = p2;

        Class cp[] = new Class[3];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[2] =  stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"));

        try {
          p4_invokeReflect(
            delegate,
            "restoreLocalProperties",
            p,
            cp);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <restoreLocalProperties>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <restoreLocalProperties>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
      return;
    }
    Call _call = null;
    try {
      _call = p4_newCall(18);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Same argument handling as setManagerProperties, under index 19. The Properties is replicated
   * through a fresh stream pair. The boolean is returned directly, unboxed from Boolean, or read
   * as a primitive, depending on the path.
   */
  public boolean notifyManagerOfPropertiesChange(int p0, String p1, Properties p2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[19]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        return d.notifyManagerOfPropertiesChange(
          p0, 
          p1, 
          (java.util.Properties) broker.narrow(p4_replicateWithStreams(repIn, repOut, p2),
          propertiesClass != null ?
          propertiesClass : 
          (propertiesClass = loadClass("java.util.Properties"))));
      } catch (ClassCastException cce) {
        {ReplicateOutputStream repOut = p4_getReplicateOutput();
        ReplicateInputStream repIn = p4_getReplicateInput(repOut);
        Object p[] = new Object[3];
        p[0] = new Integer(p0);
        p[1] = p1;
        p[2] = p4_replicateWithStreams(repIn, repOut, p2);

        Class cp[] = new Class[3];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
        cp[2] = (Class) p4_replicateWithStreams(repIn, repOut, propertiesClass != null ? propertiesClass : (propertiesClass = loadClass("java.util.Properties")));

        try {
          return ((java.lang.Boolean)p4_invokeReflect(
                      delegate,
                      "notifyManagerOfPropertiesChange",
                      p,
                      cp)).booleanValue();
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }}
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <notifyManagerOfPropertiesChange>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <notifyManagerOfPropertiesChange>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      _call = p4_newCall(19);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      _output.writeObject(p2);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      return _input.readBoolean();
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Set-returning query under index 20. The result is replicated and narrowed to Set on both local
   * branches; on the remote path it is cast first and narrowed only if the cast fails.
   */
  public Set getLocalSecuredKeys(int p0, String p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[20]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        return (java.util.Set) broker.narrow(p4_replicate(d.getLocalSecuredKeys(
          p0, 
          p1)),
          setClass != null ?
          setClass : 
          (setClass = loadClass("java.util.Set")));
      } catch (ClassCastException cce) {
        Object p[] = new Object[2];
        p[0] = new Integer(p0);
        p[1] = p1;

        Class cp[] = new Class[2];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));

        try {
          return (java.util.Set) broker.narrow(p4_replicate(p4_invokeReflect(
                      delegate,
                      "getLocalSecuredKeys",
                      p,
                      cp)),
                  setClass != null ?
                  setClass : 
                  (setClass = loadClass("java.util.Set")));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <getLocalSecuredKeys>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getLocalSecuredKeys>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      _call = p4_newCall(20);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      java.lang.Object _obj = _input.readObject();
      try {
        return (Set)_obj;
      } catch (ClassCastException cce) {
        // Remote Set results are narrowed with the same setClass the local branches use.
        return (Set) broker.narrow(_obj, setClass != null ? setClass : (setClass = loadClass("java.util.Set")));
      }
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Same parameters and handling as getLocalSecuredKeys, an int then a String, but under index 21.
   */
  public Set getGlobalSecuredKeys(int p0, String p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
      p4remote.checkPermission(operations[21]);
      try {
        KernelAdministrator d = (KernelAdministrator)delegate;
        return (java.util.Set) broker.narrow(p4_replicate(d.getGlobalSecuredKeys(
          p0, 
          p1)),
          setClass != null ?
          setClass : 
          (setClass = loadClass("java.util.Set")));
      } catch (ClassCastException cce) {
        Object p[] = new Object[2];
        p[0] = new Integer(p0);
        p[1] = p1;

        Class cp[] = new Class[2];
        cp[0] =  Integer.TYPE;
        cp[1] =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));

        try {
          return (java.util.Set) broker.narrow(p4_replicate(p4_invokeReflect(
                      delegate,
                      "getGlobalSecuredKeys",
                      p,
                      cp)),
                  setClass != null ?
                  setClass : 
                  (setClass = loadClass("java.util.Set")));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tt = (Throwable)p4_replicate(e.getTargetException());
          if (tt instanceof RemoteException)
            throw (RemoteException) tt;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", tt);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: " + "Exception in execute <getGlobalSecuredKeys>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException rme) {
        broker.log("P4 Call exception: " + "Exception in execute <getGlobalSecuredKeys>", P4ObjectBroker.debug);
        broker.log(rme, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(rme);
      }
    }
    Call _call = null;
    try {
      _call = p4_newCall(21);
      P4ObjectOutput _output = _call.getOutputStream();
      _output.writeInt(p0);
      _output.writeObject(p1);
      p4_invoke(_call);
      P4ObjectInput _input  = _call.getResultStream();
      java.lang.Object _obj = _input.readObject();
      try {
        return (Set)_obj;
      } catch (ClassCastException cce) {
        return (Set) broker.narrow(_obj, setClass != null ? setClass : (setClass = loadClass("java.util.Set")));
      }
    } catch (RemoteException _rme) {
      throw _rme;
    } catch (Exception _e) {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(_e.getClass()))
        throw (RuntimeException)_e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _e);
    } finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * These Class objects are shared by all instances and methods; each is null until first use and
   * then set from loadClass. There is no locking, so concurrent first calls may each load and
   * assign. Each such assignment stores what Class.forName returns for the same name through the
   * same loader.
   */
  static Class stringArrayClass;
  /**
   * Only the remote paths read this field, to sort unchecked exceptions from checked ones.
   */
  static Class runtimeExceptionClass;
  static Class propertiesClass;
  static Class stringClass;
  /**
   * Only the register and unregister listener methods read this field.
   */
  static Class kernelEventListenerClass;
  /**
   * Serves both the Set parameters of the update methods and the Set results of the secured-key
   * queries.
   */
  static Class setClass;
  /**
   * The one-argument Class.forName resolves the name through the loader that defined this stub. A
   * ClassNotFoundException becomes a NoClassDefFoundError, which is an Error. It therefore escapes
   * the catch (Exception) clauses of the remote paths and the RuntimeException clauses of the
   * local ones.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
