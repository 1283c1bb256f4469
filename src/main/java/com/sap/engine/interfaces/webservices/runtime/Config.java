package com.sap.engine.interfaces.webservices.runtime;

/**
 * A configuration of a web service operation, its input, output or fault, or of a feature: named
 * properties.
 */
public interface Config {

  /** The property of that name, or null. */
  PropertyDescriptor getProperty(String name);
}
