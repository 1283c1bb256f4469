/*
 * Attribute keys used by the view, event and request handlers to share the service tree, the
 * selected service, the WSDL URLs, the page to show and the UDDI registry selection through the
 * session and the request.
 */
package com.sap.engine.webadmin.handler.webservices;

public interface WebservicesConstants {

  public static final String WEBSERVICES = "webservices.tree";
  public static final String CURRENT_SERVICE = "webservices.current.service";
  public static final String CURRENT_SERVICE_NAME = "webservices.current.service.name";
  public static final String MANAGEMENT_PAGE = "webservices.management.page";
  public static final String WSDL = "webservices.wsdl";

  public static final String UDDI_REGISTRY_NAMES = "webservices.uddi.registry.names";
  public static final String CURRENT_REGISTRY = "webservices.uddi.current.registry";
  public static final String CURRENT_REGISTRY_NAME = "webservices.uddi.current.registry.name";

}
