package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.SdaFileStorageLocation;
import com.sap.engine.services.dc.repo.SduFileStorageLocationVisitor;

final class SdaFileStorageLocationImpl extends SduFileStorageLocationImpl implements SdaFileStorageLocation {

  SdaFileStorageLocationImpl(String location) {
    super(location);
  }

  public void accept(SduFileStorageLocationVisitor visitor) {
    visitor.visit(this);
  }
}
