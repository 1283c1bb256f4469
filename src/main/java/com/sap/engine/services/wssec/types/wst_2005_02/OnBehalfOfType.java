/*
 * Stores one optional DOM element by reference. Two instances are equal when both elements are
 * null or their toString() texts are equal. hashCode uses the hash of that text, or zero when the
 * element is null.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class OnBehalfOfType implements java.io.Serializable {

  private org.w3c.dom.Element any;

  public OnBehalfOfType() {}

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
    if (!(obj instanceof OnBehalfOfType)) {
      return false;
    }
    OnBehalfOfType objOnBehalfOfType = (com.sap.engine.services.wssec.types.wst_2005_02.OnBehalfOfType) obj;
    if (this.any != null) {
      if (objOnBehalfOfType.any == null) {
        return false;
      }
      // This is a string comparison of the two elements, and the identity of the element objects
      // plays no part.
      if (!this.any.toString().equals(objOnBehalfOfType.any.toString())) {
        return false;
      }
    } else {
      if (objOnBehalfOfType.any != null) {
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
