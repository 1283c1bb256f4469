package com.brabelia.platform.security.api.service;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.Remote;

/**
 * Client-side proxy for SessionServiceInterface over P4. Each method either hands replicated
 * arguments to an in-process delegate or marshals them into a remote call. The two methods follow
 * the same pattern, so a change to one path usually belongs in both.
 */
public class SessionServiceInterface_Stub extends StubImpl implements SessionServiceInterface
{ 
  /**
   * These Class fields start null and are filled by class$ on first use, so every use site checks
   * for null before reading them.
   */
  static java.lang.Class class$java$lang$RuntimeException;
  static java.lang.Class class$java$util$Collection;
  static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;

  /**
   * The local and remote branches must agree on argument order: the collection comes first, then
   * the session id.
   */
  public boolean removeSessions(java.util.Collection collection, com.brabelia.platform.security.api.BrabeLiaSessionID id)
  throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException
  {
    // Any throwable raised below is passed on unchanged
    try
    {
      // This is assigned only on the remote branch. The local branch returns directly from inside
      // its try blocks.
      boolean result;

      // The isLocal flag decides whether to call the delegate in this process or open a P4 call.
      if (((StubImpl) this).isLocal)
      {
        // Checking local call
        if (super.p4remote == null) throw new java.rmi.NoSuchObjectException("");

        // Preparing to invoke SessionServiceInterface.removeSessions(Collection, BrabeLiaSessionID) on process local object
        Remote object = super.p4remote.delegate();

        try
        {
          SessionServiceInterface service = (SessionServiceInterface) object;
          ReplicateOutputStream p4_out = ((StubImpl) this).p4_getReplicateOutput();
          ReplicateInputStream p4_in = ((StubImpl) this).p4_getReplicateInput(p4_out);
          // Both arguments go through one shared pair of replicate streams and are narrowed to
          // their declared types before the delegate sees them.
          return service.removeSessions((java.util.Collection) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, collection), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection), (com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
        }
        // A failed cast falls back to a reflective invocation
        catch (java.lang.ClassCastException p4_e)
        {
          // The reflective path builds a fresh stream pair, so it does not reuse the streams of
          // the failed attempt.
          ReplicateOutputStream p4_out = ((StubImpl) this).p4_getReplicateOutput();
          ReplicateInputStream p4_in = ((StubImpl) this).p4_getReplicateInput(p4_out);
          // The Object array and the Class array must line up one-to-one with the parameter list
          // of removeSessions. Otherwise the lookup by name and types fails with
          // NoSuchMethodException.
          try
          {
            // Preparing to invoke SessionServiceInterface.removeSessions(Collection, BrabeLiaSessionID) on process local object
            return((java.lang.Boolean)((StubImpl) this).p4_invokeReflect(object, "removeSessions", new java.lang.Object[]{((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, collection), ((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, id)}, new java.lang.Class[]{((java.lang.Class)((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection)), ((java.lang.Class)((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID))}));
          }
          catch (java.lang.NoSuchMethodException p4_e2)
          {
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e2);
          }
          catch (java.lang.IllegalAccessException p4_e1)
          {
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e1);
          }
          catch (java.lang.reflect.InvocationTargetException p4_e0)
          {
            // The exception thrown by the delegate is replicated before it is tested. Only the
            // five declared types are rethrown as they are. Anything else is wrapped with code
            // p4_0026.
            java.lang.Throwable p4_t = (java.lang.Throwable) ((StubImpl) this).p4_replicate(p4_e0.getTargetException());

            if (p4_t instanceof com.brabelia.api.exception.security.InvalidSessionException)
            {
              throw (com.brabelia.api.exception.security.InvalidSessionException) p4_t;
            }
            else if (p4_t instanceof com.brabelia.api.exception.security.AuthorizationException)
            {
              throw (com.brabelia.api.exception.security.AuthorizationException) p4_t;
            }
            else if (p4_t instanceof com.brabelia.api.exception.security.SessionServiceException)
            {
              throw (com.brabelia.api.exception.security.SessionServiceException) p4_t;
            }
            else if (p4_t instanceof com.brabelia.platform.service.api.exception.ServiceException)
            {
              throw (com.brabelia.platform.service.api.exception.ServiceException) p4_t;
            }
            else if (p4_t instanceof java.rmi.RemoteException)
            {
              throw (java.rmi.RemoteException) p4_t;
            }
            else
            {
              throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_t);
            }
          }
        }
        catch (RuntimeException p4_e)
        {
          // Runtime exceptions from the local call are logged and rethrown as the same object.
          // Declared checked exceptions below are logged and then rethrown as replicas.
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw p4_e;
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.InvalidSessionException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (com.brabelia.api.exception.security.AuthorizationException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (com.brabelia.api.exception.security.SessionServiceException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.SessionServiceException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (java.rmi.RemoteException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <removeSessions>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(p4_e);
        }
      }
      else
      {
        // Preparing to invoke SessionServiceInterface.removeSessions(Collection, BrabeLiaSessionID) on SessionServiceInterface_Stub
        Call p4_c = null;

        // RMI Call initiation
        // Block defining the RMI sequence and catching RMI and user exceptions
        try
        {
          // Each method opens its call with its own operation number: 26 here, 27 for
          // isSessionValid.
          p4_c = ((StubImpl) this).p4_newCall(26);

          // Method argument marshalling
          java.io.ObjectOutput p4_or = p4_c.getOutputStream();
          // Arguments are written in parameter order, collection before id.
          p4_or.writeObject(collection);
          p4_or.writeObject(id);

          ((StubImpl) this).p4_invoke(p4_c);

          // The whole reply is one boolean read from the result stream.
          result = ((java.io.DataInput) p4_c.getResultStream()).readBoolean();
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          // Every exit from the remote branch calls p4_done and releases the input stream before
          // leaving, whether it throws or returns normally.
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (com.brabelia.api.exception.security.AuthorizationException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (com.brabelia.api.exception.security.SessionServiceException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (java.rmi.RemoteException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (java.lang.Exception p4_e)
        {
          // This holds whichever throwable the block below produces, so the call can still be
          // cleaned up before it is thrown.
          java.lang.Throwable p4_t;
          // Runtime exceptions pass through, other exceptions are wrapped
          try
          {
            // An undeclared checked exception is wrapped with code p4_0011. Runtime exceptions
            // keep their own type.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
            {
              throw (java.lang.RuntimeException) p4_e;
            }
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
          }
          catch (java.lang.Throwable p4_e1)
          {
            p4_t = p4_e1;
          }
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_t;
        }
        catch (java.lang.Throwable p4_e)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          // Errors and any other throwables also release the call before they propagate.
          throw p4_e;
        }

        ((StubImpl) this).p4_done(p4_c);
        p4_c.releaseInputStream();
        return result;
      }
    }
    catch (java.lang.Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * This takes the same two paths as removeSessions, with a single session-id argument and only
   * three declared exception types.
   */
  public boolean isSessionValid(com.brabelia.platform.security.api.BrabeLiaSessionID id)
  throws com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException
  {
    // Any throwable raised below is passed on unchanged
    try
    {
      boolean result;

      if (((StubImpl) this).isLocal)
      {
        // Checking local call
        if (super.p4remote == null) throw new java.rmi.NoSuchObjectException("");

        // Preparing to invoke SessionServiceInterface.isSessionValid(BrabeLiaSessionID) on process local object
        Remote object = super.p4remote.delegate();

        try
        {
          SessionServiceInterface service = (SessionServiceInterface) object;
          ReplicateOutputStream p4_out = ((StubImpl) this).p4_getReplicateOutput();
          ReplicateInputStream p4_in = ((StubImpl) this).p4_getReplicateInput(p4_out);
          // The id is replicated and narrowed to BrabeLiaSessionID before the local delegate
          // checks it.
          return service.isSessionValid((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
        }
        // A failed cast falls back to a reflective invocation
        catch (java.lang.ClassCastException p4_e)
        {
          ReplicateOutputStream p4_out = ((StubImpl) this).p4_getReplicateOutput();
          ReplicateInputStream p4_in = ((StubImpl) this).p4_getReplicateInput(p4_out);
          try
          {
            // Preparing to invoke SessionServiceInterface.isSessionValid(BrabeLiaSessionID) on process local object
            return((java.lang.Boolean)((StubImpl) this).p4_invokeReflect(object, "isSessionValid", new java.lang.Object[]{((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, id)}, new java.lang.Class[]{((java.lang.Class)((StubImpl) this).p4_replicateWithStreams(p4_in, p4_out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID))}));
          }
          catch (java.lang.NoSuchMethodException p4_e2)
          {
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e2);
          }
          catch (java.lang.IllegalAccessException p4_e1)
          {
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e1);
          }
          catch (java.lang.reflect.InvocationTargetException p4_e0)
          {
            // Only SessionServiceException, ServiceException and RemoteException pass through. Any
            // other delegate exception is wrapped with code p4_0026.
            java.lang.Throwable p4_t = (java.lang.Throwable) ((StubImpl) this).p4_replicate(p4_e0.getTargetException());

            if (p4_t instanceof com.brabelia.api.exception.security.SessionServiceException)
            {
              throw (com.brabelia.api.exception.security.SessionServiceException) p4_t;
            }
            else if (p4_t instanceof com.brabelia.platform.service.api.exception.ServiceException)
            {
              throw (com.brabelia.platform.service.api.exception.ServiceException) p4_t;
            }
            else if (p4_t instanceof java.rmi.RemoteException)
            {
              throw (java.rmi.RemoteException) p4_t;
            }
            else
            {
              throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_t);
            }
          }
        }
        catch (RuntimeException p4_e)
        {
          // The local path logs every failure at debug level before rethrowing it.
          super.broker.log("P4 Call exception: Exception in execute <isSessionValid>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw p4_e;
        }
        catch (com.brabelia.api.exception.security.SessionServiceException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <isSessionValid>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.SessionServiceException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <isSessionValid>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) ((StubImpl) this).p4_replicate(p4_e);
        }
        catch (java.rmi.RemoteException p4_e)
        {
          super.broker.log("P4 Call exception: Exception in execute <isSessionValid>", P4ObjectBroker.debug);
          super.broker.log(p4_e, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(p4_e);
        }
      }
      else
      {
        // Preparing to invoke SessionServiceInterface.isSessionValid(BrabeLiaSessionID) on SessionServiceInterface_Stub
        Call p4_c = null;

        // RMI Call initiation
        // Block defining the RMI sequence and catching RMI and user exceptions
        try
        {
          // Operation number 27 selects isSessionValid on the remote side of the call.
          p4_c = ((StubImpl) this).p4_newCall(27);

          // Method argument marshalling
          java.io.ObjectOutput p4_or = p4_c.getOutputStream();
          p4_or.writeObject(id);

          ((StubImpl) this).p4_invoke(p4_c);

          // The reply is read as a single boolean.
          result = ((java.io.DataInput) p4_c.getResultStream()).readBoolean();
        }
        catch (com.brabelia.api.exception.security.SessionServiceException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (java.rmi.RemoteException p4_e0)
        {
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_e0;
        }
        catch (java.lang.Exception p4_e)
        {
          java.lang.Throwable p4_t;
          // Runtime exceptions pass through, other exceptions are wrapped
          try
          {
            // Runtime exceptions are rethrown as they are. Other unexpected checked exceptions are
            // wrapped with code p4_0011 and held in p4_t until cleanup has run.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
            {
              throw (java.lang.RuntimeException) p4_e;
            }
            throw (P4RuntimeException) (java.lang.Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
          }
          catch (java.lang.Throwable p4_e1)
          {
            p4_t = p4_e1;
          }
          ((StubImpl) this).p4_done(p4_c);
          p4_c.releaseInputStream();
          throw p4_t;
        }
        catch (java.lang.Throwable p4_e)
        {
          ((StubImpl) this).p4_done(p4_c);
          // The call is released on this catch-all path too, so no exit leaves it open.
          p4_c.releaseInputStream();
          throw p4_e;
        }

        ((StubImpl) this).p4_done(p4_c);
        p4_c.releaseInputStream();
        return result;
      }
    }
    catch (java.lang.Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

}
