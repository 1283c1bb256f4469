package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Version;

/**
 * A version as the archive's manifest gives it (its counter). Equal when the strings are.
 */
final class VersionImpl implements Version {

  private static final long serialVersionUID = 1L;

  private final String version;

  VersionImpl(String version) {
    SduImpl.paramCheck(version, "VersionImpl", "version");
    this.version = version;
  }

  public String toString() {
    return version;
  }

  public String getVersionAsString() {
    return version;
  }

  public boolean equals(Object o) {
    return o instanceof Version && version.equals(o.toString());
  }

  public int hashCode() {
    return version.hashCode();
  }
}
