/*
 * Holds an optional id and an ordered list of SOAP elements carrying arbitrary extension content.
 * set_any replaces the list, and get_any hands back a new array copy. equals and hashCode compare
 * elements by their toString text, so two distinct element objects that print the same text count
 * as equal.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

public class FacesConfigAttributeExtensionType implements Serializable, IdenticObject {
  private String id;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  private ArrayList any = new ArrayList();

  /**
   * Replaces the content wholesale: a null array empties it, and null elements are dropped.
   */
  public void set_any(SOAPElement[] _any) {
    this.any.clear();
    if (_any != null) {
      for (int i = 0; i < _any.length; i++) {
        if (_any[i] != null)
          this.any.add(_any[i]);
      }
    }
  }

  public SOAPElement[] get_any() {
    SOAPElement[] result = new SOAPElement[any.size()];
    any.toArray(result);
    return result;
  }

  public FacesConfigAttributeExtensionType() {
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof FacesConfigAttributeExtensionType)) {
      return false;
    }
    FacesConfigAttributeExtensionType typed = (FacesConfigAttributeExtensionType) object;
    if (id != null) {
      if (typed.id == null) {
        return false;
      }
      if (!id.equals(typed.id)) {
        return false;
      }
    } else if (typed.id != null) {
      return false;
    }
    SOAPElement[] thisAny = get_any();
    SOAPElement[] typedAny = typed.get_any();
    if (thisAny != null) {
      if (typedAny == null) {
        return false;
      }
      if (thisAny.length != typedAny.length) {
        return false;
      }
      for (int j = 0; j < thisAny.length; j++) {
        if (thisAny[j] != null) {
          if (typedAny[j] == null) {
            return false;
          }
          // Elements are matched in stored order by their string form rather than by
          // SOAPElement.equals; hashCode below uses the same string form, so equal objects hash
          // alike.
          if (!thisAny[j].toString().equals(typedAny[j].toString())) {
            return false;
          }
        } else if (typedAny[j] != null) {
          return false;
        }
      }
    } else if (typedAny != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (id != null) {
      result += id.hashCode();
    }
    SOAPElement[] thisAny = get_any();
    if (thisAny != null) {
      for (int j = 0; j < thisAny.length; j++) {
        if (thisAny[j] != null) {
          result += thisAny[j].toString().hashCode();
        }
      }
    }
    return result;
  }

  /**
   * Returns Object's identity hash as text, separate from the value-based hashCode.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
