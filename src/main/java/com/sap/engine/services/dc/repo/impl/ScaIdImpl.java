package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.SduIdVisitor;

class ScaIdImpl extends SduIdImpl implements ScaId {

  private static final long serialVersionUID = 1L;

  ScaIdImpl(String name, String vendor) {
    super(name, vendor);
  }

  public void accept(SduIdVisitor visitor) {
    visitor.visit(this);
  }
}
