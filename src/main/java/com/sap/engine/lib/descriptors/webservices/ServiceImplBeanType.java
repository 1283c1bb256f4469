package com.sap.engine.lib.descriptors.webservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * What implements a port: an enterprise bean or a servlet.
 */
public class ServiceImplBeanType implements Serializable, Cloneable, IdenticObject {

  /**
   * Holds one of its alternatives at a time; setting one drops the other.
   */
  public static class Choice1 implements Serializable, Cloneable, IdenticObject {

    private int validField = 0;

    private com.sap.engine.lib.descriptors.j2ee.EjbLinkType ejbLink;

    public void setEjbLink(com.sap.engine.lib.descriptors.j2ee.EjbLinkType value) {
      unsetContent();
      this.ejbLink = value;
      this.validField = 1;
    }

    public com.sap.engine.lib.descriptors.j2ee.EjbLinkType getEjbLink() {
      return validField == 1 ? ejbLink : null;
    }

    public boolean isSetEjbLink() {
      return validField == 1;
    }

    private ServletLinkType servletLink;

    public void setServletLink(ServletLinkType value) {
      unsetContent();
      this.servletLink = value;
      this.validField = 2;
    }

    public ServletLinkType getServletLink() {
      return validField == 2 ? servletLink : null;
    }

    public boolean isSetServletLink() {
      return validField == 2;
    }

    public void unsetContent() {
      ejbLink = null;
      servletLink = null;
      validField = 0;
    }

    public boolean equals(Object object) {
      if (!(object instanceof Choice1)) return false;
      Choice1 typed = (Choice1) object;
      if (validField != typed.validField) return false;
      if (ejbLink != null ? !ejbLink.equals(typed.ejbLink) : typed.ejbLink != null) return false;
      if (servletLink != null ? !servletLink.equals(typed.servletLink) : typed.servletLink != null) return false;
      return true;
    }

    public int hashCode() {
      int result = validField;
      if (ejbLink != null) result += ejbLink.hashCode();
      if (servletLink != null) result += servletLink.hashCode();
      return result;
    }

    public java.lang.String get__ID() {
      return java.lang.String.valueOf(super.hashCode());
    }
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
    if (!(object instanceof ServiceImplBeanType)) return false;
    ServiceImplBeanType typed = (ServiceImplBeanType) object;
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
