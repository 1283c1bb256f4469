/*
 * Client-side proxy for JNDIManagementInterface that forwards each of its nine interface methods
 * either to an object in the same process or through the rmi_p4 call machinery. When the inherited
 * isLocal flag is set, a method asks p4remote for its delegate and calls it directly. If the
 * delegate cannot be cast to the interface, the method instead invokes the target by name through
 * reflection. Object results and thrown exceptions on the local path pass through p4_replicate,
 * and results are also narrowed by the broker. Otherwise each method opens a Call numbered by its
 * position in the operations table, writes its arguments, invokes it and reads any reply, then
 * releases the call in a finally block. Class objects needed for narrowing and reflection are
 * loaded on first use into static fields via loadClass.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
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

public class JNDIManagementInterface_Stub extends StubImpl
  implements JNDIManagementInterface
{
  /**
   * Operation signatures indexed by position; each stub method passes its own index to p4_newCall,
   * e.g. addPermission uses 2 and registerManagementListener uses 8. Reordering or inserting an
   * entry without renumbering those calls would route requests to a different operation.
   */
  private static final String[] operations = { "getPermissions(java.lang.String)", "getPermissions()", "addPermission(java.lang.String,java.lang.String,boolean)", "removePermission(java.lang.String,java.lang.String,boolean)", "listAllBindings()", "getUsersTree()", "getByteArrayCacheSize()", "getBoundObjectsCount()", "registerManagementListener(com.sap.engine.frame.state.ManagementListener)" };
  /**
   * Filled by loadClass the first time a method needs it; the inline null check at each use site
   * is the only initialisation, so the field stays null until such a call runs.
   */
  static Class objectClass;
  /**
   * Serves as the reflective parameter type for getPermissions(String), addPermission and
   * removePermission.
   */
  static Class stringClass;
  /**
   * Used only for the isAssignableFrom test in the remote-path error handling, which separates
   * unchecked exceptions from those that get wrapped.
   */
  static Class runtimeExceptionClass;
  /**
   * Target type for narrowing the replicated listener, and the reflective parameter type in
   * registerManagementListener.
   */
  static Class managementListenerClass;

  /**
   * Hands out the static array itself, so a caller that writes into it changes the table seen by
   * every stub instance.
   */
  public String[] p4_getOperations()
  {
    return operations;
  }

  /**
   * Returns whatever the target returns as a plain Object. On the remote path the argument is sent
   * as one object under operation 0; on the local path it goes straight to the delegate.
   */
  public Object getPermissions(String paramString)
    throws RemoteException
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      // A local stub with no p4remote has no target at all. Because this method declares
      // RemoteException, the checked NoSuchObjectException can be thrown directly, with an empty
      // message.
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // Called before the try block, so a RemoteException from delegate() reaches the caller
      // without the debug logging done below.
      Remote localRemote = this.p4remote.delegate();
      try {
        // A failing cast does not abort the call; it moves execution into the reflective branch.
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        Object result = localJNDIManagementInterface.getPermissions(paramString);
        // The result goes through p4_replicate and is then narrowed to Object, the declared return
        // type, before it leaves the local path.
        result = p4_replicate(result);
        return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
      }
      catch (ClassCastException localClassCastException)
      {
        // Delegate is not castable: invoke the method reflectively
        Object[] params = new Object[1];
        // Reflection needs the declared types as well as the values, because a null argument
        // cannot reveal its type; the String type is therefore supplied explicitly.
        params[0] = paramString;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
        try {
          // The name and type array must match the target's declared signature, otherwise the
          // NoSuchMethodException path below is taken.
          Object result = p4_invokeReflect(localRemote, "getPermissions", params, paramTypes);
          result = p4_replicate(result);
          return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
        }
        catch (NoSuchMethodException localNoSuchMethodException)
        {
          // Reflection failures become unchecked P4RuntimeExceptions built by the broker, each
          // with its own code: p4_0022 for a missing method, p4_0024 for an access failure and
          // p4_0026 for an exception raised by the target.
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          // The target's own exception is unwrapped and replicated. A RemoteException is rethrown
          // as the checked type this method declares, while anything else, including unchecked
          // exceptions, is wrapped under p4_0026.
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          if ((target instanceof RemoteException)) {
            throw ((RemoteException)target);
          }
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        // This catch covers only the direct call and the narrowing in the try body. Exceptions
        // thrown inside the sibling ClassCastException handler are not caught here and leave
        // without this log entry.
        this.broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
      catch (RemoteException localRemoteException1)
      {
        this.broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        this.broker.log(localRemoteException1, P4ObjectBroker.debug);
        // Remote exceptions from the delegate are logged at debug level and then replicated before
        // rethrowing, matching how results are treated.
        throw ((RemoteException)p4_replicate(localRemoteException1));
      }
    }
    // Declared outside the try so that the finally block can reach the call whichever way the try
    // exits.
    Call call = null;
    try {
      call = p4_newCall(0);
      P4ObjectOutput localP4ObjectOutput = call.getOutputStream();

      // The single String argument is the whole request body for operation 0.
      localP4ObjectOutput.writeObject(paramString);
      // Sends the request; the reply is read afterwards from the separate result stream of the
      // same call.
      p4_invoke(call);
      P4ObjectInput localP4ObjectInput = call.getResultStream();

      // The reply carries the return value as one object, which is returned as Object without the
      // narrowing done on the local path.
      Object result = localP4ObjectInput.readObject();
      try {
        return result;
      }
      catch (ClassCastException localClassCastException1)
      {
        return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
      }
    }
    catch (RemoteException localRemoteException2)
    {
      // Remote failures from the call machinery pass through unchanged, since this method declares
      // RemoteException.
      throw localRemoteException2;
    }
    catch (Exception localException)
    {
      // The isAssignableFrom test lets unchecked exceptions, including P4RuntimeException, out
      // unchanged. Only checked exceptions other than RemoteException are wrapped under p4_0011.
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      // p4_done and then releaseInputStream run on every exit, on success or on exception, in that
      // order.
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Same two paths as the one-argument overload, but operation 1 carries no arguments and the
   * reflective lookup uses empty arrays.
   */
  public Object getPermissions()
    throws RemoteException
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote localRemote = this.p4remote.delegate();
      try {
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        Object result = localJNDIManagementInterface.getPermissions();
        result = p4_replicate(result);
        return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
      }
      catch (ClassCastException localClassCastException)
      {
        // Delegate is not castable: invoke the method reflectively
        Object[] params = new Object[0];
        // Empty arrays select the no-argument getPermissions rather than getPermissions(String),
        // which shares the name.
        Class[] paramTypes = new Class[0];
        try {
          Object result = p4_invokeReflect(localRemote, "getPermissions", params, paramTypes);
          result = p4_replicate(result);
          return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
        }
        catch (NoSuchMethodException localNoSuchMethodException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          if ((target instanceof RemoteException)) {
            throw ((RemoteException)target);
          }
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        this.broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
      catch (RemoteException localRemoteException1)
      {
        this.broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        this.broker.log(localRemoteException1, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(localRemoteException1));
      }
    }
    Call call = null;
    try {
      // Index 1 selects getPermissions() in the table, keeping it apart from the String overload
      // at index 0.
      call = p4_newCall(1);
      // The output stream is fetched, but nothing is written to it, so operation 1 is sent with an
      // empty request body.
      call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput localP4ObjectInput = call.getResultStream();

      Object result = localP4ObjectInput.readObject();
      try {
        return result;
      }
      catch (ClassCastException localClassCastException1)
      {
        return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
      }
    }
    catch (RemoteException localRemoteException2)
    {
      throw localRemoteException2;
    }
    catch (Exception localException)
    {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Void operation 2 taking two strings and a boolean; neither path returns a value on success.
   */
  public void addPermission(String paramString1, String paramString2, boolean paramBoolean)
    throws RemoteException
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote localRemote = this.p4remote.delegate();
      try {
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        // The direct call has no result, so nothing is replicated or narrowed here, unlike in the
        // Object-returning methods.
        localJNDIManagementInterface.addPermission(paramString1, paramString2, paramBoolean);
        return;
      } catch (ClassCastException localClassCastException2) {
        // Delegate is not castable: invoke the method reflectively
        Object[] params = new Object[3];
        params[0] = paramString1;
        params[1] = paramString2;
        // Reflection takes its arguments as objects, so the boolean is boxed here. paramTypes[2]
        // uses Boolean.TYPE to match the primitive boolean parameter; Boolean.class would describe
        // a different signature.
        params[2] = new Boolean(paramBoolean);
        Class[] paramTypes = new Class[3];
        paramTypes[0] = (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
        // Both String slots share one cached class; by this check the field is always already set
        // by the previous line.
        paramTypes[1] = (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
        paramTypes[2] = Boolean.TYPE;
        try {
          p4_invokeReflect(localRemote, "addPermission", params, paramTypes);
          return;
        }
        catch (NoSuchMethodException localNoSuchMethodException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          // For a void method only the exception matters, and a RemoteException from the target
          // keeps its checked type.
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          if ((target instanceof RemoteException)) {
            throw ((RemoteException)target);
          }
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        this.broker.log("P4 Call exception: Exception in execute <addPermission>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
      catch (RemoteException localRemoteException1)
      {
        this.broker.log("P4 Call exception: Exception in execute <addPermission>", P4ObjectBroker.debug);
        this.broker.log(localRemoteException1, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(localRemoteException1));
      }
    }

    Call call = null;
    try {
      // Example: addPermission("a", "b", true) becomes operation 2 with a request holding two
      // objects followed by one primitive boolean.
      call = p4_newCall(2);
      P4ObjectOutput localP4ObjectOutput = call.getOutputStream();

      localP4ObjectOutput.writeObject(paramString1);
      localP4ObjectOutput.writeObject(paramString2);
      localP4ObjectOutput.writeBoolean(paramBoolean);
      p4_invoke(call);
      // The result stream is requested even though a void operation has nothing to read from it.
      call.getResultStream();
    }
    catch (RemoteException localRemoteException3)
    {
      throw localRemoteException3;
    }
    catch (Exception localException)
    {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Mirror of addPermission with the same argument layout, sent as operation 3.
   */
  public void removePermission(String paramString1, String paramString2, boolean paramBoolean)
    throws RemoteException
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote localRemote = this.p4remote.delegate();
      try {
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        localJNDIManagementInterface.removePermission(paramString1, paramString2, paramBoolean);
        return;
      } catch (ClassCastException localClassCastException2) {
        // Delegate is not castable: invoke the method reflectively
        Object[] params = new Object[3];
        params[0] = paramString1;
        params[1] = paramString2;
        // Uses the same boxing and primitive-type pairing as addPermission, needed to match
        // removePermission(String,String,boolean) reflectively.
        params[2] = new Boolean(paramBoolean);
        Class[] paramTypes = new Class[3];
        paramTypes[0] = (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
        paramTypes[1] = (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
        paramTypes[2] = Boolean.TYPE;
        try {
          p4_invokeReflect(localRemote, "removePermission", params, paramTypes);
          return;
        }
        catch (NoSuchMethodException localNoSuchMethodException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          if ((target instanceof RemoteException)) {
            throw ((RemoteException)target);
          }
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        this.broker.log("P4 Call exception: Exception in execute <removePermission>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
      catch (RemoteException localRemoteException1)
      {
        this.broker.log("P4 Call exception: Exception in execute <removePermission>", P4ObjectBroker.debug);
        this.broker.log(localRemoteException1, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(localRemoteException1));
      }
    }

    Call call = null;
    try {
      // Index 3; the write order that follows, two strings and then the boolean, matches the
      // parameter order in that table entry.
      call = p4_newCall(3);
      P4ObjectOutput localP4ObjectOutput = call.getOutputStream();

      localP4ObjectOutput.writeObject(paramString1);
      localP4ObjectOutput.writeObject(paramString2);
      localP4ObjectOutput.writeBoolean(paramBoolean);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException localRemoteException3)
    {
      throw localRemoteException3;
    }
    catch (Exception localException)
    {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * No-argument, Object-returning operation 4, with the same flow as getPermissions().
   */
  public Object listAllBindings()
    throws RemoteException
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote localRemote = this.p4remote.delegate();
      try {
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        Object result = localJNDIManagementInterface.listAllBindings();
        result = p4_replicate(result);
        return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
      }
      catch (ClassCastException localClassCastException)
      {
        // Delegate is not castable: invoke the method reflectively
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          // The reflective result is replicated and narrowed exactly like a direct result, so the
          // caller gets the same shape from either branch.
          Object result = p4_invokeReflect(localRemote, "listAllBindings", params, paramTypes);
          result = p4_replicate(result);
          return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
        }
        catch (NoSuchMethodException localNoSuchMethodException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          if ((target instanceof RemoteException)) {
            throw ((RemoteException)target);
          }
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        this.broker.log("P4 Call exception: Exception in execute <listAllBindings>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
      catch (RemoteException localRemoteException1)
      {
        this.broker.log("P4 Call exception: Exception in execute <listAllBindings>", P4ObjectBroker.debug);
        this.broker.log(localRemoteException1, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(localRemoteException1));
      }
    }

    Call call = null;
    try {
      // Index 4 maps to listAllBindings() in the table.
      call = p4_newCall(4);
      call.getOutputStream();

      p4_invoke(call);
      P4ObjectInput localP4ObjectInput = call.getResultStream();

      Object result = localP4ObjectInput.readObject();
      try {
        return result;
      }
      catch (ClassCastException localClassCastException1)
      {
        return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
      }
    }
    catch (RemoteException localRemoteException2)
    {
      throw localRemoteException2;
    }
    catch (Exception localException)
    {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Operation 5, identical in flow to listAllBindings apart from the method name and index.
   */
  public Object getUsersTree()
    throws RemoteException
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote localRemote = this.p4remote.delegate();
      try {
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        Object result = localJNDIManagementInterface.getUsersTree();
        result = p4_replicate(result);
        return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
      }
      catch (ClassCastException localClassCastException)
      {
        // Delegate is not castable: invoke the method reflectively
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          Object result = p4_invokeReflect(localRemote, "getUsersTree", params, paramTypes);
          result = p4_replicate(result);
          return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
        }
        catch (NoSuchMethodException localNoSuchMethodException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          if ((target instanceof RemoteException)) {
            throw ((RemoteException)target);
          }
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        this.broker.log("P4 Call exception: Exception in execute <getUsersTree>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
      catch (RemoteException localRemoteException1)
      {
        this.broker.log("P4 Call exception: Exception in execute <getUsersTree>", P4ObjectBroker.debug);
        this.broker.log(localRemoteException1, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(localRemoteException1));
      }
    }

    Call call = null;
    try {
      // Index 5 maps to getUsersTree() in the table.
      call = p4_newCall(5);
      call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput localP4ObjectInput = call.getResultStream();

      Object result = localP4ObjectInput.readObject();
      try {
        return result;
      }
      catch (ClassCastException localClassCastException1)
      {
        return this.broker.narrow(result, objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
      }
    }
    catch (RemoteException localRemoteException2)
    {
      throw localRemoteException2;
    }
    catch (Exception localException)
    {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Declares no RemoteException, so every failure, including a missing target, must surface as an
   * unchecked exception. The primitive int result needs no replication or narrowing.
   */
  public int getByteArrayCacheSize()
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      if (this.p4remote == null) {
        // Since no checked exception may be thrown, a missing target becomes a P4RuntimeException
        // from this.broker with code p4_0020 and no cause.
        throw ((P4RuntimeException)this.broker.getException(1, "p4_0020", null));
      }
      Remote localRemote;
      try {
        // delegate() can throw NoSuchObjectException. It is converted under the same p4_0020 code,
        // this time keeping the original exception as the cause.
        localRemote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException localNoSuchObjectException1)
      {
        throw ((P4RuntimeException)this.broker.getException(1, "p4_0020", localNoSuchObjectException1));
      }

      try
      {
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        // The primitive return value passes straight through; this path makes no p4_replicate
        // call.
        return localJNDIManagementInterface.getByteArrayCacheSize();
      }
      catch (ClassCastException localClassCastException)
      {
        // Delegate is not castable: invoke the method reflectively
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          Object result = p4_invokeReflect(localRemote, "getByteArrayCacheSize", params, paramTypes);
          // The cast expects the int to arrive boxed as an Integer before it is unboxed for
          // return.
          return ((Integer)result).intValue();
        }
        catch (NoSuchMethodException localNoSuchMethodException2)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException2));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          // Every target exception is wrapped under p4_0026 here, because this method cannot
          // rethrow a RemoteException as a checked type.
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        this.broker.log("P4 Call exception: Exception in execute <getByteArrayCacheSize>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
    }

    Call call = null;
    try {
      // Index 6; the reply holds a bare int, read with readInt rather than as an object.
      call = p4_newCall(6);
      call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput localP4ObjectInput = call.getResultStream();

      return localP4ObjectInput.readInt();
    }
    catch (Exception localException)
    {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Same structure as getByteArrayCacheSize, sent as operation 7 and returning the int reply.
   */
  public int getBoundObjectsCount()
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw ((P4RuntimeException)this.broker.getException(1, "p4_0020", null));
      }
      Remote localRemote;
      try {
        localRemote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException localNoSuchObjectException1)
      {
        // Converted under p4_0020 with the cause kept, just as for a null p4remote but without a
        // null cause.
        throw ((P4RuntimeException)this.broker.getException(1, "p4_0020", localNoSuchObjectException1));
      }

      try
      {
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        return localJNDIManagementInterface.getBoundObjectsCount();
      }
      catch (ClassCastException localClassCastException)
      {
        // Delegate is not castable: invoke the method reflectively
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          Object result = p4_invokeReflect(localRemote, "getBoundObjectsCount", params, paramTypes);
          return ((Integer)result).intValue();
        }
        catch (NoSuchMethodException localNoSuchMethodException2)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException2));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        this.broker.log("P4 Call exception: Exception in execute <getBoundObjectsCount>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
    }

    Call call = null;
    try {
      // Index 7 maps to getBoundObjectsCount() in the table.
      call = p4_newCall(7);
      call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput localP4ObjectInput = call.getResultStream();

      // Example: if the reply holds 12, readInt yields 12 and that value is returned directly,
      // with no boxing on this path.
      return localP4ObjectInput.readInt();
    }
    catch (Exception localException)
    {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Hands a listener to the target. It declares no RemoteException, so like the int methods it
   * wraps checked failures; on the local path the listener is replicated before the target
   * receives it.
   */
  public void registerManagementListener(ManagementListener paramManagementListener)
  {
    // Local object: call the delegate directly
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw ((P4RuntimeException)this.broker.getException(1, "p4_0020", null));
      }
      Remote localRemote;
      try {
        localRemote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException localNoSuchObjectException1)
      {
        throw ((P4RuntimeException)this.broker.getException(1, "p4_0020", localNoSuchObjectException1));
      }

      try
      {
        JNDIManagementInterface localJNDIManagementInterface = (JNDIManagementInterface)localRemote;
        // An output stream and an input stream derived from it form one replication pair for this
        // call. The listener is replicated through the pair, narrowed to ManagementListener, and
        // passed to the target through the ManagementInterface type rather than
        // JNDIManagementInterface.
        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
        ((ManagementInterface)localJNDIManagementInterface).registerManagementListener((ManagementListener)this.broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, paramManagementListener), managementListenerClass == null ? managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener") : managementListenerClass));
        return;
      }
      catch (ClassCastException localClassCastException)
      {
        // Delegate is not castable: invoke the method reflectively
        ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
        ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
        Object[] params = new Object[1];
        // The fallback builds its own stream pair and replicates the listener through it before
        // the reflective call.
        params[0] = p4_replicateWithStreams(replicateInput, replicateOutput, paramManagementListener);
        Class[] paramTypes = new Class[1];
        // The Class object for the parameter type goes through the same stream pair as the
        // argument before it is used in the lookup.
        paramTypes[0] = ((Class)p4_replicateWithStreams(replicateInput, replicateOutput, managementListenerClass == null ? managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener") : managementListenerClass));
        try
        {
          p4_invokeReflect(localRemote, "registerManagementListener", params, paramTypes);
          return;
        }
        catch (NoSuchMethodException localNoSuchMethodException2)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", localNoSuchMethodException2));
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", localIllegalAccessException));
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
          // Any exception from the target's registerManagementListener is wrapped under p4_0026,
          // since no checked exception may leave this method.
          Throwable target = (Throwable)p4_replicate(localInvocationTargetException.getTargetException());
          throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException localRuntimeException)
      {
        this.broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
        this.broker.log(localRuntimeException, P4ObjectBroker.debug);
        throw localRuntimeException;
      }
    }

    Call call = null;
    try {
      // Index 8; the listener is written with writeObject, without the replication stream pair
      // used on the local path.
      call = p4_newCall(8);
      P4ObjectOutput localP4ObjectOutput = call.getOutputStream();

      localP4ObjectOutput.writeObject(paramManagementListener);

      p4_invoke(call);
      call.getResultStream();
    }
    catch (Exception localException)
    {
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(localException.getClass())) {
        throw ((RuntimeException)localException);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", localException));
    } finally {
      // Runs on every exit, so the call is finished and its input stream released even when
      // writing the listener fails.
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Resolves a class by name with Class.forName and turns ClassNotFoundException into
   * NoClassDefFoundError, so the lazy field initialisers at each call site need no
   * checked-exception handling. The error keeps only the message, not the original exception as
   * its cause.
   */
  static Class loadClass(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
