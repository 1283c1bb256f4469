/*
 * Client-side proxy for the remote importVDB operation. When the target object lives in the same
 * process, it calls the delegate directly. The session id, the definition and the result are
 * passed through the broker's replicate helpers, and then narrowed back to their declared types.
 * Otherwise it writes both arguments to a new broker call, invokes it and reads the
 * VirtualDatabase from the result stream. Declared exceptions reach the caller with their own
 * type, while other checked failures become P4RuntimeException.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.metadata.runtime.api.VirtualDatabase;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * Holds no state of its own: the local flag, the delegate holder and the broker come from
 * StubImpl.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface
{
  /**
   * These Class references start as null and are filled on first use by class$(name), then reused
   * by every later call.
   */
  static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
  static Class class$java$lang$RuntimeException;
  static Class class$com$brabelia$metadata$runtime$api$VirtualDatabase;
  static Class class$com$brabelia$server$admin$vdb$VDBDefn;

  /**
   * Returns the imported VirtualDatabase. The same five checked exceptions are preserved on both
   * the local and remote paths.
   */
  public VirtualDatabase importVDB(com.brabelia.platform.security.api.BrabeLiaSessionID id, com.brabelia.server.admin.vdb.VDBDefn defn) throws com.brabelia.api.exception.security.InvalidSessionException,com.brabelia.api.exception.security.AuthorizationException,com.brabelia.metadata.runtime.exception.VirtualDatabaseException,com.brabelia.api.exception.BrabeLiaComponentException,java.rmi.RemoteException
  {

    // The local path never opens a call, so the finally block at the end has nothing to release
    // for it.
    if (super.isLocal)
    {
      if (super.p4remote == null)
      {
        // Throwing NoSuchObjectException keeps the failure inside the RemoteException family that
        // callers already handle.
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote obj = super.p4remote.delegate();
      try
      {
        // If the delegate does not implement this interface as loaded here, the cast fails and
        // control moves to the reflective fallback below.
        RuntimeMetadataAdminAPIInterface pRObj = ((RuntimeMetadataAdminAPIInterface) obj);
        ReplicateOutputStream out = p4_getReplicateOutput();
        // The input stream is built from the output stream, so both arguments are replicated
        // through one shared stream pair.
        ReplicateInputStream in = p4_getReplicateInput(out);
        // The arguments are replicated and narrowed before importVDB runs, and the returned object
        // is replicated before it is narrowed.
        Object res = p4_replicate(pRObj.importVDB((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(in, out, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID==null? (class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID),(com.brabelia.server.admin.vdb.VDBDefn) super.broker.narrow(p4_replicateWithStreams(in, out, defn), class$com$brabelia$server$admin$vdb$VDBDefn==null? (class$com$brabelia$server$admin$vdb$VDBDefn=class$("com.brabelia.server.admin.vdb.VDBDefn")) : class$com$brabelia$server$admin$vdb$VDBDefn)));
        return (com.brabelia.metadata.runtime.api.VirtualDatabase) super.broker.narrow(res, class$com$brabelia$metadata$runtime$api$VirtualDatabase==null? (class$com$brabelia$metadata$runtime$api$VirtualDatabase=class$("com.brabelia.metadata.runtime.api.VirtualDatabase")) : class$com$brabelia$metadata$runtime$api$VirtualDatabase);
      }
      catch (java.lang.ClassCastException pCasEx)
      {
        // The delegate is not visible through this interface: call it by reflection
        Object res;
        Object pEx;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        // The two arguments go through the same replicate-and-narrow steps as the direct path, in
        // parameter order.
        Object args[] = new Object[2];
        args[0] = p4_replicateWithStreams(in, out, id);
        args[1] = p4_replicateWithStreams(in, out, defn);
        Class argsType[] = new Class[2];
        // Reflection gets the exact parameter types, so it finds importVDB(BrabeLiaSessionID,
        // VDBDefn) and no other overload.
        argsType[0] = (Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null? (class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
        argsType[1] = (Class) p4_replicateWithStreams(in, out, class$com$brabelia$server$admin$vdb$VDBDefn==null? (class$com$brabelia$server$admin$vdb$VDBDefn=class$("com.brabelia.server.admin.vdb.VDBDefn")) : class$com$brabelia$server$admin$vdb$VDBDefn);
        try
        {
          // The reflective call wraps any exception thrown by importVDB in
          // InvocationTargetException, which is handled further down.
          res = p4_invokeReflect(obj, "importVDB", args, argsType);
          return (com.brabelia.metadata.runtime.api.VirtualDatabase) super.broker.narrow(p4_replicate(res), class$com$brabelia$metadata$runtime$api$VirtualDatabase==null? (class$com$brabelia$metadata$runtime$api$VirtualDatabase=class$("com.brabelia.metadata.runtime.api.VirtualDatabase")) : class$com$brabelia$metadata$runtime$api$VirtualDatabase);
        }
        catch (java.lang.NoSuchMethodException noSuchEx)
        {
          // A missing method and an inaccessible method each become a P4RuntimeException, with its
          // own message key and the cause kept.
          pEx = P4ObjectBroker.init().getException(1, "p4_0022", noSuchEx);
          throw (P4RuntimeException) pEx;
        }
        catch (java.lang.IllegalAccessException illEx)
        {
          pEx = P4ObjectBroker.init().getException(1, "p4_0024", illEx);
          throw (P4RuntimeException) pEx;
        }
        catch (java.lang.reflect.InvocationTargetException invEx)
        {
          // The real exception is unwrapped and replicated, then tested in the throws-clause
          // order; the first type that matches decides how it is rethrown.
          pEx = p4_replicate(invEx.getTargetException());
          if (pEx instanceof InvalidSessionException)
            throw (InvalidSessionException) pEx;
          if (pEx instanceof AuthorizationException)
            throw (AuthorizationException) pEx;
          if (pEx instanceof VirtualDatabaseException)
            throw (VirtualDatabaseException) pEx;
          if (pEx instanceof BrabeLiaComponentException)
            throw (BrabeLiaComponentException) pEx;
          if (pEx instanceof RemoteException)
            throw (RemoteException) pEx;
          // Anything outside the declared types, including unchecked exceptions from the delegate,
          // is wrapped as a P4RuntimeException.
          pEx = P4ObjectBroker.init().getException(1, "p4_0026", pEx);
          throw (P4RuntimeException) pEx;
        }
      }
      catch (java.lang.RuntimeException pEx)
      {
        // Runtime failures from the direct call are logged at debug level and rethrown as the same
        // object, without replication.
        super.broker.log("P4 Call exception: Exception in execute <importVDB>",P4ObjectBroker.debug);
        super.broker.log(pEx,P4ObjectBroker.debug);
        throw pEx;
      }
      catch (com.brabelia.api.exception.security.InvalidSessionException pEx)
      {
        super.broker.log("P4 Call exception: Exception in execute <importVDB>",P4ObjectBroker.debug);
        super.broker.log(pEx,P4ObjectBroker.debug);
        // Each declared checked exception is logged, then replicated before it is thrown, matching
        // the handling of arguments and results.
        throw (InvalidSessionException) p4_replicate(pEx);
      }
      catch (com.brabelia.api.exception.security.AuthorizationException pEx)
      {
        super.broker.log("P4 Call exception: Exception in execute <importVDB>",P4ObjectBroker.debug);
        super.broker.log(pEx,P4ObjectBroker.debug);
        throw (AuthorizationException) p4_replicate(pEx);
      }
      catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException pEx)
      {
        super.broker.log("P4 Call exception: Exception in execute <importVDB>",P4ObjectBroker.debug);
        super.broker.log(pEx,P4ObjectBroker.debug);
        throw (VirtualDatabaseException) p4_replicate(pEx);
      }
      catch (com.brabelia.api.exception.BrabeLiaComponentException pEx)
      {
        super.broker.log("P4 Call exception: Exception in execute <importVDB>",P4ObjectBroker.debug);
        super.broker.log(pEx,P4ObjectBroker.debug);
        throw (BrabeLiaComponentException) p4_replicate(pEx);
      }
      catch (java.rmi.RemoteException pEx)
      {
        super.broker.log("P4 Call exception: Exception in execute <importVDB>",P4ObjectBroker.debug);
        super.broker.log(pEx,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(pEx);
      }
    }
    // These are declared outside the try so the finally block can see the call, which is null if
    // p4_newCall failed.
    java.io.ObjectOutput out = null;
    java.io.ObjectInput in = null;
    Call call = null;
    try
    {
      call = p4_newCall(19);
      out = call.getOutputStream();
      // The arguments are written in parameter order, id and then defn, into the call's output
      // stream.
      out.writeObject(id);
      out.writeObject(defn);
      p4_invoke(call);
      in = (ObjectInput) call.getResultStream();
      // The result is read as a plain object; readObject may fail with IOException or
      // ClassNotFoundException, which the generic handler below wraps.
      Object res = in.readObject();
      try
      {
        return (com.brabelia.metadata.runtime.api.VirtualDatabase) res;
      }
      catch (java.lang.ClassCastException pCasEx)
      {
        // When a plain cast fails, for example because the result is a remote reference, the
        // broker narrows it to VirtualDatabase.
        return (com.brabelia.metadata.runtime.api.VirtualDatabase) super.broker.narrow(res, class$com$brabelia$metadata$runtime$api$VirtualDatabase==null? (class$com$brabelia$metadata$runtime$api$VirtualDatabase=class$("com.brabelia.metadata.runtime.api.VirtualDatabase")) : class$com$brabelia$metadata$runtime$api$VirtualDatabase);
      }
    }
    catch (com.brabelia.api.exception.security.InvalidSessionException pEx)
    {
      // Declared exceptions are rethrown as-is, so the catch-all handler below does not wrap them.
      throw pEx;
    }
    catch (com.brabelia.api.exception.security.AuthorizationException pEx)
    {
      throw pEx;
    }
    catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException pEx)
    {
      throw pEx;
    }
    catch (com.brabelia.api.exception.BrabeLiaComponentException pEx)
    {
      throw pEx;
    }
    catch (java.rmi.RemoteException pEx)
    {
      throw pEx;
    }
    catch (java.lang.Exception pEx)
    {
      // Unchecked exceptions pass through unchanged, while checked exceptions outside the throws
      // clause become a P4RuntimeException carrying the cause.
      if ((class$java$lang$RuntimeException==null? (class$java$lang$RuntimeException=class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(pEx.getClass()))
      {
        throw (RuntimeException) pEx;
      }
      Object pE = P4ObjectBroker.init().getException(1, "p4_0011", pEx);
      throw (P4RuntimeException) pE;
    }
    finally
    {
      if (call != null)
      {
        // The call is finished and its input stream released whether the method returned or threw,
        // but only when a call was opened.
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }
}
