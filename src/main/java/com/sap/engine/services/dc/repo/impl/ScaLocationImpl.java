package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.ScaLocation;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduLocationVisitor;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An SCA read from its file, with the locations of the SDAs read from it.
 */
final class ScaLocationImpl extends SduLocationImpl implements ScaLocation {

  private final Sca sca;
  private final Collection groupedLocations;

  ScaLocationImpl(Sca sca, String location, Collection groupedLocations) {
    super(location);
    this.sca = sca;
    this.groupedLocations = groupedLocations == null ? new ArrayList() : groupedLocations;
  }

  public Sca getSca() {
    return sca;
  }

  public Sdu getSdu() {
    return sca;
  }

  public Collection getGroupedLocations() {
    return groupedLocations;
  }

  public void accept(SduLocationVisitor visitor) {
    visitor.visit(this);
  }

  public String toString() {
    return "SCA location: [" + getLocation() + "], " + sca + ", grouped: " + groupedLocations;
  }
}
