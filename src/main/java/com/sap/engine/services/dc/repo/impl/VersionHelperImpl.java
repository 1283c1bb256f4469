package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.VersionHelper;

/**
 * The one version helper.
 */
final class VersionHelperImpl implements VersionHelper {

  private static final VersionHelperImpl INSTANCE = new VersionHelperImpl();

  private VersionHelperImpl() {
  }

  static VersionHelper getInstance() {
    return INSTANCE;
  }
}
