/*
 * Holds one DOM element that set_any replaces and get_any returns as is. equals reduces both
 * elements to their toString() text and compares the strings. hashCode hashes that same string and
 * returns zero while no element is set.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class ProofEncryptionType implements java.io.Serializable {

  private org.w3c.dom.Element any;

  public ProofEncryptionType() {}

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
    if (!(obj instanceof ProofEncryptionType)) {
      return false;
    }
    ProofEncryptionType objProofEncryptionType = (com.sap.engine.services.wssec.types.wst_2005_02.ProofEncryptionType) obj;
    if (this.any != null) {
      if (objProofEncryptionType.any == null) {
        return false;
      }
      // This is a text comparison, and a set element never equals an unset one in either
      // direction.
      if (!this.any.toString().equals(objProofEncryptionType.any.toString())) {
        return false;
      }
    } else {
      if (objProofEncryptionType.any != null) {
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
