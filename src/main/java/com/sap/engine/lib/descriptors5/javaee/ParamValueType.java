package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A name and value pair, with its description.
 */
public class ParamValueType implements Serializable, Cloneable, IdenticObject {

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

  private String paramName;

  public void setParamName(String value) {
    this.paramName = value;
  }

  public String getParamName() {
    return paramName;
  }

  private XsdStringType paramValue;

  public void setParamValue(XsdStringType value) {
    this.paramValue = value;
  }

  public XsdStringType getParamValue() {
    return paramValue;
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
    if (!(object instanceof ParamValueType)) return false;
    ParamValueType typed = (ParamValueType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (paramName != null) {
      if (!paramName.equals(typed.paramName)) return false;
    } else if (typed.paramName != null) return false;
    if (paramValue != null) {
      if (!paramValue.equals(typed.paramValue)) return false;
    } else if (typed.paramValue != null) return false;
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
    if (paramName != null) result += paramName.hashCode();
    if (paramValue != null) result += paramValue.hashCode();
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
