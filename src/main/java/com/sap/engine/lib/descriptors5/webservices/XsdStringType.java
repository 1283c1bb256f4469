package com.sap.engine.lib.descriptors5.webservices;

import java.io.Serializable;

/**
 * A string value, with an id.
 */
public class XsdStringType extends String implements Serializable, Cloneable {

  public boolean equals(Object object) {
    return (object instanceof XsdStringType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
