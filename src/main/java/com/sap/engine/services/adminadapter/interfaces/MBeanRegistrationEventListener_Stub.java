/*
 * Routes MBean tree node added and removed notifications either over a P4 call or to a local
 * delegate, picking the path from the inherited isLocal flag and p4remote. The remote path opens a
 * call by operation number, writes the node, invokes, fetches the result stream and always closes
 * the call in a finally block. The local path checks permission, then passes the node through
 * replicateWithStreams and broker.narrow before calling the delegate, falling back to a reflective
 * call when a ClassCastException arises. A RemoteException keeps its type, runtime exceptions pass
 * through, and other failures become P4RuntimeException with a p4 code. Class objects are looked
 * up once through class$ and kept in static fields.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * Client-side stub for MBeanRegistrationEventListener, using remote P4 calls or a direct local
 * delegate like the other stubs.
 */
public class MBeanRegistrationEventListener_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener {

  /**
   * Entry order gives the operation numbers: addedMBeanTreeNode is 0, removedMBeanTreeNode is 1.
   */
  private final static Operation[] operations = {
    new Operation("addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"),
    new Operation("removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)")
  };

  /**
   * Returns the static array itself, not a copy, so every caller sees the same entries whose
   * positions are the operation numbers used by newCall.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * With isLocal false the node goes out as operation 0; with isLocal true and a p4remote it goes
   * to the local delegate; with isLocal true and no p4remote it fails with NoSuchObjectException.
   */
  public void addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode param0) throws java.rmi.RemoteException {
    if(isLocal == false) {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation 0 picks addedMBeanTreeNode because it is the first entry in operations;
        // reordering that array would send calls to the wrong method.
        call = newCall(0);
        com.sap.engine.services.rmi_p4.P4ObjectOutput _param = call.getOutputStream();
        _param.writeObject(param0);
        invoke(call);
        // There is no return value, but the result stream is still fetched, presumably so a
        // failure reported by the remote side surfaces here.
        call.getResultStream();
      } catch(RemoteException ex) {
        // Caught ahead of the generic Exception clause so a RemoteException keeps its own type
        // instead of being wrapped.
        throw ex;
      } catch(Exception e) {
        // The RuntimeException class is looked up once and cached in runtime_ex_class;
        // isAssignableFrom lets every subclass, such as ClassCastException, pass through
        // unwrapped.
        if((runtime_ex_class != null ? runtime_ex_class : (runtime_ex_class = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
          throw (RuntimeException) e;
        } else {
          // Any other checked exception becomes a P4RuntimeException with code p4_0011, so the
          // method still declares only RemoteException.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        // If newCall throws, call is still null and there is nothing to clean up.
        if (call != null) {
          // done runs before releaseInputStream, and both run on success and on every failure once
          // newCall has returned.
          done(call);
          call.releaseInputStream();
        }
      }
    } else if (p4remote != null) {
      Remote _remote = p4remote.delegate();
      // The check runs before the delegate is used, with the same signature text as entry 0 of
      // operations.
      p4remote.checkPermission("addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)");
      MBeanRegistrationEventListener p4 = null;
      try {
        // A ClassCastException thrown anywhere in this try block, this cast included, moves the
        // call to the reflective path below.
        p4 = (MBeanRegistrationEventListener) _remote;
        // Stream Replication
        com.sap.engine.services.rmi_p4.ReplicateOutputStream oout0 = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream oin0 = getReplicateInput(oout0);
        // The delegate receives the value returned by replicateWithStreams and narrowed to
        // MBeanTreeNode, not param0 as passed.
        p4.addedMBeanTreeNode((com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode) broker.narrow(replicateWithStreams(oin0, oout0, param0),m_bean_tree_node_class != null ? m_bean_tree_node_class : (m_bean_tree_node_class = class$("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode"))));
        return;
      } catch(ClassCastException e) {
        // Stream Replication
        com.sap.engine.services.rmi_p4.ReplicateOutputStream oout1 = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream oin1 = getReplicateInput(oout1);
        // Reflective fallback for a delegate that cannot be cast to the interface in this class
        // loader.
        Object[] params = new Object[1];
        // New streams oin1 and oout1 are used because oin0 and oout0 went out of scope with the
        // failed try block.
        params[0] = replicateWithStreams(oin1, oout1,param0);
        Class[] pmtt = new Class[1];
        // The parameter class is replicated so the method lookup matches the callee's view of
        // MBeanTreeNode.
        pmtt[0] = (Class) replicateWithStreams(oin1, oout1, m_bean_tree_node_class != null ? m_bean_tree_node_class : (m_bean_tree_node_class = class$("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));
        try {
          // invokeReflect finds the method by name and by the types in pmtt, so params and pmtt
          // must have the same length and order.
          invokeReflect(_remote, "addedMBeanTreeNode", params, pmtt);
          return;
        } catch(NoSuchMethodException e2) {
          // Each code names one failure: p4_0022 for a method not found, p4_0024 for one that
          // cannot be accessed, p4_0026 for an exception thrown by the method itself.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
        } catch (IllegalAccessException e1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e1);
        } catch(InvocationTargetException itex) {
          // The exception is replicated before its type is tested; a RemoteException is rethrown
          // as such and anything else is wrapped.
          java.lang.Throwable _ex = ((java.lang.Throwable) replicate(itex.getTargetException()));
          if(_ex instanceof RemoteException) {
            throw (RemoteException) _ex;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _ex);
          }
        }
      } catch(RuntimeException ex) {
        // Runtime exceptions from either attempt are logged at debug level and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <addedMBeanTreeNode>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch(RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <addedMBeanTreeNode>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // Unlike the remote path, a RemoteException here is rethrown as its replicated form rather
        // than the caught object.
        throw (RemoteException) replicate(ex);
      }
    } else {
      // Neither a remote connection nor a local delegate is available.
      throw new NoSuchObjectException("");
    }
  }

  /**
   * Follows addedMBeanTreeNode step for step; only operation number 1, the permission text and the
   * delegate method differ.
   */
  public void removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode param0) throws java.rmi.RemoteException {
    if(isLocal == false) {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation 1 must match the removedMBeanTreeNode entry in the operations array.
        call = newCall(1);
        com.sap.engine.services.rmi_p4.P4ObjectOutput _param = call.getOutputStream();
        _param.writeObject(param0);
        invoke(call);
        call.getResultStream();
      } catch(RemoteException ex) {
        throw ex;
      } catch(Exception e) {
        if((runtime_ex_class != null ? runtime_ex_class : (runtime_ex_class = class$("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
          throw (RuntimeException) e;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } else if (p4remote != null) {
      Remote _remote = p4remote.delegate();
      // This text matches entry 1 of operations, the same signature string used to number the
      // remote call.
      p4remote.checkPermission("removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)");
      MBeanRegistrationEventListener p4 = null;
      try {
        p4 = (MBeanRegistrationEventListener) _remote;
        // Stream Replication
        com.sap.engine.services.rmi_p4.ReplicateOutputStream oout0 = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream oin0 = getReplicateInput(oout0);
        // As in addedMBeanTreeNode, the delegate gets the replicated and narrowed node rather than
        // param0 itself.
        p4.removedMBeanTreeNode((com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode) broker.narrow(replicateWithStreams(oin0, oout0, param0),m_bean_tree_node_class != null ? m_bean_tree_node_class : (m_bean_tree_node_class = class$("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode"))));
        return;
      } catch(ClassCastException e) {
        // Stream Replication
        com.sap.engine.services.rmi_p4.ReplicateOutputStream oout1 = getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream oin1 = getReplicateInput(oout1);
        Object[] params = new Object[1];
        params[0] = replicateWithStreams(oin1, oout1,param0);
        Class[] pmtt = new Class[1];
        // The class is replicated with the same streams as the argument at params[0], so both go
        // through one replication pair.
        pmtt[0] = (Class) replicateWithStreams(oin1, oout1, m_bean_tree_node_class != null ? m_bean_tree_node_class : (m_bean_tree_node_class = class$("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));
        try {
          // The reflective call's return value is ignored since the method is void.
          invokeReflect(_remote, "removedMBeanTreeNode", params, pmtt);
          return;
        } catch(NoSuchMethodException e2) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", e2);
        } catch (IllegalAccessException e1) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", e1);
        } catch(InvocationTargetException itex) {
          java.lang.Throwable _ex = ((java.lang.Throwable) replicate(itex.getTargetException()));
          if(_ex instanceof RemoteException) {
            throw (RemoteException) _ex;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _ex);
          }
        }
      } catch(RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <removedMBeanTreeNode>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw ex;
      } catch(RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removedMBeanTreeNode>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (RemoteException) replicate(ex);
      }
    } else {
      // The empty message leaves the exception type alone to show that neither a remote connection
      // nor a delegate is bound.
      throw new NoSuchObjectException("");
    }
  }

//--Utility method---------------------------

  static Class class$(String className) {
    // Resolves a class by name through Class.forName; a ClassNotFoundException becomes
    // NoClassDefFoundError, an Error, so callers need no checked handler.
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

//--Class fields-----------------------------

  static Class m_bean_tree_node_class;
  /**
   * Both static fields start null and are filled by class$ the first time a method needs them,
   * then reused by every later call.
   */
  static Class runtime_ex_class;


} //end of MBeanRegistrationEventListener_Stub
