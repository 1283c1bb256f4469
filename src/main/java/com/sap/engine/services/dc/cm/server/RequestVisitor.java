/*
 * Visitor over the request types. Each request's accept calls the overload for its own interface,
 * and the visitor then picks the matching service.
 */
package com.sap.engine.services.dc.cm.server;

public interface RequestVisitor {
  
  public void visit(SoftwareTypeRequest request);
  public void visit(ServerStateRequest request);
  public void visit(ServerModeRequest request);
  public void visit(OfflineServerModeRequest request);
  public void visit(RestartServerRequest request);
  public void visit(OfflineRestartServerRequest request);
  public void visit(ServerBootstrapRequest request);
  
}
