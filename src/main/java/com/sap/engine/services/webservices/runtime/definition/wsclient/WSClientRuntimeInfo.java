package com.sap.engine.services.webservices.runtime.definition.wsclient;

import java.io.Serializable;

/**
 * A deployed web service client as the management interface lists it; Serializable, as it
 * crosses the remote boundary of WSManagementInterface.
 */
public class WSClientRuntimeInfo implements Serializable {

  private String version;

  /** The version of the client's deployment descriptor. */
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
