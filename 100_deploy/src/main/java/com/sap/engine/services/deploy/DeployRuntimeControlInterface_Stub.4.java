package com.sap.engine.services.deploy;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Stub implementation for the RMI item "DeployRuntimeControlInterface".
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {
  /**
   * These Class fields are a lazy cache filled by class$ on first use, so each stays null until a
   * method needs that type.
   */
  static Class class$java$lang$String;
  static Class array$Ljava$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class class$com$sap$engine$lib$io$SerializableFile;
  static Class class$com$sap$engine$services$file$FileTransfer;

  public String[] getSupport() throws java.rmi.RemoteException {
    Remote remote;
    // In the local case the delegate is called in-process and the P4 stream path below is skipped;
    // a null p4remote means the object is no longer exported, so no call is attempted.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      remote = p4remote.delegate();
      try {
        // If the delegate is not this interface, the empty ClassCastException catch falls through
        // to the reflective call below rather than failing.
        return ((DeployRuntimeControlInterface)remote).getSupport();
      } catch (ClassCastException classCastExcep) {
      } catch (RuntimeException runtimeExcep) {
        // Runtime exceptions are logged and rethrown unchanged, while remote exceptions are
        // replicated before rethrowing, so each kind keeps its own handling.
        broker.log("P4 Call exception: Exception in execute <getSupport>", P4ObjectBroker.debug);
        broker.log(runtimeExcep, P4ObjectBroker.debug);
        throw runtimeExcep;
      } catch (java.rmi.RemoteException remoteExcep) {
        broker.log("P4 Call exception: Exception in execute <getSupport>", P4ObjectBroker.debug);
        broker.log(remoteExcep, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(remoteExcep);
      }
      // the delegate is not seen as this interface here, so it is called by reflection
      final Object[] objArr1 = {};
      final Class[]  classArr1 = {};
      try {
        // The reflective result is replicated and then narrowed to String[], so the caller gets
        // the type the interface declares.
        return (String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "getSupport", objArr1, classArr1)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
      } catch (java.lang.NoSuchMethodException noSuchMethodExcep) {
        // Reflection failures are turned into P4RuntimeException, so the method never throws a
        // checked exception other than RemoteException.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodExcep);
      } catch (java.lang.IllegalAccessException illegalExcep) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalExcep);
      } catch (java.lang.reflect.InvocationTargetException invocationExcep) {
        // The real cause is unwrapped from InvocationTargetException and replicated. A
        // RemoteException keeps its checked type; anything else is wrapped as P4RuntimeException.
        java.lang.Throwable targetThrowable = (java.lang.Throwable)p4_replicate(invocationExcep.getTargetException());
        if (targetThrowable instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException)targetThrowable;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetThrowable);
        }
      }
    }
    Call call  = null;
    try {
      // Each method passes its own operation number (12 to 15 in this stub), so changing a number
      // changes which operation the call names.
      call = p4_newCall(12);
      // The output stream is opened even though there are no arguments, which keeps the same call
      // sequence as the methods that do write arguments.
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      java.lang.Object result = in.readObject();
      try {
        // A plain cast is tried first. Narrowing is only the fallback when the deserialized object
        // is not directly a String[].
        return (String[])result;
      } catch (ClassCastException cce) {
        return (String[])broker.narrow(result, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
      }
    } catch (RemoteException remoteExcep) {
      throw remoteExcep;
    } catch (Exception exc) {
      // This check matches exc instanceof RuntimeException: unchecked exceptions pass through
      // unchanged, and other checked ones are wrapped.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
        throw (RuntimeException)exc;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
      }
    } finally {
      // The call is finished and its input stream released on every exit path, including thrown
      // exceptions.
      p4_done(call);
      call.releaseInputStream();
    }
  }

  public String[] deploy(String alias, String[] archive, String[] components, byte actionId, boolean doInvokeRuntimeConfigDeployment, boolean doClassExist) throws java.rmi.RemoteException {
    Remote remote;
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      remote = p4remote.delegate();
      try {
        return ((DeployRuntimeControlInterface)remote).deploy(alias,archive,components,actionId,doInvokeRuntimeConfigDeployment,doClassExist);
      } catch (ClassCastException classCastExcep) {
      } catch (RuntimeException runtimeExcep) {
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(runtimeExcep, P4ObjectBroker.debug);
        throw runtimeExcep;
      } catch (java.rmi.RemoteException remoteExcep) {
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(remoteExcep, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(remoteExcep);
      }
      // Primitive arguments are boxed for reflection. classArr1 lists byte.class and
      // boolean.class, so the lookup matches the primitive parameters of deploy, not the wrapper
      // types.
      final Object[] objArr1 = {alias, archive, components, new Byte(actionId), new Boolean(doInvokeRuntimeConfigDeployment), new Boolean(doClassExist)};
      final Class[]  classArr1 = {
        class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String
      , array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
      , array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
      , byte.class
      , boolean.class, boolean.class
      };
      try {
        return (String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "deploy", objArr1, classArr1)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
      } catch (java.lang.NoSuchMethodException noSuchMethodExcep) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodExcep);
      } catch (java.lang.IllegalAccessException illegalExcep) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalExcep);
      } catch (java.lang.reflect.InvocationTargetException invocationExcep) {
        java.lang.Throwable targetThrowable = (java.lang.Throwable)p4_replicate(invocationExcep.getTargetException());
        if (targetThrowable instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException)targetThrowable;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetThrowable);
        }
      }
    }
    Call call  = null;
    try {
      call = p4_newCall(13);
      // Arguments are written in declaration order, with actionId and the two flags as raw
      // primitives. The reading side depends on this order and these types, so keep them in step
      // with the signature.
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
      out.writeObject(archive);
      out.writeObject(components);
      out.writeByte(actionId);
      out.writeBoolean(doInvokeRuntimeConfigDeployment);
      out.writeBoolean(doClassExist);
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      java.lang.Object result = in.readObject();
      try {
        return (String[])result;
      } catch (ClassCastException cce) {
        return (String[])broker.narrow(result, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
      }
    } catch (RemoteException remoteExcep) {
      throw remoteExcep;
    } catch (Exception exc) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
        throw (RuntimeException)exc;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  public SerializableFile getClientJar(String appName, String version, String[] components) throws java.rmi.RemoteException {
    Remote remote;
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      remote = p4remote.delegate();
      try {
        // Unlike getSupport and deploy, the direct local result is replicated and narrowed here
        // before it is returned, the same as on the reflective path.
        return (SerializableFile)broker.narrow(p4_replicate(((DeployRuntimeControlInterface)remote).getClientJar(appName, version, components)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile);
      } catch (ClassCastException classCastExcep) {
      } catch (RuntimeException runtimeExcep) {
        broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
        broker.log(runtimeExcep, P4ObjectBroker.debug);
        throw runtimeExcep;
      } catch (java.rmi.RemoteException remoteExcep) {
        broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
        broker.log(remoteExcep, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(remoteExcep);
      }
      final Object[] objArr1 = {appName, version, components};
      final Class[]  classArr1 = {
        class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String
      , class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String
      , array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
      };
      try {
        return (SerializableFile)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getClientJar", objArr1, classArr1)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile);
      } catch (java.lang.NoSuchMethodException noSuchMethodExcep) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodExcep);
      } catch (java.lang.IllegalAccessException illegalExcep) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalExcep);
      } catch (java.lang.reflect.InvocationTargetException invocationExcep) {
        java.lang.Throwable targetThrowable = (java.lang.Throwable)p4_replicate(invocationExcep.getTargetException());
        if (targetThrowable instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException)targetThrowable;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetThrowable);
        }
      }
    }
    Call call  = null;
    try {
      // The three arguments are written in declaration order; the reading side depends on this
      // order.
      call = p4_newCall(14);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(appName);
      out.writeObject(version);
      out.writeObject(components);
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      java.lang.Object result = in.readObject();
      try {
        return (SerializableFile)result;
      } catch (ClassCastException cce) {
        return (SerializableFile)broker.narrow(result, class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile);
      }
    } catch (RemoteException remoteExcep) {
      throw remoteExcep;
    } catch (Exception exc) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
        throw (RuntimeException)exc;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

        public FileTransfer getFileTransferer() throws java.rmi.RemoteException {
    Remote remote;
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      remote = p4remote.delegate();
      try {
        // The direct local result is also replicated and narrowed to FileTransfer, so local
        // callers get a value prepared the same way as on the reflective path.
        return (FileTransfer)broker.narrow(p4_replicate(((DeployRuntimeControlInterface)remote).getFileTransferer()), class$com$sap$engine$services$file$FileTransfer == null ? (class$com$sap$engine$services$file$FileTransfer = class$("com.sap.engine.services.file.FileTransfer")) : class$com$sap$engine$services$file$FileTransfer);
      } catch (ClassCastException classCastExcep) {
      } catch (RuntimeException runtimeExcep) {
        broker.log("P4 Call exception: Exception in execute <getFileTransferer>", P4ObjectBroker.debug);
        broker.log(runtimeExcep, P4ObjectBroker.debug);
        throw runtimeExcep;
      } catch (java.rmi.RemoteException remoteExcep) {
        broker.log("P4 Call exception: Exception in execute <getFileTransferer>", P4ObjectBroker.debug);
        broker.log(remoteExcep, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(remoteExcep);
      }
      final Object[] objArr1 = {};
      final Class[]  classArr1 = {};
      try {
        return (FileTransfer)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getFileTransferer", objArr1, classArr1)), class$com$sap$engine$services$file$FileTransfer == null ? (class$com$sap$engine$services$file$FileTransfer = class$("com.sap.engine.services.file.FileTransfer")) : class$com$sap$engine$services$file$FileTransfer);
      } catch (java.lang.NoSuchMethodException noSuchMethodExcep) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodExcep);
      } catch (java.lang.IllegalAccessException illegalExcep) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalExcep);
      } catch (java.lang.reflect.InvocationTargetException invocationExcep) {
        java.lang.Throwable targetThrowable = (java.lang.Throwable)p4_replicate(invocationExcep.getTargetException());
        if (targetThrowable instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException)targetThrowable;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetThrowable);
        }
      }
    }
    Call call  = null;
    try {
      call = p4_newCall(15);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      java.lang.Object result = in.readObject();
      try {
        return (FileTransfer)result;
      } catch (ClassCastException cce) {
        return (FileTransfer)broker.narrow(result, class$com$sap$engine$services$file$FileTransfer == null ? (class$com$sap$engine$services$file$FileTransfer = class$("com.sap.engine.services.file.FileTransfer")) : class$com$sap$engine$services$file$FileTransfer);
      }
    } catch (RemoteException remoteExcep) {
      throw remoteExcep;
    } catch (Exception exc) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass())) {
        throw (RuntimeException)exc;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", exc);
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }
}
