/*
 * Supplies initialization parameters as an array of strings.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

public interface Initializer {
  public String[] getInitParams();
}
