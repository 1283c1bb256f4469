/*
 * Persists MigrationData through a ConfigurationHandler and loads it back the same way, reporting
 * failures in either direction as MigrationException.
 */
package com.sap.engine.services.dc.repo.migration;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;

public interface MigrationManager {

  public abstract void persistMigrationData(MigrationData migrationData, ConfigurationHandler configHandler) throws MigrationException;

  public abstract MigrationData loadMigrationData(ConfigurationHandler configHandler) throws MigrationException;

}
