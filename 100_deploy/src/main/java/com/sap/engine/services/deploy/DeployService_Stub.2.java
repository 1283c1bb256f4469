package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side P4 stub of the DeployService remote interface.
 * Calls go straight to the delegate when the remote object is local,
 * otherwise they are sent over a P4 call.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Class objects cached on first use and shared by all methods here. Each stays null until some
   * call needs it, then it is looked up by name through class$ and kept.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class class$java$util$Properties;
  static Class array$Ljava$lang$String;
  static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;

  public String[] deploy(java.lang.String p1, java.lang.String p2, java.lang.String[] p3, java.util.Properties p4) throws RemoteException {
    if (isLocal == true) {
      // If not connected abandon the call and throw java.rmi.NoSuchObjectException
      if (p4remote == null) { throw new java.rmi.NoSuchObjectException(""); }
      Remote remote = p4remote.delegate();
      try {
        // Try a local call.
        DeployService remoteObject = (DeployService)remote;
        ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
        ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);
        // The Properties argument is sent through the replicate stream pair and narrowed back to
        // Properties before the local call. The other arguments go to the delegate unchanged.
        return remoteObject.deploy(p1, p2, p3, (java.util.Properties)broker.narrow(p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p4), ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties)));
      } catch (java.lang.ClassCastException _P4Ex) {
        try {
          ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
          ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);

          // Only the Properties argument goes through the replicate streams, as on the direct
          // path; the Strings and the String array are passed unchanged.
          Object[] _P4RemoteParams = new Object[] {p1, p2, p3, p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p4)};
          // The parameter types must match the deploy(String, String, String[], Properties)
          // signature in order. Only the Properties type goes through replication; the String and
          // String[] types are used as they are.
          Class[] _P4RemoteParamsTypes = new Class[] {((class$java$lang$String == null) ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), ((class$java$lang$String == null) ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String), (java.lang.Class)p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties))};

          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "deploy", _P4RemoteParams, _P4RemoteParamsTypes)), ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String));
        } catch (java.lang.NoSuchMethodException _P4Executable) {
          // A missing method surfaces as a P4RuntimeException with code p4_0022.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _P4Executable);
        } catch (java.lang.IllegalAccessException _P4Access) {
          // An inaccessible method surfaces as a P4RuntimeException with code p4_0024.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _P4Access);
        } catch (java.lang.reflect.InvocationTargetException _P4Invocation) {
          // The target exception is replicated first. A RemoteException is rethrown as it is, and
          // anything else is wrapped in a P4RuntimeException with code p4_0026.
          Throwable _P4Exception = (Throwable)p4_replicate(_P4Invocation.getTargetException());
          if (_P4Exception instanceof RemoteException) { throw (RemoteException)_P4Exception; }
          else { throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _P4Exception); }
        }
      } catch (java.lang.RuntimeException _P4Ex) {
        // Runtime exceptions are logged at debug level and rethrown unchanged. This includes the
        // P4RuntimeExceptions raised on the reflective path.
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw _P4Ex;
      } catch (java.rmi.RemoteException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        // Remote exceptions are replicated before they are rethrown, so the caller gets the
        // replicated instance.
        throw (RemoteException)p4_replicate(_P4Ex);
      }
    } else {
      Call _P4Call = null;
      try {
        String[] _P4Result;
        // Operation number 4 picks this overload on the remote side. The other overload uses 5 and
        // singleFileUpdate uses 6, so these numbers must stay distinct and stable.
        _P4Call = p4_newCall(4);
        P4ObjectOutput _P4OutStream = (P4ObjectOutput)_P4Call.getOutputStream();
        // Arguments are written in declaration order. Reordering them would break the call on the
        // remote side.
        _P4OutStream.writeObject(p1);
        _P4OutStream.writeObject(p2);
        _P4OutStream.writeObject(p3);
        _P4OutStream.writeObject(p4);

        p4_invoke(_P4Call);

        P4ObjectInput _P4InpStream = (P4ObjectInput)_P4Call.getResultStream();
        Object _P4Tmp;
        _P4Tmp = _P4InpStream.readObject();
        try {
          // A plain cast is tried first. If the result object's class does not cast directly, it
          // is narrowed to String[] through the broker.
          _P4Result = (String[])_P4Tmp;
        } catch(java.lang.ClassCastException _P4Ex) {
          _P4Result = (String[])broker.narrow(_P4Tmp, ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String));
        }
        return _P4Result;
      } catch (RemoteException _P4Ex) {
        // RemoteException passes through unwrapped, so it is not caught by the generic handler
        // below.
        throw _P4Ex;
      } catch (java.lang.Exception _P4Ex) {
        // Unchecked exceptions are rethrown as they are. Checked ones, such as IO failures while
        // writing or reading, are wrapped in a P4RuntimeException with code p4_0011.
        if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_P4Ex.getClass())) {
          throw (java.lang.RuntimeException)_P4Ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _P4Ex);
        }
      } finally {
        // This runs on success and on every exception. It ends the call and releases its input
        // stream.
        p4_done(_P4Call);
        _P4Call.releaseInputStream();
      }
    }
  }

  public String[] deploy(java.lang.String p1, java.lang.String[] p2, java.util.Properties p3) throws RemoteException {
    if (isLocal == true) {
      // If not connected abandon the call and throw java.rmi.NoSuchObjectException
      if (p4remote == null) { throw new java.rmi.NoSuchObjectException(""); }
      Remote remote = p4remote.delegate();
      try {
        // Try a local call.
        DeployService remoteObject = (DeployService)remote;
        ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
        ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);
        // The Properties argument is replicated and narrowed exactly as in the four-argument
        // overload.
        return remoteObject.deploy(p1, p2, (java.util.Properties)broker.narrow(p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p3), ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties)));
      } catch (java.lang.ClassCastException _P4Ex) {
        try {
          ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
          ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);

          Object[] _P4RemoteParams = new Object[] {p1, p2, p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p3)};
          // Types for deploy(String, String[], Properties), in signature order. Only the
          // Properties type is replicated.
          Class[] _P4RemoteParamsTypes = new Class[] {((class$java$lang$String == null) ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String), (java.lang.Class)p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties))};

          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "deploy", _P4RemoteParams, _P4RemoteParamsTypes)), ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String));
        } catch (java.lang.NoSuchMethodException _P4Executable) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _P4Executable);
        } catch (java.lang.IllegalAccessException _P4Access) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _P4Access);
        } catch (java.lang.reflect.InvocationTargetException _P4Invocation) {
          Throwable _P4Exception = (Throwable)p4_replicate(_P4Invocation.getTargetException());
          if (_P4Exception instanceof RemoteException) { throw (RemoteException)_P4Exception; }
          else { throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _P4Exception); }
        }
      } catch (java.lang.RuntimeException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw _P4Ex;
      } catch (java.rmi.RemoteException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <deploy>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(_P4Ex);
      }
    } else {
      Call _P4Call = null;
      try {
        String[] _P4Result;
        // Operation number 5 identifies this three-argument deploy overload on the remote side.
        _P4Call = p4_newCall(5);
        P4ObjectOutput _P4OutStream = (P4ObjectOutput)_P4Call.getOutputStream();
        _P4OutStream.writeObject(p1);
        _P4OutStream.writeObject(p2);
        _P4OutStream.writeObject(p3);

        p4_invoke(_P4Call);

        P4ObjectInput _P4InpStream = (P4ObjectInput)_P4Call.getResultStream();
        Object _P4Tmp;
        _P4Tmp = _P4InpStream.readObject();
        try {
          _P4Result = (String[])_P4Tmp;
        } catch(java.lang.ClassCastException _P4Ex) {
          _P4Result = (String[])broker.narrow(_P4Tmp, ((array$Ljava$lang$String == null) ? array$Ljava$lang$String = class$("[Ljava.lang.String;") : array$Ljava$lang$String));
        }
        return _P4Result;
      } catch (RemoteException _P4Ex) {
        throw _P4Ex;
      } catch (java.lang.Exception _P4Ex) {
        if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_P4Ex.getClass())) {
          throw (java.lang.RuntimeException)_P4Ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _P4Ex);
        }
      } finally {
        p4_done(_P4Call);
        _P4Call.releaseInputStream();
      }
    }
  }

  public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] p1, java.lang.String p2, java.util.Properties p3) throws java.rmi.RemoteException {
    if (isLocal == true) {
      // If not connected abandon the call and throw java.rmi.NoSuchObjectException
      if (p4remote == null) { throw new java.rmi.NoSuchObjectException(""); }
      Remote remote = p4remote.delegate();
      try {
        // Try a local call.
        DeployService remoteObject = (DeployService)remote;
        ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
        ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);
        // The FileUpdateInfo array and the Properties are both replicated through the same stream
        // pair. Each one is narrowed back to its declared type before the delegate is called.
        remoteObject.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[])broker.narrow(p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p1), ((array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null) ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo)), p2, (java.util.Properties)broker.narrow(p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p3), ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties)));
        return;
      } catch (java.lang.ClassCastException _P4Ex) {
        try {
          ReplicateOutputStream _P4RemoteOutStream = p4_getReplicateOutput();
          ReplicateInputStream _P4RemoteInStream = p4_getReplicateInput(_P4RemoteOutStream);

          Object[] _P4RemoteParams = new Object[] {p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p1), p2, p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, p3)};
          // Both the FileUpdateInfo[] type and the Properties type are replicated, while the
          // String type is not. This mirrors how the arguments themselves are treated.
          Class[] _P4RemoteParamsTypes = new Class[] {(java.lang.Class)p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, ((array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null) ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo)), ((class$java$lang$String == null) ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (java.lang.Class)p4_replicateWithStreams(_P4RemoteInStream, _P4RemoteOutStream, ((class$java$util$Properties == null) ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties))};

          // The method returns nothing, so the reflective result is ignored.
          p4_invokeReflect(remote, "singleFileUpdate", _P4RemoteParams, _P4RemoteParamsTypes);
          return;
        } catch (java.lang.NoSuchMethodException _P4Executable) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _P4Executable);
        } catch (java.lang.IllegalAccessException _P4Access) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _P4Access);
        } catch (java.lang.reflect.InvocationTargetException _P4Invocation) {
          Throwable _P4Exception = (Throwable)p4_replicate(_P4Invocation.getTargetException());
          if (_P4Exception instanceof RemoteException) { throw (RemoteException)_P4Exception; }
          else { throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _P4Exception); }
        }
      } catch (java.lang.RuntimeException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw _P4Ex;
      } catch (java.rmi.RemoteException _P4Ex) {
        broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
        broker.log(_P4Ex, P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(_P4Ex);
      }
    } else {
      Call _P4Call = null;
      try {
        // Operation number 6 identifies singleFileUpdate on the remote side.
        _P4Call = p4_newCall(6);
        P4ObjectOutput _P4OutStream = (P4ObjectOutput)_P4Call.getOutputStream();
        _P4OutStream.writeObject(p1);
        _P4OutStream.writeObject(p2);
        _P4OutStream.writeObject(p3);

        p4_invoke(_P4Call);

        // The result stream is fetched even though no value is read from it, because the method is
        // void.
        _P4Call.getResultStream();
      } catch (RemoteException _P4Ex) {
        throw _P4Ex;
      } catch (java.lang.Exception _P4Ex) {
        if (((class$java$lang$RuntimeException == null) ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(_P4Ex.getClass())) {
          throw (java.lang.RuntimeException)_P4Ex;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _P4Ex);
        }
      } finally {
        p4_done(_P4Call);
        _P4Call.releaseInputStream();
      }
    }
  }

}
