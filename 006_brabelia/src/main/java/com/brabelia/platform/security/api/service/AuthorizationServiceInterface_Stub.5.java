package com.brabelia.platform.security.api.service;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

import java.io.DataInput;
import java.io.ObjectOutput;
import java.rmi.Remote;

/**
 * Client stub for AuthorizationServiceInterface over P4. Each method has two paths, chosen by the
 * inherited isLocal flag: call the server object in this VM through p4remote, or send the call
 * over the wire.
 */
public class AuthorizationServiceInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.brabelia.platform.security.api.service.AuthorizationServiceInterface {

  /**
   * These class fields start null and are set the first time a method needs them. Later calls
   * reuse the cached Class.
   */
  static java.lang.Class class$java$lang$RuntimeException; //RuntimeException class


  static java.lang.Class class$java$lang$String; //String class


  static java.lang.Class class$java$util$Collection; //Collection class


  static java.lang.Class class$com$brabelia$platform$security$api$SessionToken; //SessionToken class


  static java.lang.Class class$com$brabelia$platform$security$api$AuthorizationPermission; //AuthorizationPermission class



  /**
   * Checks access for a token against a collection. When isLocal is set but p4remote is null, this
   * throws NoSuchObjectException and makes no call.
   */
  public boolean checkAccess(com.brabelia.platform.security.api.SessionToken token, java.lang.String s, java.util.Collection collection) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationMgmtException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
    try {
      if (isLocal) {
        if (p4remote != null) {
          Remote tempOBJ = p4remote.delegate();
          try {
            com.brabelia.platform.security.api.service.AuthorizationServiceInterface tempAuthorizationServiceInterface = ((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)tempOBJ);
            // One replicate stream pair serves both token and collection for this call. The String
            // argument goes through unchanged.
            com.sap.engine.services.rmi_p4.ReplicateOutputStream outputStream = p4_getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream inputStream = p4_getReplicateInput(outputStream);
            // The delegate is cast to this interface. A ClassCastException anywhere in this block,
            // including one thrown by the delegate's own checkAccess, leads to the reflective call
            // below.
            return tempAuthorizationServiceInterface.checkAccess((com.brabelia.platform.security.api.SessionToken)broker.narrow(p4_replicateWithStreams(inputStream, outputStream, token),  class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken),s, (java.util.Collection)broker.narrow(p4_replicateWithStreams(inputStream, outputStream, collection),  class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection));
          } catch (ClassCastException classCastException) {
            // A fresh stream pair is built here. Nothing made for the direct call is reused.
            com.sap.engine.services.rmi_p4.ReplicateOutputStream outputStream = p4_getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream inputStream = p4_getReplicateInput(outputStream);
            Object[] objects = new Object[] 
            {
              p4_replicateWithStreams(inputStream, outputStream, token), s, p4_replicateWithStreams(inputStream, outputStream, collection)
            };
            // The parameter types for the lookup go through the same streams as the arguments,
            // except String. The order must match the order of the objects array.
            Class[] classes = new Class[] 
            {
              (Class)p4_replicateWithStreams(inputStream, outputStream, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (Class)p4_replicateWithStreams(inputStream, outputStream, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection)
            };
            try {
              // The reflective result is a Boolean and is unboxed here. A null result would throw
              // NullPointerException.
              return ((java.lang.Boolean)p4_invokeReflect(tempOBJ, "checkAccess", objects, classes)).booleanValue();
            } catch (java.lang.NoSuchMethodException noSuchMethodException) {
              P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException); 
              throw runtimeException;
            } catch (java.lang.IllegalAccessException illegalAccessException) {
              P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException); 
              throw runtimeException;
            } catch (java.lang.reflect.InvocationTargetException invocationtargetexception) {
              // The target's exception is replicated before it is checked. A declared type is
              // rethrown as that type. Anything else is wrapped as a P4RuntimeException.
              Throwable exceptionClone =  (Throwable)p4_replicate(invocationtargetexception.getTargetException());
              if (exceptionClone instanceof com.brabelia.api.exception.security.InvalidSessionException) 
                throw (com.brabelia.api.exception.security.InvalidSessionException)exceptionClone;
              else if (exceptionClone instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) 
                throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exceptionClone;
              else if (exceptionClone instanceof com.brabelia.platform.service.api.exception.ServiceException) 
                throw (com.brabelia.platform.service.api.exception.ServiceException)exceptionClone;
              else if (exceptionClone instanceof java.rmi.RemoteException) 
                throw (java.rmi.RemoteException)exceptionClone;
              else {
                P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", exceptionClone); 
                throw runtimeException;
              }
            }
          } catch (RuntimeException runtimeException) {
            // These handlers are siblings of the ClassCastException handler, so exceptions from
            // the reflective path skip them. Only the direct call's exceptions are logged here.
            // Runtime exceptions are rethrown unchanged, and declared ones are replicated first.
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(runtimeException, P4ObjectBroker.debug);
            throw runtimeException;
          } catch (com.brabelia.api.exception.security.InvalidSessionException invalidSessionException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(invalidSessionException, P4ObjectBroker.debug);
            throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(invalidSessionException);
          } catch (com.brabelia.api.exception.security.AuthorizationMgmtException authorizationMgmtException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(authorizationMgmtException, P4ObjectBroker.debug);
            throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(authorizationMgmtException);
          } catch (com.brabelia.platform.service.api.exception.ServiceException serviceException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(serviceException, P4ObjectBroker.debug);
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(serviceException);
          } catch (java.rmi.RemoteException remoteException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(remoteException, P4ObjectBroker.debug);
            throw (java.rmi.RemoteException)p4_replicate(remoteException);
          }
        } else
          throw new java.rmi.NoSuchObjectException("");
      } else {
        Call p4call = null;
        try {
          // The number passed here is what separates this overload from the one below, which uses
          // 17.
          p4call = p4_newCall(16);
          ObjectOutput out = p4call.getOutputStream();
          // Arguments are written in declaration order: token, s, collection. They are read back
          // in the same order, so a reordering here breaks the call.
          out.writeObject(token);
          out.writeObject(s);
          out.writeObject(collection);
          p4_invoke(p4call);
          // The result stream is cast to DataInput, and the reply is read as a single boolean.
          DataInput in = (DataInput)p4call.getResultStream();
          return in.readBoolean();
        } catch (com.brabelia.api.exception.security.InvalidSessionException e) {
          throw e;
        } catch (com.brabelia.api.exception.security.AuthorizationMgmtException e1) {
          throw e1;
        } catch (com.brabelia.platform.service.api.exception.ServiceException e2) {
          throw e2;
        } catch (java.rmi.RemoteException e3) {
          throw e3;
        } catch (Exception e) {
          // This matches the instanceof RuntimeException test. Unchecked exceptions pass through
          // as they are. A checked exception that is not declared, such as an IOException from
          // writeObject, is wrapped with code p4_0011.
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom( e.getClass() )) {
            throw (RuntimeException)e;
          } else {
            P4RuntimeException tempP4Runtime = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e); 
            throw tempP4Runtime;
          }
        } finally {
          // p4_done runs before the input stream is released. Both run on success and on every
          // exception.
          p4_done(p4call);
          p4call.releaseInputStream();
        }
      }
    } catch (Throwable undeclared$) {
      // Every Throwable leaving the method, declared ones included, goes through rethrow$, and its
      // result is what the caller sees.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Same flow as the collection overload, with a single AuthorizationPermission in place of the
   * collection. The ClassCastException fallback, the exception mapping and the cleanup order
   * behave the same way.
   */
  public boolean checkAccess(com.brabelia.platform.security.api.SessionToken token, java.lang.String s, com.brabelia.platform.security.api.AuthorizationPermission permission) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationMgmtException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
    try {
      if (isLocal) {
        if (p4remote != null) {
          Remote tempOBJ = p4remote.delegate();
          try {
            com.brabelia.platform.security.api.service.AuthorizationServiceInterface tempAuthorizationServiceInterface = ((com.brabelia.platform.security.api.service.AuthorizationServiceInterface)tempOBJ);
            com.sap.engine.services.rmi_p4.ReplicateOutputStream outputStream = p4_getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream inputStream = p4_getReplicateInput(outputStream);
            // token and permission share one replicate stream pair. s is passed as it is.
            return tempAuthorizationServiceInterface.checkAccess((com.brabelia.platform.security.api.SessionToken)broker.narrow(p4_replicateWithStreams(inputStream, outputStream, token),  class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken),s, (com.brabelia.platform.security.api.AuthorizationPermission)broker.narrow(p4_replicateWithStreams(inputStream, outputStream, permission),  class$com$brabelia$platform$security$api$AuthorizationPermission == null ? class$com$brabelia$platform$security$api$AuthorizationPermission = class$("com.brabelia.platform.security.api.AuthorizationPermission") : class$com$brabelia$platform$security$api$AuthorizationPermission));
          } catch (ClassCastException classCastException) {
            com.sap.engine.services.rmi_p4.ReplicateOutputStream outputStream = p4_getReplicateOutput();
            com.sap.engine.services.rmi_p4.ReplicateInputStream inputStream = p4_getReplicateInput(outputStream);
            Object[] objects = new Object[] 
            {
              p4_replicateWithStreams(inputStream, outputStream, token), s, p4_replicateWithStreams(inputStream, outputStream, permission)
            };
            // The third parameter type is AuthorizationPermission, so the reflective lookup
            // resolves this overload and not the Collection one.
            Class[] classes = new Class[] 
            {
              (Class)p4_replicateWithStreams(inputStream, outputStream, class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken), (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (Class)p4_replicateWithStreams(inputStream, outputStream, class$com$brabelia$platform$security$api$AuthorizationPermission == null ? class$com$brabelia$platform$security$api$AuthorizationPermission = class$("com.brabelia.platform.security.api.AuthorizationPermission") : class$com$brabelia$platform$security$api$AuthorizationPermission)
            };
            try {
              return ((java.lang.Boolean)p4_invokeReflect(tempOBJ, "checkAccess", objects, classes)).booleanValue();
            } catch (java.lang.NoSuchMethodException noSuchMethodException) {
              P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException); 
              throw runtimeException;
            } catch (java.lang.IllegalAccessException illegalAccessException) {
              P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException); 
              throw runtimeException;
            } catch (java.lang.reflect.InvocationTargetException invocationtargetexception) {
              Throwable exceptionClone =  (Throwable)p4_replicate(invocationtargetexception.getTargetException());
              if (exceptionClone instanceof com.brabelia.api.exception.security.InvalidSessionException) 
                throw (com.brabelia.api.exception.security.InvalidSessionException)exceptionClone;
              else if (exceptionClone instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) 
                throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exceptionClone;
              else if (exceptionClone instanceof com.brabelia.platform.service.api.exception.ServiceException) 
                throw (com.brabelia.platform.service.api.exception.ServiceException)exceptionClone;
              else if (exceptionClone instanceof java.rmi.RemoteException) 
                throw (java.rmi.RemoteException)exceptionClone;
              else {
                P4RuntimeException runtimeException = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", exceptionClone); 
                throw runtimeException;
              }
            }
          } catch (RuntimeException runtimeException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(runtimeException, P4ObjectBroker.debug);
            throw runtimeException;
          } catch (com.brabelia.api.exception.security.InvalidSessionException invalidSessionException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(invalidSessionException, P4ObjectBroker.debug);
            throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(invalidSessionException);
          } catch (com.brabelia.api.exception.security.AuthorizationMgmtException authorizationMgmtException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(authorizationMgmtException, P4ObjectBroker.debug);
            throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(authorizationMgmtException);
          } catch (com.brabelia.platform.service.api.exception.ServiceException serviceException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(serviceException, P4ObjectBroker.debug);
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(serviceException);
          } catch (java.rmi.RemoteException remoteException) {
            broker.log("P4 Call exception: Exception in execute <checkAccess>", P4ObjectBroker.debug);
            broker.log(remoteException, P4ObjectBroker.debug);
            throw (java.rmi.RemoteException)p4_replicate(remoteException);
          }
        } else
          throw new java.rmi.NoSuchObjectException("");
      } else {
        Call p4call = null;
        try {
          // The number passed here is what separates this overload from the one above, which uses
          // 16.
          p4call = p4_newCall(17);
          ObjectOutput out = p4call.getOutputStream();
          // Wire order is token, s, permission. The receiving side reads them in this order.
          out.writeObject(token);
          out.writeObject(s);
          out.writeObject(permission);
          p4_invoke(p4call);
          DataInput in = (DataInput)p4call.getResultStream();
          return in.readBoolean();
        } catch (com.brabelia.api.exception.security.InvalidSessionException e) {
          throw e;
        } catch (com.brabelia.api.exception.security.AuthorizationMgmtException e1) {
          throw e1;
        } catch (com.brabelia.platform.service.api.exception.ServiceException e2) {
          throw e2;
        } catch (java.rmi.RemoteException e3) {
          throw e3;
        } catch (Exception e) {
          // Unchecked exceptions pass through. Undeclared checked ones are wrapped with code
          // p4_0011.
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom( e.getClass() )) {
            throw (RuntimeException)e;
          } else {
            P4RuntimeException tempP4Runtime = (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e); 
            throw tempP4Runtime;
          }
        } finally {
          // Cleanup order matches the other overload: p4_done first, then the input stream is
          // released.
          p4_done(p4call);
          p4call.releaseInputStream();
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

}
