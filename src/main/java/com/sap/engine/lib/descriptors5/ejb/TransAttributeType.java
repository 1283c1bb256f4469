package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The transaction attribute of methods: NotSupported, Supports, Required, RequiresNew, Mandatory or Never.
 */
public class TransAttributeType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof TransAttributeType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
