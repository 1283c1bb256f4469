/*
 * Wraps one DOM Element and bases equality and hashing on the string that element's toString
 * returns, treating two null elements as equal.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import java.io.Serializable;

import org.w3c.dom.Element;

public class ValidateTargetType implements Serializable {

  private Element any;

  public void set_any(Element any) {
    this.any = any;
  }
  public Element get_any() {
    return any;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof ValidateTargetType)) {
      return false;
    }

    ValidateTargetType typed = (ValidateTargetType) object;

    if (any != null) {
      if (typed.any == null) {
        return false;
      }
      if (!any.toString().equals(typed.any.toString())) {
        return false;
      }
    } else {
      if (typed.any != null) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int result = 0;

    if (any != null) {
      // Uses the same toString text as equals, so equal instances share a hash; a null element
      // yields 0.
      result += any.toString().hashCode();
    }

    return result;
  }
}
