package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Transport binding settings of one fault of an operation: the fault's name and its
 * properties.
 */
public class FaultConfigDescriptor implements Serializable, Cloneable {

  private String name;
  private ArrayList property = new ArrayList();

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Replaces the whole list; a null array empties it and null elements are dropped.
   */
  public void setProperty(PropertyDescriptor[] value) {
    property.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          property.add(value[i]);
        }
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PropertyDescriptor[] getProperty() {
    PropertyDescriptor[] result = new PropertyDescriptor[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Field by field; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof FaultConfigDescriptor)) {
      return false;
    }
    FaultConfigDescriptor typed = (FaultConfigDescriptor) object;
    if (this.name != null) {
      if (!this.name.equals(typed.name)) {
        return false;
      }
    } else if (typed.name != null) {
      return false;
    }
    if (!this.property.equals(typed.property)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (this.name != null) {
      result += this.name.hashCode();
    }
    result += property.hashCode();
    return result;
  }

}
