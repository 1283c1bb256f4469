package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientBaseContext;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;

/**
 * Exposes a ws-client's runtime info through WSClientBaseContext, deriving the application name,
 * client name and root JNDI name from that info's client id.
 */
public class WSClientBaseContextImpl implements WSClientBaseContext {

  private WSClientRuntimeInfo wsClientRuntimeInfo = null;


  public WSClientBaseContextImpl() {
  }


  public WSClientBaseContextImpl(WSClientRuntimeInfo wsClientRuntimeInfo) {
    this.wsClientRuntimeInfo = wsClientRuntimeInfo;
  }


  /**
   * Same effect as the setter. The derived getters dereference this value, so the constructor,
   * init or the setter must supply it first, or they throw NullPointerException.
   */
  public void init(WSClientRuntimeInfo wsClientRuntimeInfo) {
    this.wsClientRuntimeInfo = wsClientRuntimeInfo;
  }


  public WSClientRuntimeInfo getWsClientRuntimeInfo() {
    return wsClientRuntimeInfo;
  }


  public void setWsClientRuntimeInfo(WSClientRuntimeInfo wsClientRuntimeInfo) {
    this.wsClientRuntimeInfo = wsClientRuntimeInfo;
  }


  /**
   * Returns application name of this ws-client deployment.
   *
   * @return
   */
  public String getApplicationName() {
    return wsClientRuntimeInfo.getWsClientId().getApplicationName();
  }


  /**
   * Returns ws-client deployment name (the service ref name).
   *
   * @return
   */
  public String getWSClientName() {
    return wsClientRuntimeInfo.getWsClientId().getServiceRefName();
  }


  /**
   * Returns root context part of service jndi name.
   *
   * @return
   */
  public String getRootJndiName() {
    return WSClientRuntimetHelper.getServiceJndiNameInRootCtx(wsClientRuntimeInfo.getWsClientId());
  }


}
