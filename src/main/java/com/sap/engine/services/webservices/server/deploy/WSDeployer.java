package com.sap.engine.services.webservices.server.deploy;

import com.sap.engine.services.deploy.container.DeployCommunicator;

import java.io.IOException;

/**
 * The web services deploy container's locations: the working directory the deploy service gives
 * the container for each application (below it the web services and ws clients directories, see
 * WSDirsHandler and WSClientDirsHandler), and the class path the container's own classes come from,
 * against which generated proxies and web service classes are compiled.
 */
public class WSDeployer {

  private DeployCommunicator deployCommunicator = null;
  private String jarsPath = null;

  public WSDeployer(DeployCommunicator deployCommunicator) {
    this.deployCommunicator = deployCommunicator;
  }

  /**
   * The server's class path (the build's classes and the libraries beside them), read once.
   */
  public String getJarsPath() {
    if (jarsPath == null) {
      jarsPath = System.getProperty("java.class.path", "");
    }
    return jarsPath;
  }

  /**
   * The container's working directory of the application, created by the deploy service if it is
   * not there yet.
   */
  public String getWSContainerDir(String applicationName) throws IOException {
    return deployCommunicator.getMyWorkDirectory(applicationName);
  }

  /**
   * Callers pass 0; the 7.0 and the 6.30 web services and ws clients of an application all lie in
   * the one working directory of the container, so the index does not change the directory.
   */
  public String getWSContainerDir(String applicationName, int index) throws IOException {
    return getWSContainerDir(applicationName);
  }
}
