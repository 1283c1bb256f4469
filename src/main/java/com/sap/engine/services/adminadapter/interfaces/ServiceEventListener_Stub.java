/*
 * Client-side proxy for the ServiceEventListener interface over the P4 transport, with eleven
 * notification methods that all follow one pattern. When the inherited isLocal flag is set, a
 * method takes the delegate from p4remote and checks permission using its signature string. It
 * then calls the delegate through the interface, or by reflection when the delegate cannot be cast
 * to ServiceEventListener. Otherwise it opens a call whose index matches the method's position in
 * operations, writes the arguments in parameter order, invokes the call and finishes it in a
 * finally block. Class objects needed for reflection and exception checks are resolved on first
 * use and cached in static fields that all methods share.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.services.rmi_p4.StubImpl;

/**
 * StubImpl supplies isLocal, p4remote, broker and the p4_ helpers used below. Every method repeats
 * the same two-branch body, so a change to the local or remote protocol has to be made in all
 * eleven bodies to keep them consistent.
 */
public class ServiceEventListener_Stub extends StubImpl implements com.sap.engine.services.adminadapter.interfaces.ServiceEventListener {

  /**
   * Signature strings indexed by operation number. Entry 0 is serviceLoaded and entry 10 is
   * localCustomServicePropertiesDeleted, and each method passes its own position here to
   * p4_newCall. Inserting or reordering an entry shifts those positions, so the literal indices in
   * the p4_newCall calls would no longer line up with this table. The same strings are passed
   * verbatim to checkPermission on the local path.
   */
  private static final java.lang.String[] operations = {
    "serviceLoaded(int,java.lang.String)",
    "serviceUnloaded(int,java.lang.String)",
    "serviceStarted(int,java.lang.String)",
    "serviceStopped(int,java.lang.String)",
    "serviceStartupModeChanged(int,java.lang.String,byte)",
    "runtimeServicePropertiesChanged(int,java.lang.String,java.util.Properties)",
    "globalCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)",
    "globalCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])",
    "localDefaultServicePropertiesChanged(int,java.lang.String,java.util.Properties)",
    "localCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)",
    "localCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])",
  };

  /**
   * Returns the shared static array itself rather than a fresh one, so a caller that writes into
   * it changes the table seen by every instance of this stub.
   */
  public  java.lang.String[] p4_getOperations() {
    return operations;
  }

  /**
   * Operation index 0. The local branch is decided before any call object is created, so a
   * listener in this process is reached without opening a P4 call at all.
   */
  public  void serviceLoaded(int serviceId, java.lang.String serviceName) throws java.rmi.RemoteException {
    // isLocal is inherited state. When it is false, control skips the whole block and goes
    // straight to the marshalling below.
    if (isLocal) {
      // A local stub with no p4remote holder has nothing to dispatch to, so it fails at once with
      // NoSuchObjectException carrying an empty message.
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      // The permission check sits outside the try, so anything it throws propagates directly and
      // skips the debug logging done by the catch clauses below.
      p4remote.checkPermission("serviceLoaded(int,java.lang.String)");
      try {
        // The cast tests whether the delegate implements this interface as seen by this class. A
        // ClassCastException is not treated as an error but routes to the reflective fallback.
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        remoteInterface.serviceLoaded(serviceId, serviceName);
        // Returning here keeps a successful local call from falling through to the remote
        // marshalling after the if block.
        return;
      } catch (ClassCastException rex) {
        // The int is boxed for the reflective call, while paramTypes lists Integer.TYPE
        // (int.class), so the lookup matches a primitive int parameter rather than Integer. Both
        // arrays must have the same length and follow parameter order.
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName};
          // stringClass is resolved on the first use by any method and stored in the static field;
          // later calls reuse the stored Class.
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass)};
        try {
          // Looks up serviceLoaded by name and parameter types on the delegate's own class and
          // calls it. Each reflective failure below is turned into a P4RuntimeException by
          // P4ObjectBroker under its own message key.
          p4_invokeReflect(remote, "serviceLoaded", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          // NoSuchMethodException means the delegate's class has no method with this exact name
          // and parameter list.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          // IllegalAccessException means the method exists but reflection may not call it, for
          // example when it is not public.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The exception thrown by the target method is taken out of the
          // InvocationTargetException and passed through p4_replicate. A RemoteException is then
          // rethrown with its declared type; anything else is wrapped under p4_0026.
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        // Exceptions thrown inside the catch clauses above are not caught by these sibling
        // clauses. Only failures from the direct interface call at the top of the try reach this
        // point, where they are logged at debug level and rethrown as the same object.
        broker.log("P4 Call exception: Exception in execute <serviceLoaded>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <serviceLoaded>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // Unlike the RuntimeException clause, a RemoteException from the local listener is passed
        // through p4_replicate before it is thrown.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    // Declared outside the try so the finally block can tell whether p4_newCall succeeded. If
    // p4_newCall threw, call stays null and nothing is released.
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 0 selects operations[0], serviceLoaded(int,java.lang.String).
      call = p4_newCall(0);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      // The int goes out through writeInt and the name through writeObject. The order of these
      // writes defines the layout of the request for this operation, so it must follow the
      // parameter order.
      out.writeInt(serviceId);
      out.writeObject(serviceName);
      // Sends the request. The result stream is requested only after this returns.
      p4_invoke(call);

      // The returned stream is not read because the method returns void, but the call is still
      // made before the finally block finishes the call.
      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      // RemoteException is caught first so it is rethrown unchanged instead of reaching the
      // generic Exception clause and being wrapped.
      throw ex;
    } catch (java.lang.Exception tr) {
      // isAssignableFrom on the cached RuntimeException class works as an instanceof test. An
      // IllegalStateException is rethrown unchanged, while a checked exception such as an
      // IOException is wrapped as a P4RuntimeException under key p4_0011.
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Once a call exists, p4_done and then releaseInputStream run on success and on every
      // exception path, in that order.
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 1. Its signature string, reflective method name and call index must all
   * describe serviceUnloaded, or permission checks, fallback lookups and remote dispatch would
   * disagree with each other.
   */
  public  void serviceUnloaded(int serviceId, java.lang.String serviceName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      // The signature string here is exactly operations[1].
      p4remote.checkPermission("serviceUnloaded(int,java.lang.String)");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        remoteInterface.serviceUnloaded(serviceId, serviceName);
        return;
      } catch (ClassCastException rex) {
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName};
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass)};
        try {
          // The fallback resolves the method by this literal name at run time. A misspelling would
          // not fail to compile; it would only surface as the p4_0022 wrapper.
          p4_invokeReflect(remote, "serviceUnloaded", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // As in serviceLoaded, only a RemoteException keeps its type; any other target
          // exception, checked or unchecked, leaves as a P4RuntimeException.
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <serviceUnloaded>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <serviceUnloaded>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 1 selects operations[1], serviceUnloaded(int,java.lang.String).
      call = p4_newCall(1);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Skipped when p4_newCall failed, since there is then no call to finish or stream to
      // release.
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 2. The flow is the same as serviceLoaded; only the signature string, name and
   * index change.
   */
  public  void serviceStarted(int serviceId, java.lang.String serviceName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      // checkPermission receives the full operations entry, including fully qualified parameter
      // type names, not just the bare method name.
      p4remote.checkPermission("serviceStarted(int,java.lang.String)");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        remoteInterface.serviceStarted(serviceId, serviceName);
        return;
      } catch (ClassCastException rex) {
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName};
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass)};
        try {
          // On this path the delegate is called by reflection with the boxed arguments, which the
          // invocation unboxes back to an int.
          p4_invokeReflect(remote, "serviceStarted", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // target is the result of p4_replicate, and its type decides the branch below.
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <serviceStarted>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <serviceStarted>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 2 selects operations[2], serviceStarted(int,java.lang.String).
      call = p4_newCall(2);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 3, otherwise the same as serviceLoaded.
   */
  public  void serviceStopped(int serviceId, java.lang.String serviceName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      p4remote.checkPermission("serviceStopped(int,java.lang.String)");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        // On the direct path the delegate runs on the caller's thread. Whatever it throws is
        // handled by the two logging clauses at the end of this try.
        remoteInterface.serviceStopped(serviceId, serviceName);
        return;
      } catch (ClassCastException rex) {
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName};
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass)};
        try {
          // Reached only when the cast failed, so the delegate is some other Remote that may still
          // declare a serviceStopped(int,String).
          p4_invokeReflect(remote, "serviceStopped", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <serviceStopped>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <serviceStopped>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 3 selects operations[3], serviceStopped(int,java.lang.String).
      call = p4_newCall(3);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 4. It is the only method with a byte parameter, which changes both the boxed
   * reflective arguments and the remote writes.
   */
  public  void serviceStartupModeChanged(int serviceId, java.lang.String serviceName, byte startupMode) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      p4remote.checkPermission("serviceStartupModeChanged(int,java.lang.String,byte)");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        remoteInterface.serviceStartupModeChanged(serviceId, serviceName, startupMode);
        return;
      } catch (ClassCastException rex) {
        // The byte is boxed as Byte while paramTypes uses Byte.TYPE, so reflection finds a method
        // that takes a primitive byte. For example, startupMode 2 is passed as Byte 2 and unboxed
        // by the invocation.
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName, new java.lang.Byte(startupMode)};
          // The third type entry must stay Byte.TYPE. Byte.class would look for a method that
          // takes a Byte object and raise NoSuchMethodException.
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass), java.lang.Byte.TYPE};
        try {
          p4_invokeReflect(remote, "serviceStartupModeChanged", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <serviceStartupModeChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <serviceStartupModeChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 4 selects operations[4], the only entry whose parameter list ends in byte.
      call = p4_newCall(4);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      // writeByte follows the name, matching the parameter order of the signature.
      out.writeByte(startupMode);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 5 with a Properties argument. The local path does not pass the caller's
   * Properties straight to the listener but routes it through a replicate stream pair first.
   */
  public  void runtimeServicePropertiesChanged(int serviceId, java.lang.String serviceName, java.util.Properties properties) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      p4remote.checkPermission("runtimeServicePropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        // A new output and input pair is obtained for each call, with the input side built from
        // this output side.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut  = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream  replicateIn   = p4_getReplicateInput(replicateOut);
        // The argument passes through p4_replicateWithStreams, then broker.narrow against the
        // cached Properties class, then the cast. The listener receives whatever those steps
        // return.
        remoteInterface.runtimeServicePropertiesChanged(serviceId, serviceName, (java.util.Properties)broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, properties), (propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass)));
        return;
      } catch (ClassCastException rex) {
        // The fallback obtains its own stream pair because the pair created in the try block is
        // out of scope in this catch clause.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut  = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream  replicateIn   = p4_getReplicateInput(replicateOut);
        // Only properties goes through the replicate streams; the int is boxed and the name is
        // passed as given.
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName, p4_replicateWithStreams(replicateIn, replicateOut, properties)};
          // The Properties class object is also passed through the same stream pair and cast back
          // to Class, and that result is the third parameter type used for the lookup. Because the
          // params initializer runs first, the argument goes through the pair before the class
          // object does.
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass), (Class)p4_replicateWithStreams(replicateIn, replicateOut, (propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass))};
        try {
          p4_invokeReflect(remote, "runtimeServicePropertiesChanged", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <runtimeServicePropertiesChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <runtimeServicePropertiesChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 5 selects operations[5].
      call = p4_newCall(5);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      // On the remote path, properties is written directly with writeObject, with no replicate or
      // narrow step.
      out.writeObject(properties);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 6. It has the same shape as runtimeServicePropertiesChanged: replicate and
   * narrow on the local path, writeObject on the remote path.
   */
  public  void globalCustomServicePropertiesChanged(int serviceId, java.lang.String serviceName, java.util.Properties properties) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      p4remote.checkPermission("globalCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut  = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream  replicateIn   = p4_getReplicateInput(replicateOut);
        // propertiesClass is resolved here on first use if no earlier Properties method has
        // already set it.
        remoteInterface.globalCustomServicePropertiesChanged(serviceId, serviceName, (java.util.Properties)broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, properties), (propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass)));
        return;
      } catch (ClassCastException rex) {
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut  = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream  replicateIn   = p4_getReplicateInput(replicateOut);
        // params and paramTypes share one replicate pair, so the order in which they are built is
        // the order in which the pair processes the argument and then the class.
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName, p4_replicateWithStreams(replicateIn, replicateOut, properties)};
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass), (Class)p4_replicateWithStreams(replicateIn, replicateOut, (propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass))};
        try {
          p4_invokeReflect(remote, "globalCustomServicePropertiesChanged", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <globalCustomServicePropertiesChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <globalCustomServicePropertiesChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 6 selects operations[6].
      call = p4_newCall(6);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      // The Properties object is written after the id and name, matching the signature order.
      out.writeObject(properties);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 7 with a String[] argument. Unlike the Properties methods, the array is passed
   * to the local listener as the same reference, with no replicate step.
   */
  public  void globalCustomServicePropertiesDeleted(int serviceId, java.lang.String serviceName, java.lang.String[] propertyNames) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      p4remote.checkPermission("globalCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        // Any changes the listener makes to the array's elements are visible to the caller
        // afterwards, because no other array is substituted here.
        remoteInterface.globalCustomServicePropertiesDeleted(serviceId, serviceName, propertyNames);
        return;
      } catch (ClassCastException rex) {
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName, propertyNames};
          // The String[] class is resolved from its JVM binary name [Ljava.lang.String;, the form
          // Class.forName requires for array types, and cached in stringArrayClass.
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass), (stringArrayClass == null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass)};
        try {
          p4_invokeReflect(remote, "globalCustomServicePropertiesDeleted", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <globalCustomServicePropertiesDeleted>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <globalCustomServicePropertiesDeleted>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 7 selects operations[7].
      call = p4_newCall(7);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      // The whole array is written as a single object after the name, so its length and elements
      // go out together in one write.
      out.writeObject(propertyNames);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 8. It follows the Properties pattern of runtimeServicePropertiesChanged and
   * differs only in the signature string, method name and index.
   */
  public  void localDefaultServicePropertiesChanged(int serviceId, java.lang.String serviceName, java.util.Properties properties) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      p4remote.checkPermission("localDefaultServicePropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut  = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream  replicateIn   = p4_getReplicateInput(replicateOut);
        // As in the other Properties methods, the listener gets the narrowed result of the
        // replicate step, cast to Properties. If narrow returned some other type, this cast would
        // throw ClassCastException and start the reflective fallback.
        remoteInterface.localDefaultServicePropertiesChanged(serviceId, serviceName, (java.util.Properties)broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, properties), (propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass)));
        return;
      } catch (ClassCastException rex) {
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut  = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream  replicateIn   = p4_getReplicateInput(replicateOut);
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName, p4_replicateWithStreams(replicateIn, replicateOut, properties)};
          // The third type entry comes from the stream pair that params has already used.
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass), (Class)p4_replicateWithStreams(replicateIn, replicateOut, (propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass))};
        try {
          p4_invokeReflect(remote, "localDefaultServicePropertiesChanged", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <localDefaultServicePropertiesChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <localDefaultServicePropertiesChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 8 selects operations[8].
      call = p4_newCall(8);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      out.writeObject(properties);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 9. It has the same Properties pattern with its own signature string, name and
   * index.
   */
  public  void localCustomServicePropertiesChanged(int serviceId, java.lang.String serviceName, java.util.Properties properties) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      p4remote.checkPermission("localCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut  = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream  replicateIn   = p4_getReplicateInput(replicateOut);
        // The replicate pair created just above belongs to this direct call alone; the fallback
        // builds a new one if the cast fails.
        remoteInterface.localCustomServicePropertiesChanged(serviceId, serviceName, (java.util.Properties)broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, properties), (propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass)));
        return;
      } catch (ClassCastException rex) {
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut  = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream  replicateIn   = p4_getReplicateInput(replicateOut);
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName, p4_replicateWithStreams(replicateIn, replicateOut, properties)};
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass), (Class)p4_replicateWithStreams(replicateIn, replicateOut, (propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass))};
        try {
          p4_invokeReflect(remote, "localCustomServicePropertiesChanged", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <localCustomServicePropertiesChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <localCustomServicePropertiesChanged>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 9 selects operations[9].
      call = p4_newCall(9);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      out.writeObject(properties);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Operation index 10, the last entry in operations. It mirrors
   * globalCustomServicePropertiesDeleted, with the array passed by reference on the local path.
   */
  public  void localCustomServicePropertiesDeleted(int serviceId, java.lang.String serviceName, java.lang.String[] propertyNames) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();

      p4remote.checkPermission("localCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])");
      try {
        ServiceEventListener remoteInterface = (ServiceEventListener)remote;
        remoteInterface.localCustomServicePropertiesDeleted(serviceId, serviceName, propertyNames);
        return;
      } catch (ClassCastException rex) {
        Object[] params = new Object[]{new java.lang.Integer(serviceId), serviceName, propertyNames};
          // Both the String and String[] caches are filled on first use here if no earlier method
          // has set them.
          Class[] paramTypes = new Class[]{java.lang.Integer.TYPE, (stringClass == null?(stringClass = classForName("java.lang.String")):stringClass), (stringArrayClass == null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass)};
        try {
          p4_invokeReflect(remote, "localCustomServicePropertiesDeleted", params, paramTypes);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) target;
          else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch(java.lang.RuntimeException rex){
        broker.log("P4 Call exception: Exception in execute <localCustomServicePropertiesDeleted>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch(java.rmi.RemoteException ex){
        broker.log("P4 Call exception: Exception in execute <localCustomServicePropertiesDeleted>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // Index 10 is the highest index passed to p4_newCall, matching the eleven entries of
      // operations (0 to 10).
      call = p4_newCall(10);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

      out.writeInt(serviceId);
      out.writeObject(serviceName);
      // The array is written last, after the id and name, as one object.
      out.writeObject(propertyNames);
      p4_invoke(call);

      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      if((runtimeExceptionClass == null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException) tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        p4_done (call);
        call.releaseInputStream();
      }
    }
  }

  // Resolves a class by name, turning a missing class into a NoClassDefFoundError.
  static java.lang.Class classForName(java.lang.String className) {
    // Class.forName(String) uses the loader that defined this stub class. Turning
    // ClassNotFoundException into an Error lets the lazy lookups sit inside expressions without
    // checked-exception handling. It also means the failure escapes the catch clauses for
    // Exception and RuntimeException in the methods.
    try {
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      // Only the message is carried over; the ClassNotFoundException is not attached as a cause.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  // Lazily resolved class references used by the stub methods.
  static java.lang.Class stringClass;
  /**
   * Holds the RuntimeException class used by each remote-path handler to decide between rethrowing
   * and wrapping. Like the other caches, it is a plain static written without synchronization, so
   * concurrent first uses may each call classForName before one of the stores remains.
   */
  static java.lang.Class runtimeExceptionClass;
  /**
   * Holds java.util.Properties for the four Properties methods, both for narrow on the direct path
   * and for the reflective parameter types.
   */
  static java.lang.Class propertiesClass;
  /**
   * Holds the String[] class. It is read only by the reflective fallbacks of the two Deleted
   * methods.
   */
  static java.lang.Class stringArrayClass;
}
