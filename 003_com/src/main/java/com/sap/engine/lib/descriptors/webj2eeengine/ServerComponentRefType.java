/*
 * Holds a reference to a server component as four mutable properties (description, name, component
 * type and JNDI name), set and read through plain accessors. Equality compares all four fields by
 * value, counting two nulls as a match, and hashCode sums the hashes of the non-null fields, so
 * equal objects hash alike. get__ID instead derives an identifier from the identity hash, so it
 * can differ between equal instances.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ServerComponentRefType implements Serializable, Cloneable, IdenticObject {

  private String _f_Description;
  private String _f_Name;
  private ComponentTypeType _f_Type;
  private String _f_JndiName;
  
  public ServerComponentRefType() {
  
  }
  public void setDescription(String _Description) {
  
    _f_Description = _Description;
  }
  
  
  public String getDescription() {
    return _f_Description;
  }
  
  
  public void setName(String _Name) {
  
    _f_Name = _Name;
  }
  
  
  public String getName() {
    return _f_Name;
  }
  
  
  public void setType(ComponentTypeType _Type) {
  
    _f_Type = _Type;
  }
  
  
  public ComponentTypeType getType() {
    return _f_Type;
  }
  
  
  public void setJndiName(String _JndiName) {
  
    _f_JndiName = _JndiName;
  }
  
  
  public String getJndiName() {
    return _f_JndiName;
  }
  
  
  
  /**
   * Returns false for null or for a non-instance; subclasses pass the instanceof test. Each field
   * must be null on both sides or equal by its own equals.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof ServerComponentRefType)) {
      return false;
    }
    ServerComponentRefType typed = (ServerComponentRefType)object;
    if (_f_Description != null) {
      if (typed._f_Description == null) {
        return false;
      }
      if (!_f_Description.equals(typed._f_Description)) {
        return false;
      }
    } else {
      if (typed._f_Description != null) {
        return false;
      }
    }
    if (_f_Name != null) {
      if (typed._f_Name == null) {
        return false;
      }
      if (!_f_Name.equals(typed._f_Name)) {
        return false;
      }
    } else {
      if (typed._f_Name != null) {
        return false;
      }
    }
    if (_f_Type != null) {
      if (typed._f_Type == null) {
        return false;
      }
      if (!_f_Type.equals(typed._f_Type)) {
        return false;
      }
    } else {
      if (typed._f_Type != null) {
        return false;
      }
    }
    if (_f_JndiName != null) {
      if (typed._f_JndiName == null) {
        return false;
      }
      if (!_f_JndiName.equals(typed._f_JndiName)) {
        return false;
      }
    } else {
      if (typed._f_JndiName != null) {
        return false;
      }
    }
    return true;
  }


  /**
   * Plain addition ignores which field holds a value, so swapping name and description gives the
   * same hash; all-null fields give 0, and large sums wrap around.
   */
  public int hashCode() {
  
    int result = 0;
    
    if (_f_Description != null) {
      result += _f_Description.hashCode();
    }
    if (_f_Name != null) {
      result += _f_Name.hashCode();
    }
    if (_f_Type != null) {
      result += _f_Type.hashCode();
    }
    if (_f_JndiName != null) {
      result += _f_JndiName.hashCode();
    }
    return result;
  }


  /**
   * super.hashCode() skips the override above and uses Object's identity hash, rendered as a
   * decimal string.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
