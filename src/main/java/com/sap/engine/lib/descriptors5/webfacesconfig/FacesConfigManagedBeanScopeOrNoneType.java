package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The scope of a managed bean: request, session, application or none.
 */
public class FacesConfigManagedBeanScopeOrNoneType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof FacesConfigManagedBeanScopeOrNoneType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
