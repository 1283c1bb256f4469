package com.sap.engine.interfaces.webservices.runtime;

/**
 * A fault that a web service operation declares: the Java exception class it maps to.
 */
public interface Fault {

  String getFaultName();

  String getJavaClassName();

  Config getFaultConfiguration();
}
