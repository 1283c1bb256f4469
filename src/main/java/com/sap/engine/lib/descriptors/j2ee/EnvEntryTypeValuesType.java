package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The Java type of an environment entry's value.
 */
public class EnvEntryTypeValuesType extends String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof EnvEntryTypeValuesType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
