package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

/**
 * Client stub for DeployService: each method either calls a co-located implementation directly or
 * sends a numbered call through the P4 broker.
 */
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements DeployService {
  // Class literals, resolved lazily through class$ on first use
  static java.lang.Class class$java$lang$String;
  static java.lang.Class class$java$lang$RuntimeException;
  static java.lang.Class array$Ljava$lang$String;
  static java.lang.Class class$java$util$Hashtable;
  static java.lang.Class class$com$sap$engine$services$deploy$container$ContainerInfo;
  static java.lang.Class class$com$sap$engine$services$deploy$DeployCallback;

  /**
   * Call number 48 must match the server's numbering; reordering these numbers would route the
   * call to a different method.
   */
  public java.util.Hashtable getServerLibraries()  throws java.rmi.RemoteException{
    try {
      // When the target lives in this VM, the network round trip is skipped, but results are still
      // passed through p4_replicate.
      if (isLocal) {
        // A local stub whose remote reference is gone reports the object as missing, as a remote
        // caller would see it.
        if (this.p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
        java.rmi.Remote p4internal_local = this.p4remote.delegate();
        try {
          // The cast fails when the delegate's DeployService type differs from the one this stub
          // sees, which then falls through to the reflective path.
          DeployService DeployService = (DeployService)p4internal_local;
          // The result is replicated and narrowed, so the caller gets its own Hashtable rather
          // than the callee's instance.
          return (java.util.Hashtable)broker.narrow(p4_replicate(DeployService.getServerLibraries()),(class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
        } catch (java.lang.ClassCastException ccexc){
          // No-argument method, so both reflective arrays are empty.
          java.lang.Object [] p4params = new java.lang.Object[0];
          java.lang.Class [] p4types = new java.lang.Class[0];
          try {
            return (java.util.Hashtable)broker.narrow(p4_replicate(p4_invokeReflect(p4internal_local,"getServerLibraries",p4params,p4types)),(class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
          } catch (java.lang.NoSuchMethodException exc) {
            // A delegate without the method, or one that refuses access, is turned into a
            // P4RuntimeException with its own message key.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", exc);
          } catch (java.lang.IllegalAccessException exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", exc);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The exception thrown by the target is replicated before it is rethrown, so the
            // caller never holds the callee's exception object.
            java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // RemoteException is declared by this method and is passed on as is; anything else is
            // wrapped.
            if (exc instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)exc;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", exc);
            }
          }
        } catch (java.lang.RuntimeException r) {
          broker.log("P4 Call exception: Exception in execute <getServerLibraries>",P4ObjectBroker.debug);
          broker.log(r,P4ObjectBroker.debug);
          throw r;
        } catch (java.rmi.RemoteException r) {
          broker.log("P4 Call exception: Exception in execute <getServerLibraries>",P4ObjectBroker.debug);
          broker.log(r,P4ObjectBroker.debug);
          // Remote failures are replicated before they are rethrown, matching the handling of
          // results.
          throw (java.rmi.RemoteException)p4_replicate(r);
        }
      }
      // Stays null if p4_newCall fails, and the finally block runs in that case too.
      Call call = null;
      try {
        call = p4_newCall(48);
        // Opened even with no arguments, so the call carries an empty parameter stream.
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput replyStream = call.getResultStream();
        java.util.Hashtable retValue;
        // The reply holds a single object, the return value.
        Object o =  replyStream.readObject();
        // A direct cast is tried first; narrow is only the fallback for objects, such as remote
        // references, that need conversion to the expected type.
        try {
          retValue = (java.util.Hashtable) o;
        } catch (ClassCastException excCas) {
          retValue = (java.util.Hashtable) broker.narrow(o,(class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
        }
        return retValue;
      } catch (java.rmi.RemoteException e) {
        throw e;
      } catch (java.lang.Exception p4_exc) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exc.getClass()))
          throw (java.lang.RuntimeException)p4_exc;
       else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exc);
      } finally {
        p4_done(call);
        if (call != null) {
          call.releaseInputStream();
        }
      }
    } catch (java.lang.Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Call number 49; same local-or-remote layout as getServerLibraries.
   */
  public java.lang.String[] getServerReferences()  throws java.rmi.RemoteException{
    try {
      if (isLocal) {
        if (this.p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
        java.rmi.Remote p4internal_local = this.p4remote.delegate();
        try {
          DeployService DeployService = (DeployService)p4internal_local;
          // As in the other getters, the local direct path replicates and narrows the array, so
          // the caller gets its own copy.
          return (java.lang.String[])broker.narrow(p4_replicate(DeployService.getServerReferences()),(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
        } catch (java.lang.ClassCastException ccexc){
          java.lang.Object [] p4params = new java.lang.Object[0];
          java.lang.Class [] p4types = new java.lang.Class[0];
          try {
            // The reflective path does replicate and narrow to String[].
            return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(p4internal_local,"getServerReferences",p4params,p4types)),(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
          } catch (java.lang.NoSuchMethodException exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", exc);
          } catch (java.lang.IllegalAccessException exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", exc);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (exc instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)exc;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", exc);
            }
          }
        } catch (java.lang.RuntimeException r) {
          broker.log("P4 Call exception: Exception in execute <getServerReferences>",P4ObjectBroker.debug);
          broker.log(r,P4ObjectBroker.debug);
          throw r;
        } catch (java.rmi.RemoteException r) {
          broker.log("P4 Call exception: Exception in execute <getServerReferences>",P4ObjectBroker.debug);
          broker.log(r,P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)p4_replicate(r);
        }
      }
      Call call = null;
      try {
        call = p4_newCall(49);
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput replyStream = call.getResultStream();
        java.lang.String[] retValue;
        Object o =  replyStream.readObject();
        try {
          retValue = (java.lang.String[]) o;
        } catch (ClassCastException excCas) {
          retValue = (java.lang.String[]) broker.narrow(o,(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
        }
        return retValue;
      } catch (java.rmi.RemoteException e) {
        throw e;
      } catch (java.lang.Exception p4_exc) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exc.getClass()))
          throw (java.lang.RuntimeException)p4_exc;
       else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exc);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    } catch (java.lang.Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Call number 50; the two arguments are written in declaration order, type first, then
   * namespace.
   */
  public com.sap.engine.services.deploy.container.ContainerInfo getContainerInfo(java.lang.String type,java.lang.String namespace)  throws java.rmi.RemoteException{
    try {
      if (isLocal) {
        if (this.p4remote == null) {
          throw new java.rmi.NoSuchObjectException("");
        }
        java.rmi.Remote p4internal_local = this.p4remote.delegate();
        try {
          DeployService DeployService = (DeployService)p4internal_local;
          return (com.sap.engine.services.deploy.container.ContainerInfo)broker.narrow(p4_replicate(DeployService.getContainerInfo(type,namespace)),(class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
        } catch (java.lang.ClassCastException ccexc){
          // Argument values and declared types must line up index by index for the reflective
          // lookup to find the two-String overload.
          java.lang.Object [] p4params = new java.lang.Object[2];
          p4params[0] = type;
          p4params[1] = namespace;
          java.lang.Class [] p4types = new java.lang.Class[2];
          p4types[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
          p4types[1] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
          try {
            return (com.sap.engine.services.deploy.container.ContainerInfo)broker.narrow(p4_replicate(p4_invokeReflect(p4internal_local,"getContainerInfo",p4params,p4types)),(class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
          } catch (java.lang.NoSuchMethodException exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", exc);
          } catch (java.lang.IllegalAccessException exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", exc);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (exc instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)exc;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", exc);
            }
          }
        } catch (java.lang.RuntimeException r) {
          broker.log("P4 Call exception: Exception in execute <getContainerInfo>",P4ObjectBroker.debug);
          broker.log(r,P4ObjectBroker.debug);
          throw r;
        } catch (java.rmi.RemoteException r) {
          broker.log("P4 Call exception: Exception in execute <getContainerInfo>",P4ObjectBroker.debug);
          broker.log(r,P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)p4_replicate(r);
        }
      }
      Call call = null;
      try {
        call = p4_newCall(50);
        P4ObjectOutput OIS = call.getOutputStream();
        // Arguments are written in parameter order, and the server reads them back in that same
        // order.
        OIS.writeObject(type);
        OIS.writeObject(namespace);
        p4_invoke(call);
        P4ObjectInput replyStream = call.getResultStream();
        com.sap.engine.services.deploy.container.ContainerInfo retValue;
        Object o =  replyStream.readObject();
        try {
          retValue = (com.sap.engine.services.deploy.container.ContainerInfo) o;
        } catch (ClassCastException excCas) {
          retValue = (com.sap.engine.services.deploy.container.ContainerInfo) broker.narrow(o,(class$com$sap$engine$services$deploy$container$ContainerInfo == null ? (class$com$sap$engine$services$deploy$container$ContainerInfo = class$("com.sap.engine.services.deploy.container.ContainerInfo")) : class$com$sap$engine$services$deploy$container$ContainerInfo));
        }
        return retValue;
      } catch (java.rmi.RemoteException e) {
        throw e;
      } catch (java.lang.Exception p4_exc) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exc.getClass()))
          throw (java.lang.RuntimeException)p4_exc;
       else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exc);
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    } catch (java.lang.Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Call number 51; the listener is replicated on the local path, so the service receives a copy
   * or proxy, not the caller's object.
   */
  public void registerDeployCallback(com.sap.engine.services.deploy.DeployCallback objectListener,java.lang.String[] namespaceLibs)  throws java.rmi.RemoteException{
    if (isLocal) {
      if (this.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote p4internal_local = this.p4remote.delegate();
      try {
        DeployService DeployService = (DeployService)p4internal_local;
        // The output and input streams are paired, so what is written to one can be read back from
        // the other within this VM.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream p4replicate_but_local_out = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream p4replicate_but_local_in = p4_getReplicateInput(p4replicate_but_local_out);
        // Only the listener is replicated; namespaceLibs is passed as the same array reference.
        DeployService.registerDeployCallback((com.sap.engine.services.deploy.DeployCallback)broker.narrow(p4_replicateWithStreams(p4replicate_but_local_in, p4replicate_but_local_out, objectListener),(class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)),namespaceLibs);
        return;
      } catch (java.lang.ClassCastException ccexc){
        com.sap.engine.services.rmi_p4.ReplicateOutputStream p4replicate_but_local_out = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream p4replicate_but_local_in = p4_getReplicateInput(p4replicate_but_local_out);
        // A fresh pair of replicate streams is built here because those from the direct attempt
        // are out of scope in this handler.
        java.lang.Object [] p4params = new java.lang.Object[2];        p4params[0] = p4_replicateWithStreams(p4replicate_but_local_in, p4replicate_but_local_out, objectListener);        p4params[1] = namespaceLibs;
        // The DeployCallback Class is replicated through the same streams, so the parameter type
        // lines up with the replicated listener during the method lookup.
        java.lang.Class [] p4types = new java.lang.Class[2];        p4types[0] = (java.lang.Class) p4_replicateWithStreams(p4replicate_but_local_in, p4replicate_but_local_out, (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback));        p4types[1] = (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        try {
          // The result of a void method is ignored.
          p4_invokeReflect(p4internal_local,"registerDeployCallback",p4params,p4types);
          return;
        } catch (java.lang.NoSuchMethodException exc) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", exc);
        } catch (java.lang.IllegalAccessException exc) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", exc);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (exc instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", exc);
          }
        }
      } catch (java.lang.RuntimeException r) {
        broker.log("P4 Call exception: Exception in execute <registerDeployCallback>",P4ObjectBroker.debug);
        broker.log(r,P4ObjectBroker.debug);
        throw r;
      } catch (java.rmi.RemoteException r) {
        broker.log("P4 Call exception: Exception in execute <registerDeployCallback>",P4ObjectBroker.debug);
        broker.log(r,P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(r);
      }
    }
    // Unlike the getters, this remote path has no outer Throwable handler, so errors leave through
    // the catches below.
    Call call = null;
    try {
      call = p4_newCall(51);
      P4ObjectOutput OIS = call.getOutputStream();
      // The listener is written as an object and the server gets whatever the P4 stream produces
      // for it.
      OIS.writeObject(objectListener);
      OIS.writeObject(namespaceLibs);
      p4_invoke(call);
      // Read only to wait for completion and surface a server-side exception; a void call has no
      // value to read.
      call.getResultStream();
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception p4_exc) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exc.getClass()))
        throw (java.lang.RuntimeException)p4_exc;
     else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exc);
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  /**
   * Call number 52; mirrors registerDeployCallback, and the listener and namespaces sent should
   * match those used at registration.
   */
  public void unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback objectListener,java.lang.String[] namespaceLibs)  throws java.rmi.RemoteException{
    if (isLocal) {
      if (this.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      java.rmi.Remote p4internal_local = this.p4remote.delegate();
      try {
        DeployService DeployService = (DeployService)p4internal_local;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream p4replicate_but_local_out = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream p4replicate_but_local_in = p4_getReplicateInput(p4replicate_but_local_out);
        // The listener reaches the service as a replicated object, so matching it to the one
        // registered relies on how the service compares the two.
        DeployService.unregisterDeployCallback((com.sap.engine.services.deploy.DeployCallback)broker.narrow(p4_replicateWithStreams(p4replicate_but_local_in, p4replicate_but_local_out, objectListener),(class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback)),namespaceLibs);
        return;
      } catch (java.lang.ClassCastException ccexc){
        com.sap.engine.services.rmi_p4.ReplicateOutputStream p4replicate_but_local_out = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream p4replicate_but_local_in = p4_getReplicateInput(p4replicate_but_local_out);
        // Fresh replicate streams are built for the reflective path, as in registerDeployCallback.
        java.lang.Object [] p4params = new java.lang.Object[2];        p4params[0] = p4_replicateWithStreams(p4replicate_but_local_in, p4replicate_but_local_out, objectListener);        p4params[1] = namespaceLibs;
        java.lang.Class [] p4types = new java.lang.Class[2];        p4types[0] = (java.lang.Class) p4_replicateWithStreams(p4replicate_but_local_in, p4replicate_but_local_out, (class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback));        p4types[1] = (array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        try {
          p4_invokeReflect(p4internal_local,"unregisterDeployCallback",p4params,p4types);
          return;
        } catch (java.lang.NoSuchMethodException exc) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022", exc);
        } catch (java.lang.IllegalAccessException exc) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", exc);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(ite.getTargetException());
          if (exc instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)exc;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", exc);
          }
        }
      } catch (java.lang.RuntimeException r) {
        broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>",P4ObjectBroker.debug);
        broker.log(r,P4ObjectBroker.debug);
        throw r;
      } catch (java.rmi.RemoteException r) {
        broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>",P4ObjectBroker.debug);
        broker.log(r,P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(r);
      }
    }
    Call call = null;
    try {
      call = p4_newCall(52);
      P4ObjectOutput OIS = call.getOutputStream();
      OIS.writeObject(objectListener);
      OIS.writeObject(namespaceLibs);
      p4_invoke(call);
      // The reply is read only to wait for completion and bring back any server-side exception.
      call.getResultStream();
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception p4_exc) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exc.getClass()))
        throw (java.lang.RuntimeException)p4_exc;
     else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exc);
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }
}
