/*
 * Wraps one optional DOM element kept by reference. Equality is by the element's toString() text,
 * with null matching only null. The hash is that text's hash, or zero, so equal instances hash
 * alike.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class RenewTargetType implements java.io.Serializable {

  private org.w3c.dom.Element any;

  public RenewTargetType() {}

  public void set_any(org.w3c.dom.Element xpath) {
    this.any = xpath;
  }

  public org.w3c.dom.Element get_any() {
    return this.any;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof RenewTargetType)) {
      return false;
    }
    RenewTargetType objRenewTargetType = (com.sap.engine.services.wssec.types.wst_2005_02.RenewTargetType) obj;
    if (this.any != null) {
      if (objRenewTargetType.any == null) {
        return false;
      }
      // The strings must match exactly, so two distinct element objects with the same text are
      // treated as the same target.
      if (!this.any.toString().equals(objRenewTargetType.any.toString())) {
        return false;
      }
    } else {
      if (objRenewTargetType.any != null) {
        return false;
      }
    }
    return true;
  }
  public int hashCode() {
    int result = 0;
    if (this.any != null) {
      result += this.any.toString().hashCode();
    }
    return result;
  }
}
