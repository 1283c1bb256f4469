/*
 * Wraps one RMI-P4 request that arrived over an HTTP tunnel so that it can be queued and run on a
 * server thread. The constructor picks up the broker's session processor. setData fills the header
 * fields from a raw request buffer. setConnection must be called before execute, because process
 * hands the connection to a new ServerDispatchImpl and then may mark it authenticated. execute
 * only wraps process in a thread task label, which it removes again even when processing throws.
 */
package com.sap.engine.services.rmi_p4;

import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.rmi_p4.server.HttpTunnelingServerConnection;
import com.sap.engine.services.rmi_p4.server.P4ObjectBrokerServerImpl;
import com.sap.engine.services.rmi_p4.server.P4SessionProcessor;
import com.sap.engine.services.rmi_p4.server.ServerDispatchImpl;
import com.sap.engine.session.exec.ClientContextImpl;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.engine.system.ThreadWrapper;

public class HttpTunnelingP4Message extends Message {

  private ServerDispatchImpl dispatch;

  public P4SessionProcessor process = null;


  public HttpTunnelingP4Message(int clusterEl_id, int client_id, byte[] request, int destinationServerId) {
    super(clusterEl_id, client_id, request);
    // The id set by the superclass constructor is replaced with the server the request is
    // addressed to.
    super.own_id = destinationServerId;

    P4ObjectBroker pob = P4ObjectBroker.getBroker();
    // When the broker is not the server implementation, process stays null and the dispatcher is
    // given null.
    if (pob instanceof P4ObjectBrokerServerImpl) {
      process = ((P4ObjectBrokerServerImpl) pob).sessionProcessor;
    }
  }


  public void execute() {
// trace info

    if (P4Logger.getLocation().beDebug()) {
      P4Logger.getLocation().debugT("HttpTunnelingP4Message.execute()", "Executing queued message");
    }

    // pushTask and popTask are paired through try/finally, so the thread's task label is always
    // restored.
    ThreadWrapper.pushTask("Processing a p4 message", 3);
    try {
      process();
    } finally {
      ThreadWrapper.popTask();
    }
  }


  public void process() {
// time measure begin
    P4ObjectBroker broker = P4ObjectBroker.getBroker();
    try {
      if (broker != null) {
        broker.beginMeasure("P4/Process_P4_Message", P4Message.class);
      }

      // A new dispatcher is built for every call; if no connection was set, the resulting
      // exception is caught below and only logged.
      dispatch = new ServerDispatchImpl(this, P4ObjectBroker.init(), process, connection);
      dispatch.run();

    // tunneling session is authenticated when the first request is successfully proccessed
    // and the session creator is not anonymous
      if (! connection.isAuthenticated() && 
          ! SessionExecContext.getExecutionContext().threadLoginSession.equals(ClientContextImpl.anonymousLoginSession)) {
        // This runs only after dispatch returned normally and the thread's login session is not
        // the anonymous one; nothing here ever resets the flag to false.
        connection.setAuthenticated(true);
        if (P4Logger.getLocation().beInfo()) {
          P4Logger.trace(300, "HttpTunnelingP4Message.process()", "Setting tunneling connection as RMI-P4 authenticated.");
        }
      }
// time measure end
      if (broker != null) {
        broker.endMeasure("P4/Process_P4_Message");
      }
    } catch (Exception e) {
      if (P4Logger.getLocation().beError()) {
        P4Logger.trace(500, "HttpTunnelingP4Message.process()", "Processing RMI-P4 request failed. Exception: {0}", "ASJ.rmip4.rt1001", new Object[] {P4Logger.exceptionTrace(e)});
      }
      // Measurement is ended on the failure path as well, so every beginMeasure above gets its
      // endMeasure.
      if (broker != null) {
        broker.endMeasure("P4/Process_P4_Message");
      }
    }
  }

  private HttpTunnelingServerConnection connection;

  public Connection getConnection() {
    return connection;
  }

  public void setConnection(HttpTunnelingServerConnection connection) {
    this.connection = connection;
  }


  public void setData(byte[] data, int length) {
    // Header layout: the destination id is the int at bytes 6 to 9, the sender id is at bytes 10
    // to 13, and the body starts at byte 14. The call id is body bytes 14 to 21 and the type is
    // byte 22, copied into the existing call_id array.
    this.offBody = 14;
    this.size = length;

    this.own_id = Convert.byteArrToInt(data, 6);
    this.request = data;

    this.parsed = false;
    System.arraycopy(request, offBody, call_id, 0, 8);
    type = request[offBody + 8];

    this.clusterEl_id = this.sender_id = Convert.byteArrToInt(data, 10);

  }


  /**
   * Only clears the in-call flag; calling it again when the flag is already false changes nothing.
   */
  public void release() {
    if (inCall == false) {
      return;
    }

    inCall = false;
  }

}
