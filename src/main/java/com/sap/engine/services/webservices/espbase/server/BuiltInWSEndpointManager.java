package com.sap.engine.services.webservices.espbase.server;

import java.util.List;

import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;

/**
 * Registers built-in endpoints with the web services container: an implementation object that
 * answers messages of given actions arriving at a web service's endpoint, besides the web
 * service's own operations (the container hands it out through
 * WebServicesContainerManipulator.getBuiltInWSEndpointManager()).
 */
public interface BuiltInWSEndpointManager {

  /**
   * Registers the implementation for each action at the endpoint of that application, web
   * service and runtime configuration, with the interface mapping and the type mapping its
   * messages are read and written with. Returns the keys of the registered endpoints, one per
   * action, for {@link #unregisterEndpoint(String)}.
   */
  List registerEndpoint(String applicationName, String webServiceName, String configurationName, String[] actions,
      Object implementation, InterfaceMapping interfaceMapping, TypeMappingRegistryImpl typeMappingRegistry)
      throws RuntimeProcessException;

  /**
   * Unregisters the built-in endpoint of that key.
   */
  void unregisterEndpoint(String key) throws RuntimeProcessException;
}
