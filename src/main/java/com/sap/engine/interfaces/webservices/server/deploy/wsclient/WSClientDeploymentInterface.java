package com.sap.engine.interfaces.webservices.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

/**
 * Implemented by a client protocol that takes part in the deployment of web service clients.
 */
public interface WSClientDeploymentInterface {

  void onDeploy(String applicationName, String wsClientName, WSClientBaseContext context, String protocolDir,
      Configuration configuration) throws WSDeploymentException, WSWarningException;

  void onPostDeploy(String applicationName, String wsClientName, WSClientContext context, String protocolDir,
      Configuration configuration) throws WSDeploymentException, WSWarningException;

  void onCommitDeploy(String applicationName, String wsClientName) throws WSWarningException;

  void onRollbackDeploy(String applicationName, String wsClientName) throws WSWarningException;

  void onRemove(String applicationName) throws WSWarningException;
}
