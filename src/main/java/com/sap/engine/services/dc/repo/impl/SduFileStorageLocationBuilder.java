package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.SduFileStorageLocation;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.SduIdVisitor;

/**
 * Builds where the archive of a unit is stored: an SDA under deploy_controller/storage/dc, an SCA
 * under deploy_controller/storage/sc, then vendor and name as in the repository.
 */
final class SduFileStorageLocationBuilder {

  static final String ROOT_STORAGE_DC = "deploy_controller/storage/dc";
  static final String ROOT_STORAGE_SC = "deploy_controller/storage/sc";

  private static final SduFileStorageLocationBuilder INSTANCE = new SduFileStorageLocationBuilder();

  private SduFileStorageLocationBuilder() {
  }

  static SduFileStorageLocationBuilder getInstance() {
    return INSTANCE;
  }

  SduFileStorageLocation build(SduId sduId) {
    SduImpl.paramCheck(sduId, "SduFileStorageLocationBuilder.build", "sduId");
    final SduFileStorageLocation[] result = new SduFileStorageLocation[1];
    sduId.accept(new SduIdVisitor() {
      public void visit(SdaId sdaId) {
        result[0] = new SdaFileStorageLocationImpl(SduRepoLocationBuilder.path(ROOT_STORAGE_DC, sdaId));
      }

      public void visit(ScaId scaId) {
        result[0] = new ScaFileStorageLocationImpl(SduRepoLocationBuilder.path(ROOT_STORAGE_SC, scaId));
      }
    });
    return result[0];
  }
}
