package com.sap.engine.services.servlets_jsp.server.deploy;

import com.sap.engine.services.deploy.container.DeployCommunicator;

/**
 * The web container's side of the deploy service: the communicator the deploy service returns
 * when the container registers with it, through which the container asks for its applications
 * and their aliases. Null while the container is not registered.
 */
public class DeployContext {
  private DeployCommunicator deployCommunicator = null;

  /** Set when the container registers with the deploy service, cleared (null) when it unregisters. */
  public void setDeployCommunicator(DeployCommunicator deployCommunicator) {
    this.deployCommunicator = deployCommunicator;
  }

  public DeployCommunicator getDeployCommunicator() {
    return deployCommunicator;
  }
}
