package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side P4 stub for DeployService. Each method either calls an in-process delegate when
 * isLocal is set, or writes its arguments to a P4 call identified by a fixed number and invokes
 * it.
 */
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployService {

  /**
   * Lazily cached Class objects. A null value means the class has not been looked up yet.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;

  /**
   * Removes a library given its name string. Local calls bypass serialization, and remote calls
   * use call number 32.
   */
  public void removeLibrary(java.lang.String firstline) throws java.rmi.RemoteException {

    // Local shortcut: the call goes to the delegate object held by p4remote, with no
    // serialization.
    if (isLocal) {
      // A local stub with no remote reference has nothing to call, so the call fails as if the
      // object were gone.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        // Direct call when the delegate implements this interface. Any ClassCastException raised
        // inside the delegate's own removeLibrary is also caught by the handler below and leads to
        // a second, reflective attempt.
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.removeLibrary(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        // The cached Class is filled on first use. The parameter types must match the declared
        // signature, here one String, or the lookup fails with NoSuchMethodException.
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          // On success the local path returns here, and the stream-based call below is never
          // built.
          p4_invokeReflect(delegate, "removeLibrary", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          // A missing method and an inaccessible method each become a P4RuntimeException with its
          // own message key, so callers need not declare reflection exceptions.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // The target's exception is passed through p4_replicate before the type check, so the
          // caller gets that copy rather than the object the delegate threw.
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          // A RemoteException thrown by the target keeps its type and passes through the
          // RemoteException handler below, which logs it and replicates it again. Any other
          // checked or unchecked failure of the target becomes a P4RuntimeException.
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        // Every unchecked failure of the local path is logged at debug level and rethrown
        // unchanged. This includes the P4RuntimeExceptions built above.
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        // Remote failures are logged, then passed through p4_replicate before they reach the
        // caller.
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      // The call number identifies the operation. The numbers 32 to 38 are used, one per method
      // and one per overload, so each stub method must keep its own number.
      _c = p4_newCall(32);

      // Arguments are written in declaration order. The receiving side must read them in the same
      // order.
      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);

      // Sends the request and waits for the outcome of the call.
      p4_invoke(_c);

      // The method returns void, so the result stream is opened but nothing is read from it.
      _c.getResultStream();

    } catch (RemoteException e) {
      // RemoteExceptions keep their type, unlike other checked exceptions.
      throw e;
    } catch (Exception ex) {
      // Unchecked exceptions pass through unchanged. Any other checked exception, such as an I/O
      // failure while writing, is wrapped as a P4RuntimeException with key p4_0011.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      // Always runs, so the call is completed and its input stream released whether the invocation
      // succeeded or failed.
      p4_done(_c);
      _c.releaseInputStream();
    }
  }

  /**
   * One-argument deployInterface. Its remote call number is 33, distinct from the two-argument
   * overload.
   */
  public void deployInterface(java.lang.String firstline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.deployInterface(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "deployInterface", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(33);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      _c.releaseInputStream();
    }
  }

  /**
   * Two-argument deployInterface, call number 34. Both the reflective lookup and the stream rely
   * on the order firstline, then secondline.
   */
  public void deployInterface(java.lang.String firstline, java.lang.String secondline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.deployInterface(firstline, secondline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[2];
        _parameters[0] = firstline;
        _parameters[1] = secondline;

        Class[] _types = new Class[2];
        // Both entries must be String for the reflective lookup to find this two-argument overload
        // rather than the one-argument one.
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
        _types[1] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "deployInterface", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(34);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);
      ((ObjectOutput) _os).writeObject(secondline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      _c.releaseInputStream();
    }
  }

  /**
   * Removes an interface given one string, using call number 35.
   */
  public void removeInterface(java.lang.String firstline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.removeInterface(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "removeInterface", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <removeInterface>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <removeInterface>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(35);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      _c.releaseInputStream();
    }
  }

  /**
   * Two-argument deployService, call number 36. Argument order matters on both paths.
   */
  public void deployService(java.lang.String firstline, java.lang.String secondline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.deployService(firstline, secondline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[2];
        _parameters[0] = firstline;
        _parameters[1] = secondline;

        Class[] _types = new Class[2];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
        _types[1] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "deployService", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(36);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);
      ((ObjectOutput) _os).writeObject(secondline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      _c.releaseInputStream();
    }
  }

  /**
   * One-argument deployService, call number 37. It must stay distinct from the two-argument
   * overload's 36.
   */
  public void deployService(java.lang.String firstline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.deployService(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "deployService", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(37);

      P4ObjectOutput _os = _c.getOutputStream();
      ((ObjectOutput) _os).writeObject(firstline);

      p4_invoke(_c);

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      _c.releaseInputStream();
    }
  }

  /**
   * Removes a service given one string, using call number 38.
   */
  public void removeService(java.lang.String firstline) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();

      try {
        com.sap.engine.services.deploy.DeployService conn = (com.sap.engine.services.deploy.DeployService) delegate;
        conn.removeService(firstline);
        return;
      } catch (ClassCastException ccex) {
        Object[] _parameters = new Object[1];
        _parameters[0] = firstline;

        Class[] _types = new Class[1];
        _types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

        try {
          p4_invokeReflect(delegate, "removeService", _parameters, _types); 
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
          if (tr instanceof RemoteException) throw (RemoteException) tr;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <removeService>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <removeService>", P4ObjectBroker.debug);
        broker.log(re, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }

    Call _c = null;
    try {

      _c = p4_newCall(38);

      P4ObjectOutput _os = _c.getOutputStream(); 
      ((ObjectOutput) _os).writeObject(firstline);

      p4_invoke(_c); 

      _c.getResultStream();

    } catch (RemoteException e) {
      throw e;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
        throw (RuntimeException) ex;
      else
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      p4_done(_c);
      _c.releaseInputStream();
    }
  }

}
