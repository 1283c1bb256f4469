package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Extension elements of a managed bean of the faces configuration.
 */
public class FacesConfigManagedBeanExtensionType extends FacesConfigExtensionType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof FacesConfigManagedBeanExtensionType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
