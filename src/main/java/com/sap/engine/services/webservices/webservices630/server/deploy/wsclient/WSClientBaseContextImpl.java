/*
 * Web service client context that wraps one WSClientRuntimeInfo, supplied through the constructor,
 * init or the setter. It reads the application name, client name and root JNDI name from that
 * info's client identifier, and because those getters dereference the info, it must be set before
 * they are called.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientBaseContext;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;

public class WSClientBaseContextImpl implements WSClientBaseContext {
  
  private WSClientRuntimeInfo wsClientRuntimeInfo = null;
  
  /**
   * Leaves the info null, so init or the setter must run before the name getters.
   */
  public WSClientBaseContextImpl() {  
  }
  
  public WSClientBaseContextImpl(WSClientRuntimeInfo wsClientRuntimeInfo) {
    this.wsClientRuntimeInfo = wsClientRuntimeInfo;    
  }
  
  public void init(WSClientRuntimeInfo wsClientRuntimeInfo) { 
    this.wsClientRuntimeInfo = wsClientRuntimeInfo; 
  }
  
  public WSClientRuntimeInfo getWsClientRuntimeInfo() {
    return wsClientRuntimeInfo;
  }

  public void setWsClientRuntimeInfo(WSClientRuntimeInfo wsClientRuntimeInfo) {
    this.wsClientRuntimeInfo = wsClientRuntimeInfo;
  }
  
  public String getApplicationName() {
    return wsClientRuntimeInfo.getWsClientId().getApplicationName();
  }
  
  /**
   * The client name is the identifier's service reference name.
   */
  public String getWSClientName() {
    return wsClientRuntimeInfo.getWsClientId().getServiceRefName();
  }
  
  public String getRootJndiName() {
    return WSClientRuntimetHelper.getServiceJndiNameInRootCtx(wsClientRuntimeInfo.getWsClientId());
  }

}
