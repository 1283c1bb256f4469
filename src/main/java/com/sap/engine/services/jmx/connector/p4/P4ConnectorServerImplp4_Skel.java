/*
 * Receives remote calls for P4ConnectorServer and routes them by operation number to the
 * P4ConnectorServerImpl returned by delegate(). Operation 0 reads a RequestMessage, calls
 * invokeMbs and writes the ResponseMessage back, flushing the output. Operation 1 calls
 * invokeMbsAsync and sends nothing back. The opnum values match the order of the operations array
 * and the stub's operations list.
 */
package com.sap.engine.services.jmx.connector.p4;

import com.sap.engine.services.jmx.RequestMessage;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;

public class P4ConnectorServerImplp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote
{
  public P4ObjectBroker broker = P4ObjectBroker.init();
  /**
   * Array index is the opnum handled in dispatch: 0 is invokeMbs, 1 is invokeMbsAsync.
   */
  private static final java.rmi.server.Operation[] operations = { 
    new java.rmi.server.Operation("invokeMbs(com.sap.engine.services.jmx.RequestMessage)"),
    new java.rmi.server.Operation("invokeMbsAsync(com.sap.engine.services.jmx.RequestMessage)") };

public java.rmi.server.Operation[] getOperations() { 
  return operations;
}

private static final String[] _implements = {
  "com.sap.engine.services.jmx.connector.p4.P4ConnectorServer"
};

public String[] getImplemntsObjects() { return _implements; }

/**
 * An opnum other than 0 or 1 matches no case, so nothing is read beyond the stream or written.
 */
public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {

  P4ConnectorServerImpl impl = (P4ConnectorServerImpl)delegate();

  P4ObjectInput in = call.getInputStream();

  switch(opnum) {
  case 0:{
    Object obj = in.readObject();
    RequestMessage arg1;
    try {
      arg1 = (com.sap.engine.services.jmx.RequestMessage)obj;
    } catch (ClassCastException cce) {
      // Used when the read object is not directly an instance of RequestMessage.
      arg1 = (com.sap.engine.services.jmx.RequestMessage)broker.narrow(obj, RequestMessage.class);
    }
 
    com.sap.engine.services.jmx.ResponseMessage result = impl.invokeMbs(arg1);

    P4ObjectOutput _out = call.getOutputStream();
    _out.writeObject(result);
    _out.flush();
    break;
  }
  case 1:{
    Object obj = in.readObject();
    RequestMessage arg1;
    try {
      arg1 = (com.sap.engine.services.jmx.RequestMessage)obj;
    } catch (ClassCastException cce) {
      arg1 = (com.sap.engine.services.jmx.RequestMessage)broker.narrow(obj, RequestMessage.class);
    }
 
    impl.invokeMbsAsync(arg1);

    // Only opens the reply stream; invokeMbsAsync is void, so no result is written.
    call.getOutputStream();
    break;
  }
  }
}
}
