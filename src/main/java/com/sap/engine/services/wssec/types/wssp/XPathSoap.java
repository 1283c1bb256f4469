/*
 * Holds four string settings: a dialect, a signer, a transform and a text value. Dialect and
 * signer start out with non-null default URIs, so a new instance already carries both, and only
 * transform and simpleContent start out null. Equality and hashing take in all four fields,
 * including those defaults.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class XPathSoap implements Serializable {

  /**
   * Field dialect
   *
   */
  private String dialect = "http://www.w3.org/TR/1999/REC-xpath-19991116";


  /**
   * Method setDialect
   *
   * @param dialect    a  String
   *
   */
  public void setDialect(String dialect) {
    // No check is made, so null replaces the default dialect and is then treated as null by equals
    // and hashCode.
    this.dialect = dialect;
  }


  /**
   * Method getDialect
   *
   * @return String
   *
   */
  public String getDialect() {
    return this.dialect;
  }


  /**
   * Field signer
   *
   */
  private String signer = "http://schemas.xmlsoap.org/2002/12/secext/originalSender";


  /**
   * Method setSigner
   *
   * @param signer    a  String
   *
   */
  public void setSigner(String signer) {
    // Overrides the default signer URI. As with the dialect, null is accepted and stored.
    this.signer = signer;
  }


  /**
   * Method getSigner
   *
   * @return String
   *
   */
  public String getSigner() {
    return this.signer;
  }


  /**
   * Field transform
   *
   */
  private String transform;


  /**
   * Method setTransform
   *
   * @param transform    a  String
   *
   */
  public void setTransform(String transform) {
    this.transform = transform;
  }


  /**
   * Method getTransform
   *
   * @return String
   *
   */
  public String getTransform() {
    return this.transform;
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
   * Two new instances compare equal because their defaults match and their other two fields are
   * null. Beyond that, each of the four fields must match, either null with null or as equal
   * strings.
   */
  public boolean equals(Object o) {

    if (o == null) {
      return false;
    }

    if (!(o instanceof XPathSoap)) {
      return false;
    }

    XPathSoap temp = (XPathSoap) o;

    if (this.dialect != null) {
      if (temp.dialect == null) {
        return false;
      }

      if (!this.dialect.equals(temp.dialect)) {
        return false;
      }
    } else if (temp.dialect != null) {
      return false;
    }

    if (this.signer != null) {
      if (temp.signer == null) {
        return false;
      }

      if (!this.signer.equals(temp.signer)) {
        return false;
      }
    } else if (temp.signer != null) {
      return false;
    }

    if (this.transform != null) {
      if (temp.transform == null) {
        return false;
      }

      if (!this.transform.equals(temp.transform)) {
        return false;
      }
    } else if (temp.transform != null) {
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
   * Sums the non-null field hashes, so a fresh instance hashes to the sum of the two default
   * strings' hashes. The sum may wrap on overflow, which does not affect consistency with equals.
   */
  public int hashCode() {
    int result = 0;

    if (this.dialect != null) {
      result += this.dialect.hashCode();
    }

    if (this.signer != null) {
      result += this.signer.hashCode();
    }

    if (this.transform != null) {
      result += this.transform.hashCode();
    }

    if (this.simpleContent != null) {
      result += this.simpleContent.hashCode();
    }

    return result;
  }

}
