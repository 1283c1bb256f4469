package com.sap.engine.services.rmi_p4.dsr;

/**
 * One P4 call as the statistics listener sees it: its side, the remote end, the called
 * interfaces and operation, and the bytes of the request and reply.
 */
public class DSRP4RequestContextImpl {

  /** The call arrives at this broker (at its end: the reply of a call of this broker arrives). */
  public static final int SERVER = 10;
  /** The call leaves this broker (at its end: the reply of a call to this broker leaves). */
  public static final int CLIENT = 11;

  private int direction;
  private final String host;
  private final int port;
  private final String stubClasses;
  private final String operation;
  private long bytes;

  public DSRP4RequestContextImpl(int direction, String host, int port, String stubClasses, String operation) {
    this.direction = direction;
    this.host = host;
    this.port = port;
    this.stubClasses = stubClasses;
    this.operation = operation;
  }

  public int getDirection() {
    return direction;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  /** Names of the remote interfaces of the called object, comma separated. */
  public String getStubClasses() {
    return stubClasses;
  }

  public String getOperation() {
    return operation;
  }

  /** Bytes sent and received for the call (request and reply bodies). */
  public long getBytes() {
    return bytes;
  }

  public void setBytes(long bytes) {
    this.bytes = bytes;
  }

  /** The call's reply, which goes the other way: what the listener is told at the call's end. */
  public DSRP4RequestContextImpl reply() {
    direction = direction == SERVER ? CLIENT : SERVER;
    return this;
  }

}
