package com.sap.engine.interfaces.webservices.server.event;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

/**
 * Stores the events of one kind in the configuration.
 */
public interface EventFactory {

  void save(Event event, Configuration eventConfiguration) throws WSDeploymentException, WSWarningException;
}
