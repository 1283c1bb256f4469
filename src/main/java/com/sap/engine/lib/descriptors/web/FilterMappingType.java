package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Maps a filter to a URL pattern or a servlet, for the dispatcher kinds given.
 */
public class FilterMappingType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.String filterName;

  public void setFilterName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.filterName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getFilterName() {
    return filterName;
  }

  private com.sap.engine.lib.descriptors.j2ee.UrlPatternType urlPattern;

  public void setUrlPattern(com.sap.engine.lib.descriptors.j2ee.UrlPatternType value) {
    this.urlPattern = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.UrlPatternType getUrlPattern() {
    return urlPattern;
  }

  private com.sap.engine.lib.descriptors.j2ee.String servletName;

  public void setServletName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.servletName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getServletName() {
    return servletName;
  }

  private ArrayList dispatcher = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDispatcher(DispatcherType[] value) {
    dispatcher.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) dispatcher.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public DispatcherType[] getDispatcher() {
    DispatcherType[] result = new DispatcherType[dispatcher.size()];
    dispatcher.toArray(result);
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
    if (!(object instanceof FilterMappingType)) return false;
    FilterMappingType typed = (FilterMappingType) object;
    if (filterName != null) {
      if (!filterName.equals(typed.filterName)) return false;
    } else if (typed.filterName != null) return false;
    if (urlPattern != null) {
      if (!urlPattern.equals(typed.urlPattern)) return false;
    } else if (typed.urlPattern != null) return false;
    if (servletName != null) {
      if (!servletName.equals(typed.servletName)) return false;
    } else if (typed.servletName != null) return false;
    if (!java.util.Arrays.equals(getDispatcher(), typed.getDispatcher())) return false;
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
    if (filterName != null) result += filterName.hashCode();
    if (urlPattern != null) result += urlPattern.hashCode();
    if (servletName != null) result += servletName.hashCode();
    for (int i = 0; i < dispatcher.size(); i++) result += dispatcher.get(i).hashCode();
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
