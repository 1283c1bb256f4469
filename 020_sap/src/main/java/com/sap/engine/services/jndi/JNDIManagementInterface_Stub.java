/*
 * Forwards each JNDIManagementInterface call either to an in-process delegate or across the P4
 * remote-call layer, depending on the inherited isLocal flag. On the local path it takes the
 * delegate from p4remote and calls it through the interface, or by reflection when the cast fails,
 * and passes results and exceptions through p4_replicate. On the remote path it opens a call by
 * operation index, writes the arguments, invokes it, reads the reply and ends the call with
 * p4_done and releaseInputStream in a finally block. The index given to p4_newCall is the position
 * of the matching signature in the operations array. Class objects used for narrowing and
 * reflection are looked up on first use and cached in static fields.
 */
package com.sap.engine.services.jndi;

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

/**
 * Inherits isLocal, p4remote and broker from StubImpl, along with the p4_ helpers; every public
 * method branches on isLocal before any remote call is created.
 */
public class JNDIManagementInterface_Stub extends StubImpl implements JNDIManagementInterface {
  /**
   * Order matters: getPermissions(String) is index 0 and registerManagementListener is index 8,
   * matching the literals passed to p4_newCall below, so inserting or reordering an entry would
   * send calls to the wrong operation.
   */
  private static final String[] operations =   { "getPermissions(java.lang.String)", "getPermissions()", "addPermission(java.lang.String,java.lang.String,boolean)", "removePermission(java.lang.String,java.lang.String,boolean)", "listAllBindings()", "getUsersTree()", "getByteArrayCacheSize()", "getBoundObjectsCount()", "registerManagementListener(com.sap.engine.frame.state.ManagementListener)" };

  /**
   * These four fields are filled the first time a method needs them, through classForName, and
   * reused afterwards; each use site tests for null first, so no static initializer is needed.
   */
  static Class objectClass;
  static Class stringClass;
  static Class runtimeExceptionClass;
  static Class managementListenerClass;
 
  /**
   * Returns the shared array itself, so a caller that writes into it changes the signatures for
   * every instance.
   */
  public String[] p4_getOperations(){
    return operations;
  }

  /**
   * Operation 0; the String argument is written as an object on the remote path and passed
   * unchanged on the local path.
   */
  public Object getPermissions(java.lang.String p1) throws java.rmi.RemoteException {
    if (isLocal) {
      // A local stub without a delegate fails at once with NoSuchObjectException, which this
      // method may throw because it declares RemoteException.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
     
      Remote remote = p4remote.delegate();
     
      
      try {
        // Direct interface call when the delegate's type is assignable here; a ClassCastException
        // from this block switches to the reflective lookup below.
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        // The delegate's result is replicated before narrowing, so the caller gets the replicated
        // value rather than the delegate's own reference.
        return (Object)broker.narrow(p4_replicate( farRemote.getPermissions( p1) ), objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
      } catch (ClassCastException cce) {
        // Reflection needs both the argument values and the declared parameter types to find the
        // exact getPermissions(String) overload.
        Object params[] = new Object[1];
        Class types[] = new Class[1];
      params[0] = p1;
      types[0] = (stringClass != null ? stringClass : (stringClass = JNDIManagementInterface_Stub.classForName("java.lang.String")));
      try {
        return (Object) broker.narrow(p4_replicate( p4_invokeReflect(remote, "getPermissions", params, types) ), objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
      } catch (NoSuchMethodException nme) {
      // Reflection failures map to P4 codes: p4_0022 for a missing method, p4_0024 for an
      // inaccessible one, p4_0026 for a non-remote exception thrown by the delegate.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        // The delegate's own exception is replicated first; a RemoteException is rethrown as such,
        // while anything else, checked or not, is wrapped as p4_0026.
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());
        if (delException instanceof RemoteException) throw (RemoteException) delException;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }



      } catch (RuntimeException e) {
        // This clause only sees exceptions from the try block other than ClassCastException; those
        // thrown inside the ClassCastException handler leave the method without this logging.
        broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
    } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
                // A RemoteException from the direct call is logged and then replicated before it
                // is rethrown.
                throw (RemoteException) p4_replicate(e);
       } 
}

  Call call = null;
  try {
  // Remote path, operation 0 of the operations array.
  call = p4_newCall(0);
// We have 1 parameters
P4ObjectOutput out = call.getOutputStream();
  // The receiving side reads arguments in the order written, so the write order must follow the
  // parameter order.
  out.writeObject(p1);
    Object result = null;

    p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
    // The reply holds a single serialized object, read after p4_invoke returns.
    result = in.readObject();
    try {
   return (Object)result;
    } catch (ClassCastException cce) {
      return  (Object)broker.narrow(result, objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
    }
    } catch (RemoteException e) {
    // RemoteException is rethrown unchanged, before the generic Exception clause can wrap it.
    throw e;
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    // Runs on success and on every exception, so each call is ended and its input stream released.
    p4_done(call);
    call.releaseInputStream();
  }
}

  /**
   * Same flow as getPermissions(String), but uses operation index 1 and sends no arguments.
   */
  public Object getPermissions() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
     
      Remote remote = p4remote.delegate();
     
      
      try {
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        return (Object)broker.narrow(p4_replicate( farRemote.getPermissions( ) ), objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
      } catch (ClassCastException cce) {
        // Empty value and type arrays make reflection pick the no-argument getPermissions, not the
        // String overload.
        Object params[] = new Object[0];
        Class types[] = new Class[0];
      
      try {
        return (Object) broker.narrow(p4_replicate( p4_invokeReflect(remote, "getPermissions", params, types) ), objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
      } catch (NoSuchMethodException nme) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());
        if (delException instanceof RemoteException) throw (RemoteException) delException;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }




      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
    } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(e);
       } 
}

  Call call = null;
  try {
  // Index 1 selects the no-argument signature in the operations array.
  call = p4_newCall(1);
// We have 0 parameters
  call.getOutputStream();
    Object result = null;

    p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
    result = in.readObject();
    try {
   return (Object)result;
    } catch (ClassCastException cce) {
      return  (Object)broker.narrow(result, objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
    }
    } catch (RemoteException e) {
    throw e;
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    p4_done(call);
    call.releaseInputStream();
  }
}

  /**
   * Operation 2; returns nothing, so both paths only need to complete or throw.
   */
  public void addPermission(java.lang.String p1, java.lang.String p2, boolean p3) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
     
      Remote remote = p4remote.delegate();
     
      
      try {
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        // On success the method returns here and never reaches the remote call below.
        farRemote.addPermission( p1,  p2,  p3);
        return;
      } catch (ClassCastException cce) {
        Object params[] = new Object[3];
        Class types[] = new Class[3];
      params[0] = p1;
      types[0] = (stringClass != null ? stringClass : (stringClass = JNDIManagementInterface_Stub.classForName("java.lang.String")));
      params[1] = p2;
      types[1] = (stringClass != null ? stringClass : (stringClass = JNDIManagementInterface_Stub.classForName("java.lang.String")));
      // The primitive flag is boxed for the Object array, while types[2] keeps boolean.class, so
      // reflection matches the (String, String, boolean) signature and not a Boolean one.
      params[2] = new Boolean(p3);
      types[2] = boolean.class;
      try {
        p4_invokeReflect(remote, "addPermission", params, types);
      return;
      } catch (NoSuchMethodException nme) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());
        if (delException instanceof RemoteException) throw (RemoteException) delException;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }



      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <addPermission>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
    } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <addPermission>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(e);
       } 
}

  Call call = null;
  try {
  // Index 2 is the addPermission signature in the operations array.
  call = p4_newCall(2);
// We have 3 parameters
P4ObjectOutput out = call.getOutputStream();
  out.writeObject(p1);
  out.writeObject(p2);
  // The flag is written as a primitive boolean after the two strings; for example ("a", "b", true)
  // goes out as two objects and then one boolean.
  out.writeBoolean(p3);

    p4_invoke(call);
        // No value is read for a void operation; the result stream is fetched after p4_invoke and
        // released in the finally block.
        call.getResultStream();
    } catch (RemoteException e) {
    throw e;
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    p4_done(call);
    call.releaseInputStream();
  }
}

  /**
   * Mirrors addPermission on every path, differing only in the method name used for reflection and
   * in operation index 3.
   */
  public void removePermission(java.lang.String p1, java.lang.String p2, boolean p3) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
     
      Remote remote = p4remote.delegate();
     
      
      try {
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        farRemote.removePermission( p1,  p2,  p3);
        return;
      } catch (ClassCastException cce) {
        Object params[] = new Object[3];
        Class types[] = new Class[3];
      params[0] = p1;
      types[0] = (stringClass != null ? stringClass : (stringClass = JNDIManagementInterface_Stub.classForName("java.lang.String")));
      params[1] = p2;
      types[1] = (stringClass != null ? stringClass : (stringClass = JNDIManagementInterface_Stub.classForName("java.lang.String")));
      // Boxed for the reflective call, as in addPermission; types[2] stays the primitive boolean
      // class.
      params[2] = new Boolean(p3);
      types[2] = boolean.class;
      try {
        p4_invokeReflect(remote, "removePermission", params, types);
      return;
      } catch (NoSuchMethodException nme) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());
        if (delException instanceof RemoteException) throw (RemoteException) delException;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }



      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <removePermission>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
    } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <removePermission>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(e);
       } 
}

  Call call = null;
  try {
  // Index 3 is the removePermission signature; its arguments go out in the same order as
  // addPermission.
  call = p4_newCall(3);
// We have 3 parameters
P4ObjectOutput out = call.getOutputStream();
  out.writeObject(p1);
  out.writeObject(p2);
  out.writeBoolean(p3);

    p4_invoke(call);
        call.getResultStream();
    } catch (RemoteException e) {
    throw e;
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    p4_done(call);
    call.releaseInputStream();
  }
}

  /**
   * Operation 4, no arguments; the result is returned as Object on both paths.
   */
  public Object listAllBindings() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
     
      Remote remote = p4remote.delegate();
     
      
      try {
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        // The result is replicated and narrowed to Object, exactly as in the getPermissions
        // methods.
        return (Object)broker.narrow(p4_replicate( farRemote.listAllBindings( ) ), objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
      } catch (ClassCastException cce) {
        Object params[] = new Object[0];
        Class types[] = new Class[0];
      
      try {
        return (Object) broker.narrow(p4_replicate( p4_invokeReflect(remote, "listAllBindings", params, types) ), objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
      } catch (NoSuchMethodException nme) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());
        if (delException instanceof RemoteException) throw (RemoteException) delException;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }




      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <listAllBindings>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
    } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <listAllBindings>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(e);
       } 
}

  Call call = null;
  try {
  // Index 4 selects listAllBindings in the operations array.
  call = p4_newCall(4);
// We have 0 parameters
  call.getOutputStream();
    Object result = null;

    p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
    result = in.readObject();
    try {
   return (Object)result;
    } catch (ClassCastException cce) {
      return  (Object)broker.narrow(result, objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
    }
    } catch (RemoteException e) {
    throw e;
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    p4_done(call);
    call.releaseInputStream();
  }
}

  /**
   * Operation 5, no arguments; follows the same flow as listAllBindings.
   */
  public Object getUsersTree() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
     
      Remote remote = p4remote.delegate();
     
      
      try {
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        // Like the other Object-returning methods, the direct result is replicated before it is
        // handed to the caller.
        return (Object)broker.narrow(p4_replicate( farRemote.getUsersTree( ) ), objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
      } catch (ClassCastException cce) {
        Object params[] = new Object[0];
        Class types[] = new Class[0];
      
      try {
        return (Object) broker.narrow(p4_replicate( p4_invokeReflect(remote, "getUsersTree", params, types) ), objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
      } catch (NoSuchMethodException nme) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());
        if (delException instanceof RemoteException) throw (RemoteException) delException;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }




      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getUsersTree>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
    } catch (RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getUsersTree>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(e);
       } 
}

  Call call = null;
  try {
  // Index 5 selects getUsersTree in the operations array.
  call = p4_newCall(5);
// We have 0 parameters
  call.getOutputStream();
    Object result = null;

    p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
    result = in.readObject();
    try {
   return (Object)result;
    } catch (ClassCastException cce) {
      return  (Object)broker.narrow(result, objectClass != null ? objectClass : (objectClass = JNDIManagementInterface_Stub.classForName("java.lang.Object")));
    }
    } catch (RemoteException e) {
    throw e;
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    p4_done(call);
    call.releaseInputStream();
  }
}

  /**
   * Declares no RemoteException, so every failure, including a missing delegate, must leave as an
   * unchecked exception.
   */
  public int getByteArrayCacheSize(){
    if (isLocal) {
      if (p4remote == null) {
        // A local stub without a delegate reports p4_0020 as a P4RuntimeException, not
        // NoSuchObjectException.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
     
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException noe) {
        // delegate may throw the checked NoSuchObjectException, which this method cannot declare,
        // so it is wrapped under the same p4_0020 code.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", noe);
      }
     
      
      try {
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        return farRemote.getByteArrayCacheSize( );
      } catch (ClassCastException cce) {
        Object params[] = new Object[0];
        Class types[] = new Class[0];
      
      try {
        // Reflection returns the primitive result boxed as an Integer, which is unboxed here; a
        // null return would fail on intValue.
        return ((Integer) p4_invokeReflect(remote, "getByteArrayCacheSize", params, types) ).intValue();
      } catch (NoSuchMethodException nme) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        // No RemoteException branch here, since the method cannot throw one; every delegate
        // exception is wrapped as p4_0026.
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());

      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }




      } catch (RuntimeException e) {
        // Only a RuntimeException thrown by the direct call is logged; there is no RemoteException
        // clause because no checked exception can arise here.
        broker.log("P4 Call exception: Exception in execute <getByteArrayCacheSize>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
     } 
}
  Call call = null;
  try {
  // Index 6 selects getByteArrayCacheSize in the operations array.
  call = p4_newCall(6);
// We have 0 parameters
  call.getOutputStream();
    int result = 0;

    p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
    // The reply is read as a primitive int, matching the int return type, rather than as an
    // object.
    result = in.readInt();
         return result;
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    p4_done(call);
    call.releaseInputStream();
  }
}

  /**
   * Same structure as getByteArrayCacheSize, with operation index 7 and its own method name for
   * reflection.
   */
  public int getBoundObjectsCount(){
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
     
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException noe) {
        // A checked NoSuchObjectException from delegate becomes a p4_0020 P4RuntimeException, as
        // this method declares no exceptions.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", noe);
      }
     
      
      try {
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        return farRemote.getBoundObjectsCount( );
      } catch (ClassCastException cce) {
        Object params[] = new Object[0];
        Class types[] = new Class[0];
      
      try {
        // Unboxes the Integer returned by reflection into the int result.
        return ((Integer) p4_invokeReflect(remote, "getBoundObjectsCount", params, types) ).intValue();
      } catch (NoSuchMethodException nme) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());

      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }




      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getBoundObjectsCount>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
     } 
}
  Call call = null;
  try {
  // Index 7 selects getBoundObjectsCount in the operations array.
  call = p4_newCall(7);
// We have 0 parameters
  call.getOutputStream();
    int result = 0;

    p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
    // Read as a primitive int, in the same way as getByteArrayCacheSize.
    result = in.readInt();
         return result;
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    p4_done(call);
    call.releaseInputStream();
  }
}

  /**
   * Operation 8; the only method whose argument is replicated before it reaches a local delegate.
   */
  public void registerManagementListener(com.sap.engine.frame.state.ManagementListener p1){
    if (isLocal) {
      if (p4remote == null) {
        // A missing delegate is reported as p4_0020, because this method declares no checked
        // exceptions.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
     
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException noe) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", noe);
      }
     
      
      try {
        JNDIManagementInterface farRemote = (JNDIManagementInterface) remote;
        // A paired output and input replicate stream is created for this call; the input side is
        // built from the output side.
        ReplicateOutputStream oos = p4_getReplicateOutput();
        ReplicateInputStream ois = p4_getReplicateInput(oos);
        // The delegate receives a replicated copy of the listener, narrowed to ManagementListener,
        // not the caller's own reference.
        farRemote.registerManagementListener( (com.sap.engine.frame.state.ManagementListener)broker.narrow(p4_replicateWithStreams(ois, oos, p1), managementListenerClass != null ? managementListenerClass : (managementListenerClass = JNDIManagementInterface_Stub.classForName("com.sap.engine.frame.state.ManagementListener"))) );
        return;
      } catch (ClassCastException cce) {
         // The reflective path builds its own stream pair, because the pair from the try block is
         // out of scope here.
         ReplicateOutputStream oos = p4_getReplicateOutput();
         ReplicateInputStream ois = p4_getReplicateInput(oos);
        Object params[] = new Object[1];
        Class types[] = new Class[1];
      params[0] = p4_replicateWithStreams(ois, oos, p1);
      // The ManagementListener Class object is also passed through the same stream pair, and the
      // returned value is used as the parameter type for the lookup.
      types[0] = (Class)p4_replicateWithStreams(ois, oos, (managementListenerClass != null ? managementListenerClass : (managementListenerClass = JNDIManagementInterface_Stub.classForName("com.sap.engine.frame.state.ManagementListener"))));
      try {
        p4_invokeReflect(remote, "registerManagementListener", params, types);
      return;
      } catch (NoSuchMethodException nme) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nme);
      } catch (IllegalAccessException iae) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        // The delegate's exception is replicated and then always wrapped as p4_0026, since no
        // RemoteException can be declared.
        Throwable delException = (Throwable) p4_replicate(ite.getTargetException());

      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", delException);
      }




      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      throw e;
     } 
}
  Call call = null;
  try {
  // Index 8 selects registerManagementListener in the operations array.
  call = p4_newCall(8);
// We have 1 parameters
P4ObjectOutput out = call.getOutputStream();
  // On the remote path the listener is serialized as an object, with no replicate step.
  out.writeObject(p1);

    p4_invoke(call);
        // No return value is read; the result stream is still fetched after the invoke.
        call.getResultStream();
      } catch (Exception e) {
      // Problem with preparing or invoking the call!
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = JNDIManagementInterface_Stub.classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
    
    p4_done(call);
    call.releaseInputStream();
  }
}

  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy field lookups
   * can sit inside expressions without try blocks.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException nf) {
      // Only the message of the original exception is kept; its stack trace is not attached as a
      // cause.
      throw new NoClassDefFoundError(nf.getMessage());
    }
  }
}
