package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Protects portlets: the transport guarantee their data needs.
 */
public class SecurityConstraintType implements Serializable, Cloneable, IdenticObject {

  private ArrayList displayName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDisplayName(DisplayNameType[] value) {
    displayName.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) displayName.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  private PortletCollectionType portletCollection;

  public void setPortletCollection(PortletCollectionType value) {
    this.portletCollection = value;
  }

  public PortletCollectionType getPortletCollection() {
    return portletCollection;
  }

  private UserDataConstraintType userDataConstraint;

  public void setUserDataConstraint(UserDataConstraintType value) {
    this.userDataConstraint = value;
  }

  public UserDataConstraintType getUserDataConstraint() {
    return userDataConstraint;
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
    if (!(object instanceof SecurityConstraintType)) return false;
    SecurityConstraintType typed = (SecurityConstraintType) object;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (portletCollection != null) {
      if (!portletCollection.equals(typed.portletCollection)) return false;
    } else if (typed.portletCollection != null) return false;
    if (userDataConstraint != null) {
      if (!userDataConstraint.equals(typed.userDataConstraint)) return false;
    } else if (typed.userDataConstraint != null) return false;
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
    for (int i = 0; i < displayName.size(); i++) result += displayName.get(i).hashCode();
    if (portletCollection != null) result += portletCollection.hashCode();
    if (userDataConstraint != null) result += userDataConstraint.hashCode();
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
