/*
 * Lazily created singleton that builds MigrationDataLocation objects, each at the fixed path
 * deploy_controller/migration, with or without attached data.
 */
package com.sap.engine.services.dc.repo.migration.impl;

import com.sap.engine.services.dc.repo.migration.MigrationData;

final class MigrationDataLocationBuilder {

  private static MigrationDataLocationBuilder INSTANCE;

  private static final String MIGRATION_LOCATION = "deploy_controller/migration";

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  static synchronized MigrationDataLocationBuilder getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new MigrationDataLocationBuilder();
    }
    return INSTANCE;
  }

  private MigrationDataLocationBuilder() {
    //singleton, use getInstance()
  }

  /**
   * Every built location shares the same path, so all of them are equal to one another.
   */
  MigrationDataLocation build() {
    return new MigrationDataLocation(MIGRATION_LOCATION);
  }

  MigrationDataLocation build(MigrationData migrationData) {
    return new MigrationDataLocation(MIGRATION_LOCATION, migrationData);
  }
}
