package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of properties (name and value).
 */
public class PropertiesDescriptor implements Serializable, Cloneable {

  private ArrayList property = new ArrayList();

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
    if (!(object instanceof PropertiesDescriptor)) {
      return false;
    }
    PropertiesDescriptor typed = (PropertiesDescriptor) object;
    if (!this.property.equals(typed.property)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    result += property.hashCode();
    return result;
  }

}
