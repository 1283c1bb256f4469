package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A portlet filter: its name, class, the lifecycle phases it applies to and its parameters.
 */
public class FilterType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(DescriptionType[] value) {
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
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private ArrayList displayName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDisplayName(DisplayNameType[] value) {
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
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  private String filterName;

  public void setFilterName(String value) {
    this.filterName = value;
  }

  public String getFilterName() {
    return filterName;
  }

  private String filterClass;

  public void setFilterClass(String value) {
    this.filterClass = value;
  }

  public String getFilterClass() {
    return filterClass;
  }

  private ArrayList lifecycle = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setLifecycle(String[] value) {
    lifecycle.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) lifecycle.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public String[] getLifecycle() {
    String[] result = new String[lifecycle.size()];
    lifecycle.toArray(result);
    return result;
  }

  private ArrayList initParam = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInitParam(InitParamType[] value) {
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
  public InitParamType[] getInitParam() {
    InitParamType[] result = new InitParamType[initParam.size()];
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
    if (filterName != null) {
      if (!filterName.equals(typed.filterName)) return false;
    } else if (typed.filterName != null) return false;
    if (filterClass != null) {
      if (!filterClass.equals(typed.filterClass)) return false;
    } else if (typed.filterClass != null) return false;
    if (!java.util.Arrays.equals(getLifecycle(), typed.getLifecycle())) return false;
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
    if (filterName != null) result += filterName.hashCode();
    if (filterClass != null) result += filterClass.hashCode();
    for (int i = 0; i < lifecycle.size(); i++) result += lifecycle.get(i).hashCode();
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
