package com.sap.engine.services.monitor.deployment;

import com.sap.engine.services.deploy.container.DeploymentException;

/**
 *
 * Exception thrown by ApplicationLifeCycle object.
 *
 */
public class MonitorDeploymentException extends DeploymentException {}
