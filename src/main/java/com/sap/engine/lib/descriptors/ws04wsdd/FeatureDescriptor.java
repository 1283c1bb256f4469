/*
 * Describes a named feature with a protocol and an ordered list of PropertyDescriptor entries,
 * compared and hashed by value. setProperty copies the array it is given into an internal list,
 * and getProperty builds a new array from that list, so callers never share storage with the
 * object. equals and hashCode read the entries through getProperty rather than through the list
 * field.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;
import java.util.ArrayList;

public class FeatureDescriptor implements Serializable, Cloneable {
  
  private String name;
  private String protocol;
  
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return this.name;
  }
  
  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }
  
  public String getProtocol() {
    return this.protocol;
  }
  
  /**
   * Holds only non-null entries, in the order given to setProperty, and is empty until that method
   * is called.
   */
  private ArrayList propertyList = new ArrayList();
  
  /**
   * Replaces the whole list by clearing it and then copying the non-null elements, so {a, null, b}
   * keeps [a, b] and a null array leaves the list empty.
   */
  public void setProperty(PropertyDescriptor[] property) {
    propertyList.clear();
    
    if (property != null) {
      for (int i = 0; i < property.length; i++) {
        if (property[i] != null) {
          propertyList.add(property[i]);
        }
      }
    }
  }
  
  /**
   * Returns a new array on each call, of length 0 when nothing is stored, and never null.
   */
  public PropertyDescriptor[] getProperty() {
    PropertyDescriptor[] array = new PropertyDescriptor[propertyList.size()];
    propertyList.toArray(array);
    return array;
  }
  
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    if (!(obj instanceof FeatureDescriptor)) {
      return false;
    }
    
    FeatureDescriptor typed = (FeatureDescriptor)obj;
    
    if (this.name != null) {
      if (typed.name == null) {
        return false;
      }
      
      if (!this.name.equals(typed.name)) {
        return false;
      }
    }
    else {
      if (typed.name != null) {
        return false;
      }
    }
    
    if (this.protocol != null) {
      if (typed.protocol == null) {
        return false;
      }
      
      if (!this.protocol.equals(typed.protocol)) {
        return false;
      }
    }
    else {
      if (typed.protocol != null) {
        return false;
      }
    }
    
    // The property arrays must match in length and in element order, so [a, b] and [b, a] are not
    // equal.
    PropertyDescriptor[] property1 = this.getProperty();
    PropertyDescriptor[] property2 = typed.getProperty();
    
    if (property1 != null) {
      if (property2 == null) {
        return false;
      }
      
      if (property1.length != property2.length) {
        return false;
      }
      
      for (int i = 0; i < property1.length; i++) {
        if (property1[i] != null) {
          if (property2[i] == null) {
            return false;
          }
          
          if (!property1[i].equals(property2[i])) {
            return false;
          }
        }
        else {
          if (property2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (property2 != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Adds the name, protocol and property hashes; addition ignores order, so [a, b] and [b, a] hash
   * alike even though equals tells them apart.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.name != null) {
      result += this.name.hashCode();
    }
    
    if (this.protocol != null) {
      result += this.protocol.hashCode();
    }
    
    PropertyDescriptor[] property1 = this.getProperty();
    
    if (property1 != null) {
      for (int i = 0; i < property1.length; i++) {
        if (property1[i] != null) {
          result += property1[i].hashCode();
        }
      }
    }
    
    return result;
  }
}
