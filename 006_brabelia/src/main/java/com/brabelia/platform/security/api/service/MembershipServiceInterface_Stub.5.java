package com.brabelia.platform.security.api.service;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.RemoteException;

/**
 * Client-side P4 stub for MembershipServiceInterface. Each method takes one of two paths. When
 * isLocal is set, it calls the delegate of p4remote in the same process. Otherwise it writes the
 * arguments to a P4 call and reads the result back.
 */
public class MembershipServiceInterface_Stub extends StubImpl implements MembershipServiceInterface {

    public boolean authenticateUser(java.lang.String name, com.brabelia.platform.security.api.Credentials credentials, java.lang.String encryptionKey) throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
          com.sap.engine.services.rmi_p4.Call p4call = (com.sap.engine.services.rmi_p4.Call) null;
          try { 
          if (isLocal) { 
          java.rmi.Remote r_object;
          // A missing p4remote raises NoSuchObjectException before the logging try below is
          // entered. It is therefore not logged and goes straight to the outer Throwable handler.
          if (p4remote == null) throw new java.rmi.NoSuchObjectException(""); r_object = p4remote.delegate();
          boolean _result; 
          try {
            MembershipServiceInterface $r_object = (MembershipServiceInterface)r_object; 
            // Only credentials passes through the replicate streams and is narrowed to
            // Credentials. name and encryptionKey are Strings and are handed to the delegate as
            // they are.
            com.sap.engine.services.rmi_p4.ReplicateOutputStream $out  = p4_getReplicateOutput(); 
            com.sap.engine.services.rmi_p4.ReplicateInputStream $in  = p4_getReplicateInput($out); 
            _result = $r_object.authenticateUser(name, (com.brabelia.platform.security.api.Credentials)broker.narrow(p4_replicateWithStreams($in,$out,credentials), (class$com$brabelia$platform$security$api$Credentials != null) ? class$com$brabelia$platform$security$api$Credentials : (class$com$brabelia$platform$security$api$Credentials = class$("com.brabelia.platform.security.api.Credentials"))), encryptionKey);
            } catch (java.lang.ClassCastException ccex) { 
            // the delegate cannot be cast to the interface: call it reflectively
            com.sap.engine.services.rmi_p4.ReplicateOutputStream $out  = p4_getReplicateOutput(); 
            com.sap.engine.services.rmi_p4.ReplicateInputStream $in  = p4_getReplicateInput($out); 
            java.lang.Object[] parameterValues = new java.lang.Object[]{name ,p4_replicateWithStreams($in,$out,credentials) ,encryptionKey};
            // The entries must follow the order of parameterValues, because p4_invokeReflect uses
            // them to find the method. The Credentials class itself goes through the same stream
            // pair that carried the credentials value.
            java.lang.Class[] parameterTypes = new java.lang.Class[]{(class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) ,(java.lang.Class)p4_replicateWithStreams($in,$out,(class$com$brabelia$platform$security$api$Credentials != null) ? class$com$brabelia$platform$security$api$Credentials : (class$com$brabelia$platform$security$api$Credentials = class$("com.brabelia.platform.security.api.Credentials"))) ,(class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
            try { 
              // The reflective result is a Boolean. A null here would fail on unboxing and surface
              // as a RuntimeException in the handler below.
              _result = ((java.lang.Boolean)p4_invokeReflect( r_object, "authenticateUser", parameterValues, parameterTypes)).booleanValue();
            } catch (java.lang.NoSuchMethodException nsmex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
            } catch (java.lang.IllegalAccessException iaex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iaex);
            } catch (java.lang.reflect.InvocationTargetException itex) { 
              // The target exception is replicated before its type is tested. The checks follow
              // the throws clause. Anything the method does not declare becomes a
              // P4RuntimeException with code p4_0026.
              java.lang.Throwable r_throwable = (java.lang.Throwable)p4_replicate(itex.getTargetException());
              if (r_throwable instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)r_throwable;
              if (r_throwable instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)r_throwable;
              if (r_throwable instanceof RemoteException) throw (RemoteException)r_throwable;
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",r_throwable);
            };
          } catch (java.lang.RuntimeException rtex){ 
          broker.log("P4 Call exception: Exception in execute <authenticateUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rtex;
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          broker.log("P4 Call exception: Exception in execute <authenticateUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(_mex);
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          broker.log("P4 Call exception: Exception in execute <authenticateUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(_mex);
          } catch (java.rmi.RemoteException _rex){ 
          broker.log("P4 Call exception: Exception in execute <authenticateUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(_rex);
          }
          return _result;
          } else { // remote 
          try{ 
            p4call = p4_newCall(17);
            java.io.ObjectOutput _out = p4call.getOutputStream();
            // Arguments are written in parameter order. The reading side of this stream must take
            // them in the same order.
            _out.writeObject( name);
            _out.writeObject( credentials);
            _out.writeObject( encryptionKey);
            p4_invoke(p4call);
            // The result comes back as a primitive boolean read through DataInput, not as a
            // serialized object.
            return ((java.io.DataInput)p4call.getResultStream()).readBoolean();
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) _mex;
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          throw (com.brabelia.platform.service.api.exception.ServiceException) _mex;
          } catch (java.rmi.RemoteException _rex){ 
          throw (java.rmi.RemoteException) _rex;
          } catch (java.lang.Exception ex) { 
            java.lang.Class clazz_ = (class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
            if (clazz_.isAssignableFrom(ex.getClass()))
              throw (java.lang.RuntimeException) ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
          } finally {
          p4_done(p4call);
        p4call.releaseInputStream();
          }
          }
          } catch (java.lang.Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
    }

    public java.lang.String getPrincipalNameForTrustedToken(java.io.Serializable trustedToken) throws com.brabelia.api.exception.security.BrabeLiaAuthenticationException, com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
          com.sap.engine.services.rmi_p4.Call p4call = (com.sap.engine.services.rmi_p4.Call) null;
          try { 
          if (isLocal) { 
          java.rmi.Remote r_object;
          // A missing p4remote raises NoSuchObjectException outside the logging try, so it reaches
          // the outer handler without being logged.
          if (p4remote == null) throw new java.rmi.NoSuchObjectException(""); r_object = p4remote.delegate();
          java.lang.String _result; 
          try {
            MembershipServiceInterface $r_object = (MembershipServiceInterface)r_object; 
            com.sap.engine.services.rmi_p4.ReplicateOutputStream $out  = p4_getReplicateOutput(); 
            com.sap.engine.services.rmi_p4.ReplicateInputStream $in  = p4_getReplicateInput($out); 
            // The token is replicated through the stream pair and narrowed back to Serializable
            // before the delegate sees it.
            _result = $r_object.getPrincipalNameForTrustedToken((java.io.Serializable)broker.narrow(p4_replicateWithStreams($in,$out,trustedToken), (class$java$io$Serializable != null) ? class$java$io$Serializable : (class$java$io$Serializable = class$("java.io.Serializable")))); 
            } catch (java.lang.ClassCastException ccex) { 
            // the delegate cannot be cast to the interface: call it reflectively
            com.sap.engine.services.rmi_p4.ReplicateOutputStream $out  = p4_getReplicateOutput(); 
            com.sap.engine.services.rmi_p4.ReplicateInputStream $in  = p4_getReplicateInput($out); 
            java.lang.Object[] parameterValues = new java.lang.Object[]{p4_replicateWithStreams($in,$out,trustedToken)};
            // The Serializable class is replicated with the same streams as the token value,
            // keeping both arrays in step for p4_invokeReflect.
            java.lang.Class[] parameterTypes = new java.lang.Class[]{(java.lang.Class)p4_replicateWithStreams($in,$out,(class$java$io$Serializable != null) ? class$java$io$Serializable : (class$java$io$Serializable = class$("java.io.Serializable")))};
            try { 
              _result = (java.lang.String)p4_invokeReflect( r_object, "getPrincipalNameForTrustedToken", parameterValues, parameterTypes);
            } catch (java.lang.NoSuchMethodException nsmex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
            } catch (java.lang.IllegalAccessException iaex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iaex);
            } catch (java.lang.reflect.InvocationTargetException itex) { 
              // The checks follow the throws clause, with BrabeLiaAuthenticationException tested
              // before BrabeLiaSecurityException. Undeclared throwables become a
              // P4RuntimeException with code p4_0026.
              java.lang.Throwable r_throwable = (java.lang.Throwable)p4_replicate(itex.getTargetException());
              if (r_throwable instanceof com.brabelia.api.exception.security.BrabeLiaAuthenticationException) throw (com.brabelia.api.exception.security.BrabeLiaAuthenticationException)r_throwable;
              if (r_throwable instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)r_throwable;
              if (r_throwable instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)r_throwable;
              if (r_throwable instanceof RemoteException) throw (RemoteException)r_throwable;
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",r_throwable);
            };
          } catch (java.lang.RuntimeException rtex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rtex;
          } catch (com.brabelia.api.exception.security.BrabeLiaAuthenticationException _mex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.BrabeLiaAuthenticationException) p4_replicate(_mex);
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(_mex);
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(_mex);
          } catch (java.rmi.RemoteException _rex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(_rex);
          }
          return _result;
          } else { // remote 
          try{ 
            p4call = p4_newCall(18);
            java.io.ObjectOutput _out = p4call.getOutputStream();
            // The token is the only argument, so the reading side expects exactly one object on
            // the stream.
            _out.writeObject( trustedToken);
            p4_invoke(p4call);
            // Unlike the boolean methods, the result here is read as a serialized object.
            java.lang.Object _read = ((java.io.ObjectInput)p4call.getResultStream()).readObject();
            java.lang.String _result;
            try {
              // A null result passes this cast and is returned as null. Only an object of another
              // class falls through to broker.narrow.
              _result = (java.lang.String)_read;
            } catch (java.lang.ClassCastException ccex) { 
              _result = (java.lang.String)broker.narrow(_read, (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            };
            return _result;
          } catch (com.brabelia.api.exception.security.BrabeLiaAuthenticationException _mex){ 
          throw (com.brabelia.api.exception.security.BrabeLiaAuthenticationException) _mex;
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) _mex;
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          throw (com.brabelia.platform.service.api.exception.ServiceException) _mex;
          } catch (java.rmi.RemoteException _rex){ 
          throw (java.rmi.RemoteException) _rex;
          } catch (java.lang.Exception ex) { 
            java.lang.Class clazz_ = (class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
            if (clazz_.isAssignableFrom(ex.getClass()))
              throw (java.lang.RuntimeException) ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
          } finally {
          p4_done(p4call);
        p4call.releaseInputStream();
          }
          }
          } catch (java.lang.Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
    }

    public boolean hasPrincipalForUser(java.lang.String name) throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
          com.sap.engine.services.rmi_p4.Call p4call = (com.sap.engine.services.rmi_p4.Call) null;
          try { 
          if (isLocal) { 
          java.rmi.Remote r_object;
          // A missing p4remote raises NoSuchObjectException outside the logging try and goes to
          // the outer handler unlogged.
          if (p4remote == null) throw new java.rmi.NoSuchObjectException(""); r_object = p4remote.delegate();
          boolean _result; 
          try {
            // name is a String, so no replicate streams are set up. The delegate is called
            // directly with the caller's value.
            _result = ((MembershipServiceInterface)r_object).hasPrincipalForUser(name);
            } catch (java.lang.ClassCastException ccex) { 
            // the delegate cannot be cast to the interface: call it reflectively
            java.lang.Object[] parameterValues = new java.lang.Object[]{name};
            java.lang.Class[] parameterTypes = new java.lang.Class[]{(class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
            try { 
              _result = ((java.lang.Boolean)p4_invokeReflect( r_object, "hasPrincipalForUser", parameterValues, parameterTypes)).booleanValue();
            } catch (java.lang.NoSuchMethodException nsmex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
            } catch (java.lang.IllegalAccessException iaex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iaex);
            } catch (java.lang.reflect.InvocationTargetException itex) { 
              // The target exception is replicated first, then matched against the throws clause.
              // Anything else becomes a P4RuntimeException with code p4_0026.
              java.lang.Throwable r_throwable = (java.lang.Throwable)p4_replicate(itex.getTargetException());
              if (r_throwable instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)r_throwable;
              if (r_throwable instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)r_throwable;
              if (r_throwable instanceof RemoteException) throw (RemoteException)r_throwable;
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",r_throwable);
            };
          } catch (java.lang.RuntimeException rtex){ 
          broker.log("P4 Call exception: Exception in execute <hasPrincipalForUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rtex;
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          broker.log("P4 Call exception: Exception in execute <hasPrincipalForUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(_mex);
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          broker.log("P4 Call exception: Exception in execute <hasPrincipalForUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(_mex);
          } catch (java.rmi.RemoteException _rex){ 
          broker.log("P4 Call exception: Exception in execute <hasPrincipalForUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(_rex);
          }
          return _result;
          } else { // remote 
          try{ 
            p4call = p4_newCall(19);
            java.io.ObjectOutput _out = p4call.getOutputStream();
            _out.writeObject( name);
            p4_invoke(p4call);
            // The boolean result is read as a primitive through DataInput.
            return ((java.io.DataInput)p4call.getResultStream()).readBoolean();
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) _mex;
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          throw (com.brabelia.platform.service.api.exception.ServiceException) _mex;
          } catch (java.rmi.RemoteException _rex){ 
          throw (java.rmi.RemoteException) _rex;
          } catch (java.lang.Exception ex) { 
            java.lang.Class clazz_ = (class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
            if (clazz_.isAssignableFrom(ex.getClass()))
              throw (java.lang.RuntimeException) ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
          } finally {
          p4_done(p4call);
        p4call.releaseInputStream();
          }
          }
          } catch (java.lang.Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
    }

  /**
   * These Class caches start as null. Each use tests the field and, if it is still null, fills it
   * through class$ with the class name, so every lookup after the first reuses the stored Class.
   */
  static java.lang.Class class$java$lang$RuntimeException;
  static java.lang.Class class$java$lang$String;
  static java.lang.Class class$com$brabelia$platform$security$api$Credentials;
  static java.lang.Class class$java$io$Serializable;
}
