package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A MIME type such as text/html.
 */
public class MimeTypeType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof MimeTypeType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
