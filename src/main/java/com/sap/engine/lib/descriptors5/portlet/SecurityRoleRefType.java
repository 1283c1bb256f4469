package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A security role a portlet refers to, and the role it links to.
 */
public class SecurityRoleRefType implements Serializable, Cloneable, IdenticObject {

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

  private String roleName;

  public void setRoleName(String value) {
    this.roleName = value;
  }

  public String getRoleName() {
    return roleName;
  }

  private String roleLink;

  public void setRoleLink(String value) {
    this.roleLink = value;
  }

  public String getRoleLink() {
    return roleLink;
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
    if (!(object instanceof SecurityRoleRefType)) return false;
    SecurityRoleRefType typed = (SecurityRoleRefType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (roleName != null) {
      if (!roleName.equals(typed.roleName)) return false;
    } else if (typed.roleName != null) return false;
    if (roleLink != null) {
      if (!roleLink.equals(typed.roleLink)) return false;
    } else if (typed.roleLink != null) return false;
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
    if (roleName != null) result += roleName.hashCode();
    if (roleLink != null) result += roleLink.hashCode();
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
