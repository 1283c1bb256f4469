package com.sap.engine.services.deploy;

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
      // If p4_newCall throws, call is still null here and this line throws NullPointerException,
      // replacing the original exception; p4_done is called first with the null call.
      call.releaseInputStream();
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
      call.releaseInputStream();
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
      call.releaseInputStream();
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
      call.releaseInputStream();
    }
  }
  
}
