/*
 * Extends the fully qualified class type with an id attribute and folds that id into the inherited
 * equality and hash, while the ID string is left entirely to the superclass.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class RemoteType
    extends com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType
    implements java.io.Serializable, java.lang.Cloneable,IdenticObject
{
  private java.lang.String id;
  
  public void setId(java.lang.String param) {
    this.id = param;
  }
  
  
  public java.lang.String getId() {
    return this.id;
  }
 
    public RemoteType() {
        super();
    }
    
    public boolean equals(Object other) {
        // Inherited state must match first; whatever super.equals accepts, an argument that is not
        // a RemoteType still fails the instanceof check below.
        if (!super.equals(other)) return false;
        if (other == null) return false;
        if (!(other instanceof RemoteType)) return false;
        RemoteType o = (RemoteType) other;
      if ( this.id != null ) {
        if ( o.id == null) return false;
        if ( !this.id.equals(o.id)) return false;
      } else if ( o.id != null) return false;
      
      return true;  
    }
    
    public int hashCode() {
        int _result = 0;
        // Adding the inherited hash to the id hash keeps instances that are equal under both
        // checks hashing alike.
        _result += super.hashCode();
      if ( id != null) _result += id.hashCode();
        return _result;
    }
    
    /**
    * Returns the ID of the superclass.
    */
    public java.lang.String get__ID() {
        // Pure delegation, so the id field has no effect on this value.
        return super.get__ID();
    }  
}
