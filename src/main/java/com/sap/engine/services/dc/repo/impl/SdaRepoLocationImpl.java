package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Sdu;

final class SdaRepoLocationImpl extends SduRepoLocationImpl {

  SdaRepoLocationImpl(String location) {
    this(location, null);
  }

  SdaRepoLocationImpl(String location, Sdu sdu) {
    super(location, sdu);
  }
}
