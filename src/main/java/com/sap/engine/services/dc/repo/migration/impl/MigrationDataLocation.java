/*
 * Pairs a configuration path with optional migration data and acts as a value keyed only by that
 * path: equals compares locations alone and hashCode is the location's hash, so two instances with
 * different data are equal.
 */
package com.sap.engine.services.dc.repo.migration.impl;

import com.sap.engine.services.dc.repo.migration.MigrationData;

final class MigrationDataLocation {

  private final String location;

  private MigrationData migrationData;

  private final int hashCode;

  private final String toString;

  MigrationDataLocation(String location) {
    this(location, null);
  }

  MigrationDataLocation(String location, MigrationData migrationData) {
    this.location = location;
    this.migrationData = migrationData;
    // Hash and string form are computed once here; a later setMigrationData changes neither, so
    // toString keeps showing the data given at construction.
    this.hashCode = generateHashCode();
    this.toString = generateToString();
  }

  MigrationData getMigrationData() {
    return migrationData;
  }

  void setMigrationData(MigrationData migrationData) {
    this.migrationData = migrationData;
  }

  String getLocation() {
    return location;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MigrationDataLocation)) {
      return false;
    }
    MigrationDataLocation mdl = (MigrationDataLocation)obj;
    // Location must be non-null, since the constructor already calls its hashCode.
    if (!this.getLocation().equals(mdl.getLocation())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  @Override
  public String toString() {
    return toString;
  }

  private int generateHashCode() {
    return location.hashCode();
  }

  private String generateToString() {
    return "migration location: " + "'" + location + "'" + ", " + "migration data: " + "'" + ((migrationData != null) ? migrationData.toString() : "") + "'";
  }
}
