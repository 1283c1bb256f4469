package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The body content of a tag: tagdependent, JSP, empty or scriptless.
 */
public class BodyContentType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof BodyContentType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
