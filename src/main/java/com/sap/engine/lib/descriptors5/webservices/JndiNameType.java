package com.sap.engine.lib.descriptors5.webservices;

import java.io.Serializable;

/**
 * A JNDI name, with an id.
 */
public class JndiNameType extends String implements Serializable, Cloneable {

  public boolean equals(Object object) {
    return (object instanceof JndiNameType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
