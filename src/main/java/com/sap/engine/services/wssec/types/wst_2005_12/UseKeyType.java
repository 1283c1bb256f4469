/*
 * Holds a sig string and one DOM Element, with equality and hashing built field by field: sig by
 * String.equals, and the element by the text its toString returns.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import java.io.Serializable;

import org.w3c.dom.Element;

public class UseKeyType implements Serializable {

  private String sig;
  private Element any;

  public void setSig(String sig) {
    this.sig = sig;
  }
  public String getSig() {
    return sig;
  }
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

    if (!(object instanceof UseKeyType)) {
      return false;
    }

    UseKeyType typed = (UseKeyType) object;

    if (sig != null) {
      if (typed.sig == null) {
        return false;
      }
      if (!sig.equals(typed.sig)) {
        return false;
      }
    } else {
      if (typed.sig != null) {
        return false;
      }
    }

    if (any != null) {
      if (typed.any == null) {
        return false;
      }
      // Elements are compared by their toString text, so two elements are equal here exactly when
      // their string forms match.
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

    if (sig != null) {
      result += sig.hashCode();
    }

    if (any != null) {
      // Adds the element's string hash to the hash of sig; with both fields null the result is 0.
      result += any.toString().hashCode();
    }

    return result;
  }
}
