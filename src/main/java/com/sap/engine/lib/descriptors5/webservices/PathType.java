package com.sap.engine.lib.descriptors5.webservices;

import java.io.Serializable;

/**
 * A path in the module, with an id.
 */
public class PathType extends String implements Serializable, Cloneable {

  public boolean equals(Object object) {
    return (object instanceof PathType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
