package com.sap.engine.lib.descriptors.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The validator of the tag library: its class and initialization parameters.
 */
public class ValidatorType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors.j2ee.DescriptionType[] value) {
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
  public com.sap.engine.lib.descriptors.j2ee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors.j2ee.DescriptionType[] result = new com.sap.engine.lib.descriptors.j2ee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType validatorClass;

  public void setValidatorClass(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.validatorClass = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getValidatorClass() {
    return validatorClass;
  }

  private ArrayList initParam = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInitParam(com.sap.engine.lib.descriptors.j2ee.ParamValueType[] value) {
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
  public com.sap.engine.lib.descriptors.j2ee.ParamValueType[] getInitParam() {
    com.sap.engine.lib.descriptors.j2ee.ParamValueType[] result = new com.sap.engine.lib.descriptors.j2ee.ParamValueType[initParam.size()];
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
    if (!(object instanceof ValidatorType)) return false;
    ValidatorType typed = (ValidatorType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (validatorClass != null) {
      if (!validatorClass.equals(typed.validatorClass)) return false;
    } else if (typed.validatorClass != null) return false;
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
    if (validatorClass != null) result += validatorClass.hashCode();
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
