/*
 * Models a resource environment reference as a mutable bean with an id, a list of descriptions, a
 * JNDI name and a class type. Descriptions are copied in and out through arrays, so callers never
 * hold the backing list, and null entries in the input are dropped. equals and hashCode cover
 * every field, comparing descriptions element by element in order. get__ID gives an identity-based
 * string unrelated to the id field.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * The resource-env-refType contains optional description,
 * resource-env-ref-name and resource-env-ref-type elements.
 */
public class ResourceEnvRefType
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
     * Raw list holding only non-null DescriptionType entries; it is created in the constructor and
     * afterwards only cleared and refilled, so it is never null.
     */
    private java.util.ArrayList description;
    private JndiNameType resourceEnvRefName;
    private FullyQualifiedClassType resourceEnvRefType;
    public ResourceEnvRefType() {
        super();
        description = new java.util.ArrayList();
    }
    
    /**
     * Replaces rather than appends: a null array leaves the list empty, and null elements are
     * skipped, so passing [d1, null, d2] stores two entries and getDescription then returns an
     * array of length 2.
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
     * Builds a fresh array sized to the list on each call, so the result is never null and writing
     * into it does not change this object.
     */
    public DescriptionType[] getDescription() {
        DescriptionType[] _result = new DescriptionType[description.size()];
        description.toArray(_result);
        return _result;
    }
    
    
    public void setResourceEnvRefName(JndiNameType param) {
        this.resourceEnvRefName = param;
    }
    
    
    public JndiNameType getResourceEnvRefName() {
        return this.resourceEnvRefName;
    }
    
    
    public void setResourceEnvRefType(FullyQualifiedClassType param) {
        this.resourceEnvRefType = param;
    }
    
    
    public FullyQualifiedClassType getResourceEnvRefType() {
        return this.resourceEnvRefType;
    }
    
    
    public boolean equals(Object other) {
        if (other == null) return false;
        if (!(other instanceof ResourceEnvRefType)) return false;
        ResourceEnvRefType o = (ResourceEnvRefType) other;
      if ( this.id != null ) {
        if ( o.id == null) return false;
        if ( !this.id.equals(o.id)) return false;
      } else if ( o.id != null) return false;
      
            // getDescription never returns null, so this comes down to equal length and pairwise
            // equals at each index; the same descriptions in another order make the objects
            // unequal.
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
        // Reference name and type are compared with their own equals, so any id they carry also
        // has to match.
        if ( this.resourceEnvRefName != null ) {
            if ( o.resourceEnvRefName == null) return false;
            if ( !this.resourceEnvRefName.equals(o.resourceEnvRefName)) return false;
        } else if ( o.resourceEnvRefName != null) return false;
        if ( this.resourceEnvRefType != null ) {
            if ( o.resourceEnvRefType == null) return false;
            if ( !this.resourceEnvRefType.equals(o.resourceEnvRefType)) return false;
        } else if ( o.resourceEnvRefType != null) return false;
        return true;
    }
    
    
    public int hashCode() {
        int _result = 0;
      if ( id != null) _result += id.hashCode();
        // Being a sum, this ignores description order, so reordered descriptions collide here
        // while equals still tells them apart; an empty list adds nothing.
        DescriptionType[] _descriptionArray = getDescription();
        if ( _descriptionArray != null ) {
            for ( int i=0; i<_descriptionArray.length; i++ ) {
                if ( _descriptionArray[i] != null) _result += _descriptionArray[i].hashCode();
            }
        }
        if ( resourceEnvRefName != null) _result += resourceEnvRefName.hashCode();
        if ( resourceEnvRefType != null) _result += resourceEnvRefType.hashCode();
        return _result;
    }
    
    /**
    * Returns an ID based on the identity hash code.
    */
    public java.lang.String get__ID() {
        // super is Object, so this is the identity hash as decimal text, different for two equal
        // instances in general.
        return java.lang.String.valueOf(super.hashCode());
    }  
}
