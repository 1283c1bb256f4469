package com.sap.engine.services.dc.cm.server;

/**
 * Carries no data; only its type, passed through accept, selects the bootstrap service.
 */
public interface ServerBootstrapRequest extends ServerServiceRequest {
  // just a marker at the moment
}
