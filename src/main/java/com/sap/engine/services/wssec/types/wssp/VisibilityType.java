/*
 * Wraps a single XPathSoap and bases its equality and hash entirely on that object's own equals
 * and hashCode.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class VisibilityType implements Serializable {

  /**
   * Field messageParts
   *
   */
  private XPathSoap messageParts;


  /**
   * Method setMessageParts
   *
   * @param messageParts    a  XPathSoap
   *
   */
  public void setMessageParts(XPathSoap messageParts) {
    this.messageParts = messageParts;
  }


  /**
   * Method getMessageParts
   *
   * @return XPathSoap
   *
   */
  public XPathSoap getMessageParts() {
    return this.messageParts;
  }


  public boolean equals(Object o) {

    if (o == null) {
      return false;
    }

    if (!(o instanceof VisibilityType)) {
      return false;
    }

    VisibilityType temp = (VisibilityType) o;

    // A null messageParts equals only another null one; otherwise the result is whatever
    // XPathSoap.equals returns.
    if (this.messageParts != null) {
      if (temp.messageParts == null) {
        return false;
      }

      if (!this.messageParts.equals(temp.messageParts)) {
        return false;
      }
    } else if (temp.messageParts != null) {
      return false;
    }

    return true;
  }


  /**
   * Returns 0 when messageParts is null, else the XPathSoap hash unchanged.
   */
  public int hashCode() {
    int result = 0;

    if (this.messageParts != null) {
      result += this.messageParts.hashCode();
    }

    return result;
  }

}
