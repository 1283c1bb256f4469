package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * An HTTP method such as GET or POST.
 */
public class HttpMethodType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof HttpMethodType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
