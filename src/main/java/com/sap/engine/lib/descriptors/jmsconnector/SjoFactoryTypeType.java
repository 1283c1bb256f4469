/*
 * Describes a factory by a file name, credentials, a library name and a property list, each set
 * and read through plain accessors. equals compares every member, the password included. hashCode
 * adds up the same members' hashes, so instances that are equal by equals always hash alike.
 * Properties pass in through setProperty and come back out as copies from getProperty.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SjoFactoryTypeType implements Serializable, IdenticObject {
  private String sjoFileName;
  private String userName;
  private String password;
  private String libraryName;

  public void setSjoFileName(String sjoFileName) {
    this.sjoFileName = sjoFileName;
  }
  
  public String getSjoFileName() {
    return sjoFileName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
  
  public String getUserName() {
    return userName;
  }

  public void setPassword(String password) {
    this.password = password;
  }
  
  public String getPassword() {
    return password;
  }

  public void setLibraryName(String libraryName) {
    this.libraryName = libraryName;
  }
  
  public String getLibraryName() {
    return libraryName;
  }

  /**
   * Starts empty and only ever receives non-null PropertyType entries from setProperty.
   */
  private ArrayList property = new ArrayList();

  /**
   * Drops the existing entries before copying in the new ones and skips null slots. For example,
   * an array of three with one null stores two entries.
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
   * Copies the list into a newly sized array, so callers cannot change the stored entries through
   * it.
   */
  public PropertyType[] getProperty() {
    PropertyType[] result = new PropertyType[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Compares sjoFileName, userName, password and libraryName in that order, then each property at
   * the same index. Any mismatch, including null against non-null, returns false at once.
   */
  public boolean equals(java.lang.Object object) {
    boolean result = true;
    if (object == null) return false;
    if (!(object instanceof SjoFactoryTypeType)) return false;
    SjoFactoryTypeType typed = (SjoFactoryTypeType) object;
    if (sjoFileName != null) {
      if (typed.sjoFileName == null) return false;
      result = sjoFileName.equals(typed.sjoFileName);
      if (!result) return false;
    } else if (typed.sjoFileName != null) return false;
    if (userName != null) {
      if (typed.userName == null) return false;
      result = userName.equals(typed.userName);
      if (!result) return false;
    } else if (typed.userName != null) return false;
    if (password != null) {
      if (typed.password == null) return false;
      result = password.equals(typed.password);
      if (!result) return false;
    } else if (typed.password != null) return false;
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
   * Totals the hashes of the non-null fields and properties, and int overflow wraps around.
   * Because the sum ignores property order, reordered properties keep the hash while making the
   * objects unequal.
   */
  public int hashCode() {
    int result = 0;
    if (sjoFileName != null) result += sjoFileName.hashCode();
    if (userName != null) result += userName.hashCode();
    if (password != null) result += password.hashCode();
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
   * Yields the identity hash as text, so each instance gets its own ID regardless of its field
   * values.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
