/*
 * Wraps a single DOM element, unset by default, with equality built on its toString() text, and
 * hashCode follows the same text so equal instances hash alike. ParticipantsType compares its
 * entries through this equals.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class ParticipantType implements java.io.Serializable {

  private org.w3c.dom.Element any;

  public ParticipantType() {}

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
    if (!(obj instanceof ParticipantType)) {
      return false;
    }
    ParticipantType objParticipantType = (com.sap.engine.services.wssec.types.wst_2005_02.ParticipantType) obj;
    if (this.any != null) {
      if (objParticipantType.any == null) {
        return false;
      }
      // Different element objects with identical text count as equal, and a null element equals
      // only null.
      if (!this.any.toString().equals(objParticipantType.any.toString())) {
        return false;
      }
    } else {
      if (objParticipantType.any != null) {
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
