package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * Client-side P4 proxy for RemoteAdminInterface. Each method has two paths. If the target lives in
 * this VM (isLocal), it calls the delegate directly. Otherwise it sends a numbered Call over P4
 * and reads back the result.
 */
public class RemoteAdminInterface_Stub extends StubBase implements RemoteAdminInterface {

  /**
   * The position of each entry is the operation number that newCall receives in the matching
   * method. For example, getClusterAdministrator uses newCall(1) and ping uses newCall(10).
   * Reordering, inserting or removing an entry without renumbering every newCall dispatches to the
   * wrong remote method. Each string must also match the signature that the local path passes to
   * checkPermission.
   */
  private static final Operation[] operations = {
    new Operation("getDefaultMBeanAdministrator()"),
    new Operation("getClusterAdministrator()"),
    new Operation("getKernelAdministrator()"),
    new Operation("getServiceAdministrator()"),
    new Operation("getLibraryAdministrator()"),
    new Operation("getInterfaceAdministrator()"),
    new Operation("getRootMBeanTreeNode()"),
    new Operation("getMBeanTreeNode(java.lang.String)"),
    new Operation("registerRegistrationEventListener(com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener)"),
    new Operation("unregisterRegistrationEventListener(com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener)"),
    new Operation("ping()"),
    new Operation("getConvenienceEngineAdministrator()"),
  };

  /**
   * Returns the shared array itself, so callers can see and change the entries that the call
   * numbers depend on.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Class references are resolved lazily by name through loadClass and cached in these static
   * fields. They are not synchronized, so two threads may both resolve the same class. Each thread
   * stores the result of the same Class.forName lookup, so the race only repeats work.
   */
  static Class defaultMBeanAdministratorClass;
  static Class runtimeExceptionClass;
  static Class clusterAdministratorClass;
  static Class kernelAdministratorClass;
  static Class serviceAdministratorClass;
  static Class libraryAdministratorClass;
  static Class interfaceAdministratorClass;
  static Class mBeanTreeNodeClass;
  static Class stringClass;
  static Class mBeanRegistrationEventListenerClass;
  static Class convenienceEngineAdministratorClass;

  public DefaultMBeanAdministrator getDefaultMBeanAdministrator() throws RemoteException {
    // Local path. The stub and its target share this VM, so no Call is built and the delegate is
    // invoked in-process.
    if (isLocal) {
      // With no local remote object behind the stub, the call fails as if the remote object were
      // gone rather than with a NullPointerException.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      // The permission check runs before the delegate is touched, and it uses the same signature
      // string as the operations table. A denied check therefore never reaches the target.
      p4remote.checkPermission("getDefaultMBeanAdministrator()");
      try {
        // The result goes through replicate and then through broker.narrow to the expected
        // interface. The interface class comes from the stub's own loader, so the caller gets a
        // value typed in its own class space.
        return (DefaultMBeanAdministrator) broker.narrow(replicate(((RemoteAdminInterface) delegate).getDefaultMBeanAdministrator()), (defaultMBeanAdministratorClass == null) ? (defaultMBeanAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator")) : defaultMBeanAdministratorClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        // Runtime failures from the target are logged at debug level and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <getDefaultMBeanAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getDefaultMBeanAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        // Remote exceptions go through replicate before they reach the caller, like return values
        // do.
        throw (RemoteException) replicate(re);
      }
      // The reflective fallback looks the method up by name and parameter types on the delegate.
      // This is used when the delegate's interface type is not the one this stub was linked
      // against.
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        return (DefaultMBeanAdministrator) broker.narrow(replicate(invokeReflect(delegate, "getDefaultMBeanAdministrator", params, paramTypes)), (defaultMBeanAdministratorClass == null) ? (defaultMBeanAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator")) : defaultMBeanAdministratorClass);
      } catch (NoSuchMethodException nsme) {
        // Each reflection failure maps to its own P4 error code: p4_0022 when the method is
        // missing, p4_0024 when access is denied, and p4_0026 when the target threw.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        // The target's own exception is unwrapped from the reflection wrapper and replicated. A
        // RemoteException is passed on as declared. Anything else is wrapped as a
        // P4RuntimeException.
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    // Remote path. The order is fixed: open the request stream, write the arguments, invoke, then
    // read the result stream.
    Call call = null;
    try {
      call = newCall(0);
      // The output stream is opened even though this operation has no arguments, because the
      // request cannot be sent without it.
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        // A direct cast succeeds when the deserialized object already implements the interface.
        // Otherwise broker.narrow adapts it, for example a remote reference that needs a stub of
        // the right type.
        return (DefaultMBeanAdministrator) obj;
      } catch (ClassCastException cce) {
        return (DefaultMBeanAdministrator) broker.narrow(obj, (defaultMBeanAdministratorClass == null) ? (defaultMBeanAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator")) : defaultMBeanAdministratorClass);
      }
    } catch (RemoteException re) {
      // Declared remote failures propagate unchanged.
      throw re;
    } catch (Exception tr) {
      // This test is an instanceof RuntimeException made through the cached class. Unchecked
      // exceptions pass through as they are. Any other checked exception, such as one from reading
      // the result, is wrapped under code p4_0011.
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // The call is completed and its input stream released on every exit, including a return or a
      // throw from inside the try.
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public ClusterAdministrator getClusterAdministrator() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getClusterAdministrator()");
      try {
        return (ClusterAdministrator) broker.narrow(replicate(((RemoteAdminInterface) delegate).getClusterAdministrator()), (clusterAdministratorClass == null) ? (clusterAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator")) : clusterAdministratorClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getClusterAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getClusterAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        return (ClusterAdministrator) broker.narrow(replicate(invokeReflect(delegate, "getClusterAdministrator", params, paramTypes)), (clusterAdministratorClass == null) ? (clusterAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator")) : clusterAdministratorClass);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    Call call = null;
    try {
      // Operation number 1 matches getClusterAdministrator() in the operations table.
      call = newCall(1);
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (ClusterAdministrator) obj;
      } catch (ClassCastException cce) {
        return (ClusterAdministrator) broker.narrow(obj, (clusterAdministratorClass == null) ? (clusterAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator")) : clusterAdministratorClass);
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public KernelAdministrator getKernelAdministrator() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getKernelAdministrator()");
      try {
        return (KernelAdministrator) broker.narrow(replicate(((RemoteAdminInterface) delegate).getKernelAdministrator()), (kernelAdministratorClass == null) ? (kernelAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.KernelAdministrator")) : kernelAdministratorClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getKernelAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getKernelAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        return (KernelAdministrator) broker.narrow(replicate(invokeReflect(delegate, "getKernelAdministrator", params, paramTypes)), (kernelAdministratorClass == null) ? (kernelAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.KernelAdministrator")) : kernelAdministratorClass);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    Call call = null;
    try {
      // Operation number 2 matches getKernelAdministrator() in the operations table.
      call = newCall(2);
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (KernelAdministrator) obj;
      } catch (ClassCastException cce) {
        return (KernelAdministrator) broker.narrow(obj, (kernelAdministratorClass == null) ? (kernelAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.KernelAdministrator")) : kernelAdministratorClass);
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public ServiceAdministrator getServiceAdministrator() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getServiceAdministrator()");
      try {
        return (ServiceAdministrator) broker.narrow(replicate(((RemoteAdminInterface) delegate).getServiceAdministrator()), (serviceAdministratorClass == null) ? (serviceAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator")) : serviceAdministratorClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getServiceAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getServiceAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        return (ServiceAdministrator) broker.narrow(replicate(invokeReflect(delegate, "getServiceAdministrator", params, paramTypes)), (serviceAdministratorClass == null) ? (serviceAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator")) : serviceAdministratorClass);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    Call call = null;
    try {
      // Operation number 3 matches getServiceAdministrator() in the operations table.
      call = newCall(3);
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (ServiceAdministrator) obj;
      } catch (ClassCastException cce) {
        return (ServiceAdministrator) broker.narrow(obj, (serviceAdministratorClass == null) ? (serviceAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator")) : serviceAdministratorClass);
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public LibraryAdministrator getLibraryAdministrator() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getLibraryAdministrator()");
      try {
        return (LibraryAdministrator) broker.narrow(replicate(((RemoteAdminInterface) delegate).getLibraryAdministrator()), (libraryAdministratorClass == null) ? (libraryAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator")) : libraryAdministratorClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getLibraryAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getLibraryAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        return (LibraryAdministrator) broker.narrow(replicate(invokeReflect(delegate, "getLibraryAdministrator", params, paramTypes)), (libraryAdministratorClass == null) ? (libraryAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator")) : libraryAdministratorClass);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    Call call = null;
    try {
      // Operation number 4 matches getLibraryAdministrator() in the operations table.
      call = newCall(4);
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (LibraryAdministrator) obj;
      } catch (ClassCastException cce) {
        return (LibraryAdministrator) broker.narrow(obj, (libraryAdministratorClass == null) ? (libraryAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator")) : libraryAdministratorClass);
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public InterfaceAdministrator getInterfaceAdministrator() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getInterfaceAdministrator()");
      try {
        return (InterfaceAdministrator) broker.narrow(replicate(((RemoteAdminInterface) delegate).getInterfaceAdministrator()), (interfaceAdministratorClass == null) ? (interfaceAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator")) : interfaceAdministratorClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getInterfaceAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getInterfaceAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        return (InterfaceAdministrator) broker.narrow(replicate(invokeReflect(delegate, "getInterfaceAdministrator", params, paramTypes)), (interfaceAdministratorClass == null) ? (interfaceAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator")) : interfaceAdministratorClass);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    Call call = null;
    try {
      // Operation number 5 matches getInterfaceAdministrator() in the operations table.
      call = newCall(5);
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (InterfaceAdministrator) obj;
      } catch (ClassCastException cce) {
        return (InterfaceAdministrator) broker.narrow(obj, (interfaceAdministratorClass == null) ? (interfaceAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator")) : interfaceAdministratorClass);
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public MBeanTreeNode getRootMBeanTreeNode() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getRootMBeanTreeNode()");
      try {
        return (MBeanTreeNode) broker.narrow(replicate(((RemoteAdminInterface) delegate).getRootMBeanTreeNode()), (mBeanTreeNodeClass == null) ? (mBeanTreeNodeClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getRootMBeanTreeNode>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getRootMBeanTreeNode>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        return (MBeanTreeNode) broker.narrow(replicate(invokeReflect(delegate, "getRootMBeanTreeNode", params, paramTypes)), (mBeanTreeNodeClass == null) ? (mBeanTreeNodeClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    Call call = null;
    try {
      // Operation number 6 matches getRootMBeanTreeNode() in the operations table. The result is
      // narrowed to the same MBeanTreeNode type as getMBeanTreeNode.
      call = newCall(6);
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (MBeanTreeNode) obj;
      } catch (ClassCastException cce) {
        return (MBeanTreeNode) broker.narrow(obj, (mBeanTreeNodeClass == null) ? (mBeanTreeNodeClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass);
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public MBeanTreeNode getMBeanTreeNode(java.lang.String arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getMBeanTreeNode(java.lang.String)");
      try {
        // The String argument is passed straight to the delegate. Only the result goes through
        // replicate.
        return (MBeanTreeNode) broker.narrow(replicate(((RemoteAdminInterface) delegate).getMBeanTreeNode(arg0)), (mBeanTreeNodeClass == null) ? (mBeanTreeNodeClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getMBeanTreeNode>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getMBeanTreeNode>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{arg0};
      // The parameter type list must match the target's declared signature exactly for the
      // reflective lookup to find the method.
      Class[] paramTypes = new Class[]{(stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass};
      try {
        return (MBeanTreeNode) broker.narrow(replicate(invokeReflect(delegate, "getMBeanTreeNode", params, paramTypes)), (mBeanTreeNodeClass == null) ? (mBeanTreeNodeClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    Call call = null;
    try {
      // Operation number 7. The single argument is written before invoke, in declaration order,
      // and the receiving side reads it back in that order.
      call = newCall(7);
      P4ObjectOutput old = call.getOutputStream();
      old.writeObject(arg0);
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (MBeanTreeNode) obj;
      } catch (ClassCastException cce) {
        return (MBeanTreeNode) broker.narrow(obj, (mBeanTreeNodeClass == null) ? (mBeanTreeNodeClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass);
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public void registerRegistrationEventListener(MBeanRegistrationEventListener arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("registerRegistrationEventListener(com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener)");
      try {
        // Unlike the getters, this passes an object into the target. The listener is therefore
        // replicated and narrowed before the delegate sees it, rather than handed over as is.
        RemoteAdminInterface remoteInterface = (RemoteAdminInterface) delegate;
        // One output/input stream pair is created per call. The argument goes through
        // replicateWithStreams on that pair.
        ReplicateOutputStream replicateOut = getReplicateOutput();
        ReplicateInputStream replicateIn = getReplicateInput(replicateOut);
        remoteInterface.registerRegistrationEventListener((MBeanRegistrationEventListener) broker.narrow(replicateWithStreams(replicateIn, replicateOut, arg0), (mBeanRegistrationEventListenerClass == null) ? (mBeanRegistrationEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener")) : mBeanRegistrationEventListenerClass));
        return;
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <registerRegistrationEventListener>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <registerRegistrationEventListener>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      // In the fallback, both the listener and its parameter Class go through the same stream
      // pair. This keeps the argument and the type used for the reflective lookup consistent with
      // each other.
      ReplicateOutputStream replicateOut = getReplicateOutput();
      ReplicateInputStream replicateIn = getReplicateInput(replicateOut);
      Object[] params = new Object[]{replicateWithStreams(replicateIn, replicateOut, arg0)};
      // The replicated Class must equal the method's declared parameter type, or invokeReflect
      // fails and reports p4_0022.
      Class[] paramTypes = new Class[]{(Class) replicateWithStreams(replicateIn, replicateOut, (mBeanRegistrationEventListenerClass == null) ? (mBeanRegistrationEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener")) : mBeanRegistrationEventListenerClass)};
      try {
        invokeReflect(delegate, "registerRegistrationEventListener", params, paramTypes);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
      return;
    }
    Call call = null;
    try {
      // Operation number 8. The listener object itself is written to the request. How it travels
      // is decided by the P4 output stream.
      call = newCall(8);
      P4ObjectOutput old = call.getOutputStream();
      old.writeObject(arg0);
      invoke(call);
      // No return value exists, but the result stream is still fetched. That step is where a
      // failure reported by the remote side surfaces before done is called.
      call.getResultStream();
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public void unregisterRegistrationEventListener(MBeanRegistrationEventListener arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("unregisterRegistrationEventListener(com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener)");
      try {
        RemoteAdminInterface remoteInterface = (RemoteAdminInterface) delegate;
        ReplicateOutputStream replicateOut = getReplicateOutput();
        ReplicateInputStream replicateIn = getReplicateInput(replicateOut);
        // Mirrors registration. The listener is replicated through a fresh stream pair before it
        // reaches the delegate.
        remoteInterface.unregisterRegistrationEventListener((MBeanRegistrationEventListener) broker.narrow(replicateWithStreams(replicateIn, replicateOut, arg0), (mBeanRegistrationEventListenerClass == null) ? (mBeanRegistrationEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener")) : mBeanRegistrationEventListenerClass));
        return;
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <unregisterRegistrationEventListener>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <unregisterRegistrationEventListener>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      ReplicateOutputStream replicateOut = getReplicateOutput();
      ReplicateInputStream replicateIn = getReplicateInput(replicateOut);
      Object[] params = new Object[]{replicateWithStreams(replicateIn, replicateOut, arg0)};
      // The parameter type goes through the same stream pair as the listener, as in the register
      // fallback.
      Class[] paramTypes = new Class[]{(Class) replicateWithStreams(replicateIn, replicateOut, (mBeanRegistrationEventListenerClass == null) ? (mBeanRegistrationEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener")) : mBeanRegistrationEventListenerClass)};
      try {
        invokeReflect(delegate, "unregisterRegistrationEventListener", params, paramTypes);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
      return;
    }
    Call call = null;
    try {
      // Operation number 9. Its argument handling is the same as operation 8.
      call = newCall(9);
      P4ObjectOutput old = call.getOutputStream();
      old.writeObject(arg0);
      invoke(call);
      call.getResultStream();
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * A call with no arguments and no result. It still goes through the permission check and the
   * full P4 round trip, so it exercises both reachability and access.
   */
  public void ping() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("ping()");
      try {
        ((RemoteAdminInterface) delegate).ping();
        return;
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <ping>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <ping>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        invokeReflect(delegate, "ping", params, paramTypes);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
      return;
    }
    Call call = null;
    try {
      // Operation number 10. Fetching the result stream waits for the reply, so a remote failure
      // is thrown here instead of being lost.
      call = newCall(10);
      call.getOutputStream();
      invoke(call);
      call.getResultStream();
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  public ConvenienceEngineAdministrator getConvenienceEngineAdministrator() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      p4remote.checkPermission("getConvenienceEngineAdministrator()");
      try {
        return (ConvenienceEngineAdministrator) broker.narrow(replicate(((RemoteAdminInterface) delegate).getConvenienceEngineAdministrator()), (convenienceEngineAdministratorClass == null) ? (convenienceEngineAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator")) : convenienceEngineAdministratorClass);
      } catch (ClassCastException cce) {
        // fall back to the reflective call below
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getConvenienceEngineAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getConvenienceEngineAdministrator>", broker.debug);
        broker.log(re, broker.debug);
        throw (RemoteException) replicate(re);
      }
      Object[] params = new Object[]{};
      Class[] paramTypes = new Class[]{};
      try {
        return (ConvenienceEngineAdministrator) broker.narrow(replicate(invokeReflect(delegate, "getConvenienceEngineAdministrator", params, paramTypes)), (convenienceEngineAdministratorClass == null) ? (convenienceEngineAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator")) : convenienceEngineAdministratorClass);
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
      } catch (InvocationTargetException ite) {
        Throwable t = (Throwable) replicate(ite.getTargetException());
        if (t instanceof RemoteException) {
          throw (RemoteException) t;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
      }
    }
    Call call = null;
    try {
      // Operation number 11, the last entry in the operations table.
      call = newCall(11);
      call.getOutputStream();
      invoke(call);
      P4ObjectInput in = call.getResultStream();
      Object obj = in.readObject();
      try {
        return (ConvenienceEngineAdministrator) obj;
      } catch (ClassCastException cce) {
        return (ConvenienceEngineAdministrator) broker.narrow(obj, (convenienceEngineAdministratorClass == null) ? (convenienceEngineAdministratorClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator")) : convenienceEngineAdministratorClass);
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Exception tr) {
      if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      if (call != null) {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Resolves a class with Class.forName, which uses the loader of this stub class. A missing class
   * becomes NoClassDefFoundError, an Error, so it escapes the RuntimeException and RemoteException
   * handling in the stub methods.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
