/*
 * Holds a namespace URI string and a local name string as a serializable value, and compares two
 * instances by both parts. Either part may be null and then matches only null, and the hash is the
 * sum of the two part hashes.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

public class QNameDescriptor implements Serializable, Cloneable {
  
  private String namespaceURI;
  private String localName;
  
  
  public void setNamespaceURI(String namespaceURI) {
    this.namespaceURI = namespaceURI;
  }
  
  public String getNamespaceURI() {
    return this.namespaceURI;
  }
  
  public void setLocalName(String localName) {
    this.localName = localName;
  }
  
  public String getLocalName() {
    return this.localName;
  }
  
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    if (!(obj instanceof QNameDescriptor)) {
      return false;
    }
    
    QNameDescriptor typed = (QNameDescriptor)obj;
    
    // The namespace must match exactly, so the same local name in two different namespaces gives
    // unequal objects.
    if (this.namespaceURI != null) {
      if (typed.namespaceURI == null) {
        return false;
      }
      
      if (!this.namespaceURI.equals(typed.namespaceURI)) {
        return false;
      }
    }
    else {
      if (typed.namespaceURI != null) {
        return false;
      }
    }
    
    if (this.localName != null) {
      if (typed.localName == null) {
        return false;
      }
      
      if (!this.localName.equals(typed.localName)) {
        return false;
      }
    }
    else {
      if (typed.localName != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * An instance with only a local name set hashes to that string's hash, because the null
   * namespace adds 0.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.namespaceURI != null) {
      result += this.namespaceURI.hashCode();
    }
    
    if (this.localName != null) {
      result += this.localName.hashCode();
    }
    
    return result;
  }
}
