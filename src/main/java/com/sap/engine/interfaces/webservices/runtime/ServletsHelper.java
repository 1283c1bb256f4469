package com.sap.engine.interfaces.webservices.runtime;

import java.io.OutputStream;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;

/**
 * What the web service container offers its tool servlets (navigator, inspection, UDDI client,
 * WSDL generation), bound in the naming as /wsContext/ServletsHelper.
 */
public interface ServletsHelper {

  HTTPProxyResolver getHTTPProxyResolver();

  WebServiceExt[] getAllWebServices();

  WebServiceExt getWebService(String serviceName, String applicationName, String jarName);

  /** The class path of the client proxy libraries. */
  String getProxyJars();

  /** Whether a file with that id is stored; the type tells a WSD from a VI id. */
  boolean fileExists(String id, String type);

  /** Stores a file sent to the container under that id; the type tells a WSD from a VI id. */
  void sendFile(String id, String type, byte[] data);

  void generateWSDLFromWSD(String wsdId, OutputStream out);

  void generateWSDLFromVI(String viId, String wsdId, String style, OutputStream out);

  UDDIRegistry[] getUDDIRegistries();

  void addUDDIRegistry(UDDIRegistry registry);

  String getUDDIKeyForWS(String serviceName, String applicationName, String jarName, UDDIRegistry registry);

  void setUDDIKeyToWS(String uddiKey, String serviceName, String applicationName, String jarName, UDDIRegistry registry);

  String[] getWSDRefereneces(String serviceName, String applicationName, String jarName, UDDIRegistry registry);

  String[] getAddressPointsForWS(String host, int port, String serviceName, String applicationName, String jarName);
}
