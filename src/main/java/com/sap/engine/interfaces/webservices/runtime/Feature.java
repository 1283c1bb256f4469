package com.sap.engine.interfaces.webservices.runtime;

/**
 * A feature of a web service or operation, named by its URI.
 */
public interface Feature {

  String getFeatureName();
}
