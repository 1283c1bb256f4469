package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * The role-name-type designates the name of a security role.
 */
public class RoleNameType
    extends String
    implements java.io.Serializable, java.lang.Cloneable,IdenticObject
{
  /**
   * A String-derived role name with an optional id attribute.
   */
  private java.lang.String id;
  
  public void setId(java.lang.String param) {
    this.id = param;
  }
  
  
  public java.lang.String getId() {
    return this.id;
  }
 
    public RoleNameType() {
        super();
    }
    
    /**
     * The inherited comparison must succeed first; ids must then both be null or be equal.
     */
    public boolean equals(Object other) {
        if (!super.equals(other)) return false;
        if (other == null) return false;
        if (!(other instanceof RoleNameType)) return false;
        RoleNameType o = (RoleNameType) other;
      if ( this.id != null ) {
        if ( o.id == null) return false;
        if ( !this.id.equals(o.id)) return false;
      } else if ( o.id != null) return false;
      
      return true;  
    }
    
    /**
     * Superclass hash plus id hash, a null id adding zero, so equal objects hash the same.
     */
    public int hashCode() {
        int _result = 0;
        _result += super.hashCode();
      if ( id != null) _result += id.hashCode();
        return _result;
    }
    
    /**
    * Returns the ID of the superclass.
    */
    public java.lang.String get__ID() {
        // Delegates to the superclass, so the id field has no effect on this ID.
        return super.get__ID();
    }  
}
