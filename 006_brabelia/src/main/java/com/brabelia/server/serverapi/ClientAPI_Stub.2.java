package com.brabelia.server.serverapi;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Client-side P4 stub for ClientAPI. Each method calls the target object directly when it is
 * local, and otherwise sends the arguments through a P4 call and reads the result back.
 */
public class ClientAPI_Stub extends StubImpl implements ClientAPI {
  
    /**
     * Each class$ field caches a Class looked up by name. It stays null until first use and is
     * filled once on that use.
     */
    static Class class$java$lang$RuntimeException;
  
  
    static Class class$javax$ejb$EJBObject;
  
  
  
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
  
    
  
  

  public boolean isIdentical(javax.ejb.EJBObject p1) throws java.rmi.RemoteException  {
    Call call = null;
    // A local stub with no target object fails with NoSuchObjectException rather than falling back
    // to a remote call.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        ClientAPI serv = (ClientAPI)remote;
        ReplicateOutputStream rewriter = p4_getReplicateOutput();
        ReplicateInputStream rereader = p4_getReplicateInput(rewriter);
        // The argument passes through the paired replicate streams and is narrowed to the
        // parameter type before the server object sees it.
        javax.ejb.EJBObject __p1 = (javax.ejb.EJBObject)this.broker.narrow(p4_replicateWithStreams(rereader, rewriter, p1), 
        (class$javax$ejb$EJBObject != null) ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
        boolean _result = serv.isIdentical(__p1);

      return _result;
    } catch(ClassCastException _ex) {
          ReplicateOutputStream rewriter = p4_getReplicateOutput();  
          ReplicateInputStream rereader = p4_getReplicateInput(rewriter);
          Object[] args = new Object[ 1 ];
          args[0] = p4_replicateWithStreams(rereader, rewriter, p1);
          Class[] argsClasses = new Class[ 1 ];
          argsClasses[0] = (Class)p4_replicateWithStreams(rereader, rewriter, (class$javax$ejb$EJBObject != null) ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
          try {
            Object _result = (Object)p4_invokeReflect(remote, "isIdentical", args, argsClasses);
            return ((Boolean)_result).booleanValue();
          } catch (java.lang.NoSuchMethodException ex1) {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex1);
          } catch (java.lang.IllegalAccessException ex1) {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex1);
          } catch (java.lang.reflect.InvocationTargetException ex1) {
              // Only exceptions the method declares are rethrown as themselves; any other target
              // exception is wrapped in a P4RuntimeException.
              Throwable userException = (Throwable)p4_replicate(ex1.getTargetException());
              if (userException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)userException;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", userException);
          }
      } catch (java.lang.RuntimeException ex) {
      broker.log("P4 Call exception: Exception in execute <isIdentical>", P4ObjectBroker.debug);
      broker.log(ex, P4ObjectBroker.debug);
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      broker.log("P4 Call exception: Exception in execute <isIdentical>", P4ObjectBroker.debug);
      broker.log(ex, P4ObjectBroker.debug);
      // A RemoteException from the local target is replicated before it reaches the caller.
      throw (java.rmi.RemoteException)p4_replicate(ex);
    }
    }

    // These are declared outside the try so _result can still be returned after the finally block.
    java.io.ObjectOutput wr;
    java.io.DataInput rd;
    boolean _result;
    try {
      call = p4_newCall(4);
    wr = (java.io.ObjectOutput)call.getOutputStream();
        wr.writeObject(p1);
      p4_invoke(call);
    rd = (java.io.DataInput)call.getResultStream();
        // A boolean is read from the result stream, so the server side must write exactly one
        // boolean for this call.
        _result = rd.readBoolean();
      }
      catch (java.rmi.RemoteException ex) {
        throw ex;
      } 
      catch (java.lang.Exception ex) {
      // Runtime exceptions pass through unchanged. Other checked failures, such as stream errors
      // from writeObject, become a P4RuntimeException.
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
      
      
    } finally {
      // This runs on success and on every exception path, so the call is always completed and its
      // input stream released.
      p4_done(call);
      call.releaseInputStream();
    }
    return _result;
  }

  public void logoffProduct(com.brabelia.platform.security.api.BrabeLiaSessionID p1) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.ComponentNotFoundException, java.rmi.RemoteException  {
    Call call = null;
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        ClientAPI serv = (ClientAPI)remote;
        ReplicateOutputStream rewriter = p4_getReplicateOutput();
        ReplicateInputStream rereader = p4_getReplicateInput(rewriter);
        com.brabelia.platform.security.api.BrabeLiaSessionID __p1 = (com.brabelia.platform.security.api.BrabeLiaSessionID)this.broker.narrow(p4_replicateWithStreams(rereader, rewriter, p1), 
        (class$com$brabelia$platform$security$api$BrabeLiaSessionID != null) ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
        serv.logoffProduct(__p1);

      return;
    } catch(ClassCastException _ex) {
          ReplicateOutputStream rewriter = p4_getReplicateOutput();  
          ReplicateInputStream rereader = p4_getReplicateInput(rewriter);
          Object[] args = new Object[ 1 ];
          args[0] = p4_replicateWithStreams(rereader, rewriter, p1);
          Class[] argsClasses = new Class[ 1 ];
          argsClasses[0] = (Class)p4_replicateWithStreams(rereader, rewriter, (class$com$brabelia$platform$security$api$BrabeLiaSessionID != null) ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
          try {
            p4_invokeReflect(remote, "logoffProduct", args, argsClasses);
            return;
          } catch (java.lang.NoSuchMethodException ex1) {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex1);
          } catch (java.lang.IllegalAccessException ex1) {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex1);
          } catch (java.lang.reflect.InvocationTargetException ex1) {
              Throwable userException = (Throwable)p4_replicate(ex1.getTargetException());
              // Each declared checked exception is tested separately so callers can catch it by
              // its own type.
              if (userException instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)userException;
              if (userException instanceof com.brabelia.api.exception.ComponentNotFoundException) throw (com.brabelia.api.exception.ComponentNotFoundException)userException;
              if (userException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)userException;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", userException);
          }
      } catch (java.lang.RuntimeException ex) {
      broker.log("P4 Call exception: Exception in execute <logoffProduct>", P4ObjectBroker.debug);
      broker.log(ex, P4ObjectBroker.debug);
      throw ex;
    } catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
      broker.log("P4 Call exception: Exception in execute <logoffProduct>", P4ObjectBroker.debug);
      broker.log(ex, P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(ex);
    } catch (com.brabelia.api.exception.ComponentNotFoundException ex) {
      broker.log("P4 Call exception: Exception in execute <logoffProduct>", P4ObjectBroker.debug);
      broker.log(ex, P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.ComponentNotFoundException)p4_replicate(ex);
    } catch (java.rmi.RemoteException ex) {
      broker.log("P4 Call exception: Exception in execute <logoffProduct>", P4ObjectBroker.debug);
      broker.log(ex, P4ObjectBroker.debug);
      throw (java.rmi.RemoteException)p4_replicate(ex);
    }
    }

    java.io.ObjectOutput wr;
    try {
      call = p4_newCall(5);
    wr = (java.io.ObjectOutput)call.getOutputStream();
        wr.writeObject(p1);
      p4_invoke(call);
      // The result stream is still fetched even though logoffProduct returns no value.
      call.getResultStream();
      }
      catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
        throw ex;
      } 
      catch (com.brabelia.api.exception.ComponentNotFoundException ex) {
        throw ex;
      } 
      catch (java.rmi.RemoteException ex) {
        throw ex;
      } 
      catch (java.lang.Exception ex) {
      
      
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException)ex;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      }
      
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

}
