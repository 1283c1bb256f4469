/*
 * Contract for migration data: a version number plus a description.
 */
package com.sap.engine.services.dc.repo.migration;

public interface MigrationData {

  public abstract int getVersion();

  public abstract String getDescription();
}
