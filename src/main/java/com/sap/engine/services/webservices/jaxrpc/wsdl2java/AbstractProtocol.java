package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;

/**
 * A client protocol (security, sessions, message handling): the transport binding hands it each
 * request before it is sent and each response or fault when it comes, with the call's context
 * (its "bindingConfig", its "featureConfig" and the binding's "transportInterface"). A handler
 * that answers false ends the handling of that message: the protocols after it are not called.
 */
public interface AbstractProtocol extends ClientFeatureProvider {

  /**
   * Called with the feature context of the client before the first call.
   */
  public void init(PropertyContext context) throws ClientProtocolException;

  public String getName();

  /**
   * The names of the features this protocol implements.
   */
  public String[] getFeatures();

  public boolean isFeatureImplemented(String featureName, PropertyContext context);

  public boolean handleRequest(AbstractMessage message, PropertyContext context) throws ClientProtocolException;

  public boolean handleResponse(AbstractMessage message, PropertyContext context) throws ClientProtocolException;

  public boolean handleFault(AbstractMessage message, PropertyContext context) throws ClientProtocolException;
}
