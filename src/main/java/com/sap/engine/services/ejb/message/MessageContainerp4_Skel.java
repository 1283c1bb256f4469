/*
 * P4 remote skeleton that serves the monitoring calls of a MessageContainer. dispatch takes the
 * target from delegate() and branches on the operation number. Each operation number equals that
 * method's index in the operations array. Methods with an int parameter read it from the call's
 * input stream first. Each branch then calls the container, writes the int result to the output
 * stream and flushes it. Exceptions propagate to the caller unchanged.
 */
package com.sap.engine.services.ejb.message;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class MessageContainerp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote {

  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The order is the protocol: index i here must match case i in dispatch, so reordering either
   * side sends calls to the wrong method.
   */
  private static final Operation[] operations = { new Operation("getRemovalsNumber()"), new Operation(
      "getLoadsNumber()"), new Operation("getActivationsNumber()"),
      new Operation("getSessionProperty(int)"),
      new Operation("getCreationsNumber()"), new Operation("getType()"),
      new Operation("getPassivationsNumber()"),
      new Operation("getPoolProperty(int)"), new Operation("getStoresNumber()") };

  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Lists the remote interface this skeleton exposes, ContainerRuntime.
   */
  private static final String[] _implements = { "com.sap.engine.services.ejb.runtime.ContainerRuntime" };

  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * An operation number outside 0 to 8 matches no case, so nothing is written to the output.
   */
  public void dispatch(Remote remote, Dispatch call, int opnum)
      throws java.lang.Exception {
    // The cast fails if the delegate is not a MessageContainer.
    com.sap.engine.services.ejb.message.MessageContainer impl = (com.sap.engine.services.ejb.message.MessageContainer) delegate();
    // The input stream is fetched for every call, but only operations 3 and 7 read from it.
    P4ObjectInput in = call.getInputStream();
    switch (opnum) {
    case 0: { // getRemovalsNumber
      try {
        int _result = impl.getRemovalsNumber();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    case 1: { // getLoadsNumber
      try {
        int _result = impl.getLoadsNumber();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    case 2: { // getActivationsNumber
      try {
        int _result = impl.getActivationsNumber();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    case 3: { // getSessionProperty
      try {
        // The argument must be read before the output stream is taken, because the request is
        // consumed first.
        int property = in.readInt();
        int _result = impl.getSessionProperty(property);
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    case 4: { // getCreationsNumber
      try {
        int _result = impl.getCreationsNumber();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    case 5: { // getType
      try {
        int _result = impl.getType();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    case 6: { // getPassivationsNumber
      try {
        int _result = impl.getPassivationsNumber();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    case 7: { // getPoolProperty
      try {
        // The int read here is the pool code that getPoolProperty maps, 1 to 5.
        int property = in.readInt();
        int _result = impl.getPoolProperty(property);
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    case 8: { // getStoresNumber
      try {
        int _result = impl.getStoresNumber();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (java.lang.Exception ex) {
        throw ex;
      }
      break;
    }
    }
  }
}
