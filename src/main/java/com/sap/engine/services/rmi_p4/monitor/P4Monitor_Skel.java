/*
 * Server-side skeleton that turns an incoming P4 call into a method call on a P4Monitor, chosen by
 * operation number. The position of each entry in the operations table is the opnum that dispatch
 * switches on. For each case, dispatch reads any argument from the call's input stream, invokes
 * the implementation, then writes the result to the call's output stream and flushes it.
 */
package com.sap.engine.services.rmi_p4.monitor;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * skeleton class for P4Monitor
 */
public class P4Monitor_Skel implements Skeleton {

  /**
  * Contains the broker that has created this skeleton
  */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  // operation table contains the methods signatures of remote methods
  static private final Operation[] operations = {
    new Operation("getORBHost()"),
    new Operation("isClient2()"),
    new Operation("listConnections()"),
    new Operation("isClient()"),
    new Operation("listRemoteObjects()"),
    new Operation("getORBPort()"),
    new Operation("pingObject(java.lang.Object)"),
    new Operation("pingConnection(java.lang.Object)"),
  };

  /**
   * Holds the remote interface name that this skeleton reports through getImplemntsObjects.
   */
  static private final String[] _implements = {
    "com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface"
  };
  /**
   * return the list of supported interfaces
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Returns the shared static table itself; index i maps to case i in dispatch, so
   * "pingObject(java.lang.Object)" at index 6 is handled by case 6.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * The cast throws ClassCastException if remote is not a P4Monitor, before any stream is touched.
   */
  public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
    P4Monitor impl = (P4Monitor) remote;
    P4ObjectInput in = call.getInputStream();
    switch (opnum) {
    case 0: {
      try {
        String $result = impl.getORBHost();
        // The output stream is fetched only after the implementation returns, so an exception from
        // the call is rethrown before any result is written.
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject($result);
        out.flush();
      } catch (Exception ex) {throw ex;}
      break;
    }
    case 1: {
      try {
        boolean $result = impl.isClient2();
        P4ObjectOutput out = call.getOutputStream();
        // Primitive results are written with writeBoolean or writeInt, and the others with
        // writeObject, so the reply must be read back with the matching read method.
        out.writeBoolean($result);
        out.flush();
      } catch (Exception ex) {throw ex;}
      break;
    }
    case 2: {
      try {
        ConnectionObject[] $result = impl.listConnections();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject($result);
        out.flush();
      } catch (Exception ex) {throw ex;}
      break;
    }
    case 3: {
      try {
        boolean $result = impl.isClient();
        P4ObjectOutput out = call.getOutputStream();
        out.writeBoolean($result);
        out.flush();
      } catch (Exception ex) {throw ex;}
      break;
    }
    case 4: {
      try {
        MonitorObject[] $result = impl.listRemoteObjects();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject($result);
        out.flush();
      } catch (Exception ex) {throw ex;}
      break;
    }
    case 5: {
      try {
        int $result = impl.getORBPort();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt($result);
        out.flush();
      } catch (Exception ex) {throw ex;}
      break;
    }
    case 6: {
      try {
        // Reads the single argument from the call before the implementation is invoked.
        Object ref = in.readObject();
        java.lang.Object _ref;
        try {
          _ref = ref;
        } catch (ClassCastException ex) {
          _ref = broker.narrow(ref, java.lang.Object.class);
        }
        boolean $result = impl.pingObject(_ref);
        P4ObjectOutput out = call.getOutputStream();
        out.writeBoolean($result);
        out.flush();
      } catch (Exception ex) {throw ex;}
      break;
    }
    case 7: {
      try {
        // Same argument handling as pingObject: one object is read and passed on.
        Object ref = in.readObject();
        java.lang.Object _ref;
        try {
          _ref = ref;
        } catch (ClassCastException ex) {
          _ref = broker.narrow(ref, java.lang.Object.class);
        }
        boolean $result = impl.pingConnection(_ref);
        P4ObjectOutput out = call.getOutputStream();
        out.writeBoolean($result);
        out.flush();
      } catch (Exception ex) {throw ex;}
      break;
    }
    }
  }

}
