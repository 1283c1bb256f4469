package com.sap.engine.deploy.manager;

/**
 * A module's descriptors name a substitution variable that has no value: the archive updater
 * refuses them with an IllegalArgumentException, whose message this exception carries.
 */
public class MissingSubstitutionException extends DeployManagerException {

  public MissingSubstitutionException(String message) {
    super(message);
  }
}
