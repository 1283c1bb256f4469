package com.brabelia.server.serverapi;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.InvalidCursorException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.transaction.UserTransactionWrapper;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.DataInput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;


/**
 * P4 client stub for the ClientAPI remote interface.
 **/
public class ClientAPI_Stub
  extends com.sap.engine.services.rmi_p4.StubImpl
  implements com.brabelia.server.serverapi.ClientAPI {

  /**
   * Each entry's position is the operation number passed to p4_newCall, so remove is 0, getEJBHome
   * 1, getPrimaryKey 2 and getHandle 3. Reordering or inserting entries shifts those numbers and
   * sends calls to the wrong remote method.
   */
  private static final String [] operations = { "remove()","getEJBHome()","getPrimaryKey()","getHandle()","isIdentical(javax.ejb.EJBObject)","logoffProduct(com.brabelia.platform.security.api.BrabeLiaSessionID)","submitRequest(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.server.serverapi.Request)","getCursorBatch(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,int,int)","cancelRequest(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.server.serverapi.RequestID,boolean)","cancelRequests(com.brabelia.platform.security.api.BrabeLiaSessionID)","createTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID)","connectToProduct(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String[])","getGroupEntitlements(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.platform.security.api.AuthorizationRealm,java.util.Collection)","getElementEntitlements(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.platform.security.api.AuthorizationRealm,java.util.Collection)","getXMLSchema(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)","getXMLSchemas(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)","commitTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,javax.transaction.xa.Xid,boolean,java.lang.String)","endTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,javax.transaction.xa.Xid,int,java.lang.String)","forgetTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,javax.transaction.xa.Xid,java.lang.String)","prepareTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,javax.transaction.xa.Xid,java.lang.String)","recoverTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,int,java.lang.String)","rollbackTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,javax.transaction.xa.Xid,java.lang.String)","startTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,javax.transaction.xa.Xid,int)","getRequiredTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)","logTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,boolean,short)" };
  /**
   * These Class references start out null and are resolved by name on first use, then reused by
   * every later call.
   */
  static Class class$java$lang$RuntimeException;
  static Class class$javax$ejb$EJBHome;
  static Class class$java$lang$Object;
  static Class class$javax$ejb$Handle;
  static Class class$javax$ejb$EJBObject;
  static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
  static Class class$com$brabelia$server$serverapi$Request;
  static Class class$com$brabelia$server$serverapi$RequestID;
  static Class class$com$brabelia$server$serverapi$Response;
  static Class class$java$lang$String;
  static Class class$com$brabelia$server$transaction$UserTransactionWrapper;
  static Class array$Ljava$lang$String;
  static Class class$com$brabelia$platform$security$api$AuthorizationRealm;
  static Class class$java$util$Collection;
  static Class class$java$util$List;
  static Class class$javax$transaction$xa$Xid;
  static Class array$Ljavax$transaction$xa$Xid;

  /**
   * This returns the shared static array itself, so a caller that writes into it changes the
   * operation table for every stub.
   */
  public String [] p4_getOperations() {
      return operations;
  }

  /**
   * Removes the remote object, calling the delegate directly when it is local.
   */
  public void remove() throws java.rmi.RemoteException,javax.ejb.RemoveException {
    if (this.isLocal) {
      // A local stub without a remote holder has no object to call, so it fails the same way a
      // remote call to a removed object would.
      if (this.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      // A local call goes straight to the delegate in this virtual machine and bypasses the P4
      // call streams.
      java.rmi.Remote _target = this.p4remote.delegate();
      // The sibling catch clauses below cover only this direct call. Anything thrown from inside
      // the ClassCastException handler propagates without being logged.
      try {
        ((com.brabelia.server.serverapi.ClientAPI)_target).remove();
      } catch (ClassCastException cce) {
        // fall back to reflection when the delegate is not a ClientAPI
        Object[] arguments = new Object[0];
        // The argument and type arrays are empty because remove takes no parameters. For other
        // operations they must match the signature in the operations table.
        Class[] inputTypes = new Class[0];
        try {
          // Reflection is used when the delegate cannot be cast to ClientAPI. The method is looked
          // up by name and argument types, so a renamed method surfaces as NoSuchMethodException.
          p4_invokeReflect(_target, "remove", arguments, inputTypes);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The exception thrown by the target is unwrapped and replicated. The declared checked
          // types are rethrown as they are, and anything else becomes a P4RuntimeException.
          java.lang.Throwable _th = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (_th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_th;
          }
          if (_th instanceof javax.ejb.RemoveException) {
            throw (javax.ejb.RemoveException)_th;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",_th);
        }
      } catch (java.lang.RuntimeException re) {
               // Runtime exceptions are logged at debug level and rethrown as the same instance.
               broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw re;
      } catch (java.rmi.RemoteException re) {
               // Remote exceptions are replicated before rethrowing rather than passed through as
               // thrown by the delegate.
               broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) p4_replicate(re);
      } catch (javax.ejb.RemoveException re) {
               broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw (javax.ejb.RemoveException) p4_replicate(re);
      }
      // The local branch must return here, otherwise the call would also be sent remotely.
      return;
    }
    com.sap.engine.services.rmi_p4.Call _call = null;   
    try {
      // The number selects the operation by its index in the operations table.
      _call = p4_newCall(0);
      // The output stream is opened even though no arguments are written, before the call is sent.
      _call.getOutputStream();
      // The call is sent here, and the result stream is read only after this returns.
      p4_invoke(_call);
      _call.getResultStream();
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (javax.ejb.RemoveException re) {
      throw re;
    } catch (Exception e) {
      // Unchecked exceptions pass through unchanged. Only checked exceptions not declared by the
      // method are wrapped below.
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      // Every other checked failure, such as a failed read of the result, reaches the caller as a
      // P4RuntimeException with this code.
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      // This releases the call and its input stream on every path, including when an exception was
      // thrown.
      p4_done(_call);
      _call.releaseInputStream();
    }
  }

  /**
   * Obtains the enterprise bean's home interface.
   */
  public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _target = this.p4remote.delegate();
      try {
        // The local result is replicated and then narrowed to EJBHome, so the caller gets the same
        // kind of object it would get from a remote call.
        return (javax.ejb.EJBHome)broker.narrow(p4_replicate(((com.brabelia.server.serverapi.ClientAPI)_target).getEJBHome()),class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));
      } catch (ClassCastException cce) {
        Object[] arguments = new Object[0];
        Class[] inputTypes = new Class[0];
        try {
          return (javax.ejb.EJBHome)broker.narrow(p4_replicate(p4_invokeReflect(_target, "getEJBHome", arguments, inputTypes)),class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable _th = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (_th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_th;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",_th);
        }
      } catch (java.lang.RuntimeException re) {
               broker.log("P4 Call exception: Exception in execute <getEJBHome>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw re;
      } catch (java.rmi.RemoteException re) {
               broker.log("P4 Call exception: Exception in execute <getEJBHome>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) p4_replicate(re);
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;   
    try {
      _call = p4_newCall(1);
      _call.getOutputStream();
      p4_invoke(_call);
      // The single return value is read as one object from the result stream.
      java.io.ObjectInput _output = (java.io.ObjectInput)_call.getResultStream();
      Object _result = _output.readObject();
      try {
        // A plain cast is tried first. Narrowing through the broker runs only when the
        // deserialized object is not already an EJBHome.
        return (javax.ejb.EJBHome)_result;
      } catch (ClassCastException cce) {
          // If narrowing yields something that is not an EJBHome, this cast throws a
          // ClassCastException. That exception is a runtime exception, so the handler below
          // rethrows it unchanged.
          return (javax.ejb.EJBHome)broker.narrow(_result,class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));
      }
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      p4_done(_call);
      _call.releaseInputStream();
    }
  }

  /**
   * Obtains the enterprise bean's primary key.
   */
  public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _target = this.p4remote.delegate();
      try {
        // The primary key is narrowed to Object, so any replicated value is accepted.
        return broker.narrow(p4_replicate(((com.brabelia.server.serverapi.ClientAPI)_target).getPrimaryKey()),class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")));
      } catch (ClassCastException cce) {
        Object[] arguments = new Object[0];
        Class[] inputTypes = new Class[0];
        try {
          return broker.narrow(p4_replicate(p4_invokeReflect(_target, "getPrimaryKey", arguments, inputTypes)),class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")));
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable _th = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (_th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_th;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",_th);
        }
      } catch (java.lang.RuntimeException re) {
               broker.log("P4 Call exception: Exception in execute <getPrimaryKey>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw re;
      } catch (java.rmi.RemoteException re) {
               broker.log("P4 Call exception: Exception in execute <getPrimaryKey>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) p4_replicate(re);
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;   
    try {
      _call = p4_newCall(2);
      _call.getOutputStream();
      p4_invoke(_call);
      java.io.ObjectInput _output = (java.io.ObjectInput)_call.getResultStream();
      Object _result = _output.readObject();
      try {
        return _result;
      } catch (ClassCastException cce) {
          return broker.narrow(_result,class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")));
      }
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      p4_done(_call);
      _call.releaseInputStream();
    }
  }

  /**
   * Obtains a handle for the enterprise bean.
   */
  public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
    if (this.isLocal) {
      if (this.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote _target = this.p4remote.delegate();
      try {
        // As with getEJBHome, the local result is replicated and narrowed, here to Handle.
        return (javax.ejb.Handle)broker.narrow(p4_replicate(((com.brabelia.server.serverapi.ClientAPI)_target).getHandle()),class$javax$ejb$Handle != null ? class$javax$ejb$Handle : (class$javax$ejb$Handle = class$("javax.ejb.Handle")));
      } catch (ClassCastException cce) {
        Object[] arguments = new Object[0];
        Class[] inputTypes = new Class[0];
        try {
          return (javax.ejb.Handle)broker.narrow(p4_replicate(p4_invokeReflect(_target, "getHandle", arguments, inputTypes)),class$javax$ejb$Handle != null ? class$javax$ejb$Handle : (class$javax$ejb$Handle = class$("javax.ejb.Handle")));
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable _th = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (_th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_th;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",_th);
        }
      } catch (java.lang.RuntimeException re) {
               broker.log("P4 Call exception: Exception in execute <getHandle>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw re;
      } catch (java.rmi.RemoteException re) {
               broker.log("P4 Call exception: Exception in execute <getHandle>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         broker.log(re, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) p4_replicate(re);
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;   
    try {
      _call = p4_newCall(3);
      _call.getOutputStream();
      p4_invoke(_call);
      java.io.ObjectInput _output = (java.io.ObjectInput)_call.getResultStream();
      Object _result = _output.readObject();
      try {
        // As with getEJBHome, a plain cast is tried first, and the broker narrows only when that
        // cast fails.
        return (javax.ejb.Handle)_result;
      } catch (ClassCastException cce) {
          return (javax.ejb.Handle)broker.narrow(_result,class$javax$ejb$Handle != null ? class$javax$ejb$Handle : (class$javax$ejb$Handle = class$("javax.ejb.Handle")));
      }
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      p4_done(_call);
      _call.releaseInputStream();
    }
  }


  
    /**
     * Each class$ field caches a Class looked up by name. It stays null until first use and is
     * filled once on that use.
     */
  
  
  
  
  
  
    
  
  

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
            Object _result = p4_invokeReflect(remote, "isIdentical", args, argsClasses);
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



  // cached Class objects, loaded on first use

  public com.brabelia.server.serverapi.RequestID submitRequest( com.brabelia.platform.security.api.BrabeLiaSessionID id,  com.brabelia.server.serverapi.Request request ) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.query.QueryParserException, com.brabelia.api.exception.query.QueryValidatorException, com.brabelia.api.exception.query.QueryResolverException, com.brabelia.api.exception.query.QueryPlannerException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException  {
   try {
    // When the target lives in this process, submitRequest is called on its delegate rather than
    // sent as a P4 call, but every argument and the result still pass through replicate and
    // narrow.
    if (isLocal) {
      // A missing p4remote means there is no object to call, which is reported as
      // NoSuchObjectException.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        // If the delegate is not this ClientAPI type, the cast throws and the ClassCastException
        // handler calls submitRequest by name through reflection instead.
        com.brabelia.server.serverapi.ClientAPI delegate = (com.brabelia.server.serverapi.ClientAPI) p4delegate;
      	
      	
	  
	      // <submitRequest>(Lcom/brabelia/platform/security/api/BrabeLiaSessionID;Lcom/brabelia/server/serverapi/Request;)Lcom/brabelia/server/serverapi/RequestID;
	      
    	  ReplicateOutputStream out = p4_getReplicateOutput();
    	  // The input stream is built from this output stream, and both arguments are replicated
    	  // through the same pair.
    	  ReplicateInputStream in = p4_getReplicateInput(out);
    	  return (com.brabelia.server.serverapi.RequestID) broker.narrow(p4_replicate(delegate.submitRequest( (com.brabelia.platform.security.api.BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(in, out, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? ( class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$( "com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID ) , (com.brabelia.server.serverapi.Request) broker.narrow(p4_replicateWithStreams(in, out, request), class$com$brabelia$server$serverapi$Request == null ? ( class$com$brabelia$server$serverapi$Request = class$( "com.brabelia.server.serverapi.Request")) : class$com$brabelia$server$serverapi$Request ) )), class$com$brabelia$server$serverapi$RequestID == null ? ( class$com$brabelia$server$serverapi$RequestID = class$( "com.brabelia.server.serverapi.RequestID")) : class$com$brabelia$server$serverapi$RequestID );
      	} catch (ClassCastException cce) {
      	  ReplicateOutputStream out = p4_getReplicateOutput();
      	  ReplicateInputStream in = p4_getReplicateInput(out);
      	  // The argument order, id then request, must match the parameter types in argumentsType.
      	  Object[] arguments = new Object[] { p4_replicateWithStreams(in, out, id), p4_replicateWithStreams(in, out, request)};
      	  Class[] argumentsType = new Class[] { (Class) p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID)
, (Class) p4_replicateWithStreams(in, out, class$com$brabelia$server$serverapi$Request == null ? class$com$brabelia$server$serverapi$Request = class$("com.brabelia.server.serverapi.Request") : class$com$brabelia$server$serverapi$Request)};
		  try {
		    return (com.brabelia.server.serverapi.RequestID) broker.narrow(p4_replicate( p4_invokeReflect(p4delegate, "submitRequest", arguments, argumentsType)), class$com$brabelia$server$serverapi$RequestID == null ? ( class$com$brabelia$server$serverapi$RequestID = class$( "com.brabelia.server.serverapi.RequestID")) : class$com$brabelia$server$serverapi$RequestID );
		  } catch(NoSuchMethodException nsme) {
			// Exceptions thrown from this catch block bypass the logging handlers below, which
			// only see exceptions from the direct call.
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
		  } catch (IllegalAccessException iae) {
			 throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);		   
		  } catch (InvocationTargetException ite) {
			// The target's exception is replicated and rethrown as its own type only if
			// submitRequest declares it. Any other exception, runtime exceptions included, is
			// wrapped as P4RuntimeException "p4_0026".
			Throwable t = (Throwable) p4_replicate(ite.getTargetException());
			if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) {
			  throw (com.brabelia.api.exception.security.InvalidSessionException) t;  
			} else if (t instanceof com.brabelia.api.exception.query.QueryParserException) {
			  throw (com.brabelia.api.exception.query.QueryParserException) t;  
			} else if (t instanceof com.brabelia.api.exception.query.QueryValidatorException) {
			  throw (com.brabelia.api.exception.query.QueryValidatorException) t;  
			} else if (t instanceof com.brabelia.api.exception.query.QueryResolverException) {
			  throw (com.brabelia.api.exception.query.QueryResolverException) t;  
			} else if (t instanceof com.brabelia.api.exception.query.QueryPlannerException) {
			  throw (com.brabelia.api.exception.query.QueryPlannerException) t;  
			} else if (t instanceof com.brabelia.api.exception.BrabeLiaComponentException) {
			  throw (com.brabelia.api.exception.BrabeLiaComponentException) t;  
			} else if (t instanceof java.rmi.RemoteException) {
			  throw (java.rmi.RemoteException) t;  
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", t);		   
		  }			      
      	} catch (java.lang.RuntimeException re) {
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
          broker.log(re, P4ObjectBroker.debug);
          throw re;		
      	} catch (com.brabelia.api.exception.security.InvalidSessionException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.query.QueryParserException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.query.QueryParserException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.query.QueryValidatorException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.query.QueryValidatorException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.query.QueryResolverException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.query.QueryResolverException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.query.QueryPlannerException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.query.QueryPlannerException) p4_replicate(p4_e);
      	} catch (com.brabelia.api.exception.BrabeLiaComponentException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(p4_e);
      	} catch (java.rmi.RemoteException p4_e) { 
          broker.log("P4 Call exception: Exception in execute <submitRequest>", P4ObjectBroker.debug);
    	  broker.log(p4_e, P4ObjectBroker.debug);
    	  throw (java.rmi.RemoteException) p4_replicate(p4_e);
      	}	  
    } else { 

      // This is declared before the try so the finally block can reach the call.
      Call p4_c = null;
      try {
	
	// <submitRequest>(Lcom/brabelia/platform/security/api/BrabeLiaSessionID;Lcom/brabelia/server/serverapi/Request;)Lcom/brabelia/server/serverapi/RequestID;
	p4_c = p4_newCall(6);
	ObjectOutput p4_out = p4_c.getOutputStream();
	// The remote side reads the values in this order, so id must be written before request.
	p4_out.writeObject( id);
	p4_out.writeObject( request);
	
	p4_invoke(p4_c);
	ObjectInput p4_in = (ObjectInput) p4_c.getResultStream();
	Object p4local=p4_in.readObject();
	// A plain cast is tried first, and narrow is used only when the returned object is not
	// directly a RequestID.
	try {
		 return (com.brabelia.server.serverapi.RequestID) p4local;
	} catch (ClassCastException e) {
		return (com.brabelia.server.serverapi.RequestID) broker.narrow(p4local, com.brabelia.server.serverapi.ClientAPI_Stub.class$com$brabelia$server$serverapi$RequestID == null ? com.brabelia.server.serverapi.ClientAPI_Stub.class$com$brabelia$server$serverapi$RequestID = com.brabelia.server.serverapi.ClientAPI_Stub.class$("com.brabelia.server.serverapi.RequestID") : com.brabelia.server.serverapi.ClientAPI_Stub.class$com$brabelia$server$serverapi$RequestID); 
	}
	
      } catch (com.brabelia.api.exception.security.InvalidSessionException p4_t6) { 
	// Declared exceptions pass to the caller unchanged. These handlers must stay ahead of the
	// Exception handler, or it would wrap them.
	throw p4_t6;
      } catch (com.brabelia.api.exception.query.QueryParserException p4_t5) { 
	throw p4_t5;
      } catch (com.brabelia.api.exception.query.QueryValidatorException p4_t4) { 
	throw p4_t4;
      } catch (com.brabelia.api.exception.query.QueryResolverException p4_t3) { 
	throw p4_t3;
      } catch (com.brabelia.api.exception.query.QueryPlannerException p4_t2) { 
	throw p4_t2;
      } catch (com.brabelia.api.exception.BrabeLiaComponentException p4_t1) { 
	throw p4_t1;
      } catch (java.rmi.RemoteException p4_t0) { 
	throw p4_t0;
      } catch (java.lang.Exception ex) { 
          // Unchecked exceptions are rethrown unchanged. Any other checked failure, such as one
          // from stream I/O or readObject, becomes P4RuntimeException "p4_0011".
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
              throw (java.lang.RuntimeException)ex;

          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", 
                                                                              ex); 
      } finally {
	// This runs on success and on failure, so the call is always finished and its result stream
	// released.
	p4_done(p4_c);
        p4_c.releaseInputStream();
      }
    }
   } catch (Throwable undeclared$) {
    // passes any throwable on unchanged
    throw rethrow$(undeclared$);
   }
  }


    /**
     * These Class fields start null. The inline null checks below fill each one by name on first
     * use and reuse it afterwards.
     */
   
    /**
     * Asks for rows beginRow to endRow of the cursor named by cursorId in the given session. The
     * answer comes back as a Response, on the local path and the remote path alike.
     */
    public Response getCursorBatch(BrabeLiaSessionID sessionId, String cursorId, int beginRow, int endRow) throws InvalidSessionException, InvalidCursorException, BrabeLiaComponentException, RemoteException {
        // Any throwable escaping the call is rethrown unchanged
        try {
        if (isLocal) {
            // A local stub with no target still fails as a RemoteException subtype, so callers
            // need no extra case for it.
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                // This cast can fail with ClassCastException even though the delegate is local.
                // The catch below handles that by calling the method by reflection instead of
                // through the interface.
                ClientAPI delegateObject = (ClientAPI) delegate;
                // The output and input streams are made as a pair. Every argument in this call
                // goes through the same pair.
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream  = p4_getReplicateInput(replicateOutputStream);
                // The result goes through p4_replicate and is narrowed to Response, just as the
                // arguments were handled on the way in.
                return (Response) broker.narrow(
                       p4_replicate(delegateObject.getCursorBatch(
                       (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), 
                       cursorId, 
                       beginRow, 
                       endRow)),(class$com$brabelia$server$serverapi$Response==null)?(class$com$brabelia$server$serverapi$Response=class$("com.brabelia.server.serverapi.Response")):class$com$brabelia$server$serverapi$Response);
            }
            catch (ClassCastException castException) {
                // This is a fresh stream pair for the reflective call; the pair from the failed
                // typed attempt is not reused.
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                // The ints are boxed to fit the Object array. The types array below still names
                // int.class, so the lookup finds the method taking primitive ints.
                Object[] arguments = new Object[] { p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), cursorId, new Integer(beginRow), new Integer(endRow) };
                // The BrabeLiaSessionID class goes through the same streams as the session
                // argument, so the lookup type and the argument value are handled alike. String
                // and int are passed as they are.
                Class[] types = new Class[] { (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), (class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String, int.class, int.class };
                try {
                    return (Response) broker.narrow(
                           p4_replicate(p4_invokeReflect(delegate, "getCursorBatch", arguments, types)),(class$com$brabelia$server$serverapi$Response==null)?(class$com$brabelia$server$serverapi$Response=class$("com.brabelia.server.serverapi.Response")):class$com$brabelia$server$serverapi$Response);
                }
                catch (NoSuchMethodException noSuchMethodException) {
                    // Each reflection failure is wrapped in an unchecked P4RuntimeException. The
                    // key that goes with it differs per failure kind: p4_0022, p4_0024 or p4_0026.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                }
                catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                }
                catch (InvocationTargetException invocationTargetException) {
                    // The exception thrown inside the delegate is unwrapped and replicated.
                    // Declared types are rethrown as themselves; anything else is wrapped, so no
                    // undeclared checked exception escapes.
                    Throwable throwable = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    if (throwable instanceof InvalidSessionException) throw (InvalidSessionException) throwable;
                    if (throwable instanceof InvalidCursorException) throw (InvalidCursorException) throwable;
                    if (throwable instanceof BrabeLiaComponentException) throw (BrabeLiaComponentException) throwable;
                    if (throwable instanceof RemoteException) throw (RemoteException) throwable;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            }
            catch (InvalidSessionException invalidSessionException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(invalidSessionException, P4ObjectBroker.debug);
                throw (InvalidSessionException) p4_replicate(invalidSessionException);
            }
            catch (InvalidCursorException invalidCursorException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(invalidCursorException, P4ObjectBroker.debug);
                throw (InvalidCursorException) p4_replicate(invalidCursorException);
            }
            catch (BrabeLiaComponentException brabeLiaComponentException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(brabeLiaComponentException, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(brabeLiaComponentException);
            }
            catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <getCursorBatch>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException);
            }
        }
        // Remote path. The call is created inside the try so that the finally block runs for every
        // outcome after this point.
        Call call = null;
        try {
            // Each method passes its own number here: 7 for getCursorBatch, 8 for cancelRequest, 9
            // for cancelRequests.
            call = p4_newCall(7);
            P4ObjectOutput objectOutputStream = call.getOutputStream();
            // The arguments are written in parameter order, with the ints written as primitives.
            // The reading side has to consume them in the same order and with the same types.
            objectOutputStream.writeObject(sessionId);
            objectOutputStream.writeObject(cursorId);
            objectOutputStream.writeInt(beginRow);
            objectOutputStream.writeInt(endRow);
            p4_invoke(call);
            ObjectInput objectInputStream = (ObjectInput) call.getResultStream();
            // readObject can throw IOException or ClassNotFoundException. Both end up in the
            // generic catch below and are wrapped with key p4_0011.
            Object obj = objectInputStream.readObject();
            try {
                // A plain cast is tried first; broker.narrow is used only when that cast fails.
                return (Response) obj;
            }
            catch (ClassCastException classCastException) {
                return (Response) broker.narrow(obj, (class$com$brabelia$server$serverapi$Response==null)?(class$com$brabelia$server$serverapi$Response=class$("com.brabelia.server.serverapi.Response")):class$com$brabelia$server$serverapi$Response);
            }
        }
        catch (InvalidSessionException invalidSessionException) {
            throw invalidSessionException;
        }
        catch (InvalidCursorException invalidCursorException) {
            throw invalidCursorException;
        }
        catch (BrabeLiaComponentException brabeLiaComponentException) {
            throw brabeLiaComponentException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            // RuntimeException subtypes are rethrown as they are. Any other checked exception is
            // wrapped, so the method never throws a checked type it does not declare.
            if (((class$java$lang$RuntimeException==null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) throw (RuntimeException) exception;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally {
            // The call is finished and its input stream released on success and on failure alike.
            p4_done(call);
            call.releaseInputStream();
        }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * Cancels one request in the session. terminateTransaction is passed through unchanged on both
     * paths.
     */
    public void cancelRequest(BrabeLiaSessionID sessionId, RequestID requestId, boolean terminateTransaction) throws InvalidSessionException, InvalidRequestIDException, BrabeLiaComponentException, RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                ClientAPI delegateObject = (ClientAPI) delegate;
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream  = p4_getReplicateInput(replicateOutputStream);
                delegateObject.cancelRequest(
                       (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), 
                       (RequestID) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, requestId), (class$com$brabelia$server$serverapi$RequestID==null)?(class$com$brabelia$server$serverapi$RequestID=class$("com.brabelia.server.serverapi.RequestID")):class$com$brabelia$server$serverapi$RequestID), 
                       terminateTransaction);
                return;
            }
            catch (ClassCastException castException) {
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                // The boolean is boxed here, while boolean.class in the types array keeps the
                // reflective lookup on the primitive signature.
                Object[] arguments = new Object[] { p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, requestId), new Boolean(terminateTransaction) };
                // Both object parameter classes go through the same stream pair as their argument
                // values. boolean.class is used as it is.
                Class[] types = new Class[] { (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, (class$com$brabelia$server$serverapi$RequestID==null)?(class$com$brabelia$server$serverapi$RequestID=class$("com.brabelia.server.serverapi.RequestID")):class$com$brabelia$server$serverapi$RequestID), boolean.class };
                try {
                    p4_invokeReflect(delegate, "cancelRequest", arguments, types);
                    return;
                }
                catch (NoSuchMethodException noSuchMethodException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                }
                catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                }
                catch (InvocationTargetException invocationTargetException) {
                    Throwable throwable = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    if (throwable instanceof InvalidSessionException) throw (InvalidSessionException) throwable;
                    // This list of checked types must match the throws clause of cancelRequest,
                    // which differs from getCursorBatch's list. InvalidRequestIDException takes
                    // the place of InvalidCursorException.
                    if (throwable instanceof InvalidRequestIDException) throw (InvalidRequestIDException) throwable;
                    if (throwable instanceof BrabeLiaComponentException) throw (BrabeLiaComponentException) throwable;
                    if (throwable instanceof RemoteException) throw (RemoteException) throwable;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            }
            catch (InvalidSessionException invalidSessionException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(invalidSessionException, P4ObjectBroker.debug);
                throw (InvalidSessionException) p4_replicate(invalidSessionException);
            }
            catch (InvalidRequestIDException invalidRequestIDException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(invalidRequestIDException, P4ObjectBroker.debug);
                throw (InvalidRequestIDException) p4_replicate(invalidRequestIDException);
            }
            catch (BrabeLiaComponentException brabeLiaComponentException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(brabeLiaComponentException, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(brabeLiaComponentException);
            }
            catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequest>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException);
            }
        }
        Call call = null;
        try {
            call = p4_newCall(8);
            P4ObjectOutput objectOutputStream = call.getOutputStream();
            objectOutputStream.writeObject(sessionId);
            objectOutputStream.writeObject(requestId);
            // sessionId, then requestId, then the flag. This order must not change without
            // changing the reader too.
            objectOutputStream.writeBoolean(terminateTransaction);
            p4_invoke(call);
            // The method returns nothing, so the result stream is fetched but never read.
            call.getResultStream();
        }
        catch (InvalidSessionException invalidSessionException) {
            throw invalidSessionException;
        }
        catch (InvalidRequestIDException invalidRequestIDException) {
            throw invalidRequestIDException;
        }
        catch (BrabeLiaComponentException brabeLiaComponentException) {
            throw brabeLiaComponentException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            if (((class$java$lang$RuntimeException==null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) throw (RuntimeException) exception;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }
    
    /**
     * Cancels every request of the session. This follows the same local and remote pattern, with a
     * single argument.
     */
    public void cancelRequests(BrabeLiaSessionID sessionId) throws InvalidSessionException, BrabeLiaComponentException, RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote delegate = p4remote.delegate();
            try {
                ClientAPI delegateObject = (ClientAPI) delegate;
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream  = p4_getReplicateInput(replicateOutputStream);
                delegateObject.cancelRequests(
                       (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId), (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID));
                return;
            }
            catch (ClassCastException castException) {
                ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
                ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
                // Only one argument goes to the reflective call, so the arguments and types arrays
                // each hold one entry.
                Object[] arguments = new Object[] { p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionId) };
                Class[] types = new Class[] { (Class) p4_replicateWithStreams(replicateInputStream, replicateOutputStream, (class$com$brabelia$platform$security$api$BrabeLiaSessionID==null)?(class$com$brabelia$platform$security$api$BrabeLiaSessionID=class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID) };
                try {
                    p4_invokeReflect(delegate, "cancelRequests", arguments, types);
                    return;
                }
                catch (NoSuchMethodException noSuchMethodException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
                }
                catch (IllegalAccessException illegalAccessException) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
                }
                catch (InvocationTargetException invocationTargetException) {
                    Throwable throwable = (Throwable) p4_replicate(invocationTargetException.getTargetException());
                    if (throwable instanceof InvalidSessionException) throw (InvalidSessionException) throwable;
                    if (throwable instanceof BrabeLiaComponentException) throw (BrabeLiaComponentException) throwable;
                    if (throwable instanceof RemoteException) throw (RemoteException) throwable;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", throwable);
                }
            }
            catch (RuntimeException runtimeException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(runtimeException, P4ObjectBroker.debug);
                throw runtimeException;
            }
            catch (InvalidSessionException invalidSessionException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(invalidSessionException, P4ObjectBroker.debug);
                throw (InvalidSessionException) p4_replicate(invalidSessionException);
            }
            catch (BrabeLiaComponentException brabeLiaComponentException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(brabeLiaComponentException, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException) p4_replicate(brabeLiaComponentException);
            }
            catch (RemoteException remoteException) {
                broker.log("P4 Call exception: Exception in execute <cancelRequests>", P4ObjectBroker.debug);
                broker.log(remoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(remoteException);
            }
        }
        Call call = null;
        try {
            call = p4_newCall(9);
            P4ObjectOutput objectOutputStream = call.getOutputStream();
            objectOutputStream.writeObject(sessionId);
            p4_invoke(call);
            // As in cancelRequest, the result stream is fetched but not read.
            call.getResultStream();
        }
        catch (InvalidSessionException invalidSessionException) {
            throw invalidSessionException;
        }
        catch (BrabeLiaComponentException brabeLiaComponentException) {
            throw brabeLiaComponentException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            if (((class$java$lang$RuntimeException==null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(exception.getClass())) throw (RuntimeException) exception;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", exception);
        }
        finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }


    /**
     * Class objects are looked up by name on first use and kept in these fields, so null means not
     * yet loaded. If two threads race, both only repeat the same lookup.
     */

    public UserTransactionWrapper createTransaction(
                 BrabeLiaSessionID p0)
                throws InvalidSessionException
            , XATransactionException
            , BrabeLiaComponentException
            , RemoteException
    {
        if (isLocal) {
            if (p4remote == null) {
                // A null p4remote means there is no target to call, so this surfaces as
                // NoSuchObjectException with an empty message.
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                ClientAPI delegate = (ClientAPI)remote;
                ReplicateOutputStream out = p4_getReplicateOutput();
                // The input stream is built from this output stream, so p0 is replicated through
                // one paired set of streams.
                ReplicateInputStream in = p4_getReplicateInput(out);
                Object param_0 = p4_replicateWithStreams(in, out, p0);
                // The argument is narrowed back to BrabeLiaSessionID after replication, and the
                // result is replicated before it is narrowed to UserTransactionWrapper.
                return (UserTransactionWrapper)broker.narrow(p4_replicate(delegate.createTransaction((BrabeLiaSessionID)broker.narrow(param_0, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null?(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID))), class$com$brabelia$server$transaction$UserTransactionWrapper==null?(class$com$brabelia$server$transaction$UserTransactionWrapper = class$("com.brabelia.server.transaction.UserTransactionWrapper")):class$com$brabelia$server$transaction$UserTransactionWrapper);
            } catch (ClassCastException cce) {
                // the delegate is not a ClientAPI here, so the method is invoked reflectively
                ReplicateOutputStream out = p4_getReplicateOutput();
                ReplicateInputStream in = p4_getReplicateInput(out);
                Object param_0 = p4_replicateWithStreams(in, out, p0);
                Object[] param = new Object[]{param_0};
                // The types must follow the parameter order of createTransaction, because the
                // reflective lookup matches on them.
                Class[] classes = new Class[]{
                    (Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null?(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID)
                };
                try {
                    return (UserTransactionWrapper)broker.narrow(p4_replicate(p4_invokeReflect(remote, "createTransaction", param, classes)), class$com$brabelia$server$transaction$UserTransactionWrapper==null?(class$com$brabelia$server$transaction$UserTransactionWrapper = class$("com.brabelia.server.transaction.UserTransactionWrapper")):class$com$brabelia$server$transaction$UserTransactionWrapper);
                } catch (NoSuchMethodException ne) {
                    // Failures of the reflective lookup or access become P4RuntimeException, which
                    // the RuntimeException clause below then logs and rethrows.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ne);
                } catch (IllegalAccessException ie) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ie);
                } catch (InvocationTargetException te) {
                    // The target exception is replicated here and rethrown as the first declared
                    // type it matches. These throws come from inside a catch block, so the sibling
                    // clauses below neither log them nor replicate them again.
                    Throwable t = (Throwable)p4_replicate(te.getTargetException());
                    if (t instanceof InvalidSessionException) {
                        throw (InvalidSessionException)t;
                    } else if (t instanceof XATransactionException) {
                        throw (XATransactionException)t;
                    } else if (t instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)t;
                    } else if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (RuntimeException e) {
                // Runtime exceptions, including the P4RuntimeExceptions built above, are rethrown
                // unchanged. Checked exceptions from the direct delegate call are replicated
                // before they are rethrown.
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (InvalidSessionException e0) {
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e0, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(e0);
            } catch (XATransactionException e1) {
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                throw (XATransactionException)p4_replicate(e1);
            } catch (BrabeLiaComponentException e2) {
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e2);
            } catch (RemoteException e3) {
                broker.log("P4 Call exception: Exception in execute <createTransaction>", P4ObjectBroker.debug);
                broker.log(e3, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e3);
            }
        } else {
            Call _call = null;
            try {
                // 10 picks the call for createTransaction. connectToProduct uses 11.
                _call = p4_newCall(10);
                ObjectOutput _out = (ObjectOutput)_call.getOutputStream();
                // The arguments are written in declaration order, and the receiving side reads
                // them in that same order.
                _out.writeObject(p0);
                p4_invoke(_call);
                Object obj = ((ObjectInput)_call.getResultStream()).readObject();
                try {
                    // A plain cast is tried first. broker.narrow is used only when the object read
                    // back is not already the expected type.
                    return (UserTransactionWrapper)obj;
                } catch (ClassCastException cce1) {
                    return (UserTransactionWrapper)broker.narrow(obj, class$com$brabelia$server$transaction$UserTransactionWrapper==null?(class$com$brabelia$server$transaction$UserTransactionWrapper = class$("com.brabelia.server.transaction.UserTransactionWrapper")):class$com$brabelia$server$transaction$UserTransactionWrapper);
                }
            } catch (InvalidSessionException _ex) {
                throw _ex;
            } catch (XATransactionException _ex1) {
                throw _ex1;
            } catch (BrabeLiaComponentException _ex2) {
                throw _ex2;
            } catch (RemoteException _ex3) {
                throw _ex3;
            } catch (Exception e){
                // This is the same check as e instanceof RuntimeException.
                if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException = class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
                }
            } finally {
                // Once a call has been created, it is finished and its input stream is released
                // whether invoke returned or threw.
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }
    /**
     * Same two paths as createTransaction, using call 11 and three arguments. It returns the
     * String[] produced by the delegate.
     */
    public String[] connectToProduct(
                 BrabeLiaSessionID p0,
                 java.lang.String p1,
                 java.lang.String[] p2)
                throws InvalidSessionException
            , BrabeLiaComponentException
            , RemoteException
    {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                ClientAPI delegate = (ClientAPI)remote;
                ReplicateOutputStream out = p4_getReplicateOutput();
                ReplicateInputStream in = p4_getReplicateInput(out);
                Object param_0 = p4_replicateWithStreams(in, out, p0);
                // Only p0 is replicated on the local path. p1 and p2 are passed to the delegate as
                // they are.
                return delegate.connectToProduct((BrabeLiaSessionID)broker.narrow(param_0, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null?(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID), p1, p2);
            } catch (ClassCastException cce) {
                // the delegate is not a ClientAPI here, so the method is invoked reflectively
                ReplicateOutputStream out = p4_getReplicateOutput();
                ReplicateInputStream in = p4_getReplicateInput(out);
                Object param_0 = p4_replicateWithStreams(in, out, p0);
                Object[] param = new Object[]{param_0, p1, p2};
                // The order must match the parameters: session id, String, String[]. The String[]
                // type is looked up by its array name "[Ljava.lang.String;".
                Class[] classes = new Class[]{
                    (Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$BrabeLiaSessionID==null?(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")):class$com$brabelia$platform$security$api$BrabeLiaSessionID),
                    (class$java$lang$String==null?(class$java$lang$String = class$("java.lang.String")):class$java$lang$String),
                    (array$Ljava$lang$String==null?(array$Ljava$lang$String = class$("[Ljava.lang.String;")):array$Ljava$lang$String)
                };
                try {
                    // The result of the reflective call is replicated and then narrowed to
                    // String[].
                    return (String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "connectToProduct", param, classes)), array$Ljava$lang$String==null?(array$Ljava$lang$String = class$("[Ljava.lang.String;")):array$Ljava$lang$String);
                } catch (NoSuchMethodException ne) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ne);
                } catch (IllegalAccessException ie) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ie);
                } catch (InvocationTargetException te) {
                    // If the exception fits none of the declared types, it is wrapped as
                    // P4RuntimeException instead.
                    Throwable t = (Throwable)p4_replicate(te.getTargetException());
                    if (t instanceof InvalidSessionException) {
                        throw (InvalidSessionException)t;
                    } else if (t instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)t;
                    } else if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (RuntimeException e) {
                broker.log("P4 Call exception: Exception in execute <connectToProduct>", P4ObjectBroker.debug);
                broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (InvalidSessionException e0) {
                broker.log("P4 Call exception: Exception in execute <connectToProduct>", P4ObjectBroker.debug);
                broker.log(e0, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(e0);
            } catch (BrabeLiaComponentException e1) {
                broker.log("P4 Call exception: Exception in execute <connectToProduct>", P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e1);
            } catch (RemoteException e2) {
                broker.log("P4 Call exception: Exception in execute <connectToProduct>", P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e2);
            }
        } else {
            Call _call = null;
            try {
                _call = p4_newCall(11);
                ObjectOutput _out = (ObjectOutput)_call.getOutputStream();
            // Written in parameter order p0, p1, p2. Any reordering has to be matched wherever
            // this call is read.
            _out.writeObject(p0);
            _out.writeObject(p1);
            _out.writeObject(p2);
                p4_invoke(_call);
                Object obj = ((ObjectInput)_call.getResultStream()).readObject();
                try {
                    // Falls back to broker.narrow only when the returned object is not already a
                    // String[].
                    return (String[])obj;
                } catch (ClassCastException cce1) {
                    return (String[])broker.narrow(obj, array$Ljava$lang$String==null?(array$Ljava$lang$String = class$("[Ljava.lang.String;")):array$Ljava$lang$String);
                }
            } catch (InvalidSessionException _ex) {
                throw _ex;
            } catch (BrabeLiaComponentException _ex1) {
                throw _ex1;
            } catch (RemoteException _ex2) {
                throw _ex2;
            } catch (Exception e){
                if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException = class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
                }
            } finally {
                p4_done(_call);
                _call.releaseInputStream();
            }
        }
    }



  /**
   * Cached Class objects, null until first use. Each use site fills its field through the `x ==
   * null ? x = class$(...) : x` pattern, so no use may read a field directly.
   */





  /**
   * Returns the group entitlements for the session, realm and collection. Remote calls use call
   * number 12. Adding a parameter means changing the direct call, the args array, the types array
   * and the write sequence together.
   */
  public List getGroupEntitlements(BrabeLiaSessionID sessionId, AuthorizationRealm realm, Collection collection)
    throws InvalidSessionException,
    AuthorizationMgmtException,
    BrabeLiaComponentException,
    java.rmi.RemoteException {
    if (isLocal) {
      // This is thrown before the try below, so it is not logged or replicated.
      if (this.p4remote == null)
              throw new NoSuchObjectException("");
      java.rmi.Remote localRef = this.p4remote.delegate();
      // Same VM: call the delegate directly, passing replicated copies of arguments and result.
      try {
        ClientAPI ref = (ClientAPI) localRef;
        List result;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream stream1;
        com.sap.engine.services.rmi_p4.ReplicateInputStream stream2;

        // One fresh stream pair serves all three arguments of this call.
        stream1 = p4_getReplicateOutput();
        stream2 = p4_getReplicateInput(stream1);
        // The delegate gets replicated copies of the arguments, and the caller gets a replicated
        // copy of the result. Neither side holds the other's instances.
        result = (List) broker.narrow(p4_replicate(ref.getGroupEntitlements((BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(stream2, stream1, sessionId), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(stream2, stream1, realm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm), (Collection) broker.narrow(p4_replicateWithStreams(stream2, stream1, collection), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection))), class$java$util$List == null ? class$java$util$List = class$("java.util.List") : class$java$util$List);
        return result;
      } catch (java.lang.ClassCastException e) {
        // The delegate was loaded by another class loader: invoke it through reflection.
        Object result;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream stream1;
        com.sap.engine.services.rmi_p4.ReplicateInputStream stream2;
        Object args[];
        Class types[];

        stream1 = p4_getReplicateOutput();
        stream2 = p4_getReplicateInput(stream1);
        args = new Object[]{p4_replicateWithStreams(stream2, stream1, sessionId), p4_replicateWithStreams(stream2, stream1, realm), p4_replicateWithStreams(stream2, stream1, collection)};
        // The parameter Class objects go through the same replication as the arguments before the
        // reflective lookup by name.
        types = new Class[]{(Class) p4_replicateWithStreams(stream2, stream1, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID), (Class) p4_replicateWithStreams(stream2, stream1, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm), (Class) p4_replicateWithStreams(stream2, stream1, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection)};
        try {
          result = p4_replicate(p4_invokeReflect(localRef, "getGroupEntitlements", args, types));
          return (List) broker.narrow(result, class$java$util$List == null ? class$java$util$List = class$("java.util.List") : class$java$util$List);
        } catch (java.lang.NoSuchMethodException e1) {
          // The method was not found by name and types; it is wrapped as a P4RuntimeException with
          // code p4_0022.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e1);
        } catch (java.lang.IllegalAccessException e1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e1);
        } catch (java.lang.reflect.InvocationTargetException e1) {
          // The delegate's own exception is unwrapped and replicated. Only the declared checked
          // types are rethrown as themselves. Everything else, unchecked exceptions included,
          // becomes a P4RuntimeException with code p4_0026.
          Throwable e2 = (Throwable) p4_replicate(e1.getTargetException());
          if (e2 instanceof InvalidSessionException) {
            throw (InvalidSessionException) e2;
          }
          if (e2 instanceof AuthorizationMgmtException) {
            throw (AuthorizationMgmtException) e2;
          }
          if (e2 instanceof BrabeLiaComponentException) {
            throw (BrabeLiaComponentException) e2;
          }
          if (e2 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e2;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", e2);
        }
      } catch (java.lang.RuntimeException e) {
          // Runtime exceptions are logged and rethrown as the same instance, without replication.
          broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw e;
      } catch (InvalidSessionException e) {
        broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // Checked exceptions from the delegate are replicated before rethrow, matching how the
        // arguments and result were handled.
        throw (InvalidSessionException) p4_replicate(e);
      } catch (AuthorizationMgmtException e) {
        broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (AuthorizationMgmtException) p4_replicate(e);
      } catch (BrabeLiaComponentException e) {
        broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (BrabeLiaComponentException) p4_replicate(e);
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(e);
      }
    } else {
      java.util.List result;
      com.sap.engine.services.rmi_p4.Call call = null;

      try {
        // Each method passes its own number to p4_newCall: 12 here, 13 in getElementEntitlements.
        call = p4_newCall(12);
        java.io.ObjectOutput stream = call.getOutputStream();
        // Arguments go out in parameter order. Reordering these writes changes what is sent for
        // each position.
        stream.writeObject(sessionId);
        stream.writeObject(realm);
        stream.writeObject(collection);

        p4_invoke(call);
        java.io.ObjectInput stream2 = (java.io.ObjectInput) call.getResultStream();
        Object __result = stream2.readObject();
        try {
          // A direct cast is tried first. broker.narrow is used only when the plain cast fails.
          result = (java.util.List) __result;
        } catch (java.lang.ClassCastException e) {
          result = (java.util.List) broker.narrow(__result, class$java$util$List == null ? class$java$util$List = class$("java.util.List") : class$java$util$List);
        }

        return result;
      } catch (InvalidSessionException e) {
        throw e;
      } catch (AuthorizationMgmtException e) {
        throw e;
      } catch (BrabeLiaComponentException e) {
        throw e;
      } catch (java.rmi.RemoteException e) {
        throw e;
      } catch (java.lang.Exception e) {
        // This is equivalent to `e instanceof RuntimeException`. Unchecked exceptions propagate as
        // they are. Anything else left over, such as IOException or ClassNotFoundException from
        // the streams, becomes a P4RuntimeException with code p4_0011.
        if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
          throw (java.lang.RuntimeException) e;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          // This runs on success and on every failure. The call is finished first, and its input
          // stream is released after that.
          p4_done(call);
          call.releaseInputStream();
      }
    }
  }

  /**
   * Same protocol as getGroupEntitlements, including the exception mapping on both paths. Remote
   * calls use call number 13.
   */
  public List getElementEntitlements(BrabeLiaSessionID sessionId, AuthorizationRealm realm, Collection collection)
    throws InvalidSessionException,
    AuthorizationMgmtException,
    BrabeLiaComponentException,
    java.rmi.RemoteException {
    if (isLocal) {
      if (this.p4remote == null)
              throw new NoSuchObjectException("");
      java.rmi.Remote localRef = this.p4remote.delegate();
      // Same VM: call the delegate directly, passing replicated copies of arguments and result.
      try {
        ClientAPI ref = (ClientAPI) localRef;
        List result;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream stream1;
        com.sap.engine.services.rmi_p4.ReplicateInputStream stream2;

        stream1 = p4_getReplicateOutput();
        stream2 = p4_getReplicateInput(stream1);
        // Arguments and result are replicated in both directions, as in getGroupEntitlements.
        result = (List) broker.narrow(p4_replicate(ref.getElementEntitlements((BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(stream2, stream1, sessionId), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID), (AuthorizationRealm) broker.narrow(p4_replicateWithStreams(stream2, stream1, realm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm), (Collection) broker.narrow(p4_replicateWithStreams(stream2, stream1, collection), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection))), class$java$util$List == null ? class$java$util$List = class$("java.util.List") : class$java$util$List);
        return result;
      } catch (java.lang.ClassCastException e) {
        // The delegate was loaded by another class loader: invoke it through reflection.
        Object result;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream stream1;
        com.sap.engine.services.rmi_p4.ReplicateInputStream stream2;
        Object args[];
        Class types[];

        stream1 = p4_getReplicateOutput();
        stream2 = p4_getReplicateInput(stream1);
        args = new Object[]{p4_replicateWithStreams(stream2, stream1, sessionId), p4_replicateWithStreams(stream2, stream1, realm), p4_replicateWithStreams(stream2, stream1, collection)};
        types = new Class[]{(Class) p4_replicateWithStreams(stream2, stream1, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID), (Class) p4_replicateWithStreams(stream2, stream1, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm") : class$com$brabelia$platform$security$api$AuthorizationRealm), (Class) p4_replicateWithStreams(stream2, stream1, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection)};
        try {
          result = p4_replicate(p4_invokeReflect(localRef, "getElementEntitlements", args, types));
          return (List) broker.narrow(result, class$java$util$List == null ? class$java$util$List = class$("java.util.List") : class$java$util$List);
        } catch (java.lang.NoSuchMethodException e1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e1);
        } catch (java.lang.IllegalAccessException e1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e1);
        } catch (java.lang.reflect.InvocationTargetException e1) {
          // Only the declared checked types keep their identity. Any other delegate exception is
          // wrapped with code p4_0026.
          Throwable e2 = (Throwable) p4_replicate(e1.getTargetException());
          if (e2 instanceof InvalidSessionException) {
            throw (InvalidSessionException) e2;
          }
          if (e2 instanceof AuthorizationMgmtException) {
            throw (AuthorizationMgmtException) e2;
          }
          if (e2 instanceof BrabeLiaComponentException) {
            throw (BrabeLiaComponentException) e2;
          }
          if (e2 instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) e2;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", e2);
        }
      } catch (java.lang.RuntimeException e) {
          // Runtime exceptions are logged and rethrown unreplicated. The checked exceptions below
          // are replicated before rethrow.
          broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw e;
      } catch (InvalidSessionException e) {
        broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (InvalidSessionException) p4_replicate(e);
      } catch (AuthorizationMgmtException e) {
        broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (AuthorizationMgmtException) p4_replicate(e);
      } catch (BrabeLiaComponentException e) {
        broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (BrabeLiaComponentException) p4_replicate(e);
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(e);
      }
    } else {
      java.util.List result;
      com.sap.engine.services.rmi_p4.Call call = null;

      try {
        call = p4_newCall(13);
        java.io.ObjectOutput stream = call.getOutputStream();
        // The write order must stay in step with the parameter order.
        stream.writeObject(sessionId);
        stream.writeObject(realm);
        stream.writeObject(collection);

        p4_invoke(call);
        java.io.ObjectInput stream2 = (java.io.ObjectInput) call.getResultStream();
        Object __result = stream2.readObject();
        try {
          result = (java.util.List) __result;
        } catch (java.lang.ClassCastException e) {
          result = (java.util.List) broker.narrow(__result, class$java$util$List == null ? class$java$util$List = class$("java.util.List") : class$java$util$List);
        }

        return result;
      } catch (InvalidSessionException e) {
        throw e;
      } catch (AuthorizationMgmtException e) {
        throw e;
      } catch (BrabeLiaComponentException e) {
        throw e;
      } catch (java.rmi.RemoteException e) {
        throw e;
      } catch (java.lang.Exception e) {
        if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
          throw (java.lang.RuntimeException) e;
        }
        // Checked exceptions that are not declared, such as stream or class-loading failures, are
        // wrapped with code p4_0011.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          // This releases the call on every exit path, with p4_done before releaseInputStream.
          p4_done(call);
          call.releaseInputStream();
      }
    }
  }



     /**
      * Class objects are looked up by name on first use and cached in these fields. Every use goes
      * through the "field == null ? field = class$(...) : field" form, so a field is never read
      * before it is set.
      */

     public String getXMLSchema(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID,java.lang.String name) throws com.brabelia.api.exception.security.InvalidSessionException,com.brabelia.api.exception.security.AuthorizationMgmtException,com.brabelia.api.exception.BrabeLiaComponentException,java.rmi.RemoteException {
         // the remote object lives in this VM: call it directly
         if (isLocal) {
      // With no remote object bound, the call fails here as a NoSuchObjectException, which is a
      // RemoteException, before any delegate is looked up.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
   try{
        ClientAPI p4delegate = (ClientAPI) delegate;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream replin = p4_getReplicateInput(out);
      return p4delegate.getXMLSchema(
        (BrabeLiaSessionID) broker.narrow(
           p4_replicateWithStreams(replin,out,sessionID),
               class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID),
         name);
   } catch(ClassCastException cce){
      // the delegate does not implement this ClientAPI: invoke it by reflection

      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream replin = p4_getReplicateInput(out);

      java.lang.Object[] p4parprm = new java.lang.Object[2];
      p4parprm[0] = p4_replicateWithStreams(replin,out,sessionID);
      p4parprm[1] = name;

      java.lang.Class[] p4partyparr = new java.lang.Class[2];
      // The type array must match the delegate's getXMLSchema(BrabeLiaSessionID, String)
      // signature, or p4_invokeReflect ends in NoSuchMethodException (p4_0022). The first type
      // goes through the same stream pair as the first argument.
      p4partyparr[0] = (Class) p4_replicateWithStreams(replin,out,class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
      p4partyparr[1] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
   try {

       return (java.lang.String)p4_invokeReflect(delegate,
                                                 "getXMLSchema",
                                                 p4parprm,
                                                 p4partyparr);
     }
         catch (NoSuchMethodException ex){
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                  "p4_0022",
                                                                                  ex); }
         catch (IllegalAccessException ex){
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                  "p4_0024",
                                                                                  ex);
         }
         catch (java.lang.reflect.InvocationTargetException ex){

          // The target exception is replicated before its type is tested. Only the four declared
          // exception types are rethrown as they are. Anything else, including a RuntimeException
          // from the delegate, is wrapped as p4_0026.
          Throwable exCause = (Throwable)p4_replicate(ex.getTargetException());
          if(exCause instanceof com.brabelia.api.exception.security.InvalidSessionException){
            throw (com.brabelia.api.exception.security.InvalidSessionException)exCause;
          }
          if(exCause instanceof com.brabelia.api.exception.security.AuthorizationMgmtException){
            throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exCause;
          }
          if(exCause instanceof com.brabelia.api.exception.BrabeLiaComponentException){
            throw (com.brabelia.api.exception.BrabeLiaComponentException)exCause;
          }
          if(exCause instanceof java.rmi.RemoteException){
            throw (java.rmi.RemoteException)exCause;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                "p4_0026",
                                                                                exCause);
         }
   } catch (RuntimeException ex) {
      // RuntimeExceptions are logged and rethrown unchanged. This catch comes before the checked
      // ones and holds no p4_replicate step.
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw ex;
   } catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      // Checked exceptions from the local path are logged, then passed through p4_replicate before
      // they are rethrown.
      throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(ex);
   } catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(ex);
   } catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(ex);
   } catch (java.rmi.RemoteException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (java.rmi.RemoteException)p4_replicate(ex);
   }
   }
         // remote call over P4
         Call p4current = null;
         try {
             p4current = p4_newCall(14);
             ObjectOutput p4output = p4current.getOutputStream();
            // The arguments are written in the order sessionID, then name. The receiving side must
            // read them in this same order.
            p4output.writeObject(sessionID);
            p4output.writeObject(name);
             p4_invoke(p4current);
            // The result stream can only be read after p4_invoke has returned.
            ObjectInput p4input = (ObjectInput)p4current.getResultStream();
            java.lang.Object result = p4input.readObject();
            try {
              // A plain cast is tried first. Only when it fails is the result narrowed through the
              // broker to String.
              return(java.lang.String)result;
            }
            catch(ClassCastException cce_result){
              return(java.lang.String)broker.narrow(result,class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
            }
         } catch(com.brabelia.api.exception.security.InvalidSessionException exception) {
            throw exception;
         } catch(com.brabelia.api.exception.security.AuthorizationMgmtException exception) {
            throw exception;
         } catch(com.brabelia.api.exception.BrabeLiaComponentException exception) {
            throw exception;
         } catch(java.rmi.RemoteException exception) {
            throw exception;
         } catch(Exception ex) {
            // Any other RuntimeException is rethrown as it is. Only checked exceptions outside the
            // throws clause are wrapped as p4_0011.
            if((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException)
               .isAssignableFrom(ex.getClass())) throw (java.lang.RuntimeException)ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)
               P4ObjectBroker.init().getException(1,"p4_0011",ex);
         } finally {
            // This runs on every exit, normal or exceptional. p4_done is called before the input
            // stream is released.
            p4_done(p4current);
            p4current.releaseInputStream();
           }
     }

     /**
      * Same structure as getXMLSchema, but the result is a Collection. On the local path the
      * result itself also goes through p4_replicate and a narrow to Collection.
      */
     public java.util.Collection getXMLSchemas(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID,java.lang.String name) throws com.brabelia.api.exception.security.InvalidSessionException,com.brabelia.api.exception.security.AuthorizationMgmtException,com.brabelia.api.exception.BrabeLiaComponentException,java.rmi.RemoteException {
         // the remote object lives in this VM: call it directly
         if (isLocal) {
      // As in getXMLSchema, a missing remote object fails as NoSuchObjectException before any
      // delegate lookup.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
   try{
        ClientAPI p4delegate = (ClientAPI) delegate;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream replin = p4_getReplicateInput(out);
      // The delegate's returned Collection is passed through p4_replicate and then narrowed.
      // getXMLSchema, by contrast, returns its String straight from the delegate.
      return(java.util.Collection)broker.narrow(p4_replicate(p4delegate.getXMLSchemas(
        (BrabeLiaSessionID) broker.narrow(
           p4_replicateWithStreams(replin,out,sessionID),
              class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID),
         name)),
          class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
   } catch(ClassCastException cce){
      // the delegate does not implement this ClientAPI: invoke it by reflection

      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream replin = p4_getReplicateInput(out);

      java.lang.Object[] p4parprm = new java.lang.Object[2];
      p4parprm[0] = p4_replicateWithStreams(replin,out,sessionID);
      p4parprm[1] = name;

      java.lang.Class[] p4partyparr = new java.lang.Class[2];
      // The parameter types must match getXMLSchemas(BrabeLiaSessionID, String) on the delegate,
      // or p4_0022 is thrown.
      p4partyparr[0] = (Class) p4_replicateWithStreams(replin,out,class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
      p4partyparr[1] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
   try {

       // The reflective result gets the same replicate-and-narrow treatment as the direct call
       // above.
       return(java.util.Collection)broker.narrow(p4_replicate(p4_invokeReflect(delegate,
                                                 "getXMLSchemas",
                                                 p4parprm,
                                                 p4partyparr)),
                                                 class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
     }
         catch (NoSuchMethodException ex){
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                  "p4_0022",
                                                                                  ex); }
         catch (IllegalAccessException ex){
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                  "p4_0024",
                                                                                  ex);
         }
         catch (java.lang.reflect.InvocationTargetException ex){

          // The exception order and the p4_0026 wrapping match getXMLSchema.
          Throwable exCause = (Throwable)p4_replicate(ex.getTargetException());
          if(exCause instanceof com.brabelia.api.exception.security.InvalidSessionException){
            throw (com.brabelia.api.exception.security.InvalidSessionException)exCause;
          }
          if(exCause instanceof com.brabelia.api.exception.security.AuthorizationMgmtException){
            throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exCause;
          }
          if(exCause instanceof com.brabelia.api.exception.BrabeLiaComponentException){
            throw (com.brabelia.api.exception.BrabeLiaComponentException)exCause;
          }
          if(exCause instanceof java.rmi.RemoteException){
            throw (java.rmi.RemoteException)exCause;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                "p4_0026",
                                                                                exCause);
         }
   } catch (RuntimeException ex) {
      // RuntimeExceptions pass through unchanged. The checked exceptions below are replicated
      // before they are rethrown.
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw ex;
   } catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(ex);
   } catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(ex);
   } catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(ex);
   } catch (java.rmi.RemoteException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (java.rmi.RemoteException)p4_replicate(ex);
   }
   }
         // remote call over P4
         Call p4current = null;
         try {
             // A different call number from getXMLSchema. The arguments below must stay in the
             // order the receiver reads them.
             p4current = p4_newCall(15);
             ObjectOutput p4output = p4current.getOutputStream();
            p4output.writeObject(sessionID);
            p4output.writeObject(name);
             p4_invoke(p4current);
            ObjectInput p4input = (ObjectInput)p4current.getResultStream();
            java.lang.Object result = p4input.readObject();
            // The cast is tried first, then the broker narrows the result to Collection if the
            // cast fails.
            try {
              return(java.util.Collection)result;
            }
            catch(ClassCastException cce_result){
              return(java.util.Collection)broker.narrow(result,class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
            }
         } catch(com.brabelia.api.exception.security.InvalidSessionException exception) {
            throw exception;
         } catch(com.brabelia.api.exception.security.AuthorizationMgmtException exception) {
            throw exception;
         } catch(com.brabelia.api.exception.BrabeLiaComponentException exception) {
            throw exception;
         } catch(java.rmi.RemoteException exception) {
            throw exception;
         } catch(Exception ex) {
            // A RuntimeException escapes unchanged. Other undeclared checked exceptions become
            // p4_0011.
            if((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException)
               .isAssignableFrom(ex.getClass())) throw (java.lang.RuntimeException)ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)
               P4ObjectBroker.init().getException(1,"p4_0011",ex);
         } finally {
            // Runs on every exit. The call is completed with p4_done before its input stream is
            // released.
            p4_done(p4current);
            p4current.releaseInputStream();
           }
     }



    /**
     * Forwards commitTransaction. The session ID and Xid go through the replicate streams on the
     * local path and are serialized on the remote path. The boolean and the String are passed as
     * they are on the local path.
     */
    public void commitTransaction(BrabeLiaSessionID p1,Xid p2,boolean p3,String p4) 
    throws InvalidSessionException, BrabeLiaComponentException, java.rmi.RemoteException, XAException {
    
        if (isLocal) {  // start: local optimized call
            // A local stub with no remote reference cannot reach any target, so it fails with an
            // empty-message NoSuchObjectException before any stream is opened.
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote impl = p4remote.delegate();
            
            try {
                // If the delegate cannot be cast to this ClientAPI type, the ClassCastException
                // handler below retries the call by reflection, looking the method up by name and
                // parameter types.
                ClientAPI api = (ClientAPI) impl;
                // One output/input stream pair serves every argument of this call, and each
                // argument is narrowed back to its declared type afterwards.
                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);
                api.commitTransaction(
                (BrabeLiaSessionID) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p1),
                class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))),
                (Xid) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p2),
                class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))),
                        p3,
                        p4);
                
            } catch (ClassCastException e11) {

                // Reflective fallback. Exceptions thrown from inside this handler are not seen by
                // the sibling catch clauses below, so they propagate without the debug logging
                // those clauses do.
                Object res[] = null;
                Class arglist[] = null;

                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);

                res = new Object[4];
                res[0] = p4_replicateWithStreams(p4_t1,p4_t, p1);
                res[1] = p4_replicateWithStreams(p4_t1,p4_t, p2);
                // Method.invoke unwraps a Boolean for a boolean parameter, so the canonical
                // Boolean constants are enough here.
                res[2] = p3?Boolean.TRUE:Boolean.FALSE;
                res[3] = p4;
                
                arglist = new Class[4];
                // Parameter types must match the delegate's declared signature exactly, or the
                // lookup raises NoSuchMethodException. The two library types go through the same
                // replicate streams as the arguments; String and the primitive type do not.
                arglist[0] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
                arglist[1] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")));
                // The parameter is declared as a primitive, so boolean.class is required;
                // Boolean.class would not match the method.
                arglist[2] = boolean.class;
                arglist[3] = class$java$lang$String != null ? class$java$lang$String : 
                                    (class$java$lang$String = class$("java.lang.String"));
               
                try {
                    // NoSuchMethodException and IllegalAccessException are wrapped as
                    // P4RuntimeException with codes p4_0022 and p4_0024.
                    p4_invokeReflect(impl, "commitTransaction", res, arglist);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);                      
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);                      
                } catch (InvocationTargetException ite) {
                    // The callee's own exception is unwrapped from the reflection wrapper, passed
                    // through p4_replicate, and rethrown only if it is one of the four declared
                    // checked types.
                    Throwable thr = (Throwable)p4_replicate(ite.getTargetException());
                    if (thr instanceof InvalidSessionException) {
                        throw (InvalidSessionException)thr;
                    } else       
                    if (thr instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)thr;
                    } else       
                    if (thr instanceof RemoteException) {
                        throw (RemoteException)thr;
                    } else       
                    if (thr instanceof XAException) {
                        throw (XAException)thr;
                    } else {
                        // Everything else, including RuntimeException and Error from the callee,
                        // is wrapped as P4RuntimeException. On the direct path above, a
                        // RuntimeException passes through unwrapped.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);                      
                    }
                }    
                   
            } catch (RuntimeException re) {
                // This clause must stay after the ClassCastException clause, its subclass, or the
                // code will not compile. Runtime exceptions are logged and rethrown as the same
                // object.
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;

            } catch (InvalidSessionException e1) {
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                // Declared checked exceptions are logged, then rethrown as the result of
                // p4_replicate rather than as the caught object.
                throw (InvalidSessionException)p4_replicate(e1);       

            } catch (BrabeLiaComponentException e2) {
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e2);       

            } catch (RemoteException e3) {
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(e3, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e3);       

            } catch (XAException e4) {
                broker.log("P4 Call exception: Exception in execute <commitTransaction>",P4ObjectBroker.debug);
                broker.log(e4, P4ObjectBroker.debug);
                throw (XAException)p4_replicate(e4);       
            }      
            
            // The local path never falls through to the remote call.
            return;
        } // finish: local optimized call            


        Call call = null;
    
        try {
    
            // Each method uses its own call number: 16 here, 17 for endTransaction, 18 for
            // forgetTransaction.
            call = p4_newCall(16);
            
            P4ObjectOutput p4out = call.getOutputStream();
            // Arguments are written in declaration order. The receiver reads the stream in
            // sequence, so reordering these writes, or changing the primitive write method,
            // changes what it reads.
            p4out.writeObject(p1);
            p4out.writeObject(p2);
            p4out.writeBoolean(p3);
            p4out.writeObject(p4);
            

            p4_invoke(call);
            call.getResultStream();
            
            return;

        }

        catch (InvalidSessionException e1x) {
            // The four declared checked exceptions propagate unchanged, so they are not wrapped by
            // the generic clause below.
            throw e1x;
        }

        catch (BrabeLiaComponentException e2x) {
            throw e2x;
        }

        catch (RemoteException e3x) {
            throw e3x;
        }

        catch (XAException e4x) {
            throw e4x;
        }
    
    
        catch (Exception e) {
            // This test is equivalent to instanceof RuntimeException. Unchecked exceptions,
            // including P4RuntimeException, are rethrown as they are.
            if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
                (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
                throw (RuntimeException) e;
            }
            // Any other checked exception is wrapped in P4RuntimeException with code p4_0011,
            // because the method may not declare it.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
        }

        finally {
            // Runs on both success and failure, so the call is finished and its input stream
            // released whether or not p4_invoke returned.
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * Forwards endTransaction. It works like commitTransaction, but the third argument is an int,
     * written with writeInt remotely, and the call number is 17.
     */
    public void endTransaction(BrabeLiaSessionID p1,Xid p2,int p3,String p4) 
    throws InvalidSessionException, BrabeLiaComponentException, java.rmi.RemoteException, XAException {
    
        if (isLocal) {  // start: local optimized call
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote impl = p4remote.delegate();
            
            try {
                ClientAPI api = (ClientAPI) impl;
                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);
                api.endTransaction(
                (BrabeLiaSessionID) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p1),
                class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))),
                (Xid) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p2),
                class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))),
                        p3,
                        p4);
                
            } catch (ClassCastException e11) {

                Object res[] = null;
                Class arglist[] = null;

                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);

                res = new Object[4];
                res[0] = p4_replicateWithStreams(p4_t1,p4_t, p1);
                res[1] = p4_replicateWithStreams(p4_t1,p4_t, p2);
                // Boxed for reflection; Method.invoke unwraps it because arglist[2] is int.class.
                // Passing Integer.class instead would fail the method lookup.
                res[2] = new Integer(p3);
                res[3] = p4;
                
                arglist = new Class[4];
                arglist[0] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
                arglist[1] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")));
                arglist[2] = int.class;
                arglist[3] = class$java$lang$String != null ? class$java$lang$String : 
                                    (class$java$lang$String = class$("java.lang.String"));
               
                try {
                    p4_invokeReflect(impl, "endTransaction", res, arglist);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);                      
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);                      
                } catch (InvocationTargetException ite) {
                    Throwable thr = (Throwable)p4_replicate(ite.getTargetException());
                    if (thr instanceof InvalidSessionException) {
                        throw (InvalidSessionException)thr;
                    } else       
                    if (thr instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)thr;
                    } else       
                    if (thr instanceof RemoteException) {
                        throw (RemoteException)thr;
                    } else       
                    if (thr instanceof XAException) {
                        throw (XAException)thr;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);                      
                    }
                }    
                   
            } catch (RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;

            } catch (InvalidSessionException e1) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(e1);       

            } catch (BrabeLiaComponentException e2) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e2);       

            } catch (RemoteException e3) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(e3, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e3);       

            } catch (XAException e4) {
                broker.log("P4 Call exception: Exception in execute <endTransaction>",P4ObjectBroker.debug);
                broker.log(e4, P4ObjectBroker.debug);
                throw (XAException)p4_replicate(e4);       
            }      
            
            return;
        } // finish: local optimized call            


        Call call = null;
    
        try {
    
            // Call number for endTransaction; it must differ from those of the other methods.
            call = p4_newCall(17);
            
            P4ObjectOutput p4out = call.getOutputStream();
            p4out.writeObject(p1);
            p4out.writeObject(p2);
            // An int must be written with writeInt to match the primitive parameter; writeObject
            // would send a boxed Integer instead.
            p4out.writeInt(p3);
            p4out.writeObject(p4);
            

            p4_invoke(call);
            call.getResultStream();
            
            return;

        }

        catch (InvalidSessionException e1x) {
            throw e1x;
        }

        catch (BrabeLiaComponentException e2x) {
            throw e2x;
        }

        catch (RemoteException e3x) {
            throw e3x;
        }

        catch (XAException e4x) {
            throw e4x;
        }
    
    
        catch (Exception e) {
            if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
                (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
                throw (RuntimeException) e;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
        }

        finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }

    /**
     * Forwards forgetTransaction with three arguments: session ID, Xid and String. There is no
     * primitive argument, so the arrays have three entries and call number 18 is used.
     */
    public void forgetTransaction(BrabeLiaSessionID p1,Xid p2,String p3) 
    throws InvalidSessionException, BrabeLiaComponentException, java.rmi.RemoteException, XAException {
    
        if (isLocal) {  // start: local optimized call
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote impl = p4remote.delegate();
            
            try {
                ClientAPI api = (ClientAPI) impl;
                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);
                api.forgetTransaction(
                (BrabeLiaSessionID) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p1),
                class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))),
                (Xid) broker.narrow(
                p4_replicateWithStreams(p4_t1,p4_t, p2),
                class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))),
                        p3);
                
            } catch (ClassCastException e11) {

                Object res[] = null;
                Class arglist[] = null;

                ReplicateOutputStream p4_t = p4_getReplicateOutput();
                ReplicateInputStream p4_t1 = p4_getReplicateInput(p4_t);

                res = new Object[3];
                res[0] = p4_replicateWithStreams(p4_t1,p4_t, p1);
                res[1] = p4_replicateWithStreams(p4_t1,p4_t, p2);
                // The String is placed in the argument array as it is, without passing through the
                // replicate streams, as in the other two methods.
                res[2] = p3;
                
                arglist = new Class[3];
                arglist[0] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : 
                                    (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
                arglist[1] = (Class)p4_replicateWithStreams(p4_t1,p4_t, 
                                    class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : 
                                    (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")));
                // Only three parameter types here. A length mismatch with res would make the
                // reflective invocation fail.
                arglist[2] = class$java$lang$String != null ? class$java$lang$String : 
                                    (class$java$lang$String = class$("java.lang.String"));
               
                try {
                    p4_invokeReflect(impl, "forgetTransaction", res, arglist);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);                      
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);                      
                } catch (InvocationTargetException ite) {
                    Throwable thr = (Throwable)p4_replicate(ite.getTargetException());
                    if (thr instanceof InvalidSessionException) {
                        throw (InvalidSessionException)thr;
                    } else       
                    if (thr instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)thr;
                    } else       
                    if (thr instanceof RemoteException) {
                        throw (RemoteException)thr;
                    } else       
                    if (thr instanceof XAException) {
                        throw (XAException)thr;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);                      
                    }
                }    
                   
            } catch (RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;

            } catch (InvalidSessionException e1) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(e1, P4ObjectBroker.debug);
                throw (InvalidSessionException)p4_replicate(e1);       

            } catch (BrabeLiaComponentException e2) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(e2, P4ObjectBroker.debug);
                throw (BrabeLiaComponentException)p4_replicate(e2);       

            } catch (RemoteException e3) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(e3, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(e3);       

            } catch (XAException e4) {
                broker.log("P4 Call exception: Exception in execute <forgetTransaction>",P4ObjectBroker.debug);
                broker.log(e4, P4ObjectBroker.debug);
                throw (XAException)p4_replicate(e4);       
            }      
            
            return;
        } // finish: local optimized call            


        Call call = null;
    
        try {
    
            // Call number for forgetTransaction.
            call = p4_newCall(18);
            
            P4ObjectOutput p4out = call.getOutputStream();
            p4out.writeObject(p1);
            p4out.writeObject(p2);
            p4out.writeObject(p3);
            

            p4_invoke(call);
            call.getResultStream();
            
            return;

        }

        catch (InvalidSessionException e1x) {
            throw e1x;
        }

        catch (BrabeLiaComponentException e2x) {
            throw e2x;
        }

        catch (RemoteException e3x) {
            throw e3x;
        }

        catch (XAException e4x) {
            throw e4x;
        }
    
    
        catch (Exception e) {
            if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : 
                (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
                throw (RuntimeException) e;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
        }

        finally {
            p4_done(call);
            call.releaseInputStream();
        }
    }


    /**
     * Class objects shared by all stub instances. Each one is resolved by name on first use and
     * reused afterwards.
     */


	/**
	 * Class objects cached lazily by the class$ lookups below. Each stays null until first needed,
	 * then is reused.
	 */

	public int prepareTransaction(BrabeLiaSessionID id, Xid xid, String arg) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException, javax.transaction.xa.XAException {
	try {
		if (isLocal) {
	// A local stub without a bound remote object reports the target as gone rather than failing on
	// null.
	if (p4remote == null) {
		throw new NoSuchObjectException("");
	}
	Remote delegate = p4remote.delegate();

	// Arguments go through p4_replicateWithStreams on one shared stream pair before the delegate
	// sees them, so the call behaves as it would remotely.
	try {
		ClientAPI cdelegate = (ClientAPI) delegate;
		ReplicateOutputStream cros = p4_getReplicateOutput();
		ReplicateInputStream crrs = p4_getReplicateInput(cros);
		return cdelegate.prepareTransaction((com.brabelia.platform.security.api.BrabeLiaSessionID)((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicateWithStreams(crrs, cros, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID!=null?class$com$brabelia$platform$security$api$BrabeLiaSessionID:(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (javax.transaction.xa.Xid)((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicateWithStreams(crrs, cros, xid), class$javax$transaction$xa$Xid!=null?class$javax$transaction$xa$Xid:(class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))), arg);

	} catch (java.lang.ClassCastException cce) {

		// Reached when the delegate cannot be cast to ClientAPI. The method is then found by name
		// and parameter types and invoked reflectively.
		ReplicateOutputStream cros = p4_getReplicateOutput();
		ReplicateInputStream crrs = p4_getReplicateInput(cros);

		Object[] args = new Object[] {

			((StubImpl)this).p4_replicateWithStreams(crrs, cros, id), 

			((StubImpl)this).p4_replicateWithStreams(crrs, cros, xid), 

			arg};
	
		// The session id and Xid parameter classes pass through the same streams as the arguments
		// so they line up with the replicated values. String is passed unchanged.
		Class[] argClasses = new Class[] {

			(java.lang.Class) ((StubImpl)this).p4_replicateWithStreams(crrs, cros, class$com$brabelia$platform$security$api$BrabeLiaSessionID!=null?class$com$brabelia$platform$security$api$BrabeLiaSessionID:(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), 

			(java.lang.Class) ((StubImpl)this).p4_replicateWithStreams(crrs, cros, class$javax$transaction$xa$Xid!=null?class$javax$transaction$xa$Xid:(class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))), 

			class$java$lang$String!=null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String"))};
			
		try {
			return ((java.lang.Integer) ((StubImpl)this).p4_invokeReflect(delegate, "prepareTransaction", args, argClasses)).intValue();

		} catch (java.lang.NoSuchMethodException e) {
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0022", e);

		} catch (java.lang.IllegalAccessException e) {
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0024", e);
	
		} catch (java.lang.reflect.InvocationTargetException e) {

			// Unwrap what the delegate threw and replicate it. Only the four declared types are
			// rethrown as themselves; anything else is wrapped as p4_0026.
			Throwable t = (Throwable) p4_replicate(e.getTargetException()); 

                      				if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException) t;
			if (t instanceof com.brabelia.api.exception.BrabeLiaComponentException) throw (com.brabelia.api.exception.BrabeLiaComponentException) t;
			if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
			if (t instanceof javax.transaction.xa.XAException) throw (javax.transaction.xa.XAException) t;

			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0026", t);
		}

	} catch (java.lang.RuntimeException ex) {
		// Local-path failures are logged at debug level. Checked exceptions are replicated before
		// rethrow, while runtime exceptions pass through unchanged.
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw ex;

	} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(ex);


	} catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(ex);


	} catch (java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (java.rmi.RemoteException) p4_replicate(ex);


	} catch (javax.transaction.xa.XAException ex) {
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (javax.transaction.xa.XAException) p4_replicate(ex);
	}

		}
		// Remote path. call stays null if p4_newCall throws, which the finally block relies on not
		// happening.
		Call call = null;
		try {
			// Operation number 19 selects prepareTransaction on the remote side. Changing it or
			// reordering the writes below breaks the call.
			call = ((StubImpl)this).p4_newCall((short)19);
			
			ObjectOutput out = call.getOutputStream();

			// Arguments are written in declaration order: id, xid, arg.
			out.writeObject(id);


			out.writeObject(xid);


			out.writeObject(arg);


			((StubImpl)this).p4_invoke(call);
	
			DataInput in = (DataInput) call.getResultStream();
    
            		// The reply carries the primitive int directly rather than as a serialized
            		// object.
            		return in.readInt(); 

		} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {

		// Declared exceptions leave unchanged. Other runtime exceptions are rethrown as they are,
		// and any remaining checked exception is wrapped as p4_0011.
		throw ex;
	} catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {

		throw ex;
	} catch (java.rmi.RemoteException ex) {

		throw ex;
	} catch (javax.transaction.xa.XAException ex) {

		throw ex;

		} catch (java.lang.Exception ex) {
			Class thisClass = class$java$lang$RuntimeException!=null?class$java$lang$RuntimeException:(class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
			if (thisClass.isAssignableFrom(ex.getClass())) {
				throw (java.lang.RuntimeException) ex;
			}
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0011", ex);
		} finally {
			((StubImpl)this).p4_done(call);
			// Runs on every exit, so the result stream is released even when the call failed.
			call.releaseInputStream();
		}
	} catch (Throwable thrown) {
		// Every throwable from either path leaves through rethrow$.
		throw rethrow$(thrown);
	}
	}

	/**
	 * Same structure as prepareTransaction, but the Xid[] result is also replicated and narrowed
	 * on the local path.
	 */
	public Xid[] recoverTransaction(BrabeLiaSessionID id, int flag, String arg) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException, javax.transaction.xa.XAException {
	try {
		if (isLocal) {
	if (p4remote == null) {
		throw new NoSuchObjectException("");
	}
	Remote delegate = p4remote.delegate();

	try {
		ClientAPI cdelegate = (ClientAPI) delegate;
		ReplicateOutputStream cros = p4_getReplicateOutput();
		ReplicateInputStream crrs = p4_getReplicateInput(cros);
		// The delegate's array is replicated before narrowing, so the caller receives the
		// replicated array rather than the delegate's.
		return (Xid[]) ((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicate(cdelegate.recoverTransaction((com.brabelia.platform.security.api.BrabeLiaSessionID)((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicateWithStreams(crrs, cros, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID!=null?class$com$brabelia$platform$security$api$BrabeLiaSessionID:(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), flag, arg)), array$Ljavax$transaction$xa$Xid!=null?array$Ljavax$transaction$xa$Xid:(array$Ljavax$transaction$xa$Xid = class$("[Ljavax.transaction.xa.Xid;")));

	} catch (java.lang.ClassCastException cce) {

		ReplicateOutputStream cros = p4_getReplicateOutput();
		ReplicateInputStream crrs = p4_getReplicateInput(cros);

		Object[] args = new Object[] {

			((StubImpl)this).p4_replicateWithStreams(crrs, cros, id), 

			new java.lang.Integer(flag), 

			arg};
	
		// flag is a primitive, so its parameter type is int.class, not Integer.
		Class[] argClasses = new Class[] {

			(java.lang.Class) ((StubImpl)this).p4_replicateWithStreams(crrs, cros, class$com$brabelia$platform$security$api$BrabeLiaSessionID!=null?class$com$brabelia$platform$security$api$BrabeLiaSessionID:(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), 

			int.class, 

			class$java$lang$String!=null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String"))};
			
		try {
			return (Xid[]) ((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicate(((StubImpl)this).p4_invokeReflect(delegate, "recoverTransaction", args, argClasses)), array$Ljavax$transaction$xa$Xid!=null?array$Ljavax$transaction$xa$Xid:(array$Ljavax$transaction$xa$Xid = class$("[Ljavax.transaction.xa.Xid;")));

		} catch (java.lang.NoSuchMethodException e) {
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0022", e);

		} catch (java.lang.IllegalAccessException e) {
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0024", e);
	
		} catch (java.lang.reflect.InvocationTargetException e) {

			Throwable t = (Throwable) p4_replicate(e.getTargetException()); 

                      				if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException) t;
			if (t instanceof com.brabelia.api.exception.BrabeLiaComponentException) throw (com.brabelia.api.exception.BrabeLiaComponentException) t;
			if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
			if (t instanceof javax.transaction.xa.XAException) throw (javax.transaction.xa.XAException) t;

			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0026", t);
		}

	} catch (java.lang.RuntimeException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw ex;

	} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(ex);


	} catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(ex);


	} catch (java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (java.rmi.RemoteException) p4_replicate(ex);


	} catch (javax.transaction.xa.XAException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (javax.transaction.xa.XAException) p4_replicate(ex);
	}

		}
		Call call = null;
		try {
			// Operation number 20 selects recoverTransaction. The order id, flag, arg must match
			// what the receiver reads.
			call = ((StubImpl)this).p4_newCall((short)20);
			
			P4ObjectOutput out = call.getOutputStream();

			out.writeObject(id);


			// flag is written as a raw int, not boxed.
			out.writeInt(flag);


			out.writeObject(arg);


			((StubImpl)this).p4_invoke(call);
	
			ObjectInput in = (ObjectInput) call.getResultStream();

			Object result = in.readObject();

			// A plain cast is tried first. narrow is used only when the deserialized object is not
			// already an Xid[].
			try {

                				return (Xid[]) result;

			} catch (java.lang.ClassCastException cce) {
				return (Xid[]) ((StubImpl)this).broker.narrow(result, array$Ljavax$transaction$xa$Xid!=null?array$Ljavax$transaction$xa$Xid:(array$Ljavax$transaction$xa$Xid = class$("[Ljavax.transaction.xa.Xid;")));
			}

		} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {

		throw ex;
	} catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {

		throw ex;
	} catch (java.rmi.RemoteException ex) {

		throw ex;
	} catch (javax.transaction.xa.XAException ex) {

		throw ex;

		} catch (java.lang.Exception ex) {
			Class thisClass = class$java$lang$RuntimeException!=null?class$java$lang$RuntimeException:(class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
			if (thisClass.isAssignableFrom(ex.getClass())) {
				throw (java.lang.RuntimeException) ex;
			}
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0011", ex);
		} finally {
			((StubImpl)this).p4_done(call);
			call.releaseInputStream();
		}
	} catch (Throwable thrown) {
		throw rethrow$(thrown);
	}
	}



	/**
	 * These Class fields start null and are filled by class$ on first use; each later use reads
	 * the cached value.
	 */




	/**
	 * Rolls back the transaction for param1 within session param0. It returns nothing on either
	 * path; failures come back as the four declared checked exceptions or as runtime exceptions.
	 */
	public void rollbackTransaction(
			BrabeLiaSessionID param0, Xid param1, String param2)
			throws InvalidSessionException, BrabeLiaComponentException,
			RemoteException, XAException {

		// In-process path. Every argument of one call goes through the same out/in stream pair
		// taken from p4_getReplicateOutput.
		if (isLocal) {
			// With no delegate bound, the caller gets NoSuchObjectException, the same type it
			// would get for an unreachable remote object.
			if (p4remote == null)
				throw new NoSuchObjectException("");
			java.rmi.Remote rmi_object_impl = p4remote.delegate();
			try {
				ClientAPI castedDelegate = ((ClientAPI) rmi_object_impl);
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				castedDelegate
						.rollbackTransaction(
								(BrabeLiaSessionID) broker
										.narrow(
												p4_replicateWithStreams(in,
														out, param0),
												(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
														: class$com$brabelia$platform$security$api$BrabeLiaSessionID)),
								(Xid) broker.narrow(p4_replicateWithStreams(in,
										out, param1),
										(class$javax$transaction$xa$Xid == null ? (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))
												: class$javax$transaction$xa$Xid)), param2);
			} catch (java.lang.ClassCastException e) {
				// The delegate cannot be cast to ClientAPI: invoke it reflectively
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				java.lang.Object[] obj_params = {
						p4_replicateWithStreams(in, out, param0),
						p4_replicateWithStreams(in, out, param1),
						param2 };
				// These parameter types must match the delegate's declared signature exactly, or
				// p4_invokeReflect fails with NoSuchMethodException. String is a JDK class and is
				// not replicated.
				java.lang.Class[] classes = {
						(java.lang.Class) p4_replicateWithStreams(
								in,
								out,
								(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
										: class$com$brabelia$platform$security$api$BrabeLiaSessionID)),
						(java.lang.Class) p4_replicateWithStreams(in, out,
								(class$javax$transaction$xa$Xid == null ? (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")) : class$javax$transaction$xa$Xid)),
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
								: class$java$lang$String) };

				try {
					p4_invokeReflect(rmi_object_impl, "rollbackTransaction",
							obj_params, classes);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					// The delegate's own exception is unwrapped and replicated. Only the declared
					// checked types are rethrown as such. Anything else, including a
					// RuntimeException, is wrapped in a P4RuntimeException.
					java.lang.Throwable tmperr = ite.getTargetException();
					tmperr = (Throwable) p4_replicate(tmperr);
					if (tmperr instanceof InvalidSessionException)
						throw (InvalidSessionException) tmperr;
					if (tmperr instanceof BrabeLiaComponentException)
						throw (BrabeLiaComponentException) tmperr;
					if (tmperr instanceof RemoteException)
						throw (RemoteException) tmperr;
					if (tmperr instanceof XAException)
						throw (XAException) tmperr;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0026", tmperr);
				}
			} catch (RuntimeException e) {
				// These handlers cover only the direct call in the try block. A catch clause never
				// catches what a sibling clause throws, so exceptions from the reflective fallback
				// leave without this logging.
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// Runtime exceptions are logged and rethrown as the same object, without
				// p4_replicate.
				throw e;
			} catch (InvalidSessionException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (InvalidSessionException) p4_replicate(e);
			} catch (BrabeLiaComponentException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (BrabeLiaComponentException) p4_replicate(e);
			} catch (RemoteException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(e);
			} catch (XAException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (XAException) p4_replicate(e);
			}
		} else {
			// Declared outside the try so the finally block can reach it.
			Call _p4call = null;
			try {
				try {
					_p4call = p4_newCall(21);
					java.io.ObjectOutput o = _p4call.getOutputStream();
					// The write order and the write methods must match the order and types the
					// receiving side reads.
					o.writeObject(param0);
					o.writeObject(param1);
					o.writeObject(param2);
					p4_invoke(_p4call);
					_p4call.getResultStream();
				} catch (InvalidSessionException e) {
					// Declared checked types are rethrown unchanged so the generic handler below
					// does not wrap them.
					throw e;
				} catch (BrabeLiaComponentException e) {
					throw e;
				} catch (RemoteException e) {
					throw e;
				} catch (XAException e) {
					throw e;
				} catch (java.lang.Exception e) {
					// A RuntimeException passes through unchanged. Any other checked exception,
					// such as an I/O failure while writing arguments, becomes a
					// P4RuntimeException.
					if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException")
							: class$java$lang$RuntimeException).isAssignableFrom(e
							.getClass()))
						throw (RuntimeException) e;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0011", e);
				}
			} finally {
				// Runs on success and on every failure, so the call and its input stream are
				// always released.
				p4_done(_p4call);
				_p4call.releaseInputStream();
			}
		}
	}

	/**
	 * Starts a transaction for Xid param1 in session param0, with param2 as an int, and returns
	 * the String the delegate or the server produces.
	 */
	public java.lang.String startTransaction(
			com.brabelia.platform.security.api.BrabeLiaSessionID param0,
			javax.transaction.xa.Xid param1, int param2)
			throws com.brabelia.api.exception.security.InvalidSessionException,
			com.brabelia.api.exception.BrabeLiaComponentException,
			java.rmi.RemoteException,
			javax.transaction.xa.XAException {
		if (isLocal) {
			if (p4remote == null)
				throw new NoSuchObjectException("");
			java.rmi.Remote rmi_object_impl = p4remote.delegate();
			try {
				ClientAPI castedDelegate = ((ClientAPI) rmi_object_impl);
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				return castedDelegate
						.startTransaction(
								(BrabeLiaSessionID) broker
										.narrow(
												p4_replicateWithStreams(in,
														out, param0),
												(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
														: class$com$brabelia$platform$security$api$BrabeLiaSessionID)),
								(Xid) broker.narrow(p4_replicateWithStreams(in,
										out, param1),
										(class$javax$transaction$xa$Xid == null ? (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))
												: class$javax$transaction$xa$Xid)), param2);
			} catch (java.lang.ClassCastException e) {
				// The delegate cannot be cast to ClientAPI: invoke it reflectively
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				// The int is boxed because reflective invocation takes objects. Its class entry
				// stays int.class so the lookup finds the primitive-typed method.
				java.lang.Object[] obj_params = {
						p4_replicateWithStreams(in, out, param0),
						p4_replicateWithStreams(in, out, param1),
						new Integer(param2) };
				java.lang.Class[] classes = {
						(java.lang.Class) p4_replicateWithStreams(
								in,
								out,
								(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
										: class$com$brabelia$platform$security$api$BrabeLiaSessionID)),
						(java.lang.Class) p4_replicateWithStreams(in, out,
								(class$javax$transaction$xa$Xid == null ? (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")) : class$javax$transaction$xa$Xid)),
						int.class };

				try {
					return (java.lang.String) p4_invokeReflect(rmi_object_impl,
							"startTransaction", obj_params, classes);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					java.lang.Throwable tmperr = ite.getTargetException();
					tmperr = (Throwable) p4_replicate(tmperr);
					if (tmperr instanceof InvalidSessionException)
						throw (InvalidSessionException) tmperr;
					if (tmperr instanceof BrabeLiaComponentException)
						throw (BrabeLiaComponentException) tmperr;
					if (tmperr instanceof RemoteException)
						throw (RemoteException) tmperr;
					if (tmperr instanceof XAException)
						throw (XAException) tmperr;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0026", tmperr);
				}
			} catch (RuntimeException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch (InvalidSessionException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (InvalidSessionException) p4_replicate(e);
			} catch (BrabeLiaComponentException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (BrabeLiaComponentException) p4_replicate(e);
			} catch (RemoteException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(e);
			} catch (XAException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (XAException) p4_replicate(e);
			}
		} else {
			Call _p4call = null;
			try {
				try {
					_p4call = p4_newCall(22);
					java.io.ObjectOutput o = _p4call.getOutputStream();
					o.writeObject(param0);
					o.writeObject(param1);
					// Written as a primitive int rather than an object, matching the int
					// parameter.
					o.writeInt(param2);
					p4_invoke(_p4call);
					java.io.ObjectInput i = _p4call.getResultStream();

					// ObjectInput.readObject can throw ClassNotFoundException. That exception is
					// not declared, so it reaches the generic handler and is wrapped.
					java.lang.Object res = i.readObject();
					java.lang.String retval;
					try {
						// The plain cast covers the usual case, and a null result passes through
						// as null. broker.narrow is tried only when the object is not directly a
						// String.
						retval = (java.lang.String) res;
					} catch (java.lang.ClassCastException e) {
						retval = (java.lang.String) broker
								.narrow(
										res,
										(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String")
												: class$java$lang$String));
					}
					return retval;
				} catch (InvalidSessionException e) {
					throw e;
				} catch (BrabeLiaComponentException e) {
					throw e;
				} catch (RemoteException e) {
					throw e;
				} catch (XAException e) {
					throw e;
				} catch (java.lang.Exception e) {
					// Same rule as in rollbackTransaction: runtime exceptions unchanged, any other
					// undeclared exception wrapped under "p4_0011".
					if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException")
							: class$java$lang$RuntimeException).isAssignableFrom(e
							.getClass()))
						throw (RuntimeException) e;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0011", e);
				}
			} finally {
				p4_done(_p4call);
				_p4call.releaseInputStream();
			}
		}
	}




  /**
   * Calls getRequiredTransaction either on a local delegate or through a P4 call. It only throws
   * the declared exceptions, runtime exceptions or a P4RuntimeException.
   */
  public  com.brabelia.server.transaction.UserTransactionWrapper getRequiredTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID sessionId, java.lang.String text) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.common.xa.XATransactionException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException {
    // When the target lives in this VM, the delegate is called directly and the call streams below
    // are skipped.
    if (isLocal) {
      // A null p4remote means there is no delegate to call, so the call fails with
      // NoSuchObjectException.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.brabelia.server.serverapi.ClientAPI api = (com.brabelia.server.serverapi.ClientAPI)remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replOut = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        // On the local path the session ID and the result both go through the replicate helpers
        // and broker.narrow, so caller and delegate can each see the type as their own class. The
        // String text is passed as is.
        return (com.brabelia.server.transaction.UserTransactionWrapper)broker.narrow(p4_replicate(api.getRequiredTransaction(
          (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(replIn,replOut,sessionId),com.brabelia.platform.security.api.BrabeLiaSessionID.class)
          ,
          text
          )), com.brabelia.server.transaction.UserTransactionWrapper.class);
      } catch (java.lang.ClassCastException _classCastException_) {
        // the delegate is not visible as ClientAPI here, so call it reflectively
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replOut = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        Object[] args = new Object[]{p4_replicateWithStreams(replIn,replOut,sessionId),text};
        // The parameter type for the session ID goes through the same replicate streams as the
        // argument, so the type used for the reflective lookup and the argument are taken the same
        // way.
        java.lang.Class[] types=new java.lang.Class[]{(java.lang.Class)p4_replicateWithStreams(replIn,replOut,com.brabelia.platform.security.api.BrabeLiaSessionID.class),java.lang.String.class};
        Object retObj=null;
        try {
          retObj = p4_replicate(p4_invokeReflect(remote, "getRequiredTransaction", args, types));
          return (com.brabelia.server.transaction.UserTransactionWrapper)broker.narrow(retObj, com.brabelia.server.transaction.UserTransactionWrapper.class);
        } catch (java.lang.NoSuchMethodException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (java.lang.IllegalAccessException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          // The delegate's exception is replicated first and rethrown only if it matches a
          // declared type. Anything else is wrapped with key p4_0026.
          java.lang.Throwable targetEx = (java.lang.Throwable)p4_replicate(e.getTargetException());
          if (targetEx instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)targetEx;
          if (targetEx instanceof com.brabelia.common.xa.XATransactionException) throw (com.brabelia.common.xa.XATransactionException)targetEx;
          if (targetEx instanceof com.brabelia.api.exception.BrabeLiaComponentException) throw (com.brabelia.api.exception.BrabeLiaComponentException)targetEx;
          if (targetEx instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetEx;
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
        }
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getRequiredTransaction>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw e;
      } catch (com.brabelia.api.exception.security.InvalidSessionException e) {
        broker.log("P4 Call exception: Exception in execute <getRequiredTransaction>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(e);
      } catch (com.brabelia.common.xa.XATransactionException e) {
        broker.log("P4 Call exception: Exception in execute <getRequiredTransaction>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (com.brabelia.common.xa.XATransactionException)p4_replicate(e);
      } catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
        broker.log("P4 Call exception: Exception in execute <getRequiredTransaction>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(e);
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getRequiredTransaction>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e);
      }
    }
    com.sap.engine.services.rmi_p4.Call _c = null;
    try {
      com.brabelia.server.transaction.UserTransactionWrapper _result;
      try {
        _c = p4_newCall((short)23);
        java.io.ObjectOutput _out = _c.getOutputStream();
        // The session ID and then the text are written in this order, which the receiving side
        // must read in the same order.
        _out.writeObject(sessionId);
        _out.writeObject(text);
        p4_invoke(_c);
        java.io.ObjectInput _in = (java.io.ObjectInput) _c.getResultStream();
        Object _objTmp = _in.readObject();
        try {
          // A plain cast is tried first. broker.narrow is used only when that cast fails.
          _result = (com.brabelia.server.transaction.UserTransactionWrapper)_objTmp;
        } catch (java.lang.ClassCastException _castEx) {
          _result = (com.brabelia.server.transaction.UserTransactionWrapper)broker.narrow(_objTmp, com.brabelia.server.transaction.UserTransactionWrapper.class);
        }
      } catch (com.brabelia.api.exception.security.InvalidSessionException e) {
        throw e;
      } catch (com.brabelia.common.xa.XATransactionException e) {
        throw e;
      } catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
        throw e;
      } catch (java.rmi.RemoteException e) {
        throw e;
      } catch (java.lang.Exception e) {
        // Declared exceptions are rethrown unchanged and runtime exceptions pass through. Any
        // other checked exception, such as a ClassNotFoundException or non-remote IOException from
        // readObject, is wrapped as a P4RuntimeException with key p4_0011.
        if (java.lang.RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (java.lang.RuntimeException)e;
        } 
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
      return _result;
    } finally {
      // p4_done runs on every path, including failures after the call was created.
      p4_done(_c);
      _c.releaseInputStream();
    }
  }


  /**
   * Calls logTransaction locally or remotely with the same dispatch as getRequiredTransaction.
   * Only RemoteException is declared, so every other checked failure arrives as a
   * P4RuntimeException.
   */
  public  void logTransaction(com.brabelia.platform.security.api.BrabeLiaSessionID sessionId, java.lang.String text, boolean flag, short code) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.brabelia.server.serverapi.ClientAPI api = (com.brabelia.server.serverapi.ClientAPI)remote;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replOut = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        api.logTransaction(
          (com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(replIn,replOut,sessionId),com.brabelia.platform.security.api.BrabeLiaSessionID.class)
          ,
          text,
          flag,
          code
          );
        return;
      } catch (java.lang.ClassCastException _classCastException_) {
        // the delegate is not visible as ClientAPI here, so call it reflectively
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replOut = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        // Reflection takes only objects, so the primitives are boxed. Boolean.TYPE and Short.TYPE
        // in the types array keep the lookup on the boolean/short signature.
        Object[] args = new Object[]{p4_replicateWithStreams(replIn,replOut,sessionId),text, new Boolean(flag), new Short(code)};
        java.lang.Class[] types=new java.lang.Class[]{(java.lang.Class)p4_replicateWithStreams(replIn,replOut,com.brabelia.platform.security.api.BrabeLiaSessionID.class),java.lang.String.class,Boolean.TYPE,Short.TYPE};
        try {
          p4_invokeReflect(remote, "logTransaction", args, types);
          return ;
        } catch (java.lang.NoSuchMethodException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (java.lang.IllegalAccessException e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
          java.lang.Throwable targetEx = (java.lang.Throwable)p4_replicate(e.getTargetException());
          if (targetEx instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetEx;
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
        }
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <logTransaction>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <logTransaction>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e);
      }
    }
    com.sap.engine.services.rmi_p4.Call _c = null;
    try {
      _c = p4_newCall((short)24);
      com.sap.engine.services.rmi_p4.P4ObjectOutput _out = _c.getOutputStream();
      ((java.io.ObjectOutput)_out).writeObject(sessionId);
      ((java.io.ObjectOutput)_out).writeObject(text);
      ((java.io.DataOutput)_out).writeBoolean(flag);
      ((java.io.DataOutput)_out).writeShort(code);
      p4_invoke(_c);
      // No result value is read for this void method, but the result stream is still obtained
      // before the call is finished.
      _c.getResultStream();
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      if (java.lang.RuntimeException.class.isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      } 
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(_c);
      _c.releaseInputStream();
    }
  }

  /**
   * A missing class surfaces as NoClassDefFoundError, so callers need no checked handling.
   */
  static Class class$(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfex) {
      throw new NoClassDefFoundError(cnfex.getMessage());
    }
  }

  /**
   * Rethrows a checked exception of the remote call unchanged, whatever the method declares.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable cause) throws T { throw (T)cause; }
}
