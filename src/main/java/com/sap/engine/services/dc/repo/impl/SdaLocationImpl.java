package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaLocation;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduLocationVisitor;

final class SdaLocationImpl extends SduLocationImpl implements SdaLocation {

  private final Sda sda;

  SdaLocationImpl(Sda sda, String location) {
    super(location);
    this.sda = sda;
  }

  public Sda getSda() {
    return sda;
  }

  public Sdu getSdu() {
    return sda;
  }

  public void accept(SduLocationVisitor visitor) {
    visitor.visit(this);
  }

  public String toString() {
    return "SDA location: [" + getLocation() + "], " + sda;
  }
}
