package com.sap.engine.tools.offlinedeploy.rdb;

/**
 * A class representing logon data.
 * It contains the host and port of the destination, as well as the credentials
 * needed for logging on.
 */
public class LogonData {
  
  private String host;
  private int port;
  private String userName;
  private String password;

  /**
   * Creates new logon data.
   *
   * @param host Name of a host system on the destination.
   * @param port Port number on the destination.
   * @param userName The user name to authenticate.
   * @param password The password to authenticate.
   */

  public LogonData (String host, int port, String userName, String password) {
    this.host = host;
    this.port = port;
    this.userName = userName;
    this.password = password;
  }
  /**
   * Sets the destination host name and port number for logon.
   *
   * @param host Host name
   * @param port Port number
   */
  public void setDestination(String host, int port) {
    this.host = host;
    this.port = port;
  }

  /**
   * Gets the destination host name for logon.
   *
   * @return String Destination host.
   */
  public String getDestinationHost() {
    return host;
  }

  /**
   * Gets the destination port number for logon.
   *
   * @return int Destination port.
   */
  public int getDestinationPort() {
    return port;
  }

  /**
   * Sets the logon principal for authentication.
   *
   * @param userName Logon principal
   */
  public void setLogonPrincipal(String userName) {
    this.userName = userName;
  }

  /**
   * Gets the logon principal for authentication.
   *
   * @return String Logon principal
   */
  public String getLogonPrincipal() {
    return userName;
  }

  /**
   * Sets the logon credentials for authentication.
   *
   * @param password Logon credentials
   */
  public void setLogonCredentials(String password) {
    this.password = password;
  }

  /**
   * Gets the logon credentials for authentication.
   *
   * @return String Logon credentials
   */
  public String getLogonCredentials() {
    return password;
  }

}
