package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Maps a filter to portlets.
 */
public class FilterMappingType implements Serializable, Cloneable, IdenticObject {

  private String filterName;

  public void setFilterName(String value) {
    this.filterName = value;
  }

  public String getFilterName() {
    return filterName;
  }

  private ArrayList portletName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setPortletName(PortletNameType[] value) {
    portletName.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) portletName.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PortletNameType[] getPortletName() {
    PortletNameType[] result = new PortletNameType[portletName.size()];
    portletName.toArray(result);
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
    if (!java.util.Arrays.equals(getPortletName(), typed.getPortletName())) return false;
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
    for (int i = 0; i < portletName.size(); i++) result += portletName.get(i).hashCode();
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
