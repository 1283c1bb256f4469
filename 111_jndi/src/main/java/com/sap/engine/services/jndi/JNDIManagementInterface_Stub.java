/*
 * Gives callers the JNDI management operations, either by calling a delegate in the same process
 * or by sending the call over the P4 transport to a server object. When isLocal is set, the
 * delegate taken from p4remote is cast to JNDIManagementInterface and called directly. If that
 * cast fails, it is reached through p4_invokeReflect, and results and exceptions pass through
 * p4_replicate on the way back. Otherwise each method opens a Call under the optimized or the
 * plain name from the operations table, writes its arguments, sends them with p4_invoke and reads
 * the reply from the result stream. If an optimized call fails with NoSuchOperationException, it
 * is rebuilt under the plain name with object serialization, and a finally block hands the current
 * call to p4_done. The writeByteArray and readByteArray helpers define the length-prefixed byte
 * format used for string arguments on the optimized path.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implements each interface method twice, as a local branch built on isLocal and p4remote and as a
 * remote branch built on p4_newCall, p4_invoke and p4_done. All of these come from StubImpl, so
 * the class holds no state of its own apart from the static operations table.
 */
public class JNDIManagementInterface_Stub
  extends StubImpl
  implements JNDIManagementInterface
{
  /**
   * Holds 18 strings, two per interface method: the plain Java signature followed by a prefixed
   * name for the optimized protocol. The method bodies pass these same literals to p4_newCall, so
   * a renamed or changed signature has to be updated both here and in the matching body.
   */
  private static final String[] operations = {"getPermissions(java.lang.String)", "1_p4_getPermissions(java.lang.String)", "getPermissions()", "1_p4_getPermissions()", "addPermission(java.lang.String,java.lang.String,boolean)", "4_p4_addPermission(java.lang.String,java.lang.String,boolean)", "removePermission(java.lang.String,java.lang.String,boolean)", "4_p4_removePermission(java.lang.String,java.lang.String,boolean)", "listAllBindings()", "1_p4_listAllBindings()", "getUsersTree()", "1_p4_getUsersTree()", "getByteArrayCacheSize()", "4_p4_getByteArrayCacheSize()", "getBoundObjectsCount()", "4_p4_getBoundObjectsCount()", "registerManagementListener(com.sap.engine.frame.state.ManagementListener)", "2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"};
  
  /**
   * Returns the static array itself rather than a copy, so every stub instance hands out the same
   * array object.
   */
  public String[] p4_getOperations()
  {
    return operations;
  }
  
  /**
   * Fetches permission data for one name. Locally the delegate's result is replicated and narrowed
   * to Object. Remotely the name travels as UTF-8 bytes on the optimized path or as a serialized
   * String on the plain path, and the reply is read as an object in both cases.
   */
  public Object getPermissions(String name)
    throws RemoteException
  {
    // isLocal selects the in-process branch, which never creates a Call. Everything after this
    // block is the remote path.
    if (isLocal)
    {
      // With no delegate bound, the target is reported as gone through NoSuchObjectException,
      // which callers catch as a RemoteException.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // This runs before the try below, so a NoSuchObjectException from delegate() reaches the
      // caller without being logged. The int-returning methods handle the same failure by wrapping
      // it.
      Remote remote = p4remote.delegate();
      try
      {
        JNDIManagementInterface managementInterface = null;
        try
        {
          // A successful cast means the delegate is called directly at the return after this try;
          // only a ClassCastException sends control to the reflective branch.
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // the delegate comes from another class loader, so call it reflectively
          Object[] args = { name };
          Class[] argTypes = { String.class };
          try
          {
            // The reflective result goes through p4_replicate and then narrow to Object, the same
            // treatment the direct call gives its result below.
            return P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getPermissions", args, argTypes)), Object.class);
          }
          catch (NoSuchMethodException noMethod)
          {
            // Reflection failures become broker-built P4RuntimeExceptions: p4_0022 for a missing
            // method, p4_0024 for refused access and p4_0026 for a target exception that is not
            // remote.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            // The target's own exception is replicated first. A RemoteException is then rethrown
            // with its checked type, as a direct call would throw it, and anything else is wrapped
            // under p4_0026.
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            if ((cause instanceof RemoteException)) {
              throw ((RemoteException)cause);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        // Direct call; its value passes through p4_replicate and narrow just like the reflective
        // branch, so both branches return the same kind of object.
        return P4ObjectBroker.init().narrow(p4_replicate(managementInterface.getPermissions(name)), Object.class);
      }
      catch (RuntimeException runtimeException)
      {
        // Runtime failures from either branch are logged at category and location level, then
        // rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getPermissions>");
        
        P4Logger.getLocation().debugT(getClass() + " method <getPermissions>" + runtimeException.getMessage());
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getPermissions>");
        
        P4Logger.getLocation().debugT(getClass() + " method<getPermissions>" + remoteException.getMessage());
        // RemoteExceptions, including one rethrown from the reflective branch, go through
        // p4_replicate before they leave the stub.
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    // call stays null until p4_newCall succeeds, and the finally below passes whatever it holds at
    // that moment to p4_done.
    Call call = null;
    try
    {
      try
      {
        try
        {
          // The optimized name is chosen only when p4_getInfo() is non-null and reports
          // supportOptimization. The same test is repeated to pick the output stream, and both
          // reads must agree for the request body to match the operation name.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call = p4_newCall("1_p4_getPermissions(java.lang.String)", true);
          } else {
            call = p4_newCall("getPermissions(java.lang.String)");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // On the optimized path the name is sent as a length prefix followed by UTF-8 bytes,
            // not as a serialized object. For example "ab" goes out as the int 2 followed by two
            // bytes, and null goes out as -1 with no bytes.
            DataOptOutputStream dataOut = call.getDataOutputStream();
            if (name == null) {
              writeByteArray(dataOut, null);
            } else {
              try
              {
                writeByteArray(dataOut, name.getBytes("UTF-8"));
              }
              catch (UnsupportedEncodingException encodingException)
              {
                // A runtime without UTF-8 produces an unchecked UnsupportedCharsetException, which
                // the outer handler rethrows as a runtime exception.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          }
          else
          {
            // Plain path: the String is written as a serialized object, and null is handled by
            // writeObject itself.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
          }
          // p4_invoke sends the request and has to come before getResultStream, which gives access
          // to the reply.
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
          
          Object result = null;
          // The reply is read with readObject on both paths, even when the request went out on the
          // optimized data stream.
          Object obj = in.readObject();
          try
          {
            result = obj;
          }
          catch (ClassCastException castException)
          {
            result = P4ObjectBroker.init().narrow(obj, Object.class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupported)
        {
          // the server lacks the optimized operation, retry with plain serialization
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The retry assigns a new call to the same variable, so the finally block later sees
            // this second call.
            call = p4_newCall("getPermissions(java.lang.String)");
            
            P4ObjectOutput out = call.getOutputStream();
            // The fallback always serializes the name as an object, because the plain signature
            // takes a String and not the byte format.
            out.writeObject(name);
            
            p4_invoke(call);
            
            P4ObjectInput in = null;
            in = call.getResultStream();
            
            Object result = null;
            Object obj = in.readObject();
            try
            {
              result = obj;
              return result;
            }
            catch (ClassCastException castException)
            {
              result = P4ObjectBroker.init().narrow(obj, Object.class);
              return result;
            }
          }
          // Without optimization there is no other name to try, so the original error goes on to
          // the outer handler.
          throw notSupported;
        }
      }
      catch (RemoteException remoteException)
      {
        // RemoteExceptions pass through untouched so the caller sees the declared checked type.
        throw remoteException;
      }
      catch (Exception exception)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getPermissions> " + exception.getMessage());
        // Unchecked exceptions are rethrown as they are. Any other checked exception, such as an
        // IOException from the streams, is wrapped as a P4RuntimeException under key p4_0011.
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Runs after success, failure and the fallback alike, passing the call held at that moment
      // to p4_done.
      p4_done(call);
    }
  }
  
  /**
   * No-argument overload, with the same local and remote flow as getPermissions(String) except
   * that no argument is written.
   */
  public Object getPermissions()
    throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try
      {
        JNDIManagementInterface managementInterface = null;
        try
        {
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // Empty argument and type arrays make reflection pick the zero-parameter overload rather
          // than the String one.
          Object[] args = new Object[0];
          Class[] argTypes = new Class[0];
          try
          {
            return P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getPermissions", args, argTypes)), Object.class);
          }
          catch (NoSuchMethodException noMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            if ((cause instanceof RemoteException)) {
              throw ((RemoteException)cause);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        // The direct result is replicated and narrowed to Object exactly as in the one-argument
        // overload.
        return P4ObjectBroker.init().narrow(p4_replicate(managementInterface.getPermissions()), Object.class);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getPermissions>");
        
        P4Logger.getLocation().debugT(getClass() + " method <getPermissions>" + runtimeException.getMessage());
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getPermissions>");
        
        P4Logger.getLocation().debugT(getClass() + " method<getPermissions>" + remoteException.getMessage());
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call = p4_newCall("1_p4_getPermissions()", true);
          } else {
            call = p4_newCall("getPermissions()");
          }
          // The output stream for the chosen protocol is still obtained even though nothing is
          // written to it.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
          
          Object result = null;
          Object obj = in.readObject();
          try
          {
            result = obj;
          }
          catch (ClassCastException castException)
          {
            result = P4ObjectBroker.init().narrow(obj, Object.class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupported)
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback repeats the call under the plain signature with an empty object stream
            // and reads the reply with readObject.
            call = p4_newCall("getPermissions()");
            
            call.getOutputStream();
            
            p4_invoke(call);
            
            P4ObjectInput in = null;
            in = call.getResultStream();
            
            Object result = null;
            Object obj = in.readObject();
            try
            {
              result = obj;
              return result;
            }
            catch (ClassCastException castException)
            {
              result = P4ObjectBroker.init().narrow(obj, Object.class);
              return result;
            }
          }
          throw notSupported;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getPermissions> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Void operation taking a name, a permission string and a flag. No value is read from the reply;
   * the result stream is only obtained after p4_invoke.
   */
  public void addPermission(String name, String permission, boolean flag)
    throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try
      {
        JNDIManagementInterface managementInterface = null;
        try
        {
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // The boolean is boxed for the argument array, while Boolean.TYPE names the primitive
          // parameter. Reflection therefore looks up addPermission(String, String, boolean) and
          // not an overload taking Boolean.
          Object[] args = { name, permission, new Boolean(flag) };
          Class[] argTypes = { String.class, String.class, Boolean.TYPE };
          try
          {
            p4_invokeReflect(remote, "addPermission", args, argTypes);
            return;
          }
          catch (NoSuchMethodException noMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            if ((cause instanceof RemoteException)) {
              throw ((RemoteException)cause);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        // Direct call; with no result there is nothing to replicate, and only exceptions are
        // processed below.
        managementInterface.addPermission(name, permission, flag);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addPermission>");
        
        P4Logger.getLocation().debugT(getClass() + " method <addPermission>" + runtimeException.getMessage());
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addPermission>");
        
        P4Logger.getLocation().debugT(getClass() + " method<addPermission>" + remoteException.getMessage());
        throw ((RemoteException)p4_replicate(remoteException));
      }
      // Returning here stops the local path from falling through to the remote call below.
      return;
    }
  
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("4_p4_addPermission(java.lang.String,java.lang.String,boolean)", true);
        } else {
          call = p4_newCall("addPermission(java.lang.String,java.lang.String,boolean)");
        }
        // Both paths write the fields in the order name, permission, flag; the reading side has to
        // take them in that same order.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          DataOptOutputStream dataOut = call.getDataOutputStream();
          if (name == null) {
            writeByteArray(dataOut, null);
          } else {
            try
            {
              writeByteArray(dataOut, name.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException encodingException)
            {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          // A null permission is sent as length -1 and an empty one as length 0, so the two stay
          // distinguishable on the optimized path.
          if (permission == null) {
            writeByteArray(dataOut, null);
          } else {
            try
            {
              writeByteArray(dataOut, permission.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException encodingException)
            {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          // The flag follows the two length-prefixed strings as a single raw boolean.
          dataOut.writeBoolean(flag);
        }
        else
        {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(permission);
          out.writeBoolean(flag);
        }
        p4_invoke(call);
        
        DataOptInputStream dataIn = null;
        P4ObjectInput in = null;
        // The reply stream that matches the chosen protocol is obtained after the invocation; no
        // value is taken from it for this void method.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          dataIn = call.getDataResultStream();
        }
        else
        {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupported)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // The fallback sends all three values with object serialization under the plain
          // signature, in the same order as the plain branch above.
          call = p4_newCall("addPermission(java.lang.String,java.lang.String,boolean)");
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(permission);
          out.writeBoolean(flag);
          
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          throw notSupported;
        }
      }
    }
    catch (RemoteException remoteException)
    {
      throw remoteException;
    }
    catch (Exception exception)
    {
      // Unlike the Object-returning methods, there is one handler layer here, so
      // NoSuchOperationException rethrown by the fallback also reaches this handler.
      P4Logger.getLocation().debugT(getClass() + "method <addPermission> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Same argument layout, reflection types, stream handling and fallback as addPermission; only
   * the operation names differ.
   */
  public void removePermission(String name, String permission, boolean flag)
    throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try
      {
        JNDIManagementInterface managementInterface = null;
        try
        {
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // As in addPermission, the boxed flag is paired with Boolean.TYPE so the
          // primitive-boolean signature is found.
          Object[] args = { name, permission, new Boolean(flag) };
          Class[] argTypes = { String.class, String.class, Boolean.TYPE };
          try
          {
            p4_invokeReflect(remote, "removePermission", args, argTypes);
            return;
          }
          catch (NoSuchMethodException noMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            if ((cause instanceof RemoteException)) {
              throw ((RemoteException)cause);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        // Direct removal on the delegate; exceptions are logged and replicated by the handlers
        // below.
        managementInterface.removePermission(name, permission, flag);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removePermission>");
        
        P4Logger.getLocation().debugT(getClass() + " method <removePermission>" + runtimeException.getMessage());
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removePermission>");
        
        P4Logger.getLocation().debugT(getClass() + " method<removePermission>" + remoteException.getMessage());
        throw ((RemoteException)p4_replicate(remoteException));
      }
      return;
    }
    
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The optimized name has to match the fourth pair in the operations table; the plain
          // name below is the one used on fallback.
          call = p4_newCall("4_p4_removePermission(java.lang.String,java.lang.String,boolean)", true);
        } else {
          call = p4_newCall("removePermission(java.lang.String,java.lang.String,boolean)");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          DataOptOutputStream dataOut = call.getDataOutputStream();
          if (name == null) {
            writeByteArray(dataOut, null);
          } else {
            try
            {
              writeByteArray(dataOut, name.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException encodingException)
            {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          if (permission == null) {
            writeByteArray(dataOut, null);
          } else {
            try
            {
              writeByteArray(dataOut, permission.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException encodingException)
            {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          // The flag is written last, after the two length-prefixed strings, mirroring
          // addPermission.
          dataOut.writeBoolean(flag);
        }
        else
        {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(permission);
          out.writeBoolean(flag);
        }
        p4_invoke(call);
        
        DataOptInputStream dataIn = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          dataIn = call.getDataResultStream();
        }
        else
        {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupported)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Fallback: a plain call with object-serialized arguments, issued only if the optimized
          // attempt was rejected.
          call = p4_newCall("removePermission(java.lang.String,java.lang.String,boolean)");
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(permission);
          out.writeBoolean(flag);
          
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          throw notSupported;
        }
      }
    }
    catch (RemoteException remoteException)
    {
      throw remoteException;
    }
    catch (Exception exception)
    {
      P4Logger.getLocation().debugT(getClass() + "method <removePermission> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the bindings listing as an untyped Object; with no arguments its flow matches
   * getPermissions().
   */
  public Object listAllBindings()
    throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try
      {
        JNDIManagementInterface managementInterface = null;
        try
        {
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] args = new Object[0];
          Class[] argTypes = new Class[0];
          try
          {
            // Reflective call with no parameters; the result is replicated and narrowed the same
            // way as a direct call.
            return P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listAllBindings", args, argTypes)), Object.class);
          }
          catch (NoSuchMethodException noMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            if ((cause instanceof RemoteException)) {
              throw ((RemoteException)cause);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        // The direct result gets the same replication and narrowing, so local callers see one form
        // either way.
        return P4ObjectBroker.init().narrow(p4_replicate(managementInterface.listAllBindings()), Object.class);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listAllBindings>");
        
        P4Logger.getLocation().debugT(getClass() + " method <listAllBindings>" + runtimeException.getMessage());
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listAllBindings>");
        
        P4Logger.getLocation().debugT(getClass() + " method<listAllBindings>" + remoteException.getMessage());
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The optimized and plain names match the fifth pair in the operations table.
            call = p4_newCall("1_p4_listAllBindings()", true);
          } else {
            call = p4_newCall("listAllBindings()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
          
          Object result = null;
          // The listing comes back as one object read from the result stream, whichever request
          // form was used.
          Object obj = in.readObject();
          try
          {
            result = obj;
          }
          catch (ClassCastException castException)
          {
            result = P4ObjectBroker.init().narrow(obj, Object.class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupported)
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // Fallback under the plain signature; any failure here still goes through the outer
            // handler and the finally.
            call = p4_newCall("listAllBindings()");
            
            call.getOutputStream();
            
            p4_invoke(call);
            
            P4ObjectInput in = null;
            in = call.getResultStream();
            
            Object result = null;
            Object obj = in.readObject();
            try
            {
              result = obj;
              return result;
            }
            catch (ClassCastException castException)
            {
              result = P4ObjectBroker.init().narrow(obj, Object.class);
              return result;
            }
          }
          throw notSupported;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        P4Logger.getLocation().debugT(getClass() + "method <listAllBindings> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Returns the users tree as an untyped Object. It has the same shape as listAllBindings: no
   * arguments, object reply, replicated and narrowed when local.
   */
  public Object getUsersTree()
    throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try
      {
        JNDIManagementInterface managementInterface = null;
        try
        {
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] args = new Object[0];
          Class[] argTypes = new Class[0];
          try
          {
            // Reflective branch for a delegate that fails the cast, with the same error keys as
            // the other methods.
            return P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getUsersTree", args, argTypes)), Object.class);
          }
          catch (NoSuchMethodException noMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            if ((cause instanceof RemoteException)) {
              throw ((RemoteException)cause);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        return P4ObjectBroker.init().narrow(p4_replicate(managementInterface.getUsersTree()), Object.class);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUsersTree>");
        
        P4Logger.getLocation().debugT(getClass() + " method <getUsersTree>" + runtimeException.getMessage());
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUsersTree>");
        
        P4Logger.getLocation().debugT(getClass() + " method<getUsersTree>" + remoteException.getMessage());
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Optimized request carrying no arguments; the reply is still read through the object
            // result stream.
            call = p4_newCall("1_p4_getUsersTree()", true);
          } else {
            call = p4_newCall("getUsersTree()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
          
          Object result = null;
          Object obj = in.readObject();
          try
          {
            result = obj;
          }
          catch (ClassCastException castException)
          {
            result = P4ObjectBroker.init().narrow(obj, Object.class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupported)
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The plain retry uses an empty object stream, since the operation takes no arguments.
            call = p4_newCall("getUsersTree()");
            
            call.getOutputStream();
            
            p4_invoke(call);
            
            P4ObjectInput in = null;
            in = call.getResultStream();
            
            Object result = null;
            Object obj = in.readObject();
            try
            {
              result = obj;
              return result;
            }
            catch (ClassCastException castException)
            {
              result = P4ObjectBroker.init().narrow(obj, Object.class);
              return result;
            }
          }
          throw notSupported;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getUsersTree> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Declares no RemoteException, so every failure on both paths surfaces as an unchecked
   * exception, most of them P4RuntimeExceptions built by the broker.
   */
  public int getByteArrayCacheSize()
  {
    if (isLocal)
    {
      if (p4remote == null) {
        // A missing delegate becomes a P4RuntimeException under p4_0020 rather than
        // NoSuchObjectException, since a checked exception cannot leave this method.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remote;
      JNDIManagementInterface managementInterface;
      try
      {
        // delegate() is wrapped because its NoSuchObjectException is checked; it maps to the same
        // key, p4_0020, as a null p4remote.
        remote = p4remote.delegate();
        managementInterface = null;
      }
      catch (NoSuchObjectException noObject)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", noObject));
      }
      try
      {
        try
        {
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] args = new Object[0];
          Class[] argTypes = new Class[0];
          try
          {
            // Reflection returns the primitive boxed as an Integer, which is cast and unboxed
            // before returning.
            return ((Integer)p4_invokeReflect(remote, "getByteArrayCacheSize", args, argTypes)).intValue();
          }
          catch (NoSuchMethodException noMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            // Even a RemoteException from the target is wrapped under p4_0026, because this method
            // cannot throw it as a checked exception.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        // A primitive result needs no replication or narrowing.
        return managementInterface.getByteArrayCacheSize();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getByteArrayCacheSize>");
        
        P4Logger.getLocation().debugT(getClass() + " method <getByteArrayCacheSize>" + runtimeException.getMessage());
        throw runtimeException;
      }
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("4_p4_getByteArrayCacheSize()", true);
        } else {
          call = p4_newCall("getByteArrayCacheSize()");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        p4_invoke(call);
        
        DataOptInputStream dataIn = null;
        P4ObjectInput in = null;
        // Unlike the Object methods, the optimized reply is read from the data result stream with
        // readInt, while the plain path reads the int from the object result stream.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          dataIn = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        // result starts at 0 but is always overwritten by one of the two readInt calls before it
        // is returned.
        int result = 0;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          result = dataIn.readInt();
        } else {
          result = in.readInt();
        }
        return result;
      }
      catch (NoSuchOperationException notSupported)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("getByteArrayCacheSize()");
          
          call.getOutputStream();
          
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
          
          int result = 0;
          // The fallback reads the int from the plain result stream, to match the plain request it
          // sent.
          result = in.readInt();
          return result;
        }
        throw notSupported;
      }
    }
    catch (Exception exception)
    {
      // With no separate RemoteException handler, every checked failure here, including a rejected
      // plain operation, becomes a P4RuntimeException under p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <getByteArrayCacheSize> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Same structure as getByteArrayCacheSize: an int result, no checked exceptions, and readInt on
   * the stream that matches the protocol.
   */
  public int getBoundObjectsCount()
  {
    if (isLocal)
    {
      if (p4remote == null) {
        // A null p4remote is reported under p4_0020, as in getByteArrayCacheSize.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remote;
      JNDIManagementInterface managementInterface;
      try
      {
        remote = p4remote.delegate();
        managementInterface = null;
      }
      catch (NoSuchObjectException noObject)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", noObject));
      }
      try
      {
        try
        {
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] args = new Object[0];
          Class[] argTypes = new Class[0];
          try
          {
            // The boxed Integer from reflection is unboxed to the int count.
            return ((Integer)p4_invokeReflect(remote, "getBoundObjectsCount", args, argTypes)).intValue();
          }
          catch (NoSuchMethodException noMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            // A target exception of any type is wrapped, as no checked exception is allowed out of
            // this method.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        return managementInterface.getBoundObjectsCount();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getBoundObjectsCount>");
        
        P4Logger.getLocation().debugT(getClass() + " method <getBoundObjectsCount>" + runtimeException.getMessage());
        throw runtimeException;
      }
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("4_p4_getBoundObjectsCount()", true);
        } else {
          call = p4_newCall("getBoundObjectsCount()");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        p4_invoke(call);
        
        DataOptInputStream dataIn = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          dataIn = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        int result = 0;
        // The same p4_getInfo test that chose the operation name decides which stream the int is
        // read from.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          result = dataIn.readInt();
        } else {
          result = in.readInt();
        }
        return result;
      }
      catch (NoSuchOperationException notSupported)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("getBoundObjectsCount()");
          
          call.getOutputStream();
          
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
          
          int result = 0;
          // The fallback reads the count with readInt from the object result stream.
          result = in.readInt();
          return result;
        }
        throw notSupported;
      }
    }
    catch (Exception exception)
    {
      P4Logger.getLocation().debugT(getClass() + "method <getBoundObjectsCount> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Registers a listener on the target. Locally the listener is replicated through a pair of
   * replicate streams before the delegate sees it. Remotely it is always sent with writeObject,
   * under the optimized name as well as the plain one.
   */
  public void registerManagementListener(ManagementListener listener)
  {
    if (isLocal)
    {
      if (p4remote == null) {
        // Null p4remote and a failing delegate() both become P4RuntimeException under p4_0020,
        // because this method declares no checked exceptions.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remote;
      try
      {
        remote = p4remote.delegate();
      }
      catch (NoSuchObjectException noObject)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", noObject));
      }
      try
      {
        JNDIManagementInterface managementInterface = null;
        // This stream pair is created before the cast and used only by the direct call below; the
        // reflective branch creates its own pair.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          managementInterface = (JNDIManagementInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // the listener and its type are replicated into the delegate's class loader
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          Object[] args = { p4_replicateWithStreams(reflectIn, reflectOut, listener) };
          
          // The parameter type goes through the same stream pair as the argument, so the Class
          // handed to reflection and the listener object are replicated together.
          Class[] argTypes = { (Class)p4_replicateWithStreams(reflectIn, reflectOut, ManagementListener.class) };
          
          try
          {
            p4_invokeReflect(remote, "registerManagementListener", args, argTypes);
            return;
          }
          catch (NoSuchMethodException noMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noMethod));
          }
          catch (IllegalAccessException noAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", noAccess));
          }
          catch (InvocationTargetException invocationException)
          {
            // A target failure is always wrapped under p4_0026; no RemoteException branch exists
            // here.
            Throwable cause = (Throwable)p4_replicate(invocationException.getTargetException());
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", cause));
          }
        }
        // On the direct path the replicated listener is narrowed to ManagementListener before the
        // call, so the delegate receives an object typed for the interface.
        managementInterface.registerManagementListener((ManagementListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, listener), ManagementListener.class));
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerManagementListener>");
        
        P4Logger.getLocation().debugT(getClass() + " method <registerManagementListener>" + runtimeException.getMessage());
        throw runtimeException;
      }
      return;
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The optimized call is created with false as its second argument, unlike the other
          // methods. Its body is still written with writeObject on the object output stream.
          call = p4_newCall("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)", false);
        } else {
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The listener is serialized as an object in both modes; no byte-array encoding applies to
        // it.
        out.writeObject(listener);
        p4_invoke(call);
        
        DataOptInputStream dataIn = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          dataIn = call.getDataResultStream();
        }
        else
        {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupported)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // The fallback resends the same serialized listener under the plain signature.
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(listener);
          
          p4_invoke(call);
          
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          throw notSupported;
        }
      }
    }
    catch (Exception exception)
    {
      P4Logger.getLocation().debugT(getClass() + "method <registerManagementListener> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      p4_done(call);
    }
  }
  
  /**
   * Reads a length-prefixed array in the format that writeByteArray produces: -1 gives null, 0
   * gives an empty array, and a positive n gives an array filled by repeated read calls.
   */
  public byte[] readByteArray(P4ObjectInput in, int length)
    throws IOException
  {
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      // For example, a prefix of 3 followed by three bytes yields a 3-byte array, while a negative
      // prefix other than -1 skips every branch and returns the still-null buffer.
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int read = 0;
        // read can return fewer bytes than requested, so the loop keeps asking for the remainder
        // at the advanced offset until the array is full or read reports -1.
        while ((read != -1) && (offset < byteArrayLength))
        {
          read = in.read(buffer, offset, byteArrayLength - offset);
          offset += read;
        }
      }
      return buffer;
    }
    catch (IOException ioException)
    {
      // Stream failures are logged with this stub's string form, recorded with throwing, and
      // rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioException.getMessage());
      
      P4Logger.getLocation().throwing(ioException);
      throw ioException;
    }
  }
  
  /**
   * Same format and fill loop as the P4ObjectInput overload, reading from the optimized data
   * stream instead.
   */
  public byte[] readByteArray(DataOptInputStream in)
    throws IOException
  {
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int read = 0;
        // The loop stops once offset reaches the declared length, so a 5-byte array delivered as 2
        // and then 3 bytes takes two passes.
        while ((read != -1) && (offset < byteArrayLength))
        {
          read = in.read(buffer, offset, byteArrayLength - offset);
          offset += read;
        }
      }
      return buffer;
    }
    catch (IOException ioException)
    {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioException.getMessage());
      
      P4Logger.getLocation().throwing(ioException);
      throw ioException;
    }
  }
  
  /**
   * Encodes an array as an int length followed by its bytes, using -1 for null and 0 with no
   * payload for an empty array. This is the format of the string arguments on the optimized path.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // For example, a 4-byte array is written as the int 4 followed by exactly those 4 bytes.
        out.write(data, 0, data.length);
      }
    }
    catch (IOException ioException)
    {
      // Write failures are logged and rethrown, so the calling stub method's outer handler wraps
      // them under p4_0011.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioException.getMessage());
      P4Logger.getLocation().throwing(ioException);
      throw ioException;
    }
  }
  
  /**
   * Same encoding for an object output stream, with the whole array passed to write(data) after
   * the length.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    }
    catch (IOException ioException)
    {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioException.getMessage());
      P4Logger.getLocation().throwing(ioException);
      throw ioException;
    }
  }
}
