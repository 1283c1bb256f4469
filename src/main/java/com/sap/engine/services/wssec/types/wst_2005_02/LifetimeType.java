/*
 * Keeps both parts by reference through their setters. equals matches nulls and then delegates to
 * each part's own equals. hashCode adds each part's hashCode, so whether equal instances hash
 * alike rests on the same property holding for the two part types.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

/**
 * Used to set/get the Created and Expires elements.
 */
public class LifetimeType implements java.io.Serializable {

  private com.sap.engine.services.wssec.types.wsu.CreatedType created;

  private com.sap.engine.services.wssec.types.wsu.ExpiresType expires;

  public LifetimeType() {}

  public void setCreated(com.sap.engine.services.wssec.types.wsu.CreatedType created) {
    this.created = created;
  }

  public com.sap.engine.services.wssec.types.wsu.CreatedType getCreated() {
    return this.created;
  }

  public void setExpires(com.sap.engine.services.wssec.types.wsu.ExpiresType expires) {
    this.expires = expires;
  }

  public com.sap.engine.services.wssec.types.wsu.ExpiresType getExpires() {
    return this.expires;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof LifetimeType)) {
      return false;
    }
    LifetimeType objLifetimeType = (com.sap.engine.services.wssec.types.wst_2005_02.LifetimeType) obj;
    // Null matches only null, otherwise the created part's equals decides, and the expires part is
    // checked only if this passes.
    if (this.created != null) {
      if (objLifetimeType.created == null) {
        return false;
      }
      if (!this.created.equals(objLifetimeType.created)) {
        return false;
      }
    } else {
      if (objLifetimeType.created != null) {
        return false;
      }
    }
    if (this.expires != null) {
      if (objLifetimeType.expires == null) {
        return false;
      }
      if (!this.expires.equals(objLifetimeType.expires)) {
        return false;
      }
    } else {
      if (objLifetimeType.expires != null) {
        return false;
      }
    }
    return true;
  }
  /**
   * A missing part counts as zero, so a created part hashing to 10 with no expires part gives 10.
   */
  public int hashCode() {
    int result = 0;
    if (this.created != null) {
      result += this.created.hashCode();
    }
    if (this.expires != null) {
      result += this.expires.hashCode();
    }
    return result;
  }
}
