package com.sap.engine.services.webservices.espbase.server;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.Variant;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;

/**
 * The part of a call's configuration that is fixed by deployment: what the endpoint is and which
 * application it belongs to.
 */
public interface StaticConfigurationContext extends ConfigurationContext {

  /**
   * The name of the application that holds the endpoint's implementation.
   */
  String getTargetApplicationName();

  /**
   * The name of the web service the endpoint belongs to.
   */
  String getWebServiceName();

  /**
   * The request URI (the HTTP alias) the endpoint is reached at.
   */
  String getEndpointRequestURI();

  /**
   * The runtime configuration of the endpoint's binding.
   */
  BindingData getRTConfiguration();

  /**
   * The design time configuration (the variant) of the endpoint's interface.
   */
  Variant getDTConfiguration();

  /**
   * The mapping of the endpoint's interface to its implementation.
   */
  InterfaceMapping getInterfaceMapping();
}
