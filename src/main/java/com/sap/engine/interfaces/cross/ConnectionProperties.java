/*
 * Records one connection's endpoints, protocol and type, plus traffic statistics that callers
 * update through the inc and dec methods. Byte, request and reply counts are running totals, while
 * open requests, stubs and skels are current levels that rise and fall in pairs. It also serves as
 * ExecutionDetails, giving the remote address as host and itself as the details object.
 */
package com.sap.engine.interfaces.cross;

import com.sap.engine.session.exec.ExecutionDetails;

public class ConnectionProperties implements ExecutionDetails {
  private int protocol;
  private int type;
  private String connectionId;
  private long requests_in;
  private long requests_out;
  private long replies_in;
  private long replies_out;

  /**
   * Being volatile, these levels are seen by a read from another thread at their latest written
   * value.
   */
  private volatile int open_requests_in;
  private volatile int open_requests_out;

  private volatile int stubs;
  private volatile int skels;

  private long bytes_in;
  private long bytes_out;
  
  private String transportQueue;

  private int remotePort;
  private String remoteAddress;
  private int localPort;
  private String localAddress;

  /**
   * Starts empty, so every constructor except the handshake one leaves a non-null string here.
   */
  private String remote_handshake = "";

  public ConnectionProperties(String id, String remoteAddress, int remotePort, String localAddress, int localPort, String remote_handshake, int protocol, int type) {
    // Sets the shared fields through the seven-argument constructor, then replaces the empty
    // default handshake; transportQueue stays null, which toString reports as Plain.
    this(id, remoteAddress, remotePort, localAddress, localPort, protocol, type);
    this.remote_handshake = remote_handshake;
  }

  /**
   * Leaves transportQueue null, so toString labels such connections Plain.
   */
  public ConnectionProperties(String id, String remoteAddress, int remotePort, String localAddress, int localPort, int protocol, int type) {
    this.connectionId = id;
    this.remoteAddress = remoteAddress;
    this.remotePort = remotePort;
    this.localAddress = localAddress;
    this.localPort = localPort;
    this.protocol = protocol;
    this.type = type;
  }

  public ConnectionProperties(String id, String transportQueue, String remoteAddress, int remotePort, String localAddress, int localPort, int protocol, int type) {
    this.connectionId = id;
    this.transportQueue = transportQueue;
    this.remoteAddress = remoteAddress;
    this.remotePort = remotePort;
    this.localAddress = localAddress;
    this.localPort = localPort;
    this.protocol = protocol;
    this.type = type;
  }

  /**
   * Serves a server known only by number: serverID 5 gives id MS:5 and remote address Server 5,
   * with both ports left at 0.
   */
  public ConnectionProperties(int serverID, int protocol, int type) {
    this.connectionId = "MS:" + serverID;
    this.transportQueue = "";
    this.remoteAddress = "Server " + serverID;
    this.localAddress = "";
    this.protocol = protocol;
    this.type = type;
  }

  /**
   * Adds size as given, so a negative size lowers the total; the int is widened to long before the
   * addition.
   */
  public void incBytesIn(int size) {
    bytes_in += size;
  }

  public void incBytesOut(int size) {
    bytes_out += size;
  }

  public void incRequestsIn() {
    requests_in += 1;
  }

  public void incRequestsOut() {
    requests_out += 1;
  }

  public void incRepliesIn() {
    replies_in += 1;
  }

  public void incRepliesOut() {
    replies_out += 1;
  }

  public void incOpenRequestsIn() {
    open_requests_in++;
  }

  public void incOpenRequestsOut() {
    open_requests_out++;
  }

  public void decOpenRequestsIn() {
    open_requests_in--;
  }

  public void decOpenRequestsOut() {
    open_requests_out--;
  }

  public void incStubs() {
    stubs++;
  }

  public void incSkels() {
    skels++;
  }

  public void decStubs() {
    stubs--;
  }

  public void decSkels() {
    skels--;
  }

  public String getConnectionId() {
    return connectionId;
  }

  public int getProtocol() {
    return protocol;
  }

  public int getType() {
    return type;
  }

  public long getBytesIn() {
    return bytes_in;
  }


  public long getBytesOut() {
    return bytes_out;
  }


  public long getRequestsIn() {
    return requests_in;
  }

  public long getRequestsOut() {
    return requests_out;
  }

  public int getOpenRequestsIn() {
    return open_requests_in;
  }

  public int getOpenRequestsOut() {
    return open_requests_out;
  }

  public int getStubs() {
    return stubs;
  }

  public int getSkels() {
    return skels;
  }

  public String getRemoteAddress() {
    return remoteAddress;
  }

  public int getRemotePort() {
    return remotePort;
  }

  public String getLocalAddress() {
    return localAddress;
  }

  public int getLocalPort() {
    return localPort;
  }
  public String getRemoteHandshakeString(){
    return remote_handshake;
  }

  public void setRemotePort(int port){
    this.remotePort = port;
  }

  public void setRemoteAddress(String address){
    this.remoteAddress = address;
  }

  public void setLocalPort(int port){
    this.localPort = port;
  }

  public void setLocalAddress(String address){
    this.localAddress = address;
  }

  public void setType(int type) {
    this.type = type;
  }
  
  public String getTransportQueue() {
    return transportQueue;
  }

// implementation of the ExecutionDetails interface
  public void close() {
  }

  /**
   * Follows the current remote address, so it changes after setRemoteAddress is called.
   */
  public String getHost() {
    return getRemoteAddress();
  }

  /**
   * Returns this live object, so later counter updates show through it.
   */
  public Object getExecutionDetails() {
    return this;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // The queue name becomes the label unless it is null, empty or the literal None; for example
    // queue null, remote host1 and port 8000 give Plain connection to host1:8000.
    if (transportQueue != null && !transportQueue.equals("None") && !transportQueue.equals("")) {
      result.append(transportQueue);
    } else {
      result.append("Plain");
    }
    result.append(" connection to ");
    result.append(remoteAddress).append(":").append(remotePort);
    return result.toString();
  }

}
