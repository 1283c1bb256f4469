package com.sap.engine.interfaces.webservices.server;

import java.io.Serializable;

/**
 * Names a web service port as the system landscape directory knows it: the system, the web
 * service and its port.
 */
public class SLDLogicalPort implements Serializable {

  private String systemName;
  private String wsName;
  private String wsPortName;

  public SLDLogicalPort() {
  }

  public String getSystemName() {
    return systemName;
  }

  public void setSystemName(String systemName) {
    this.systemName = systemName;
  }

  public String getWSName() {
    return wsName;
  }

  public void setWSName(String wsName) {
    this.wsName = wsName;
  }

  public String getWSPortName() {
    return wsPortName;
  }

  public void setWSPortName(String wsPortName) {
    this.wsPortName = wsPortName;
  }
}
