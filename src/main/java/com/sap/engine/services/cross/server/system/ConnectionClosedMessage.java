/*
 * Incoming system message reporting that a connection has closed; processing passes its id to the
 * handler's connectionClosed.
 */
package com.sap.engine.services.cross.server.system;

import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.services.cross.server.FcaHandlerImpl;

public class ConnectionClosedMessage extends IncomingMessage {
  private long connectionId;
  private FcaHandlerImpl handler;

  public ConnectionClosedMessage(Connection connection, long connectionId, FcaHandlerImpl handler) {
    super(connection);
    this.connectionId = connectionId;
    this.handler = handler;
  }
  public void fail(Throwable t) {
    // A failed message still runs the same handler call, so the handler learns of the closure
    // either way.
    processInternal();
  }
  public void processInternal() {
    handler.connectionClosed(connectionId);
  }
  public String getProtocolString() {
    return "system";
  }
  public String getMessageString() {
    return "CONNECTION CLOSED MESSAGE for connection id: " + connectionId;
  }
}
