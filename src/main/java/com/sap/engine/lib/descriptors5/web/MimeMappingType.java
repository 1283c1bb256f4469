package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Maps a file name extension to a MIME type.
 */
public class MimeMappingType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors5.javaee.String extension;

  public void setExtension(com.sap.engine.lib.descriptors5.javaee.String value) {
    this.extension = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.String getExtension() {
    return extension;
  }

  private MimeTypeType mimeType;

  public void setMimeType(MimeTypeType value) {
    this.mimeType = value;
  }

  public MimeTypeType getMimeType() {
    return mimeType;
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
    if (!(object instanceof MimeMappingType)) return false;
    MimeMappingType typed = (MimeMappingType) object;
    if (extension != null) {
      if (!extension.equals(typed.extension)) return false;
    } else if (typed.extension != null) return false;
    if (mimeType != null) {
      if (!mimeType.equals(typed.mimeType)) return false;
    } else if (typed.mimeType != null) return false;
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
    if (extension != null) result += extension.hashCode();
    if (mimeType != null) result += mimeType.hashCode();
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
