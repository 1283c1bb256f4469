/*
 * Client-side proxy for the resource access-control interface that either calls a local
 * implementation directly or marshals the call over the P4 transport. Each of the six interface
 * methods first checks isLocal; when it is set, the method casts the delegate held by p4remote,
 * runs p4remote's permission check with the method's signature string, and calls the delegate.
 * Otherwise, or when the delegate cast fails, it opens a call by operation index, writes the
 * arguments, invokes the call and, for the two list methods, reads back a String array. The
 * operations array, the index passed to newCall and the argument write order together fix what
 * each method sends.
 */
package com.sap.engine.services.security.remote.resource;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * Inherits isLocal, p4remote, broker, newCall, invoke, done and replicate from StubBase. The same
 * two-branch pattern repeats in all six methods, so a change to one branch usually needs repeating
 * in the others.
 */
public class RemoteResourceAccessControlHandle_Stub
  extends StubBase
  implements RemoteResourceAccessControlHandle
{
  /**
   * Signatures in declaration order, whose positions match the indices passed to newCall: 0
   * clearSecurityRole, 1 grantSecurityRole, 2 listDeniedSecurityRoles, 3 listGrantedSecurityRoles,
   * 4 denySecurityRole, 5 checkPermission. The indices are hard-coded in each method, so this
   * array and those newCall arguments must be kept in step.
   */
  private static final Operation[] operations = { new Operation("clearSecurityRole(java.lang.String,java.lang.String,java.lang.String)"), new Operation("grantSecurityRole(java.lang.String,java.lang.String,java.lang.String)"), new Operation("listDeniedSecurityRoles(java.lang.String,java.lang.String)"), new Operation("listGrantedSecurityRoles(java.lang.String,java.lang.String)"), new Operation("denySecurityRole(java.lang.String,java.lang.String,java.lang.String)"), new Operation("checkPermission(java.lang.String,java.lang.String)") };
  /**
   * Lazily filled cache of the RuntimeException class, set through classForName on first use by a
   * remote-branch catch block and null until then.
   */
  static Class runtimeExceptionClass;
  /**
   * Lazily filled cache of the String[] class, loaded by its binary name only when a list result
   * needs narrowing.
   */
  static Class stringArrayClass;
  
  /**
   * Returns the static array itself rather than a copy, so every stub instance shares the same
   * array.
   */
  public Operation[] getOperations()
  {
    return operations;
  }
  
  /**
   * Clears a role for a principal on a resource. Arguments go to the delegate or onto the stream
   * in principal, resource, role order, under operation index 0.
   */
  public void clearSecurityRole(String principalUniqueID, String resourceUniqueID, String roleName)
    throws RemoteException, SecurityException
  {
    // In the local branch, isLocal selects a direct call on the delegate, with no marshalling of
    // arguments.
    if (this.isLocal) {
      try
      {
        // A delegate that does not implement the interface raises ClassCastException here, which
        // the first catch turns into a fall-through to the remote branch.
        RemoteResourceAccessControlHandle _server = 
          (RemoteResourceAccessControlHandle)this.p4remote.getDelegate();
        try
        {
          // The check is keyed by the full signature string, the same text as entry 0 of
          // operations. It runs after the cast and before the delegate is called, so a denied
          // caller never reaches the implementation.
          this.p4remote.checkPermission("clearSecurityRole(java.lang.String,java.lang.String,java.lang.String)");
        }
        catch (SecurityException sex)
        {
          this.broker.log("P4 Call exception: Exception in execute <clearSecurityRole>", P4ObjectBroker.debug);
          this.broker.log(sex, P4ObjectBroker.debug);
          // The wrapping RemoteException is caught by the RemoteException handler of the enclosing
          // try, logged a second time and rethrown through replicate, so the remote branch is
          // never tried after a denial.
          throw new RemoteException("Security Exception", sex);
        }
        _server.clearSecurityRole(principalUniqueID, resourceUniqueID, roleName);
        return;
      }
      catch (ClassCastException rex)
      {
        // delegate has an unexpected type; fall back to the remote call below
        this.broker.log("P4 Call exception: Exception in execute <clearSecurityRole>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex)
      {
        // Any other unchecked exception is logged and rethrown unchanged, including a
        // SecurityException thrown by the delegate method itself rather than by the permission
        // check. This handler must stay after the ClassCastException one, because Java rejects a
        // catch of a subclass placed after its superclass.
        this.broker.log("P4 Call exception: Exception in execute <clearSecurityRole>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (RemoteException ex)
      {
        this.broker.log("P4 Call exception: Exception in execute <clearSecurityRole>", P4ObjectBroker.debug);
        this.broker.log(ex, P4ObjectBroker.debug);
        // Checked remote failures from the delegate, and the wrapped permission failure above, are
        // passed through replicate, and the result is cast back to RemoteException.
        throw (RemoteException)replicate(ex);
      }
    }
    try
    {
      // The remote branch is reached when isLocal is false or the delegate cast failed. Index 0
      // picks this method's entry in operations, and the three arguments are written in the order
      // the signature lists them.
      Call _call = newCall(0);
      P4ObjectOutput _stream1 = _call.getOutputStream();
      _stream1.writeObject(principalUniqueID);
      _stream1.writeObject(resourceUniqueID);
      _stream1.writeObject(roleName);
      invoke(_call);
      // The void methods still fetch the result stream, without reading from it, before done and
      // releaseInputStream end the call in that order.
      _call.getResultStream();
      done(_call);
      _call.releaseInputStream();
      return;
    }
    catch (RemoteException ex)
    {
      // RemoteException is rethrown as it is. This catch must precede the Exception one, or the
      // exception would be wrapped below.
      throw ex;
    }
    catch (Exception t)
    {
      // Unchecked exceptions are tested through the cached Class object and rethrown unchanged.
      // For example, an IllegalArgumentException thrown anywhere in the try reaches the caller as
      // itself, while a checked exception falls to the wrapping below.
      if ((runtimeExceptionClass == null ? 
        (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) {
        throw ((RuntimeException)t);
      }
      // Remaining checked exceptions become a P4RuntimeException that carries the original's
      // toString text and the original as cause, so the method keeps its declared throws clause.
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  
  /**
   * Follows the clearSecurityRole pattern with operation index 1 and the same principal, resource,
   * role argument order.
   */
  public void grantSecurityRole(String principalUniqueID, String resourceUniqueID, String roleName)
    throws RemoteException, SecurityException
  {
    if (this.isLocal) {
      try
      {
        RemoteResourceAccessControlHandle _server = 
          (RemoteResourceAccessControlHandle)this.p4remote.getDelegate();
        try
        {
          this.p4remote.checkPermission("grantSecurityRole(java.lang.String,java.lang.String,java.lang.String)");
        }
        catch (SecurityException sex)
        {
          this.broker.log("P4 Call exception: Exception in execute <grantSecurityRole>", P4ObjectBroker.debug);
          this.broker.log(sex, P4ObjectBroker.debug);
          // A denial for the grantSecurityRole signature ends the call here, through the
          // RemoteException handler of the enclosing try.
          throw new RemoteException("Security Exception", sex);
        }
        _server.grantSecurityRole(principalUniqueID, resourceUniqueID, roleName);
        return;
      }
      catch (ClassCastException rex)
      {
        // delegate has an unexpected type; fall back to the remote call below
        this.broker.log("P4 Call exception: Exception in execute <grantSecurityRole>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex)
      {
        this.broker.log("P4 Call exception: Exception in execute <grantSecurityRole>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (RemoteException ex)
      {
        this.broker.log("P4 Call exception: Exception in execute <grantSecurityRole>", P4ObjectBroker.debug);
        this.broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }
    }
    try
    {
      Call _call = newCall(1);
      P4ObjectOutput _stream1 = _call.getOutputStream();
      _stream1.writeObject(principalUniqueID);
      _stream1.writeObject(resourceUniqueID);
      _stream1.writeObject(roleName);
      invoke(_call);
      _call.getResultStream();
      done(_call);
      _call.releaseInputStream();
      return;
    }
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception t)
    {
      if ((runtimeExceptionClass == null ? 
        (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) {
        throw ((RuntimeException)t);
      }
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  
  /**
   * Returns the roles denied to a principal on a resource. Unlike the mutating methods, this one
   * puts the resource ID first, both in the delegate call and on the stream, under index 2.
   */
  public String[] listDeniedSecurityRoles(String resourceUniqueID, String principalUniqueID)
    throws RemoteException, SecurityException
  {
    if (this.isLocal) {
      try
      {
        RemoteResourceAccessControlHandle _server = 
          (RemoteResourceAccessControlHandle)this.p4remote.getDelegate();
        try
        {
          this.p4remote.checkPermission("listDeniedSecurityRoles(java.lang.String,java.lang.String)");
        }
        catch (SecurityException sex)
        {
          this.broker.log("P4 Call exception: Exception in execute <listDeniedSecurityRoles>", P4ObjectBroker.debug);
          this.broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }
        // The delegate's array is returned directly, with no narrowing step.
        return _server.listDeniedSecurityRoles(resourceUniqueID, principalUniqueID);
      }
      catch (ClassCastException rex)
      {
        // delegate has an unexpected type; fall back to the remote call below
        this.broker.log("P4 Call exception: Exception in execute <listDeniedSecurityRoles>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex)
      {
        this.broker.log("P4 Call exception: Exception in execute <listDeniedSecurityRoles>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (RemoteException ex)
      {
        this.broker.log("P4 Call exception: Exception in execute <listDeniedSecurityRoles>", P4ObjectBroker.debug);
        this.broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }
    }
    try
    {
      Call _call = newCall(2);
      P4ObjectOutput _stream1 = _call.getOutputStream();
      _stream1.writeObject(resourceUniqueID);
      _stream1.writeObject(principalUniqueID);
      invoke(_call);
      P4ObjectInput _stream2 = _call.getResultStream();
      // The reply holds one object, read after invoke and before done.
      Object _obj = _stream2.readObject();
      String[] _result;
      try
      {
        // A null reply passes this cast and is returned as null.
        _result = (String[])_obj;
      }
      catch (ClassCastException ex)
      {
        // If the object is not a plain String[], the broker's narrow converts it toward the
        // String[] class, which is loaded and cached on first need. Whatever narrow returns is
        // cast again, so a further mismatch leaves as a ClassCastException through the generic
        // handler below.
        _result = 
          (String[])this.broker.narrow(_obj, stringArrayClass == null ? 
          (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
      }
      done(_call);
      _call.releaseInputStream();
      return _result;
    }
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception t)
    {
      if ((runtimeExceptionClass == null ? 
        (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) {
        throw ((RuntimeException)t);
      }
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  
  /**
   * Mirrors listDeniedSecurityRoles for granted roles, using index 3 and the same
   * resource-then-principal order.
   */
  public String[] listGrantedSecurityRoles(String resourceUniqueID, String principalUniqueID)
    throws RemoteException, SecurityException
  {
    if (this.isLocal) {
      try
      {
        RemoteResourceAccessControlHandle _server = 
          (RemoteResourceAccessControlHandle)this.p4remote.getDelegate();
        try
        {
          this.p4remote.checkPermission("listGrantedSecurityRoles(java.lang.String,java.lang.String)");
        }
        catch (SecurityException sex)
        {
          this.broker.log("P4 Call exception: Exception in execute <listGrantedSecurityRoles>", P4ObjectBroker.debug);
          this.broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }
        return _server.listGrantedSecurityRoles(resourceUniqueID, principalUniqueID);
      }
      catch (ClassCastException rex)
      {
        // delegate has an unexpected type; fall back to the remote call below
        this.broker.log("P4 Call exception: Exception in execute <listGrantedSecurityRoles>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex)
      {
        this.broker.log("P4 Call exception: Exception in execute <listGrantedSecurityRoles>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (RemoteException ex)
      {
        this.broker.log("P4 Call exception: Exception in execute <listGrantedSecurityRoles>", P4ObjectBroker.debug);
        this.broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }
    }
    try
    {
      Call _call = newCall(3);
      P4ObjectOutput _stream1 = _call.getOutputStream();
      _stream1.writeObject(resourceUniqueID);
      _stream1.writeObject(principalUniqueID);
      invoke(_call);
      P4ObjectInput _stream2 = _call.getResultStream();
      Object _obj = _stream2.readObject();
      String[] _result;
      try
      {
        _result = (String[])_obj;
      }
      catch (ClassCastException ex)
      {
        _result = 
          (String[])this.broker.narrow(_obj, stringArrayClass == null ? 
          (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
      }
      done(_call);
      _call.releaseInputStream();
      return _result;
    }
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception t)
    {
      if ((runtimeExceptionClass == null ? 
        (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) {
        throw ((RuntimeException)t);
      }
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  
  /**
   * Denies a role using index 4 with principal, resource, role order. The local and remote
   * branches match clearSecurityRole.
   */
  public void denySecurityRole(String principalUniqueID, String resourceUniqueID, String roleName)
    throws RemoteException, SecurityException
  {
    if (this.isLocal) {
      try
      {
        RemoteResourceAccessControlHandle _server = 
          (RemoteResourceAccessControlHandle)this.p4remote.getDelegate();
        try
        {
          this.p4remote.checkPermission("denySecurityRole(java.lang.String,java.lang.String,java.lang.String)");
        }
        catch (SecurityException sex)
        {
          this.broker.log("P4 Call exception: Exception in execute <denySecurityRole>", P4ObjectBroker.debug);
          this.broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }
        _server.denySecurityRole(principalUniqueID, resourceUniqueID, roleName);
        return;
      }
      catch (ClassCastException rex)
      {
        // delegate has an unexpected type; fall back to the remote call below
        this.broker.log("P4 Call exception: Exception in execute <denySecurityRole>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex)
      {
        this.broker.log("P4 Call exception: Exception in execute <denySecurityRole>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (RemoteException ex)
      {
        this.broker.log("P4 Call exception: Exception in execute <denySecurityRole>", P4ObjectBroker.debug);
        this.broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }
    }
    try
    {
      Call _call = newCall(4);
      P4ObjectOutput _stream1 = _call.getOutputStream();
      _stream1.writeObject(principalUniqueID);
      _stream1.writeObject(resourceUniqueID);
      _stream1.writeObject(roleName);
      invoke(_call);
      _call.getResultStream();
      done(_call);
      _call.releaseInputStream();
      return;
    }
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception t)
    {
      if ((runtimeExceptionClass == null ? 
        (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) {
        throw ((RuntimeException)t);
      }
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  
  /**
   * Uses operation index 5. Locally, two separate checks happen: p4remote.checkPermission guards
   * the call by signature, and only after it passes is the delegate's own checkPermission invoked
   * with the resource and role.
   */
  public void checkPermission(String resourceUniqueID, String roleName)
    throws RemoteException, SecurityException
  {
    if (this.isLocal) {
      try
      {
        RemoteResourceAccessControlHandle _server = 
          (RemoteResourceAccessControlHandle)this.p4remote.getDelegate();
        try
        {
          this.p4remote.checkPermission("checkPermission(java.lang.String,java.lang.String)");
        }
        catch (SecurityException sex)
        {
          this.broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
          this.broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }
        // Both this call and the permission check above can throw SecurityException. Only the one
        // from p4remote is wrapped in a RemoteException, while the delegate's goes out unwrapped
        // through the RuntimeException handler.
        _server.checkPermission(resourceUniqueID, roleName);
        return;
      }
      catch (ClassCastException rex)
      {
        // delegate has an unexpected type; fall back to the remote call below
        this.broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
      }
      catch (RuntimeException rex)
      {
        this.broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
        this.broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      }
      catch (RemoteException ex)
      {
        this.broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
        this.broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }
    }
    try
    {
      // Only the resource ID and role name are sent; no principal argument is written for this
      // operation.
      Call _call = newCall(5);
      P4ObjectOutput _stream1 = _call.getOutputStream();
      _stream1.writeObject(resourceUniqueID);
      _stream1.writeObject(roleName);
      invoke(_call);
      _call.getResultStream();
      done(_call);
      _call.releaseInputStream();
      return;
    }
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception t)
    {
      if ((runtimeExceptionClass == null ? 
        (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(t.getClass())) {
        throw ((RuntimeException)t);
      }
      throw new P4RuntimeException(t.toString(), t);
    }
  }
  
  /**
   * Loads a class by name with Class.forName and fills the two lazily cached fields.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // The failure becomes NoClassDefFoundError, an Error, so it escapes the callers' catch
      // (Exception) blocks instead of being wrapped in P4RuntimeException.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
