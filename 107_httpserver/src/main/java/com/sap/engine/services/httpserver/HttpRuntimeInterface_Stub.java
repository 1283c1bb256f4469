/*
 * Forwards every HttpRuntimeInterface operation to an in-process delegate or through a remote
 * Call. Each public method tests the inherited isLocal flag. When it is set, the method calls the
 * delegate from p4remote directly, or by reflection when the cast fails, and routes declared
 * exceptions through p4_replicate. Otherwise it creates a Call under a name from operations, using
 * the prefixed name when p4_getInfo() reports supportOptimization(). It then writes arguments,
 * invokes, reads the result, and retries once under the plain name on NoSuchOperationException.
 * Each remote branch ends with p4_done in a finally block, and the closing helpers define a
 * length-prefixed byte-array framing.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;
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
 * Inherits isLocal, p4remote and the p4_ helper methods from StubImpl; none of them is declared
 * here. Every name handed to p4_newCall below is one of the strings in operations, so renaming or
 * re-typing an interface method means changing the table entry and the matching p4_newCall
 * argument together.
 */
public class HttpRuntimeInterface_Stub
  extends StubImpl
  implements HttpRuntimeInterface
{
  /**
   * Holds two entries per interface method, 40 strings for 20 methods: the plain signature, then a
   * prefixed alias. The remote branches choose between the two names of a pair with
   * p4_getInfo().supportOptimization(). The leading digit of the alias differs by method (4, 1 or
   * 2) and must stay exactly as written, because the same strings are passed verbatim to
   * p4_newCall.
   */
  private static final String[] operations = { "clearCache(java.lang.String)", "4_p4_clearCache(java.lang.String)", "clearCache()", "4_p4_clearCache()", "getAllHostsTemp()", "1_p4_getAllHostsTemp()", "getAllHosts()", "1_p4_getAllHosts()", "createHost(java.lang.String)", "1_p4_createHost(java.lang.String)", "removeHost(java.lang.String)", "4_p4_removeHost(java.lang.String)", "clearCacheByAlias(java.lang.String)", "4_p4_clearCacheByAlias(java.lang.String)", "getZoneManagementInterface()", "1_p4_getZoneManagementInterface()", "getAllRequestsCount()", "4_p4_getAllRequestsCount()", "getAllResponsesCount()", "4_p4_getAllResponsesCount()", "getTotalResponseTime()", "4_p4_getTotalResponseTime()", "getMethodNames()", "1_p4_getMethodNames()", "getRequestsCount(java.lang.String)", "4_p4_getRequestsCount(java.lang.String)", "getResponseCodes()", "1_p4_getResponseCodes()", "getResponsesCount(int)", "4_p4_getResponsesCount(int)", "getResponsesFromCacheCount()", "4_p4_getResponsesFromCacheCount()", "getActiveThreadsCount()", "4_p4_getActiveThreadsCount()", "getThreadPoolSize()", "4_p4_getThreadPoolSize()", "getThreadsInProcessRate()", "4_p4_getThreadsInProcessRate()", "registerManagementListener(com.sap.engine.frame.state.ManagementListener)", "2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)" };
  
  /**
   * Hands back the static array itself rather than a copy, so a caller that writes into it changes
   * the table seen by every instance of this stub.
   */
  public String[] p4_getOperations()
  {
    return operations;
  }
  
  /**
   * Forwards clearCache with one String and is the pattern every other method here repeats. A null
   * name is accepted on every path: locally it is passed straight through, on the optimized remote
   * path it is framed as length -1, and on the plain path it is serialized as a null object.
   */
  public void clearCache(String name)
    throws RemoteException
  {
    // Local branch: the target lives in this process, so no Call is created and the p4_done in the
    // remote branch's finally block is never reached.
    if (this.isLocal)
    {
      // A stub marked local but holding no target fails with a NoSuchObjectException carrying an
      // empty message. Because it is a RemoteException thrown before any try, it reaches the
      // caller without the logging done further down.
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // delegate() is called outside the following try, so a RemoteException it raises also
      // bypasses the logging and p4_replicate handlers below.
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          // The cast fails when the delegate is not an instance of HttpRuntimeInterface as this
          // class sees it. The catch then falls back to invoking the method by name with explicit
          // parameter types.
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // The explicit String.class parameter type makes the reflective lookup pick
          // clearCache(String) rather than the no-argument overload of the same name.
          Object[] params = { name };
          Class[] paramTypes = { String.class };
          try
          {
            p4_invokeReflect(remote, "clearCache", params, paramTypes);
            return;
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            // A missing method becomes a P4RuntimeException under code p4_0022. P4RuntimeException
            // is unchecked, since other methods here throw it without a throws clause, so it is
            // caught by the RuntimeException handler below, logged and rethrown.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            // A method that reflection may not call is wrapped under code p4_0024 and takes the
            // same route through the RuntimeException handler.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            // Unwraps the exception raised inside the delegate and passes it through p4_replicate.
            // A RemoteException keeps its type for the caller; anything else, checked, unchecked
            // or an Error, is wrapped under code p4_0026.
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Normal local path: a direct interface call with the caller's argument unchanged, and no
        // result to convert because the method is void.
        remoteInterface.clearCache(name);
        return;
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <clearCache>");
        P4Logger.getLocation().debugT(getClass() + " method <clearCache>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <clearCache>");
        P4Logger.getLocation().debugT(getClass() + " method<clearCache>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    // Remote branch. call starts as null, so if p4_newCall itself throws, the finally block still
    // runs and hands p4_done a null call.
    Call call = null;
    try
    {
      try
      {
        // The prefixed alias is used only when p4_getInfo() is non-null and reports
        // supportOptimization(). The same test is repeated before the write step and before the
        // read step, so the output stream and the result stream are of the same kind as the chosen
        // name.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("4_p4_clearCache(java.lang.String)", true);
        } else {
          call = p4_newCall("clearCache(java.lang.String)");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          DataOptOutputStream dataOut = call.getDataOutputStream();
          // Null is framed as length -1, so the receiver can tell it apart from an empty string,
          // which is framed as length 0. Lengths count UTF-8 bytes, not chars: "abc" is written as
          // 3 followed by three bytes, while the single char "é" is written as 2 followed by two
          // bytes.
          if (name == null)
          {
            writeByteArray(dataOut, null);
          }
          else
          {
            try
            {
              writeByteArray(dataOut, name.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException encodingException)
            {
              // The checked UnsupportedEncodingException is turned into the unchecked
              // UnsupportedCharsetException. The generic handler at the end of the method logs it
              // and rethrows it unchanged instead of wrapping it.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        }
        else
        {
          // Plain path: the String goes through object serialization instead of the byte-array
          // framing, so the two operation names carry the argument in different encodings.
          P4ObjectOutput objectOut = call.getOutputStream();
          objectOut.writeObject(name);
        }
        p4_invoke(call);
        // Nothing is read because the operation is void. The result stream is still fetched, of
        // the same kind that was used for writing.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataResultStream();
        } else {
          call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The peer lacks the optimized operation; retry with the plain one.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          // When the plain name was already in use, there is nothing to fall back to, so the
          // exception goes on to the outer handlers.
          throw notSupportedOptimizations;
        }
        // The fallback builds a fresh call under the plain name and re-encodes the argument with
        // writeObject, matching the plain path above. Because call is reassigned, the finally
        // block passes only this second call to p4_done.
        call = p4_newCall("clearCache(java.lang.String)");
        P4ObjectOutput objectOut = call.getOutputStream();
        objectOut.writeObject(name);
        p4_invoke(call);
        call.getResultStream();
      }
    }
    catch (RemoteException remoteException)
    {
      // A RemoteException, NoSuchObjectException included, passes through untouched and unlogged,
      // so the caller sees the declared type.
      throw remoteException;
    }
    catch (Exception exception)
    {
      // Any other exception is debug-logged. Runtime ones are rethrown as they are, and checked
      // ones are wrapped under code p4_0011, so only RemoteException and unchecked exceptions ever
      // leave the remote branch.
      P4Logger.getLocation().debugT(getClass() + "method <clearCache> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw 
        ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      // Runs after success, failure and fallback alike, and hands whichever call was created last
      // to p4_done.
      p4_done(call);
    }
  }
  
  /**
   * No-argument overload of clearCache, built like the String variant but with nothing to encode.
   * Only the parameter list tells the two apart: in the reflective lookup, in the operations table
   * and in the names passed to p4_newCall.
   */
  public void clearCache()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // Empty argument and type arrays make the reflective lookup select the zero-argument
          // clearCache rather than the String overload.
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            p4_invokeReflect(remote, "clearCache", params, paramTypes);
            return;
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct call; with a void result, nothing needs replication on success.
        remoteInterface.clearCache();
        return;
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <clearCache>");
        P4Logger.getLocation().debugT(getClass() + " method <clearCache>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <clearCache>");
        P4Logger.getLocation().debugT(getClass() + " method<clearCache>" + remoteException.getMessage());
        
        // As in the String variant, a RemoteException rethrown from the reflective branch is
        // logged and passed through p4_replicate again here.
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    // Remote branch. The output stream is still requested before p4_invoke even though nothing is
    // written to it, which keeps the same open, invoke and read order as the methods that have
    // arguments.
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Uses the 4_p4_ alias with the flag true. Every optimized p4_newCall in this class
          // passes true except the one in registerManagementListener.
          call = p4_newCall("4_p4_clearCache()", true);
        } else {
          call = p4_newCall("clearCache()");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        p4_invoke(call);
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataResultStream();
        } else {
          call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The peer lacks the optimized operation; retry with the plain one.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          // No fallback exists when the plain name was already used, so the exception is rethrown
          // to the outer handlers.
          throw notSupportedOptimizations;
        }
        // Fallback under the plain name. There is no argument to re-encode, so only the stream
        // order is repeated.
        call = p4_newCall("clearCache()");
        call.getOutputStream();
        p4_invoke(call);
        call.getResultStream();
      }
    }
    catch (RemoteException remoteException)
    {
      // RemoteException keeps its declared type and is not logged here.
      throw remoteException;
    }
    catch (Exception exception)
    {
      // Checked non-remote exceptions are wrapped under p4_0011; runtime ones are rethrown after
      // the debug trace.
      P4Logger.getLocation().debugT(getClass() + "method <clearCache> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw 
        ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      // Hands the last call created, or null, to p4_done on every exit.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getAllHostsTemp and returns a HostPropertiesRuntimeInterface array. The local branch
   * always replicates the result and narrows it through P4ObjectBroker. The remote branch first
   * tries a plain cast and narrows only when that cast fails; a null result passes the cast and is
   * returned as null.
   */
  public HostPropertiesRuntimeInterface[] getAllHostsTemp()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // No parameters, so empty arrays select the zero-argument method by reflection.
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The reflective result goes through p4_replicate, then the broker narrows it to
            // HostPropertiesRuntimeInterface[] before the final cast.
            return (HostPropertiesRuntimeInterface[])P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getAllHostsTemp", params, paramTypes)), HostPropertiesRuntimeInterface[].class);
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Unlike the direct paths of getMethodNames and getResponseCodes, this direct result is
        // also replicated and narrowed rather than returned as is.
        return (HostPropertiesRuntimeInterface[])P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getAllHostsTemp()), HostPropertiesRuntimeInterface[].class);
      }
      catch (RuntimeException runtimeException)
      {
        // Runtime failures are logged at severity 100 and as a debug trace, then rethrown
        // unchanged.
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getAllHostsTemp>");
        P4Logger.getLocation().debugT(getClass() + " method <getAllHostsTemp>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        // Logged, then thrown after passing through p4_replicate; a RemoteException rethrown by
        // the reflective branch is replicated a second time here.
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getAllHostsTemp>");
        P4Logger.getLocation().debugT(getClass() + " method<getAllHostsTemp>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    // result and objectIn are declared before the try so both the main block and the fallback
    // block can assign them.
    Call call = null;
    HostPropertiesRuntimeInterface[] result = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Uses the 1_p4_ alias with the flag true. Only the argument side depends on
            // optimization here, because the result is read from the object stream in both modes.
            call = p4_newCall("1_p4_getAllHostsTemp()", true);
          } else {
            call = p4_newCall("getAllHostsTemp()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // There are no arguments, but the stream of the chosen kind is still opened before
            // p4_invoke.
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          // The result is always read with readObject from getResultStream, even after an
          // optimized call. A checked exception from that read, other than a RemoteException, is
          // wrapped under p4_0011 by the handler below.
          objectIn = call.getResultStream();
          Object obj = objectIn.readObject();
          try
          {
            // A plain cast is tried first. If the object is not already of the array type, the
            // broker's narrow is tried instead, and a failure there propagates to the handlers
            // below.
            result = (HostPropertiesRuntimeInterface[])obj;
          }
          catch (ClassCastException castException)
          {
            result = (HostPropertiesRuntimeInterface[])P4ObjectBroker.init().narrow(obj, HostPropertiesRuntimeInterface[].class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // Fallback under the plain name, reading and converting the result exactly as the main
            // path does.
            call = p4_newCall("getAllHostsTemp()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            Object obj = objectIn.readObject();
            try
            {
              result = (HostPropertiesRuntimeInterface[])obj;
            }
            catch (ClassCastException castException)
            {
              result = (HostPropertiesRuntimeInterface[])P4ObjectBroker.init().narrow(obj, HostPropertiesRuntimeInterface[].class);
            }
            return result;
          }
          // Reached only when the failing call already used the plain name.
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        // RemoteException keeps its declared type.
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown as they are; checked ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getAllHostsTemp> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Same shape as getAllHostsTemp but bound to the getAllHosts operation under its plain and 1_p4_
   * names. The distinct operation strings are what route each of the two methods to its own target
   * method.
   */
  public HostPropertiesRuntimeInterface[] getAllHosts()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The reflective result is replicated, then narrowed to
            // HostPropertiesRuntimeInterface[].
            return (HostPropertiesRuntimeInterface[])P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getAllHosts", params, paramTypes)), HostPropertiesRuntimeInterface[].class);
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // The direct result is replicated and narrowed the same way as the reflective one.
        return (HostPropertiesRuntimeInterface[])P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getAllHosts()), HostPropertiesRuntimeInterface[].class);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getAllHosts>");
        P4Logger.getLocation().debugT(getClass() + " method <getAllHosts>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getAllHosts>");
        P4Logger.getLocation().debugT(getClass() + " method<getAllHosts>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    HostPropertiesRuntimeInterface[] result = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Uses the 1_p4_ alias; the result is still read from the object stream, as in
            // getAllHostsTemp.
            call = p4_newCall("1_p4_getAllHosts()", true);
          } else {
            call = p4_newCall("getAllHosts()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          objectIn = call.getResultStream();
          Object obj = objectIn.readObject();
          try
          {
            // The plain cast is tried first, then the broker's narrow if the object is not already
            // the array type.
            result = (HostPropertiesRuntimeInterface[])obj;
          }
          catch (ClassCastException castException)
          {
            result = (HostPropertiesRuntimeInterface[])P4ObjectBroker.init().narrow(obj, HostPropertiesRuntimeInterface[].class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback repeats the plain-name sequence and the same cast-then-narrow
            // conversion.
            call = p4_newCall("getAllHosts()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            Object obj = objectIn.readObject();
            try
            {
              result = (HostPropertiesRuntimeInterface[])obj;
            }
            catch (ClassCastException castException)
            {
              result = (HostPropertiesRuntimeInterface[])P4ObjectBroker.init().narrow(obj, HostPropertiesRuntimeInterface[].class);
            }
            return result;
          }
          // No fallback when the plain name failed; the exception goes on to the outer handlers.
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Checked non-remote exceptions are wrapped under p4_0011; runtime ones pass through after
        // the debug trace.
        P4Logger.getLocation().debugT(getClass() + "method <getAllHosts> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards createHost(String) and returns the HostPropertiesRuntimeInterface the target
   * produces. Besides RemoteException, it declares IllegalHostArgumentsException and
   * ConfigurationException. Every branch rethrows those two under their own types rather than
   * wrapping them.
   */
  public HostPropertiesRuntimeInterface createHost(String hostName)
    throws IllegalHostArgumentsException, ConfigurationException, RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // hostName goes into the parameter array unchanged, null included.
          Object[] params = { hostName };
          Class[] paramTypes = { String.class };
          try
          {
            return (HostPropertiesRuntimeInterface)P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "createHost", params, paramTypes)), HostPropertiesRuntimeInterface.class);
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            // The unwrapped target exception is tested against IllegalHostArgumentsException, then
            // ConfigurationException, then RemoteException. Only an exception that matches none of
            // them is wrapped under p4_0026.
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof IllegalHostArgumentsException)) {
              throw ((IllegalHostArgumentsException)target);
            }
            if ((target instanceof ConfigurationException)) {
              throw ((ConfigurationException)target);
            }
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct call; the returned object is replicated and narrowed to
        // HostPropertiesRuntimeInterface, like the array results of the host listings.
        return (HostPropertiesRuntimeInterface)P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.createHost(hostName)), HostPropertiesRuntimeInterface.class);
      }
      catch (RuntimeException runtimeException)
      {
        // Runtime failures, including the wrapped reflection errors, are logged and rethrown
        // unchanged.
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <createHost>");
        P4Logger.getLocation().debugT(getClass() + " method <createHost>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (IllegalHostArgumentsException illegalHostArguments)
      {
        // Each declared checked exception from the local call is logged, then thrown after passing
        // through p4_replicate. Each cast requires p4_replicate to keep the exception's type.
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <createHost>");
        P4Logger.getLocation().debugT(getClass() + " method<createHost>" + illegalHostArguments.getMessage());
        
        throw ((IllegalHostArgumentsException)p4_replicate(illegalHostArguments));
      }
      catch (ConfigurationException configurationException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <createHost>");
        P4Logger.getLocation().debugT(getClass() + " method<createHost>" + configurationException.getMessage());
        
        throw ((ConfigurationException)p4_replicate(configurationException));
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <createHost>");
        P4Logger.getLocation().debugT(getClass() + " method<createHost>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    // result and objectIn are shared by the main and fallback blocks.
    Call call = null;
    HostPropertiesRuntimeInterface result = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 1_p4_ alias: hostName is sent with the byte-array framing, yet the result comes back
            // on the object stream.
            call = p4_newCall("1_p4_createHost(java.lang.String)", true);
          } else {
            call = p4_newCall("createHost(java.lang.String)");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            DataOptOutputStream dataOut = call.getDataOutputStream();
            // A null hostName is sent as length -1 and an empty one as length 0. For "host1" the
            // frame is the int 5 followed by five UTF-8 bytes.
            if (hostName == null)
            {
              writeByteArray(dataOut, null);
            }
            else
            {
              try
              {
                writeByteArray(dataOut, hostName.getBytes("UTF-8"));
              }
              catch (UnsupportedEncodingException encodingException)
              {
                // An unavailable UTF-8 encoding becomes an unchecked UnsupportedCharsetException,
                // which the generic handler rethrows unchanged.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          }
          else
          {
            // Plain path: hostName is serialized with writeObject.
            P4ObjectOutput objectOut = call.getOutputStream();
            objectOut.writeObject(hostName);
          }
          p4_invoke(call);
          // Read from getResultStream in both modes, then converted with a plain cast, falling
          // back to narrow.
          objectIn = call.getResultStream();
          Object obj = objectIn.readObject();
          try
          {
            result = (HostPropertiesRuntimeInterface)obj;
          }
          catch (ClassCastException castException)
          {
            result = (HostPropertiesRuntimeInterface)P4ObjectBroker.init().narrow(obj, HostPropertiesRuntimeInterface.class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback re-sends hostName with writeObject under the plain name, as the plain
            // path does.
            call = p4_newCall("createHost(java.lang.String)");
            P4ObjectOutput objectOut = call.getOutputStream();
            objectOut.writeObject(hostName);
            p4_invoke(call);
            objectIn = call.getResultStream();
            Object obj = objectIn.readObject();
            try
            {
              result = (HostPropertiesRuntimeInterface)obj;
            }
            catch (ClassCastException castException)
            {
              result = (HostPropertiesRuntimeInterface)P4ObjectBroker.init().narrow(obj, HostPropertiesRuntimeInterface.class);
            }
            return result;
          }
          // No fallback when the plain name was already used.
          throw notSupportedOptimizations;
        }
      }
      catch (IllegalHostArgumentsException illegalHostArguments)
      {
        throw illegalHostArguments;
      }
      catch (ConfigurationException configurationException)
      {
        throw configurationException;
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Any other exception: runtime ones are rethrown, checked ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <createHost> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards removeHost(String) with no result. Besides RemoteException, only
   * IllegalHostArgumentsException is declared, and it keeps its type on every branch instead of
   * being wrapped.
   */
  public void removeHost(String hostName)
    throws IllegalHostArgumentsException, RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // The argument array and the String.class parameter type fix the reflective lookup to
          // removeHost(String).
          Object[] params = { hostName };
          Class[] paramTypes = { String.class };
          try
          {
            p4_invokeReflect(remote, "removeHost", params, paramTypes);
            return;
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            // IllegalHostArgumentsException is checked before RemoteException; any other target
            // exception is wrapped under p4_0026.
            if ((target instanceof IllegalHostArgumentsException)) {
              throw ((IllegalHostArgumentsException)target);
            }
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct void call; nothing to replicate on success.
        remoteInterface.removeHost(hostName);
        return;
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <removeHost>");
        P4Logger.getLocation().debugT(getClass() + " method <removeHost>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (IllegalHostArgumentsException illegalHostArguments)
      {
        // The declared exception is logged, then thrown after p4_replicate, which must keep its
        // type for the cast to hold.
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <removeHost>");
        P4Logger.getLocation().debugT(getClass() + " method<removeHost>" + illegalHostArguments.getMessage());
        
        throw ((IllegalHostArgumentsException)p4_replicate(illegalHostArguments));
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <removeHost>");
        P4Logger.getLocation().debugT(getClass() + " method<removeHost>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // 4_p4_ alias with flag true; with a void result, the data result stream is fetched but
          // nothing is read from it.
          call = p4_newCall("4_p4_removeHost(java.lang.String)", true);
        } else {
          call = p4_newCall("removeHost(java.lang.String)");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          DataOptOutputStream dataOut = call.getDataOutputStream();
          // Null is framed as -1 and empty as 0; otherwise the frame holds the UTF-8 byte count
          // and then the bytes.
          if (hostName == null)
          {
            writeByteArray(dataOut, null);
          }
          else
          {
            try
            {
              writeByteArray(dataOut, hostName.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException encodingException)
            {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        }
        else
        {
          // Plain path: the name is serialized as an object.
          P4ObjectOutput objectOut = call.getOutputStream();
          objectOut.writeObject(hostName);
        }
        p4_invoke(call);
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Result stream of the matching kind, with nothing read because the operation is void.
          call.getDataResultStream();
        } else {
          call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The peer lacks the optimized operation; retry with the plain one.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          // No fallback exists when the plain name was already used.
          throw notSupportedOptimizations;
        }
        // The fallback uses the plain name and writeObject, and replaces call, so only this call
        // reaches p4_done.
        call = p4_newCall("removeHost(java.lang.String)");
        P4ObjectOutput objectOut = call.getOutputStream();
        objectOut.writeObject(hostName);
        p4_invoke(call);
        call.getResultStream();
      }
    }
    catch (IllegalHostArgumentsException illegalHostArguments)
    {
      // The declared exception keeps its type instead of reaching the generic wrapper.
      throw illegalHostArguments;
    }
    catch (RemoteException remoteException)
    {
      throw remoteException;
    }
    catch (Exception exception)
    {
      // Runtime exceptions are rethrown; checked ones other than those declared are wrapped under
      // p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <removeHost> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw 
        ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards clearCacheByAlias with one String and no result. Its argument handling matches
   * clearCache(String): the alias is sent as framed UTF-8 bytes on the optimized path and as a
   * serialized object otherwise.
   */
  public void clearCacheByAlias(String alias)
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // alias is passed unchanged; String.class selects the one-argument method.
          Object[] params = { alias };
          Class[] paramTypes = { String.class };
          try
          {
            p4_invokeReflect(remote, "clearCacheByAlias", params, paramTypes);
            return;
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            // A RemoteException from the target keeps its type; anything else is wrapped under
            // p4_0026.
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct void call.
        remoteInterface.clearCacheByAlias(alias);
        return;
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <clearCacheByAlias>");
        P4Logger.getLocation().debugT(getClass() + " method <clearCacheByAlias>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <clearCacheByAlias>");
        P4Logger.getLocation().debugT(getClass() + " method<clearCacheByAlias>" + remoteException.getMessage());
        
        // Thrown after passing through p4_replicate; a RemoteException already replicated in the
        // reflective branch goes through it again.
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // 4_p4_ alias with flag true.
          call = p4_newCall("4_p4_clearCacheByAlias(java.lang.String)", true);
        } else {
          call = p4_newCall("clearCacheByAlias(java.lang.String)");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          DataOptOutputStream dataOut = call.getDataOutputStream();
          // Null alias is framed as -1, so it stays distinct from an empty alias framed as 0.
          if (alias == null)
          {
            writeByteArray(dataOut, null);
          }
          else
          {
            try
            {
              writeByteArray(dataOut, alias.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException encodingException)
            {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        }
        else
        {
          // Plain path uses object serialization for the alias.
          P4ObjectOutput objectOut = call.getOutputStream();
          objectOut.writeObject(alias);
        }
        p4_invoke(call);
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Nothing is read; the stream kind matches the one used for writing.
          call.getDataResultStream();
        } else {
          call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The peer lacks the optimized operation; retry with the plain one.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          // Rethrown when the plain name was already used.
          throw notSupportedOptimizations;
        }
        // Plain-name fallback re-encodes the alias with writeObject and replaces call.
        call = p4_newCall("clearCacheByAlias(java.lang.String)");
        P4ObjectOutput objectOut = call.getOutputStream();
        objectOut.writeObject(alias);
        p4_invoke(call);
        call.getResultStream();
      }
    }
    catch (RemoteException remoteException)
    {
      throw remoteException;
    }
    catch (Exception exception)
    {
      // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <clearCacheByAlias> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw 
        ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getZoneManagementInterface and returns a ZoneManagementInterface. The local branch
   * always replicates and narrows the result; the remote branch tries a plain cast before
   * narrowing.
   */
  public ZoneManagementInterface getZoneManagementInterface()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The reflective result is replicated, then narrowed to ZoneManagementInterface.
            return (ZoneManagementInterface)P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getZoneManagementInterface", params, paramTypes)), ZoneManagementInterface.class);
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // The direct result also goes through p4_replicate and narrow, unlike the local array
        // results of getMethodNames and getResponseCodes.
        return 
          (ZoneManagementInterface)P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getZoneManagementInterface()), ZoneManagementInterface.class);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getZoneManagementInterface>");
        P4Logger.getLocation().debugT(getClass() + " method <getZoneManagementInterface>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getZoneManagementInterface>");
        P4Logger.getLocation().debugT(getClass() + " method<getZoneManagementInterface>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    ZoneManagementInterface result = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 1_p4_ alias; the result is read from the object stream in both modes.
            call = p4_newCall("1_p4_getZoneManagementInterface()", true);
          } else {
            call = p4_newCall("getZoneManagementInterface()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          objectIn = call.getResultStream();
          // readObject output is cast directly when possible, otherwise narrowed by the broker.
          Object obj = objectIn.readObject();
          try
          {
            result = (ZoneManagementInterface)obj;
          }
          catch (ClassCastException castException)
          {
            result = (ZoneManagementInterface)P4ObjectBroker.init().narrow(obj, ZoneManagementInterface.class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback repeats the plain sequence and the same conversion.
            call = p4_newCall("getZoneManagementInterface()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            Object obj = objectIn.readObject();
            try
            {
              result = (ZoneManagementInterface)obj;
            }
            catch (ClassCastException castException)
            {
              result = (ZoneManagementInterface)P4ObjectBroker.init().narrow(obj, ZoneManagementInterface.class);
            }
            return result;
          }
          // No fallback when the plain name was already used.
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getZoneManagementInterface> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getAllRequestsCount and returns a long. On the optimized path the call travels on the
   * data streams in both directions, and on the plain path on the object streams. The fallback
   * always uses the object streams.
   */
  public long getAllRequestsCount()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The reflective result arrives boxed as a Long and is unboxed. A null return would
            // make the unboxing throw a NullPointerException, which the RuntimeException handler
            // logs and rethrows.
            return ((Long)p4_invokeReflect(remote, "getAllRequestsCount", params, paramTypes)).longValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Primitive result: no replication or narrowing is applied.
        return remoteInterface.getAllRequestsCount();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getAllRequestsCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getAllRequestsCount>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getAllRequestsCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getAllRequestsCount>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    // dataIn and objectIn are both declared, but only one is assigned, chosen by the same
    // supportOptimization() test that chose the operation name.
    long result = 0L;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 4_p4_ alias with flag true; for this operation the result also comes back on the
            // data stream.
            call = p4_newCall("4_p4_getAllRequestsCount()", true);
          } else {
            call = p4_newCall("getAllRequestsCount()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The stream fetched here decides which reader is non-null below, so this test and the
            // next must give the same answer. Otherwise readLong would be called on a null
            // reference.
            dataIn = call.getDataResultStream();
          } else {
            objectIn = call.getResultStream();
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            result = dataIn.readLong();
          } else {
            result = objectIn.readLong();
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback reads the long from the object result stream, matching the plain path.
            call = p4_newCall("getAllRequestsCount()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            result = objectIn.readLong();
            return result;
          }
          // Rethrown when no fallback applies.
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getAllRequestsCount> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getAllResponsesCount and returns a long, with the same stream pairing as
   * getAllRequestsCount: data streams when optimized, object streams otherwise and in the
   * fallback.
   */
  public long getAllResponsesCount()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The boxed Long from reflection is unboxed; a null return would fail with a
            // NullPointerException.
            return ((Long)p4_invokeReflect(remote, "getAllResponsesCount", params, paramTypes)).longValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Primitive result returned directly.
        return remoteInterface.getAllResponsesCount();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getAllResponsesCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getAllResponsesCount>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getAllResponsesCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getAllResponsesCount>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    long result = 0L;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 4_p4_ alias with flag true.
            call = p4_newCall("4_p4_getAllResponsesCount()", true);
          } else {
            call = p4_newCall("getAllResponsesCount()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The reader is chosen by the same test as the writer, and the next test reads from
            // whichever one was set.
            dataIn = call.getDataResultStream();
          } else {
            objectIn = call.getResultStream();
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            result = dataIn.readLong();
          } else {
            result = objectIn.readLong();
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback uses the object streams and readLong.
            call = p4_newCall("getAllResponsesCount()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            result = objectIn.readLong();
            return result;
          }
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getAllResponsesCount> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getTotalResponseTime and returns a long, handled exactly like the other long counters
   * in this class.
   */
  public long getTotalResponseTime()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The boxed Long is unboxed after the reflective call.
            return ((Long)p4_invokeReflect(remote, "getTotalResponseTime", params, paramTypes)).longValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Primitive result returned without replication.
        return remoteInterface.getTotalResponseTime();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getTotalResponseTime>");
        P4Logger.getLocation().debugT(getClass() + " method <getTotalResponseTime>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getTotalResponseTime>");
        P4Logger.getLocation().debugT(getClass() + " method<getTotalResponseTime>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    long result = 0L;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 4_p4_ alias with flag true.
            call = p4_newCall("4_p4_getTotalResponseTime()", true);
          } else {
            call = p4_newCall("getTotalResponseTime()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The data result stream is used only when the data output stream was used, so the two
            // readers below never mix.
            dataIn = call.getDataResultStream();
          } else {
            objectIn = call.getResultStream();
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            result = dataIn.readLong();
          } else {
            result = objectIn.readLong();
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The plain-name fallback reads from the object result stream.
            call = p4_newCall("getTotalResponseTime()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            result = objectIn.readLong();
            return result;
          }
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getTotalResponseTime> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getMethodNames and returns a String array. In the local branch only the reflective
   * path replicates and narrows the result; the direct call hands the delegate's array itself to
   * the caller.
   */
  public String[] getMethodNames()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The reflective result is replicated, then narrowed to String[].
            return (String[])P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getMethodNames", params, paramTypes)), String[].class);
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Returned without p4_replicate or narrow, unlike the host and zone results.
        return remoteInterface.getMethodNames();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getMethodNames>");
        P4Logger.getLocation().debugT(getClass() + " method <getMethodNames>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getMethodNames>");
        P4Logger.getLocation().debugT(getClass() + " method<getMethodNames>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    String[] result = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 1_p4_ alias; the result comes back on the object stream.
            call = p4_newCall("1_p4_getMethodNames()", true);
          } else {
            call = p4_newCall("getMethodNames()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          objectIn = call.getResultStream();
          Object obj = objectIn.readObject();
          try
          {
            // A plain cast is tried first, then the broker's narrow to String[].
            result = (String[])obj;
          }
          catch (ClassCastException castException)
          {
            result = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback repeats the plain-name sequence and conversion.
            call = p4_newCall("getMethodNames()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            Object obj = objectIn.readObject();
            try
            {
              result = (String[])obj;
            }
            catch (ClassCastException castException)
            {
              result = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
            }
            return result;
          }
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getMethodNames> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getRequestsCount(String) and returns a long, combining both encodings. On the
   * optimized path, method is framed as UTF-8 bytes and the count is read from the data result
   * stream. The plain and fallback paths use writeObject and the object result stream.
   */
  public long getRequestsCount(String method)
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // method is passed unchanged to the reflective call; String.class selects the
          // one-argument method.
          Object[] params = { method };
          Class[] paramTypes = { String.class };
          try
          {
            // Unboxes the Long result; a null return would throw a NullPointerException into the
            // RuntimeException handler.
            return ((Long)p4_invokeReflect(remote, "getRequestsCount", params, paramTypes)).longValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct call returning the primitive count as is.
        return remoteInterface.getRequestsCount(method);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getRequestsCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getRequestsCount>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getRequestsCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getRequestsCount>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    long result = 0L;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 4_p4_ alias: the argument is framed bytes and the result is a raw long on the data
            // stream.
            call = p4_newCall("4_p4_getRequestsCount(java.lang.String)", true);
          } else {
            call = p4_newCall("getRequestsCount(java.lang.String)");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            DataOptOutputStream dataOut = call.getDataOutputStream();
            // Null method is framed as -1 and an empty one as 0; "GET", for example, becomes the
            // int 3 followed by three bytes.
            if (method == null)
            {
              writeByteArray(dataOut, null);
            }
            else
            {
              try
              {
                writeByteArray(dataOut, method.getBytes("UTF-8"));
              }
              catch (UnsupportedEncodingException encodingException)
              {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          }
          else
          {
            // Plain path: method is serialized as an object.
            P4ObjectOutput objectOut = call.getOutputStream();
            objectOut.writeObject(method);
          }
          p4_invoke(call);
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The reader matches the writer's stream kind; the next test reads the long from it.
            dataIn = call.getDataResultStream();
          } else {
            objectIn = call.getResultStream();
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            result = dataIn.readLong();
          } else {
            result = objectIn.readLong();
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback re-sends method with writeObject and reads the long from the object
            // stream.
            call = p4_newCall("getRequestsCount(java.lang.String)");
            P4ObjectOutput objectOut = call.getOutputStream();
            objectOut.writeObject(method);
            p4_invoke(call);
            objectIn = call.getResultStream();
            result = objectIn.readLong();
            return result;
          }
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getRequestsCount> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getResponseCodes and returns an int array. The reflective local path narrows to
   * int[].class, the direct local path returns the delegate's array unchanged, and the remote path
   * casts before narrowing.
   */
  public int[] getResponseCodes()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The replicated result is narrowed to the primitive array type int[].
            return (int[])P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getResponseCodes", params, paramTypes)), int[].class);
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Returned without replication, like getMethodNames.
        return remoteInterface.getResponseCodes();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getResponseCodes>");
        P4Logger.getLocation().debugT(getClass() + " method <getResponseCodes>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getResponseCodes>");
        P4Logger.getLocation().debugT(getClass() + " method<getResponseCodes>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    int[] result = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 1_p4_ alias; the array comes back on the object stream in both modes.
            call = p4_newCall("1_p4_getResponseCodes()", true);
          } else {
            call = p4_newCall("getResponseCodes()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          objectIn = call.getResultStream();
          Object obj = objectIn.readObject();
          try
          {
            // The cast succeeds for a real int[] or null; otherwise narrow is tried.
            result = (int[])obj;
          }
          catch (ClassCastException castException)
          {
            result = (int[])P4ObjectBroker.init().narrow(obj, int[].class);
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback repeats the plain-name sequence and conversion.
            call = p4_newCall("getResponseCodes()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            Object obj = objectIn.readObject();
            try
            {
              result = (int[])obj;
            }
            catch (ClassCastException castException)
            {
              result = (int[])P4ObjectBroker.init().narrow(obj, int[].class);
            }
            return result;
          }
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getResponseCodes> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getResponsesCount(int) and returns a long. The primitive argument is written with
   * writeInt on whichever output stream is active, so there is no null case and no byte-array
   * framing.
   */
  public long getResponsesCount(int responseCode)
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // The int is boxed for reflection, and Integer.TYPE, the primitive int class, makes the
          // lookup match a getResponsesCount(int) parameter rather than an Integer one. For
          // example, 404 travels as an Integer holding 404 and is unboxed by the reflective call.
          Object[] params = { new Integer(responseCode) };
          Class[] paramTypes = { Integer.TYPE };
          try
          {
            // The boxed Long result is unboxed; a null return would throw a NullPointerException.
            return ((Long)p4_invokeReflect(remote, "getResponsesCount", params, paramTypes)).longValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct call with the primitive argument and result.
        return remoteInterface.getResponsesCount(responseCode);
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getResponsesCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getResponsesCount>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getResponsesCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getResponsesCount>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    long result = 0L;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 4_p4_ alias; both the int argument and the long result use the data streams.
            call = p4_newCall("4_p4_getResponsesCount(int)", true);
          } else {
            call = p4_newCall("getResponsesCount(int)");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            DataOptOutputStream dataOut = call.getDataOutputStream();
            // The optimized path writes the raw int to the data stream.
            dataOut.writeInt(responseCode);
          }
          else
          {
            P4ObjectOutput objectOut = call.getOutputStream();
            // The plain path writes the same int through the object stream's writeInt, not as a
            // boxed object.
            objectOut.writeInt(responseCode);
          }
          p4_invoke(call);
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            dataIn = call.getDataResultStream();
          } else {
            // The reader kind matches the writer kind chosen above.
            objectIn = call.getResultStream();
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            result = dataIn.readLong();
          } else {
            result = objectIn.readLong();
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback re-sends the int with writeInt on the object stream under the plain
            // name.
            call = p4_newCall("getResponsesCount(int)");
            P4ObjectOutput objectOut = call.getOutputStream();
            objectOut.writeInt(responseCode);
            p4_invoke(call);
            objectIn = call.getResultStream();
            result = objectIn.readLong();
            return result;
          }
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getResponsesCount> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getResponsesFromCacheCount and returns a long, handled exactly like the other
   * no-argument long counters.
   */
  public long getResponsesFromCacheCount()
    throws RemoteException
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = this.p4remote.delegate();
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The boxed Long from reflection is unboxed.
            return ((Long)p4_invokeReflect(remote, "getResponsesFromCacheCount", params, paramTypes)).longValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            if ((target instanceof RemoteException)) {
              throw ((RemoteException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Primitive result returned directly.
        return remoteInterface.getResponsesFromCacheCount();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getResponsesFromCacheCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getResponsesFromCacheCount>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
      catch (RemoteException remoteException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getResponsesFromCacheCount>");
        P4Logger.getLocation().debugT(getClass() + " method<getResponsesFromCacheCount>" + remoteException.getMessage());
        
        throw ((RemoteException)p4_replicate(remoteException));
      }
    }
    Call call = null;
    long result = 0L;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        try
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // 4_p4_ alias with flag true.
            call = p4_newCall("4_p4_getResponsesFromCacheCount()", true);
          } else {
            call = p4_newCall("getResponsesFromCacheCount()");
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The reader is set by the same test as the writer.
            dataIn = call.getDataResultStream();
          } else {
            objectIn = call.getResultStream();
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            result = dataIn.readLong();
          } else {
            result = objectIn.readLong();
          }
          return result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The peer lacks the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            // The fallback reads the long from the object result stream.
            call = p4_newCall("getResponsesFromCacheCount()");
            call.getOutputStream();
            p4_invoke(call);
            objectIn = call.getResultStream();
            result = objectIn.readLong();
            return result;
          }
          throw notSupportedOptimizations;
        }
      }
      catch (RemoteException remoteException)
      {
        throw remoteException;
      }
      catch (Exception exception)
      {
        // Runtime exceptions are rethrown; checked non-remote ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getResponsesFromCacheCount> " + exception.getMessage());
        if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
          throw ((RuntimeException)exception);
        }
        throw 
          ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
      }
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getActiveThreadsCount and returns an int. The method declares no checked exceptions,
   * so every failure reaches the caller unchecked. A missing local target becomes a
   * P4RuntimeException under p4_0020, reflective target exceptions are always wrapped under
   * p4_0026, and checked remote failures are wrapped under p4_0011.
   */
  public int getActiveThreadsCount()
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        // A missing target is reported as a P4RuntimeException with code p4_0020 and no cause,
        // instead of the NoSuchObjectException used by the methods that declare RemoteException.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      // remote is declared before the try so it stays in scope once the NoSuchObjectException from
      // delegate() has been converted.
      Remote remote = null;
      try
      {
        remote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException noSuchObject)
      {
        // Same code p4_0020 as a missing target, now carrying the NoSuchObjectException as its
        // cause.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", noSuchObject));
      }
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The reflective result arrives boxed as an Integer and is unboxed.
            return ((Integer)p4_invokeReflect(remote, 
              "getActiveThreadsCount", params, paramTypes)).intValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            // With no checked exceptions declared, even a RemoteException from the target is
            // wrapped under p4_0026.
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        return remoteInterface.getActiveThreadsCount();
      }
      catch (RuntimeException runtimeException)
      {
        // Only unchecked exceptions can leave this block, so a single handler logs them and
        // rethrows them unchanged.
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getActiveThreadsCount>");
        P4Logger.getLocation().debugT(getClass() + " method <getActiveThreadsCount>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
    }
    // The remote branch has no RemoteException clause. Such a failure from the call layer reaches
    // the generic handler below and, being checked, is wrapped under p4_0011.
    Call call = null;
    int result = 0;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // 4_p4_ alias; the int result comes back on the data stream.
          call = p4_newCall("4_p4_getActiveThreadsCount()", true);
        } else {
          call = p4_newCall("getActiveThreadsCount()");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        p4_invoke(call);
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          dataIn = call.getDataResultStream();
        } else {
          objectIn = call.getResultStream();
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // readInt on the reader chosen by the matching test above.
          result = dataIn.readInt();
        } else {
          result = objectIn.readInt();
        }
        return result;
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The peer lacks the optimized operation; retry with the plain one.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // The fallback reads the int from the object result stream.
          call = p4_newCall("getActiveThreadsCount()");
          call.getOutputStream();
          p4_invoke(call);
          objectIn = call.getResultStream();
          result = objectIn.readInt();
          return result;
        }
        throw notSupportedOptimizations;
      }
    }
    catch (Exception exception)
    {
      // Runtime exceptions are rethrown; every checked one, RemoteException included, is wrapped
      // under p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <getActiveThreadsCount> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw 
        ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getThreadPoolSize and returns an int, with the same unchecked-only error handling as
   * getActiveThreadsCount.
   */
  public int getThreadPoolSize()
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        // A missing target becomes P4RuntimeException code p4_0020 without a cause.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remote = null;
      try
      {
        remote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException noSuchObject)
      {
        // The delegate lookup failure is reported under p4_0020 with its cause attached.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", noSuchObject));
      }
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The Integer from reflection is unboxed.
            return ((Integer)p4_invokeReflect(remote, 
              "getThreadPoolSize", params, paramTypes)).intValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            // All target exceptions are wrapped under p4_0026.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        return remoteInterface.getThreadPoolSize();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getThreadPoolSize>");
        P4Logger.getLocation().debugT(getClass() + " method <getThreadPoolSize>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
    }
    Call call = null;
    int result = 0;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // 4_p4_ alias; both stream sides switch to the data streams.
          call = p4_newCall("4_p4_getThreadPoolSize()", true);
        } else {
          call = p4_newCall("getThreadPoolSize()");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        p4_invoke(call);
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          dataIn = call.getDataResultStream();
        } else {
          objectIn = call.getResultStream();
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The int is read from whichever reader was assigned.
          result = dataIn.readInt();
        } else {
          result = objectIn.readInt();
        }
        return result;
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The peer lacks the optimized operation; retry with the plain one.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain-name fallback on the object streams.
          call = p4_newCall("getThreadPoolSize()");
          call.getOutputStream();
          p4_invoke(call);
          objectIn = call.getResultStream();
          result = objectIn.readInt();
          return result;
        }
        throw notSupportedOptimizations;
      }
    }
    catch (Exception exception)
    {
      // Checked failures, RemoteException included, are wrapped under p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <getThreadPoolSize> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw 
        ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards getThreadsInProcessRate and returns an int, handled like getThreadPoolSize with only
   * unchecked exceptions reaching the caller.
   */
  public int getThreadsInProcessRate()
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        // A missing target becomes P4RuntimeException code p4_0020.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remote = null;
      try
      {
        remote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException noSuchObject)
      {
        // A delegate lookup failure is reported under p4_0020 with its cause.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", noSuchObject));
      }
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try
          {
            // The Integer from reflection is unboxed.
            return ((Integer)p4_invokeReflect(remote, 
              "getThreadsInProcessRate", params, paramTypes)).intValue();
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            // Every target exception is wrapped under p4_0026.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        return remoteInterface.getThreadsInProcessRate();
      }
      catch (RuntimeException runtimeException)
      {
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <getThreadsInProcessRate>");
        P4Logger.getLocation().debugT(getClass() + " method <getThreadsInProcessRate>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
    }
    Call call = null;
    int result = 0;
    DataOptInputStream dataIn = null;
    P4ObjectInput objectIn = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // 4_p4_ alias with flag true.
          call = p4_newCall("4_p4_getThreadsInProcessRate()", true);
        } else {
          call = p4_newCall("getThreadsInProcessRate()");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        p4_invoke(call);
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          dataIn = call.getDataResultStream();
        } else {
          objectIn = call.getResultStream();
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The int is read from the reader matching the stream kind used for writing.
          result = dataIn.readInt();
        } else {
          result = objectIn.readInt();
        }
        return result;
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The peer lacks the optimized operation; retry with the plain one.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain-name fallback on the object streams.
          call = p4_newCall("getThreadsInProcessRate()");
          call.getOutputStream();
          p4_invoke(call);
          objectIn = call.getResultStream();
          result = objectIn.readInt();
          return result;
        }
        throw notSupportedOptimizations;
      }
    }
    catch (Exception exception)
    {
      // Checked failures, RemoteException included, are wrapped under p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <getThreadsInProcessRate> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw 
        ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Forwards registerManagementListener and declares no checked exceptions. It differs from the
   * other methods on both branches. On the local branch it passes its argument through replicate
   * streams. On the remote branch it always serializes the listener with writeObject, even under
   * the optimized alias.
   */
  public void registerManagementListener(ManagementListener listener)
  {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        // A missing target becomes P4RuntimeException code p4_0020, as in the other methods
        // without a throws clause.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      Remote remote = null;
      try
      {
        remote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException noSuchObject)
      {
        // A delegate lookup failure is reported under p4_0020 with its cause.
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", noSuchObject));
      }
      try
      {
        HttpRuntimeInterface remoteInterface = null;
        // A replicate stream pair is created before the cast. The input stream is built from the
        // output stream, so the output side must exist first.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try
        {
          remoteInterface = (HttpRuntimeInterface)remote;
        }
        catch (ClassCastException castException)
        {
          // The reflective fallback creates a fresh pair rather than reusing the one above. It
          // replicates both the listener and the ManagementListener class object through it, so
          // the parameter type used for the lookup is the Class returned by replication.
          replicateOut = p4_getReplicateOutput();
          replicateIn = p4_getReplicateInput(replicateOut);
          Object[] params = { p4_replicateWithStreams(replicateIn, replicateOut, listener) };
          Class listenerClass = (Class)p4_replicateWithStreams(replicateIn, replicateOut, ManagementListener.class);
          Class[] paramTypes = { listenerClass };
          try
          {
            // The reflective call receives the replicated listener and the replicated class as its
            // parameter type.
            p4_invokeReflect(remote, 
              "registerManagementListener", params, paramTypes);
            return;
          }
          catch (NoSuchMethodException noSuchMethod)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod));
          }
          catch (IllegalAccessException illegalAccess)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess));
          }
          catch (InvocationTargetException invocationTarget)
          {
            Throwable target = (Throwable)p4_replicate(invocationTarget.getTargetException());
            // All target exceptions are wrapped under p4_0026, since no checked exceptions are
            // declared.
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        // Direct path: the listener is replicated through the first stream pair and narrowed to
        // ManagementListener before the call.
        remoteInterface.registerManagementListener((ManagementListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, listener), ManagementListener.class));
        return;
      }
      catch (RuntimeException runtimeException)
      {
        // Runtime failures, including the wrapped reflection errors, are logged and rethrown
        // unchanged.
        P4Logger.getCategory().logT(100, 
          P4Logger.getLocation(), 
          "P4 Call exception: Exception in execute <registerManagementListener>");
        P4Logger.getLocation().debugT(getClass() + " method <registerManagementListener>" + runtimeException.getMessage());
        
        throw runtimeException;
      }
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The 2_p4_ alias is created with the flag false, the only optimized p4_newCall here
          // that does not pass true.
          call = p4_newCall("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)", false);
        } else {
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
        }
        // The listener is written with writeObject whichever name was chosen; this method has no
        // data-stream encoding for its object argument.
        P4ObjectOutput objectOut = call.getOutputStream();
        objectOut.writeObject(listener);
        p4_invoke(call);
        // Only the result side switches to the data stream when optimized, and nothing is read
        // because the operation is void.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call.getDataResultStream();
        } else {
          call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // The peer lacks the optimized operation; retry with the plain one.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization())) {
          // Rethrown when the plain name was already used.
          throw notSupportedOptimizations;
        }
        // The plain-name fallback serializes the listener again into a new call, which replaces
        // the previous one for p4_done.
        call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
        P4ObjectOutput objectOut = call.getOutputStream();
        objectOut.writeObject(listener);
        p4_invoke(call);
        call.getResultStream();
      }
    }
    catch (Exception exception)
    {
      // RemoteException is not caught separately here, so one from the call layer is wrapped under
      // p4_0011 together with the other checked exceptions.
      P4Logger.getLocation().debugT(getClass() + "method <registerManagementListener> " + exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
        throw ((RuntimeException)exception);
      }
      throw 
        ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exception));
    }
    finally
    {
      // Releases the last call created through p4_done.
      p4_done(call);
    }
  }
  
  /**
   * Decodes one frame of the form written by writeByteArray: an int length, then that many bytes.
   * A length of -1 yields null and 0 yields an empty array. A positive length yields an array
   * filled from the stream. Any other negative length leaves buffer null, so null is returned.
   */
  public byte[] readByteArray(P4ObjectInput in, int length)
    throws IOException
  {
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      // An empty array is returned as a new zero-length array, so callers can tell it apart from
      // the null that -1 produces.
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
        int bytesRead = 0;
        int offset = 0;
        // read may return fewer bytes than requested, so the loop repeats until offset reaches the
        // length or read reports -1. For a length of 5, reads of 3 and then 2 move offset to 3 and
        // then 5, and the loop stops.
        while ((bytesRead != -1) && (offset < byteArrayLength))
        {
          bytesRead = in.read(buffer, offset, byteArrayLength - offset);
          offset += bytesRead;
        }
      }
      return buffer;
    }
    catch (IOException ioException)
    {
      // Read failures are logged with this stub's string form and as a throwing record, then
      // rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioException.getMessage());
      P4Logger.getLocation().throwing(ioException);
      throw ioException;
    }
  }
  
  /**
   * Same decoding as the P4ObjectInput overload, reading the length and bytes from a
   * DataOptInputStream instead.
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
        int bytesRead = 0;
        int offset = 0;
        // Keeps reading until the requested length is filled or read reports -1, since a single
        // read may return part of the data.
        while ((bytesRead != -1) && (offset < byteArrayLength))
        {
          bytesRead = in.read(buffer, offset, byteArrayLength - offset);
          offset += bytesRead;
        }
      }
      return buffer;
    }
    catch (IOException ioException)
    {
      // Logged and rethrown unchanged, as in the other overload.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioException.getMessage());
      P4Logger.getLocation().throwing(ioException);
      throw ioException;
    }
  }
  
  /**
   * Encodes a byte array as an int length followed by its bytes; null becomes the single int -1
   * and an empty array the single int 0. The optimized remote paths use this overload for String
   * arguments. A 3-byte array, for example, is written as the int 3 and then the three bytes.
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
        // Writes the whole array in one call with an explicit offset and length.
        out.write(data, 0, data.length);
      }
    }
    catch (IOException ioException)
    {
      // Write failures are logged and rethrown unchanged. In the stub methods, such an IOException
      // that is not a RemoteException ends up wrapped under p4_0011.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioException.getMessage());
      P4Logger.getLocation().throwing(ioException);
      throw ioException;
    }
  }
  
  /**
   * Writes the same framing to a P4ObjectOutput, matching what readByteArray(P4ObjectInput, int)
   * decodes. The body is written with write(data).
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
      // Logged with this stub's string form and rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioException.getMessage());
      P4Logger.getLocation().throwing(ioException);
      throw ioException;
    }
  }
}
