package com.sap.engine.services.webservices.webservices630.server.deploy;

import com.sap.engine.services.webservices.server.WSContainer;

/**
 * The 6.30 deploy code's static view of the web services deploy container
 * (server.deploy.WSDeployer, held by WSContainer).
 */
public class WSDeployer {

  /**
   * The class path against which the 6.30 proxies and web service classes are compiled.
   */
  public static String getJarsPath() {
    return WSContainer.getWSDeployer().getJarsPath();
  }
}
