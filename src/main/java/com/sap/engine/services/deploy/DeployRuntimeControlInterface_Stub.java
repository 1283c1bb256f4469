package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import java.rmi.Remote;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.file.FileTransfer;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import java.util.Properties;

public class DeployRuntimeControlInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements DeployRuntimeControlInterface {
  /**
   * Entry order is significant: each stub method opens its call with its position in this array,
   * so entries must only be appended and never reordered or removed. Overloads are listed
   * separately and told apart by their full parameter lists.
   */
  private static final String[] operations = {"remove(java.lang.String,java.lang.String[],java.lang.String[])","getClusterNames()","getServerNames()","getServerName()","getContainers(java.lang.String)","getContainersSupportingSingleFileUpdate(java.lang.String)","listApplications()","listApplications(java.lang.String,java.lang.String)","listApplications(java.lang.String)","listElements(java.lang.String,java.lang.String,java.lang.String)","listElements(java.lang.String,java.lang.String)","getSelected()","getSupport()","deploy(java.lang.String,java.lang.String[],java.lang.String[],byte,boolean,boolean)","getClientJar(java.lang.String,java.lang.String,java.lang.String[])","getFileTransferer()","stopApplication(java.lang.String,java.lang.String[])","stopApplication(java.lang.String)","startApplication(java.lang.String)","startApplication(java.lang.String,java.lang.String[])","getApplicationStatus(java.lang.String)","getApplicationStatus(java.lang.String,java.lang.String)","deployLibrary(java.lang.String,java.lang.String[])","updateLibrary(java.lang.String,java.lang.String[])","removeLibrary(java.lang.String)","makeReferences(java.lang.String,java.lang.String[])","removeReferences(java.lang.String,java.lang.String[])","getServerLibraries()","getServerReferences()","getServerReferences(java.lang.String)","registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])","unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])","getAdditionalAppInfo(java.lang.String)","setAdditionalAppInfo(java.lang.String,com.sap.engine.services.deploy.container.AdditionalAppInfo)","isApplicationStarted(java.lang.String)","singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)","singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)","getAppArchiveSize(java.lang.String,java.lang.String)","getDeploymentDuration(java.lang.String,java.lang.String)","getNumberOfRedeploys(java.lang.String,java.lang.String)","getTimeOfLastRedeployment(java.lang.String,java.lang.String)","getApplicationInformation(java.lang.String)","getModuleEntries(java.lang.String,java.lang.String,java.lang.String)","listApplicationsAs2Parts()","getApplicationsInfo()","getContainersInfo()","getComponentHash()","registerManagementListener(com.sap.engine.frame.state.ManagementListener)"};
  /**
   * These class fields are filled lazily by class$ on first use and then reused. Two threads may
   * both see null and both resolve the class, which just stores the same Class twice.
   */
  static java.lang.Class class$java$lang$String;
  static java.lang.Class array$Ljava$lang$String;
  static java.lang.Class class$java$lang$RuntimeException;
  static java.lang.Class class$com$sap$engine$lib$io$SerializableFile;
  static java.lang.Class class$com$sap$engine$services$file$FileTransfer;
  static java.lang.Class class$java$util$Hashtable;
  static java.lang.Class class$com$sap$engine$services$deploy$DeployCallback;
  static java.lang.Class class$com$sap$engine$services$deploy$container$AdditionalAppInfo;
  static java.lang.Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;
  static java.lang.Class class$java$util$Properties;
  static java.lang.Class class$com$sap$engine$services$deploy$ApplicationInformation;
  static java.lang.Class array$$Ljava$lang$String;
  static java.lang.Class array$Ljava$util$Properties;
  static java.lang.Class class$com$sap$engine$frame$state$ManagementListener;
  
  public String[] p4_getOperations () {
    return operations;
  }
  
  
  public void remove(java.lang.String p0, java.lang.String[] p1, java.lang.String[] p2) throws java.rmi.RemoteException {
    // Local mode skips serialization whenever the target object lives in this VM. Arguments and
    // results still pass through p4_replicate on the reflective path so the caller never shares
    // exceptions or results with the implementation.
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Object object = super.p4remote.delegate();
      try {
        // A direct cast succeeds only when the delegate's interface was loaded by the same class
        // loader as this stub. Otherwise the ClassCastException falls through to the reflective
        // call below, which matches the method by name and parameter types.
        DeployRuntimeControlInterface impl = (DeployRuntimeControlInterface)object;
        impl.remove(p0,p1,p2);
        return;
      } catch (ClassCastException ex) {
        // delegate does not implement the interface here; fall back to reflection below
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <remove>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex,com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <remove>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex,com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // The remote exception is replicated before rethrowing so the caller does not receive an
        // object held by the local implementation.
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
      try {
        Object[] attrs = new Object[]{p0,p1,p2};
        // remove takes two String[] parameters, so the same array class is passed twice. The order
        // must match the declared signature, or p4_invokeReflect fails with NoSuchMethodException
        // (p4_0022).
        Class[] attrClasses = new Class[]{(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String),(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String),(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String)};
        p4_invokeReflect(object, "remove", attrs, attrClasses);
        return;
      } catch (java.lang.NoSuchMethodException pex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",pex);
      } catch (java.lang.IllegalAccessException pex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",pex);
      } catch (java.lang.reflect.InvocationTargetException pex) {
        // Checked exceptions thrown by the implementation arrive wrapped by reflection. Only
        // RemoteException is passed through as declared. Anything else, including a
        // RuntimeException from the target, is wrapped as a P4RuntimeException (p4_0026).
        Throwable t = (Throwable)p4_replicate(pex.getTargetException());
        if (t instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException)t;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // The number passed to p4_newCall is the index of this method's signature in the operations
      // array (0 is remove, 1 getClusterNames, 2 getServerNames, 3 getServerName). Reordering that
      // array or these numbers sends calls to the wrong remote method.
      call = super.p4_newCall(0);
      com.sap.engine.services.rmi_p4.P4ObjectOutput stream = call.getOutputStream();
      // Arguments are written in declaration order and the server reads them in that order. Null
      // arguments and arrays go through writeObject like any other object.
      stream.writeObject(p0);
      stream.writeObject(p1);
      stream.writeObject(p2);
      p4_invoke(call);
      // remove returns void, but the result stream must still be read so that a server-side
      // exception reaches this caller.
      call.getResultStream();
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      // RuntimeExceptions are rethrown unchanged. Other checked failures, such as stream or
      // class-loading errors, are wrapped as P4RuntimeException (p4_0011) because the method
      // declares only RemoteException.
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException)ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
      }
    } finally {
      p4_done(call);
      // If p4_newCall throws, call is still null here; p4_done is called with the null call and
      // the input stream is not released, so the original exception propagates.
      if (call != null) call.releaseInputStream();
    }
  }
  
  public java.lang.String[] getClusterNames() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Object object = super.p4remote.delegate();
      try {
        DeployRuntimeControlInterface impl = (DeployRuntimeControlInterface)object;
        return impl.getClusterNames();
      } catch (ClassCastException ex) {
        // delegate does not implement the interface here; fall back to reflection below
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getClusterNames>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex,com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getClusterNames>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex,com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
      try {
        Object[] attrs = new Object[]{};
        Class[] attrClasses = new Class[]{};
        Object result = p4_invokeReflect(object, "getClusterNames", attrs, attrClasses);
        // The reflective result comes from an object whose class may belong to another loader.
        // Replicating and narrowing it gives the caller a String[] it can cast.
        Object obj = p4_replicate(result);
        return (java.lang.String[])super.broker.narrow(obj,(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
      } catch (java.lang.NoSuchMethodException pex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",pex);
      } catch (java.lang.IllegalAccessException pex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",pex);
      } catch (java.lang.reflect.InvocationTargetException pex) {
        Throwable t = (Throwable)p4_replicate(pex.getTargetException());
        if (t instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException)t;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      call = super.p4_newCall(1);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        // A plain cast covers the usual case. narrow is reached only when the deserialized array's
        // class does not match the caller's String[].
        return (java.lang.String[])obj;
      } catch (java.lang.ClassCastException ex) {
        return (java.lang.String[])super.broker.narrow(obj,(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException)ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }
  
  public java.lang.String[] getServerNames() throws java.rmi.RemoteException {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Object object = super.p4remote.delegate();
      try {
        DeployRuntimeControlInterface impl = (DeployRuntimeControlInterface)object;
        return impl.getServerNames();
      } catch (ClassCastException ex) {
        // delegate does not implement the interface here; fall back to reflection below
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getServerNames>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex,com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getServerNames>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex,com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
      try {
        Object[] attrs = new Object[]{};
        Class[] attrClasses = new Class[]{};
        Object result = p4_invokeReflect(object, "getServerNames", attrs, attrClasses);
        Object obj = p4_replicate(result);
        return (java.lang.String[])super.broker.narrow(obj,(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
      } catch (java.lang.NoSuchMethodException pex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",pex);
      } catch (java.lang.IllegalAccessException pex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",pex);
      } catch (java.lang.reflect.InvocationTargetException pex) {
        Throwable t = (Throwable)p4_replicate(pex.getTargetException());
        if (t instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException)t;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",t);
        }
      }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      call = super.p4_newCall(2);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (java.lang.String[])obj;
      } catch (java.lang.ClassCastException ex) {
        return (java.lang.String[])super.broker.narrow(obj,(array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String));
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException)ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }
  
  /**
   * Unlike the other methods, getServerName declares no RemoteException. Every failure, including
   * a missing or unexported remote object (p4_0020), therefore surfaces as an unchecked
   * P4RuntimeException.
   */
  public java.lang.String getServerName() {
    if (super.isLocal) {
      if (super.p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)super.broker.getException(1,"p4_0020",null);
      }
      Object object;
      try {
        // delegate() throws NoSuchObjectException here just as in the other methods. Because this
        // method cannot declare it, it is converted to the same p4_0020 runtime failure as a null
        // p4remote.
        object = super.p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException ex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)super.broker.getException(1,"p4_0020",ex);
      }
      try {
        DeployRuntimeControlInterface impl = (DeployRuntimeControlInterface)object;
        return impl.getServerName();
      } catch (ClassCastException ex) {
        // delegate does not implement the interface here; fall back to reflection below
      } catch (java.lang.RuntimeException ex) {
        super.broker.log("P4 Call exception: Exception in execute <getServerName>",com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        super.broker.log(ex,com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      }
      try {
        Object[] attrs = new Object[]{};
        Class[] attrClasses = new Class[]{};
        Object result = p4_invokeReflect(object, "getServerName", attrs, attrClasses);
        // A String result is returned without replication or narrowing, since String is a system
        // class shared across loaders.
        return (java.lang.String)result;
      } catch (java.lang.NoSuchMethodException pex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",pex);
      } catch (java.lang.IllegalAccessException pex) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",pex);
      } catch (java.lang.reflect.InvocationTargetException pex) {
        Throwable t = (Throwable)p4_replicate(pex.getTargetException());
        // There is no RemoteException branch because none can be declared, so every target
        // exception is wrapped.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",t);
      }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      call = super.p4_newCall(3);
      call.getOutputStream();
      p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (java.lang.String)obj;
      } catch (java.lang.ClassCastException ex) {
        return (java.lang.String)super.broker.narrow(obj,(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
      }
    } catch (Exception ex) {
      if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
        throw (java.lang.RuntimeException)ex;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
      }
    } finally {
      p4_done(call);
      if (call != null) call.releaseInputStream();
    }
  }



/**
 * Returns the containers for majorVersion. The call goes over P4 when the target is in another
 * process, and is made directly or by reflection when the target is local.
 */
public String[] getContainers( String majorVersion ) throws RemoteException {
    // Remote path: the arguments are serialized into a numbered call and the result is read back
    // from the reply stream.
    if (!this.isLocal) {
      com.sap.engine.services.rmi_p4.Call _call = null;
      java.io.ObjectOutput stream;
      try {
        try {
          // Each operation has its own call number: 4 here, 5 and 6 and 7 below. The two
          // listApplications overloads use 6 and 7. The number and the order of the writeObject
          // calls must match what the receiving side reads.
          _call = p4_newCall(4);
          stream = _call.getOutputStream();
          stream.writeObject(majorVersion);
          super.p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getResultStream();
          Object o = in.readObject();
          String[] _result = null;
          try {
             // A plain cast works when the reply was deserialized into this loader's String[]. If
             // it was not, the broker narrows the object to the expected array type.
             _result = (String[]) o;
          } catch (ClassCastException cce) {
             _result = (String[]) broker.narrow(o, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
          return _result;
        } catch (java.rmi.RemoteException ex) {
          // RemoteException is passed through unchanged, so it is not caught and wrapped by the
          // generic handler below.
          throw ex;
        } catch (Exception runEx) {
          Class caughtType = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          // Unchecked exceptions are rethrown as they are. Any other checked exception is wrapped
          // in a P4RuntimeException, because this method may only declare RemoteException.
          if (caughtType.isAssignableFrom(runEx.getClass())) {
            throw (RuntimeException) runEx;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", runEx);
          }
        }
      } finally {
        // This runs on success and on every failure path. The call is closed before its input
        // stream is released.
        p4_done(_call);
        if (_call != null) _call.releaseInputStream();
      }
    } else {
      // Local path: with no registered remote object there is nothing to delegate to, so this
      // fails as a missing object.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      try  {
        // The direct cast only works when the delegate implements this same interface type. If it
        // does not, a ClassCastException sends the call to the reflective path.
        DeployRuntimeControlInterface casted = (DeployRuntimeControlInterface) delegate;
        return casted.getContainers( majorVersion );
      } catch (ClassCastException cce) {
        String[] _result = null;
        // The reflective call finds the method by name and by these exact parameter types, one
        // String here.
        Object[] data = new Object[1];
        Class[] types = new Class[1];
        data[0] = majorVersion;
        types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          // The result is replicated before it is narrowed, so the caller gets a String[] of its
          // own loader's type and not the delegate's object.
          _result = (String[]) broker.narrow(super.p4_replicate(super.p4_invokeReflect(delegate, "getContainers", data, types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (NoSuchMethodException ex) {
          // These lookup and access failures become unchecked P4RuntimeExceptions. The
          // RuntimeException handler below then logs them and rethrows them.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (java.lang.reflect.InvocationTargetException ex) {
          // The exception thrown by the target method is unwrapped and replicated. A
          // RemoteException keeps its type, and anything else is wrapped as unchecked.
          Throwable targetException = ex.getTargetException();
          targetException = (Throwable) super.p4_replicate(targetException);
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        } 
        return _result;
      } catch (RuntimeException ex) {
        // Failures are only logged at debug level and are then rethrown. The caller still sees
        // every exception.
        broker.log("P4 Call exception: Exception in execute <getContainers>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getContainers>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        // A RemoteException from the local delegate is replicated before it is thrown, just as
        // results are.
        throw (java.rmi.RemoteException) super.p4_replicate(ex);
      }
    }
  }



/**
 * Same protocol as getContainers, with call number 5. Returns the containers that accept single
 * file update for majorVersion.
 */
public String[] getContainersSupportingSingleFileUpdate( String majorVersion ) throws RemoteException {
    if (!this.isLocal) {
      com.sap.engine.services.rmi_p4.Call _call = null;
      java.io.ObjectOutput stream;
      try {
        try {
          // Call number 5 and the single majorVersion argument must match the receiving side.
          _call = p4_newCall(5);
          stream = _call.getOutputStream();
          stream.writeObject(majorVersion);
          super.p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getResultStream();
          Object o = in.readObject();
          String[] _result = null;
          try {
             _result = (String[]) o;
          } catch (ClassCastException cce) {
             _result = (String[]) broker.narrow(o, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
          return _result;
        } catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception runEx) {
          Class caughtType = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if (caughtType.isAssignableFrom(runEx.getClass())) {
            throw (RuntimeException) runEx;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", runEx);
          }
        }
      } finally {
        p4_done(_call);
        if (_call != null) _call.releaseInputStream();
      }
    } else {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      try  {
        DeployRuntimeControlInterface casted = (DeployRuntimeControlInterface) delegate;
        // Direct call when the delegate shares this interface type. If it does not, the reflective
        // fallback below is used.
        return casted.getContainersSupportingSingleFileUpdate(majorVersion);
      } catch (ClassCastException cce) {
        String[] _result = null;
        Object[] data = new Object[1];
        Class[] types = new Class[1];
        data[0] = majorVersion;
        types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          // Reflection uses the method name as a string, so renaming the interface method breaks
          // this path.
          _result = (String[]) broker.narrow(super.p4_replicate(super.p4_invokeReflect(delegate, "getContainersSupportingSingleFileUpdate", data, types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (NoSuchMethodException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (java.lang.reflect.InvocationTargetException ex) {
          Throwable targetException = ex.getTargetException();
          targetException = (Throwable) super.p4_replicate(targetException);
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        } 
        return _result;
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <getContainersSupportingSingleFileUpdate>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getContainersSupportingSingleFileUpdate>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw (java.rmi.RemoteException) super.p4_replicate(ex);
      }
    }
  }



/**
 * Lists applications with no arguments, using call number 6.
 */
public String[] listApplications() throws RemoteException {
    if (!this.isLocal) {
      com.sap.engine.services.rmi_p4.Call _call = null;
      java.io.ObjectOutput stream;
      try {
        try {
          _call = p4_newCall(6);
          // The stream is opened even though nothing is written, because this operation has no
          // arguments.
          stream = _call.getOutputStream();
          super.p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getResultStream();
          Object o = in.readObject();
          String[] _result = null;
          try {
             _result = (String[]) o;
          } catch (ClassCastException cce) {
             _result = (String[]) broker.narrow(o, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
          return _result;
        } catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception runEx) {
          Class caughtType = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if (caughtType.isAssignableFrom(runEx.getClass())) {
            throw (RuntimeException) runEx;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", runEx);
          }
        }
      } finally {
        p4_done(_call);
        if (_call != null) _call.releaseInputStream();
      }
    } else {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      try  {
        DeployRuntimeControlInterface casted = (DeployRuntimeControlInterface) delegate;
        return casted.listApplications();
      } catch (ClassCastException cce) {
        String[] _result = null;
        // Empty argument and type arrays make reflection pick the no-argument overload and not the
        // two-argument one.
        Object[] data = new Object[0];
        Class[] types = new Class[0];
        try {
          _result = (String[]) broker.narrow(super.p4_replicate(super.p4_invokeReflect(delegate, "listApplications", data, types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (NoSuchMethodException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (java.lang.reflect.InvocationTargetException ex) {
          Throwable targetException = ex.getTargetException();
          targetException = (Throwable) super.p4_replicate(targetException);
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        } 
        return _result;
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw (java.rmi.RemoteException) super.p4_replicate(ex);
      }
    }
  }



/**
 * Two-argument overload, using call number 7. fileSystemSrc is written before fileSystemDest, and
 * the receiving side must read them in that order.
 */
public String[] listApplications( String fileSystemSrc, String fileSystemDest ) throws RemoteException {
    if (!this.isLocal) {
      com.sap.engine.services.rmi_p4.Call _call = null;
      java.io.ObjectOutput stream;
      try {
        try {
          _call = p4_newCall(7);
          stream = _call.getOutputStream();
          // Argument order is part of the protocol, so swapping these two lines changes which
          // value the receiver sees as source.
          stream.writeObject(fileSystemSrc);
          stream.writeObject(fileSystemDest);
          super.p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getResultStream();
          Object o = in.readObject();
          String[] _result = null;
          try {
             _result = (String[]) o;
          } catch (ClassCastException cce) {
             _result = (String[]) broker.narrow(o, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
          return _result;
        } catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception runEx) {
          Class caughtType = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if (caughtType.isAssignableFrom(runEx.getClass())) {
            throw (RuntimeException) runEx;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", runEx);
          }
        }
      } finally {
        p4_done(_call);
        if (_call != null) _call.releaseInputStream();
      }
    } else {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      try  {
        DeployRuntimeControlInterface casted = (DeployRuntimeControlInterface) delegate;
        return casted.listApplications( fileSystemSrc, fileSystemDest );
      } catch (ClassCastException cce) {
        String[] _result = null;
        // Two String types make reflection resolve the two-argument listApplications and not the
        // no-argument one.
        Object[] data = new Object[2];
        Class[] types = new Class[2];
        data[0] = fileSystemSrc;
        types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        data[1] = fileSystemDest;
        types[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          _result = (String[]) broker.narrow(super.p4_replicate(super.p4_invokeReflect(delegate, "listApplications", data, types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (NoSuchMethodException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (java.lang.reflect.InvocationTargetException ex) {
          Throwable targetException = ex.getTargetException();
          targetException = (Throwable) super.p4_replicate(targetException);
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        } 
        return _result;
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw (java.rmi.RemoteException) super.p4_replicate(ex);
      }
    }
  }



  //String[] listApplications(String)
  public String[] listApplications(String par0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // A local stub still goes through the delegate rather than its own state, and a null
      // p4remote means the exported object is gone, which is why a NoSuchObjectException is thrown
      // above.
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface local;
        local = (DeployRuntimeControlInterface)delegate;
        return local.listApplications(par0);
      } catch (ClassCastException e) {
        // Delegate comes from another class loader: invoke it by reflection
        Object parameters[] = new Object[1];
        parameters[0] = par0;
        Class pc[] = new Class[1];
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[0] = class$java$lang$String;
        try {
          // The result is replicated first so the caller never shares an object with the other
          // class loader, then narrowed to String[] because a plain cast can fail across loaders
          // even when the array holds strings.
          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(delegate,"listApplications",parameters,pc)),array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        } catch (NoSuchMethodException ne) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ne);
        } catch (java.lang.IllegalAccessException ie) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",ie);
        } catch (java.lang.reflect.InvocationTargetException te) {
          // The target's exception is replicated before it is rethrown so the caller gets a copy
          // from its own loader; only RemoteException passes through as is, and everything else is
          // wrapped as p4_0026.
          Throwable e2 = (Throwable) p4_replicate(te.getTargetException());
          if (e2 instanceof RemoteException) {
            throw (RemoteException) e2;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",e2);
          }
        }
      } catch (RuntimeException re) {
        // Runtime exceptions from the local call are logged at debug level and rethrown unchanged,
        // so a caller sees the same exception type as with a direct call.
        broker.log("P4 Call exception: Exception in execute <listApplications>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <listApplications>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        // A RemoteException from the local delegate is replicated before it is rethrown, matching
        // how results from the reflective path are handled.
        throw (RemoteException)p4_replicate(re);
      }
    } else {
      byte method;
      // Operation number 8 selects listApplications on the server side, so the numbers 8 to 11 in
      // this class have to match the remote skeleton's ordering; renumbering one breaks every
      // caller of that method.
      method = 8;
      String result[] = null;
      Call call = null;
      try {
        call = p4_newCall(method);
        P4ObjectOutput out = call.getOutputStream();
        // Arguments are written in declaration order, and the remote side reads them back in that
        // same order.
        out.writeObject(par0);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          result = (String[])obj;
        } catch (ClassCastException e) {
          // When the stream returns an object the caller cannot cast, broker.narrow converts it to
          // String[]; a null result passes the cast above and comes back as null.
          result = (String[])broker.narrow(obj,array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
        return result;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception e) {
        Class excClass;
        // The Class objects are resolved lazily and cached in static fields. Concurrent first
        // calls may each resolve the class, but every one stores the same Class.
        excClass = class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException;
        if (excClass.isAssignableFrom(e.getClass())) throw (RuntimeException)e;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
      } finally {
        // The finally block runs on success and on every failure. The call is finished before its
        // input stream is released, and the null check covers p4_newCall itself throwing.
        p4_done(call);
        if (call!=null) call.releaseInputStream();
      }
    }
  }



  //String[] listElements(String, String, String)
  public String[] listElements(String par0, String par1, String par2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface local;
        local = (DeployRuntimeControlInterface)delegate;
        return local.listElements(par0,par1,par2);
      } catch (ClassCastException e) {
        Object parameters[] = new Object[3];
        parameters[0] = par0;
        parameters[1] = par1;
        parameters[2] = par2;
        Class pc[] = new Class[3];
        // Every parameter slot needs the exact String class so that reflective lookup on the
        // delegate finds the overload with this arity; the null checks after the first one are
        // redundant but harmless.
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[0] = class$java$lang$String;
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[1] = class$java$lang$String;
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[2] = class$java$lang$String;
        try {
          // The method name alone is ambiguous between the two listElements overloads, so the
          // parameter-type array is what picks the three-argument version.
          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(delegate,"listElements",parameters,pc)),array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        } catch (NoSuchMethodException ne) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ne);
        } catch (java.lang.IllegalAccessException ie) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",ie);
        } catch (java.lang.reflect.InvocationTargetException te) {
          Throwable e2 = (Throwable) p4_replicate(te.getTargetException());
          if (e2 instanceof RemoteException) {
            throw (RemoteException) e2;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",e2);
          }
        }
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <listElements>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <listElements>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(re);
      }
    } else {
      byte method;
      // Operation number 9 is the three-argument listElements, and the two-argument overload uses
      // 10. The overloads are told apart only by this number, never by the method name.
      method = 9;
      String result[] = null;
      Call call = null;
      try {
        call = p4_newCall(method);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(par0);
        out.writeObject(par1);
        out.writeObject(par2);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          result = (String[])obj;
        } catch (ClassCastException e) {
          result = (String[])broker.narrow(obj,array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
        return result;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception e) {
        Class excClass;
        excClass = class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException;
        if (excClass.isAssignableFrom(e.getClass())) throw (RuntimeException)e;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
      } finally {
        p4_done(call);
        if (call!=null) call.releaseInputStream();
      }
    }
  }



  //String[] listElements(String, String)
  public String[] listElements(String par0, String par1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface local;
        local = (DeployRuntimeControlInterface)delegate;
        return local.listElements(par0,par1);
      } catch (ClassCastException e) {
        Object parameters[] = new Object[2];
        parameters[0] = par0;
        parameters[1] = par1;
        Class pc[] = new Class[2];
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[0] = class$java$lang$String;
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[1] = class$java$lang$String;
        try {
          // The two-entry parameter-type array makes reflection pick the two-argument listElements
          // rather than the three-argument one.
          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(delegate,"listElements",parameters,pc)),array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        } catch (NoSuchMethodException ne) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ne);
        } catch (java.lang.IllegalAccessException ie) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",ie);
        } catch (java.lang.reflect.InvocationTargetException te) {
          Throwable e2 = (Throwable) p4_replicate(te.getTargetException());
          if (e2 instanceof RemoteException) {
            throw (RemoteException) e2;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",e2);
          }
        }
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <listElements>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <listElements>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(re);
      }
    } else {
      byte method;
      method = 10;
      String result[] = null;
      Call call = null;
      try {
        call = p4_newCall(method);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(par0);
        out.writeObject(par1);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          result = (String[])obj;
        } catch (ClassCastException e) {
          result = (String[])broker.narrow(obj,array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
        return result;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception e) {
        Class excClass;
        excClass = class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException;
        if (excClass.isAssignableFrom(e.getClass())) throw (RuntimeException)e;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
      } finally {
        p4_done(call);
        if (call!=null) call.releaseInputStream();
      }
    }
  }



  //String[] getSelected()
  public String[] getSelected() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface local;
        local = (DeployRuntimeControlInterface)delegate;
        return local.getSelected();
      } catch (ClassCastException e) {
        // getSelected takes no arguments, so empty arrays select the no-argument method by
        // reflection.
        Object parameters[] = new Object[0];
        Class pc[] = new Class[0];
        try {
          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(delegate,"getSelected",parameters,pc)),array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        } catch (NoSuchMethodException ne) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ne);
        } catch (java.lang.IllegalAccessException ie) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",ie);
        } catch (java.lang.reflect.InvocationTargetException te) {
          Throwable e2 = (Throwable) p4_replicate(te.getTargetException());
          if (e2 instanceof RemoteException) {
            throw (RemoteException) e2;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",e2);
          }
        }
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getSelected>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getSelected>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(re);
      }
    } else {
      byte method;
      // Operation number 11 is getSelected.
      method = 11;
      String result[] = null;
      Call call = null;
      try {
        call = p4_newCall(method);
        // The output stream is still fetched even though no arguments are written, which keeps the
        // call sequence the same as for the methods that take arguments.
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          result = (String[])obj;
        } catch (ClassCastException e) {
          result = (String[])broker.narrow(obj,array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
        return result;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception e) {
        Class excClass;
        excClass = class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException;
        if (excClass.isAssignableFrom(e.getClass())) throw (RuntimeException)e;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
      } finally {
        p4_done(call);
        if (call!=null) call.releaseInputStream();
      }
    }
  }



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
      if (call != null) call.releaseInputStream();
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
      if (call != null) call.releaseInputStream();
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
      if (call != null) call.releaseInputStream();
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
      if (call != null) call.releaseInputStream();
    }
  }

 
 

  public void stopApplication(String applicationName, String[] arguments) throws RemoteException {
    // Same-VM shortcut: the delegate is called directly with no stream, so the arguments array is
    // the caller's own object, not a copy read from a stream.
    if (isLocal) {
      if (p4remote == null) {
        // The local target is gone, so the call fails as a missing remote object and never falls
        // through to the stream path.
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        remote.stopApplication(applicationName, arguments);
        return;
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName, arguments
        };
        // These types must match the target signature exactly (String, then String[]). Any
        // mismatch gives NoSuchMethodException, which is reported as p4_0022.
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")),          array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))        };
        try {
          p4_invokeReflect(delegate, "stopApplication", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // The callee's own exception is unwrapped from the reflection wrapper and replicated
          // before being rethrown. A RemoteException keeps its type; anything else, checked or
          // unchecked, becomes a P4RuntimeException with p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // A RemoteException from the in-VM call is replicated rather than rethrown as-is, the same
        // as the reflective path does for the callee's exceptions.
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // The number passed to p4_newCall picks the remote operation. Each overload here has its own
      // number (16 to 21), so the receiving side must map the same number to the same method and
      // signature; renumbering or reusing one sends calls to the wrong method.
      call = p4_newCall(16);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      ((ObjectOutput) out).writeObject(arguments);
      p4_invoke(call);
      // The result stream is fetched even though a void method reads nothing from it. This takes
      // the reply before the call is finished in the finally block.
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      // Unchecked exceptions pass through with their own type. Checked ones, such as stream or
      // class-loading failures from the call, are wrapped as p4_0011, because the interface only
      // declares RemoteException.
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      // p4_done runs even when p4_newCall threw and call is still null, so it has to accept null.
      // Only releaseInputStream is guarded against it.
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }




  /**
   * Same flow as the two-argument stop, but with operation 17 and only the name written.
   */
  public void stopApplication(String applicationName) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        remote.stopApplication(applicationName);
        return;
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName
        };
        // There is one String parameter. This must match the single-argument overload, or the
        // lookup finds no method.
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))        };
        try {
          p4_invokeReflect(delegate, "stopApplication", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // Operation 17 is the single-argument stop. It must stay distinct from 16, which also
      // carries the arguments array.
      call = p4_newCall(17);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }




  public void startApplication(String applicationName) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        remote.startApplication(applicationName);
        return;
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName
        };
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))        };
        try {
          p4_invokeReflect(delegate, "startApplication", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // Operation 18 is the single-argument start. Operation 19 is the overload with arguments.
      call = p4_newCall(18);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }




  /**
   * Same flow as the single-argument start, but with operation 19 and the arguments array added
   * after the name.
   */
  public void startApplication(String applicationName, String[] arguments) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        remote.startApplication(applicationName, arguments);
        return;
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName, arguments
        };
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")),          array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))        };
        try {
          p4_invokeReflect(delegate, "startApplication", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      call = p4_newCall(19);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      ((ObjectOutput) out).writeObject(arguments);
      p4_invoke(call);
      call.getResultStream();
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }




  /**
   * Returns the status string from the delegate, or from the reply when the call goes through the
   * stream.
   */
  public String getApplicationStatus(String applicationName)
    throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        return remote.getApplicationStatus(applicationName);
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName
        };
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))        };
        try {
          // The reflective result is cast to String directly, without the narrow step used on the
          // stream path.
          return (String) p4_invokeReflect(delegate, "getApplicationStatus", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // Operation 20 returns a value, so the reply is read back as an object and must be a String
      // or convertible to one.
      call = p4_newCall(20);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = ((ObjectInput) in).readObject();
      String result;
      // A reply that is not already a String goes through broker.narrow. A null reply casts
      // without error and is returned as null.
      try {
        result = (String) obj;
      } catch (ClassCastException cce) {
        // not directly a String: let the broker convert it
        result = (String) broker.narrow(obj, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
      }
      return result;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }




  /**
   * Same as the single-argument status query, but with a second String sent after the name.
   */
  public String getApplicationStatus(String applicationName, String argument)
    throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface remote = 
          (DeployRuntimeControlInterface) delegate;
        return remote.getApplicationStatus(applicationName, argument);
      } catch(ClassCastException rex) {
        Object [] params = { 
          applicationName, argument
        };
        // The second parameter is also String. The same cached field is used twice, and it is
        // resolved by the first expression if it was still null.
        Class [] paramTypes = { 
          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")),          class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))        };
        try {
          return (String) p4_invokeReflect(delegate, "getApplicationStatus", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
        broker.log( rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex); 
      }
    }
    Call call = null;
    try {
      // Operation 21 writes two Strings in this order: applicationName first, then argument.
      call = p4_newCall(21);
      P4ObjectOutput out = call.getOutputStream();
      ((ObjectOutput) out).writeObject( applicationName);
      ((ObjectOutput) out).writeObject(argument);
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = ((ObjectInput) in).readObject();
      String result;
      try {
        result = (String) obj;
      } catch (ClassCastException cce) {
        // not directly a String: let the broker convert it
        result = (String) broker.narrow(obj, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
      }
      return result;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } 
    } finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }



    /**
     * Sends the library name and its string array to the deploy runtime, either in-process or
     * remotely.
     */
    public void deployLibrary(String s, String[] ss) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                // The stub is marked local but has no target object, so the call fails as if the
                // remote object were gone.
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    // A ClassCastException here is expected when the delegate comes from another
                    // class loader or does not implement the interface. It falls through to the
                    // reflective path rather than failing.
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.deployLibrary(s, ss);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    // The exception is passed through p4_replicate before it is rethrown, so the
                    // caller gets the object that p4_replicate returns rather than the delegate's
                    // own instance.
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                // Reached only after the cast failed. The parameter types must match
                // deployLibrary(String, String[]) exactly, or lookup fails with
                // NoSuchMethodException, which becomes p4_0022.
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s, ss};
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                        (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "deployLibrary", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // An exception thrown by the target arrives wrapped in
                    // InvocationTargetException. A RemoteException is unwrapped and rethrown as
                    // declared. Any other exception, including a runtime one, is turned into a
                    // P4RuntimeException with code p4_0026.
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        // Remote path, also used when isLocal is false. The arguments are written in declaration
        // order (s, then ss), so that order must not change.
        Call call = null;
        try {
            // Each method in this stub passes its own number to p4_newCall: 22 through 27. Two
            // methods must never share a number.
            call = super.p4_newCall(22);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            stub_out.writeObject(ss);
            super.p4_invoke(call);
            // No value is returned, but getResultStream is still called after p4_invoke so the
            // call completes before the method returns.
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            // A runtime exception passes through unchanged. Any other checked exception is wrapped
            // as p4_0011, because the interface only declares RemoteException.
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            // The call is released on every exit, normal or exceptional. p4_done runs before the
            // input stream is released.
            super.p4_done(call);
            if (call != null) call.releaseInputStream();
        }
    }



    /**
     * Same dispatch as deployLibrary, with a different method name and call number 23.
     */
    public void updateLibrary(String s, String[] ss) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.updateLibrary(s, ss);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <updateLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <updateLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s, ss};
                // The parameter types must match updateLibrary(String, String[]) for the
                // reflective lookup to succeed.
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                        (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "updateLibrary", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            call = super.p4_newCall(23);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            stub_out.writeObject(ss);
            super.p4_invoke(call);
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            if (call != null) call.releaseInputStream();
        }
    }



    /**
     * Single-argument variant. Both the reflective type list and the stream writes contain only
     * the String.
     */
    public void removeLibrary(String s) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.removeLibrary(s);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s};
                // A one-element type list that matches removeLibrary(String).
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "removeLibrary", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            // Only s is written. The number of writes must match the method's parameters.
            call = super.p4_newCall(24);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            super.p4_invoke(call);
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            if (call != null) call.releaseInputStream();
        }
    }



    /**
     * Same dispatch pattern, using call number 25.
     */
    public void makeReferences(String s, String[] ss) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.makeReferences(s, ss);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s, ss};
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                        (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "makeReferences", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            call = super.p4_newCall(25);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            stub_out.writeObject(ss);
            super.p4_invoke(call);
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            if (call != null) call.releaseInputStream();
        }
    }



    /**
     * Same dispatch pattern, using call number 26.
     */
    public void removeReferences(String s, String[] ss) throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    _remote.removeReferences(s, ss);
                    return;
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                args = new Object[]{s, ss};
                para = new Class[]{
                        (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                        (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String
                };
                try {
                    super.p4_invokeReflect(delegate, "removeReferences", args, para);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            call = super.p4_newCall(26);
            P4ObjectOutput stub_out = call.getOutputStream();
            stub_out.writeObject(s);
            stub_out.writeObject(ss);
            super.p4_invoke(call);
            call.getResultStream();
            return;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            if (call != null) call.releaseInputStream();
        }
    }



    /**
     * The only method here with a result. Each path converts that result to a Hashtable through
     * broker.narrow or a direct cast.
     */
    public Hashtable getServerLibraries() throws RemoteException {
        if (super.isLocal) {
            if (super.p4remote == null) {
                throw new NoSuchObjectException("");
            } else {
                Remote delegate = super.p4remote.delegate();
                try {
                    DeployRuntimeControlInterface _remote = (DeployRuntimeControlInterface) delegate;
                    // The local result is passed through p4_replicate and then narrowed, so the
                    // caller receives what those two calls return rather than the delegate's
                    // object as-is.
                    return (Hashtable) super.broker.narrow(super.p4_replicate(_remote.getServerLibraries()), (class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
                } catch (java.lang.ClassCastException ex) {
                    // delegate not castable: invoke it by reflection below
                } catch (java.rmi.RemoteException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw (RemoteException) super.p4_replicate(ex);
                } catch (java.lang.RuntimeException ex) {
                    super.broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
                    super.broker.log(ex, P4ObjectBroker.debug);
                    throw ex;
                }
                Object[] args = null;
                Class[] para = null;
                // Empty argument and type arrays, matching the no-argument getServerLibraries().
                args = new Object[]{
                };
                para = new Class[]{
                };
                try {
                    // The reflective result is replicated and narrowed the same way as the
                    // direct-call result.
                    Object obj = super.p4_invokeReflect(delegate, "getServerLibraries", args, para);
                    return (Hashtable) super.broker.narrow(super.p4_replicate(obj), (class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) super.p4_replicate(ite.getTargetException());
                    if (ex instanceof RemoteException)
                        throw (RemoteException) ex;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                }
            }
        }
        Call call = null;
        try {
            call = super.p4_newCall(27);
            // No arguments to write, but the output stream is still obtained before p4_invoke, as
            // in the other methods.
            call.getOutputStream();
            super.p4_invoke(call);
            P4ObjectInput stub_in = call.getResultStream();
            // Exactly one object is read as the result.
            Object obj = stub_in.readObject();
            try {
                // A plain cast is tried first. broker.narrow is used only when the object read is
                // not already a Hashtable.
                return (Hashtable) obj;
            } catch (ClassCastException ex) {
                return (Hashtable) super.broker.narrow(obj, (class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable));
            }
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
                throw (RuntimeException) ex;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } finally {
            super.p4_done(call);
            if (call != null) call.releaseInputStream();
        }
    }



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
          // When p4_newCall throws, call is still null here and nothing is released, so the
          // original exception propagates.
          if (call != null) call.releaseInputStream();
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
          if (call != null) call.releaseInputStream();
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
          if (call != null) call.releaseInputStream();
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
          if (call != null) call.releaseInputStream();
        }
      }
    }



  public AdditionalAppInfo getAdditionalAppInfo(java.lang.String appName) throws java.rmi.RemoteException {
    try {
      if (isLocal) {
          //logical shortcut
          if (p4remote == null) {
              // A local stub with no target object means the object was unexported, which is
              // reported the same way a remote call would report it.
              throw new NoSuchObjectException("");
          }
          // In-process call: the target is reached directly, and the result is replicated so the
          // caller never shares state with the server object.
          Remote r = p4remote.delegate();
          try {
              //shortcut
              return (AdditionalAppInfo) broker.narrow(p4_replicate(((DeployRuntimeControlInterface) r).getAdditionalAppInfo(appName)), class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
          } catch (ClassCastException cce) {
              //no valid shortcut object - we need reflection
              Object[] params = new Object[1];
              Class[] paramTypes = new Class[1];
              params[0] = appName;
              paramTypes[0] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              try {
                  return (AdditionalAppInfo) broker.narrow(p4_replicate(p4_invokeReflect(r, "getAdditionalAppInfo", params, paramTypes)), class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
              } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
              } catch (IllegalAccessException iae) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException e) {
                  // The exception from the target is replicated as well, so the caller does not
                  // hold a reference into the server's objects.
                  Throwable te = (Throwable) p4_replicate(e.getTargetException());
                  if (te instanceof RemoteException) {
                      throw (RemoteException) te;
                  } else {
                      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", te);
                  }
              }
          } catch (RuntimeException pe) {
              broker.log("P4 Call exception: Exception in execute <getAdditionalAppInfo>", P4ObjectBroker.debug);
              broker.log(pe, P4ObjectBroker.debug);
              throw pe;
          } catch (RemoteException re) {
              broker.log("P4 Call exception: Exception in execute <getAdditionalAppInfo>", P4ObjectBroker.debug);
              broker.log(re, P4ObjectBroker.debug);
              // The exception is replicated before it is rethrown, which keeps the by-value
              // semantics of the shortcut.
              throw (RemoteException) p4_replicate(re);
          }
      }

      Call _call = null;
      AdditionalAppInfo result;
      try {
          // The number passed to p4_newCall selects the remote method: 32 to 35 follow the order
          // of the methods in this class. Client and server must agree on it, so renumbering or
          // reordering breaks the wire protocol.
          _call = p4_newCall(32);
          P4ObjectOutput _p4oos = _call.getOutputStream();
          // Arguments are written in declaration order, and the server reads them back in that
          // same order.
          _p4oos.writeObject(appName);

          p4_invoke(_call);
          P4ObjectInput _p4ois = _call.getResultStream();
          Object obj = _p4ois.readObject();
          try {
              // A plain cast is tried first. If the object was deserialized as a remote reference
              // rather than the concrete type, broker.narrow is used to convert it.
              result = (AdditionalAppInfo) obj;
          } catch (ClassCastException e) {
              result = (AdditionalAppInfo) broker.narrow(obj, class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
          }
          return result;
      } catch (RemoteException e) {
          throw e;
      } catch (Exception e) {
          // Only checked exceptions other than RemoteException get wrapped in P4RuntimeException.
          // Runtime exceptions pass through unchanged.
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
              throw (RuntimeException) e;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          p4_done(_call);
          // If p4_newCall throws, _call is still null here and nothing is released, so the
          // original exception propagates.
          if (_call != null) _call.releaseInputStream();
      }
    } catch (Throwable undeclared$) {
      // The outer catch sends every throwable, including undeclared checked ones, through
      // rethrow$, which decides how the caller sees them.
      throw rethrow$(undeclared$);
    }
  }



  public void setAdditionalAppInfo(java.lang.String appName, AdditionalAppInfo appInfo) throws java.rmi.RemoteException {
      if (isLocal) {
          //logical shortcut
          if (p4remote == null) {
              throw new NoSuchObjectException("");
          }
          Remote r = p4remote.delegate();
          try {
              //shortcut 
              ReplicateOutputStream p4ros = p4_getReplicateOutput();
              ReplicateInputStream p4ris = p4_getReplicateInput(p4ros);
              ((DeployRuntimeControlInterface) r).setAdditionalAppInfo(appName, (AdditionalAppInfo) broker.narrow(p4_replicateWithStreams(p4ris, p4ros, appInfo), class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo));
          } catch (ClassCastException cce) {
              //no valid shortcut object - we need reflection
              Object[] params = new Object[2];
              Class[] paramTypes = new Class[2];
              // The streams are created again here because the ones from the shortcut path went
              // out of scope when the ClassCastException was caught.
              ReplicateOutputStream p4ros = p4_getReplicateOutput();
              ReplicateInputStream p4ris = p4_getReplicateInput(p4ros);
              params[0] = appName;
              params[1] = p4_replicateWithStreams(p4ris, p4ros, appInfo);
              paramTypes[0] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              // The Class object is also passed through the same replicate streams. The reflective
              // lookup then uses the class as the receiving side sees it, which matters when the
              // two sides use different class loaders.
              paramTypes[1] = (Class) p4_replicateWithStreams(p4ris, p4ros, class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
              try {
                  p4_invokeReflect(r, "setAdditionalAppInfo", params, paramTypes);
              } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
              } catch (IllegalAccessException iae) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException e) {
                  Throwable te = (Throwable) p4_replicate(e.getTargetException());
                  if (te instanceof RemoteException) {
                      throw (RemoteException) te;
                  } else {
                      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", te);
                  }
              }
          } catch (RuntimeException pe) {
              broker.log("P4 Call exception: Exception in execute <setAdditionalAppInfo>", P4ObjectBroker.debug);
              broker.log(pe, P4ObjectBroker.debug);
              throw pe;
          } catch (RemoteException re) {
              broker.log("P4 Call exception: Exception in execute <setAdditionalAppInfo>", P4ObjectBroker.debug);
              broker.log(re, P4ObjectBroker.debug);
              throw (RemoteException) p4_replicate(re);
          }
          return;
      }

      Call _call = null;
      try {
          _call = p4_newCall(33);
          P4ObjectOutput _p4oos = _call.getOutputStream();


          _p4oos.writeObject(appName);
          _p4oos.writeObject(appInfo);

          p4_invoke(_call);
          // Nothing comes back for a void method, but getResultStream is still called. It likely
          // waits for the reply and surfaces any exception the server raised.
          _call.getResultStream();


      } catch (RemoteException e) {
          throw e;
      } catch (Exception e) {
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
              throw (RuntimeException) e;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          p4_done(_call);
          // If p4_newCall throws, _call is still null here and nothing is released, so the
          // original exception propagates.
          if (_call != null) _call.releaseInputStream();
      }
  }



  public boolean isApplicationStarted(java.lang.String appName) throws java.rmi.RemoteException {
    try {
      if (isLocal) {
          //logical shortcut
          if (p4remote == null) {
              throw new NoSuchObjectException("");
          }
          Remote r = p4remote.delegate();
          try {
              //shortcut
              return ((DeployRuntimeControlInterface) r).isApplicationStarted(appName);
          } catch (ClassCastException cce) {
              //no valid shortcut object - we need reflection
              Object[] params = new Object[1];
              Class[] paramTypes = new Class[1];
              params[0] = appName;
              paramTypes[0] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              try {
                  return ((Boolean) p4_invokeReflect(r, "isApplicationStarted", params, paramTypes)).booleanValue();
              } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
              } catch (IllegalAccessException iae) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException e) {
                  Throwable te = (Throwable) p4_replicate(e.getTargetException());
                  if (te instanceof RemoteException) {
                      throw (RemoteException) te;
                  } else {
                      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", te);
                  }
              }
          } catch (RuntimeException pe) {
              broker.log("P4 Call exception: Exception in execute <isApplicationStarted>", P4ObjectBroker.debug);
              broker.log(pe, P4ObjectBroker.debug);
              throw pe;
          } catch (RemoteException re) {
              broker.log("P4 Call exception: Exception in execute <isApplicationStarted>", P4ObjectBroker.debug);
              broker.log(re, P4ObjectBroker.debug);
              throw (RemoteException) p4_replicate(re);
          }
      }

      Call _call = null;
      try {
          _call = p4_newCall(34);
          P4ObjectOutput _p4oos = _call.getOutputStream();


          _p4oos.writeObject(appName);

          p4_invoke(_call);
          P4ObjectInput _p4ois = _call.getResultStream();


          // The result comes back as a primitive boolean, not as an object, so it is read with
          // readBoolean rather than readObject.
          return _p4ois.readBoolean();
      } catch (RemoteException e) {
          throw e;
      } catch (Exception e) {
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
              throw (RuntimeException) e;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          p4_done(_call);
          // If p4_newCall throws, _call is still null here and nothing is released, so the
          // original exception propagates.
          if (_call != null) _call.releaseInputStream();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }



  public void singleFileUpdate(FileUpdateInfo[] fileUpdateInfos, java.lang.String providerName, java.lang.String appName, java.util.Properties properties) throws java.rmi.RemoteException {
      if (isLocal) {
          //logical shortcut
          if (p4remote == null) {
              throw new NoSuchObjectException("");
          }
          Remote r = p4remote.delegate();
          try {
              //shortcut
              ReplicateOutputStream p4ros = p4_getReplicateOutput();
              ReplicateInputStream p4ris = p4_getReplicateInput(p4ros);
              ((DeployRuntimeControlInterface) r).singleFileUpdate((FileUpdateInfo[]) broker.narrow(p4_replicateWithStreams(p4ris, p4ros, fileUpdateInfos), array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo), providerName, appName, (Properties) broker.narrow(p4_replicateWithStreams(p4ris, p4ros, properties), class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties));
          } catch (ClassCastException cce) {
              //no valid shortcut object - we need reflection
              Object[] params = new Object[4];
              Class[] paramTypes = new Class[4];
              ReplicateOutputStream p4ros = p4_getReplicateOutput();
              ReplicateInputStream p4ris = p4_getReplicateInput(p4ros);
              // Mutable arguments are copied before the local call so that the callee gets the
              // same by-value behaviour as a real remote call. Strings are immutable and are
              // passed as they are.
              params[0] = p4_replicateWithStreams(p4ris, p4ros, fileUpdateInfos);
              params[1] = providerName;
              params[2] = appName;
              params[3] = p4_replicateWithStreams(p4ris, p4ros, properties);
              // The Class object is also passed through the same replicate streams. The reflective
              // lookup then uses the class as the receiving side sees it, which matters when the
              // two sides use different class loaders.
              paramTypes[0] = (Class) p4_replicateWithStreams(p4ris, p4ros, array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo);
              paramTypes[1] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              paramTypes[2] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              paramTypes[3] = (Class) p4_replicateWithStreams(p4ris, p4ros, class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties);
              try {
                  p4_invokeReflect(r, "singleFileUpdate", params, paramTypes);
              } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
              } catch (IllegalAccessException iae) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException e) {
                  Throwable te = (Throwable) p4_replicate(e.getTargetException());
                  if (te instanceof RemoteException) {
                      throw (RemoteException) te;
                  } else {
                      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", te);
                  }
              }
          } catch (RuntimeException pe) {
              broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
              broker.log(pe, P4ObjectBroker.debug);
              throw pe;
          } catch (RemoteException re) {
              broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
              broker.log(re, P4ObjectBroker.debug);
              throw (RemoteException) p4_replicate(re);
          }
          return;
      }

      Call _call = null;
      try {
          _call = p4_newCall(35);
          P4ObjectOutput _p4oos = _call.getOutputStream();


          // Four arguments are written in parameter order. Changing this order or the count breaks
          // the matching read on the server.
          _p4oos.writeObject(fileUpdateInfos);
          _p4oos.writeObject(providerName);
          _p4oos.writeObject(appName);
          _p4oos.writeObject(properties);

          p4_invoke(_call);
          // Nothing comes back for a void method, but getResultStream is still called. It likely
          // waits for the reply and surfaces any exception the server raised.
          _call.getResultStream();


      } catch (RemoteException e) {
          throw e;
      } catch (Exception e) {
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
              throw (RuntimeException) e;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          p4_done(_call);
          // If p4_newCall throws, _call is still null here and nothing is released, so the
          // original exception propagates.
          if (_call != null) _call.releaseInputStream();
      }
  }



public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] param0, java.lang.String param1, Properties param2) throws java.rmi.RemoteException
{
  if (super.isLocal) {
    if (super.p4remote == null) {
      throw new NoSuchObjectException("");
    }
    java.rmi.Remote delegate = super.p4remote.delegate();
    try {
      DeployRuntimeControlInterface barry = ((DeployRuntimeControlInterface) delegate);
      // In-process calls still pass arguments through replicate streams. The delegate then gets
      // its own copy of the array and the Properties, the same way a remote callee would, instead
      // of sharing the caller's objects.
      ReplicateOutputStream out = ((StubImpl) this).p4_getReplicateOutput();
      // The input stream is built from this output stream. Both arguments below then go through
      // one stream pair, so the two replicate calls share it.
      ReplicateInputStream in = ((StubImpl) this).p4_getReplicateInput(out);
      // A ClassCastException thrown inside the delegate's own singleFileUpdate also lands in the
      // catch below. The method would then run a second time through reflection.
      barry.singleFileUpdate(((com.sap.engine.services.deploy.container.FileUpdateInfo[]) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(in, out, param0), array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo)), param1, ((java.util.Properties) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(in, out, param2), class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties)));
      return;
    } catch (ClassCastException cce) {
      ReplicateOutputStream out = ((StubImpl) this).p4_getReplicateOutput();
      ReplicateInputStream in = ((StubImpl) this).p4_getReplicateInput(out);
      Object[] params = new Object[3];
      params[0] = ((StubImpl) this).p4_replicateWithStreams(in, out, param0);
      // Strings are passed as they are, without replication. Only the array and the Properties are
      // copied through the streams.
      params[1] = param1;
      params[2] = ((StubImpl) this).p4_replicateWithStreams(in, out, param2);
      Class[] clzs = new Class[3];
      // The parameter class objects are themselves replicated, so the types used for the
      // reflective lookup match the delegate's class loader rather than this stub's.
      clzs[0]=(Class) ((StubImpl) this).p4_replicateWithStreams(in, out,(array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo));
      // The String class is not replicated, because java.lang classes are shared by all class
      // loaders.
      clzs[1]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      clzs[2]=(Class) ((StubImpl) this).p4_replicateWithStreams(in, out,(class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties));
      try {
        ((StubImpl) this).p4_invokeReflect(delegate, "singleFileUpdate", params, clzs);
        return;
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
      } catch (InvocationTargetException ite) {
        // The exception thrown inside the delegate is unwrapped and replicated, so the caller sees
        // a copy of it in its own class loader's types. Only a RemoteException is rethrown as it
        // is; anything else is wrapped as a P4RuntimeException.
        Throwable targetException = (Throwable) ((StubImpl) this).p4_replicate(ite.getTargetException());
        if (targetException instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) targetException;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",targetException);
      }
    } catch (RuntimeException re) {
      super.broker.log("P4 Call exception: Exception in execute <singleFileUpdate>",broker.debug);
      super.broker.log(re,broker.debug);
      throw re;
    } catch (java.rmi.RemoteException re) {
      super.broker.log("P4 Call exception: Exception in execute <singleFileUpdate>",broker.debug);
      super.broker.log(re,broker.debug);
      // A RemoteException from the local delegate is replicated before it is rethrown, so its type
      // belongs to the caller's class loader.
      throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(re);
    }
  }
  // The remote path is used when the target is not in this process, or after the local branch has
  // returned or thrown.
  Call call = null;
  try {
    // The number passed to p4_newCall selects the remote operation, and each method here uses its
    // own fixed value (36 to 39). The server side must map the same number to the same method, so
    // changing or reusing a number sends the call to a different operation.
    call = ((StubImpl) this).p4_newCall(36);
    P4ObjectOutput out = call.getOutputStream();
    // The arguments are written in declaration order, and the receiving side must read them back
    // in that same order and count.
    out.writeObject(param0);
    out.writeObject(param1);
    out.writeObject(param2);
    ((StubImpl) this).p4_invoke(call);
    // The method is void, so the result stream is fetched but nothing is read from it. Only a
    // failure reported by p4_invoke or by this call reaches the caller.
    call.getResultStream();
  } catch (RemoteException re) {
    throw re;
  } catch (Exception ex) {
    // Checked exceptions other than RemoteException are wrapped in a P4RuntimeException, because
    // the interface method declares only RemoteException. RuntimeExceptions pass through
    // unchanged.
    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
      throw (RuntimeException) ex;
    } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",ex);
    }
  } finally {
    ((StubImpl) this).p4_done(call);
    // call is still null here if p4_newCall threw; then nothing is released and the original
    // exception propagates.
    if (call != null) call.releaseInputStream();
  }
}



public long getAppArchiveSize(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
{
  if (super.isLocal) {
    if (super.p4remote == null) {
      throw new NoSuchObjectException("");
    }
    java.rmi.Remote delegate = super.p4remote.delegate();
    try {
      DeployRuntimeControlInterface barry = ((DeployRuntimeControlInterface) delegate);
      return barry.getAppArchiveSize(param0, param1);
    } catch (ClassCastException cce) {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      Class[] clzs = new Class[2];
      clzs[0]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      clzs[1]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      try {
        // The reflective result arrives boxed, so it is unboxed as a Long. If the delegate
        // returned null, this unboxing would throw NullPointerException, which the
        // RuntimeException handler below logs and rethrows.
        return ( (Long) ((StubImpl) this).p4_invokeReflect(delegate, "getAppArchiveSize", params, clzs)).longValue();
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
      } catch (InvocationTargetException ite) {
        Throwable targetException = (Throwable) ((StubImpl) this).p4_replicate(ite.getTargetException());
        if (targetException instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) targetException;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",targetException);
      }
    } catch (RuntimeException re) {
      super.broker.log("P4 Call exception: Exception in execute <getAppArchiveSize>",broker.debug);
      super.broker.log(re,broker.debug);
      throw re;
    } catch (java.rmi.RemoteException re) {
      super.broker.log("P4 Call exception: Exception in execute <getAppArchiveSize>",broker.debug);
      super.broker.log(re,broker.debug);
      throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(re);
    }
  }
  Call call = null;
  try {
    call = ((StubImpl) this).p4_newCall(37);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    ((StubImpl) this).p4_invoke(call);
    P4ObjectInput ins = call.getResultStream();
    // The primitive long is read straight from the result stream. The remote side must write
    // exactly one long for this call number.
    return ins.readLong();
  } catch (RemoteException re) {
    throw re;
  } catch (Exception ex) {
    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
      throw (RuntimeException) ex;
    } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",ex);
    }
  } finally {
    ((StubImpl) this).p4_done(call);
    if (call != null) call.releaseInputStream();
  }
}



public long getDeploymentDuration(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
{
  if (super.isLocal) {
    if (super.p4remote == null) {
      throw new NoSuchObjectException("");
    }
    java.rmi.Remote delegate = super.p4remote.delegate();
    try {
      DeployRuntimeControlInterface barry = ((DeployRuntimeControlInterface) delegate);
      return barry.getDeploymentDuration(param0, param1);
    } catch (ClassCastException cce) {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      Class[] clzs = new Class[2];
      clzs[0]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      clzs[1]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      try {
        // The boxed Long from the reflective call is unboxed here, the same way as in
        // getAppArchiveSize.
        return ( (Long) ((StubImpl) this).p4_invokeReflect(delegate, "getDeploymentDuration", params, clzs)).longValue();
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
      } catch (InvocationTargetException ite) {
        Throwable targetException = (Throwable) ((StubImpl) this).p4_replicate(ite.getTargetException());
        if (targetException instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) targetException;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",targetException);
      }
    } catch (RuntimeException re) {
      super.broker.log("P4 Call exception: Exception in execute <getDeploymentDuration>",broker.debug);
      super.broker.log(re,broker.debug);
      throw re;
    } catch (java.rmi.RemoteException re) {
      super.broker.log("P4 Call exception: Exception in execute <getDeploymentDuration>",broker.debug);
      super.broker.log(re,broker.debug);
      throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(re);
    }
  }
  Call call = null;
  try {
    call = ((StubImpl) this).p4_newCall(38);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    ((StubImpl) this).p4_invoke(call);
    P4ObjectInput ins = call.getResultStream();
    return ins.readLong();
  } catch (RemoteException re) {
    throw re;
  } catch (Exception ex) {
    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
      throw (RuntimeException) ex;
    } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",ex);
    }
  } finally {
    ((StubImpl) this).p4_done(call);
    if (call != null) call.releaseInputStream();
  }
}



public int getNumberOfRedeploys(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
{
  if (super.isLocal) {
    if (super.p4remote == null) {
      throw new NoSuchObjectException("");
    }
    java.rmi.Remote delegate = super.p4remote.delegate();
    try {
      DeployRuntimeControlInterface barry = ((DeployRuntimeControlInterface) delegate);
      return barry.getNumberOfRedeploys(param0, param1);
    } catch (ClassCastException cce) {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      Class[] clzs = new Class[2];
      clzs[0]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      clzs[1]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      try {
        // This method returns an int, so the reflective result is unboxed as an Integer, unlike
        // the two long-returning methods above.
        return ( (Integer) ((StubImpl) this).p4_invokeReflect(delegate, "getNumberOfRedeploys", params, clzs)).intValue();
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
      } catch (InvocationTargetException ite) {
        Throwable targetException = (Throwable) ((StubImpl) this).p4_replicate(ite.getTargetException());
        if (targetException instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) targetException;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",targetException);
      }
    } catch (RuntimeException re) {
      super.broker.log("P4 Call exception: Exception in execute <getNumberOfRedeploys>",broker.debug);
      super.broker.log(re,broker.debug);
      throw re;
    } catch (java.rmi.RemoteException re) {
      super.broker.log("P4 Call exception: Exception in execute <getNumberOfRedeploys>",broker.debug);
      super.broker.log(re,broker.debug);
      throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(re);
    }
  }
  Call call = null;
  try {
    call = ((StubImpl) this).p4_newCall(39);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    ((StubImpl) this).p4_invoke(call);
    P4ObjectInput ins = call.getResultStream();
    // The result is read with readInt, matching the int return type. Reading it with readLong
    // would consume bytes that belong to nothing.
    return ins.readInt();
  } catch (RemoteException re) {
    throw re;
  } catch (Exception ex) {
    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
      throw (RuntimeException) ex;
    } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",ex);
    }
  } finally {
    ((StubImpl) this).p4_done(call);
    if (call != null) call.releaseInputStream();
  }
}



  public String getTimeOfLastRedeployment(java.lang.String applicationName, java.lang.String sdaName) throws java.rmi.RemoteException {
    if (isLocal) {
      java.rmi.Remote object;
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        object = p4remote.delegate();
      }
      try {
        // When the delegate implements the interface it is called directly with no marshalling, so
        // the caller receives the same argument and result objects.
        com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) object;
        return stub.getTimeOfLastRedeployment(applicationName, sdaName);
      } catch (ClassCastException cce) {
        // the delegate does not implement this interface: call it through reflection
        Object[] args = new Object[] {applicationName, sdaName};
        Class[] argClasses = new Class[] {(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
        try {
          return (java.lang.String) p4_invokeReflect(object, "getTimeOfLastRedeployment", args, argClasses);
        } catch (java.lang.NoSuchMethodException nsme) {
          // p4_0022, p4_0024 and p4_0026 tell apart a missing method, a refused access and an
          // exception thrown by the target, each wrapped as an unchecked P4RuntimeException.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The target's exception is replicated before rethrow, so a RemoteException subtype
          // keeps its checked type and anything else is wrapped.
          Throwable tt = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (tt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) tt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tt));
          }
        }
      } catch (java.lang.RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getTimeOfLastRedeployment>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw re;
      } catch (java.rmi.RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getTimeOfLastRedeployment>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // A RemoteException from the local delegate is replicated before it is thrown, unlike the
        // remote branch below, which rethrows it as is.
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation number 40 selects getTimeOfLastRedeployment on the server side; the numbers 40
        // to 43 in this class must stay matched to the server's dispatch, so changing or reusing
        // one sends the call to a different method.
        call = p4_newCall(40);
        com.sap.engine.services.rmi_p4.P4ObjectOutput ___out = call.getOutputStream();
        // Arguments are written in declaration order, applicationName then sdaName, and the server
        // reads them back in the same order; reordering these writes swaps the values seen by the
        // server.
        ___out.writeObject(applicationName);
        ___out.writeObject(sdaName);
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput ___in = call.getResultStream();
        Object ___retVal = ___in.readObject();
        try {
          // A plain cast is tried first; only when the result is some other type is broker.narrow
          // asked to convert it to String.
          return (java.lang.String) ___retVal;
        } catch (java.lang.ClassCastException cce) {
          return (java.lang.String) broker.narrow(___retVal, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
        }
      } catch (java.rmi.RemoteException re) {
        throw re;
      } catch (java.lang.Exception cce) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(cce.getClass())) {
          throw (java.lang.RuntimeException) cce;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", cce));
        }
      } finally {
        // Runs on success and on failure. If p4_newCall itself throws, call is still null when it
        // reaches here, and the input stream is not released.
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



  public com.sap.engine.services.deploy.ApplicationInformation getApplicationInformation(java.lang.String applicationName) throws java.rmi.RemoteException {
    if (isLocal) {
      java.rmi.Remote object;
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        object = p4remote.delegate();
      }
      try {
        com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) object;
        // The local result is replicated and then narrowed, so the caller gets a separate
        // ApplicationInformation instead of the delegate's own object.
        return (com.sap.engine.services.deploy.ApplicationInformation) broker.narrow(p4_replicate(stub.getApplicationInformation(applicationName)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      } catch (ClassCastException cce) {
        // the delegate does not implement this interface: call it through reflection
        Object[] args = new Object[] {applicationName};
        Class[] argClasses = new Class[] {(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
        try {
          return (com.sap.engine.services.deploy.ApplicationInformation) broker.narrow(p4_replicate(p4_invokeReflect(object, "getApplicationInformation", args, argClasses)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable tt = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (tt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) tt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tt));
          }
        }
      } catch (java.lang.RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw re;
      } catch (java.rmi.RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation number 41 is getApplicationInformation; it has one argument, written at the
        // next line.
        call = p4_newCall(41);
        com.sap.engine.services.rmi_p4.P4ObjectOutput ___out = call.getOutputStream();
        ___out.writeObject(applicationName);
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput ___in = call.getResultStream();
        Object ___retVal = ___in.readObject();
        try {
          return (com.sap.engine.services.deploy.ApplicationInformation) ___retVal;
        } catch (java.lang.ClassCastException cce) {
          return (com.sap.engine.services.deploy.ApplicationInformation) broker.narrow(___retVal, class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
        }
      } catch (java.rmi.RemoteException re) {
        throw re;
      } catch (java.lang.Exception cce) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(cce.getClass())) {
          throw (java.lang.RuntimeException) cce;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", cce));
        }
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



  public java.lang.String[] getModuleEntries(java.lang.String applicationName, java.lang.String moduleType, java.lang.String alias) throws java.rmi.RemoteException {
    if (isLocal) {
      java.rmi.Remote object;
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        object = p4remote.delegate();
      }
      try {
        com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) object;
        return stub.getModuleEntries(applicationName, moduleType, alias);
      } catch (ClassCastException cce) {
        // the delegate does not implement this interface: call it through reflection
        Object[] args = new Object[] {applicationName, moduleType, alias};
        Class[] argClasses = new Class[] {(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
        try {
          // Reflection returns Object, so the result is replicated and then narrowed to String[]
          // before the cast.
          return (java.lang.String[]) broker.narrow(p4_replicate(p4_invokeReflect(object, "getModuleEntries", args, argClasses)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable tt = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (tt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) tt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tt));
          }
        }
      } catch (java.lang.RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getModuleEntries>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw re;
      } catch (java.rmi.RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getModuleEntries>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation number 42 is getModuleEntries; the three arguments are written in the order
        // applicationName, moduleType, alias.
        call = p4_newCall(42);
        com.sap.engine.services.rmi_p4.P4ObjectOutput ___out = call.getOutputStream();
        ___out.writeObject(applicationName);
        ___out.writeObject(moduleType);
        ___out.writeObject(alias);
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput ___in = call.getResultStream();
        Object ___retVal = ___in.readObject();
        try {
          return (java.lang.String[]) ___retVal;
        } catch (java.lang.ClassCastException cce) {
          // The array class is looked up by its JVM descriptor "[Ljava.lang.String;", which is the
          // one-dimensional String array.
          return (java.lang.String[]) broker.narrow(___retVal, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        }
      } catch (java.rmi.RemoteException re) {
        throw re;
      } catch (java.lang.Exception cce) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(cce.getClass())) {
          throw (java.lang.RuntimeException) cce;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", cce));
        }
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



  public java.lang.String[][] listApplicationsAs2Parts() throws java.rmi.RemoteException {
    if (isLocal) {
      java.rmi.Remote object;
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        object = p4remote.delegate();
      }
      try {
        com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) object;
        // On the direct path the delegate's array is returned without replicating it, while the
        // reflection path below replicates it first.
        return stub.listApplicationsAs2Parts();
      } catch (ClassCastException cce) {
        // the delegate does not implement this interface: call it through reflection
        Object[] args = new Object[0];
        Class[] argClasses = new Class[0];
        try {
          // "[[Ljava.lang.String;" is the descriptor for String[][], matching the return type of
          // this method.
          return (java.lang.String[][]) broker.narrow(p4_replicate(p4_invokeReflect(object, "listApplicationsAs2Parts", args, argClasses)), array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable tt = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (tt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) tt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tt));
          }
        }
      } catch (java.lang.RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <listApplicationsAs2Parts>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw re;
      } catch (java.rmi.RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <listApplicationsAs2Parts>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation number 43 is listApplicationsAs2Parts.
        call = p4_newCall(43);
        // The output stream is opened even though nothing is written, so the call still sends a
        // request with an empty argument list before p4_invoke.
        call.getOutputStream();
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput ___in = call.getResultStream();
        Object ___retVal = ___in.readObject();
        try {
          return (java.lang.String[][]) ___retVal;
        } catch (java.lang.ClassCastException cce) {
          return (java.lang.String[][]) broker.narrow(___retVal, array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
        }
      } catch (java.rmi.RemoteException re) {
        throw re;
      } catch (java.lang.Exception cce) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(cce.getClass())) {
          throw (java.lang.RuntimeException) cce;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", cce));
        }
      } finally {
        p4_done(call);
        if (call != null) call.releaseInputStream();
      }
    }
  }



	public java.lang.String[][] getApplicationsInfo() throws RemoteException
	{
		Call call = null;
		if (isLocal)
		{
			// Collocated call
			if (p4remote == null)
			{
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				// A collocated delegate that implements the interface is called directly, skipping
				// serialization entirely.
				com.sap.engine.services.deploy.DeployRuntimeControlInterface rempoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return rempoteInterface.getApplicationsInfo();
			}
			catch (ClassCastException ex)
			{
				// The delegate does not implement the interface; fall back to reflection below
			}
			catch (java.lang.RuntimeException ex2)
			{
				broker.log("P4 Call exception: Exception in execute <getApplicationsInfo>", P4ObjectBroker.debug);
				broker.log(ex2, P4ObjectBroker.debug);
				throw ex2;
			}
			catch (java.rmi.RemoteException ex3)
			{
				broker.log("P4 Call exception: Exception in execute <getApplicationsInfo>", P4ObjectBroker.debug);
				broker.log(ex3, P4ObjectBroker.debug);
				// Remote exceptions from the direct call are replicated so the caller does not
				// share the callee's exception instance.
				throw (java.rmi.RemoteException) p4_replicate(ex3);
			}
			try
			{
				Object[] param = new Object[]{};
				Class[] paramTypes = new Class[]{};
				// The reflective result is replicated before it is returned, so the caller gets
				// its own copy rather than the delegate's object.
				java.lang.Object result = p4_replicate(p4_invokeReflect(remote, "getApplicationsInfo", param, paramTypes));
				// The cached class object is looked up once and then reused, so later calls skip
				// the Class.forName lookup.
				return (java.lang.String[][]) broker.narrow(result, (array$$Ljava$lang$String == null) ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
			}
			catch (NoSuchMethodException ex4)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex4);
			}
			catch (IllegalAccessException ex5)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex5);
			}
			catch (InvocationTargetException ex6)
			{
				// The cause thrown inside the delegate is replicated first, so the caller never
				// holds an exception object shared with the callee.
				Throwable tex = (Throwable) p4_replicate(ex6.getTargetException());
				// A RemoteException from the target keeps its declared type, while anything else
				// is reported as a P4RuntimeException.
				if (tex instanceof RemoteException)
				{
					throw (RemoteException) tex;
				}
				else
				{
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
				}
			}
		}
		try
		{
			// Each method sends its own fixed call number (44, 45, 46, 47 in this class), so the
			// numbers must match the receiving side's method order; renumbering breaks the wire
			// contract.
			call = p4_newCall(44);
			if (false)
			{
				throw (RemoteException) null;
			}
			else
			{
				call.getOutputStream();
				p4_invoke(call);
				ObjectInput in = call.getResultStream();
				Object ret = in.readObject();
				try
				{
					// The plain cast handles the usual case; narrow is only tried when the
					// deserialized object is not directly a String[][].
					return (java.lang.String[][]) ret;
				}
				catch (ClassCastException cle)
				{
					return (java.lang.String[][]) broker.narrow(ret, (array$$Ljava$lang$String == null) ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
				}
			}
		}
		catch (RemoteException exception)
		{
			throw exception;
		}
		catch (Exception tr)
		{
			// Unchecked exceptions pass through unchanged, while checked ones that are not
			// RemoteException get wrapped, because this method only declares RemoteException.
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
			{
				throw (RuntimeException) tr;
			}
			else
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally
		{
			// Runs on success and on failure so the call and its result stream are handed back
			// even when reading the reply throws.
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}



	public java.lang.String[][] getContainersInfo() throws RemoteException
	{
		Call call = null;
		if (isLocal)
		{
			// Collocated call
			if (p4remote == null)
			{
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.deploy.DeployRuntimeControlInterface rempoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return rempoteInterface.getContainersInfo();
			}
			catch (ClassCastException ex)
			{
				// The delegate does not implement the interface; fall back to reflection below
			}
			catch (java.lang.RuntimeException ex2)
			{
				broker.log("P4 Call exception: Exception in execute <getContainersInfo>", P4ObjectBroker.debug);
				broker.log(ex2, P4ObjectBroker.debug);
				throw ex2;
			}
			catch (java.rmi.RemoteException ex3)
			{
				broker.log("P4 Call exception: Exception in execute <getContainersInfo>", P4ObjectBroker.debug);
				broker.log(ex3, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex3);
			}
			try
			{
				Object[] param = new Object[]{};
				Class[] paramTypes = new Class[]{};
				java.lang.Object result = p4_replicate(p4_invokeReflect(remote, "getContainersInfo", param, paramTypes));
				return (java.lang.String[][]) broker.narrow(result, (array$$Ljava$lang$String == null) ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
			}
			catch (NoSuchMethodException ex4)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex4);
			}
			catch (IllegalAccessException ex5)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex5);
			}
			catch (InvocationTargetException ex6)
			{
				Throwable tex = (Throwable) p4_replicate(ex6.getTargetException());
				if (tex instanceof RemoteException)
				{
					throw (RemoteException) tex;
				}
				else
				{
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
				}
			}
		}
		try
		{
			call = p4_newCall(45);
			if (false)
			{
				throw (RemoteException) null;
			}
			else
			{
				call.getOutputStream();
			
				p4_invoke(call);
				ObjectInput in = call.getResultStream();
				Object ret = in.readObject();
				try
				{
					return (java.lang.String[][]) ret;
				}
				catch (ClassCastException cle)
				{
					return (java.lang.String[][]) broker.narrow(ret, (array$$Ljava$lang$String == null) ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
				}
			}
		}
		catch (RemoteException exception)
		{
			throw exception;
		}
		catch (Exception tr)
		{
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
			{
				throw (RuntimeException) tr;
			}
			else
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally
		{
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}



	public java.util.Properties[] getComponentHash() throws RemoteException
	{
		Call call = null;
		if (isLocal)
		{
			// Collocated call
			if (p4remote == null)
			{
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.deploy.DeployRuntimeControlInterface rempoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				// Unlike the String[][] methods, the direct-call result here is replicated and
				// narrowed, because a Properties array holds mutable objects the caller could
				// otherwise change inside the callee.
				return (java.util.Properties[]) broker.narrow(p4_replicate(rempoteInterface.getComponentHash()), (array$Ljava$util$Properties == null) ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")) : array$Ljava$util$Properties);
			}
			catch (ClassCastException ex)
			{
				// The delegate does not implement the interface; fall back to reflection below
			}
			catch (java.lang.RuntimeException ex2)
			{
				broker.log("P4 Call exception: Exception in execute <getComponentHash>", P4ObjectBroker.debug);
				broker.log(ex2, P4ObjectBroker.debug);
				throw ex2;
			}
			catch (java.rmi.RemoteException ex3)
			{
				broker.log("P4 Call exception: Exception in execute <getComponentHash>", P4ObjectBroker.debug);
				broker.log(ex3, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex3);
			}
			try
			{
				Object[] param = new Object[]{};
				Class[] paramTypes = new Class[]{};
				java.lang.Object result = p4_replicate(p4_invokeReflect(remote, "getComponentHash", param, paramTypes));
				return (java.util.Properties[]) broker.narrow(result, (array$Ljava$util$Properties == null) ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")) : array$Ljava$util$Properties);
			}
			catch (NoSuchMethodException ex4)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex4);
			}
			catch (IllegalAccessException ex5)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex5);
			}
			catch (InvocationTargetException ex6)
			{
				Throwable tex = (Throwable) p4_replicate(ex6.getTargetException());
				if (tex instanceof RemoteException)
				{
					throw (RemoteException) tex;
				}
				else
				{
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
				}
			}
		}
		try
		{
			call = p4_newCall(46);
			if (false)
			{
				throw (RemoteException) null;
			}
			else
			{
				call.getOutputStream();
				p4_invoke(call);
				ObjectInput in = call.getResultStream();
				Object ret = in.readObject();
				try
				{
					return (java.util.Properties[]) ret;
				}
				catch (ClassCastException cle)
				{
					return (java.util.Properties[]) broker.narrow(ret, (array$Ljava$util$Properties == null) ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")) : array$Ljava$util$Properties);
				}
			}
		}
		catch (RemoteException exception)
		{
			throw exception;
		}
		catch (Exception tr)
		{
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
			{
				throw (RuntimeException) tr;
			}
			else
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally
		{
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}



	/**
	 * This method declares no checked exceptions, so every failure, including a missing remote
	 * object, surfaces as an unchecked exception.
	 */
	public void registerManagementListener(com.sap.engine.frame.state.ManagementListener management) 
	{
		Call call = null;
		if (isLocal)
		{
			if (p4remote == null)
			{
				// The unchecked P4RuntimeException stands in for NoSuchObjectException, which the
				// signature cannot declare.
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			}
			java.rmi.Remote remote;
			try
			{
				remote = p4remote.delegate();
			}
			catch (java.rmi.NoSuchObjectException nso)
			{
				// delegate() can throw NoSuchObjectException, which is converted here for the same
				// reason.
				throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
			}
			try
			{
				com.sap.engine.services.deploy.DeployRuntimeControlInterface rempoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				// The output and input streams are paired so that the listener is copied through
				// one replication channel before it reaches the delegate.
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				rempoteInterface.registerManagementListener((com.sap.engine.frame.state.ManagementListener) broker.narrow(p4_replicateWithStreams(in, out, management), (class$com$sap$engine$frame$state$ManagementListener == null) ? (class$com$sap$engine$frame$state$ManagementListener = class$("com.sap.engine.frame.state.ManagementListener")) : class$com$sap$engine$frame$state$ManagementListener));
				return;
			}
			catch (ClassCastException ex)
			{
				// The delegate does not implement the interface; fall back to reflection below
			}
			catch (java.lang.RuntimeException x)
			{
				broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw x;
			}
			try
			{
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				Object[] param = new Object[]{p4_replicateWithStreams(in, out, management)};
				// The parameter type is passed through the same streams, keeping the listener
				// argument and its declared class consistent.
				Class[] paramTypes = new Class[]{(Class) p4_replicateWithStreams(in, out, (class$com$sap$engine$frame$state$ManagementListener == null) ? (class$com$sap$engine$frame$state$ManagementListener = class$("com.sap.engine.frame.state.ManagementListener")) : class$com$sap$engine$frame$state$ManagementListener)};
				p4_invokeReflect(remote, "registerManagementListener", param, paramTypes);
			}
			catch (NoSuchMethodException ex4)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex4);
			}
			catch (IllegalAccessException ex5)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex5);
			}
			catch (InvocationTargetException ex6)
			{
				Throwable tex = (Throwable) p4_replicate(ex6.getTargetException());
				// Every target exception becomes unchecked here, even a RemoteException, since the
				// method declares none.
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
			}
			// The reflective path has no result, so it ends with a plain return after the invoke.
			return;
		}
		try
		{
			call = p4_newCall(47);
			ObjectOutput out = call.getOutputStream();
			// The listener is serialized into the request, so the remote side receives a copy and
			// not this reference.
			out.writeObject(management);
			p4_invoke(call);
			// The result stream is read even for a void call, so the reply is consumed before the
			// call is released.
			call.getResultStream();
			return;
		}
		catch (Exception tr)
		{
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
			{
				throw (RuntimeException) tr;
			}
			else
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally
		{
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}



	/**
	 * Resolves a class by name for the cached Class fields; a missing class is rethrown as
	 * NoClassDefFoundError so callers need not handle a checked exception.
	 */
	static java.lang.Class class$(java.lang.String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e1)
		{
			throw new NoClassDefFoundError(e1.getMessage());
		}
	}



	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
