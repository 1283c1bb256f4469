/*
 * Holds one remote destination reference and a list of property entries, with equality based on
 * their values. The setters replace state. getProperty hands out a fresh array copy, and equals
 * and hashCode read the properties through that copy, so the stored list itself is never exposed.
 * get__ID gives an identity-based string that has nothing to do with equals.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SafAgentRemoteInfoType implements Serializable, IdenticObject {
  private RemoteDestinationNameRefType destinationNameRef;

  public void setDestinationNameRef(RemoteDestinationNameRefType destinationNameRef) {
    this.destinationNameRef = destinationNameRef;
  }
  
  public RemoteDestinationNameRefType getDestinationNameRef() {
    return destinationNameRef;
  }

  /**
   * Raw list of PropertyType entries. It starts empty rather than null, and setProperty keeps null
   * elements out of it.
   */
  private ArrayList property = new ArrayList();

  /**
   * Replaces the whole list. A null array leaves it empty, and null elements are dropped, so {p1,
   * null, p2} stores two entries.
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
   * Builds a new array sized to the list on each call. Writing into that array does not change
   * this object, though the PropertyType elements themselves are shared.
   */
  public PropertyType[] getProperty() {
    PropertyType[] result = new PropertyType[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Compares the destination reference with its own equals, where a null matches only a null. It
   * then compares the properties one position at a time, so [a, b] and [b, a] are unequal.
   */
  public boolean equals(java.lang.Object object) {
    boolean result = true;
    if (object == null) return false;
    if (!(object instanceof SafAgentRemoteInfoType)) return false;
    SafAgentRemoteInfoType typed = (SafAgentRemoteInfoType) object;
    if (destinationNameRef != null) {
      if (typed.destinationNameRef == null) return false;
      result = destinationNameRef.equals(typed.destinationNameRef);
      if (!result) return false;
    } else if (typed.destinationNameRef != null) return false;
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
   * Sums the member hashes, which ignores property order. Equal objects still hash alike because
   * they hold the same members.
   */
  public int hashCode() {
    int result = 0;
    if (destinationNameRef != null) result += destinationNameRef.hashCode();
    PropertyType[] thisProperty = getProperty();
    if (thisProperty != null) {
      for (int i=0; i < thisProperty.length; i++) {
        if (thisProperty[i] != null) result += thisProperty[i].hashCode();
      }
    }
    return result;
  }
  
  /**
   * Derived from Object's identity hash, so two instances that are equal by equals normally get
   * different IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
