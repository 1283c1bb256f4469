package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side stub for DeployRuntimeControlInterface. Every method first tries an in-VM delegate
 * when isLocal is set. Otherwise it marshals the arguments into a numbered P4 call.
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {


  /**
   * These Class objects are resolved by name on first use and cached. Two threads racing here both
   * store the same Class, so no locking is needed.
   */
  static Class class$java$lang$String; 
  static Class array$Ljava$lang$String; 
  static Class class$java$lang$RuntimeException; 
 

  public void stopApplication(String applicationName, String[] arguments) throws RemoteException {
    // Same-VM shortcut: the delegate is called directly with no stream, so the arguments array is
    // the caller's own object, not a copy read from a stream.
    if (isLocal) {
      if (p4remote == null) {
        // The local target is gone, so the call fails as a missing remote object and never falls
        // through to the stream path.
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        remote.stopApplication(applicationName, arguments);
        return;
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName, arguments
        };
        // These types must match the target signature exactly (String, then String[]). Any
        // mismatch gives NoSuchMethodException, which is reported as p4_0022.
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")),          array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))        };
        try {
          p4_invokeReflect(delegate, "stopApplication", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // The callee's own exception is unwrapped from the reflection wrapper and replicated
          // before being rethrown. A RemoteException keeps its type; anything else, checked or
          // unchecked, becomes a P4RuntimeException with p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // A RemoteException from the in-VM call is replicated rather than rethrown as-is, the same
        // as the reflective path does for the callee's exceptions.
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // The number passed to p4_newCall picks the remote operation. Each overload here has its own
      // number (16 to 21), so the receiving side must map the same number to the same method and
      // signature; renumbering or reusing one sends calls to the wrong method.
      call = p4_newCall(16);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      ((ObjectOutput) out).writeObject(arguments);
      p4_invoke(call);
      // The result stream is fetched even though a void method reads nothing from it. This takes
      // the reply before the call is finished in the finally block.
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      // Unchecked exceptions pass through with their own type. Checked ones, such as stream or
      // class-loading failures from the call, are wrapped as p4_0011, because the interface only
      // declares RemoteException.
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      // p4_done runs even when p4_newCall threw and call is still null, so it has to accept null.
      // Only releaseInputStream is guarded against it.
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }


  /**
   * Same flow as the two-argument stop, but with operation 17 and only the name written.
   */
  public void stopApplication(String applicationName) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        remote.stopApplication(applicationName);
        return;
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName
        };
        // There is one String parameter. This must match the single-argument overload, or the
        // lookup finds no method.
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))        };
        try {
          p4_invokeReflect(delegate, "stopApplication", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // Operation 17 is the single-argument stop. It must stay distinct from 16, which also
      // carries the arguments array.
      call = p4_newCall(17);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }


  public void startApplication(String applicationName) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        remote.startApplication(applicationName);
        return;
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName
        };
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))        };
        try {
          p4_invokeReflect(delegate, "startApplication", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // Operation 18 is the single-argument start. Operation 19 is the overload with arguments.
      call = p4_newCall(18);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }


  /**
   * Same flow as the single-argument start, but with operation 19 and the arguments array added
   * after the name.
   */
  public void startApplication(String applicationName, String[] arguments) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        remote.startApplication(applicationName, arguments);
        return;
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName, arguments
        };
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")),          array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))        };
        try {
          p4_invokeReflect(delegate, "startApplication", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      call = p4_newCall(19);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      ((ObjectOutput) out).writeObject(arguments);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }


  /**
   * Returns the status string from the delegate, or from the reply when the call goes through the
   * stream.
   */
  public String getApplicationStatus(String applicationName)
    throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        return remote.getApplicationStatus(applicationName);
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName
        };
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))        };
        try {
          // The reflective result is cast to String directly, without the narrow step used on the
          // stream path.
          return (String) p4_invokeReflect(delegate, "getApplicationStatus", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // Operation 20 returns a value, so the reply is read back as an object and must be a String
      // or convertible to one.
      call = p4_newCall(20);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = ((ObjectInput) in).readObject();
      String result;
      // A reply that is not already a String goes through broker.narrow. A null reply casts
      // without error and is returned as null.
      try {
        result = (String) obj;
      } catch (ClassCastException cce) {
        // not directly a String: let the broker convert it
        result = (String) broker.narrow(obj, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
      }
      return result;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }


  /**
   * Same as the single-argument status query, but with a second String sent after the name.
   */
  public String getApplicationStatus(String applicationName, String argument)
    throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        return remote.getApplicationStatus(applicationName, argument);
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName, argument
        };
        // The second parameter is also String. The same cached field is used twice, and it is
        // resolved by the first expression if it was still null.
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")),          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))        };
        try {
          return (String) p4_invokeReflect(delegate, "getApplicationStatus", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // Operation 21 writes two Strings in this order: applicationName first, then argument.
      call = p4_newCall(21);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      ((ObjectOutput) out).writeObject(argument);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = ((ObjectInput) in).readObject();
      String result;
      try {
        result = (String) obj;
      } catch (ClassCastException cce) {
        // not directly a String: let the broker convert it
        result = (String) broker.narrow(obj, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
      }
      return result;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }


}
