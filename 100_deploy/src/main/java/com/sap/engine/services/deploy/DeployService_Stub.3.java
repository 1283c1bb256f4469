package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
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

public class DeployService_Stub extends StubImpl implements DeployService {
  /**
   * Class objects are looked up lazily by name on first use and cached here. A null field only
   * means the lookup has not happened yet.
   */
  static Class class$java$lang$String;

  static Class class$java$lang$RuntimeException;

  static Class class$java$util$Properties;

  static Class array$Ljava$lang$String;

  static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;

  /**
   * Sends a batch of file updates together with two strings and Properties. It returns nothing,
   * and failures arrive only as exceptions.
   */
  public void singleFileUpdate(FileUpdateInfo[] in0, java.lang.String in1, java.lang.String in2, java.util.Properties in3) throws java.rmi.RemoteException {
    // When the target lives in this process, the call goes to the delegate directly instead of
    // being sent over P4.
    if (isLocal) {
      // A missing p4remote means the local target is gone, which is reported the way a remote call
      // to a dead object would be.
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        // This cast succeeds only when the delegate implements this very DeployService type. If
        // the delegate sees the interface through another class loader, the ClassCastException
        // sends the call to the reflective path below.
        DeployService delegate = (DeployService)p4delegate;
        {
          ReplicateOutputStream p4outputStream = p4_getReplicateOutput();
          ReplicateInputStream p4inputStream = p4_getReplicateInput(p4outputStream);
          // The array and Properties arguments pass through p4_replicateWithStreams on one shared
          // stream pair before the direct call. The two String arguments are handed over as they
          // are.
          delegate.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[])(broker.narrow(p4_replicateWithStreams(p4inputStream, p4outputStream, in0), ((array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo != null) ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo : (array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;"))))), in1, in2, (java.util.Properties)(broker.narrow(p4_replicateWithStreams(p4inputStream, p4outputStream, in3), ((class$java$util$Properties != null) ? class$java$util$Properties : (class$java$util$Properties = class$("java.util.Properties"))))));
          return;
        }
      } catch (ClassCastException cce) {
        try {
          ReplicateOutputStream p4outputStream = p4_getReplicateOutput();
          ReplicateInputStream p4inputStream = p4_getReplicateInput(p4outputStream);
          Object p4real0 = p4_replicateWithStreams(p4inputStream, p4outputStream, in0);
          Object p4real1 = in1;
          Object p4real2 = in2;
          Object p4real3 = p4_replicateWithStreams(p4inputStream, p4outputStream, in3);
          Object p4real[] = { p4real0, p4real1, p4real2, p4real3 };
          // The Class objects for the array and Properties parameters go through the same stream
          // pair as the values, so the signature and the arguments are matched on the delegate's
          // side. The String parameters use the local String class unchanged.
          Class p4signature[] = { ((Class)p4_replicateWithStreams(p4inputStream, p4outputStream, ((array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo != null) ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo : (array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;"))))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((Class)p4_replicateWithStreams(p4inputStream, p4outputStream, ((class$java$util$Properties != null) ? class$java$util$Properties : (class$java$util$Properties = class$("java.util.Properties"))))) };
          p4_invokeReflect(p4delegate, "singleFileUpdate", p4real, p4signature);
          return;
        } catch (NoSuchMethodException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4ex);
        } catch (IllegalAccessException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4ex);
        } catch (InvocationTargetException p4ex) {
          Throwable p4exception = p4ex.getTargetException();
          // The target exception is replicated before it is rethrown. A RemoteException keeps its
          // type, and anything else is wrapped as p4_0026.
          p4exception = (Throwable)p4_replicate(p4exception);
          if (p4exception instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exception;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4exception);
        }
      } catch (RuntimeException p4exception) {
        // Runtime exceptions are logged at debug level and rethrown as they are. RemoteExceptions
        // below are also replicated before they are rethrown.
        broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        throw p4exception;
      } catch (RemoteException p4exception) {
        broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        p4exception = (RemoteException)p4_replicate(p4exception);
        throw p4exception;
      }
    }
    Call p4call = null;
    try {
      // Operation number 7 and the order of the writeObject calls below must match the server-side
      // dispatch for singleFileUpdate. listContainers uses 8, listApplications 9 and listElements
      // 10.
      p4call = p4_newCall(7);
      P4ObjectOutput p4out = p4call.getOutputStream();
      p4out.writeObject(in0);
      p4out.writeObject(in1);
      p4out.writeObject(in2);
      p4out.writeObject(in3);
      p4_invoke(p4call);
      // The call is void, but the result stream is still requested so that a failure reported by
      // the server surfaces here instead of being dropped.
      p4call.getResultStream();
    } catch (RemoteException p4ex) {
      throw p4ex;
    } catch (Exception p4e) {
      // Unchecked exceptions are rethrown unchanged. Any other checked exception is wrapped as
      // p4_0011, so callers only ever see RemoteException or a RuntimeException.
      if (((class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4e.getClass()))
        throw (RuntimeException)p4e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4e);
    } finally {
      // This runs on every path, including failures, so the call is always handed back and its
      // input stream released.
      p4_done(p4call);
      p4call.releaseInputStream();
    } 
  }

  /**
   * Lists containers filtered by the given array. It is local-direct, reflective or remote
   * depending on where the target lives and which interface type it implements.
   */
  public java.lang.String[] listContainers(java.lang.String[] in0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        DeployService delegate = (DeployService)p4delegate;
        {
          // The direct path returns the delegate's array without replication, unlike the
          // reflective path below.
          return (java.lang.String[])delegate.listContainers(in0);
        }
      } catch (ClassCastException cce) {
        try {
          Object p4real[] = { in0 };
          Class p4signature[] = { ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
          // The reflective result is replicated and then narrowed to String[], because its class
          // may come from the delegate's loader.
          return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "listContainers", p4real, p4signature)), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
        } catch (NoSuchMethodException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4ex);
        } catch (IllegalAccessException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4ex);
        } catch (InvocationTargetException p4ex) {
          Throwable p4exception = p4ex.getTargetException();
          p4exception = (Throwable)p4_replicate(p4exception);
          if (p4exception instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exception;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4exception);
        }
      } catch (RuntimeException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listContainers>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        throw p4exception;
      } catch (RemoteException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listContainers>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        p4exception = (RemoteException)p4_replicate(p4exception);
        throw p4exception;
      }
    }
    Call p4call = null;
    try {
      p4call = p4_newCall(8);
      P4ObjectOutput p4out = p4call.getOutputStream();
      p4out.writeObject(in0);
      p4_invoke(p4call);
      P4ObjectInput p4in = p4call.getResultStream();
      Object p4result = p4in.readObject();
      try {
        // The plain cast covers the usual case. If the array class was resolved by another loader,
        // the broker narrows the result instead.
        return (java.lang.String[])p4result;
      } catch (ClassCastException cce) {
        return (java.lang.String[])broker.narrow(p4result, ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
      } 
    } catch (RemoteException p4ex) {
      throw p4ex;
    } catch (Exception p4e) {
      if (((class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4e.getClass()))
        throw (RuntimeException)p4e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4e);
    } finally {
      p4_done(p4call);
      p4call.releaseInputStream();
    } 
  }

  /**
   * Lists applications for the first argument, filtered by the array, using the same three-way
   * dispatch as listContainers.
   */
  public java.lang.String[] listApplications(java.lang.String in0, java.lang.String[] in1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        DeployService delegate = (DeployService)p4delegate;
        {
          return (java.lang.String[])delegate.listApplications(in0, in1);
        }
      } catch (ClassCastException cce) {
        try {
          Object p4real[] = { in0, in1 };
          Class p4signature[] = { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
          return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "listApplications", p4real, p4signature)), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
        } catch (NoSuchMethodException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4ex);
        } catch (IllegalAccessException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4ex);
        } catch (InvocationTargetException p4ex) {
          Throwable p4exception = p4ex.getTargetException();
          p4exception = (Throwable)p4_replicate(p4exception);
          if (p4exception instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exception;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4exception);
        }
      } catch (RuntimeException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        throw p4exception;
      } catch (RemoteException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        p4exception = (RemoteException)p4_replicate(p4exception);
        throw p4exception;
      }
    }
    Call p4call = null;
    try {
      p4call = p4_newCall(9);
      P4ObjectOutput p4out = p4call.getOutputStream();
      p4out.writeObject(in0);
      p4out.writeObject(in1);
      p4_invoke(p4call);
      P4ObjectInput p4in = p4call.getResultStream();
      Object p4result = p4in.readObject();
      try {
        return (java.lang.String[])p4result;
      } catch (ClassCastException cce) {
        return (java.lang.String[])broker.narrow(p4result, ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
      } 
    } catch (RemoteException p4ex) {
      throw p4ex;
    } catch (Exception p4e) {
      if (((class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4e.getClass()))
        throw (RuntimeException)p4e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4e);
    } finally {
      p4_done(p4call);
      p4call.releaseInputStream();
    } 
  }

  /**
   * Lists elements selected by three strings and a filter array. Arguments are written in
   * declaration order for operation 10.
   */
  public java.lang.String[] listElements(java.lang.String in0, java.lang.String in1, java.lang.String in2, java.lang.String[] in3) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new NoSuchObjectException("");
      Remote p4delegate = p4remote.delegate();
      try {
        DeployService delegate = (DeployService)p4delegate;
        {
          return (java.lang.String[])delegate.listElements(in0, in1, in2, in3);
        }
      } catch (ClassCastException cce) {
        try {
          Object p4real[] = { in0, in1, in2, in3 };
          Class p4signature[] = { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
          return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(p4delegate, "listElements", p4real, p4signature)), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
        } catch (NoSuchMethodException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4ex);
        } catch (IllegalAccessException p4ex) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4ex);
        } catch (InvocationTargetException p4ex) {
          Throwable p4exception = p4ex.getTargetException();
          p4exception = (Throwable)p4_replicate(p4exception);
          if (p4exception instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exception;
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4exception);
        }
      } catch (RuntimeException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        throw p4exception;
      } catch (RemoteException p4exception) {
        broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
        broker.log(p4exception, P4ObjectBroker.debug);
        p4exception = (RemoteException)p4_replicate(p4exception);
        throw p4exception;
      }
    }
    Call p4call = null;
    try {
      p4call = p4_newCall(10);
      P4ObjectOutput p4out = p4call.getOutputStream();
      p4out.writeObject(in0);
      p4out.writeObject(in1);
      p4out.writeObject(in2);
      p4out.writeObject(in3);
      p4_invoke(p4call);
      P4ObjectInput p4in = p4call.getResultStream();
      Object p4result = p4in.readObject();
      try {
        return (java.lang.String[])p4result;
      } catch (ClassCastException cce) {
        return (java.lang.String[])broker.narrow(p4result, ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));
      } 
    } catch (RemoteException p4ex) {
      throw p4ex;
    } catch (Exception p4e) {
      if (((class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4e.getClass()))
        throw (RuntimeException)p4e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4e);
    } finally {
      p4_done(p4call);
      p4call.releaseInputStream();
    } 
  }
}
