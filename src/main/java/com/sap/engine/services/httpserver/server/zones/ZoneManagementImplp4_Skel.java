/*
 * Serves remote P4 calls on a ZoneManagementImpl: dispatch takes an operation number, reads any
 * argument from the call's input stream, invokes the matching method on the delegate, and writes a
 * result to the output stream. The operation number is the index into the operations array, so the
 * switch cases must follow that array's order.
 */
package com.sap.engine.services.httpserver.server.zones;

import com.sap.engine.services.httpserver.Zone;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class ZoneManagementImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
  public P4ObjectBroker broker = P4ObjectBroker.init();
  /**
   * Index 0 to 3 here is the opnum handled by the matching case in dispatch.
   */
  private static final Operation[] operations = {
    new Operation("getZone(java.lang.String)"),
    new Operation("getAllZones()"),
    new Operation("registerZone(java.lang.String)"),
    new Operation("unregisterZone(java.lang.String)")
  };
  /**
   * Returned by getImplemntsObjects as the single remote interface this skeleton serves.
   */
  private static final String[] interfaceNames = {"com.sap.engine.services.httpserver.ZoneManagementInterface"};

  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return interfaceNames;
  }

  public void dispatch(Remote remote, Dispatch call, int opnum)
      throws Exception {

    // The delegate must be a ZoneManagementImpl, otherwise this cast throws before any argument is
    // read.
    ZoneManagementImpl impl = (ZoneManagementImpl) delegate();

    P4ObjectInput in = call.getInputStream();
    // An opnum outside 0 to 3 matches no case, so nothing is read, invoked or written.
    switch (opnum) {
      case 0: {
          try {
            java.lang.Object rawZoneName = in.readObject();
            java.lang.String zoneName;
            try {
              // A plain cast is tried first; only if it fails is the broker asked to narrow the
              // object to String.
              zoneName = (java.lang.String) rawZoneName;
            } catch (ClassCastException ex) {
              // The String class is loaded once and cached in the static field; the unsynchronized
              // check may load it more than once, with the same result.
              zoneName = (java.lang.String) broker.narrow(rawZoneName, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
            }
            Zone result = impl.getZone(zoneName);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            // Exceptions, including those from the delegate, are rethrown unchanged to the caller
            // of dispatch.
            throw ex;
          }
          break;
        }
      case 1: {
          try {
            Zone result[] = impl.getAllZones();
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        }
      case 2: {
          try {
            java.lang.Object rawZoneName = in.readObject();
            java.lang.String zoneName;
            try {
              zoneName = (java.lang.String) rawZoneName;
            } catch (ClassCastException ex) {
              zoneName = (java.lang.String) broker.narrow(rawZoneName, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
            }
            impl.registerZone(zoneName);
            // registerZone returns nothing, so the output stream is obtained but no value is
            // written.
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        }
      case 3: {
          try {
            java.lang.Object rawZoneName = in.readObject();
            java.lang.String zoneName;
            try {
              zoneName = (java.lang.String) rawZoneName;
            } catch (ClassCastException ex) {
              zoneName = (java.lang.String) broker.narrow(rawZoneName, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
            }
            impl.unregisterZone(zoneName);
            // As with registerZone, no value is written for this void operation.
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        }
    }
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class becomes a NoClassDefFoundError, so callers need not handle a checked
      // exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class stringClass;
}
