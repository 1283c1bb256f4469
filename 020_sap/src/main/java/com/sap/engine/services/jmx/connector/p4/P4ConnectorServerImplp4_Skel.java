/*
 * Dispatches incoming P4 remote calls on the connector server. It reads the single argument from
 * the call's input stream, turns it into a RequestMessage and calls the matching method of the
 * delegate implementation. For a synchronous call it writes the result back. The operation number
 * chosen by the caller selects the method and must follow the order of the operations array.
 */
package com.sap.engine.services.jmx.connector.p4;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class P4ConnectorServerImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The position in this array is the operation number: 0 is invokeMbs and 1 is invokeMbsAsync.
   * The client stub uses the same order.
   */
  private static final Operation[] operations = new Operation[] {
    new Operation("invokeMbs(com.sap.engine.services.jmx.RequestMessage)"),
    new Operation("invokeMbsAsync(com.sap.engine.services.jmx.RequestMessage)")
  };

  public Operation[] getOperations() {
    return operations;
  }

  private static final String[] implementedInterfaces = new String[] {
    "com.sap.engine.services.jmx.connector.p4.P4ConnectorServer"
  };

  public String[] getImplemntsObjects() {
    return implementedInterfaces;
  }

  public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {

    Object obj0 = null;

    // The delegate is expected to be a P4ConnectorServerImpl; any other object fails here with
    // ClassCastException.
    P4ConnectorServerImpl impl = (P4ConnectorServerImpl) delegate();
    P4ObjectInput in = call.getInputStream();
    // An operation number other than 0 or 1 matches no case and returns without reading or writing
    // anything.
    switch(opnum) {
      case 0:
        try {
          obj0 = in.readObject();
          try {
            // A plain cast is tried first. If the object does not pass the cast, the broker's
            // narrow converts it to the RequestMessage class resolved by name.
            obj0 = (com.sap.engine.services.jmx.RequestMessage) obj0;
          } catch (ClassCastException classex) {
            obj0 = (com.sap.engine.services.jmx.RequestMessage) broker.narrow(obj0, 
                                                                              requestMessageClass == null ? 
                                                                              (requestMessageClass = classForName("com.sap.engine.services.jmx.RequestMessage")) : 
                                                                              requestMessageClass);
          }
          com.sap.engine.services.jmx.ResponseMessage result = impl.invokeMbs((com.sap.engine.services.jmx.RequestMessage) obj0);
          P4ObjectOutput out = call.getOutputStream();
          // The result is flushed explicitly so that it is written out to the caller before
          // dispatch returns.
          out.writeObject(result);
          out.flush();
        } catch (Exception anyex) {
          throw anyex;
        }
      break;

      case 1:
        try {
          obj0 = in.readObject();
          try {
            obj0 = (com.sap.engine.services.jmx.RequestMessage) obj0;
          } catch (ClassCastException classex) {
            obj0 = (com.sap.engine.services.jmx.RequestMessage) broker.narrow(obj0, 
                                                                              requestMessageClass == null ? 
                                                                              (requestMessageClass = classForName("com.sap.engine.services.jmx.RequestMessage")) : 
                                                                              requestMessageClass);
          }
          impl.invokeMbsAsync((com.sap.engine.services.jmx.RequestMessage) obj0);
          // The void operation writes no result; only the output stream is obtained.
          call.getOutputStream();
        } catch (Exception anyex) {
          throw anyex;
        }
      break;

    }
  }

  /**
   * Resolved on first use by classForName and cached for later narrow calls.
   */
  static Class requestMessageClass;
  static Class classForName(String param) {
    try {
      return Class.forName(param);
    } catch (ClassNotFoundException e) {
      // A missing class is turned into an error, so callers of classForName need no
      // checked-exception handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
