/*
 * Carries no data: all EmptyType instances are equal and hash to 0, which keeps equals and
 * hashCode consistent, while get__ID still differs per object because it uses Object.hashCode.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class EmptyType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EmptyType)) {
      return false;
    }
    EmptyType typed = (EmptyType) object;

    return true;
  }

  public int hashCode() {
    return 0;
  }
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
