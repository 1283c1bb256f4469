package com.sap.engine.services.webservices.server.deploy.event.system;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

/**
 * Phases of a transaction over event listeners: make, commit, rollback and makeRemote.
 */
public interface Transaction {

  /**
   * make may fail with a deployment error. The other phases only report warnings.
   */
  public void make() throws WSDeploymentException, WSWarningException;

  public void commit() throws WSWarningException;

  public void rollback() throws WSWarningException;

  public void makeRemote() throws WSWarningException;

}
