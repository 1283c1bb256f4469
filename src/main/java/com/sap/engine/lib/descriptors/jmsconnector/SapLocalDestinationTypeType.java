/*
 * Names a destination together with a virtual provider and extra properties, and bases equals and
 * hashCode on all three. virtualProvider starts as "default". An instance whose setter is never
 * called therefore equals only others that also hold "default" there.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SapLocalDestinationTypeType implements Serializable, IdenticObject {
  /**
   * Defaults to "default". Calling the setter with null replaces the default, and equals then
   * treats the field like any other null member.
   */
  private String virtualProvider = "default";
  private String name;

  public void setVirtualProvider(String virtualProvider) {
    this.virtualProvider = virtualProvider;
  }
  
  public String getVirtualProvider() {
    return virtualProvider;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return name;
  }

  private ArrayList property = new ArrayList();

  /**
   * Resets the list and then adds only the non-null elements of the array. A null array results in
   * no properties rather than an error.
   */
  public void setProperty(PropertyType[] property) {
    this.property.clear();
    if (property == null) return;
    for (int i=0; i < property.length; i++) {
      if (property[i] == null) continue;
      this.property.add(property[i]);
    }
  }
    
  /**
   * Returns a fresh array each call, sized from the list, so the internal list cannot be changed
   * through it.
   */
  public PropertyType[] getProperty() {
    PropertyType[] result = new PropertyType[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Compares virtualProvider, then name, then properties position by position. A null field
   * matches only a null field on the other side.
   */
  public boolean equals(java.lang.Object object) {
    boolean result = true;
    if (object == null) return false;
    if (!(object instanceof SapLocalDestinationTypeType)) return false;
    SapLocalDestinationTypeType typed = (SapLocalDestinationTypeType) object;
    if (virtualProvider != null) {
      if (typed.virtualProvider == null) return false;
      result = virtualProvider.equals(typed.virtualProvider);
      if (!result) return false;
    } else if (typed.virtualProvider != null) return false;
    if (name != null) {
      if (typed.name == null) return false;
      result = name.equals(typed.name);
      if (!result) return false;
    } else if (typed.name != null) return false;
    PropertyType[] thisProperty = getProperty();
    PropertyType[] typedProperty = typed.getProperty();
    if (thisProperty != null) {
      if (typedProperty == null) return false;
      if (thisProperty.length != typedProperty.length) return false;
      for (int i=0; i < thisProperty.length; i++) {
        if (thisProperty[i] != null) {
          if (typedProperty[i] == null) return false;
          result = thisProperty[i].equals(typedProperty[i]);
          if (!result) return false;
        } else if (typedProperty[i] != null) return false;
      }
    } else if (typedProperty != null) return false;
    return true;
  }

  /**
   * Sums the hashes of the non-null fields and properties. For example, two instances with the
   * same name and provider but properties [a, b] and [b, a] share a hash, yet they are not equal.
   */
  public int hashCode() {
    int result = 0;
    if (virtualProvider != null) result += virtualProvider.hashCode();
    if (name != null) result += name.hashCode();
    PropertyType[] thisProperty = getProperty();
    if (thisProperty != null) {
      for (int i=0; i < thisProperty.length; i++) {
        if (thisProperty[i] != null) result += thisProperty[i].hashCode();
      }
    }
    return result;
  }
  
  /**
   * Uses Object's identity hash, so the ID differs between separate instances even when equals
   * holds.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
