package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.SduFileStorageLocation;

import java.io.File;

/**
 * The configuration path the archive of a unit is stored under, and the local copy of the file.
 */
abstract class SduFileStorageLocationImpl implements SduFileStorageLocation {

  private final String location;
  private File sduFile;

  SduFileStorageLocationImpl(String location) {
    this.location = location;
  }

  public String getLocation() {
    return location;
  }

  public File getSduFile() {
    return sduFile;
  }

  public void setSduFile(File sduFile) {
    this.sduFile = sduFile;
  }

  public String toString() {
    return location;
  }
}
