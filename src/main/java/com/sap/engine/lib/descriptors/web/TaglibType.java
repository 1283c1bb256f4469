package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Where the tag library of a URI is found in the web application.
 */
public class TaglibType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.String taglibUri;

  public void setTaglibUri(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.taglibUri = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getTaglibUri() {
    return taglibUri;
  }

  private com.sap.engine.lib.descriptors.j2ee.PathType taglibLocation;

  public void setTaglibLocation(com.sap.engine.lib.descriptors.j2ee.PathType value) {
    this.taglibLocation = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.PathType getTaglibLocation() {
    return taglibLocation;
  }

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof TaglibType)) return false;
    TaglibType typed = (TaglibType) object;
    if (taglibUri != null) {
      if (!taglibUri.equals(typed.taglibUri)) return false;
    } else if (typed.taglibUri != null) return false;
    if (taglibLocation != null) {
      if (!taglibLocation.equals(typed.taglibLocation)) return false;
    } else if (typed.taglibLocation != null) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (taglibUri != null) result += taglibUri.hashCode();
    if (taglibLocation != null) result += taglibLocation.hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
