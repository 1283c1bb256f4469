/*
 * Server-side skeleton that turns incoming P4 remote calls into calls on a runtime-control object.
 * dispatch takes an operation number and uses it to pick the permission name from the operations
 * table. It then checks that permission, casts the target object, invokes the matching method and
 * writes any result to the connection's output stream. Because the same number selects both the
 * permission and the switch case, the table order and the case numbers must stay aligned. A
 * listener argument that arrives as a remote reference is narrowed through the broker, and the
 * interface Class it needs is looked up once and cached in a static field.
 */
package com.sap.engine.services.rmi_p4.monitor;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.rmi_p4.server.P4Provider;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class P4RuntimeControl_Skel implements Skeleton {
  
  /**
   * Used only to narrow a received listener reference in case 1.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();
  private static String resourceId = "com.sap.engine.services.rmi_p4.monitor.P4RuntimeControl";
  private ResourceContext resourceCtx = null;
  /**
   * Position is the operation number: entry i names the permission checked for case i. For
   * example, opnum 3 checks "getEstablishedConnectionsCount()".
   */
  private final static Operation[] operations = {
    new Operation("getRequestCount()"),
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("getRemoteMonitor()"),
    new Operation("getEstablishedConnectionsCount()"),
    new Operation("getExportedRemoteObjectsCount()"),
    new Operation("getErrorRequestCount()"),
    new Operation("getP4ThreadUsageRate()"),
  };
  private final static String implementedInterfaces[] = {
    "com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface"
  };
  
  public P4RuntimeControl_Skel() {
    // The resource context is captured once here and used by every permission check in this
    // skeleton.
    resourceCtx = P4Provider.getResourceContext();
  }
  
  public Operation[] getOperations() {
    return operations;
  }
   
  public String[] getImplemntsObjects() {
    return implementedInterfaces;
  }
   
  public void dispatch(Remote obj, Dispatch conn, int opnum) throws Exception {
    // This check runs before any argument is read, so a denied caller gets a SecurityException and
    // nothing is invoked. An opnum outside 0 to 6 throws ArrayIndexOutOfBoundsException here.
    resourceCtx.checkPermission(operations[opnum].getOperation(), resourceId, "ALL");
    P4RuntimeControl ref = (P4RuntimeControl) obj;
    P4ObjectInput input = conn.getInputStream();
    switch (opnum) {
      case 0:
        try {
          long returnedValue = ref.getRequestCount();
          P4ObjectOutput output = conn.getOutputStream();
          output.writeLong(returnedValue);
          output.flush();
          break;
        } catch (Exception e) {
          throw e;
        }
      case 1:
        try {
          // The argument is first cast directly, which works for a local instance. Otherwise the
          // ClassCastException path narrows it.
          Object returnedValue = input.readObject();
          ManagementListener recievedParameter_1;
          try {
            recievedParameter_1 = (ManagementListener) returnedValue;
          } catch (java.lang.ClassCastException e) {
            // not a local instance: narrow the received reference to the listener interface
            recievedParameter_1 = (ManagementListener) broker.narrow(returnedValue, managementListenerClass == null ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass);
          }
          ref.registerManagementListener(recievedParameter_1);
          // The call returns void, so the output stream is obtained but no value is written to it.
          conn.getOutputStream();
          break;
        } catch (Exception e) {
          throw e;
        }
      case 2:
        try {
          P4MonitorInterface returnedValue = ref.getRemoteMonitor();
          P4ObjectOutput output = conn.getOutputStream();
          output.writeObject(returnedValue);
          output.flush();
          break;
        } catch (Exception e) {
          throw e;
        }
      case 3:
        try {
          long returnedValue = ref.getEstablishedConnectionsCount();
          P4ObjectOutput output = conn.getOutputStream();
          output.writeLong(returnedValue);
          output.flush();
          break;
        } catch (Exception e) {
          throw e;
        }
      case 4:
        try {
          int returnedValue = ref.getExportedRemoteObjectsCount();
          P4ObjectOutput output = conn.getOutputStream();
          // The count is written as an int, while cases 0, 3 and 5 write longs, so the reader must
          // use the matching width for each operation.
          output.writeInt(returnedValue);
          output.flush();
          break;
        } catch (Exception e) {
          throw e;
        }
      case 5:
        try {
          long returnedValue = ref.getErrorRequestCount();
          P4ObjectOutput output = conn.getOutputStream();
          output.writeLong(returnedValue);
          output.flush();
          break;
        } catch (Exception e) {
          throw e;
        }
      // This case has no try/catch, and its exceptions propagate to the caller exactly as the
      // rethrows in the other cases do.
      case 6: {
        P4ObjectOutput output = conn.getOutputStream();
        output.writeInt(ref.getP4ThreadUsageRate());
        output.flush();
        break;
      }
    }
  }

  /**
   * Uses the same resource id and "ALL" action as dispatch, so checks made through this method and
   * through dispatch agree.
   */
  public void checkPermission(String operationName) throws SecurityException {
    if (resourceId != null)
      resourceCtx.checkPermission(operationName, resourceId, "ALL");
  }
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy lookup
   * expression in case 1 needs no checked handling.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Filled on the first narrow. It is not synchronized, so concurrent first calls may each look it
   * up, but they store the same Class.
   */
  static Class managementListenerClass;
}
