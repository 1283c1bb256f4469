/*
 * Pairs a match type with a text value as a serializable bean, and defines equality and hashing
 * over both strings. Instances holding the same pair are therefore interchangeable in collections.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class SubjectNameType implements Serializable {

  /**
   * Field matchType
   *
   */
  private String matchType;


  /**
   * Method setMatchType
   *
   * @param matchType    a  String
   *
   */
  public void setMatchType(String matchType) {
    this.matchType = matchType;
  }


  /**
   * Method getMatchType
   *
   * @return String
   *
   */
  public String getMatchType() {
    return this.matchType;
  }


  /**
   * Field simpleContent
   *
   */
  private String simpleContent;


  /**
   * Method setSimpleContent
   *
   * @param simpleContent    a  String
   *
   */
  public void setSimpleContent(String simpleContent) {
    this.simpleContent = simpleContent;
  }


  /**
   * Method getSimpleContent
   *
   * @return String
   *
   */
  public String getSimpleContent() {
    return this.simpleContent;
  }


  /**
   * Equal only when matchType and simpleContent each match, where two nulls count as a match and
   * null against a non-null value does not. The instanceof check admits subclasses.
   */
  public boolean equals(Object o) {

    if (o == null) {
      return false;
    }

    if (!(o instanceof SubjectNameType)) {
      return false;
    }

    SubjectNameType temp = (SubjectNameType) o;

    if (this.matchType != null) {
      if (temp.matchType == null) {
        return false;
      }

      if (!this.matchType.equals(temp.matchType)) {
        return false;
      }
    } else if (temp.matchType != null) {
      return false;
    }

    if (this.simpleContent != null) {
      if (temp.simpleContent == null) {
        return false;
      }

      if (!this.simpleContent.equals(temp.simpleContent)) {
        return false;
      }
    } else if (temp.simpleContent != null) {
      return false;
    }

    return true;
  }


  /**
   * Adds the two string hashes, skipping nulls, so equal objects always hash alike. An instance
   * with both fields null hashes to 0.
   */
  public int hashCode() {
    int result = 0;

    if (this.matchType != null) {
      result += this.matchType.hashCode();
    }

    if (this.simpleContent != null) {
      result += this.simpleContent.hashCode();
    }

    return result;
  }

}
