package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.Feature;
import com.sap.engine.interfaces.webservices.runtime.Protocol;
import com.sap.engine.interfaces.webservices.runtime.ProtocolContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;

/**
 * One protocol's context in a request's chain: the protocol instance, the features the endpoint
 * configures for it, the request's runtime context, and the protocol's own folders of properties.
 */
public class ProtocolContextImpl extends FolderContextImpl implements ProtocolContext {

  private RuntimeContext runtimeContext;
  private Protocol protocol;
  private Feature[] globalFeatures;

  ProtocolContextImpl() {
  }

  public RuntimeContext getRuntimeContext() {
    return runtimeContext;
  }

  void setRuntimeContext(RuntimeContext runtimeContext) {
    this.runtimeContext = runtimeContext;
  }

  public Protocol getProtocolInstance() {
    return protocol;
  }

  void setProtocolInstance(Protocol protocol) {
    this.protocol = protocol;
  }

  public Feature[] getGlobalFeatures() {
    return globalFeatures;
  }

  void setGlobalFeatures(Feature[] features) {
    this.globalFeatures = features;
  }

  public Feature getGlobalFeature(String uri) {
    for (int i = 0; globalFeatures != null && i < globalFeatures.length; i++) {
      if (uri.equals(globalFeatures[i].getFeatureName())) {
        return globalFeatures[i];
      }
    }
    return null;
  }

  public void clear() {
    super.clear();
    runtimeContext = null;
    protocol = null;
    globalFeatures = null;
  }
}
