package com.sap.engine.services.deploy;

public class DeployCallback_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.deploy.DeployCallback {
  /**
   * Position in this array is the operation number: each method passes its own index to newCall,
   * from processContainerEvent at 0 through serverAdded at 8, so reordering, inserting or removing
   * an entry changes which remote method a call reaches.
   */
  private static final java.rmi.server.Operation[] operations = { // java.rmi.server.Operation for each operation
    new java.rmi.server.Operation("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)"),
    new java.rmi.server.Operation("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)"),
    new java.rmi.server.Operation("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)"),
    new java.rmi.server.Operation("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)"),
    new java.rmi.server.Operation("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)"),
    new java.rmi.server.Operation("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)"),
    new java.rmi.server.Operation("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)"),
    new java.rmi.server.Operation("callbackLost(java.lang.String)"),
    new java.rmi.server.Operation("serverAdded(java.lang.String)")
  };
  // classes resolved lazily on first use
  static Class classProgressEvent;
  /**
   * Cached Class objects, filled on first use by the conditional assignments in the methods. There
   * is no locking, so two threads may both call loadClass, which only repeats the lookup.
   */
  static Class classRuntimeException;
  static Class classDeployEvent;
  static Class classString;

  // constructors
  public DeployCallback_Stub() {
    // The stub's state (isLocal, p4remote, broker) is held in StubBase, so nothing is set here.
    super();
  }

  // methods
  public java.rmi.server.Operation[] getOperations() {
    // Returns the shared array itself, so callers must not modify it, because every instance of
    // this stub uses it.
    return operations;
  }

  /**
   * Sends a ProgressEvent as operation 0. A local target gets a replica of the event instead of
   * the caller's object; a remote target gets it serialized.
   */
  public void processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent _arg0) {
    // local object, direct call
    Object _localState = null;
    // The local branch always ends in a return or a throw, so control reaches the remote call
    // below only when isLocal is false.
    if (isLocal) {
      // A local stub with no p4remote has no target, so the call fails with the same p4_0020 error
      // used when the object no longer exists.
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      // The permission is checked against the operation's signature text, which must match its
      // entry in operations. The two string halves join into exactly that text.
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("processContainerEvent(com.sap.engine.services.deploy." +
                                 "container.ProgressEvent)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      // The outer catch for RuntimeException covers only this try block. Exceptions thrown from
      // inside the ClassCastException handler are not caught by its sibling catch, so the
      // reflection path's P4RuntimeExceptions skip the log below.
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        // The input stream is derived from the output stream, so each stream pair replicates one
        // call's values. The reflection path below builds a new pair instead of reusing this one.
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        // The event is round-tripped through the streams and then narrowed to ProgressEvent as
        // this stub loads it. The callee therefore never shares the caller's instance, and changes
        // the callee makes are not seen by the caller.
        com.sap.engine.services.deploy.container.ProgressEvent _arg0_local = (com.sap.engine.services.deploy.container.ProgressEvent)
        broker.narrow(replicateWithStreams(_istream, _ostream, _arg0), classProgressEvent == null ? classProgressEvent =
                      loadClass("com.sap.engine.services.deploy.container.ProgressEvent") : classProgressEvent);
        _localInterface.processContainerEvent(_arg0_local);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        // The argument and its parameter Class are replicated through the same stream pair, so
        // both resolve on the target's side before invokeReflect looks up the method.
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        Object[] _args = new Object[1];
        // Any ClassCastException in the try block leads here, whether from casting the delegate or
        // from casting the narrowed argument.
        _args[0] = replicateWithStreams(_istream, _ostream, _arg0);
        Class[] _params = new Class[1];
        _params[0] = (Class)
        replicateWithStreams(_istream, _ostream, classProgressEvent == null ?
                             classProgressEvent = loadClass("com.sap.engine.services.deploy.container.ProgressEvent") : classProgressEvent);
        try {
          // The method is found by name and parameter types. Renaming processContainerEvent on the
          // target makes this path fail with p4_0022.
          invokeReflect(_remote, "processContainerEvent", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          // A replica of the callee's own exception becomes the cause of a P4RuntimeException, so
          // callers see the wrapper, not the original type.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <processContainerEvent>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // The exception is logged at debug level and rethrown unchanged, so callers still get the
        // original exception.
        throw _rex;
      }
    }
    // Remote path: the operation number must match the index of this method's signature in
    // operations.
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      _call = newCall(0);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      // The argument is serialized, so ProgressEvent must be writable by the P4 object stream.
      invoke(_call);
      // The result stream is fetched even though the method returns nothing. This waits for the
      // reply and lets a remote failure be raised here.
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      // A RuntimeException, including one raised by the remote side, is rethrown as is. Any
      // checked exception becomes a P4RuntimeException with code p4_0011.
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      // done runs first and then the input stream is released, whether the call returned or threw.
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  /**
   * Same local and remote flow as processContainerEvent, for a DeployEvent, as operation 1.
   */
  public void processApplicationEvent(com.sap.engine.services.deploy.DeployEvent _arg0) {
    // local object, direct call
    Object _localState = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("processApplicationEvent(com.sap.engine.services.deploy." +
                                 "DeployEvent)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        // The replica is narrowed to DeployEvent. The Class is cached and shared by all the
        // DeployEvent methods.
        com.sap.engine.services.deploy.DeployEvent _arg0_local = (com.sap.engine.services.deploy.DeployEvent)
        broker.narrow(replicateWithStreams(_istream, _ostream, _arg0), classDeployEvent == null ? classDeployEvent =
                      loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        _localInterface.processApplicationEvent(_arg0_local);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        Object[] _args = new Object[1];
        _args[0] = replicateWithStreams(_istream, _ostream, _arg0);
        Class[] _params = new Class[1];
        _params[0] = (Class)
        replicateWithStreams(_istream, _ostream, classDeployEvent == null ?
                             classDeployEvent = loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        try {
          invokeReflect(_remote, "processApplicationEvent", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <processApplicationEvent>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw _rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 1 pairs with processApplicationEvent in operations.
      _call = newCall(1);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      invoke(_call);
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  /**
   * Same flow as processApplicationEvent, as operation 2.
   */
  public void processServiceEvent(com.sap.engine.services.deploy.DeployEvent _arg0) {
    // local object, direct call
    Object _localState = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("processServiceEvent(com.sap.engine.services.deploy." +
                                 "DeployEvent)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        com.sap.engine.services.deploy.DeployEvent _arg0_local = (com.sap.engine.services.deploy.DeployEvent)
        broker.narrow(replicateWithStreams(_istream, _ostream, _arg0), classDeployEvent == null ? classDeployEvent =
                      loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        _localInterface.processServiceEvent(_arg0_local);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        Object[] _args = new Object[1];
        _args[0] = replicateWithStreams(_istream, _ostream, _arg0);
        Class[] _params = new Class[1];
        _params[0] = (Class)
        replicateWithStreams(_istream, _ostream, classDeployEvent == null ?
                             classDeployEvent = loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        try {
          invokeReflect(_remote, "processServiceEvent", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <processServiceEvent>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw _rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 2 pairs with processServiceEvent in operations.
      _call = newCall(2);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      invoke(_call);
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  /**
   * Same flow as processApplicationEvent, as operation 3.
   */
  public void processLibraryEvent(com.sap.engine.services.deploy.DeployEvent _arg0) {
    // local object, direct call
    Object _localState = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("processLibraryEvent(com.sap.engine.services.deploy." +
                                 "DeployEvent)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        com.sap.engine.services.deploy.DeployEvent _arg0_local = (com.sap.engine.services.deploy.DeployEvent)
        broker.narrow(replicateWithStreams(_istream, _ostream, _arg0), classDeployEvent == null ? classDeployEvent =
                      loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        _localInterface.processLibraryEvent(_arg0_local);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        Object[] _args = new Object[1];
        _args[0] = replicateWithStreams(_istream, _ostream, _arg0);
        Class[] _params = new Class[1];
        _params[0] = (Class)
        replicateWithStreams(_istream, _ostream, classDeployEvent == null ?
                             classDeployEvent = loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        try {
          invokeReflect(_remote, "processLibraryEvent", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <processLibraryEvent>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw _rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 3 pairs with processLibraryEvent in operations.
      _call = newCall(3);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      invoke(_call);
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  /**
   * Same flow as processApplicationEvent, as operation 4.
   */
  public void processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent _arg0) {
    // local object, direct call
    Object _localState = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("processInterfaceEvent(com.sap.engine.services.deploy." +
                                 "DeployEvent)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        com.sap.engine.services.deploy.DeployEvent _arg0_local = (com.sap.engine.services.deploy.DeployEvent)
        broker.narrow(replicateWithStreams(_istream, _ostream, _arg0), classDeployEvent == null ? classDeployEvent =
                      loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        _localInterface.processInterfaceEvent(_arg0_local);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        Object[] _args = new Object[1];
        _args[0] = replicateWithStreams(_istream, _ostream, _arg0);
        Class[] _params = new Class[1];
        _params[0] = (Class)
        replicateWithStreams(_istream, _ostream, classDeployEvent == null ?
                             classDeployEvent = loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        try {
          invokeReflect(_remote, "processInterfaceEvent", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <processInterfaceEvent>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw _rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 4 pairs with processInterfaceEvent in operations.
      _call = newCall(4);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      invoke(_call);
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  /**
   * Same flow as processApplicationEvent, as operation 5.
   */
  public void processReferenceEvent(com.sap.engine.services.deploy.DeployEvent _arg0) {
    // local object, direct call
    Object _localState = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("processReferenceEvent(com.sap.engine.services.deploy." +
                                 "DeployEvent)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        com.sap.engine.services.deploy.DeployEvent _arg0_local = (com.sap.engine.services.deploy.DeployEvent)
        broker.narrow(replicateWithStreams(_istream, _ostream, _arg0), classDeployEvent == null ? classDeployEvent =
                      loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        _localInterface.processReferenceEvent(_arg0_local);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        Object[] _args = new Object[1];
        _args[0] = replicateWithStreams(_istream, _ostream, _arg0);
        Class[] _params = new Class[1];
        _params[0] = (Class)
        replicateWithStreams(_istream, _ostream, classDeployEvent == null ?
                             classDeployEvent = loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        try {
          invokeReflect(_remote, "processReferenceEvent", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <processReferenceEvent>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw _rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 5 pairs with processReferenceEvent in operations.
      _call = newCall(5);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      invoke(_call);
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  /**
   * Same flow as processApplicationEvent, as operation 6. Here the permission text is split after
   * "services" rather than after "deploy.", but it joins into the same signature.
   */
  public void processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent _arg0) {
    // local object, direct call
    Object _localState = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("processStandaloneModuleEvent(com.sap.engine.services" +
                                 ".deploy.DeployEvent)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        com.sap.engine.services.deploy.DeployEvent _arg0_local = (com.sap.engine.services.deploy.DeployEvent)
        broker.narrow(replicateWithStreams(_istream, _ostream, _arg0), classDeployEvent == null ? classDeployEvent =
                      loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        _localInterface.processStandaloneModuleEvent(_arg0_local);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        com.sap.engine.services.rmi_p4.ReplicateOutputStream _ostream = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream _istream = getReplicateInput(_ostream);
        Object[] _args = new Object[1];
        _args[0] = replicateWithStreams(_istream, _ostream, _arg0);
        Class[] _params = new Class[1];
        _params[0] = (Class)
        replicateWithStreams(_istream, _ostream, classDeployEvent == null ?
                             classDeployEvent = loadClass("com.sap.engine.services.deploy.DeployEvent") : classDeployEvent);
        try {
          invokeReflect(_remote, "processStandaloneModuleEvent", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <processStandaloneModuleEvent>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw _rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 6 pairs with processStandaloneModuleEvent in operations.
      _call = newCall(6);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      invoke(_call);
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  /**
   * Sends a String as operation 7. Unlike the event methods, the local path passes the caller's
   * String directly with no replication; since Strings are immutable, the callee cannot change it.
   */
  public void callbackLost(java.lang.String _arg0) {
    // local object, direct call
    Object _localState = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("callbackLost(java.lang.String)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        // No narrowing is done here, so the only possible ClassCastException comes from casting
        // the delegate.
        _localInterface.callbackLost(_arg0);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        Object[] _args = new Object[1];
        _args[0] = _arg0;
        Class[] _params = new Class[1];
        // The parameter type is the caller's String class and is not replicated, unlike the event
        // methods' parameter types.
        _params[0] = classString == null ? classString =
                     loadClass("java.lang.String") : classString;
        try {
          invokeReflect(_remote, "callbackLost", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <callbackLost>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw _rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 7 pairs with callbackLost in operations.
      _call = newCall(7);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      invoke(_call);
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  /**
   * Same flow as callbackLost, as operation 8.
   */
  public void serverAdded(java.lang.String _arg0) {
    // local object, direct call
    Object _localState = null;
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      // call local object
      java.rmi.Remote _remote;
      try {
        _remote = p4remote.delegate();
        p4remote.checkPermission("serverAdded(java.lang.String)");
      } catch (java.rmi.NoSuchObjectException _nsoex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
        broker.getException(1, "p4_0020", _nsoex);
      }
      try {
        com.sap.engine.services.deploy.DeployCallback _localInterface = (com.sap.engine.services.deploy.DeployCallback) _remote;
        // The String is handed over unchanged; a null argument reaches the callee as null.
        _localInterface.serverAdded(_arg0);
        return;
      } catch (java.lang.ClassCastException _classcastex) {
        // cast failed, call through reflection
        Object[] _args = new Object[1];
        _args[0] = _arg0;
        Class[] _params = new Class[1];
        _params[0] = classString == null ? classString =
                     loadClass("java.lang.String") : classString;
        try {
          invokeReflect(_remote, "serverAdded", _args, _params);
          return;
        } catch (NoSuchMethodException _nsmex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0022",
            _nsmex);
        } catch (IllegalAccessException _iaex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0024",
            _iaex);
        } catch (java.lang.reflect.InvocationTargetException _itex) {
          // invoked method threw an exception
          java.lang.Throwable _ex =
            (Throwable) replicate(_itex.getTargetException());
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
          com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
            1, "p4_0026",
            _ex);
        }
      } catch (RuntimeException _rex) {
        broker.log("P4 Call exception: Exception in execute <serverAdded>",
                   com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw _rex;
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      // Index 8 pairs with serverAdded in operations.
      _call = newCall(8);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _call.getOutputStream();
      ((java.io.ObjectOutput) _out).writeObject(_arg0);
      invoke(_call);
      _call.getResultStream();
      return;
    } catch (Exception _tr) {
      if ((classRuntimeException == null ? classRuntimeException =
           loadClass("java.lang.RuntimeException") : classRuntimeException).isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                                                                        "p4_0011", _tr);
    } finally {
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }
  }

  // resolves a class by name; a missing class becomes a NoClassDefFoundError
  static Class loadClass(String className) {
    try {
      // Class.forName uses this stub's class loader, so every cached Class field refers to the
      // type as this stub sees it.
      return Class.forName(className);
    } catch (ClassNotFoundException cnfex) {
      // Only the message is kept; the ClassNotFoundException is not attached as a cause. An Error
      // is thrown because the call sites declare no checked exceptions.
      throw new java.lang.NoClassDefFoundError(cnfex.getMessage());
    }
  }
}
