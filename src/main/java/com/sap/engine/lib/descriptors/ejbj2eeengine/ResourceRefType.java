package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Links a resource reference of a bean to the resource it uses.
 */
public class ResourceRefType implements Serializable, Cloneable, IdenticObject {

  private String resRefName;

  public void setResRefName(String value) {
    this.resRefName = value;
  }

  public String getResRefName() {
    return resRefName;
  }

  private String resLink;

  public void setResLink(String value) {
    this.resLink = value;
  }

  public String getResLink() {
    return resLink;
  }

  private NonTransactional nonTransactional;

  public void setNonTransactional(NonTransactional value) {
    this.nonTransactional = value;
  }

  public NonTransactional getNonTransactional() {
    return nonTransactional;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ResourceRefType)) return false;
    ResourceRefType typed = (ResourceRefType) object;
    if (resRefName != null) {
      if (!resRefName.equals(typed.resRefName)) return false;
    } else if (typed.resRefName != null) return false;
    if (resLink != null) {
      if (!resLink.equals(typed.resLink)) return false;
    } else if (typed.resLink != null) return false;
    if (nonTransactional != null) {
      if (!nonTransactional.equals(typed.nonTransactional)) return false;
    } else if (typed.nonTransactional != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (resRefName != null) result += resRefName.hashCode();
    if (resLink != null) result += resLink.hashCode();
    if (nonTransactional != null) result += nonTransactional.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
