package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

// P4 stub: local calls go straight to the delegate (or through reflection when the
// delegate's interface comes from another class loader), remote calls go through a P4 call.
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {
    static Class class$java$lang$String;
    static Class array$Ljava$lang$String;
    static Class class$java$lang$RuntimeException;
    static Class class$com$sap$engine$services$deploy$DeployCallback;

    public String[] getServerReferences() throws RemoteException {
      if(isLocal) {
        if(p4remote == null) {
          // The local target object is gone, so this is reported like a stale remote reference,
          // with NoSuchObjectException.
          RemoteException e = new NoSuchObjectException("");
          throw e;
        }
        // The delegate may implement a copy of DeployRuntimeControlInterface loaded by another
        // class loader; the cast below then fails and the call falls back to reflection.
        java.rmi.Remote loc_util = p4remote.delegate();
        try {
          DeployRuntimeControlInterface remote = (DeployRuntimeControlInterface) loc_util;

          return remote.getServerReferences();
        } catch(ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            return (String[]) broker.narrow(this.p4_replicate(p4_invokeReflect(loc_util, "getServerReferences", params, paramTypes)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          } catch(java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            // The target's exception is replicated into this side's class loader before its type
            // is tested, so a RemoteException from another loader is still recognised here.
            Throwable tr = (Throwable) this.p4_replicate(ite.getTargetException());
            if(tr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tr;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
          }
        } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          // The RemoteException is replicated before it is rethrown, so the caller never gets an
          // object whose classes belong to the delegate's loader.
          throw (java.rmi.RemoteException) this.p4_replicate(ex);
        }
      } else {
        Call call = null;
        try {
          // The operation number must match the server skeleton's numbering: 28 is the no-argument
          // getServerReferences, 29 the String overload, 30 register and 31 unregister.
          call = p4_newCall(28);
          // No arguments are written, but the output stream is still opened, because the call
          // carries no request until it has one.
          call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();
          Object value = in.readObject();
          try {
            // A plain cast works when the array came back in this loader; otherwise the
            // ClassCastException handler asks the broker to narrow it.
            return (String[]) value;
          } catch(java.lang.ClassCastException clcce) {
            return (String[]) broker.narrow(value, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
        } catch(java.rmi.RemoteException ex) {
          // RemoteException passes through unchanged, before the general handler would wrap it.
          throw ex;
        } catch (java.lang.Exception e) {
          Class cl;
          cl = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          // Runtime exceptions are rethrown as they are. Any other checked exception, for example
          // from readObject, is wrapped as P4RuntimeException with code p4_0011.
          if(cl.isAssignableFrom(e.getClass())) throw (java.lang.RuntimeException) e;
          else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
          // p4_done must run even when the call fails, so the call's resources are released on
          // every path.
          p4_done(call);
          // When p4_newCall throws, call is still null here, so this line throws
          // NullPointerException and hides the original exception.
          call.releaseInputStream();
        }
      }
    }

    public String[] getServerReferences(String value) throws RemoteException {
      if(isLocal) {
        if(p4remote == null) {
          RemoteException e = new NoSuchObjectException("");
          throw e;
        }
        java.rmi.Remote loc_util = p4remote.delegate();
        try {
          DeployRuntimeControlInterface remote = (DeployRuntimeControlInterface) loc_util;

          return remote.getServerReferences(value);
        } catch(ClassCastException rex) {
          Object[] params = new Object[] { value};
          // The parameter types must match the delegate's signature exactly for the reflective
          // lookup; String is a system class, so the cached class of this loader serves both
          // sides.
          Class[] paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};

          try {
            return (String[]) broker.narrow(this.p4_replicate(p4_invokeReflect(loc_util, "getServerReferences", params, paramTypes)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          } catch(java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            Throwable tr = (Throwable) this.p4_replicate(ite.getTargetException());
            if(tr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tr;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
          }
        } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) this.p4_replicate(ex);
        }
      } else {
        Call call = null;
        try {
          // Operation 29 selects the getServerReferences(String) overload. Its single argument
          // must be written before p4_invoke.
          call = p4_newCall(29);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(value);
          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();
          Object result = in.readObject();
          try {
            return (String[]) result;
          } catch(java.lang.ClassCastException clcce) {
            return (String[]) broker.narrow(result, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
        } catch(java.rmi.RemoteException ex) {
          throw ex;
        } catch (java.lang.Exception e) {
          Class cl;
          cl = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if(cl.isAssignableFrom(e.getClass())) throw (java.lang.RuntimeException) e;
          else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }

    public void registerDeployCallback(DeployCallback callback, String[] values) throws RemoteException {
      if(isLocal) {
        if(p4remote == null) {
          RemoteException e = new NoSuchObjectException("");
          throw e;
        }
        java.rmi.Remote loc_util = p4remote.delegate();
        try {
          DeployRuntimeControlInterface remote = (DeployRuntimeControlInterface) loc_util;
          // Both replicate streams are made as a pair, and the input is bound to the output, so
          // the callback is copied through one shared stream pair.
          ReplicateOutputStream outt = this.p4_getReplicateOutput();
          ReplicateInputStream inn = this.p4_getReplicateInput(outt);
          // Even on the direct path the callback is replicated and narrowed, so the delegate gets
          // a DeployCallback it can use rather than the caller's own instance.
          DeployCallback narrowedCallback = (DeployCallback) broker.narrow(this.p4_replicateWithStreams(inn, outt, callback), class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback);
          // values is passed as it is, without replication.
          remote.registerDeployCallback(narrowedCallback, values);
          return;
        } catch(ClassCastException rex) {
          ReplicateOutputStream outt = this.p4_getReplicateOutput();
          ReplicateInputStream inn = this.p4_getReplicateInput(outt);
          // Callback and class are replicated through the same stream pair, so both resolve
          // against the same target loader.
          Object[] params = new Object[] { this.p4_replicateWithStreams(inn, outt, callback), values};
          // The DeployCallback class object is itself replicated through the same streams, so the
          // reflective lookup uses the delegate loader's DeployCallback type. The String[] type is
          // shared by both loaders and needs no copy.
          Class[] paramTypes = new Class[] { (java.lang.Class) this.p4_replicateWithStreams(inn, outt, class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};

          try {
            p4_invokeReflect(loc_util, "registerDeployCallback", params, paramTypes);
          } catch(java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            Throwable tr = (Throwable) this.p4_replicate(ite.getTargetException());
            if(tr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tr;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
          }
        } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <registerDeployCallback>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <registerDeployCallback>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) this.p4_replicate(ex);
        }
      } else {
        Call call = null;
        try {
          call = p4_newCall(30);
          P4ObjectOutput out = call.getOutputStream();
          // The argument order is callback and then values, and must match the order in which the
          // skeleton reads them for operation 30.
          out.writeObject(callback);
          out.writeObject(values);
          p4_invoke(call);
          // The result stream is read even for a void method, so that a remote exception reported
          // in the reply gets thrown here.
          call.getResultStream();
        } catch(java.rmi.RemoteException ex) {
          throw ex;
        } catch (java.lang.Exception e) {
          Class cl;
          cl = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if(cl.isAssignableFrom(e.getClass())) throw (java.lang.RuntimeException) e;
          else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }

    public void unregisterDeployCallback(DeployCallback callback, String[] values) throws RemoteException {
      if(isLocal) {
        if(p4remote == null) {
          RemoteException e = new NoSuchObjectException("");
          throw e;
        }
        java.rmi.Remote loc_util = p4remote.delegate();
        try {
          DeployRuntimeControlInterface remote = (DeployRuntimeControlInterface) loc_util;
          ReplicateOutputStream outt = this.p4_getReplicateOutput();
          ReplicateInputStream inn = this.p4_getReplicateInput(outt);
          // The same replication as in registerDeployCallback, so an unregister gets a callback of
          // the same kind as the one that was registered.
          DeployCallback narrowedCallback = (DeployCallback) broker.narrow(this.p4_replicateWithStreams(inn, outt, callback), class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback);
          remote.unregisterDeployCallback(narrowedCallback, values);
          return;
        } catch(ClassCastException rex) {
          ReplicateOutputStream outt = this.p4_getReplicateOutput();
          ReplicateInputStream inn = this.p4_getReplicateInput(outt);
          Object[] params = new Object[] { this.p4_replicateWithStreams(inn, outt, callback), values};
          Class[] paramTypes = new Class[] { (java.lang.Class) this.p4_replicateWithStreams(inn, outt, class$com$sap$engine$services$deploy$DeployCallback == null ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};

          try {
            p4_invokeReflect(loc_util, "unregisterDeployCallback", params, paramTypes);
          } catch(java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            Throwable tr = (Throwable) this.p4_replicate(ite.getTargetException());
            if(tr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) tr;
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", tr);
          }
        } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) this.p4_replicate(ex);
        }
      } else {
        Call call = null;
        try {
          // Operation 31. The arguments are written in the same order as for register: callback,
          // then values.
          call = p4_newCall(31);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(callback);
          out.writeObject(values);
          p4_invoke(call);
          call.getResultStream();
        } catch(java.rmi.RemoteException ex) {
          throw ex;
        } catch (java.lang.Exception e) {
          Class cl;
          cl = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if(cl.isAssignableFrom(e.getClass())) throw (java.lang.RuntimeException) e;
          else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
}
