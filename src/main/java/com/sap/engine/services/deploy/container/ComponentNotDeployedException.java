package com.sap.engine.services.deploy.container;

/**
 * Thrown by a deploy transaction whose component is not deployed.
 */
public class ComponentNotDeployedException extends DeploymentException {
}
