package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter: its name, class and initialization parameters.
 */
public class FilterType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] value) {
    description.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) description.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private ArrayList displayName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDisplayName(com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] value) {
    displayName.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) displayName.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] getDisplayName() {
    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] result = new com.sap.engine.lib.descriptors5.javaee.DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  private ArrayList icon = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setIcon(com.sap.engine.lib.descriptors5.javaee.IconType[] value) {
    icon.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) icon.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.IconType[] getIcon() {
    com.sap.engine.lib.descriptors5.javaee.IconType[] result = new com.sap.engine.lib.descriptors5.javaee.IconType[icon.size()];
    icon.toArray(result);
    return result;
  }

  private FilterNameType filterName;

  public void setFilterName(FilterNameType value) {
    this.filterName = value;
  }

  public FilterNameType getFilterName() {
    return filterName;
  }

  private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType filterClass;

  public void setFilterClass(com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType value) {
    this.filterClass = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getFilterClass() {
    return filterClass;
  }

  private ArrayList initParam = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInitParam(com.sap.engine.lib.descriptors5.javaee.ParamValueType[] value) {
    initParam.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) initParam.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.ParamValueType[] getInitParam() {
    com.sap.engine.lib.descriptors5.javaee.ParamValueType[] result = new com.sap.engine.lib.descriptors5.javaee.ParamValueType[initParam.size()];
    initParam.toArray(result);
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
    if (!(object instanceof FilterType)) return false;
    FilterType typed = (FilterType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (!java.util.Arrays.equals(getIcon(), typed.getIcon())) return false;
    if (filterName != null) {
      if (!filterName.equals(typed.filterName)) return false;
    } else if (typed.filterName != null) return false;
    if (filterClass != null) {
      if (!filterClass.equals(typed.filterClass)) return false;
    } else if (typed.filterClass != null) return false;
    if (!java.util.Arrays.equals(getInitParam(), typed.getInitParam())) return false;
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
    for (int i = 0; i < description.size(); i++) result += description.get(i).hashCode();
    for (int i = 0; i < displayName.size(); i++) result += displayName.get(i).hashCode();
    for (int i = 0; i < icon.size(); i++) result += icon.get(i).hashCode();
    if (filterName != null) result += filterName.hashCode();
    if (filterClass != null) result += filterClass.hashCode();
    for (int i = 0; i < initParam.size(); i++) result += initParam.get(i).hashCode();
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
