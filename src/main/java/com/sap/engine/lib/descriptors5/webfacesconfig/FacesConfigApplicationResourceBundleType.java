package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A resource bundle of the application and the variable it is reachable by.
 */
public class FacesConfigApplicationResourceBundleType implements Serializable, Cloneable, IdenticObject {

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

  private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType baseName;

  public void setBaseName(com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType value) {
    this.baseName = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getBaseName() {
    return baseName;
  }

  private com.sap.engine.lib.descriptors5.javaee.String var;

  public void setVar(com.sap.engine.lib.descriptors5.javaee.String value) {
    this.var = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.String getVar() {
    return var;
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
    if (!(object instanceof FacesConfigApplicationResourceBundleType)) return false;
    FacesConfigApplicationResourceBundleType typed = (FacesConfigApplicationResourceBundleType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (!java.util.Arrays.equals(getIcon(), typed.getIcon())) return false;
    if (baseName != null) {
      if (!baseName.equals(typed.baseName)) return false;
    } else if (typed.baseName != null) return false;
    if (var != null) {
      if (!var.equals(typed.var)) return false;
    } else if (typed.var != null) return false;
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
    if (baseName != null) result += baseName.hashCode();
    if (var != null) result += var.hashCode();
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
