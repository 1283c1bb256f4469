package com.brabelia.server.serverapi;

/**
 * P4 stub for {@link ClientAPI}.
 */

public class ClientAPI_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements ClientAPI{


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
      return (com.brabelia.server.transaction.UserTransactionWrapper)_result;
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


}
