/*
 * Adds an optional id to the value carried by the j2ee String base type. equals requires the base
 * type's equals to pass first and then the ids to match, with null matching only null. hashCode
 * adds the id's hash to the base hash.
 */
package com.sap.engine.lib.descriptors.ejb;

import java.io.Serializable;

public class MultiplicityType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  public MultiplicityType() {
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
    if (!(obj instanceof MultiplicityType)) return false;
    MultiplicityType other = (MultiplicityType) obj;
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
   * Delegates to the base type, so the id plays no part in the returned ID.
   */
  public String get__ID() {
    return super.get__ID();
  }

}
