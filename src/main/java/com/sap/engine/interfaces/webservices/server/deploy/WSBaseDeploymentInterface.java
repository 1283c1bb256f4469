package com.sap.engine.interfaces.webservices.server.deploy;

/**
 * Implemented by a component that is told of the deployment, update, start, stop and removal of
 * the applications that hold web services.
 */
public interface WSBaseDeploymentInterface {

  void onDeploy(String applicationName) throws WSDeploymentException, WSWarningException;

  void onCommitDeploy(String applicationName) throws WSWarningException;

  void onRollbackDeploy(String applicationName) throws WSWarningException;

  void onUpdate(String applicationName) throws WSDeploymentException, WSWarningException;

  void onCommitUpdate(String applicationName) throws WSWarningException;

  void onRollbackUpdate(String applicationName) throws WSWarningException;

  void onCommitStart(String applicationName) throws WSWarningException;

  void onStop(String applicationName) throws WSWarningException;

  void onRemove(String applicationName) throws WSWarningException;
}
