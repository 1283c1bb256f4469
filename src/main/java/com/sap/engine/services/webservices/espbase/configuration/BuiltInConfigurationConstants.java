package com.sap.engine.services.webservices.espbase.configuration;

import javax.xml.namespace.QName;

/**
 * Names of configuration properties the web services runtime itself sets.
 */
public class BuiltInConfigurationConstants {

  /**
   * The SOAP application of an interface (the interface runtime feature's SOAPApplication
   * property).
   */
  public static final QName SOAPAPPLICATION_PROPERTY_QNAME = new QName("http://www.sap.com/webas/630/soap/features/runtime/interface/", "SOAPApplication");
}
