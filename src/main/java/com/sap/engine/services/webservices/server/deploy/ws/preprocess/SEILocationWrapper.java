/*
 * Holds a web service configuration name, a service endpoint id and a descriptor location table,
 * all null until set.
 */
package com.sap.engine.services.webservices.server.deploy.ws.preprocess;

import com.sap.engine.services.webservices.server.deploy.ws.deploy.WSDescriptorsLocationTable;

public class SEILocationWrapper {

  String wsConfigurationName = null;
  String serviceEndpointId = null;
  /**
   * Fields are package-private, so classes in this package can read or write them directly,
   * bypassing the setters.
   */
  WSDescriptorsLocationTable wsDescriptorsLocationTable = null;

  public String getWsConfigurationName() {
    return wsConfigurationName;
  }

  public void setWsConfigurationName(String wsConfName) {
    wsConfigurationName = wsConfName;
  }

  public String getServiceEndpointId() {
    return serviceEndpointId;
  }

  public void setServiceEndpointId(String seid) {
    serviceEndpointId = seid;
  }

  public WSDescriptorsLocationTable getWsDescriptorsLocationTable() {
    return wsDescriptorsLocationTable;
  }

  public void setWsDescriptorsLocationTable(WSDescriptorsLocationTable wsDescLocTbl) {
    this.wsDescriptorsLocationTable = wsDescLocTbl;
  }

}
