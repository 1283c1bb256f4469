package com.brabelia.platform.security.api.service;

import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.Remote;

/**
 * Client stub for SessionServiceInterface. Each method takes one of two paths. When isLocal is
 * set, it calls the delegate in this process after passing every argument through the replicate
 * streams. Otherwise it writes the arguments into a P4 Call and reads the reply.
 */
public class SessionServiceInterface_Stub extends StubImpl implements com.brabelia.platform.security.api.service.SessionServiceInterface
{

  /**
   * These hold Class objects looked up on first use through class$ and reused after that. A null
   * field means the lookup has not run yet.
   */
  static java.lang.Class class$java$lang$RuntimeException;
  static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
  public void closeSession(com.brabelia.platform.security.api.BrabeLiaSessionID sessionId) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
    if (this.isLocal) {
      // A missing remote reference fails with NoSuchObjectException before any argument is
      // touched.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote _impl = p4remote.delegate();
      try {
        // If the delegate is not a SessionServiceInterface, this cast throws and the
        // ClassCastException branch calls closeSession by name through reflection instead.
        SessionServiceInterface _impl1 = (SessionServiceInterface)_impl;
        ReplicateOutputStream ros = this.p4_getReplicateOutput();
        // The input stream is built from the output stream, so ros must exist first and every
        // argument goes through the same pair.
        ReplicateInputStream ris = this.p4_getReplicateInput(ros);
        Object __arg0 = this.p4_replicateWithStreams(ris, ros, sessionId);
        // broker.narrow is given the expected class so the replicated argument can be passed as a
        // BrabeLiaSessionID.
        _impl1.closeSession((BrabeLiaSessionID)(BrabeLiaSessionID)broker.narrow(__arg0, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
        return;
      }
      catch (java.lang.ClassCastException _e) {
        ReplicateOutputStream ros = this.p4_getReplicateOutput();
        ReplicateInputStream ris = this.p4_getReplicateInput(ros);
        java.lang.Object[] __params = {this.p4_replicateWithStreams(ris, ros, sessionId)};
        // The parameter class goes through the same streams so the reflective lookup targets
        // closeSession(BrabeLiaSessionID).
        java.lang.Class[] __classes = {(java.lang.Class)this.p4_replicateWithStreams(ris, ros, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID)};
        try {
          // If the method is missing or not accessible, the call fails with a P4RuntimeException.
          // Exceptions thrown by closeSession itself arrive wrapped in InvocationTargetException.
          this.p4_invokeReflect(_impl, "closeSession", __params, __classes);
          return;
        }
        catch (java.lang.NoSuchMethodException _ex) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _ex);
        }
        catch (java.lang.IllegalAccessException _ex) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _ex);
        }
        catch (java.lang.reflect.InvocationTargetException _ite) {
          // The callee's exception is unwrapped and replicated, then rethrown as the first
          // declared type it matches. Anything else is wrapped in a P4RuntimeException.
          Throwable _ex = (java.lang.Throwable)this.p4_replicate(_ite.getTargetException());
          if (_ex instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_ex;
          else if (_ex instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_ex;
          else if (_ex instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_ex;
          else if (_ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_ex;
          else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _ex);
        }
      }
      catch (java.lang.RuntimeException _ex) {
        // Runtime exceptions from the local path are logged at debug level and rethrown as they
        // are.
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw _ex;
      }
      catch (com.brabelia.api.exception.security.InvalidSessionException _ex) {
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        // Declared checked exceptions are logged, then rethrown after passing through
        // p4_replicate.
        throw (com.brabelia.api.exception.security.InvalidSessionException)this.p4_replicate(_ex);
      }
      catch (com.brabelia.api.exception.security.SessionServiceException _ex) {
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (com.brabelia.api.exception.security.SessionServiceException)this.p4_replicate(_ex);
      }
      catch (com.brabelia.platform.service.api.exception.ServiceException _ex) {
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(_ex);
      }
      catch (java.rmi.RemoteException _ex) {
        broker.log("P4 Call exception: Exception in execute <closeSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(_ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)this.p4_replicate(_ex);
      }
    }
    else {
      // _call stays null until p4_newCall returns.
      com.sap.engine.services.rmi_p4.Call _call = null;
      try {
        _call = this.p4_newCall(24);
        java.io.ObjectOutput out = (java.io.ObjectOutput)_call.getOutputStream();
        out.writeObject(sessionId);
        this.p4_invoke(_call);
        // The result stream is still fetched even though closeSession returns nothing.
        _call.getResultStream();
      }
      catch (com.brabelia.api.exception.security.InvalidSessionException _ex) { throw _ex;
      }
      catch (com.brabelia.api.exception.security.SessionServiceException _ex) { throw _ex;
      }
      catch (com.brabelia.platform.service.api.exception.ServiceException _ex) { throw _ex;
      }
      catch (java.rmi.RemoteException _ex) { throw _ex;
      }
      catch (java.lang.Exception _ex) {
        // Runtime exceptions propagate unchanged. Other checked exceptions, such as the
        // IOException that writeObject may throw, are wrapped in a P4RuntimeException.
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex.getClass())) throw (java.lang.RuntimeException)_ex;
        else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _ex);
      }
      finally {
        // This runs on every exit, so the call is finished and its input stream released whether
        // the invocation returned or threw.
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }



  /**
   * Same two paths as closeSession, with two session ids and a boolean result.
   * AuthorizationException is tested before SessionServiceException in each chain below.
   */
  public boolean terminateSession(com.brabelia.platform.security.api.BrabeLiaSessionID adminSessionId,com.brabelia.platform.security.api.BrabeLiaSessionID terminateSessionId) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
    try {
      if (this.isLocal) {
        if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
        Remote _impl = p4remote.delegate();
        try {
          SessionServiceInterface _impl1 = (SessionServiceInterface)_impl;
          ReplicateOutputStream ros = this.p4_getReplicateOutput();
          ReplicateInputStream ris = this.p4_getReplicateInput(ros);
          Object __arg0 = this.p4_replicateWithStreams(ris, ros, adminSessionId);
          Object __arg1 = this.p4_replicateWithStreams(ris, ros, terminateSessionId);
          // Both replicated ids are narrowed to BrabeLiaSessionID, admin id first, matching the
          // parameter order.
          boolean $p4_RESULT__ = _impl1.terminateSession((BrabeLiaSessionID)(BrabeLiaSessionID)broker.narrow(__arg0, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID),(BrabeLiaSessionID)broker.narrow(__arg1, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
          return $p4_RESULT__;
        }
        catch (java.lang.ClassCastException _e) {
          ReplicateOutputStream ros = this.p4_getReplicateOutput();
          ReplicateInputStream ris = this.p4_getReplicateInput(ros);
          java.lang.Object[] __params = {this.p4_replicateWithStreams(ris, ros, adminSessionId),this.p4_replicateWithStreams(ris, ros, terminateSessionId)};
          // One class entry per parameter, in the same order as __params.
          java.lang.Class[] __classes = {(java.lang.Class)this.p4_replicateWithStreams(ris, ros, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID),(java.lang.Class)this.p4_replicateWithStreams(ris, ros, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID)};
          try {
            Object _ret = this.p4_invokeReflect(_impl, "terminateSession", __params, __classes);
            // The reflective call returns the result boxed as a Boolean.
            return ((Boolean)_ret).booleanValue();
          }
          catch (java.lang.NoSuchMethodException _ex) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _ex);
          }
          catch (java.lang.IllegalAccessException _ex) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _ex);
          }
          catch (java.lang.reflect.InvocationTargetException _ite) {
            Throwable _ex = (java.lang.Throwable)this.p4_replicate(_ite.getTargetException());
            if (_ex instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_ex;
            else if (_ex instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException)_ex;
            else if (_ex instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_ex;
            else if (_ex instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_ex;
            else if (_ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_ex;
            else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _ex);
          }
        }
        catch (java.lang.RuntimeException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw _ex;
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.InvalidSessionException)this.p4_replicate(_ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationException)this.p4_replicate(_ex);
        }
        catch (com.brabelia.api.exception.security.SessionServiceException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.SessionServiceException)this.p4_replicate(_ex);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(_ex);
        }
        catch (java.rmi.RemoteException _ex) {
          broker.log("P4 Call exception: Exception in execute <terminateSession>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_ex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)this.p4_replicate(_ex);
        }
      }
      else {
        com.sap.engine.services.rmi_p4.Call _call = null;
        try {
          // The arguments are written in parameter order, admin id before the id to terminate.
          _call = this.p4_newCall(25);
          java.io.ObjectOutput out = _call.getOutputStream();
          out.writeObject(adminSessionId);
          out.writeObject(terminateSessionId);
          this.p4_invoke(_call);
          java.io.ObjectInput _input = _call.getResultStream();
          // The boolean is read through DataInput, since the reply carries a primitive rather than
          // an object.
          boolean _result = ((java.io.DataInput)_input).readBoolean();
          return _result;
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException _ex) { throw _ex;
        }
        catch (com.brabelia.api.exception.security.AuthorizationException _ex) { throw _ex;
        }
        catch (com.brabelia.api.exception.security.SessionServiceException _ex) { throw _ex;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException _ex) { throw _ex;
        }
        catch (java.rmi.RemoteException _ex) { throw _ex;
        }
        catch (java.lang.Exception _ex) {
          if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(_ex.getClass())) throw (java.lang.RuntimeException)_ex;
          else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _ex);
        }
        finally {
          // Runs on both success and failure, after the result has been read.
          p4_done(_call);
          _call.releaseInputStream();
        }
      }
    }
    catch (Throwable undeclared$) {
      // Any Throwable that escapes both paths, declared or not, is handed to rethrow$, and
      // whatever that returns is thrown.
      throw rethrow$(undeclared$);
    }
  }


}
