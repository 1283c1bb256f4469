package com.sap.engine.services.webservices.espbase.client.bindings;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;

/**
 * The part of a client call's configuration that is fixed when the client is deployed: the
 * configuration of the port and of its interface, and the interface's mapping.
 */
public interface StaticConfigurationContext extends ConfigurationContext {

  /**
   * The runtime configuration of the port's binding.
   */
  BindingData getRTConfig();

  /**
   * The design time configuration of the port's interface.
   */
  InterfaceData getDTConfig();

  /**
   * The mapping of the port's interface to its Java proxy.
   */
  InterfaceMapping getInterfaceData();
}
