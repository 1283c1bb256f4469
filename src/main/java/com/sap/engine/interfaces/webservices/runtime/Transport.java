package com.sap.engine.interfaces.webservices.runtime;

/**
 * The transport a request came in by.
 */
public interface Transport {

  /** The id of the endpoint the request is addressed to. */
  String getEntryPointID();
}
