/*
 * Holds a run-as entry: an optional id, an ordered list of descriptions and one role name.
 * Descriptions enter only through an array setter that clears the list and drops nulls, and they
 * leave as a fresh array. equals compares id, then descriptions position by position, then role
 * name, and hashCode adds up the same parts.
 */
package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class RunAsType implements Serializable, IdenticObject 
{
  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return this.id;
  }

  /**
   * Holds only DescriptionType elements and never nulls. It is created in the constructor and
   * never replaced.
   */
  private ArrayList description;
  private RoleNameType roleName;

 public RunAsType() 
 {
    description = new ArrayList();
  }

  /**
   * Overwrites rather than appends. A null array empties the list, and {d1, null} keeps only d1.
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
    if(!(object instanceof RunAsType)) return false;
    RunAsType typed = (RunAsType) object;
    if(id != null) {
      if(typed.id == null) return false;
      if(!id.equals(typed.id)) return false;
    } else if(typed.id != null) return false;
    // getDescription never returns null, so this check comes down to equal length and equal
    // elements in the same order.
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
   * Sums the parts with int wraparound. The order of descriptions does not change the sum, so
   * equal objects keep equal hashes even though reordered lists are unequal.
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
   * Object's identity hash, unrelated to field values, so two equal instances usually give
   * different strings.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
