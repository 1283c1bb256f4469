package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An initialization parameter of a portlet.
 */
public class InitParamType implements Serializable, Cloneable, IdenticObject {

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

  private NameType name;

  public void setName(NameType value) {
    this.name = value;
  }

  public NameType getName() {
    return name;
  }

  private ValueType value;

  public void setValue(ValueType value) {
    this.value = value;
  }

  public ValueType getValue() {
    return value;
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
    if (!(object instanceof InitParamType)) return false;
    InitParamType typed = (InitParamType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (value != null) {
      if (!value.equals(typed.value)) return false;
    } else if (typed.value != null) return false;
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
    if (name != null) result += name.hashCode();
    if (value != null) result += value.hashCode();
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
