package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The collection type of a container-managed relationship field: java.util.Collection or java.util.Set.
 */
public class CmrFieldTypeType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof CmrFieldTypeType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
