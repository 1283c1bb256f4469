/*
 * Turns remote calls arriving through the P4 layer into local calls on a
 * KernelServiceEventListenerImpl. The caller picks an operation by number. dispatch reads that
 * operation's arguments from the Dispatch input stream in signature order, casts or narrows each
 * object argument to its declared type, calls the matching listener method, then obtains the
 * output stream without writing any result. The operations array and the switch cases share one
 * numbering, so each index names the signature its case handles. Class objects needed for
 * narrowing are loaded on first use and cached in static fields shared by all instances.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Properties;

/**
 * Each instance holds its own broker reference, but the signature tables and class cache are
 * static and shared.
 */
public class KernelServiceEventListenerImpl_Skel implements Skeleton {
  /**
   * Used only in the fallback branches of dispatch, when a plain cast of a deserialized argument
   * fails.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();
  /**
   * The position of each signature is the opnum that dispatch switches on, for example index 19 is
   * serviceStartupModeChanged(int,String,byte) and case 19 reads an int, a String and a byte.
   * Inserting, removing or reordering entries without renumbering the cases would send calls to
   * the wrong listener method or misread their arguments.
   */
  private static final java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("userStoreActivated(java.lang.String)"), new java.rmi.server.Operation("serviceStarted(int,java.lang.String)"), new java.rmi.server.Operation("globalCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)"), new java.rmi.server.Operation("localDefaultServicePropertiesChanged(int,java.lang.String,java.util.Properties)"), new java.rmi.server.Operation("localCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])"), new java.rmi.server.Operation("serviceUnloaded(int,java.lang.String)"), new java.rmi.server.Operation("globalCustomManagerPropertiesDeleted(int,java.lang.String,java.lang.String[])"), new java.rmi.server.Operation("localCustomManagerPropertiesDeleted(int,java.lang.String,java.lang.String[])"), new java.rmi.server.Operation("globalCustomManagerPropertiesChanged(int,java.lang.String,java.util.Properties)"), new java.rmi.server.Operation("localDefaultManagerPropertiesChanged(int,java.lang.String,java.util.Properties)"), new java.rmi.server.Operation("userStoreRegistered(java.lang.String)"), new java.rmi.server.Operation("runtimeManagerPropertiesChanged(int,java.lang.String,java.util.Properties)"), new java.rmi.server.Operation("addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"), new java.rmi.server.Operation("serviceStopped(int,java.lang.String)"), new java.rmi.server.Operation("globalCustomServicePropertiesDeleted(int,java.lang.String,java.lang.String[])"), new java.rmi.server.Operation("localCustomManagerPropertiesChanged(int,java.lang.String,java.util.Properties)"), new java.rmi.server.Operation("runtimeServicePropertiesChanged(int,java.lang.String,java.util.Properties)"), new java.rmi.server.Operation("userStoreUnregistered(java.lang.String)"), new java.rmi.server.Operation("localCustomServicePropertiesChanged(int,java.lang.String,java.util.Properties)"), new java.rmi.server.Operation("serviceStartupModeChanged(int,java.lang.String,byte)"), new java.rmi.server.Operation("removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"), new java.rmi.server.Operation("serviceLoaded(int,java.lang.String)")};
  /**
   * Fully qualified names of the remote interfaces this skeleton serves, handed out by
   * getImplemntsObjects.
   */
  private static final String[] _implements = {"com.sap.engine.services.adminadapter.interfaces.KernelEventListener", "com.sap.engine.services.adminadapter.interfaces.ServiceEventListener", "com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener", "com.sap.engine.services.security.remote.UserStoreListenerCallback"};

  /**
   * Returns the static array itself, so a caller that writes into it changes the table for every
   * skeleton instance.
   */
  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  /**
   * Like getOperations, this hands out the shared static array directly.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Any opnum from 0 to 21 consumes exactly the arguments in that operation's signature and
   * returns. Any other value reaches default, which reads nothing, calls nothing, never touches
   * the output stream and returns normally. Stream, narrowing and listener exceptions propagate to
   * the caller unchanged.
   */
  public void dispatch(Remote obj, Dispatch dis, int opnum) throws Exception {
    // obj must be a KernelServiceEventListenerImpl. Any other Remote fails here with
    // ClassCastException before any argument is read.
    KernelServiceEventListenerImpl server = (KernelServiceEventListenerImpl)obj;
    P4ObjectInput in = dis.getInputStream();
    // Each case must read primitives and objects in the exact order and with the exact read calls
    // of the signature. A wrong order would misalign every later value in the stream.
    switch(opnum) {
      case 0:
        String $ser_arg0 = null;
        // A null read here passes both casts and reaches the listener as null.
        Object $ser_obj0 = in.readObject();
        // If the deserialized object is not already a String, the broker is asked to narrow it to
        // String, and the result is cast again. A failure there throws out of dispatch without
        // calling the listener. This read, cast and narrow pattern repeats for every object
        // argument below.
        try{$ser_arg0 = (String)$ser_obj0;
        }catch(ClassCastException e){$ser_arg0 = (String)broker.narrow($ser_obj0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        server.userStoreActivated( $ser_arg0);
          // Called after the listener returns, with nothing written. If the listener throws, this
          // line is never reached.
          dis.getOutputStream();
        return;
      case 1:
        // The int is read with readInt before the String object because the signature is
        // (int,String). Swapping these reads would misalign the stream.
        int $ser_arg0_kernel = in.readInt();        String $ser_arg1_kernel = null;
        Object $ser_obj1_kernel = in.readObject();
        try{$ser_arg1_kernel = (String)$ser_obj1_kernel;
        }catch(ClassCastException e){$ser_arg1_kernel = (String)broker.narrow($ser_obj1_kernel, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        server.serviceStarted($ser_arg0_kernel, $ser_arg1_kernel);
          dis.getOutputStream();
        return;
      case 2:
        // Cases 2, 3, 8, 9, 11, 15, 16 and 18 all read int, String, Properties in this order and
        // differ only in which listener method they call.
        int $ser_arg0_service = in.readInt();        String $ser_arg1_service = null;
        Object $ser_obj1_service = in.readObject();
        try{$ser_arg1_service = (String)$ser_obj1_service;
        }catch(ClassCastException e){$ser_arg1_service = (String)broker.narrow($ser_obj1_service, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        // Properties travels as a serialized object, so it goes through the same cast-or-narrow
        // step using the cached propertiesClass.
        Properties $ser_arg2_service = null;
        Object $ser_obj2_service = in.readObject();
        // propertiesClass is loaded by name only the first time a Properties argument needs
        // narrowing.
        try{$ser_arg2_service = (Properties)$ser_obj2_service;
        }catch(ClassCastException e){$ser_arg2_service = (Properties)broker.narrow($ser_obj2_service, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);}
        server.globalCustomServicePropertiesChanged($ser_arg0_service, $ser_arg1_service, $ser_arg2_service);
          dis.getOutputStream();
        return;
      case 3:
        // Same wire layout as case 2, but delivered to localDefaultServicePropertiesChanged.
        int $ser_arg0_local = in.readInt();        String $ser_arg1_local = null;
        Object $ser_obj1_local = in.readObject();
        try{$ser_arg1_local = (String)$ser_obj1_local;
        }catch(ClassCastException e){$ser_arg1_local = (String)broker.narrow($ser_obj1_local, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        Properties $ser_arg2_local = null;
        Object $ser_obj2_local = in.readObject();
        try{$ser_arg2_local = (Properties)$ser_obj2_local;
        }catch(ClassCastException e){$ser_arg2_local = (Properties)broker.narrow($ser_obj2_local, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);}
        server.localDefaultServicePropertiesChanged($ser_arg0_local, $ser_arg1_local, $ser_arg2_local);
          dis.getOutputStream();
        return;
      case 4:
        // Cases 4, 6, 7 and 14 read int, String, String[] and differ only in the target method.
        int $ser_arg0_local1 = in.readInt();        String $ser_arg1_local1 = null;
        Object $ser_obj1_local1 = in.readObject();
        try{$ser_arg1_local1 = (String)$ser_obj1_local1;
        }catch(ClassCastException e){$ser_arg1_local1 = (String)broker.narrow($ser_obj1_local1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        // The array is narrowed against the class named "[Ljava.lang.String;", the JVM binary name
        // of String[] that Class.forName accepts.
        String[] $ser_arg2_local1 = null;
        Object $ser_obj2_local1 = in.readObject();
        try{$ser_arg2_local1 = (String[])$ser_obj2_local1;
        }catch(ClassCastException e){$ser_arg2_local1 = (String[])broker.narrow($ser_obj2_local1, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);}
        server.localCustomServicePropertiesDeleted($ser_arg0_local1, $ser_arg1_local1, $ser_arg2_local1);
          dis.getOutputStream();
        return;
      case 5:
        // Cases 1, 5, 13 and 21 read only an int and a String.
        int $ser_arg0_service1 = in.readInt();        String $ser_arg1_service1 = null;
        Object $ser_obj1_service1 = in.readObject();
        try{$ser_arg1_service1 = (String)$ser_obj1_service1;
        }catch(ClassCastException e){$ser_arg1_service1 = (String)broker.narrow($ser_obj1_service1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        server.serviceUnloaded($ser_arg0_service1, $ser_arg1_service1);
          dis.getOutputStream();
        return;
      case 6:
        int $ser_arg0_global = in.readInt();        String $ser_arg1_global = null;
        Object $ser_obj1_global = in.readObject();
        try{$ser_arg1_global = (String)$ser_obj1_global;
        }catch(ClassCastException e){$ser_arg1_global = (String)broker.narrow($ser_obj1_global, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        String[] $ser_arg2_global = null;
        Object $ser_obj2_global = in.readObject();
        try{$ser_arg2_global = (String[])$ser_obj2_global;
        }catch(ClassCastException e){$ser_arg2_global = (String[])broker.narrow($ser_obj2_global, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);}
        server.globalCustomManagerPropertiesDeleted($ser_arg0_global, $ser_arg1_global, $ser_arg2_global);
          dis.getOutputStream();
        return;
      case 7:
        // Same layout as case 6, routed to localCustomManagerPropertiesDeleted.
        int $ser_arg0_local2 = in.readInt();        String $ser_arg1_local2 = null;
        Object $ser_obj1_local2 = in.readObject();
        try{$ser_arg1_local2 = (String)$ser_obj1_local2;
        }catch(ClassCastException e){$ser_arg1_local2 = (String)broker.narrow($ser_obj1_local2, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        String[] $ser_arg2_local2 = null;
        Object $ser_obj2_local2 = in.readObject();
        try{$ser_arg2_local2 = (String[])$ser_obj2_local2;
        }catch(ClassCastException e){$ser_arg2_local2 = (String[])broker.narrow($ser_obj2_local2, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);}
        server.localCustomManagerPropertiesDeleted($ser_arg0_local2, $ser_arg1_local2, $ser_arg2_local2);
          dis.getOutputStream();
        return;
      case 8:
        // Same layout as case 2, routed to globalCustomManagerPropertiesChanged.
        int $ser_arg0_global1 = in.readInt();        String $ser_arg1_global1 = null;
        Object $ser_obj1_global1 = in.readObject();
        try{$ser_arg1_global1 = (String)$ser_obj1_global1;
        }catch(ClassCastException e){$ser_arg1_global1 = (String)broker.narrow($ser_obj1_global1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        Properties $ser_arg2_global1 = null;
        Object $ser_obj2_global1 = in.readObject();
        try{$ser_arg2_global1 = (Properties)$ser_obj2_global1;
        }catch(ClassCastException e){$ser_arg2_global1 = (Properties)broker.narrow($ser_obj2_global1, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);}
        server.globalCustomManagerPropertiesChanged($ser_arg0_global1, $ser_arg1_global1, $ser_arg2_global1);
          dis.getOutputStream();
        return;
      case 9:
        int $ser_arg0_local3 = in.readInt();        String $ser_arg1_local3 = null;
        Object $ser_obj1_local3 = in.readObject();
        try{$ser_arg1_local3 = (String)$ser_obj1_local3;
        }catch(ClassCastException e){$ser_arg1_local3 = (String)broker.narrow($ser_obj1_local3, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        Properties $ser_arg2_local3 = null;
        Object $ser_obj2_local3 = in.readObject();
        try{$ser_arg2_local3 = (Properties)$ser_obj2_local3;
        }catch(ClassCastException e){$ser_arg2_local3 = (Properties)broker.narrow($ser_obj2_local3, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);}
        server.localDefaultManagerPropertiesChanged($ser_arg0_local3, $ser_arg1_local3, $ser_arg2_local3);
          dis.getOutputStream();
        return;
      case 10:
        // Cases 0, 10 and 17 carry a single String and no int, so nothing is read before
        // readObject.
        String $ser_arg0_user = null;
        Object $ser_obj0_user = in.readObject();
        try{$ser_arg0_user = (String)$ser_obj0_user;
        }catch(ClassCastException e){$ser_arg0_user = (String)broker.narrow($ser_obj0_user, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        server.userStoreRegistered( $ser_arg0_user);
          dis.getOutputStream();
        return;
      case 11:
        // Same layout as case 2, routed to runtimeManagerPropertiesChanged.
        int $ser_arg0_runtime = in.readInt();        String $ser_arg1_runtime = null;
        Object $ser_obj1_runtime = in.readObject();
        try{$ser_arg1_runtime = (String)$ser_obj1_runtime;
        }catch(ClassCastException e){$ser_arg1_runtime = (String)broker.narrow($ser_obj1_runtime, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        Properties $ser_arg2_runtime = null;
        Object $ser_obj2_runtime = in.readObject();
        try{$ser_arg2_runtime = (Properties)$ser_obj2_runtime;
        }catch(ClassCastException e){$ser_arg2_runtime = (Properties)broker.narrow($ser_obj2_runtime, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);}
        server.runtimeManagerPropertiesChanged($ser_arg0_runtime, $ser_arg1_runtime, $ser_arg2_runtime);
          dis.getOutputStream();
        return;
      case 12:
        // Cases 12 and 20 carry one MBeanTreeNode object and differ only in calling
        // addedMBeanTreeNode or removedMBeanTreeNode.
        MBeanTreeNode $ser_arg0_added = null;
        Object $ser_obj0_added = in.readObject();
        // If the received object is not directly an MBeanTreeNode, narrowing uses the interface
        // class loaded from its full name and cached in mBeanTreeNodeClass.
        try{$ser_arg0_added = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)$ser_obj0_added;
        }catch(ClassCastException e){$ser_arg0_added = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)broker.narrow($ser_obj0_added, mBeanTreeNodeClass == null ? (mBeanTreeNodeClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass);}
        server.addedMBeanTreeNode( $ser_arg0_added);
          dis.getOutputStream();
        return;
      case 13:
        // Same layout as case 1, routed to serviceStopped.
        int $ser_arg0_kernel1 = in.readInt();        String $ser_arg1_kernel1 = null;
        Object $ser_obj1_kernel1 = in.readObject();
        try{$ser_arg1_kernel1 = (String)$ser_obj1_kernel1;
        }catch(ClassCastException e){$ser_arg1_kernel1 = (String)broker.narrow($ser_obj1_kernel1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        server.serviceStopped($ser_arg0_kernel1, $ser_arg1_kernel1);
          dis.getOutputStream();
        return;
      case 14:
        int $ser_arg0_global2 = in.readInt();        String $ser_arg1_global2 = null;
        Object $ser_obj1_global2 = in.readObject();
        try{$ser_arg1_global2 = (String)$ser_obj1_global2;
        }catch(ClassCastException e){$ser_arg1_global2 = (String)broker.narrow($ser_obj1_global2, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        String[] $ser_arg2_global2 = null;
        Object $ser_obj2_global2 = in.readObject();
        try{$ser_arg2_global2 = (String[])$ser_obj2_global2;
        }catch(ClassCastException e){$ser_arg2_global2 = (String[])broker.narrow($ser_obj2_global2, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);}
        server.globalCustomServicePropertiesDeleted($ser_arg0_global2, $ser_arg1_global2, $ser_arg2_global2);
          dis.getOutputStream();
        return;
      case 15:
        int $ser_arg0_local4 = in.readInt();        String $ser_arg1_local4 = null;
        Object $ser_obj1_local4 = in.readObject();
        try{$ser_arg1_local4 = (String)$ser_obj1_local4;
        }catch(ClassCastException e){$ser_arg1_local4 = (String)broker.narrow($ser_obj1_local4, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        Properties $ser_arg2_local4 = null;
        Object $ser_obj2_local4 = in.readObject();
        try{$ser_arg2_local4 = (Properties)$ser_obj2_local4;
        }catch(ClassCastException e){$ser_arg2_local4 = (Properties)broker.narrow($ser_obj2_local4, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);}
        server.localCustomManagerPropertiesChanged($ser_arg0_local4, $ser_arg1_local4, $ser_arg2_local4);
          dis.getOutputStream();
        return;
      case 16:
        // Same layout as case 2, routed to runtimeServicePropertiesChanged.
        int $ser_arg0_runtime1 = in.readInt();        String $ser_arg1_runtime1 = null;
        Object $ser_obj1_runtime1 = in.readObject();
        try{$ser_arg1_runtime1 = (String)$ser_obj1_runtime1;
        }catch(ClassCastException e){$ser_arg1_runtime1 = (String)broker.narrow($ser_obj1_runtime1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        Properties $ser_arg2_runtime1 = null;
        Object $ser_obj2_runtime1 = in.readObject();
        try{$ser_arg2_runtime1 = (Properties)$ser_obj2_runtime1;
        }catch(ClassCastException e){$ser_arg2_runtime1 = (Properties)broker.narrow($ser_obj2_runtime1, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);}
        server.runtimeServicePropertiesChanged($ser_arg0_runtime1, $ser_arg1_runtime1, $ser_arg2_runtime1);
          dis.getOutputStream();
        return;
      case 17:
        String $ser_arg0_user1 = null;
        Object $ser_obj0_user1 = in.readObject();
        try{$ser_arg0_user1 = (String)$ser_obj0_user1;
        }catch(ClassCastException e){$ser_arg0_user1 = (String)broker.narrow($ser_obj0_user1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        server.userStoreUnregistered( $ser_arg0_user1);
          dis.getOutputStream();
        return;
      case 18:
        // Same layout as case 2, routed to localCustomServicePropertiesChanged.
        int $ser_arg0_local5 = in.readInt();        String $ser_arg1_local5 = null;
        Object $ser_obj1_local5 = in.readObject();
        try{$ser_arg1_local5 = (String)$ser_obj1_local5;
        }catch(ClassCastException e){$ser_arg1_local5 = (String)broker.narrow($ser_obj1_local5, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        Properties $ser_arg2_local5 = null;
        Object $ser_obj2_local5 = in.readObject();
        try{$ser_arg2_local5 = (Properties)$ser_obj2_local5;
        }catch(ClassCastException e){$ser_arg2_local5 = (Properties)broker.narrow($ser_obj2_local5, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);}
        server.localCustomServicePropertiesChanged($ser_arg0_local5, $ser_arg1_local5, $ser_arg2_local5);
          dis.getOutputStream();
        return;
      case 19:
        // This is the only operation with a trailing primitive after the String.
        int $ser_arg0_service2 = in.readInt();        String $ser_arg1_service2 = null;
        Object $ser_obj1_service2 = in.readObject();
        try{$ser_arg1_service2 = (String)$ser_obj1_service2;
        }catch(ClassCastException e){$ser_arg1_service2 = (String)broker.narrow($ser_obj1_service2, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        // The byte is read raw with readByte, so it needs no cast or narrowing and cannot be null.
        byte $ser_arg2_service1 = in.readByte();
        server.serviceStartupModeChanged($ser_arg0_service2, $ser_arg1_service2, $ser_arg2_service1);
          dis.getOutputStream();
        return;
      case 20:
        // Mirror of case 12 for removal events.
        MBeanTreeNode $ser_arg0_removed = null;
        Object $ser_obj0_removed = in.readObject();
        try{$ser_arg0_removed = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)$ser_obj0_removed;
        }catch(ClassCastException e){$ser_arg0_removed = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)broker.narrow($ser_obj0_removed, mBeanTreeNodeClass == null ? (mBeanTreeNodeClass = loadClass("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")) : mBeanTreeNodeClass);}
        server.removedMBeanTreeNode( $ser_arg0_removed);
          dis.getOutputStream();
        return;
      case 21:
        // Same layout as case 1, routed to serviceLoaded.
        int $ser_arg0_service3 = in.readInt();        String $ser_arg1_service3 = null;
        Object $ser_obj1_service3 = in.readObject();
        try{$ser_arg1_service3 = (String)$ser_obj1_service3;
        }catch(ClassCastException e){$ser_arg1_service3 = (String)broker.narrow($ser_obj1_service3, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);}
        server.serviceLoaded($ser_arg0_service3, $ser_arg1_service3);
          dis.getOutputStream();
        return;
      // An unknown opnum is silently ignored. The input stream is left unread and the listener is
      // not called.
      default: 
        break;
    }
  }

  /**
   * Lazily filled class cache. Each field stays null until the first argument of that type needs
   * narrowing, then holds the loaded Class for all later calls.
   */
  static Class stringClass;
  static Class propertiesClass;
  static Class stringArrayClass;
  static Class mBeanTreeNodeClass;

  /**
   * Resolves a class by name for narrowing. The name may be an array binary name such as the
   * String[] form used above.
   */
  static Class loadClass(String className) {
    try {
      // Class.forName resolves through the class loader that loaded this skeleton.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException is rethrown as NoClassDefFoundError with the same
      // message, so a missing class surfaces from dispatch as an Error rather than an Exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
