package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.DCReference;

/**
 * A reference to a development component by name and vendor, with the alias of its software
 * component when one is given. Equal when names and vendors are.
 */
class DCReferenceImpl implements DCReference {

  private static final long serialVersionUID = 1L;

  private final String name;
  private final String vendor;
  private final String scAlias;

  DCReferenceImpl(String name, String vendor) {
    this(name, vendor, null);
  }

  DCReferenceImpl(String name, String vendor, String scAlias) {
    SduImpl.paramCheck(name, "DCReferenceImpl", "name");
    SduImpl.paramCheck(vendor, "DCReferenceImpl", "vendor");
    this.name = name;
    this.vendor = vendor;
    this.scAlias = scAlias;
  }

  public String getName() {
    return name;
  }

  public String getVendor() {
    return vendor;
  }

  String getScAlias() {
    return scAlias;
  }

  public boolean equals(Object o) {
    if (o == null || o.getClass() != getClass()) {
      return false;
    }
    DCReferenceImpl other = (DCReferenceImpl) o;
    return name.equals(other.name) && vendor.equals(other.vendor);
  }

  public int hashCode() {
    return (vendor + SduIdImpl.VENDOR_NAME_SEP + name).hashCode();
  }

  public String toString() {
    return "name: '" + name + "', vendor: '" + vendor + "'";
  }
}
