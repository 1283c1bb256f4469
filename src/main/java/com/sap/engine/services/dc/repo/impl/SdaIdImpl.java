package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.SduIdVisitor;

final class SdaIdImpl extends SduIdImpl implements SdaId {

  private static final long serialVersionUID = 1L;

  SdaIdImpl(String name, String vendor) {
    super(name, vendor);
  }

  SdaIdImpl(String vendorAndName) {
    this(split(vendorAndName)[1], split(vendorAndName)[0]);
  }

  public void accept(SduIdVisitor visitor) {
    visitor.visit(this);
  }
}
