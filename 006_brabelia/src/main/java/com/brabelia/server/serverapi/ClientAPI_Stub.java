package com.brabelia.server.serverapi;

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

}
