package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Maps a servlet to URL patterns.
 */
public class ServletMappingType implements Serializable, Cloneable, IdenticObject {

  private ServletNameType servletName;

  public void setServletName(ServletNameType value) {
    this.servletName = value;
  }

  public ServletNameType getServletName() {
    return servletName;
  }

  private ArrayList urlPattern = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setUrlPattern(com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] value) {
    urlPattern.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) urlPattern.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] getUrlPattern() {
    com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] result = new com.sap.engine.lib.descriptors5.javaee.UrlPatternType[urlPattern.size()];
    urlPattern.toArray(result);
    return result;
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
    if (!java.util.Arrays.equals(getUrlPattern(), typed.getUrlPattern())) return false;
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
    for (int i = 0; i < urlPattern.size(); i++) result += urlPattern.get(i).hashCode();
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
