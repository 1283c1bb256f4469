package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Sdu;

final class ScaRepoLocationImpl extends SduRepoLocationImpl {

  ScaRepoLocationImpl(String location) {
    this(location, null);
  }

  ScaRepoLocationImpl(String location, Sdu sdu) {
    super(location, sdu);
  }
}
