/*
 * Holds a security role reference: an optional id, an ordered list of descriptions, a role name
 * and a role link, both stored as RoleNameType. Descriptions go in through an array setter that
 * clears the list and skips nulls, and they come out as a new array. equals checks id,
 * descriptions by position, role name and role link in that order, and hashCode adds up the same
 * parts.
 */
package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityRoleRefType implements Serializable, IdenticObject 
{
  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return this.id;
  }

  /**
   * Contains only non-null DescriptionType elements and is created once in the constructor, so it
   * is never null.
   */
  private ArrayList description;
  private RoleNameType roleName;
  /**
   * Stored and compared separately from roleName, even though both have the same type.
   */
  private RoleNameType roleLink;

 public SecurityRoleRefType() 
 {
    description = new ArrayList();
  }

  /**
   * Overwrites earlier content. A null array leaves the list empty, and {null, d1} stores just d1.
   */
  public void setDescription (DescriptionType[] value) {
    this.description.clear();
    if(value != null) {
      for(int i=0; i<value.length; ++i)
        if(value[i] != null)
          this.description.add(value[i]);
    }
  }

  public DescriptionType[] getDescription () {
    DescriptionType[] result = new DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  public void setRoleName(RoleNameType value) {
    this.roleName = value;
  }

  public RoleNameType getRoleName() {
    return roleName;
  }

  public void setRoleLink(RoleNameType value) {
    this.roleLink = value;
  }

  public RoleNameType getRoleLink() {
    return roleLink;
  }


  public boolean equals(Object object) {
    if(object == null) return false;
    if(!(object instanceof SecurityRoleRefType)) return false;
    SecurityRoleRefType typed = (SecurityRoleRefType) object;
    if(id != null) {
      if(typed.id == null) return false;
      if(!id.equals(typed.id)) return false;
    } else if(typed.id != null) return false;
    // getDescription always returns a new non-null array, so length and element order settle this
    // part.
    DescriptionType[] description1 = getDescription();
    DescriptionType[] description2 = typed.getDescription();
    if(description1 != null) {
      if(description2 == null) return false;
      if(description1.length != description2.length) return false;
      for(int i=0; i<description1.length; ++i) {
        if(description1[i] != null) {
          if(description2[i] == null) return false;
          if(!description1[i].equals(description2[i])) return false;
        } else if(description2[i] != null) return false;
      }
    } else if(description2 != null) return false;
    if(roleName != null) {
      if(typed.roleName == null) return false;
      if(!roleName.equals(typed.roleName)) return false;
    } else if(typed.roleName != null) return false;
    // roleName and roleLink are compared field to field, never across, so swapping the two values
    // makes the objects unequal.
    if(roleLink != null) {
      if(typed.roleLink == null) return false;
      if(!roleLink.equals(typed.roleLink)) return false;
    } else if(typed.roleLink != null) return false;
    return true;
  }

  /**
   * Addition makes the sum symmetric: swapping roleName and roleLink, or reordering descriptions,
   * leaves the hash unchanged, and equal objects still hash the same.
   */
  public int hashCode() {
    int result = 0;
    if(id != null) result += id.hashCode();
    DescriptionType[] description1 = getDescription();
    if(description1 != null) {
      for(int i=0; i<description1.length; ++i) 
        if(description1[i] != null) result += description1[i].hashCode();
    }
    if(roleName != null) result += roleName.hashCode();
    if(roleLink != null) result += roleLink.hashCode();
    return result;
  }

  /**
   * Based on Object's identity hash, not on fields, so it differs between equal instances.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
