package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Whether a bean's transactions are managed by the Bean or the Container.
 */
public class TransactionTypeType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof TransactionTypeType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
