/*
 * Describes a connection factory by a type, a virtual provider, a name, credentials and a property
 * list. Plain accessors set and read each member. equals and hashCode take every member into
 * account, the password included. virtualProvider starts as "default", and the property list
 * starts empty. getProperty hands out a copy of that list, which equals and hashCode also use.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SapLocalFactoryTypeType implements Serializable, IdenticObject {
  /**
   * Compared and hashed through TypeType's own equals and hashCode.
   */
  private TypeType type;

  public void setType(TypeType type) {
    this.type = type;
  }
  
  public TypeType getType() {
    return type;
  }

  /**
   * Starts as "default" instead of null, so factories that never set it are equal on this field.
   */
  private String virtualProvider = "default";
  private String name;
  private String userName;
  /**
   * Held as a plain String and included in both equals and hashCode. Two factories that differ
   * only in password are therefore unequal.
   */
  private String password;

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

  private ArrayList property = new ArrayList();

  /**
   * Each call discards the previous entries. Null elements in the array, or a null array, add
   * nothing, so {null} leaves the list empty.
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
   * Allocates a new array matching the list size, so the caller gets its own copy of the entry
   * references.
   */
  public PropertyType[] getProperty() {
    PropertyType[] result = new PropertyType[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Walks type, virtualProvider, name, userName and password in that order and stops at the first
   * difference, with null matching only null. It then compares the properties one index at a time,
   * so the two lists must hold equal entries in the same order.
   */
  public boolean equals(java.lang.Object object) {
    boolean result = true;
    if (object == null) return false;
    if (!(object instanceof SapLocalFactoryTypeType)) return false;
    SapLocalFactoryTypeType typed = (SapLocalFactoryTypeType) object;
    if (type != null) {
      if (typed.type == null) return false;
      result = type.equals(typed.type);
      if (!result) return false;
    } else if (typed.type != null) return false;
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
   * Adds up the hashes of all non-null members and properties, and overflow wraps silently.
   * Factories that are equal by equals give the same sum, while reordered properties also give the
   * same sum without being equal.
   */
  public int hashCode() {
    int result = 0;
    if (type != null) result += type.hashCode();
    if (virtualProvider != null) result += virtualProvider.hashCode();
    if (name != null) result += name.hashCode();
    if (userName != null) result += userName.hashCode();
    if (password != null) result += password.hashCode();
    PropertyType[] thisProperty = getProperty();
    if (thisProperty != null) {
      for (int i=0; i < thisProperty.length; i++) {
        if (thisProperty[i] != null) result += thisProperty[i].hashCode();
      }
    }
    return result;
  }
  
  /**
   * Returns the instance's identity hash as a string, so it does not follow the value-based
   * equality.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
