/*
 * Client stub for ZoneManagementInterface: each of its four zone operations either calls the
 * target object directly when the stub lives in the same VM, or sends the call through the
 * inherited P4 broker machinery. The local path casts the delegate to the interface and, if that
 * fails, invokes the same-named method by reflection; results and exceptions pass through
 * p4_replicate before being returned or thrown. The remote path opens a call by operation index,
 * writes the single String argument if there is one, invokes, reads the reply and narrows it to
 * the declared type, and finishes in a finally block with p4_done and releasing the input stream.
 * Checked failures that the interface does not declare are turned into P4RuntimeException by the
 * broker's getException.
 */
package com.sap.engine.services.httpserver;

public class ZoneManagementInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.httpserver.ZoneManagementInterface {
  /**
   * Operation signatures in a fixed order; each method passes its own position here to p4_newCall,
   * so getAllZones uses 0 and unregisterZone uses 3, and the two must be kept in step when entries
   * are added or reordered.
   */
  private final static String operations[] = {
    "getAllZones()",
    "getZone(java.lang.String)",
    "registerZone(java.lang.String)",
    "unregisterZone(java.lang.String)",
  };
  public String[] p4_getOperations() {
    // Hands out the static array itself rather than a copy.
    return operations;
  }

  /**
   * Class objects cached on first use: each stays null until a method needs it and then holds the
   * result of class$, with the array type resolved from its JVM descriptor name for Zone[].
   */
  static Class array$Lcom$sap$engine$services$httpserver$Zone;
  static Class class$java$lang$RuntimeException;
  static Class class$com$sap$engine$services$httpserver$Zone;
  static Class class$java$lang$String;
  public com.sap.engine.services.httpserver.Zone[] getAllZones() throws java.rmi.RemoteException {
    // Same-VM target: call it directly, falling back to reflection if it does not implement the interface
    if (isLocal) {
      // Without p4remote there is no delegate to call, so the call fails with
      // NoSuchObjectException, a RemoteException subtype, carrying an empty message.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _target = p4remote.delegate();
      try {
        // If the delegate does not implement this interface, this cast throws and control moves to
        // the reflective branch below.
        ZoneManagementInterface remoteStub = (ZoneManagementInterface) _target;
        // The returned array goes through p4_replicate and then broker.narrow against the Zone[]
        // class, the same narrowing the remote path uses when a plain cast fails.
        return (Zone[]) broker.narrow(p4_replicate(remoteStub.getAllZones()), array$Lcom$sap$engine$services$httpserver$Zone == null ? (array$Lcom$sap$engine$services$httpserver$Zone = class$("[Lcom.sap.engine.services.httpserver.Zone;")) : array$Lcom$sap$engine$services$httpserver$Zone);
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getAllZones>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // Logged at debug level, then rethrown as returned by p4_replicate.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } catch (ClassCastException rex) {
        // This branch also receives any ClassCastException thrown by the target method or by
        // narrow, not only by the cast, and retries through reflection. Empty arguments and
        // parameter types make reflection look up the no-argument getAllZones().
        Object params[] = {
        };
        Class p[] = {
        };
        try {
          return (Zone[]) broker.narrow(p4_replicate(p4_invokeReflect(_target, "getAllZones", params, p)), array$Lcom$sap$engine$services$httpserver$Zone == null ? (array$Lcom$sap$engine$services$httpserver$Zone = class$("[Lcom.sap.engine.services.httpserver.Zone;")) : array$Lcom$sap$engine$services$httpserver$Zone);
        } catch (NoSuchMethodException nsme) {
          // Each reflective failure maps to its own message key; NoSuchMethodException and
          // IllegalAccessException mean the target method could not be called at all.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The exception the target actually threw is unwrapped from InvocationTargetException; a
          // RemoteException keeps its declared type, and anything else, checked or not, is wrapped
          // as a P4RuntimeException.
          java.lang.Throwable _ttt = (Throwable) p4_replicate(ite.getTargetException());
          if (_ttt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _ttt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _ttt);
          }
        }
      } catch (java.lang.RuntimeException rex) {
        // This catch must stay after the ClassCastException one, because ClassCastException is a
        // RuntimeException and Java rejects a subclass catch that follows its superclass. Other
        // runtime failures are only logged and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <getAllZones>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Remote path, reached only when isLocal is false; index 0 corresponds to "getAllZones()" in
      // operations.
      _call = p4_newCall(0);
      // Nothing is written for this operation, but the output stream is still requested before
      // p4_invoke, as in the methods that send an argument.
      _call.getOutputStream();
      p4_invoke(_call);
      com.sap.engine.services.rmi_p4.P4ObjectInput _input = _call.getResultStream();
      // The reply object is read from the result stream only after p4_invoke has returned.
      java.lang.Object _tmpResult = _input.readObject();
      com.sap.engine.services.httpserver.Zone[] _result;
      try { 
        // A plain cast is tried first, and a null reply passes it and is returned as null; only an
        // object of some other type is handed to broker.narrow for conversion to Zone[].
        _result = (com.sap.engine.services.httpserver.Zone[])_tmpResult;
      } catch (java.lang.ClassCastException cent) {
        _result = (com.sap.engine.services.httpserver.Zone[])broker.narrow(_tmpResult, array$Lcom$sap$engine$services$httpserver$Zone == null ? (array$Lcom$sap$engine$services$httpserver$Zone = class$("[Lcom.sap.engine.services.httpserver.Zone;")) : array$Lcom$sap$engine$services$httpserver$Zone);
      }
      return _result;
    } catch (java.rmi.RemoteException ex) {
      // RemoteException is rethrown as is, ahead of the generic handler, so it is never wrapped.
      throw ex;
    } catch (java.lang.Exception _exc) {
      Throwable tr = (Throwable) _exc;
      // This class check is equivalent to tr instanceof RuntimeException: unchecked exceptions are
      // rethrown unchanged, and any other checked exception, which the method does not declare,
      // becomes a P4RuntimeException. Errors are not Exceptions and bypass this handler.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) _exc;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Runs on success and on failure; p4_done receives the call even when it is still null
      // because p4_newCall threw, while releaseInputStream is guarded against that case.
      p4_done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  public com.sap.engine.services.httpserver.Zone getZone(java.lang.String string) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _target = p4remote.delegate();
      try {
        // Same local dispatch as getAllZones, with the argument passed straight to the target.
        ZoneManagementInterface remoteStub = (ZoneManagementInterface) _target;
        return (Zone) broker.narrow(p4_replicate(remoteStub.getZone(string)), class$com$sap$engine$services$httpserver$Zone == null ? (class$com$sap$engine$services$httpserver$Zone = class$("com.sap.engine.services.httpserver.Zone")) : class$com$sap$engine$services$httpserver$Zone);
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getZone>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } catch (ClassCastException rex) {
        Object params[] = {
          string,
        };
        // The single String class entry lets reflection find getZone(String); params and p must
        // keep the same length and order.
        Class p[] = {
          (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String),
        };
        try {
          return (Zone) broker.narrow(p4_replicate(p4_invokeReflect(_target, "getZone", params, p)), class$com$sap$engine$services$httpserver$Zone == null ? (class$com$sap$engine$services$httpserver$Zone = class$("com.sap.engine.services.httpserver.Zone")) : class$com$sap$engine$services$httpserver$Zone);
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable _ttt = (Throwable) p4_replicate(ite.getTargetException());
          if (_ttt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _ttt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _ttt);
          }
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getZone>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 1 matches "getZone(java.lang.String)" in operations; the argument is written after
      // the output stream is obtained and before p4_invoke, so the request carries it.
      _call = p4_newCall(1);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _output = _call.getOutputStream();
      _output.writeObject(string);
      p4_invoke(_call);
      com.sap.engine.services.rmi_p4.P4ObjectInput _input = _call.getResultStream();
      java.lang.Object _tmpResult = _input.readObject();
      com.sap.engine.services.httpserver.Zone _result;
      try { 
        // Same cast-then-narrow step as in getAllZones, with the single Zone class as the target
        // type.
        _result = (com.sap.engine.services.httpserver.Zone)_tmpResult;
      } catch (java.lang.ClassCastException cent) {
        _result = (com.sap.engine.services.httpserver.Zone)broker.narrow(_tmpResult, class$com$sap$engine$services$httpserver$Zone == null ? (class$com$sap$engine$services$httpserver$Zone = class$("com.sap.engine.services.httpserver.Zone")) : class$com$sap$engine$services$httpserver$Zone);
      }
      return _result;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception _exc) {
      Throwable tr = (Throwable) _exc;
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) _exc;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  public void registerZone(java.lang.String string) throws com.sap.engine.frame.core.configuration.ConfigurationException, java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _target = p4remote.delegate();
      try {
        ZoneManagementInterface remoteStub = (ZoneManagementInterface) _target;
        // Void operation, so there is nothing to narrow and control returns right after the target
        // call.
        remoteStub.registerZone(string);
        return;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        // ConfigurationException is caught before RemoteException so the interface's own checked
        // failure is logged and rethrown as its declared type.
        broker.log("P4 Call exception: Exception in execute <registerZone>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <registerZone>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } catch (ClassCastException rex) {
        Object params[] = {
          string,
        };
        Class p[] = {
          (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String),
        };
        try {
          // The reflective call's return value is ignored for this void method.
          p4_invokeReflect(_target, "registerZone", params, p);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable _ttt = (Throwable) p4_replicate(ite.getTargetException());
          // ConfigurationException is tested first, then RemoteException, so both declared checked
          // types reach the caller unwrapped; anything else is wrapped.
          if (_ttt instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
            throw (com.sap.engine.frame.core.configuration.ConfigurationException) _ttt;
          } else if (_ttt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _ttt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _ttt);
          }
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <registerZone>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 2 selects "registerZone(java.lang.String)" in operations.
      _call = p4_newCall(2);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _output = _call.getOutputStream();
      _output.writeObject(string);
      p4_invoke(_call);
      // No value is read for this void operation; requesting the result stream after p4_invoke is
      // the only step taken on the reply, and the finally block releases it.
      _call.getResultStream();
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      // The declared ConfigurationException passes through unchanged, ahead of the generic
      // handler.
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception _exc) {
      Throwable tr = (Throwable) _exc;
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) _exc;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  public void unregisterZone(java.lang.String string) throws com.sap.engine.frame.core.configuration.ConfigurationException, java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _target = p4remote.delegate();
      try {
        ZoneManagementInterface remoteStub = (ZoneManagementInterface) _target;
        // Mirrors registerZone step for step, differing only in the target method, the name used
        // for reflection and the operation index.
        remoteStub.unregisterZone(string);
        return;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        broker.log("P4 Call exception: Exception in execute <unregisterZone>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <unregisterZone>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } catch (ClassCastException rex) {
        Object params[] = {
          string,
        };
        Class p[] = {
          (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String),
        };
        try {
          p4_invokeReflect(_target, "unregisterZone", params, p);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable _ttt = (Throwable) p4_replicate(ite.getTargetException());
          if (_ttt instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
            throw (com.sap.engine.frame.core.configuration.ConfigurationException) _ttt;
          } else if (_ttt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _ttt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _ttt);
          }
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <unregisterZone>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 3 selects "unregisterZone(java.lang.String)", the last entry in operations.
      _call = p4_newCall(3);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _output = _call.getOutputStream();
      _output.writeObject(string);
      p4_invoke(_call);
      _call.getResultStream();
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception _exc) {
      Throwable tr = (Throwable) _exc;
      // Same split as in the other methods: unchecked exceptions pass through, undeclared checked
      // ones are wrapped.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) _exc;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Same cleanup as in the other methods, including when p4_newCall itself failed and the call
      // is null.
      p4_done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  // Resolves a class by name, caching is done by the callers in the class$ fields
  static Class class$(String className) {
    try {
      // Class.forName with one argument uses the loader of this stub class, so Zone and String
      // must be visible from it.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException becomes NoClassDefFoundError, keeping only its message,
      // so the caching ternaries need no handler; as an Error it also passes through the stub
      // methods' catch of Exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
