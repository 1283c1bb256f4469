package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for DeployService over P4: each method either calls the object in the same VM
 * (isLocal) or sends a numbered call and reads the reply. Both paths must keep the interface's
 * argument order and exception contract.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Class objects are resolved lazily on first use and cached here, so the name lookup runs at
   * most once per type. A race only repeats the lookup.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class array$Ljava$lang$String;
  static Class class$com$sap$engine$services$deploy$container$ContainerInfo;
  static Class class$com$sap$engine$services$deploy$DeployCallback;


  public String[] getServerReferences() throws RemoteException {
    String[] result;
    if (isLocal) {
      if (p4remote == null) {
        // Local mode with no remote object means the target is gone, so the call fails the same
        // way a remote call to a missing object would.
        throw new NoSuchObjectException("");
      }
      //perform local invocation
      Remote actualObj = p4remote.delegate();
      try {
        // Casting fails when the delegate's DeployService type differs from the stub's; the
        // ClassCastException handler then falls back to reflection by method name and parameter
        // types.
        DeployService obj = (DeployService) actualObj;
        result = obj.getServerReferences();
      } catch (ClassCastException remoteClassCastException) {
        //the delegate can't be cast to the interface here, so the callee method is invoked directly by reflection
        final Object[] arguments = new Object[0];
        // Empty arrays select the no-argument overload of getServerReferences.
        final Class[] parameters = new Class[0];
        final Object _result;
        try {
          _result = p4_invokeReflect(actualObj, "getServerReferences", arguments, parameters);
          //for local invocation the external serializable result has to replicated
          result = (String[]) broker.narrow(p4_replicate(_result), (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          // The callee's own exception is unwrapped and replicated. A RemoteException is rethrown
          // as declared; any other throwable is wrapped as a P4RuntimeException.
          Throwable tmp = (Throwable) p4_replicate(e.getTargetException());
          if (tmp instanceof RemoteException) {
            throw (RemoteException) tmp;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tmp);
          }
        }
      } catch (RuntimeException e) {
        // Unchecked exceptions are logged at debug level and rethrown as they are, without
        // replication.
        broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // The RemoteException is replicated before rethrowing, so the caller gets a copy rather
        // than the callee's instance.
        throw (RemoteException) p4_replicate(ex);
      }
      return result;
    }
    //perform the usual remote invocation
    Call call = null;
    P4ObjectInput in;
    try {
      // Each method uses its own call number (49 to 52). Changing it changes which operation the
      // receiving side is asked to run.
      call = p4_newCall(49);
      // The output stream is still obtained even with no arguments, before p4_invoke is called.
      call.getOutputStream();
      p4_invoke(call);
      in = call.getResultStream();
      Object object1 = in.readObject();
      try {
        // A plain cast is tried first. If the received object is not directly of the expected
        // type, broker.narrow converts it.
        result = (String[]) object1;
      } catch (ClassCastException cce) {
        result = (String[]) broker.narrow(object1, (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
      }
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      // Unchecked exceptions pass through unchanged. Every other non-remote failure, such as
      // stream or class errors, is wrapped as a P4RuntimeException.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      // Runs on success and on every failure path, releasing the call and its result stream.
      p4_done(call);
      call.releaseInputStream();
    }
    return result;
  }

  public ContainerInfo getContainerInfo(String name, String serverRef) throws RemoteException {
    ContainerInfo result;
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      //perform local invocation
      Remote actualObj = p4remote.delegate();
      try {
        DeployService obj = (DeployService) actualObj;
        // On the direct path the returned ContainerInfo is replicated and narrowed too, so the
        // caller never holds the callee's instance.
        result = (ContainerInfo) broker.narrow(p4_replicate(obj.getContainerInfo(name, serverRef)), (class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
      } catch (ClassCastException remoteClassCastException) {
        //the delegate can't be cast to the interface here, so the callee method is invoked directly by reflection
        final Object[] arguments = new Object[]{name, serverRef};
        // Both parameters are String, matching getContainerInfo(String, String) for the reflective
        // lookup.
        final Class[] parameters = new Class[]{(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
        final Object _result;
        try {
          _result = p4_invokeReflect(actualObj, "getContainerInfo", arguments, parameters);
          //for local invocation the external serializable result has to replicated
          result = (ContainerInfo) broker.narrow(p4_replicate(_result), (class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tmp = (Throwable) p4_replicate(e.getTargetException());
          if (tmp instanceof RemoteException) {
            throw (RemoteException) tmp;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tmp);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getContainerInfo>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getContainerInfo>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
      return result;
    }
    //perform the usual remote invocation
    Call call = null;
    P4ObjectOutput out;
    P4ObjectInput in;
    try {
      call = p4_newCall(50);
      out = call.getOutputStream();
      // Arguments are written in declaration order. The reading side depends on this order, so it
      // must not be swapped.
      out.writeObject(name);
      out.writeObject(serverRef);
      p4_invoke(call);
      in = call.getResultStream();
      Object object1 = in.readObject();
      try {
        result = (ContainerInfo) object1;
      } catch (ClassCastException cce) {
        result = (ContainerInfo) broker.narrow(object1, (class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
      }
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
    return result;
  }

  public void registerDeployCallback(DeployCallback callback, String[] container_names) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      //perform local invocation
      Remote actualObj = p4remote.delegate();
      try {
        DeployService obj = (DeployService) actualObj;
        // One output/input stream pair is shared by everything replicated for this call, so all
        // copies are made through the same pair.
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        // Only the callback is replicated and narrowed; container_names is handed to the callee as
        // the caller's own array.
        obj.registerDeployCallback((DeployCallback) broker.narrow(p4_replicateWithStreams(replIn, replOut, callback), (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)), container_names);
      } catch (ClassCastException remoteClassCastException) {
        //the delegate can't be cast to the interface here, so the callee method is invoked directly by reflection
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        // The callback is replicated here, before the reflective call, just as on the direct-cast
        // path.
        final Object[] arguments = new Object[]{p4_replicateWithStreams(replIn, replOut, callback), container_names};
        // The parameter type for DeployCallback goes through the same replicate streams as the
        // callback argument. This keeps the declared type consistent with the replicated
        // argument's type; if they differed, the reflective lookup would fail with
        // NoSuchMethodException.
        final Class[] parameters = new Class[]{(Class) p4_replicateWithStreams(replIn, replOut, (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)), (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String)};
        try {
          p4_invokeReflect(actualObj, "registerDeployCallback", arguments, parameters);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tmp = (Throwable) p4_replicate(e.getTargetException());
          if (tmp instanceof RemoteException) {
            throw (RemoteException) tmp;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tmp);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <registerDeployCallback>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <registerDeployCallback>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
      return;
    }
    //perform the usual remote invocation
    Call call = null;
    P4ObjectOutput out;
    try {
      call = p4_newCall(51);
      out = call.getOutputStream();
      out.writeObject(callback);
      out.writeObject(container_names);
      p4_invoke(call);
      // The method returns void, but the result stream is still fetched after invoking; nothing is
      // read from it.
      call.getResultStream();
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  public void unregisterDeployCallback(DeployCallback callback, String[] container_names) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      //perform local invocation
      Remote actualObj = p4remote.delegate();
      try {
        DeployService obj = (DeployService) actualObj;
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        // Only the callback is replicated; container_names is passed as the caller's array.
        obj.unregisterDeployCallback((DeployCallback) broker.narrow(p4_replicateWithStreams(replIn, replOut, callback), (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)), container_names);
      } catch (ClassCastException remoteClassCastException) {
        //the delegate can't be cast to the interface here, so the callee method is invoked directly by reflection
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        final Object[] arguments = new Object[]{p4_replicateWithStreams(replIn, replOut, callback), container_names};
        // Same as registerDeployCallback: the parameter type is replicated through the same
        // streams as the callback argument.
        final Class[] parameters = new Class[]{(Class) p4_replicateWithStreams(replIn, replOut, (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)), (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String)};
        try {
          p4_invokeReflect(actualObj, "unregisterDeployCallback", arguments, parameters);
        } catch (NoSuchMethodException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
        } catch (IllegalAccessException e) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
        } catch (InvocationTargetException e) {
          Throwable tmp = (Throwable) p4_replicate(e.getTargetException());
          if (tmp instanceof RemoteException) {
            throw (RemoteException) tmp;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tmp);
          }
        }
      } catch (RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
      return;
    }
    //perform the usual remote invocation
    Call call = null;
    P4ObjectOutput out;
    try {
      // Each method uses its own call number, and arguments are written in parameter order.
      call = p4_newCall(52);
      out = call.getOutputStream();
      out.writeObject(callback);
      out.writeObject(container_names);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

}
