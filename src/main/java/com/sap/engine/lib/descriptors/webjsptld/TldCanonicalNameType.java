/*
 * Adds an optional id attribute to the inherited token value. equals passes only when the
 * inherited equality check passes and both ids are null or String-equal. hashCode adds the id's
 * hash to the inherited one, so instances equal here hash alike as long as the inherited equals
 * and hashCode agree. get__ID only delegates to the inherited method.
 */
package com.sap.engine.lib.descriptors.webjsptld;

import com.sap.engine.lib.descriptors.j2ee.XsdNMTOKENType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class TldCanonicalNameType extends XsdNMTOKENType implements Serializable, Cloneable, IdenticObject {

  private String id;

  public TldCanonicalNameType() {
  }


  public void setId(String id) {
    this.id = id;
  }


  public String getId() {
    return id;
  }


  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }

    if (o == null) {
      return false;
    }

    if (!(o instanceof TldCanonicalNameType)) {
      return false;
    }

    TldCanonicalNameType other = (TldCanonicalNameType) o;

    if (id != null) {
      if (other.id == null) {
        return false;
      }
      if (!id.equals(other.id)) {
        return false;
      }
    } else {
      if (other.id != null) {
        return false;
      }
    }

    return true;
  }


  public int hashCode() {
    int code = super.hashCode();

    if (id != null) {
      code = code + id.hashCode();
    }

    return code;
  }


  public String get__ID() {
    return super.get__ID();
  }

}
