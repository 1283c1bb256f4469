package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Whether a bean runs with the caller's identity or a run-as role.
 */
public class SecurityIdentityType implements Serializable, Cloneable, IdenticObject {

  /**
   * Holds one of its alternatives at a time; setting one drops the other.
   */
  public static class Choice1 implements Serializable, Cloneable, IdenticObject {

    private int validField = 0;

    private com.sap.engine.lib.descriptors5.javaee.EmptyType useCallerIdentity;

    public void setUseCallerIdentity(com.sap.engine.lib.descriptors5.javaee.EmptyType value) {
      unsetContent();
      this.useCallerIdentity = value;
      this.validField = 1;
    }

    public com.sap.engine.lib.descriptors5.javaee.EmptyType getUseCallerIdentity() {
      return validField == 1 ? useCallerIdentity : null;
    }

    public boolean isSetUseCallerIdentity() {
      return validField == 1;
    }

    private com.sap.engine.lib.descriptors5.javaee.RunAsType runAs;

    public void setRunAs(com.sap.engine.lib.descriptors5.javaee.RunAsType value) {
      unsetContent();
      this.runAs = value;
      this.validField = 2;
    }

    public com.sap.engine.lib.descriptors5.javaee.RunAsType getRunAs() {
      return validField == 2 ? runAs : null;
    }

    public boolean isSetRunAs() {
      return validField == 2;
    }

    public void unsetContent() {
      useCallerIdentity = null;
      runAs = null;
      validField = 0;
    }

    public boolean equals(Object object) {
      if (!(object instanceof Choice1)) return false;
      Choice1 typed = (Choice1) object;
      if (validField != typed.validField) return false;
      if (useCallerIdentity != null ? !useCallerIdentity.equals(typed.useCallerIdentity) : typed.useCallerIdentity != null) return false;
      if (runAs != null ? !runAs.equals(typed.runAs) : typed.runAs != null) return false;
      return true;
    }

    public int hashCode() {
      int result = validField;
      if (useCallerIdentity != null) result += useCallerIdentity.hashCode();
      if (runAs != null) result += runAs.hashCode();
      return result;
    }

    public java.lang.String get__ID() {
      return java.lang.String.valueOf(super.hashCode());
    }
  }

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

  private Choice1 choiceGroup1;

  public void setChoiceGroup1(Choice1 value) {
    this.choiceGroup1 = value;
  }

  public Choice1 getChoiceGroup1() {
    return choiceGroup1;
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
    if (!(object instanceof SecurityIdentityType)) return false;
    SecurityIdentityType typed = (SecurityIdentityType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (choiceGroup1 != null) {
      if (!choiceGroup1.equals(typed.choiceGroup1)) return false;
    } else if (typed.choiceGroup1 != null) return false;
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
    if (choiceGroup1 != null) result += choiceGroup1.hashCode();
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
