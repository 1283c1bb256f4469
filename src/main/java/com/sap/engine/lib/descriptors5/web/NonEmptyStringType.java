package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A string that must not be empty, with an id.
 */
public class NonEmptyStringType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof NonEmptyStringType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
