package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.SduId;

/**
 * Name and vendor of a unit. Vendor and name in one string are the vendor, a slash and the name
 * ("example.org/tc/lib"). Two ids are equal when they are of the same kind (SDA or SCA) and their
 * names and vendors are.
 */
abstract class SduIdImpl implements SduId {

  private static final long serialVersionUID = 1L;

  static final char VENDOR_NAME_SEP = '/';

  private final String name;
  private final String vendor;

  SduIdImpl(String name, String vendor) {
    SduImpl.paramCheck(name, "SduIdImpl", "name");
    SduImpl.paramCheck(vendor, "SduIdImpl", "vendor");
    this.name = name;
    this.vendor = vendor;
  }

  public String getName() {
    return name;
  }

  public String getVendor() {
    return vendor;
  }

  public String getVendorAndName() {
    return vendor + VENDOR_NAME_SEP + name;
  }

  /**
   * Splits vendor and name at the first slash; without one the whole string is the name.
   */
  static String[] split(String vendorAndName) {
    int sep = vendorAndName.indexOf(VENDOR_NAME_SEP);
    return sep < 0 ? new String[] { "", vendorAndName }
        : new String[] { vendorAndName.substring(0, sep), vendorAndName.substring(sep + 1) };
  }

  public boolean equals(Object o) {
    if (!(o instanceof SduIdImpl)) {
      return false;
    }
    SduIdImpl other = (SduIdImpl) o;
    return (this instanceof ScaId) == (other instanceof ScaId) && name.equals(other.name)
        && vendor.equals(other.vendor);
  }

  public int hashCode() {
    return getVendorAndName().hashCode();
  }

  public String toString() {
    return "name: '" + name + "', vendor: '" + vendor + "'";
  }
}
