package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Extension elements of a validator of the faces configuration.
 */
public class FacesConfigValidatorExtensionType extends FacesConfigExtensionType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof FacesConfigValidatorExtensionType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
