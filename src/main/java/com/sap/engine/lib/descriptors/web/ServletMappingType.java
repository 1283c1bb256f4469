package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Maps a servlet to a URL pattern.
 */
public class ServletMappingType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.String servletName;

  public void setServletName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.servletName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getServletName() {
    return servletName;
  }

  private com.sap.engine.lib.descriptors.j2ee.UrlPatternType urlPattern;

  public void setUrlPattern(com.sap.engine.lib.descriptors.j2ee.UrlPatternType value) {
    this.urlPattern = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.UrlPatternType getUrlPattern() {
    return urlPattern;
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
    if (!(object instanceof ServletMappingType)) return false;
    ServletMappingType typed = (ServletMappingType) object;
    if (servletName != null) {
      if (!servletName.equals(typed.servletName)) return false;
    } else if (typed.servletName != null) return false;
    if (urlPattern != null) {
      if (!urlPattern.equals(typed.urlPattern)) return false;
    } else if (typed.urlPattern != null) return false;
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
    if (servletName != null) result += servletName.hashCode();
    if (urlPattern != null) result += urlPattern.hashCode();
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
