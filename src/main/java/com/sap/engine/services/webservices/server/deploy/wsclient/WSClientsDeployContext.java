package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;

import javax.xml.rpc.Service;

/**
 * What one phase of deploy or start of an application's ws clients leaves for the later commit or
 * rollback phase: the clients, their service instances (index by index) and the application
 * configuration.
 */
public class WSClientsDeployContext {

  private String applicationName = null;

  private WSClientRuntimeInfo[] wsClientRuntimeInfos = null;

  private Service[] services = null;

  private Configuration appConfiguration = null;

  public WSClientsDeployContext() {
  }

  public WSClientsDeployContext(String applicationName, WSClientRuntimeInfo[] wsClientRuntimeInfos, Service[] services, Configuration appConfiguration) {
    this.applicationName = applicationName;
    this.wsClientRuntimeInfos = wsClientRuntimeInfos;
    this.services = services;
    this.appConfiguration = appConfiguration;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public WSClientRuntimeInfo[] getWsClientRuntimeInfos() {
    return wsClientRuntimeInfos;
  }

  public void setWsClientRuntimeInfos(WSClientRuntimeInfo[] wsClientRuntimeInfos) {
    this.wsClientRuntimeInfos = wsClientRuntimeInfos;
  }

  public Service[] getServices() {
    return services;
  }

  public void setServices(Service[] services) {
    this.services = services;
  }

  public Configuration getAppConfiguration() {
    return appConfiguration;
  }

  public void setAppConfiguration(Configuration appConfiguration) {
    this.appConfiguration = appConfiguration;
  }
}
