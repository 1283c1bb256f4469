package com.brabelia.server.serverapi;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import java.rmi.NoSuchObjectException;
import java.util.Collection;
import java.util.List;

/**
 * Client stub for ClientAPI over P4. Each method has two paths: a same-VM call on the local
 * delegate with replicated arguments, or a serialized remote call. Both paths let the declared
 * checked exceptions through with their own types, so the caller sees the interface contract
 * either way.
 */
public class ClientAPI_Stub extends com.sap.engine.services.rmi_p4.StubImpl
    implements ClientAPI {

  /**
   * Cached Class objects, null until first use. Each use site fills its field through the `x ==
   * null ? x = class$(...) : x` pattern, so no use may read a field directly.
   */
  static Class class$java$lang$RuntimeException;

  static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;

  static Class class$com$brabelia$platform$security$api$AuthorizationRealm;

  static Class class$java$util$Collection;

  static Class class$java$util$List;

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

}
