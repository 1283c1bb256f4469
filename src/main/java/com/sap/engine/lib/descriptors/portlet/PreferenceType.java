package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A preference of a portlet: its name, values and whether it is read-only.
 */
public class PreferenceType implements Serializable, Cloneable, IdenticObject {

  private NameType name;

  public void setName(NameType value) {
    this.name = value;
  }

  public NameType getName() {
    return name;
  }

  private ArrayList value = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setValue(ValueType[] value) {
    this.value.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.value.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public ValueType[] getValue() {
    ValueType[] result = new ValueType[value.size()];
    value.toArray(result);
    return result;
  }

  private ReadOnlyType readOnly;

  public void setReadOnly(ReadOnlyType value) {
    this.readOnly = value;
  }

  public ReadOnlyType getReadOnly() {
    return readOnly;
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
    if (!(object instanceof PreferenceType)) return false;
    PreferenceType typed = (PreferenceType) object;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (!java.util.Arrays.equals(getValue(), typed.getValue())) return false;
    if (readOnly != null) {
      if (!readOnly.equals(typed.readOnly)) return false;
    } else if (typed.readOnly != null) return false;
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
    if (name != null) result += name.hashCode();
    for (int i = 0; i < value.size(); i++) result += value.get(i).hashCode();
    if (readOnly != null) result += readOnly.hashCode();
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
