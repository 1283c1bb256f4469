package com.sap.engine.services.telnet.core;

import java.io.IOException;

/**
 * A telnet session as a node keeps it: the gateway and connection it belongs to, its terminal
 * and the out proxy that reaches the client.
 */
public class TelnetSession {

  private int gatewayId;
  private int connectionId;
  private TelnetProxy telnetProxy;
  private TelnetOutProxy telnetOutProxy;

  public TelnetSession(int gatewayId, int connectionId, TelnetProxy telnetProxy, TelnetOutProxy telnetOutProxy) {
    this.gatewayId = gatewayId;
    this.connectionId = connectionId;
    this.telnetProxy = telnetProxy;
    this.telnetOutProxy = telnetOutProxy;
  }

  public int getGatewayId() {
    return gatewayId;
  }

  public int getConnectionId() {
    return connectionId;
  }

  public TelnetProxy getTelnetProxy() {
    return telnetProxy;
  }

  public TelnetOutProxy getTelnetOutProxy() {
    return telnetOutProxy;
  }

  /**
   * The client's input, which the session's shell reads.
   */
  public TelnetInputStream getInputStream() {
    return telnetProxy.getInputStream();
  }

  public void printToClient(String message) throws IOException {
    byte[] bytes = message.getBytes();
    telnetOutProxy.flush(bytes, 0, bytes.length);
  }

  public void printToClient(Exception e) throws IOException {
    printToClient(e.getMessage() + "\r\n");
  }
}
