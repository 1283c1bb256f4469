/*
 * Holds one configuration property as a serializable bean of three strings: a description, a
 * config property name and its value. equals compares the three fields pairwise, counting null
 * equal only to null, and hashCode sums their hashes. Beans that contain property lists compare
 * and hash them through these two methods.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Bean class for complex type "PropertyType"
 */
public class PropertyType implements Serializable, IdenticObject {

  public PropertyType() {
  }

  private String _f_Description;
  
  public void setDescription(String _Description) {
    _f_Description = _Description;
  }

  public String getDescription() {
    return _f_Description;
  }

  
  private String _f_ConfigPropertyName;
  
  public void setConfigPropertyName(String _ConfigPropertyName) {
    _f_ConfigPropertyName = _ConfigPropertyName;
  }

  public String getConfigPropertyName() {
    return _f_ConfigPropertyName;
  }

  
  private String _f_ConfigPropertyValue;
  
  public void setConfigPropertyValue(String _ConfigPropertyValue) {
    _f_ConfigPropertyValue = _ConfigPropertyValue;
  }

  public String getConfigPropertyValue() {
    return _f_ConfigPropertyValue;
  }

  
  /**
   * The description counts too: two properties with the same name and value but different
   * descriptions are unequal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof PropertyType)) {
      return false;
    }
    PropertyType typed = (PropertyType)object;
  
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
    if (_f_ConfigPropertyName != null) {
      if (typed._f_ConfigPropertyName == null) {
        return false;
      }
      if (!_f_ConfigPropertyName.equals(typed._f_ConfigPropertyName)) {
        return false;
      }
    } else {
      if (typed._f_ConfigPropertyName != null) {
        return false;
      }
    }
    if (_f_ConfigPropertyValue != null) {
      if (typed._f_ConfigPropertyValue == null) {
        return false;
      }
      if (!_f_ConfigPropertyValue.equals(typed._f_ConfigPropertyValue)) {
        return false;
      }
    } else {
      if (typed._f_ConfigPropertyValue != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Adds each non-null string's hash to 0. For example, name "a", value "b" and no description
   * give 97 + 98 = 195. Swapping name and value yields the same hash even though equals is then
   * false.
   */
  public int hashCode() {
    int result = 0;
    if (_f_Description != null) {
      result = result + _f_Description.hashCode();
    }
    if (_f_ConfigPropertyName != null) {
      result = result + _f_ConfigPropertyName.hashCode();
    }
    if (_f_ConfigPropertyValue != null) {
      result = result + _f_ConfigPropertyValue.hashCode();
    }
    return result;
  }
  
  //methods from IdenticObject
  public String get__ID() {
    // Uses Object's identity hash via super, so equal properties generally report different IDs.
    return String.valueOf(super.hashCode());
  }

}
