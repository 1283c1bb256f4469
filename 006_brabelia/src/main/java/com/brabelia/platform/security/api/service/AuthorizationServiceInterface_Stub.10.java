package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.AuthorizationRealm;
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
import java.util.Collection;
import java.util.List;

/**
 * Client stub for AuthorizationServiceInterface. Each method either calls a delegate in the same
 * process when isLocal is set, or sends a numbered call through P4 and reads the result back.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {

  /**
   * These Class fields start null and are each filled the first time a method needs that type.
   * Later calls reuse the stored value.
   */
  static Class class$java$lang$RuntimeException;
  static Class class$java$lang$String;
  static Class class$java$util$List;
  static Class class$com$brabelia$platform$security$api$SessionToken;
  static Class class$java$util$Collection;
  static Class class$com$brabelia$platform$security$api$AuthorizationRealm;


/**
 * Returns the list from getElementEntitlements, either from the local delegate or from a P4 call.
 */
public List getElementEntitlements(AuthorizationRealm authorizationRealm, Collection entitlements) throws  AuthorizationMgmtException, ServiceException, RemoteException {
  if (isLocal) {
    // The local path needs a live delegate. Without one it fails as a RemoteException subtype and
    // never falls through to a P4 call.
    if (p4remote == null)
      throw new NoSuchObjectException("");
    Remote p4instance = p4remote.delegate();
    try {
      AuthorizationServiceInterface self = (AuthorizationServiceInterface)p4instance;
      // if you make changes this block, please make sure you reflect the change appropriately in 
      // corresponding getElementEntitlements block below in the method body.
      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream in = p4_getReplicateInput(out);
      // Both arguments are replicated through one shared in/out pair, so the callee works on
      // copies. The result is replicated again before being narrowed to List.
      return (List)broker.narrow(p4_replicate(self.getElementEntitlements((AuthorizationRealm)broker.narrow(p4_replicateWithStreams(in, out, authorizationRealm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? (class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm), (Collection)broker.narrow(p4_replicateWithStreams(in, out, entitlements), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection))), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
    } catch(ClassCastException p4_e) {
      // if you make changes this block, please make sure you reflect the change appropriately in 
      // corresponding getElementEntitlements block above in the method body.
      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream in = p4_getReplicateInput(out);
      // Reached when the delegate cannot be cast to AuthorizationServiceInterface here. The method
      // is then found and invoked by name and parameter types.
      Object[] parameters = new Object[] {p4_replicateWithStreams(in, out, authorizationRealm), p4_replicateWithStreams(in, out, entitlements)};
      // The parameter types go through the same streams as the arguments, so both sides resolve
      // them the same way.
      Class[] parametersTypes = new Class[] {(Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? (class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm), (Class)p4_replicateWithStreams(in, out, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection)};
      try {
        return (List)broker.narrow(p4_replicate(p4_invokeReflect(p4instance, "getElementEntitlements", parameters, parametersTypes)), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
      } catch(NoSuchMethodException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex);
      } catch(IllegalAccessException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex);
      } catch(InvocationTargetException ite) {
        // The callee's exception is copied before its type is tested. Only the declared exception
        // types are rethrown as themselves; anything else is wrapped as p4_0026.
        Throwable p4_ex = (Throwable)p4_replicate(ite.getTargetException());
        if (p4_ex instanceof AuthorizationMgmtException)
          throw (AuthorizationMgmtException)p4_ex;
        if (p4_ex instanceof ServiceException)
          throw (ServiceException)p4_ex;
        if (p4_ex instanceof RemoteException)
          throw (RemoteException)p4_ex;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex);
      }
    } catch(RuntimeException p4_ex) {
      // Runtime exceptions, including the wrapped P4 ones above, are logged and rethrown
      // unchanged.
      broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw p4_ex;
    } catch(AuthorizationMgmtException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      // Declared exceptions are logged, then replicated once more before leaving the local path.
      throw (AuthorizationMgmtException)p4_replicate(p4_ex);
    } catch(ServiceException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (ServiceException)p4_replicate(p4_ex);
    } catch(RemoteException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getElementEntitlements>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (RemoteException)p4_replicate(p4_ex);
    }
  }
  // Remote path. It is only reached when isLocal is false, because every local branch returns or
  // throws.
  Call p4_call = null;
  try {
    // Each stub method passes its own number to p4_newCall: 26 here, 27 and 28 below.
    p4_call = p4_newCall(26);
    ObjectOutput p4$out = p4_call.getOutputStream();
    // Arguments are written one object at a time, in parameter order.
    p4$out.writeObject(authorizationRealm);
    p4$out.writeObject(entitlements);
    p4_invoke(p4_call);
    List p4_ex = null;
    ObjectInput p4$in = (ObjectInput)p4_call.getResultStream();
    // The whole return value is read as a single object from the result stream.
    Object p4$result = p4$in.readObject();
    try {
      p4_ex = (List)p4$result;
    } catch (ClassCastException p4_e) {
      // If a plain cast fails, broker.narrow gets a second try at producing a List.
      p4_ex = (List)broker.narrow(p4$result, class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
    }
    return p4_ex;
  } catch(AuthorizationMgmtException e) {
    throw e;
  } catch(ServiceException e) {
    throw e;
  } catch(RemoteException e) {
    throw e;
  } catch(Exception p4_e) {
      // Runtime exceptions pass through unchanged. Any other undeclared checked exception is
      // wrapped as p4_0011, because the method cannot throw it directly.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
        throw (RuntimeException)p4_e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
  } finally {
    // Runs on every exit, whether the method returns or throws, so the call is finished and its
    // input stream released.
    p4_done(p4_call);
    p4_call.releaseInputStream();
  }
}

/**
 * Evicts userID through the local delegate or a P4 call. No value is returned.
 */
public void removePrincipalFromCache(String userID) throws  ServiceException, RemoteException {
  if (isLocal) {
    if (p4remote == null)
      throw new NoSuchObjectException("");
    Remote p4instance = p4remote.delegate();
    try {
      AuthorizationServiceInterface self = (AuthorizationServiceInterface)p4instance;
      // userID is passed straight through without replication. The object arguments in the other
      // two methods are replicated.
      self.removePrincipalFromCache(userID);
    } catch(ClassCastException p4_e) {
      Object[] parameters = new Object[] {userID};
      Class[] parametersTypes = new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
      try {
        p4_invokeReflect(p4instance, "removePrincipalFromCache", parameters, parametersTypes);
      } catch(NoSuchMethodException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex);
      } catch(IllegalAccessException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex);
      } catch(InvocationTargetException ite) {
        Throwable p4_ex = (Throwable)p4_replicate(ite.getTargetException());
        if (p4_ex instanceof ServiceException)
          throw (ServiceException)p4_ex;
        if (p4_ex instanceof RemoteException)
          throw (RemoteException)p4_ex;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex);
      }
    } catch(RuntimeException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <removePrincipalFromCache>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw p4_ex;
    } catch(ServiceException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <removePrincipalFromCache>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (ServiceException)p4_replicate(p4_ex);
    } catch(RemoteException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <removePrincipalFromCache>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (RemoteException)p4_replicate(p4_ex);
    }
    // Keeps the local path from falling into the remote call after a successful local invocation.
    return;
  }
  Call p4_call = null;
  try {
    p4_call = p4_newCall(27);
    ObjectOutput p4$out = (ObjectOutput)p4_call.getOutputStream();
    p4$out.writeObject(userID);
    p4_invoke(p4_call);
    // Nothing is read, but the result stream is still obtained before the finally block releases
    // it.
    p4_call.getResultStream();
  } catch(ServiceException e) {
    throw e;
  } catch(RemoteException e) {
    throw e;
  } catch(Exception p4_e) {
      // Same rule as the other methods: runtime exceptions pass through, and other unexpected
      // checked exceptions become p4_0011.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
        throw (RuntimeException)p4_e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
  } finally {
    p4_done(p4_call);
    p4_call.releaseInputStream();
  }
}

/**
 * Returns the realm names visible to sessionToken, either locally or through a P4 call.
 */
public Collection getRealmNames(SessionToken sessionToken) throws  InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
  if (isLocal) {
    if (p4remote == null)
      throw new NoSuchObjectException("");
    Remote p4instance = p4remote.delegate();
    try {
      AuthorizationServiceInterface self = (AuthorizationServiceInterface)p4instance;
      // if you make changes this block, please make sure you reflect the change appropriately in 
      // corresponding getRealmNames block below in the method body.
      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream in = p4_getReplicateInput(out);
      // The session token is replicated before the delegate sees it, and the returned collection
      // is replicated before narrowing.
      return (Collection)broker.narrow(p4_replicate(self.getRealmNames((SessionToken)broker.narrow(p4_replicateWithStreams(in, out, sessionToken), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken))), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
    } catch(ClassCastException p4_e) {
      // if you make changes this block, please make sure you reflect the change appropriately in 
      // corresponding getRealmNames block above in the method body.
      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream in = p4_getReplicateInput(out);
      Object[] parameters = new Object[] {p4_replicateWithStreams(in, out, sessionToken)};
      Class[] parametersTypes = new Class[] {(Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)};
      try {
        return (Collection)broker.narrow(p4_replicate(p4_invokeReflect(p4instance, "getRealmNames", parameters, parametersTypes)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
      } catch(NoSuchMethodException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_ex);
      } catch(IllegalAccessException p4_ex) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_ex);
      } catch(InvocationTargetException ite) {
        Throwable p4_ex = (Throwable)p4_replicate(ite.getTargetException());
        // Declared exceptions are tested in the order of the throws clause. The first match is
        // rethrown and the rest are never checked.
        if (p4_ex instanceof InvalidSessionException)
          throw (InvalidSessionException)p4_ex;
        if (p4_ex instanceof AuthorizationMgmtException)
          throw (AuthorizationMgmtException)p4_ex;
        if (p4_ex instanceof AuthorizationException)
          throw (AuthorizationException)p4_ex;
        if (p4_ex instanceof ServiceException)
          throw (ServiceException)p4_ex;
        if (p4_ex instanceof RemoteException)
          throw (RemoteException)p4_ex;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_ex);
      }
    } catch(RuntimeException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw p4_ex;
    } catch(InvalidSessionException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (InvalidSessionException)p4_replicate(p4_ex);
    } catch(AuthorizationMgmtException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (AuthorizationMgmtException)p4_replicate(p4_ex);
    } catch(AuthorizationException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (AuthorizationException)p4_replicate(p4_ex);
    } catch(ServiceException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (ServiceException)p4_replicate(p4_ex);
    } catch(RemoteException p4_ex) {
      broker.log("P4 Call exception: Exception in execute <getRealmNames>", P4ObjectBroker.debug);
      broker.log(p4_ex, P4ObjectBroker.debug);
      throw (RemoteException)p4_replicate(p4_ex);
    }
  }
  Call p4_call = null;
  try {
    p4_call = p4_newCall(28);
    ObjectOutput p4$out = (ObjectOutput)p4_call.getOutputStream();
    p4$out.writeObject(sessionToken);
    p4_invoke(p4_call);
    // Holds the returned collection despite its name.
    Collection p4_ex = null;
    ObjectInput p4$in = (ObjectInput)p4_call.getResultStream();
    Object p4$result = p4$in.readObject();
    try {
      p4_ex = (Collection)p4$result;
    } catch (ClassCastException p4_e) {
      // If a plain cast fails, broker.narrow gets a second try at producing a Collection.
      p4_ex = (Collection)broker.narrow(p4$result, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
    }
    return p4_ex;
  } catch(InvalidSessionException e) {
    throw e;
  } catch(AuthorizationMgmtException e) {
    throw e;
  } catch(AuthorizationException e) {
    throw e;
  } catch(ServiceException e) {
    throw e;
  } catch(RemoteException e) {
    throw e;
  } catch(Exception p4_e) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_e.getClass()))
        throw (RuntimeException)p4_e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_e);
  } finally {
    p4_done(p4_call);
    p4_call.releaseInputStream();
  }
}

}
