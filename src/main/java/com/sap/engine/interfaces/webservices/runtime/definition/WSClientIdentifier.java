package com.sap.engine.interfaces.webservices.runtime.definition;

/**
 * Identifies a web service client by application, module (jar) and service reference name.
 */
public interface WSClientIdentifier {

  String getApplicationName();

  String getJarName();

  String getServiceRefName();
}
