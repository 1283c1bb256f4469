/*
 * Models a required configuration property: an optional id, an ordered list of description entries
 * and one property name. Descriptions are stored in an internal list that the setter replaces
 * whole, skipping nulls, and the getter copies out as a new array. equals compares the id,
 * descriptions in order and the name by value; hashCode sums the same parts, and get__ID gives an
 * identity-based string.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;

import java.io.Serializable;
import java.util.ArrayList;

public class RequiredConfigPropertyType implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  private String _a_Id;
  
  
  public void setId(String _Id) {
    _a_Id = _Id;
  }
  
  
  public String getId() {
    return _a_Id;
  }
  
  
  /**
   * Never holds null elements and starts empty, so getDescription returns an empty array rather
   * than null when nothing is set.
   */
  private ArrayList _f_Description = new ArrayList();
  
  
  public void setDescription(com.sap.engine.lib.descriptors.j2ee.DescriptionType[] _Description) {
    // Replaces rather than appends; passing null clears all descriptions. Example: {x, null}
    // leaves one entry.
    _f_Description.clear();
    
    if (_Description != null) 
      for (int i6 = 0; i6 < _Description.length; i6++) {
        if (_Description[i6] == null) 
          continue;
        _f_Description.add(_Description[i6]);
      }
    
  }
  
  
  public com.sap.engine.lib.descriptors.j2ee.DescriptionType[] getDescription() {
    // The array is sized to the list so toArray fills it directly; each call returns a separate
    // copy.
    com.sap.engine.lib.descriptors.j2ee.DescriptionType[] result = new com.sap.engine.lib.descriptors.j2ee.DescriptionType[_f_Description.size()];
    _f_Description.toArray(result);
    
    return result;
  }
  
  
  private ConfigPropertyNameType _f_ConfigPropertyName;
  
  
  /**
   * Stored as the same reference passed in; null means no name and is matched only by another null
   * in equals.
   */
  public void setConfigPropertyName(ConfigPropertyNameType _ConfigPropertyName) {
    
    _f_ConfigPropertyName = _ConfigPropertyName;
  }
  
  
  public ConfigPropertyNameType getConfigPropertyName() {
    
    return _f_ConfigPropertyName;
  }
  
  
  public boolean equals(Object object) {
    if (object == null) 
      return false;
    
    if (!(object instanceof RequiredConfigPropertyType)) 
      return false;
    
    RequiredConfigPropertyType typed = (RequiredConfigPropertyType) object;
    if (_a_Id != null) {
      if (typed._a_Id == null) 
        return false;
      
      if (!_a_Id.equals(typed._a_Id)) 
        return false;
      
    } else {
      if (typed._a_Id != null) 
        return false;
      
    }
    
    DescriptionType[] _f_Description1 = getDescription();
    DescriptionType[] _f_Description2 = typed.getDescription();
    if (_f_Description1 != null) {
      if (_f_Description2 == null) 
        return false;
      
      if (_f_Description1.length != _f_Description2.length)
        return false;

      // Element-wise comparison relies on DescriptionType.equals and on matching positions, so
      // reordered descriptions break equality.
      for (int i1 = 0; i1 < _f_Description1.length; i1++) {
        if (_f_Description1[i1] != null) {
          if (_f_Description2[i1] == null) 
            return false;
          
          if (!_f_Description1[i1].equals(_f_Description2[i1])) 
            return false;
          
        } else {
          if (_f_Description2[i1] != null) 
            return false;
          
        }
      }
    } else {
      if (_f_Description2 != null) 
        return false;
      
    }
    
    if (_f_ConfigPropertyName != null) {
      if (typed._f_ConfigPropertyName == null) 
        return false;
      
      if (!_f_ConfigPropertyName.equals(typed._f_ConfigPropertyName)) 
        return false;
      
    } else {
      if (typed._f_ConfigPropertyName != null) 
        return false;
      
    }
    
    return true;
  }
  
  
  public int hashCode() {
    // Sum of the parts' hashes; order doesn't matter here, and a fresh object with nothing set
    // hashes to 0.
    int result = 0;
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    DescriptionType[] _f_Description1 = getDescription();
    if (_f_Description1 != null) {
      for (int i1 = 0; i1 < _f_Description1.length; i1++) {
        if (_f_Description1[i1] != null) {
          result += _f_Description1[i1].hashCode();
        }
      }
    }
    if (_f_ConfigPropertyName != null) {
      result += _f_ConfigPropertyName.hashCode();
    }
    
    return result;
  }
  
  
  
  public java.lang.String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
}
