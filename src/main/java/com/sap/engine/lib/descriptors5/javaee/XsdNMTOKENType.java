package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * An XML name token, with an id.
 */
public class XsdNMTOKENType extends String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof XsdNMTOKENType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
