package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The login and error pages of form-based authentication.
 */
public class FormLoginConfigType implements Serializable, Cloneable, IdenticObject {

  private WarPathType formLoginPage;

  public void setFormLoginPage(WarPathType value) {
    this.formLoginPage = value;
  }

  public WarPathType getFormLoginPage() {
    return formLoginPage;
  }

  private WarPathType formErrorPage;

  public void setFormErrorPage(WarPathType value) {
    this.formErrorPage = value;
  }

  public WarPathType getFormErrorPage() {
    return formErrorPage;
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
    if (!(object instanceof FormLoginConfigType)) return false;
    FormLoginConfigType typed = (FormLoginConfigType) object;
    if (formLoginPage != null) {
      if (!formLoginPage.equals(typed.formLoginPage)) return false;
    } else if (typed.formLoginPage != null) return false;
    if (formErrorPage != null) {
      if (!formErrorPage.equals(typed.formErrorPage)) return false;
    } else if (typed.formErrorPage != null) return false;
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
    if (formLoginPage != null) result += formLoginPage.hashCode();
    if (formErrorPage != null) result += formErrorPage.hashCode();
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
