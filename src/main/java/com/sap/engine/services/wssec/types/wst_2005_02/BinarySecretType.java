/*
 * Pairs an optional type string with a byte array of content, both compared and hashed by value.
 * The setter keeps the array reference it is given, so later writes to that array change this
 * object's equality and hash.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class BinarySecretType implements java.io.Serializable {

  private String type;

  private byte[] simpleContent;

  public BinarySecretType() {}

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return this.type;
  }

  public void setSimpleContent(byte[] simpleContent) {
    this.simpleContent = simpleContent;
  }

  public byte[] getSimpleContent() {
    return this.simpleContent;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof BinarySecretType)) {
      return false;
    }
    BinarySecretType objBinarySecretType = (com.sap.engine.services.wssec.types.wst_2005_02.BinarySecretType) obj;
    if (this.type != null) {
      if (objBinarySecretType.type == null) {
        return false;
      }
      if (!this.type.equals(objBinarySecretType.type)) {
        return false;
      }
    } else {
      if (objBinarySecretType.type != null) {
        return false;
      }
    }
    // Bytes are compared index by index after a length check. Two null arrays match, but an empty
    // array and a null array do not.
    if (this.simpleContent != null) {
      if (objBinarySecretType.simpleContent == null) {
        return false;
      }
      if (this.simpleContent.length != objBinarySecretType.simpleContent.length) {
        return false;
      }
      for (int i=0; i<this.simpleContent.length; i++) {
        if (this.simpleContent[i] != objBinarySecretType.simpleContent[i]) {
          return false;
        }
      }
    } else {
      if (objBinarySecretType.simpleContent != null) {
        return false;
      }
    }
    return true;
  }
  public int hashCode() {
    int result = 0;
    if (this.type != null) {
      result += this.type.hashCode();
    }
    if (this.simpleContent != null) {
      // Sums the signed bytes, so content {5, -5} adds nothing and hashes like an empty or null
      // array.
      for (int i=0; i<this.simpleContent.length; i++) {
        result += this.simpleContent[i];
      }
    }
    return result;
  }
}
