package com.sap.engine.interfaces.webservices.server.deploy.ws;

/**
 * Marks a server protocol that takes part in the deployment of the web services that use it.
 * The container's calls to it are not in this tree yet, so it has no members.
 */
public interface WebServicesDeploymentInterface {
}
