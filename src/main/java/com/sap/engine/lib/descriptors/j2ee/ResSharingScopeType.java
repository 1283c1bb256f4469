/*
 * Gives the package's String type an id attribute; equality needs both the inherited state and the
 * id to agree, and the hash sums both parts.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class ResSharingScopeType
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
 
    public ResSharingScopeType() {
        super();
    }
    
    public boolean equals(Object other) {
        // Runs the inherited comparison before anything else, so a mismatch there returns false
        // without looking at id.
        if (!super.equals(other)) return false;
        if (other == null) return false;
        if (!(other instanceof ResSharingScopeType)) return false;
        ResSharingScopeType o = (ResSharingScopeType) other;
      if ( this.id != null ) {
        if ( o.id == null) return false;
        if ( !this.id.equals(o.id)) return false;
      } else if ( o.id != null) return false;
      
      return true;  
    }
    
    public int hashCode() {
        int _result = 0;
        // Starts from the superclass hash and adds the id hash when present, mirroring the two
        // checks in equals.
        _result += super.hashCode();
      if ( id != null) _result += id.hashCode();
        return _result;
    }
    
    /**
    * Returns the ID of the superclass.
    */
    public java.lang.String get__ID() {
        // The id field plays no part here; the result is whatever the superclass ID is.
        return super.get__ID();
    }  
}
