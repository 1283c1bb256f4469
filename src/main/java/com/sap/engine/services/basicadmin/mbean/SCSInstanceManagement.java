/*
 * Holds host and port values fixed at construction and exposes them read-only through the
 * SCSInstanceManagementMBean getters.
 */
package com.sap.engine.services.basicadmin.mbean;

public class SCSInstanceManagement implements SCSInstanceManagementMBean {
  private String host;
  private int msgServerPort;
  private int enServerPort;
  
  /**
   * enServerHost is not stored, so getHost returns msgServerHost.
   */
  public SCSInstanceManagement(String msgServerHost, int msgServerPort, String enServerHost, int enServerPort) {
    this.host = msgServerHost;
    this.msgServerPort = msgServerPort;
    this.enServerPort = enServerPort;
  }
  
  public String getHost() {
    return host;
  }

  public int getMessageServerPort() {
    return msgServerPort;
  }

  public int getEnqueueServerPort() {
    return enServerPort;
  }

}
