package com.sap.engine.services.webservices.espbase.client.bindings;

import javax.xml.namespace.QName;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.mappings.MappingRules;

/**
 * The context of a client service (a service reference): its name, the application it belongs to,
 * and its properties ("JndiName", "ServiceRefID", "ApplicationName" ...).
 */
public interface ClientServiceContext extends ConfigurationContext {

  QName getServiceName();

  /**
   * The name of the application that holds the client.
   */
  String getApplicationName();

  /**
   * The kind of client (a deployed proxy, a dynamic client ...).
   */
  String getClientType();

  MappingRules getMappingRules();
}
