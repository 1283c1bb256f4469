package com.sap.engine.services.deploy.container.migration;

import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationResult;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatus;

/**
 * Implemented by a container that must convert its own data for each application; the framework
 * calls migrateContainerLogic once per application and notifyForMigrationResult once at the end.
 */
public interface CMigrationInterface {

  /**
   * Does migration logic.
   * @param migrationInfo additional information from the framework
   * @return result of the migration logic, that the framework forwards to the container
   * @throws com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException when something is wrong
   */
  public CMigrationResult migrateContainerLogic(CMigrationInfo migrationInfo) throws CMigrationException;

  /**
   * Is called after the migration for all containers finishes
   * @param results migration status for all containers that use the interface
   */
  public void notifyForMigrationResult(CMigrationStatus[] results);
}
