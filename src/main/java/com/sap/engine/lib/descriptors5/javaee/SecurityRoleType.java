/*
 * Holds a security role entry: an optional id, an ordered list of descriptions and a role name.
 * The description list is replaced, never appended to, by an array setter that skips nulls, and is
 * read as a fresh array. equals compares id, descriptions by position and role name, and hashCode
 * adds up the same parts so that equal objects hash alike.
 */
package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityRoleType implements Serializable, IdenticObject 
{
  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return this.id;
  }

  /**
   * Holds only non-null DescriptionType elements. It is created in the constructor and not
   * reassigned.
   */
  private ArrayList description;
  private RoleNameType roleName;

 public SecurityRoleType() 
 {
    description = new ArrayList();
  }

  /**
   * A null array clears the list, and {d1, null, d2} leaves two entries.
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


  public boolean equals(Object object) {
    if(object == null) return false;
    if(!(object instanceof SecurityRoleType)) return false;
    SecurityRoleType typed = (SecurityRoleType) object;
    if(id != null) {
      if(typed.id == null) return false;
      if(!id.equals(typed.id)) return false;
    } else if(typed.id != null) return false;
    // Neither array can be null, so the comparison is length first, then each element at the same
    // index.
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
    return true;
  }

  /**
   * The wrapping int sum ignores description order, so [a, b] and [b, a] give one hash while
   * equals still tells them apart.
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
    return result;
  }

  /**
   * Object's identity hash as text, independent of the fields, so equal instances normally differ
   * here.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
