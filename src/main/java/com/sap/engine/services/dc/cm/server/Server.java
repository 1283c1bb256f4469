package com.sap.engine.services.dc.cm.server;

/**
 * Resolves a ServerService from a request; callers must check the returned service's type
 * themselves.
 */
public interface Server {
  
  /**
   * Initializes {@link ServerService} according the specific {@code serverServiceRequest}.
   * @param serverServiceRequest request with all necessary attributes for the specific service
   * @return an appropriate {@link ServerService} according the specific {@code serverServiceRequest}.
   */
  public ServerService initServerService(ServerServiceRequest serverServiceRequest);
  
  /**
   * @param serverServiceRequest request with all necessary attributes for the specific service
   * @return the {@link ServerService} for the given request
   */
  public ServerService getServerService(ServerServiceRequest serverServiceRequest);

}
