package com.sap.engine.interfaces.webservices.runtime.definition;

/**
 * Identifies a web service by application and module (jar).
 */
public interface WSIdentifier {

  String getApplicationName();

  String getJarName();
}
