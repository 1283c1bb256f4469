/*
 * Extends the j2ee String base type with an optional id. equals lets the base comparison decide
 * first and then requires both ids to be null or equal. hashCode is the base hash plus the id's
 * hash when the id is set.
 */
package com.sap.engine.lib.descriptors.ejb;

import java.io.Serializable;

public class PersistenceTypeType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  public PersistenceTypeType() {
  }

  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return this.id;
  }

	public boolean equals(Object obj) {
    if (!super.equals(obj)) return false;
    if (obj == null) return false;
    if (!(obj instanceof PersistenceTypeType)) return false;
    PersistenceTypeType other = (PersistenceTypeType) obj;
    if (this.id != null) {
      if (other.id == null) {
        return false;
      }
      if (!this.id.equals(other.id)) {
        return false;
      }
    } else if (other.id != null) {
      return false;
    }
    return true;
  } 

  public int hashCode() {
    int result = super.hashCode();
    if (this.id != null) {
      result += this.id.hashCode();
    }
    return result;
  } 
  		
  /**
   * Passed straight to the base type; the id here does not affect it.
   */
  public String get__ID() {
    return super.get__ID();
  }

}
