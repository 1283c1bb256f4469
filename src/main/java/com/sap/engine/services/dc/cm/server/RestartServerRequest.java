package com.sap.engine.services.dc.cm.server;

/**
 * Request for {@link RestartServerService restart server service}
 */
public interface RestartServerRequest extends ServerServiceRequest {
  /* 
   * RestartServerRequest does not have specific for the RestartServerService
   * functionality at the moment. Only the common methods defined in the 
   * ServerServiceRequest are significant for this subtype of ServerServiceRequest.
   */
}
