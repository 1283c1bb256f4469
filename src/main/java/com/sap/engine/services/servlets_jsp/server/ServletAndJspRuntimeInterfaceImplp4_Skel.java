/*
 * Serves remote P4 calls for a servlet and JSP runtime object by turning an operation number into
 * a call on its delegate. The broker picks an index from the operations table, and dispatch
 * switches on that same index. Each case reads the arguments from the call's input stream, invokes
 * the delegate method and writes any return value to the output stream. An argument that cannot be
 * cast directly is narrowed through the broker, and the target Class objects for narrowing are
 * cached in static fields shared by every skeleton instance. The table order, the order of
 * argument reads and the primitive or object form of each reply must all stay in step with the
 * calling side.
 */
package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.servlets_jsp.HttpSessionDebugListener;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback;

import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Vector;

/**
 * P4 skeleton dispatching remote calls to
 * com.sap.engine.services.servlets_jsp.server.ServletAndJspRuntimeInterfaceImpl
 */
public class ServletAndJspRuntimeInterfaceImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  /**
   * Does nothing itself; the broker field below is filled by its initializer as each skeleton is
   * created.
   */
  public ServletAndJspRuntimeInterfaceImplp4_Skel() {
  }

  /**
   * Each skeleton instance gets its broker from P4ObjectBroker.init() at construction, and
   * dispatch uses it only to narrow an argument whose direct cast fails.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The position of each entry is the opnum that dispatch switches on. Entry 0,
   * listServlets(java.lang.String), is case 0, and the last entry, save, is case 26. Inserting,
   * removing or reordering an entry without moving the matching case sends calls to the wrong
   * delegate method. Parameter types are fully qualified and separated by commas without spaces.
   */
  private static final Operation[] operations = {
    new Operation("listServlets(java.lang.String)"),
    new Operation("getSecuritySessionsInvalidatedByApplication()"),
    new Operation("getTimedOutHttpSessions()"),
    new Operation("getAllResponsesCount()"),
    new Operation("listListeners(java.lang.String)"),
    new Operation("getHttpSessionsInvalidatedByApplication()"),
    new Operation("getAllRequestsCount()"),
    new Operation("unregisterHttpSessionDebugListener()"),
    new Operation("registerHttpSessionDebugListener(com.sap.engine.services.servlets_jsp.HttpSessionDebugListener,java.lang.String)"),
    new Operation("getAllApplications()"),
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("appStopped(java.lang.String)"),
    new Operation("getCurrentHttpSessions()"),
    new Operation("getDescriptor(java.lang.String,java.lang.String)"),
    new Operation("listJsp(java.lang.String)"),
    new Operation("register(com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback)"),
    new Operation("listFilters(java.lang.String)"),
    new Operation("getTimedOutSecuritySessions()"),
    new Operation("update(java.lang.String)"),
    new Operation("isStopped(java.lang.String)"),
    new Operation("getAliases(java.lang.String)"),
    new Operation("removeApp(java.lang.String)"),
    new Operation("getTotalResponseTime()"),
    new Operation("appStarted(java.lang.String)"),
    new Operation("getGlobalWebXml()"),
    new Operation("getCurrentSecuritySessions()"),
    new Operation("save(java.lang.String,com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor)")
  };  

  /**
   * The single remote interface name reported for this skeleton through getImplemntsObjects.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface"
  };  

  /**
   * Returns the static table itself rather than a copy, so the array the broker indexes is the
   * same one whose order matches the switch cases.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Returns the shared _implements array itself, holding its one interface name.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Runs one remote call: opnum selects the case, arguments are read from the call in parameter
   * order, and any result is written back and flushed. An opnum with no matching case, such as 27
   * or -1, reads nothing, writes nothing and returns normally. Every exception thrown while
   * reading, narrowing or calling the delegate is rethrown unchanged to the caller.
   */
  public void dispatch(java.rmi.Remote remote, Dispatch call, int opnum) throws Exception {

    // The delegate must be a ServletAndJspRuntimeInterfaceImpl. Any other delegate makes this cast
    // throw ClassCastException before the opnum is examined.
    ServletAndJspRuntimeInterfaceImpl impl = (ServletAndJspRuntimeInterfaceImpl)this.delegate();

    // One input stream serves the whole call, so each case must read its arguments in exactly the
    // order the client wrote them.
    P4ObjectInput in = call.getInputStream();

    switch (opnum) {
      case 0:
        try { 
          String arg0;
          // The argument arrives as a plain Object. A direct cast is tried first, and the broker
          // is consulted only when that cast throws.
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            // On the first String fallback, the Class is loaded and stored in stringClass; later
            // fallbacks in any case reuse the stored Class. The narrowed result is still cast to
            // String, so an object the broker cannot turn into a String fails here.
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // The Vector goes back through writeObject, so the client reads it as an object, and the
          // flush pushes the reply out before the case ends.
          java.util.Vector result = impl.listServlets(arg0);
          P4ObjectOutput out = call.getOutputStream();
          ((ObjectOutput) out).writeObject(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          // Catching and rethrowing the same exception leaves it as it was, so failures reach
          // dispatch's caller with their original type.
          throw ex;
        }
        break;
      case 1:
        try {
          // Counters of type long go out through writeLong as eight raw bytes, not as a Long
          // object, so the client must read them with readLong.
          long result = impl.getSecuritySessionsInvalidatedByApplication();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeLong(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 2:
        try {
          long result = impl.getTimedOutHttpSessions();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeLong(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 3:
        try {
          long result = impl.getAllResponsesCount();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeLong(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 4:
        // Same steps as case 0: one String argument, with listListeners called and its Vector
        // written as an object.
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          java.util.Vector result = impl.listListeners(arg0);
          P4ObjectOutput out = call.getOutputStream();
          ((ObjectOutput) out).writeObject(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 5:
        try {
          long result = impl.getHttpSessionsInvalidatedByApplication();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeLong(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 6:
        try {
          long result = impl.getAllRequestsCount();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeLong(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 7:
        try {
          // Void methods fetch the output stream but write and flush nothing, so the client gets
          // no return value for these operations.
          impl.unregisterHttpSessionDebugListener();
          P4ObjectOutput out = call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 8:
        try { 
          HttpSessionDebugListener arg0;
          // The listener is read before the name, so swapping these two reads would hand each cast
          // the other argument's object.
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (HttpSessionDebugListener)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            // If the received object is not already an HttpSessionDebugListener, the broker
            // narrows it to that interface. That interface's Class is loaded on first need and
            // then cached.
            arg0 = (HttpSessionDebugListener)broker.narrow(tmpArg0, httpSessionDebugListenerClass == null ? (httpSessionDebugListenerClass = loadClass("com.sap.engine.services.servlets_jsp.HttpSessionDebugListener")) : httpSessionDebugListenerClass);
          }
          String arg1;
          java.lang.Object tmpArg1 = ((ObjectInput) in).readObject();
          try {
            arg1 = (String)tmpArg1;
          } catch (java.lang.ClassCastException cce) {
            arg1 = (String)broker.narrow(tmpArg1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // The delegate is called only after both arguments have been read and converted, so a
          // failed read or narrow means the registration never happens.
          impl.registerHttpSessionDebugListener(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 9:
        try {
          // getAllApplications takes no arguments, so nothing is read from the input stream before
          // the call.
          java.util.Vector result = impl.getAllApplications();
          P4ObjectOutput out = call.getOutputStream();
          ((ObjectOutput) out).writeObject(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 10:
        try { 
          ManagementListener arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (ManagementListener)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            // Same fallback pattern as the debug listener, with the ManagementListener Class
            // cached in its own static field.
            arg0 = (ManagementListener)broker.narrow(tmpArg0, managementListenerClass == null ? (managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass);
          }
          impl.registerManagementListener(arg0);
          P4ObjectOutput out = call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 11:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // Application lifecycle notices such as this one and appStarted carry only the
          // application name and send no reply.
          impl.appStopped(arg0);
          P4ObjectOutput out = call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 12:
        try {
          // The session count is an int and goes out with writeInt as four bytes, unlike the long
          // counters in other cases.
          int result = impl.getCurrentHttpSessions();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeInt(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 13:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            // Case 13 reads two Strings in turn, and each one is passed to getDescriptor in the
            // same order it arrived.
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          String arg1;
          java.lang.Object tmpArg1 = ((ObjectInput) in).readObject();
          try {
            arg1 = (String)tmpArg1;
          } catch (java.lang.ClassCastException cce) {
            arg1 = (String)broker.narrow(tmpArg1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // The descriptor comes back as an object through writeObject, so its class must be
          // available on the client side to be read.
          WebDeploymentDescriptor result = impl.getDescriptor(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          ((ObjectOutput) out).writeObject(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 14:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          java.util.Vector result = impl.listJsp(arg0);
          P4ObjectOutput out = call.getOutputStream();
          ((ObjectOutput) out).writeObject(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 15:
        try { 
          ServletJspRuntimeCallback arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (ServletJspRuntimeCallback)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            // A callback object that fails the direct cast is narrowed to
            // ServletJspRuntimeCallback before being registered.
            arg0 = (ServletJspRuntimeCallback)broker.narrow(tmpArg0, servletJspRuntimeCallbackClass == null ? (servletJspRuntimeCallbackClass = loadClass("com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback")) : servletJspRuntimeCallbackClass);
          }
          impl.register(arg0);
          P4ObjectOutput out = call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 16:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          java.util.Vector result = impl.listFilters(arg0);
          P4ObjectOutput out = call.getOutputStream();
          ((ObjectOutput) out).writeObject(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 17:
        try {
          long result = impl.getTimedOutSecuritySessions();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeLong(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 18:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // update takes an application name and returns nothing, so like the other void cases it
          // ends without a flush.
          impl.update(arg0);
          P4ObjectOutput out = call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 19:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // A boolean reply uses writeBoolean, one byte, so the client must read it with
          // readBoolean.
          boolean result = impl.isStopped(arg0);
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeBoolean(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 20:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          java.util.Vector result = impl.getAliases(arg0);
          P4ObjectOutput out = call.getOutputStream();
          ((ObjectOutput) out).writeObject(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 21:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          impl.removeApp(arg0);
          P4ObjectOutput out = call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 22:
        try {
          // The total response time is also a long and uses the same eight-byte writeLong form as
          // the counters.
          long result = impl.getTotalResponseTime();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeLong(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 23:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          impl.appStarted(arg0);
          P4ObjectOutput out = call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 24:
        try {
          // getGlobalWebXml takes no arguments and returns the descriptor in object form, like
          // getDescriptor in case 13.
          WebDeploymentDescriptor result = impl.getGlobalWebXml();
          P4ObjectOutput out = call.getOutputStream();
          ((ObjectOutput) out).writeObject(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 25:
        try {
          // Same int reply form as case 12, here for the security session count.
          int result = impl.getCurrentSecuritySessions();
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeInt(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 26:
        try { 
          String arg0;
          java.lang.Object tmpArg0 = ((ObjectInput) in).readObject();
          try {
            arg0 = (String)tmpArg0;
          } catch (java.lang.ClassCastException cce) {
            arg0 = (String)broker.narrow(tmpArg0, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          WebDeploymentDescriptor arg1;
          java.lang.Object tmpArg1 = ((ObjectInput) in).readObject();
          try {
            arg1 = (WebDeploymentDescriptor)tmpArg1;
          } catch (java.lang.ClassCastException cce) {
            // The descriptor argument is narrowed through the broker only when the received object
            // is not already a WebDeploymentDescriptor.
            arg1 = (WebDeploymentDescriptor)broker.narrow(tmpArg1, webDeploymentDescriptorClass == null ? (webDeploymentDescriptorClass = loadClass("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")) : webDeploymentDescriptorClass);
          }
          // The boolean outcome of save goes back with writeBoolean, the same form that isStopped
          // uses in case 19.
          boolean result = impl.save(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          ((DataOutput) out).writeBoolean(result);
          ((ObjectOutput) out).flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
    }
  }  

  /**
   * These static Class caches stay null until a fallback narrow first needs their type, and all
   * skeleton instances share them. Two threads reaching the same empty field may each call
   * loadClass, and both store the Class that Class.forName returns for that name.
   */
  static Class stringClass = null;
  static Class httpSessionDebugListenerClass = null;
  static Class managementListenerClass = null;
  static Class servletJspRuntimeCallbackClass = null;
  static Class webDeploymentDescriptorClass = null;

  /**
   * Class.forName resolves the name through the class loader that defined this skeleton. A missing
   * class becomes NoClassDefFoundError carrying the original message. Because that is an Error and
   * not an Exception, it passes untouched through the catch blocks in dispatch and still leaves
   * dispatch.
   */
  static Class loadClass(String name) { 
    try { 
      return Class.forName(name); 
    } catch(ClassNotFoundException e) { 
      throw new NoClassDefFoundError(e.getMessage()); 
    } 
  } 

}
