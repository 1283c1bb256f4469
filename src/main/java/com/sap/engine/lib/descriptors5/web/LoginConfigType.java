package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * How users are authenticated: the method, the realm and the form login pages.
 */
public class LoginConfigType implements Serializable, Cloneable, IdenticObject {

  private AuthMethodType authMethod;

  public void setAuthMethod(AuthMethodType value) {
    this.authMethod = value;
  }

  public AuthMethodType getAuthMethod() {
    return authMethod;
  }

  private com.sap.engine.lib.descriptors5.javaee.String realmName;

  public void setRealmName(com.sap.engine.lib.descriptors5.javaee.String value) {
    this.realmName = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.String getRealmName() {
    return realmName;
  }

  private FormLoginConfigType formLoginConfig;

  public void setFormLoginConfig(FormLoginConfigType value) {
    this.formLoginConfig = value;
  }

  public FormLoginConfigType getFormLoginConfig() {
    return formLoginConfig;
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
    if (!(object instanceof LoginConfigType)) return false;
    LoginConfigType typed = (LoginConfigType) object;
    if (authMethod != null) {
      if (!authMethod.equals(typed.authMethod)) return false;
    } else if (typed.authMethod != null) return false;
    if (realmName != null) {
      if (!realmName.equals(typed.realmName)) return false;
    } else if (typed.realmName != null) return false;
    if (formLoginConfig != null) {
      if (!formLoginConfig.equals(typed.formLoginConfig)) return false;
    } else if (typed.formLoginConfig != null) return false;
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
    if (authMethod != null) result += authMethod.hashCode();
    if (realmName != null) result += realmName.hashCode();
    if (formLoginConfig != null) result += formLoginConfig.hashCode();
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
