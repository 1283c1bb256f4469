/*
 * Models a reference to an external resource as a mutable bean: an id, ordered descriptions, a
 * JNDI name, a class type, an authentication value and a sharing scope. Descriptions pass through
 * arrays so the backing list stays internal, while the other fields are stored and returned as
 * given. equals checks every field in turn and stops at the first difference, and hashCode sums
 * the same fields so the two stay consistent. get__ID is an identity-based string unrelated to the
 * id.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * The resource-refType contains a declaration of a reference to an external
 * resource. It consists of an optional description, the resource manager
 * connection factory reference name, the resource manager connection factory
 * type, the type of authentication, and an optional specification of the
 * shareability of connections obtained from the resource.
 */
public class ResourceRefType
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
     * Holds only non-null DescriptionType entries; the constructor creates it and setDescription
     * only clears and refills it, so it is never null.
     */
    private java.util.ArrayList description;
    private JndiNameType resRefName;
    private FullyQualifiedClassType resType;
    /**
     * resAuth and resSharingScope each carry their own id, which their equals also checks, so two
     * references differing only in such an id are unequal.
     */
    private ResAuthType resAuth;
    private ResSharingScopeType resSharingScope;
    public ResourceRefType() {
        super();
        description = new java.util.ArrayList();
    }
    
    /**
     * Clears before copying, so each call replaces all descriptions; with [null, d1] one entry is
     * kept, and with null the list ends up empty.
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
     * Returns a new array per call, never null and with no null entries, so callers may modify it
     * freely.
     */
    public DescriptionType[] getDescription() {
        DescriptionType[] _result = new DescriptionType[description.size()];
        description.toArray(_result);
        return _result;
    }
    
    
    public void setResRefName(JndiNameType param) {
        this.resRefName = param;
    }
    
    
    public JndiNameType getResRefName() {
        return this.resRefName;
    }
    
    
    public void setResType(FullyQualifiedClassType param) {
        this.resType = param;
    }
    
    
    public FullyQualifiedClassType getResType() {
        return this.resType;
    }
    
    
    public void setResAuth(ResAuthType param) {
        this.resAuth = param;
    }
    
    
    public ResAuthType getResAuth() {
        return this.resAuth;
    }
    
    
    public void setResSharingScope(ResSharingScopeType param) {
        this.resSharingScope = param;
    }
    
    
    public ResSharingScopeType getResSharingScope() {
        return this.resSharingScope;
    }
    
    
    public boolean equals(Object other) {
        if (other == null) return false;
        if (!(other instanceof ResourceRefType)) return false;
        ResourceRefType o = (ResourceRefType) other;
      if ( this.id != null ) {
        if ( o.id == null) return false;
        if ( !this.id.equals(o.id)) return false;
      } else if ( o.id != null) return false;
      
            // Both arrays come from getDescription and are never null, so the check reduces to
            // matching lengths and equal elements at the same positions, making order significant.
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
        // Each remaining field follows the same rule: null on both sides passes, null on one side
        // fails, otherwise that field's equals decides.
        if ( this.resRefName != null ) {
            if ( o.resRefName == null) return false;
            if ( !this.resRefName.equals(o.resRefName)) return false;
        } else if ( o.resRefName != null) return false;
        if ( this.resType != null ) {
            if ( o.resType == null) return false;
            if ( !this.resType.equals(o.resType)) return false;
        } else if ( o.resType != null) return false;
        if ( this.resAuth != null ) {
            if ( o.resAuth == null) return false;
            if ( !this.resAuth.equals(o.resAuth)) return false;
        } else if ( o.resAuth != null) return false;
        if ( this.resSharingScope != null ) {
            if ( o.resSharingScope == null) return false;
            if ( !this.resSharingScope.equals(o.resSharingScope)) return false;
        } else if ( o.resSharingScope != null) return false;
        return true;
    }
    
    
    public int hashCode() {
        int _result = 0;
      if ( id != null) _result += id.hashCode();
        // Adds every description hash to the running sum; for example two descriptions hashing 3
        // and 5 contribute 8 whatever their order, so reordering collides without changing
        // equality.
        DescriptionType[] _descriptionArray = getDescription();
        if ( _descriptionArray != null ) {
            for ( int i=0; i<_descriptionArray.length; i++ ) {
                if ( _descriptionArray[i] != null) _result += _descriptionArray[i].hashCode();
            }
        }
        if ( resRefName != null) _result += resRefName.hashCode();
        if ( resType != null) _result += resType.hashCode();
        if ( resAuth != null) _result += resAuth.hashCode();
        if ( resSharingScope != null) _result += resSharingScope.hashCode();
        return _result;
    }
    
    /**
    * Returns an ID based on the identity hash code.
    */
    public java.lang.String get__ID() {
        // Identity hash of this object as text, so equal instances usually differ here and the id
        // field is ignored.
        return java.lang.String.valueOf(super.hashCode());
    }  
}
