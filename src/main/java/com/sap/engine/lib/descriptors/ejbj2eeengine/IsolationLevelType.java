package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The transaction isolation level of methods or of whole beans.
 */
public class IsolationLevelType implements Serializable, Cloneable, IdenticObject {

  /**
   * Holds one of its alternatives at a time; setting one drops the other.
   */
  public static class Choice1 implements Serializable, Cloneable, IdenticObject {

    private int validField = 0;

    private MethodType method;

    public void setMethod(MethodType value) {
      unsetContent();
      this.method = value;
      this.validField = 1;
    }

    public MethodType getMethod() {
      return validField == 1 ? method : null;
    }

    public boolean isSetMethod() {
      return validField == 1;
    }

    private String ejbName;

    public void setEjbName(String value) {
      unsetContent();
      this.ejbName = value;
      this.validField = 2;
    }

    public String getEjbName() {
      return validField == 2 ? ejbName : null;
    }

    public boolean isSetEjbName() {
      return validField == 2;
    }

    public void unsetContent() {
      method = null;
      ejbName = null;
      validField = 0;
    }

    public boolean equals(Object object) {
      if (!(object instanceof Choice1)) return false;
      Choice1 typed = (Choice1) object;
      if (validField != typed.validField) return false;
      if (method != null ? !method.equals(typed.method) : typed.method != null) return false;
      if (ejbName != null ? !ejbName.equals(typed.ejbName) : typed.ejbName != null) return false;
      return true;
    }

    public int hashCode() {
      int result = validField;
      if (method != null) result += method.hashCode();
      if (ejbName != null) result += ejbName.hashCode();
      return result;
    }

    public java.lang.String get__ID() {
      return java.lang.String.valueOf(super.hashCode());
    }
  }

  private String isolationAttribute;

  public void setIsolationAttribute(String value) {
    this.isolationAttribute = value;
  }

  public String getIsolationAttribute() {
    return isolationAttribute;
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

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof IsolationLevelType)) return false;
    IsolationLevelType typed = (IsolationLevelType) object;
    if (isolationAttribute != null) {
      if (!isolationAttribute.equals(typed.isolationAttribute)) return false;
    } else if (typed.isolationAttribute != null) return false;
    if (!java.util.Arrays.equals(getChoiceGroup1(), typed.getChoiceGroup1())) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (isolationAttribute != null) result += isolationAttribute.hashCode();
    for (int i = 0; i < choiceGroup1.size(); i++) result += choiceGroup1.get(i).hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
