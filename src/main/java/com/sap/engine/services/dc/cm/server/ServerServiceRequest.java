package com.sap.engine.services.dc.cm.server;

/**
 * Every request dispatches itself through accept rather than being inspected with instanceof.
 */
public interface ServerServiceRequest {
  
  /**
   * Notifies the visitor to decide what is 
   * to be done with this request.
   * @param visitor visitor
   */
  public void accept(RequestVisitor visitor);

}
