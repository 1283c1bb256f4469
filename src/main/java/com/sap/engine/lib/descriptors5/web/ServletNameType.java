package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The name of a servlet, unique in the web application.
 */
public class ServletNameType extends NonEmptyStringType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof ServletNameType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
