/*
 * Holds two optional Boolean flags, allow and OK, each with a getter and setter. Because they are
 * Boolean objects, each flag has three states: true, false or unset (null), and equals tells all
 * three apart.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class RenewingType implements java.io.Serializable {

  private Boolean allow;

  private Boolean ok;

  public RenewingType() {}

  public void setAllow(Boolean allow) {
    this.allow = allow;
  }

  public Boolean getAllow() {
    return this.allow;
  }

  public void setOK(Boolean ok) {
    this.ok = ok;
  }

  public Boolean getOK() {
    return this.ok;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof RenewingType)) {
      return false;
    }
    RenewingType objRenewingType = (com.sap.engine.services.wssec.types.wst_2005_02.RenewingType) obj;
    // Unset matches only unset, so an unset flag and false are different.
    if (this.allow != null) {
      if (objRenewingType.allow == null) {
        return false;
      }
      if (!this.allow.equals(objRenewingType.allow)) {
        return false;
      }
    } else {
      if (objRenewingType.allow != null) {
        return false;
      }
    }
    if (this.ok != null) {
      if (objRenewingType.ok == null) {
        return false;
      }
      if (!this.ok.equals(objRenewingType.ok)) {
        return false;
      }
    } else {
      if (objRenewingType.ok != null) {
        return false;
      }
    }
    return true;
  }
  /**
   * Boolean.hashCode gives 1231 for true and 1237 for false, so allow=true with OK unset hashes to
   * 1231.
   */
  public int hashCode() {
    int result = 0;
    if (this.allow != null) {
      result += this.allow.hashCode();
    }
    if (this.ok != null) {
      result += this.ok.hashCode();
    }
    return result;
  }
}
