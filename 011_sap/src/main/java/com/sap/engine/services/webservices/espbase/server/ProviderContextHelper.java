package com.sap.engine.services.webservices.espbase.server;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.services.webservices.espbase.mappings.ImplementationLink;

/**
 * The configuration context the web services runtime hands to implementation containers and
 * protocols on the provider side; implementation containers cast the context they get to it.
 */
public interface ProviderContextHelper extends ConfigurationContext {

  /**
   * The configuration fixed by deployment.
   */
  StaticConfigurationContext getStaticContext();

  /**
   * The implementation link of the called endpoint's interface mapping.
   */
  ImplementationLink getImplementationLink();

  /**
   * The transport the current request came in by; null when there is none.
   */
  Transport getTransport();
}
