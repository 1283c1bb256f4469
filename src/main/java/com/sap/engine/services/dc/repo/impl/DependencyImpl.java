package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.DCReference;
import com.sap.engine.services.dc.repo.Dependency;

/**
 * A development component an archive needs, by name and vendor.
 */
final class DependencyImpl extends DCReferenceImpl implements Dependency {

  private static final long serialVersionUID = 1L;

  DependencyImpl(String name, String vendor) {
    super(name, vendor);
  }

  DependencyImpl(DCReference dcRef) {
    super(dcRef.getName(), dcRef.getVendor());
  }
}
