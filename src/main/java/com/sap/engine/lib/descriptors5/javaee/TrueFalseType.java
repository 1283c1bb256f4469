package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A true/false value.
 */
public class TrueFalseType extends XsdBooleanType implements Serializable, Cloneable, IdenticObject {

  /**
   * Equal when the value matches.
   */
  public boolean equals(Object object) {
    if (!super.equals(object)) return false;
    if (!(object instanceof TrueFalseType)) return false;
    TrueFalseType typed = (TrueFalseType) object;
    return true;
  }

  public int hashCode() {
    return super.hashCode();
  }

}
