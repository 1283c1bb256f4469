package com.sap.engine.interfaces.webservices.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

/**
 * Implemented by a client protocol that takes part in the start and stop of web service clients.
 */
public interface WSClientLCMInterface {

  void downloadFiles(String applicationName, String wsClientName, String protocolDir, Configuration configuration)
      throws WSDeploymentException, WSWarningException;

  void onMakeStartInitially(String applicationName, String wsClientName, WSClientContext context, String protocolDir,
      Configuration configuration) throws WSDeploymentException, WSWarningException;

  void onStart(String applicationName, String wsClientName, WSClientContext context, String protocolDir,
      Configuration configuration) throws WSDeploymentException, WSWarningException;

  void onCommitStart(String applicationName, String wsClientName) throws WSWarningException;

  void onRollbackStart(String applicationName, String wsClientName) throws WSWarningException;

  void onStop(String applicationName, String wsClientName) throws WSWarningException;
}
