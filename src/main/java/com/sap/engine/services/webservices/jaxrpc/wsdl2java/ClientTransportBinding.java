package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;

/**
 * The transport binding a generated stub calls through: the stub gives it the operation's
 * parameters (startOperation) and then calls it with its configuration (a context holding
 * "bindingConfig" and "featureConfig") and its protocols; the binding writes the input
 * parameters, sends the request, and fills the output parameters or the fault parameter the
 * answer carries.
 */
public interface ClientTransportBinding extends ClientFeatureProvider {

  public void setTypeMappingRegistry(TypeMappingRegistryImpl registry);

  public TypeMappingRegistryImpl getTypeMappingRegistry();

  public void startOperation(ServiceParam[] inputParams, ServiceParam[] outputParams, ServiceParam[] faultParams);

  public void call(PropertyContext context, ProtocolList globalProtocols, ProtocolList localProtocols) throws Exception;
}
