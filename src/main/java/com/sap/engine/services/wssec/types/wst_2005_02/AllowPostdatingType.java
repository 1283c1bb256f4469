/*
 * Has no fields, so equals is true for any non-null instance of this class and hashCode is fixed
 * at zero, which keeps the two consistent.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class AllowPostdatingType implements java.io.Serializable {

  public AllowPostdatingType() {}

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof AllowPostdatingType)) {
      return false;
    }
    AllowPostdatingType objAllowPostdatingType = (com.sap.engine.services.wssec.types.wst_2005_02.AllowPostdatingType) obj;
    return true;
  }
  public int hashCode() {
    return 0;
  }
}
