/*
 * Implements AppclientRuntimeInterface as a client-side stub that sends each of its eleven
 * operations either to a delegate in this VM or across a P4 call. When isLocal is set, a method
 * first confirms the remote object still exists and checks permission with the operation's
 * signature string. It then calls the delegate through the interface, and falls back to reflection
 * by method name when that cast fails; Properties arguments and some results pass through
 * replicate streams on the way. Otherwise it opens a call numbered by the operation's position in
 * the operations table, writes the arguments in order, invokes the call, reads the result and
 * releases the call in finally. The last two operations share one helper that does the same for
 * String-only arguments.
 */
package com.sap.engine.services.appclient;

import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

import java.rmi.server.Operation;

/**
 * P4 stub for AppclientRuntimeInterface. Local calls go straight to the delegate
 * (reflectively if it comes from another class loader), remote calls go through a P4 call.
 */
public class AppclientRuntimeInterface_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.appclient.AppclientRuntimeInterface {

  /**
   * The position of each entry is the operation number passed to newCall: index 0 is save, 8 is
   * getRuntimeDescriptor. Reordering, inserting or removing an entry shifts every later index and
   * makes remote calls dispatch to the wrong method unless the skeleton side changes the same way.
   */
  private static final Operation[] operations = {
    new Operation("save(java.lang.String,java.util.Properties)"),
    new Operation("runClient(java.lang.String,java.lang.String,java.util.Properties)"),
    new Operation("runClient(java.lang.String,java.lang.String)"),
    new Operation("processClient(java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("processClient(java.lang.String,java.lang.String,java.lang.String,java.util.Properties)"),
    new Operation("stopClient(int,java.lang.String,boolean,int)"),
    new Operation("listApplications()"),
    new Operation("listElements(java.lang.String)"),
    new Operation("getRuntimeDescriptor(java.lang.String,java.lang.String)"),
    new Operation("getClientModel(java.lang.String)"),
    new Operation("getClientModelForSingleClient(java.lang.String,java.lang.String)")
  };

  /**
   * Returns the static table itself, so every stub instance hands out the same array. The array's
   * order is the numbering that newCall and the private call helper rely on.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Only runs the StubBase constructor. The fields the methods read, such as isLocal, p4remote and
   * broker, are not declared here and so come from StubBase.
   */
  public AppclientRuntimeInterface_Stub() {
    super();
  }

  /**
   * Operation 0. Returns nothing, so both paths end with a bare return once the delegate or the
   * call has completed without an exception.
   */
  public void save(java.lang.String name, java.util.Properties properties)
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    // isLocal means the target object lives in this VM, so the call skips serialization and goes
    // straight to the delegate.
    if(isLocal){
      // A local stub whose remote object is gone is reported as NoSuchObjectException, as a remote
      // call to a removed object would be.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      // The delegate is fetched once and used by both the direct path and the reflective fallback,
      // so each fallback needs no second lookup through p4remote.
      java.rmi.Remote delegate = p4remote.delegate();
      // The permission check uses the full signature string from operations, and runs before any
      // argument is copied or the delegate is invoked.
      p4remote.checkPermission("save(java.lang.String,java.util.Properties)");
      try {
        // Any ClassCastException thrown in this try block, not only by this cast, sends control to
        // the reflective branch below, which then calls save by name and parameter types.
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        // Properties is mutable, so it is passed through a replicate stream copy rather than by
        // reference, keeping local calls from sharing state with the caller the way a remote call
        // would not.
        ReplicateOutputStream sos = getReplicateOutput();
        {
          // The input stream is built from the output stream, so what replicateWithStreams writes
          // to sos is read back through sis to produce the argument handed to the delegate.
          ReplicateInputStream sis = getReplicateInput(sos);
          // broker.narrow turns the replicated object into an instance of propertiesClass, which
          // is then cast to java.util.Properties. The name argument is passed unchanged.
          obj.save(
            name,
            (java.util.Properties) broker.narrow(replicateWithStreams(sis, sos, properties), propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass)
          );
        }
        // Returns at once so control never reaches the remote path after a successful local call.
        return;
      } catch (ClassCastException ex){
        // The reflective branch opens its own stream pair, because the pair created in the try
        // block is out of scope inside this handler.
        ReplicateOutputStream sos = getReplicateOutput();
        ReplicateInputStream sis = getReplicateInput(sos);
        // Entries must be in the same order as params below and as the save signature.
        // invokeReflect matches each argument to the parameter type at the same index.
        Object[] objects = {
          name,
          replicateWithStreams(sis, sos, properties)
        };
        // The Properties Class object is itself passed through replicateWithStreams on the same
        // stream pair as the argument, so the argument and the parameter type used for the lookup
        // both come out of that one pair.
        Class[] params = {
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          (Class) replicateWithStreams(sis, sos, propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass)
        };
        try {
          // The method is looked up by the name "save" plus params. A missing or renamed method on
          // the delegate ends in the NoSuchMethodException handler.
          invokeReflect(delegate, "save", objects, params);
        } catch (NoSuchMethodException ex1) {
          // Each reflective failure has its own message code: p4_0022 when the delegate has no
          // method with this name and these parameter types. The cause is passed on as ex1.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          // p4_0024 is used when reflection finds the method but may not call it.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          // The target exception is replicated before rethrowing so the caller does not receive an
          // exception object belonging to the delegate's class loader.
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          // Only RemoteException may pass through unchanged because it is the only checked
          // exception the interface declares; any other target exception is wrapped as
          // P4RuntimeException.
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
        // save has no result to convert, so the reflective branch also returns here instead of
        // going on to the remote path.
        return;
      } catch (java.lang.RuntimeException ex1){
        // Only exceptions thrown in the try block reach this handler. A P4RuntimeException thrown
        // inside the ClassCastException branch above leaves through that branch and is not logged
        // here.
        broker.log("P4 Call exception: Exception in execute <save>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        // The handler logs two entries at debug level: a message that names the operation, then
        // the exception itself.
        broker.log("P4 Call exception: Exception in execute <save>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // RemoteException thrown by the local delegate is replicated before rethrowing, matching
        // what a remote caller would receive.
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    // Reached only when isLocal is false, because every exit of the local block returns or throws.
    try {
      // Operation 0 matches operations[0]; the arguments must be written in declaration order
      // because the receiving side reads them back in that order.
      call = newCall(0);
      // Arguments go out in declaration order. Adding or reordering a parameter means changing
      // this write sequence and the receiving side's reads together.
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(name);
      out.writeObject(properties);
      // Every argument must be written before invoke; nothing is written to out after this point.
      invoke(call);
      // The result stream is fetched even though save returns nothing, so the call completes its
      // reply phase before done releases it.
      call.getResultStream();
      return;
    } catch (java.rmi.RemoteException ex){
      // RemoteException is caught first so that it is rethrown unchanged and never reaches the
      // generic handler below.
      throw ex;
    } catch(Exception ex){
      // Unchecked exceptions are rethrown as they are; every other checked exception, such as a
      // serialization failure, is wrapped in P4RuntimeException with code p4_0011.
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        // A RuntimeException, which includes P4RuntimeException, is rethrown as it is.
        // runtimeExceptionClass is loaded on first use through loadClass.
        throw (java.lang.RuntimeException) ex;
      }
      // Reached only by checked exceptions that are not RemoteException, for example failures in
      // the output or result streams.
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      // The finally block also runs when newCall throws, leaving call null; releaseInputStream
      // is then skipped so the original exception propagates.
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Operation 1. Sends both names and a Properties object and returns the int result from either
   * the delegate or the P4 call.
   */
  public int runClient(java.lang.String applicationName, java.lang.String clientName, java.util.Properties properties)
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      // As in save, the permission string must match the operations entry at the same index, here
      // index 1.
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("runClient(java.lang.String,java.lang.String,java.util.Properties)");
      try {
        // A failed cast here, or any ClassCastException later in this try block, sends control to
        // the reflective branch.
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        ReplicateOutputStream sos = getReplicateOutput();
        {
          ReplicateInputStream sis = getReplicateInput(sos);
          // Both String arguments are passed without copying; only the Properties argument goes
          // through replication.
          return obj.runClient(
            applicationName,
            clientName,
            (java.util.Properties) broker.narrow(replicateWithStreams(sis, sos, properties), propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass)
          );
        }
      } catch (ClassCastException ex){
        // The reflective branch builds its own stream pair, in the same way as save.
        ReplicateOutputStream sos = getReplicateOutput();
        ReplicateInputStream sis = getReplicateInput(sos);
        Object[] objects = {
          applicationName,
          clientName,
          replicateWithStreams(sis, sos, properties)
        };
        // stringClass appears twice because the two leading parameters are both String. The first
        // lookup loads and caches it, and the second reads the cached value.
        Class[] params = {
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          (Class) replicateWithStreams(sis, sos, propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass)
        };
        try {
          // Reflection boxes the int result as Integer, so it is unboxed here; a null result would
          // throw NullPointerException.
          return ((java.lang.Integer)invokeReflect(delegate, "runClient", objects, params)).intValue();
        } catch (NoSuchMethodException ex1) {
          // The same three failure codes as save are used here; each operation only changes the
          // method name that is looked up.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
      } catch (java.lang.RuntimeException ex1){
        // These log messages name the operation in angle brackets. Both runClient overloads log
        // the same text.
        broker.log("P4 Call exception: Exception in execute <runClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        broker.log("P4 Call exception: Exception in execute <runClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    try {
      // Index 1 selects the three-argument runClient entry in the operations table.
      call = newCall(1);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      // The three writes must follow the declared parameter order: applicationName, clientName,
      // then properties.
      out.writeObject(applicationName);
      out.writeObject(clientName);
      out.writeObject(properties);
      invoke(call);
      // The result stream is read only after invoke returns. A RemoteException from invoke skips
      // this line and reaches the first handler.
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      // The result is read as a raw int, which only works if the remote side writes it with
      // writeInt.
      return in.readInt();
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch(Exception ex){
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        throw (java.lang.RuntimeException) ex;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Operation 2. Same flow as the three-argument overload, without the Properties argument.
   */
  public int runClient(java.lang.String applicationName, java.lang.String clientName)
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("runClient(java.lang.String,java.lang.String)");
      try {
        // A ClassCastException from this cast sends control to the reflective branch, which passes
        // the two names unchanged.
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        // With no mutable arguments, the two-argument overload needs no replicate streams and
        // calls the delegate directly.
        return obj.runClient(
          applicationName,
          clientName
        );
      } catch (ClassCastException ex){
        // Both entries are Strings, so this branch needs no replicate streams either.
        Object[] objects = {
          applicationName,
          clientName
        };
        Class[] params = {
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass
        };
        try {
          // Reflection returns the int as an Integer. The cast and intValue turn it back into a
          // primitive.
          return ((java.lang.Integer)invokeReflect(delegate, "runClient", objects, params)).intValue();
        } catch (NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
      } catch (java.lang.RuntimeException ex1){
        broker.log("P4 Call exception: Exception in execute <runClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        broker.log("P4 Call exception: Exception in execute <runClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    try {
      // Operation 2 is the two-argument runClient, distinct from operation 1, which also carries
      // Properties.
      call = newCall(2);
      // Both names are written with writeObject, as declared. The receiving side reads two objects
      // back.
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(applicationName);
      out.writeObject(clientName);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      // The int result is read directly from the result stream. No cast or narrow is needed for a
      // primitive.
      return in.readInt();
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch(Exception ex){
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        throw (java.lang.RuntimeException) ex;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Operation 3. Forwards three names and returns an int.
   */
  public int processClient(java.lang.String applicationName, java.lang.String clientName, java.lang.String processName)
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("processClient(java.lang.String,java.lang.String,java.lang.String)");
      try {
        // The cast decides between the direct call and the reflective fallback below.
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        // All three arguments are Strings, so no replicate streams are created on this local path.
        return obj.processClient(
          applicationName,
          clientName,
          processName
        );
      } catch (ClassCastException ex){
        // The three Strings go into the reflective call in declaration order, with no replication.
        Object[] objects = {
          applicationName,
          clientName,
          processName
        };
        // The lookup uses three String parameters, which picks the three-argument overload over
        // the four-argument one that also takes Properties.
        Class[] params = {
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass
        };
        try {
          // The Integer returned by reflection is unboxed to form this method's int result.
          return ((java.lang.Integer)invokeReflect(delegate, "processClient", objects, params)).intValue();
        } catch (NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
      } catch (java.lang.RuntimeException ex1){
        broker.log("P4 Call exception: Exception in execute <processClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        broker.log("P4 Call exception: Exception in execute <processClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    try {
      // Operation 3 is the three-String processClient; the four-argument overload uses operation
      // 4.
      call = newCall(3);
      // Three writeObject calls, one for each String parameter in order.
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(applicationName);
      out.writeObject(clientName);
      out.writeObject(processName);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      // The result is read only after invoke has returned.
      return in.readInt();
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch(Exception ex){
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        throw (java.lang.RuntimeException) ex;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Operation 4. Same as the three-String overload, plus a Properties argument that goes through
   * replicate streams on the local path.
   */
  public int processClient(java.lang.String applicationName, java.lang.String clientName, java.lang.String processName, java.util.Properties properties)
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("processClient(java.lang.String,java.lang.String,java.lang.String,java.util.Properties)");
      try {
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        // One stream pair serves this call. The block below scopes the input stream to the single
        // delegate call.
        ReplicateOutputStream sos = getReplicateOutput();
        {
          ReplicateInputStream sis = getReplicateInput(sos);
          // The three names are passed unchanged; only the fourth argument is replicated and
          // narrowed to propertiesClass.
          return obj.processClient(
            applicationName,
            clientName,
            processName,
            (java.util.Properties) broker.narrow(replicateWithStreams(sis, sos, properties), propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass)
          );
        }
      } catch (ClassCastException ex){
        // This handler uses a new stream pair, because the pair from the try block is not visible
        // here.
        ReplicateOutputStream sos = getReplicateOutput();
        ReplicateInputStream sis = getReplicateInput(sos);
        Object[] objects = {
          applicationName,
          clientName,
          processName,
          replicateWithStreams(sis, sos, properties)
        };
        // Four parameter types: three String, then a Properties Class object replicated through
        // the same streams as the argument.
        Class[] params = {
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          (Class) replicateWithStreams(sis, sos, propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass)
        };
        try {
          // A NoSuchMethodException here would mean the delegate has no processClient with exactly
          // these four parameter types.
          return ((java.lang.Integer)invokeReflect(delegate, "processClient", objects, params)).intValue();
        } catch (NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
      } catch (java.lang.RuntimeException ex1){
        broker.log("P4 Call exception: Exception in execute <processClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        broker.log("P4 Call exception: Exception in execute <processClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    try {
      // Index 4 is the four-argument processClient entry in the operations table.
      call = newCall(4);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(applicationName);
      out.writeObject(clientName);
      out.writeObject(processName);
      // properties is written last, matching its position in the signature.
      out.writeObject(properties);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      // The int result is read straight from the result stream.
      return in.readInt();
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch(Exception ex){
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        throw (java.lang.RuntimeException) ex;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Operation 5. The only operation with primitive parameters; they go out as raw values on the
   * remote path and are boxed on the reflective one.
   */
  public int stopClient(int id, java.lang.String clientName, boolean force, int timeout)
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("stopClient(int,java.lang.String,boolean,int)");
      try {
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        // Primitives need no replication, so the direct call passes all four values unchanged.
        return obj.stopClient(
          id,
          clientName,
          force,
          timeout
        );
      } catch (ClassCastException ex){
        // Primitives are boxed for reflection while params uses Integer.TYPE and Boolean.TYPE, so
        // the lookup finds the int/boolean signature rather than one taking wrapper types.
        Object[] objects = {
          new Integer(id),
          clientName,
          new Boolean(force),
          new Integer(timeout)
        };
        // Integer.TYPE and Boolean.TYPE are the Class objects for int and boolean, so the lookup
        // matches stopClient(int,String,boolean,int) exactly.
        Class[] params = {
          Integer.TYPE,
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          Boolean.TYPE,
          Integer.TYPE
        };
        try {
          // A method that takes primitives still returns its int to reflection boxed as an
          // Integer, which is unboxed here.
          return ((java.lang.Integer)invokeReflect(delegate, "stopClient", objects, params)).intValue();
        } catch (NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
      } catch (java.lang.RuntimeException ex1){
        broker.log("P4 Call exception: Exception in execute <stopClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        broker.log("P4 Call exception: Exception in execute <stopClient>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    try {
      // Index 5 is the stopClient entry in the operations table.
      call = newCall(5);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      // Primitives are written with the typed write methods; the reading side must use readInt,
      // readObject, readBoolean and readInt in exactly this order.
      out.writeInt(id);
      out.writeObject(clientName);
      out.writeBoolean(force);
      out.writeInt(timeout);
      // invoke runs only after all four typed writes.
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      return in.readInt();
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch(Exception ex){
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        throw (java.lang.RuntimeException) ex;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Operation 6. Takes no arguments and returns a String array.
   */
  public java.lang.String[] listApplications()
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("listApplications()");
      try {
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        // The direct path returns the delegate's array reference without calling replicate. Only
        // the reflective branch below passes the result through replicate and narrow.
        return obj.listApplications();
      } catch (ClassCastException ex){
        // Empty arrays select the no-argument listApplications overload.
        Object[] objects = {};
        // An empty params array makes invokeReflect look up the listApplications method that takes
        // no parameters.
        Class[] params = {};
        try {
          // The returned array is replicated and narrowed to this loader's String[] class so the
          // caller is not handed the delegate's array object directly.
          return (java.lang.String[]) broker.narrow(replicate(invokeReflect(delegate, "listApplications", objects, params)), stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
        } catch (NoSuchMethodException ex1) {
          // The message codes are the same as in the other reflective branches.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
      } catch (java.lang.RuntimeException ex1){
        broker.log("P4 Call exception: Exception in execute <listApplications>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        broker.log("P4 Call exception: Exception in execute <listApplications>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    try {
      // Index 6 is the listApplications entry in the operations table.
      call = newCall(6);
      // The output stream is opened even with no arguments so the call is in the state invoke
      // expects.
      call.getOutputStream();
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      // The array arrives as a single object and is read with readObject.
      Object _result = in.readObject();
      // A plain cast is tried first; narrow is used only when the deserialized object is not
      // directly castable to String[].
      try {
        // A direct cast covers the usual case. Its ClassCastException falls through to
        // broker.narrow with the String array class loaded through loadClass.
        return (java.lang.String[]) _result;
      } catch(ClassCastException ex) {
        return (java.lang.String[]) broker.narrow(_result, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
      }
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch(Exception ex){
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        throw (java.lang.RuntimeException) ex;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Operation 7. Sends one name and returns a String array.
   */
  public java.lang.String[] listElements(java.lang.String applicationName)
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("listElements(java.lang.String)");
      try {
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        // As with listApplications, the direct path returns the delegate's array without
        // replicate.
        return obj.listElements(
          applicationName
        );
      } catch (ClassCastException ex){
        // A single-element argument array matches the single String parameter in params.
        Object[] objects = {
          applicationName
        };
        Class[] params = {
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass
        };
        try {
          // As with listApplications, the reflective result is replicated and narrowed, so a null
          // result passes through as null only if narrow accepts null.
          return (java.lang.String[]) broker.narrow(replicate(invokeReflect(delegate, "listElements", objects, params)), stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
        } catch (NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
      } catch (java.lang.RuntimeException ex1){
        broker.log("P4 Call exception: Exception in execute <listElements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        broker.log("P4 Call exception: Exception in execute <listElements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    try {
      // Index 7 is the listElements entry in the operations table.
      call = newCall(7);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      // The only argument is written with writeObject before invoke.
      out.writeObject(applicationName);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      // The result is read as one object and then cast or narrowed below.
      Object _result = in.readObject();
      try {
        // A ClassCastException from this cast is caught right away and handled with narrow, so it
        // never reaches the generic handlers of the outer try.
        return (java.lang.String[]) _result;
      } catch(ClassCastException ex) {
        return (java.lang.String[]) broker.narrow(_result, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
      }
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch(Exception ex){
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        throw (java.lang.RuntimeException) ex;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Operation 8. Returns an ApplicationClientDescriptor. On both local paths the descriptor passes
   * through replicate and narrow before it is returned.
   */
  public com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor getRuntimeDescriptor(java.lang.String applicationName, java.lang.String clientName)
    throws java.rmi.RemoteException{
    com.sap.engine.services.rmi_p4.Call call = null;
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getRuntimeDescriptor(java.lang.String,java.lang.String)");
      try {
        com.sap.engine.services.appclient.AppclientRuntimeInterface obj = (com.sap.engine.services.appclient.AppclientRuntimeInterface) delegate;
        // Unlike the list methods, the direct path also replicates the returned descriptor,
        // because the caller and the delegate would otherwise share one mutable descriptor object.
        return (com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor) broker.narrow(replicate(obj.getRuntimeDescriptor(
          applicationName,
          clientName
        )), applicationClientDescriptorClass==null?(applicationClientDescriptorClass=loadClass("com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor")):applicationClientDescriptorClass);
      } catch (ClassCastException ex){
        // Both names go into the reflective call unchanged, in declaration order.
        Object[] objects = {
          applicationName,
          clientName
        };
        Class[] params = {
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass,
          stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass
        };
        try {
          // The same replicate-then-narrow sequence as the direct path, applied to the object
          // returned by reflection.
          return (com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor) broker.narrow(replicate(invokeReflect(delegate, "getRuntimeDescriptor", objects, params)), applicationClientDescriptorClass==null?(applicationClientDescriptorClass=loadClass("com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor")):applicationClientDescriptorClass);
        } catch (NoSuchMethodException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
        } catch (IllegalAccessException ex1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
        } catch (java.lang.reflect.InvocationTargetException ex1) {
          Throwable toth = (Throwable) replicate(ex1.getTargetException());
          if (toth instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) toth;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
          }
        }
      } catch (java.lang.RuntimeException ex1){
        broker.log("P4 Call exception: Exception in execute <getRuntimeDescriptor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex1;
      } catch (java.rmi.RemoteException ex1){
        broker.log("P4 Call exception: Exception in execute <getRuntimeDescriptor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex1);
      }
    } 
    try {
      // Operation 8 is the last entry in operations; the two names are written in the same order
      // they are declared.
      call = newCall(8);
      // Both names are written with writeObject before invoke, in declaration order.
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(applicationName);
      out.writeObject(clientName);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      // The descriptor is read as a plain object and resolved to the interface's descriptor type
      // below.
      Object _result = in.readObject();
      try {
        // The descriptor is deserialized with this stub's loader; when that still yields another
        // loader's class, narrow converts it.
        return (com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor) _result;
      } catch(ClassCastException ex) {
        return (com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor) broker.narrow(_result, applicationClientDescriptorClass==null?(applicationClientDescriptorClass=loadClass("com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor")):applicationClientDescriptorClass);
      }
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch(Exception ex){
      if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(ex.getClass())){
        throw (java.lang.RuntimeException) ex;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * The helper returns Object, so casting its result to a parameterized List is unchecked; the
   * annotation hides that compiler warning.
   */
  @SuppressWarnings("unchecked")
  public java.util.List<com.sap.engine.services.appclient.TinyClientData> getClientModel(java.lang.String applicationName)
    throws java.rmi.RemoteException{
    // Index 9 must stay the getClientModel(java.lang.String) entry, because the helper takes its
    // permission string from operations[9].
    return (java.util.List<com.sap.engine.services.appclient.TinyClientData>) call(9, "getClientModel", applicationName);
  }

  public com.sap.engine.services.appclient.TinyClientData getClientModelForSingleClient(java.lang.String applicationName, java.lang.String clientName)
    throws java.rmi.RemoteException{
    // Index 10 is the two-String entry. The varargs become an array of length 2, so the helper
    // looks up two String parameters.
    return (com.sap.engine.services.appclient.TinyClientData) call(10, "getClientModelForSingleClient", applicationName, clientName);
  }

  /**
   * Calls the operation with String arguments: on a local delegate reflectively, its result
   * replicated as for the others, else through a P4 call.
   */
  private Object call(int opnum, String method, java.lang.String... args) throws java.rmi.RemoteException {
    // The local branch never tries a direct interface call; it always invokes by reflection
    // through the method name given by the caller.
    if(isLocal){
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      // The signature string comes from the table, not from the method argument. Example: opnum 10
      // checks "getClientModelForSingleClient(java.lang.String,java.lang.String)".
      p4remote.checkPermission(operations[opnum].getOperation());
      // There is one parameter type for each argument. With two args, params becomes {String,
      // String}; with no args it stays empty and the no-argument method is looked up.
      Class[] params = new Class[args.length];
      java.util.Arrays.fill(params, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
      try {
        // The result passes through replicate but not narrow. Unlike the other local paths,
        // RuntimeExceptions here are neither caught nor logged.
        return replicate(invokeReflect(delegate, method, args, params));
      } catch (NoSuchMethodException ex1) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
      } catch (IllegalAccessException ex1) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
      } catch (java.lang.reflect.InvocationTargetException ex1) {
        // Handles target exceptions as the per-method branches do: RemoteException is rethrown and
        // anything else is wrapped with p4_0026.
        Throwable toth = (Throwable) replicate(ex1.getTargetException());
        if (toth instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) toth;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", toth);
      }
    }
    // call is declared after the local branch because only the remote path uses it, and it stays
    // null until newCall succeeds.
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      call = newCall(opnum);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      // Arguments are written in varargs order, which is the caller's argument order. An empty
      // args array writes nothing.
      for (java.lang.String arg : args) {
        out.writeObject(arg);
      }
      invoke(call);
      // The raw deserialized object is returned; the public methods above do the final cast.
      return call.getResultStream().readObject();
    } catch (java.rmi.RemoteException ex){
      throw ex;
    } catch (java.lang.RuntimeException ex){
      // Catching RuntimeException by type here does the same job as the isAssignableFrom check in
      // the per-method stubs.
      throw ex;
    } catch(Exception ex){
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
    } finally {
      // As in the other methods, done runs on every exit, and releaseInputStream only when newCall
      // succeeded.
      done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * These Class references are loaded lazily on first use and cached; unsynchronized access can
   * load a class twice, which yields the same Class from Class.forName in the same loader.
   */
  static Class stringClass;
  /**
   * Like stringClass, these fields are filled on first use by the ternary expressions in the
   * methods and then reused across all stub instances.
   */
  static Class runtimeExceptionClass;
  static Class propertiesClass;
  static Class stringArrayClass;
  static Class applicationClientDescriptorClass;
  /**
   * Loads a class through this stub's own class loader; a missing class is reported as
   * NoClassDefFoundError, an Error, so it passes through the RuntimeException handlers unwrapped.
   */
  static Class loadClass(String name) {
    try {
      // Class.forName with one argument uses the loader that defined this stub class, so every
      // cached Class comes from that loader.
      return Class.forName(name);
    } catch (ClassNotFoundException ex){
      // Only the message is carried over into the error; the ClassNotFoundException is not
      // attached as its cause.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
