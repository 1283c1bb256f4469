package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.BrabeLiaPrincipalName;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

/**
 * Client-side proxy for AuthorizationServiceInterface. When the target is local, each method calls
 * the delegate directly and passes arguments and results through the broker's replicate and narrow
 * steps. Otherwise it sends a P4 call and reads the result from the call's result stream.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {

  /**
   * Returns the collection produced by the target's getRoleNamesForPrincipal.
   * InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException
   * and RemoteException are passed on as themselves.
   */
  public Collection getRoleNamesForPrincipal(SessionToken token,BrabeLiaPrincipalName principalName,boolean flag)
   throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
    try {
      if (super.isLocal) {
        // A missing local target fails before the inner try. Its NoSuchObjectException skips the
        // logging handlers and goes straight to the outer Throwable handler.
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          AuthorizationServiceInterface castToAuthorizationServiceInterface = (AuthorizationServiceInterface) remote;
          ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
          // The input stream is built from the output stream. All arguments of one invocation
          // share this single pair.
          ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
          return (Collection) super.broker.narrow(p4_replicate(castToAuthorizationServiceInterface.getRoleNamesForPrincipal( (com.brabelia.platform.security.api.SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, token), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken) , (com.brabelia.platform.security.api.BrabeLiaPrincipalName) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, principalName), class$com$brabelia$platform$security$api$BrabeLiaPrincipalName == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipalName = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalName") : class$com$brabelia$platform$security$api$BrabeLiaPrincipalName) , flag)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
        } 
        catch (ClassCastException cce) { 
          ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
          ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
          Object args[] = {p4_replicateWithStreams(replicateInputStream, replicateOutputStream, token), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, principalName), new Boolean(flag)};
          // The order of types must match args and the method's parameter list. The boolean
          // parameter is given as Boolean.TYPE, not Boolean.class, so the reflective lookup finds
          // the primitive boolean signature, while args carries the value boxed.
          Class types[] = {(Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream,  class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken ), (Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream,  class$com$brabelia$platform$security$api$BrabeLiaPrincipalName == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipalName = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalName") : class$com$brabelia$platform$security$api$BrabeLiaPrincipalName ), Boolean.TYPE};
          try {
            return (Collection) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getRoleNamesForPrincipal", args, types)), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
          } 
          catch (NoSuchMethodException nsme) { 
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } 
          catch (IllegalAccessException iae) { 
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {  
            // The exception the target threw is unwrapped from the reflection wrapper and passed
            // through p4_replicate. Only the method's declared checked exceptions and
            // RemoteException are rethrown as themselves. Anything else becomes a
            // P4RuntimeException.
            Throwable t = (Throwable) p4_replicate(ite.getTargetException());
            if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) {
              throw (com.brabelia.api.exception.security.InvalidSessionException) t;
            }
            if (t instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) {
              throw (com.brabelia.api.exception.security.AuthorizationMgmtException) t;
            }
            if (t instanceof com.brabelia.api.exception.security.AuthorizationException) {
              throw (com.brabelia.api.exception.security.AuthorizationException) t;
            }
            if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
              throw (com.brabelia.platform.service.api.exception.ServiceException) t;
            }
            if (t instanceof RemoteException) {
              throw (RemoteException) t;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        catch (RuntimeException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationMgmtException) p4_replicate(ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(ex);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ex);
        }
        catch (RemoteException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getRoleNamesForPrincipal>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
      } 
      else {
        Call call = null;
        try {
          call = p4_newCall(37);
          // The token, the principal name and the flag are written in this order, and the flag as
          // a primitive through DataOutput. The receiving side has to read them back in the same
          // order and with the same types.
          P4ObjectOutput stream = call.getOutputStream();
          ((ObjectOutput)stream).writeObject(token);
          ((ObjectOutput)stream).writeObject(principalName);
          ((DataOutput)stream).writeBoolean(flag);
          p4_invoke(call);
          Object result = ((ObjectInput)call.getResultStream()).readObject();
          // A plain cast is tried first. broker.narrow is used only when the deserialized result
          // is not directly a Collection.
          try {
            return (Collection) result;
          } 
          catch (ClassCastException ex) {
            return (Collection) super.broker.narrow(result, class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
          }
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
          throw ex;
        }
        catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex) {
          throw ex;
        }
        catch (com.brabelia.api.exception.security.AuthorizationException ex) {
          throw ex;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
          throw ex;
        }
        catch (RemoteException ex) {
          throw ex;
        }
        catch (Exception ex) {
          if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
            throw (RuntimeException) ex;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
          }
        }
        finally {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
  
  /**
   * Same structure as getRoleNamesForPrincipal, with two object arguments and no primitive. The
   * exceptions passed on as themselves are InvalidBrabeLiaPrincipalException,
   * AuthorizationMgmtException, ServiceException and RemoteException.
   */
  public Map getUserActionsForResources(SessionToken token,Collection resources)
   throws InvalidBrabeLiaPrincipalException, AuthorizationMgmtException, ServiceException, RemoteException {
    try {
      if (super.isLocal) {
        if (p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          AuthorizationServiceInterface castToAuthorizationServiceInterface = (AuthorizationServiceInterface) remote;
          ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
          ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
          return (Map) super.broker.narrow(p4_replicate(castToAuthorizationServiceInterface.getUserActionsForResources( (com.brabelia.platform.security.api.SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, token), class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken) , (Collection) super.broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, resources), class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection) )), class$java$util$Map == null ? class$java$util$Map = class$("java.util.Map") : class$java$util$Map);
        } 
        catch (ClassCastException cce) { 
          ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
          ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
          // Only object arguments are taken here, so no value needs boxing.
          Object args[] = {p4_replicateWithStreams(replicateInputStream, replicateOutputStream, token), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, resources)};
          Class types[] = {(Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream,  class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken ), (Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream,  class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection )};
          try {
            return (Map) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getUserActionsForResources", args, types)), class$java$util$Map == null ? class$java$util$Map = class$("java.util.Map") : class$java$util$Map);
          } 
          catch (NoSuchMethodException nsme) { 
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } 
          catch (IllegalAccessException iae) { 
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {  
            Throwable t = (Throwable) p4_replicate(ite.getTargetException());
            // The order of these checks has to stay in line with the declared exceptions of the
            // method.
            if (t instanceof InvalidBrabeLiaPrincipalException) {
              throw (InvalidBrabeLiaPrincipalException) t;
            }
            if (t instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) {
              throw (com.brabelia.api.exception.security.AuthorizationMgmtException) t;
            }
            if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
              throw (com.brabelia.platform.service.api.exception.ServiceException) t;
            }
            if (t instanceof RemoteException) {
              throw (RemoteException) t;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        catch (RuntimeException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
        catch (InvalidBrabeLiaPrincipalException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (InvalidBrabeLiaPrincipalException) p4_replicate(ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationMgmtException) p4_replicate(ex);
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ex);
        }
        catch (RemoteException ex)  {  
          super.broker.log("P4 Call exception: Exception in execute <getUserActionsForResources>", P4ObjectBroker.debug);
          super.broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(ex);
        }
      } 
      else {
        Call call = null;
        try {
          call = p4_newCall(38);
          // Both arguments are objects, so the output stream is used only as an ObjectOutput.
          // Token is written before resources, and the receiver must read them in that order.
          ObjectOutput stream = call.getOutputStream();
          stream.writeObject(token);
          stream.writeObject(resources);
          p4_invoke(call);
          // The result is narrowed to Map only when the plain cast fails.
          Object result = ((ObjectInput)call.getResultStream()).readObject();
          try {
            return (Map) result;
          } 
          catch (ClassCastException ex) {
            return (Map) super.broker.narrow(result, class$java$util$Map == null ? class$java$util$Map = class$("java.util.Map") : class$java$util$Map);
          }
        }
        catch (InvalidBrabeLiaPrincipalException ex) {
          throw ex;
        }
        catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex) {
          throw ex;
        }
        catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
          throw ex;
        }
        catch (RemoteException ex) {
          throw ex;
        }
        catch (Exception ex) {
          if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
            throw (RuntimeException) ex;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
          }
        }
        finally {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
  

  
  /**
   * These Class references are filled on first use through class$ and then reused by every stub
   * instance. A null field just means the lookup has not run yet.
   */
  static java.lang.Class class$java$lang$RuntimeException;
  static java.lang.Class class$java$util$Collection;
  static java.lang.Class class$com$brabelia$platform$security$api$SessionToken;
  static java.lang.Class class$java$util$Map;
  static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaPrincipalName;
}
