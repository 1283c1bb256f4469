/*
 * Refers to a destination through a file name and a library name, plus a list of properties.
 * equals compares these values field by field. hashCode sums their hashes so that equal objects
 * hash alike. The properties are kept in an internal list and only ever exposed as copied arrays.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SjoDestinationTypeType implements Serializable, IdenticObject {
  private String sjoFileName;
  private String libraryName;

  public void setSjoFileName(String sjoFileName) {
    this.sjoFileName = sjoFileName;
  }
  
  public String getSjoFileName() {
    return sjoFileName;
  }

  public void setLibraryName(String libraryName) {
    this.libraryName = libraryName;
  }
  
  public String getLibraryName() {
    return libraryName;
  }

  /**
   * Never null and free of null elements, because setProperty is the only method that adds to it.
   */
  private ArrayList property = new ArrayList();

  /**
   * Replaces the contents, not adds to them. A null argument empties the list, and any null array
   * slots are ignored.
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
   * Returns a new array on every call, so changes to the returned array do not reach this object.
   */
  public PropertyType[] getProperty() {
    PropertyType[] result = new PropertyType[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Compares sjoFileName, then libraryName, then the properties in order. A field that is null on
   * one side and set on the other makes the objects unequal.
   */
  public boolean equals(java.lang.Object object) {
    boolean result = true;
    if (object == null) return false;
    if (!(object instanceof SjoDestinationTypeType)) return false;
    SjoDestinationTypeType typed = (SjoDestinationTypeType) object;
    if (sjoFileName != null) {
      if (typed.sjoFileName == null) return false;
      result = sjoFileName.equals(typed.sjoFileName);
      if (!result) return false;
    } else if (typed.sjoFileName != null) return false;
    if (libraryName != null) {
      if (typed.libraryName == null) return false;
      result = libraryName.equals(typed.libraryName);
      if (!result) return false;
    } else if (typed.libraryName != null) return false;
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
   * Sums the non-null hashes. Property order does not affect the total, but it does affect equals,
   * so [a, b] and [b, a] collide without being equal.
   */
  public int hashCode() {
    int result = 0;
    if (sjoFileName != null) result += sjoFileName.hashCode();
    if (libraryName != null) result += libraryName.hashCode();
    PropertyType[] thisProperty = getProperty();
    if (thisProperty != null) {
      for (int i=0; i < thisProperty.length; i++) {
        if (thisProperty[i] != null) result += thisProperty[i].hashCode();
      }
    }
    return result;
  }
  
  /**
   * Based on Object's identity hash rather than the field values, so equal instances normally
   * report different IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
