/*
 * Declares objects that expose a string identifier through get__ID.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

public interface IdenticObject {
  public String get__ID();
}
