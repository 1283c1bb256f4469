package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The path of a JSP file in the web application, starting with a slash.
 */
public class JspFileType extends com.sap.engine.lib.descriptors5.javaee.PathType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof JspFileType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
