/*
 * Holds four values for an X.509 extension entry as plain serializable bean properties: a match
 * type, an OID string, a nullable Boolean critical flag and a text value. Equality and hashing
 * cover all four, so two instances set to the same values are interchangeable as keys.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class X509ExtensionType implements Serializable {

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
   * Field oid
   *
   */
  private String oid;


  /**
   * Method setOID
   *
   * @param oid    a  String
   *
   */
  public void setOID(String oid) {
    this.oid = oid;
  }


  /**
   * Method getOID
   *
   * @return String
   *
   */
  public String getOID() {
    return this.oid;
  }


  /**
   * Field critical
   *
   */
  private Boolean critical;


  /**
   * Method setCritical
   *
   * @param critical    a  Boolean
   *
   */
  public void setCritical(Boolean critical) {
    // The flag is a Boolean rather than a boolean, so null is a third state, distinct from TRUE
    // and FALSE in both equals and hashCode.
    this.critical = critical;
  }


  /**
   * Method getCritical
   *
   * @return Boolean
   *
   */
  public Boolean getCritical() {
    return this.critical;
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
   * Walks matchType, oid, critical and simpleContent in turn and stops at the first field that
   * differs. Two nulls match; null against a value does not.
   */
  public boolean equals(Object o) {

    if (o == null) {
      return false;
    }

    if (!(o instanceof X509ExtensionType)) {
      return false;
    }

    X509ExtensionType temp = (X509ExtensionType) o;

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

    if (this.oid != null) {
      if (temp.oid == null) {
        return false;
      }

      if (!this.oid.equals(temp.oid)) {
        return false;
      }
    } else if (temp.oid != null) {
      return false;
    }

    if (this.critical != null) {
      if (temp.critical == null) {
        return false;
      }

      // Boolean.equals compares the wrapped values, so two separate Boolean objects holding true
      // are equal.
      if (!this.critical.equals(temp.critical)) {
        return false;
      }
    } else if (temp.critical != null) {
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
   * Adds the hashes of the non-null fields. critical contributes 1231 for TRUE, 1237 for FALSE and
   * nothing when null, so a set flag and an unset one give different results.
   */
  public int hashCode() {
    int result = 0;

    if (this.matchType != null) {
      result += this.matchType.hashCode();
    }

    if (this.oid != null) {
      result += this.oid.hashCode();
    }

    if (this.critical != null) {
      result += this.critical.hashCode();
    }

    if (this.simpleContent != null) {
      result += this.simpleContent.hashCode();
    }

    return result;
  }

}
