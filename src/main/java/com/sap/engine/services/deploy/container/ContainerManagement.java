/*
 * Lets a container register by name, getting a DeployCommunicator back, and unregister later.
 */
package com.sap.engine.services.deploy.container;

public interface ContainerManagement {

  DeployCommunicator registerContainer(String containerName, ContainerInterface containerInterface);

  void unregisterContainer(String containerName);

}
