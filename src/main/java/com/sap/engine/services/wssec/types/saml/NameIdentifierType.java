/*
 * Holds a name identifier: an optional qualifier and format, plus the element's text in
 * simpleContent, all stored as given without checks. equals compares all three strings and treats
 * null as a value of its own, and hashCode sums their hashes, skipping nulls.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;

public class NameIdentifierType
  implements Serializable {

  private String nameQualifier;

  private String format;

  private String simpleContent;

  public void setNameQualifier(String nameQualifier) {
    this.nameQualifier = nameQualifier;
  }

  public String getNameQualifier() {
    return nameQualifier;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public String getFormat() {
    return format;
  }

  public void setSimpleContent(String simpleContent) {
    this.simpleContent = simpleContent;
  }

  public String getSimpleContent() {
    return simpleContent;
  }

  public boolean equals(Object object) {
    if (object == null) return false;
    if (! (object instanceof NameIdentifierType)) return false;
    NameIdentifierType typed = (NameIdentifierType)object;
    if (nameQualifier != null) {
      if (typed.nameQualifier == null) return false;
      if (! nameQualifier.equals(typed.nameQualifier)) return false;
    } else {
      if (typed.nameQualifier != null) return false;
    }
    if (format != null) {
      if (typed.format == null) return false;
      if (! format.equals(typed.format)) return false;
    } else {
      if (typed.format != null) return false;
    }
    if (simpleContent != null) {
      if (typed.simpleContent == null) return false;
      if (! simpleContent.equals(typed.simpleContent)) return false;
    } else {
      if (typed.simpleContent != null) return false;
    }
    return true;
  }

  /**
   * Sums the three hashes. Swapped values, such as qualifier "a" with format "b" against the
   * reverse, hash alike but are not equal.
   */
  public int hashCode() {
    int result = 0;
    if (nameQualifier != null) result += nameQualifier.hashCode();
    if (format != null) result += format.hashCode();
    if (simpleContent != null) result += simpleContent.hashCode();
    return result;
  }

}
