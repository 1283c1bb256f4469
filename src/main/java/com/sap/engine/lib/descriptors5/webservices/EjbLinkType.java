package com.sap.engine.lib.descriptors5.webservices;

import java.io.Serializable;

/**
 * The name of the enterprise bean that implements a port.
 */
public class EjbLinkType extends String implements Serializable, Cloneable {

  public boolean equals(Object object) {
    return (object instanceof EjbLinkType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
