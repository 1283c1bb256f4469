/*
 * Adds an id attribute to the package's String type, and requires both the inherited value and the
 * id to match for equality.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class ResAuthType
    extends String
    implements java.io.Serializable, java.lang.Cloneable,IdenticObject
{
  private java.lang.String id;
  
  public void setId(java.lang.String param) {
    this.id = param;
  }
  
  
  public java.lang.String getId() {
    return this.id;
  }
 
    public ResAuthType() {
        super();
    }
    
    public boolean equals(Object other) {
        // The superclass comparison runs first; the id is only compared once it passes, and two
        // null ids count as equal.
        if (!super.equals(other)) return false;
        if (other == null) return false;
        if (!(other instanceof ResAuthType)) return false;
        ResAuthType o = (ResAuthType) other;
      if ( this.id != null ) {
        if ( o.id == null) return false;
        if ( !this.id.equals(o.id)) return false;
      } else if ( o.id != null) return false;
      
      return true;  
    }
    
    public int hashCode() {
        int _result = 0;
        // Inherited hash plus the id hash, with a null id contributing nothing, so equal instances
        // hash alike.
        _result += super.hashCode();
      if ( id != null) _result += id.hashCode();
        return _result;
    }
    
    /**
    * Returns the ID of the superclass.
    */
    public java.lang.String get__ID() {
        // The ID comes only from the superclass, so changing id leaves it unchanged.
        return super.get__ID();
    }  
}
