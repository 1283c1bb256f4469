package com.sap.engine.deploy.manager;

/**
 * Where and as whom the deploy tools connect: host and port of the server, the transport
 * protocols of the connection and the user's name and password.
 */
public class LoginInfo {
  private String remoteHost = null;
  private int remotePort = 0;
  /**
   * Never null unless set so: the documents write one transport-protocol element per entry.
   */
  private String[] transportProtocol = new String[0];
  private String userName = null;
  private String userPassword = null;

  public String getRemoteHost() {
    return remoteHost;
  }

  public void setRemoteHost(String remoteHost) {
    this.remoteHost = remoteHost;
  }

  public int getRemotePort() {
    return remotePort;
  }

  public void setRemotePort(int remotePort) {
    this.remotePort = remotePort;
  }

  public String[] getTransportProtocol() {
    return transportProtocol;
  }

  public void setTransportProtocol(String[] transportProtocol) {
    this.transportProtocol = transportProtocol;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserPassword() {
    return userPassword;
  }

  public void setUserPassword(String userPassword) {
    this.userPassword = userPassword;
  }
}
