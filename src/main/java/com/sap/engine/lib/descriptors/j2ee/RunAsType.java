/*
 * Models a run-as identity as a mutable bean with an id, ordered descriptions and a role name.
 * Descriptions are copied in and out through arrays with null entries dropped, while the role name
 * is stored as given. equals and hashCode cover all three fields consistently, and get__ID gives
 * an identity-based string unrelated to the id.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * The run-asType specifies the run-as identity to be used for the execution
 * of a component. It contains an optional description, and the name of a
 * security role.
 */
public class RunAsType
    implements java.io.Serializable, java.lang.Cloneable,IdenticObject
{
  private java.lang.String id;
  
  public void setId(java.lang.String param) {
    this.id = param;
  }
  
  
  public java.lang.String getId() {
    return this.id;
  }
 
    /**
     * Never null and never holding null entries, since only the constructor creates it and only
     * setDescription changes it.
     */
    private java.util.ArrayList description;
    private RoleNameType roleName;
    public RunAsType() {
        super();
        description = new java.util.ArrayList();
    }
    
    /**
     * Each call replaces the previous descriptions; a null array clears them and null elements are
     * skipped.
     */
    public void setDescription(DescriptionType[] param) {
        description.clear();
        if (param != null) {
            for (int i=0; i<param.length; i++){
                if (param[i] != null) {
                    description.add(param[i]);
                }
            }
        }
    }
    
    
    /**
     * A fresh copy per call, so changes to the returned array do not reach the stored list.
     */
    public DescriptionType[] getDescription() {
        DescriptionType[] _result = new DescriptionType[description.size()];
        description.toArray(_result);
        return _result;
    }
    
    
    public void setRoleName(RoleNameType param) {
        this.roleName = param;
    }
    
    
    public RoleNameType getRoleName() {
        return this.roleName;
    }
    
    
    public boolean equals(Object other) {
        if (other == null) return false;
        if (!(other instanceof RunAsType)) return false;
        RunAsType o = (RunAsType) other;
      if ( this.id != null ) {
        if ( o.id == null) return false;
        if ( !this.id.equals(o.id)) return false;
      } else if ( o.id != null) return false;
      
            // Neither array can be null, so equality needs the same length and pairwise equal
            // entries in the same order.
            DescriptionType[] _thisDescription = this.getDescription();
            DescriptionType[] _oDescription = o.getDescription();
            if ( _thisDescription != null ) {
                if ( _oDescription == null) return false;
                if ( _thisDescription.length != _oDescription.length) return false;
                int i=0;
                while ( i < _thisDescription.length ) {
                    if ( _thisDescription[i] != null ) {
                        if (_oDescription[i] == null) return false;
                        if (!_thisDescription[i].equals(_oDescription[i])) return false;
                    } else if ( _oDescription[i] != null) return false;
                    i++;
                }
            } else if ( _oDescription != null) return false;
        // RoleNameType equality also compares its own id, so role names with different ids make
        // the run-as values unequal.
        if ( this.roleName != null ) {
            if ( o.roleName == null) return false;
            if ( !this.roleName.equals(o.roleName)) return false;
        } else if ( o.roleName != null) return false;
        return true;
    }
    
    
    public int hashCode() {
        int _result = 0;
      if ( id != null) _result += id.hashCode();
        // Description hashes are summed, so order does not affect the hash even though equals
        // depends on it.
        DescriptionType[] _descriptionArray = getDescription();
        if ( _descriptionArray != null ) {
            for ( int i=0; i<_descriptionArray.length; i++ ) {
                if ( _descriptionArray[i] != null) _result += _descriptionArray[i].hashCode();
            }
        }
        if ( roleName != null) _result += roleName.hashCode();
        return _result;
    }
    
    /**
    * Returns an ID based on the identity hash code.
    */
    public java.lang.String get__ID() {
        // Object's identity hash as text: unaffected by id and generally different for equal
        // instances.
        return java.lang.String.valueOf(super.hashCode());
    }  
}
