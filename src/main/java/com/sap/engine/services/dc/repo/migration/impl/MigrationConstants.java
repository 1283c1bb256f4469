/*
 * Keys and defaults for stored migration data: the version and description attribute names,
 * default version 0 and a default description text.
 */
package com.sap.engine.services.dc.repo.migration.impl;

final class MigrationConstants {

  static final String MIGRATION_VERSION = "version";

  static final String MIGRATION_DESCRIPTION = "description";

  static final int DEFAULT_VERSION = 0;

  static final String DEFAULT_DESCRIPTION = "Migration from SDM to Deploy Controller";

  private MigrationConstants() {
    //no instance
  }

}
