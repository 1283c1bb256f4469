package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The entries of a list-valued managed property, each a value or null, and the class of the values.
 */
public class FacesConfigListEntriesType implements Serializable, Cloneable, IdenticObject {

  /**
   * Holds one of its alternatives at a time; setting one drops the other.
   */
  public static class Choice1 implements Serializable, Cloneable, IdenticObject {

    private int validField = 0;

    private FacesConfigNullValueType nullValue;

    public void setNullValue(FacesConfigNullValueType value) {
      unsetContent();
      this.nullValue = value;
      this.validField = 1;
    }

    public FacesConfigNullValueType getNullValue() {
      return validField == 1 ? nullValue : null;
    }

    public boolean isSetNullValue() {
      return validField == 1;
    }

    private String value;

    public void setValue(String value) {
      unsetContent();
      this.value = value;
      this.validField = 2;
    }

    public String getValue() {
      return validField == 2 ? value : null;
    }

    public boolean isSetValue() {
      return validField == 2;
    }

    public void unsetContent() {
      nullValue = null;
      value = null;
      validField = 0;
    }

    public boolean equals(Object object) {
      if (!(object instanceof Choice1)) return false;
      Choice1 typed = (Choice1) object;
      if (validField != typed.validField) return false;
      if (nullValue != null ? !nullValue.equals(typed.nullValue) : typed.nullValue != null) return false;
      if (value != null ? !value.equals(typed.value) : typed.value != null) return false;
      return true;
    }

    public int hashCode() {
      int result = validField;
      if (nullValue != null) result += nullValue.hashCode();
      if (value != null) result += value.hashCode();
      return result;
    }

    public java.lang.String get__ID() {
      return java.lang.String.valueOf(super.hashCode());
    }
  }

  private FacesConfigValueClassType valueClass;

  public void setValueClass(FacesConfigValueClassType value) {
    this.valueClass = value;
  }

  public FacesConfigValueClassType getValueClass() {
    return valueClass;
  }

  private ArrayList choiceGroup1 = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setChoiceGroup1(Choice1[] value) {
    choiceGroup1.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) choiceGroup1.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public Choice1[] getChoiceGroup1() {
    Choice1[] result = new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(result);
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
    if (!(object instanceof FacesConfigListEntriesType)) return false;
    FacesConfigListEntriesType typed = (FacesConfigListEntriesType) object;
    if (valueClass != null) {
      if (!valueClass.equals(typed.valueClass)) return false;
    } else if (typed.valueClass != null) return false;
    if (!java.util.Arrays.equals(getChoiceGroup1(), typed.getChoiceGroup1())) return false;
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
    if (valueClass != null) result += valueClass.hashCode();
    for (int i = 0; i < choiceGroup1.size(); i++) result += choiceGroup1.get(i).hashCode();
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
