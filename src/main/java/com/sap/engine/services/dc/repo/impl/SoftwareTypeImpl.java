package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.SoftwareType;

/**
 * A software type and sub type as an archive's manifest names them. Two types are equal when both
 * names are.
 */
final class SoftwareTypeImpl implements SoftwareType {

  private static final long serialVersionUID = 1L;

  private final String name;
  private final String subTypeName;

  SoftwareTypeImpl(String name, String subTypeName) {
    this.name = name;
    this.subTypeName = subTypeName;
  }

  public String getName() {
    return name;
  }

  public String getSubTypeName() {
    return subTypeName;
  }

  public boolean equals(Object o) {
    if (!(o instanceof SoftwareType)) {
      return false;
    }
    SoftwareType other = (SoftwareType) o;
    return same(name, other.getName()) && same(subTypeName, other.getSubTypeName());
  }

  public int hashCode() {
    return (name == null ? 0 : name.hashCode()) * 31 + (subTypeName == null ? 0 : subTypeName.hashCode());
  }

  private static boolean same(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public String toString() {
    return subTypeName == null || subTypeName.length() == 0 ? name : name + "/" + subTypeName;
  }
}
