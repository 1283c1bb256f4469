package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The name of an enterprise bean, unique in the ejb-jar file.
 */
public class EjbNameType extends com.sap.engine.lib.descriptors.j2ee.XsdNMTOKENType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof EjbNameType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
