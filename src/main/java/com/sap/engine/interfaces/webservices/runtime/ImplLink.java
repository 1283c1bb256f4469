package com.sap.engine.interfaces.webservices.runtime;

import java.util.Properties;

/**
 * The link of a web service endpoint to its implementation: the id of the implementation
 * container and the properties that locate the implementation in it.
 */
public interface ImplLink {

  String getImplId();

  Properties getProperties();
}
