package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

/**
 * Where a deployed client runs: its application and the logical port it calls through. The client's
 * protocols find it in the feature context under "RuntimeInfo".
 */
public class RuntimeInformation {

  private String applicationName;
  private String logicalPortName;

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  public String getLogicalPortName() {
    return logicalPortName;
  }

  public void setLogicalPortName(String logicalPortName) {
    this.logicalPortName = logicalPortName;
  }
}
