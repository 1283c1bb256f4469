package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.dc.repo.LocationConstants;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.SduRepoLocation;
import com.sap.engine.services.dc.repo.SduVisitor;

/**
 * Builds the repository locations of units: an SDA under deploy_controller/repo/dc, an SCA under
 * deploy_controller/repo/sc, then the vendor and the name (a configuration name holds no slash,
 * so the slashes of a name become '~').
 */
final class SduRepoLocationBuilder {

  private static final SduRepoLocationBuilder INSTANCE = new SduRepoLocationBuilder();

  private SduRepoLocationBuilder() {
  }

  static SduRepoLocationBuilder getInstance() {
    return INSTANCE;
  }

  /**
   * The path of a unit under a root: root/vendor/name.
   */
  static String path(String root, SduId sduId) {
    return root + "/" + sduId.getVendor().replace('/', '~') + "/" + sduId.getName().replace('/', '~');
  }

  SduRepoLocation build(final Sdu sdu) {
    SduImpl.paramCheck(sdu, "SduRepoLocationBuilder.build", "sdu");
    final SduRepoLocation[] result = new SduRepoLocation[1];
    sdu.accept(new SduVisitor() {
      public void visit(Sda sda) {
        result[0] = new SdaRepoLocationImpl(path(LocationConstants.ROOT_REPO_DC, sda.getId()), sda);
      }

      public void visit(Sca sca) {
        result[0] = new ScaRepoLocationImpl(path(LocationConstants.ROOT_REPO_SC, sca.getId()), sca);
      }
    });
    return result[0];
  }

  /**
   * The location of the repository configuration; the unit is not known from it.
   */
  SduRepoLocation build(Configuration cfg) {
    return build(cfg, null);
  }

  SduRepoLocation build(Configuration cfg, Sdu sdu) {
    SduImpl.paramCheck(cfg, "SduRepoLocationBuilder.build", "cfg");
    String path = cfg.getPath();
    if (path.startsWith(LocationConstants.ROOT_REPO_SC + "/")) {
      return new ScaRepoLocationImpl(path, sdu);
    }
    return new SdaRepoLocationImpl(path, sdu);
  }
}
