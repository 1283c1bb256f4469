/*
 * Wraps one optional DOM element, which set_any stores and get_any returns as the same reference.
 * equals and hashCode both use the element's toString() text, so two different element objects
 * with the same text count as equal and hash alike.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class CancelTargetType implements java.io.Serializable {

  private org.w3c.dom.Element any;

  public CancelTargetType() {}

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
    if (!(obj instanceof CancelTargetType)) {
      return false;
    }
    CancelTargetType objCancelTargetType = (com.sap.engine.services.wssec.types.wst_2005_02.CancelTargetType) obj;
    if (this.any != null) {
      if (objCancelTargetType.any == null) {
        return false;
      }
      // Compared by text rather than by reference, and a null element matches only null.
      if (!this.any.toString().equals(objCancelTargetType.any.toString())) {
        return false;
      }
    } else {
      if (objCancelTargetType.any != null) {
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
