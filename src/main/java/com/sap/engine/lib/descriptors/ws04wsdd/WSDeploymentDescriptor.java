package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

/**
 * Root of the ws-deployment-descriptor (schema processor 19): its version attribute and its web
 * services, one webservice element each.
 */
public class WSDeploymentDescriptor implements Serializable {

  private String _a_Version;
  private WSDescriptor[] webservice = new WSDescriptor[0];

  public void setVersion(String version) {
    _a_Version = version;
  }

  public String getVersion() {
    return _a_Version;
  }

  public void setWebservice(WSDescriptor[] webservice) {
    this.webservice = webservice;
  }

  public WSDescriptor[] getWebservice() {
    return webservice;
  }
}
