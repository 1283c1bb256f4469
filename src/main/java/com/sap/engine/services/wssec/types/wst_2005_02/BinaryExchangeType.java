/*
 * Holds three optional strings: a value type, an encoding type and the text content, each with a
 * plain getter and setter that do no checks. equals treats two instances as equal when each field
 * is null in both or equal by String.equals. hashCode adds the hash codes of the non-null fields,
 * so equal objects always hash alike.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class BinaryExchangeType implements java.io.Serializable {

  private String valueType;

  private String encodingType;

  private String simpleContent;

  public BinaryExchangeType() {}

  public void setValueType(String valueType) {
    this.valueType = valueType;
  }

  public String getValueType() {
    return this.valueType;
  }

  public void setEncodingType(String encodingType) {
    this.encodingType = encodingType;
  }

  public String getEncodingType() {
    return this.encodingType;
  }

  public void setSimpleContent(String simpleContent) {
    this.simpleContent = simpleContent;
  }

  public String getSimpleContent() {
    return this.simpleContent;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof BinaryExchangeType)) {
      return false;
    }
    BinaryExchangeType objBinaryExchangeType = (com.sap.engine.services.wssec.types.wst_2005_02.BinaryExchangeType) obj;
    // Each field follows the same pattern: null matches only null, otherwise String.equals
    // decides, and the first mismatch returns false.
    if (this.valueType != null) {
      if (objBinaryExchangeType.valueType == null) {
        return false;
      }
      if (!this.valueType.equals(objBinaryExchangeType.valueType)) {
        return false;
      }
    } else {
      if (objBinaryExchangeType.valueType != null) {
        return false;
      }
    }
    if (this.encodingType != null) {
      if (objBinaryExchangeType.encodingType == null) {
        return false;
      }
      if (!this.encodingType.equals(objBinaryExchangeType.encodingType)) {
        return false;
      }
    } else {
      if (objBinaryExchangeType.encodingType != null) {
        return false;
      }
    }
    if (this.simpleContent != null) {
      if (objBinaryExchangeType.simpleContent == null) {
        return false;
      }
      if (!this.simpleContent.equals(objBinaryExchangeType.simpleContent)) {
        return false;
      }
    } else {
      if (objBinaryExchangeType.simpleContent != null) {
        return false;
      }
    }
    return true;
  }
  /**
   * Sums the field hashes, counting null as zero, and an int sum that overflows simply wraps. The
   * order of fields does not matter, so valueType "a" with encodingType "b" hashes the same as the
   * two swapped.
   */
  public int hashCode() {
    int result = 0;
    if (this.valueType != null) {
      result += this.valueType.hashCode();
    }
    if (this.encodingType != null) {
      result += this.encodingType.hashCode();
    }
    if (this.simpleContent != null) {
      result += this.simpleContent.hashCode();
    }
    return result;
  }
}
