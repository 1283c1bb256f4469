package com.sap.engine.lib.descriptors5.orpersistence;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The vendor-specific properties of a persistence unit.
 */
public class Properties implements Serializable, Cloneable, IdenticObject {

  private ArrayList property = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setProperty(Property[] value) {
    property.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) property.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public Property[] getProperty() {
    Property[] result = new Property[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof Properties)) return false;
    Properties typed = (Properties) object;
    if (!java.util.Arrays.equals(getProperty(), typed.getProperty())) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < property.size(); i++) result += property.get(i).hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
