/*
 * Server-side skeleton that receives P4 remote calls for HttpRuntimeInterface and forwards each
 * one to the HttpRuntimeInterfaceImpl returned by the inherited delegate(). In dispatch, the
 * operation number picks a case. That case reads any argument from the call's input stream,
 * converts it to the expected type and invokes the implementation. It then writes any return value
 * to the call's output stream and flushes it. getOperations and getImplemntsObjects describe the
 * served methods and interface to the broker. Class objects needed for narrowing are loaded on
 * first use and cached in static fields shared by every instance.
 */
package com.sap.engine.services.httpserver.server;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.services.httpserver.ZoneManagementInterface;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class HttpRuntimeInterfaceImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
  /**
   * Obtained from P4ObjectBroker.init() for each instance; dispatch uses it only to narrow an
   * argument that fails a plain cast.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  // operations
  private static final Operation[] operations = {new Operation("clearCache()"), new Operation("getResponsesCount(int)"), 
      new Operation("getZoneManagementInterface()"), new Operation("removeHost(java.lang.String)"), 
      new Operation("getMethodNames()"), new Operation("getRequestsCount(java.lang.String)"), 
      new Operation("clearCache(java.lang.String)"), new Operation(
          "getAllHostsTemp()"), 
      new Operation("createHost(java.lang.String)"), 
      new Operation("getAllRequestsCount()"), new Operation("clearCacheByAlias(java.lang.String)"), 
      new Operation("getAllResponsesCount()"), new Operation("getTotalResponseTime()"), 
      new Operation("getResponseCodes()"), new Operation("getResponsesFromCacheCount()"), 
      new Operation(
          "registerManagementListener(com.sap.engine.frame.state.ManagementListener)")};
  // interfaces that this skeleton implements
  private static final String[] _implements = {"com.sap.engine.services.httpserver.HttpRuntimeInterface"};

  /**
   * Returns an array of Operations for all methods to implement.
   */
  public Operation[] getOperations() {
    // Returns the shared static array itself, so callers that modify it change it for every
    // instance.
    return operations;
  }

  /** Returns the names of the remote interfaces this skeleton implements. */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Dispatches a call from a stub to methods of the actual implementation
   */
  public void dispatch(Remote delegate, Dispatch call, int opnum) throws Exception {
    // The delegate parameter is ignored; the target comes from the inherited delegate(), and the
    // cast fails with ClassCastException if that object is not an HttpRuntimeInterfaceImpl.
    HttpRuntimeInterfaceImpl _delegate = (HttpRuntimeInterfaceImpl) delegate();
    // Fetched for every call, even for operations that read no argument.
    P4ObjectInput in = call.getInputStream();
    // An opnum outside 0 to 15 matches no case, so nothing is read, invoked or written, and
    // dispatch returns normally.
    switch (opnum) { // execute operation
    case 0:
      try {
        _delegate.clearCache();
        // Void operation: the output stream is fetched but nothing is written to it, unlike the
        // value-returning cases that write and flush.
        call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 1:
      try {
        // Arguments are read in signature order; here the single int is the zone passed to
        // getResponsesCount, and the long result is sent back with writeLong.
        int zone = in.readInt();
        long result = _delegate.getResponsesCount(zone);
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 2:
      try {
        ZoneManagementInterface result = _delegate.getZoneManagementInterface();
        P4ObjectOutput out = call.getOutputStream();
        // Object results go through writeObject, so an interface-typed result is handed to the P4
        // output stream as a whole object.
        out.writeObject(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 3:
      try {
        // Reference-typed arguments arrive as plain Object and must be converted before the call.
        Object obj_host = in.readObject();
        String host;
        try {
          // A direct cast is tried first; only if it throws ClassCastException is the broker asked
          // to narrow the object to String.
          host = (String) obj_host;
        } catch (ClassCastException ex) {
          // The String Class is loaded on the first narrowing and reused from stringClass
          // afterwards.
          host = (String) broker.narrow(obj_host, stringClass == null ? 
                  (stringClass = loadClass("java.lang.String")) : stringClass);
        }
        _delegate.removeHost(host);
        call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 4:
      try {
        String[] result = _delegate.getMethodNames();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 5:
      try {
        // Same cast-then-narrow conversion as removeHost, after which the String host selects
        // whose request count is returned as a long.
        Object obj_host = in.readObject();
        String host;
        try {
          host = (String) obj_host;
        } catch (ClassCastException ex) {
          host = (String) broker.narrow(obj_host, stringClass == null ? (stringClass = 
                  loadClass("java.lang.String")) : stringClass);
        }
        long result = _delegate.getRequestsCount(host);
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 6:
      try {
        // Same String conversion; this is the clearCache(java.lang.String) overload at index 6,
        // not the no-argument clearCache at index 0.
        Object obj_host = in.readObject();
        String host;
        try {
          host =(String) obj_host;
        } catch (ClassCastException ex) {
          host = (String) broker.narrow(obj_host, stringClass == null ? (stringClass = 
                  loadClass("java.lang.String")) : stringClass);
        }
        _delegate.clearCache(host);
        call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 7:
      try {
        // The whole array is sent as one object with writeObject rather than element by element.
        HostPropertiesRuntimeInterface[] result = _delegate.getAllHostsTemp();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 8:
      try {
        // The converted host name is passed to createHost, and the HostPropertiesRuntimeInterface
        // it returns is written back to the caller.
        Object obj_host = in.readObject();
        String host;
        try {
          host = (String) obj_host;
        } catch (ClassCastException ex) {
          host = (String) broker.narrow(obj_host, stringClass == null ? (stringClass = 
                  loadClass("java.lang.String")) : stringClass);
        }
        HostPropertiesRuntimeInterface result = _delegate.createHost(host);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 9:
      try {
        long result = _delegate.getAllRequestsCount();
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 10:
      try {
        Object obj_host = in.readObject();
        String host;
        try {
          host = (String) obj_host;
        } catch (ClassCastException ex) {
          host = (String) broker.narrow(obj_host, stringClass == null ? (stringClass = 
                  loadClass("java.lang.String")) : stringClass);
        }
        _delegate.clearCacheByAlias(host);
        call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 11:
      try {
        long result = _delegate.getAllResponsesCount();
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 12:
      try {
        long result = _delegate.getTotalResponseTime();
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 13:
      try {
        // The int array is written as a single object, unlike the long counters that use
        // writeLong.
        int[] result = _delegate.getResponseCodes();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 14:
      try {
        long result = _delegate.getResponsesFromCacheCount();
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    case 15:
      try {
        // The listener follows the same conversion pattern, but narrowing targets
        // ManagementListener and uses its own cache, managementListenerClass.
        Object obj_management_listener = in.readObject();
        ManagementListener management_listener;
        try {
          management_listener = (ManagementListener) obj_management_listener;
        } catch (ClassCastException ex) {
          management_listener = (ManagementListener) broker.narrow(obj_management_listener, 
                  managementListenerClass == null ? (managementListenerClass = 
                          loadClass("com.sap.engine.frame.state.ManagementListener")) : 
                          managementListenerClass);
        }
        _delegate.registerManagementListener(management_listener);
        call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;

    }
  }
  /**
   * Null until the first String argument needs narrowing; the lookup is not synchronized, so
   * concurrent first calls may each load the class.
   */
  static Class stringClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError with the same message, so a missing
   * class surfaces from dispatch as an unchecked error rather than a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Cached ManagementListener Class, filled by the first narrowing in case 15 and reused after
   * that.
   */
  static Class managementListenerClass;

}
