package com.sap.engine.interfaces.webservices.server.event;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

/**
 * Applies events of the web service container to the persistent state, in a transaction that is
 * committed or rolled back by the event's state stamp.
 */
public interface EventListener {

  String getIdentifier();

  void makePersistentChanges(Event event, String dir, Configuration configuration)
      throws WSDeploymentException, WSWarningException;

  void commitPersistentChanges(String stateStamp) throws WSWarningException;

  void rollbackPersistentChanges(String stateStamp) throws WSWarningException;
}
