package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduRepoLocation;

/**
 * The configuration path a unit is kept under in the repository, with the unit when it is known.
 * Two locations are equal when their paths are, so a unit is found by the path of a configuration
 * event.
 */
abstract class SduRepoLocationImpl implements SduRepoLocation {

  private final String location;
  private Sdu sdu;

  SduRepoLocationImpl(String location, Sdu sdu) {
    SduImpl.paramCheck(location, "SduRepoLocationImpl", "location");
    this.location = location;
    this.sdu = sdu;
  }

  public String getLocation() {
    return location;
  }

  public Sdu getSdu() {
    return sdu;
  }

  /** The unit the repository read from this location. */
  void setSdu(Sdu sdu) {
    this.sdu = sdu;
  }

  public boolean equals(Object o) {
    return o instanceof SduRepoLocation && location.equals(((SduRepoLocation) o).getLocation());
  }

  public int hashCode() {
    return location.hashCode();
  }

  public String toString() {
    return location;
  }
}
