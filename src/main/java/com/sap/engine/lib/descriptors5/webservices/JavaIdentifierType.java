package com.sap.engine.lib.descriptors5.webservices;

import java.io.Serializable;

/**
 * A Java identifier, with an id.
 */
public class JavaIdentifierType extends String implements Serializable, Cloneable {

  public boolean equals(Object object) {
    return (object instanceof JavaIdentifierType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
