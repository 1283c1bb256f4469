/*
 * Wraps one DOM Element with a setter and getter, and bases equality and hashing on the text the
 * element's toString returns rather than on the DOM tree itself.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import java.io.Serializable;

import org.w3c.dom.Element;

public class RequestedProofTokenType implements Serializable {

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

    if (!(object instanceof RequestedProofTokenType)) {
      return false;
    }

    RequestedProofTokenType typed = (RequestedProofTokenType) object;

    if (any != null) {
      if (typed.any == null) {
        return false;
      }
      // Two distinct elements count as equal whenever their toString results match, so this is
      // only as exact as that string form.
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
      // Hashes the same string that equals compares, which keeps the two consistent; a null
      // element gives 0.
      result += any.toString().hashCode();
    }

    return result;
  }
}
