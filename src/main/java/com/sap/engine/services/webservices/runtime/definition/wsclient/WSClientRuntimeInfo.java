package com.sap.engine.services.webservices.runtime.definition.wsclient;

import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;

import java.io.Serializable;

/**
 * A deployed web service client as the management interface lists it; Serializable, as it
 * crosses the remote boundary of WSManagementInterface.
 */
public class WSClientRuntimeInfo implements Serializable {

  private String version;

  private WSClientIdentifier wsClientId;

  private String packageName;

  private String linkServiceRefName;

  private ComponentDescriptor[] componentDescriptors;

  private transient WSClientDirsHandler wsClientDirsHandler;

  /** The version of the client's deployment descriptor. */
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /** Application, module and service reference name of the client. */
  public WSClientIdentifier getWsClientId() {
    return wsClientId;
  }

  public void setWsClientId(WSClientIdentifier wsClientId) {
    this.wsClientId = wsClientId;
  }

  /** The package of the client's generated proxy classes. */
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  /** The name under which the service is linked into the referencing components. */
  public String getLinkServiceRefName() {
    return linkServiceRefName;
  }

  public void setLinkServiceRefName(String linkServiceRefName) {
    this.linkServiceRefName = linkServiceRefName;
  }

  /** The components (ejbs) the service is linked to; null when there are none. */
  public ComponentDescriptor[] getComponentDescriptors() {
    return componentDescriptors;
  }

  public void setComponentDescriptors(ComponentDescriptor[] componentDescriptors) {
    this.componentDescriptors = componentDescriptors;
  }

  /** The client's folders and configuration name on this node; not sent across the remote boundary. */
  public WSClientDirsHandler getWsClientDirsHandler() {
    return wsClientDirsHandler;
  }

  public void setWsClientDirsHandler(WSClientDirsHandler wsClientDirsHandler) {
    this.wsClientDirsHandler = wsClientDirsHandler;
  }
}
