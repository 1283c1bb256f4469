package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.ScaFileStorageLocation;
import com.sap.engine.services.dc.repo.SduFileStorageLocationVisitor;

final class ScaFileStorageLocationImpl extends SduFileStorageLocationImpl implements ScaFileStorageLocation {

  ScaFileStorageLocationImpl(String location) {
    super(location);
  }

  public void accept(SduFileStorageLocationVisitor visitor) {
    visitor.visit(this);
  }
}
