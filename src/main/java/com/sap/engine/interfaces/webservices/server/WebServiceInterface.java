package com.sap.engine.interfaces.webservices.server;

import com.sap.engine.interfaces.webservices.esp.ImplementationContainer;
import com.sap.engine.interfaces.webservices.runtime.component.BaseRegistryException;

/**
 * The interface that the web services service provides to other services (registered as
 * "webservices").
 */
public interface WebServiceInterface {

  void registerImplementationContainerInterface(ImplementationContainer container) throws BaseRegistryException;

  void unregisterImplementationContainerInterface(String implementationId);

  WebServicesContainerManipulator getWebServicesContainerManipulator(boolean cluster);

  /** Updates the logical port of a web service client from the system landscape directory. */
  Object updateWSClientFromSLD(String applicationName, String jndiName, String logicalPortName, SLDLogicalPort sldPort)
      throws Exception;

  void changeEndpointURL(String applicationName, String jndiName, String logicalPortName, String url) throws Exception;
}
