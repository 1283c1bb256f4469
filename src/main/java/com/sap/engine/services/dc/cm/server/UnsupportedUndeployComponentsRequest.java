package com.sap.engine.services.dc.cm.server;

/**
 * Carries no data and has no visit overload in RequestVisitor.
 */
public interface UnsupportedUndeployComponentsRequest extends ServerServiceRequest {
  // just a marker for now
}
