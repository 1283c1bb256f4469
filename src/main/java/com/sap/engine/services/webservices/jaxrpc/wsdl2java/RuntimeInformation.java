package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;

/**
 * Where a deployed client runs: its application, archive, jndi name and the logical port it calls
 * through. The client's protocols find it in the feature context under "RuntimeInfo".
 */
public class RuntimeInformation {

  private String applicationName;
  private String logicalPortName;
  private String archiveName;
  private String jndiName;
  private LogicalPortType logicalPortType;
  private String endpoint;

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

  /** The module (jar) of the client. */
  public String getArchiveName() {
    return archiveName;
  }

  public void setArchiveName(String archiveName) {
    this.archiveName = archiveName;
  }

  /** The name the client's service is bound under in the naming. */
  public String getJndiName() {
    return jndiName;
  }

  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }

  /** The configuration of the logical port. */
  public LogicalPortType getLogicalPortType() {
    return logicalPortType;
  }

  public void setLogicalPortType(LogicalPortType logicalPortType) {
    this.logicalPortType = logicalPortType;
  }

  /** The endpoint the logical port calls. */
  public String getEndpoint() {
    return endpoint;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }
}
