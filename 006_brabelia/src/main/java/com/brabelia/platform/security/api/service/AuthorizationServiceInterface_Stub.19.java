package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.admin.apiimpl.PermissionDataNodeImpl;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

/**
 * Client stub for AuthorizationServiceInterface over P4. Each method calls a delegate in the same
 * VM when the stub is local, and otherwise marshals the call to the remote object.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface
{
  public PermissionDataNodeImpl fillPermissionNodeTree(PermissionDataNodeImpl node, AuthorizationPolicyID policyId)
    throws AuthorizationMgmtException, ServiceException, RemoteException
  {
    // Same VM: call the delegate directly with replicated arguments
    if (super.isLocal)
    {
      // A local stub with no registered remote object cannot dispatch. NoSuchObjectException is a
      // RemoteException, so callers receive it through the declared throws clause.
      if (super.p4remote == null)
      {
        throw new NoSuchObjectException("");
      }

      Remote remote = super.p4remote.delegate();
      try
      {
        AuthorizationServiceInterface service = (AuthorizationServiceInterface)remote;
        // One output/input pair is created per call and shared by both arguments.
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        // The delegate's result is replicated and then narrowed to the declared return type before
        // it is returned.
        return (PermissionDataNodeImpl)super.broker.narrow(p4_replicate(service.fillPermissionNodeTree((PermissionDataNodeImpl)super.broker.narrow(p4_replicateWithStreams(in, out, node), PermissionDataNodeImpl.class), (AuthorizationPolicyID)super.broker.narrow(p4_replicateWithStreams(in, out, policyId), AuthorizationPolicyID.class))), PermissionDataNodeImpl.class);
      }
      catch (ClassCastException castFailure)
      {
        // Delegate is not visible under this interface: invoke it reflectively
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);

        Object[] args = { p4_replicateWithStreams(in, out, node), p4_replicateWithStreams(in, out, policyId) };

        // Parameter types are listed explicitly because a null argument has no runtime class to
        // derive them from.
        Class[] argTypes = { (Class)p4_replicateWithStreams(in, out, PermissionDataNodeImpl.class), (Class)p4_replicateWithStreams(in, out, AuthorizationPolicyID.class) };
        try
        {
          return (PermissionDataNodeImpl)super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "fillPermissionNodeTree", args, argTypes)), PermissionDataNodeImpl.class);
        }
        catch (NoSuchMethodException ex)
        {
          // Neither a missing method nor denied access is a declared exception, so both become an
          // unchecked P4RuntimeException.
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", ex));
        }
        catch (IllegalAccessException ex)
        {
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", ex));
        }
        catch (InvocationTargetException ex)
        {
          // The delegate's real exception is unwrapped. Declared checked types are rethrown as
          // they are, and anything else is wrapped as unchecked.
          Throwable target = (Throwable)p4_replicate(ex.getTargetException());
          if ((target instanceof AuthorizationMgmtException))
            throw ((AuthorizationMgmtException)target);
          if ((target instanceof ServiceException))
            throw ((ServiceException)target);
          if ((target instanceof RemoteException))
            throw ((RemoteException)target);
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException e)
      {
        // These outer handlers also catch exceptions thrown from the reflective fallback above, so
        // those are logged as well. Runtime exceptions are rethrown unchanged.
        super.broker.log("P4 Call exception: Exception in execute <fillPermissionNodeTree>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
      catch (AuthorizationMgmtException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <fillPermissionNodeTree>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        // Checked exceptions from the delegate are replicated before they reach the caller.
        throw ((AuthorizationMgmtException)p4_replicate(e));
      }
      catch (ServiceException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <fillPermissionNodeTree>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((ServiceException)p4_replicate(e));
      }
      catch (RemoteException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <fillPermissionNodeTree>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(e));
      }

    }

    // Remote: marshal the arguments into a P4 call
    Call call = null;
    try
    {
      try
      {
        // Arguments must be written in parameter order because the receiving side reads them in
        // that order.
        call = p4_newCall(45);
        ObjectOutput output = call.getOutputStream();
        output.writeObject(node);
        output.writeObject(policyId);
        p4_invoke(call);

        // The result is read only after p4_invoke returns normally.
        Object result = ((ObjectInput)call.getResultStream()).readObject();
        try
        {
          // A plain cast is tried first, and narrowing is done only when the cast fails.
          return (PermissionDataNodeImpl)result;
        }
        catch (ClassCastException castFailure)
        {
          return (PermissionDataNodeImpl)super.broker.narrow(result, PermissionDataNodeImpl.class);
        }
      }
      catch (AuthorizationMgmtException e)
      {
        // Declared checked exceptions propagate unchanged.
        throw e;
      }
      catch (ServiceException e)
      {
        throw e;
      }
      catch (RemoteException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        // Other checked failures, such as the IOException or ClassNotFoundException that
        // readObject can throw, are wrapped as unchecked. Runtime exceptions pass through as they
        // are.
        if (RuntimeException.class.isAssignableFrom(e.getClass()))
          throw ((RuntimeException)e);
        throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e));
      }
    }
    finally
    {
      // This runs on every exit, normal or exceptional, so the call is always finished and its
      // input stream released.
      p4_done(call);
      call.releaseInputStream();
    }
  }

  public Set executeTransaction(SessionToken token, List list)
    throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException
  {
    // Same VM: call the delegate directly with replicated arguments
    if (super.isLocal)
    {
      // A local stub with no registered remote object cannot dispatch. NoSuchObjectException is a
      // RemoteException, so callers receive it through the declared throws clause.
      if (super.p4remote == null)
      {
        throw new NoSuchObjectException("");
      }

      Remote remote = super.p4remote.delegate();
      try
      {
        AuthorizationServiceInterface service = (AuthorizationServiceInterface)remote;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        // The delegate's result is replicated and then narrowed to Set before it is returned.
        return (Set)super.broker.narrow(p4_replicate(service.executeTransaction((SessionToken)super.broker.narrow(p4_replicateWithStreams(in, out, token), SessionToken.class), (List)super.broker.narrow(p4_replicateWithStreams(in, out, list), List.class))), Set.class);
      }
      catch (ClassCastException castFailure)
      {
        // Delegate is not visible under this interface: invoke it reflectively
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);

        Object[] args = { p4_replicateWithStreams(in, out, token), p4_replicateWithStreams(in, out, list) };

        // Parameter types are listed explicitly because a null token or list has no runtime class.
        Class[] argTypes = { (Class)p4_replicateWithStreams(in, out, SessionToken.class), (Class)p4_replicateWithStreams(in, out, List.class) };
        try
        {
          return (Set)super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "executeTransaction", args, argTypes)), Set.class);
        }
        catch (NoSuchMethodException ex)
        {
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", ex));
        }
        catch (IllegalAccessException ex)
        {
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", ex));
        }
        catch (InvocationTargetException ex)
        {
          // The delegate's real exception is unwrapped. Each declared checked type is rethrown as
          // it is, and anything else is wrapped as unchecked.
          Throwable target = (Throwable)p4_replicate(ex.getTargetException());
          if ((target instanceof InvalidSessionException))
            throw ((InvalidSessionException)target);
          if ((target instanceof AuthorizationMgmtException))
            throw ((AuthorizationMgmtException)target);
          if ((target instanceof AuthorizationException))
            throw ((AuthorizationException)target);
          if ((target instanceof ServiceException))
            throw ((ServiceException)target);
          if ((target instanceof RemoteException))
            throw ((RemoteException)target);
          throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target));
        }
      }
      catch (RuntimeException e)
      {
        // These handlers also receive exceptions thrown by the reflective fallback, so they are
        // logged too.
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
      catch (InvalidSessionException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((InvalidSessionException)p4_replicate(e));
      }
      catch (AuthorizationMgmtException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((AuthorizationMgmtException)p4_replicate(e));
      }
      catch (AuthorizationException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((AuthorizationException)p4_replicate(e));
      }
      catch (ServiceException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((ServiceException)p4_replicate(e));
      }
      catch (RemoteException e)
      {
        super.broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
        super.broker.log(e, P4ObjectBroker.debug);
        throw ((RemoteException)p4_replicate(e));
      }

    }

    // Remote: marshal the arguments into a P4 call
    Call call = null;
    try
    {
      try
      {
        // The token is written before the list, which matches the parameter order.
        call = p4_newCall(46);
        ObjectOutput output = call.getOutputStream();
        output.writeObject(token);
        output.writeObject(list);
        p4_invoke(call);

        Object result = ((ObjectInput)call.getResultStream()).readObject();
        try
        {
          return (Set)result;
        }
        catch (ClassCastException castFailure)
        {
          return (Set)super.broker.narrow(result, Set.class);
        }
      }
      catch (InvalidSessionException e)
      {
        throw e;
      }
      catch (AuthorizationMgmtException e)
      {
        throw e;
      }
      catch (AuthorizationException e)
      {
        throw e;
      }
      catch (ServiceException e)
      {
        throw e;
      }
      catch (RemoteException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        // Checked failures from the streams are wrapped as unchecked, and runtime exceptions pass
        // through.
        if (RuntimeException.class.isAssignableFrom(e.getClass()))
          throw ((RuntimeException)e);
        throw ((P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e));
      }
    }
    finally
    {
      // This runs on every exit, normal or exceptional, so the call is always finished and its
      // input stream released.
      p4_done(call);
      call.releaseInputStream();
    }
  }
}
