/*
 * Adds an optional id attribute to the inherited FullyQualifiedClassType, and extends equality and
 * hashing to cover it.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class RemoteType extends FullyQualifiedClassType implements java.io.Serializable {
    
    private java.lang.String id;
    /**
     * Gets the id attribute for this element
     *
     * @return id
     */
    public java.lang.String getId() {
        return id;
    }
    /**
     * Sets the id attribute for this element
     *
     * @param id
     */
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    
    
    /**
     * The inherited comparison must succeed first; only then are the null and type checks run and
     * the ids compared null-safely.
     */
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof RemoteType)) {
            return false;
        }
        RemoteType anObject = (RemoteType) obj;
        
        if (id != null) {
            if (anObject.id == null) {
                return false;
            } else {
                if (!id.equals(anObject.id)) {
                    return false;
                }
            }
        } else if (anObject.id != null) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Adds the id's hash, or 0 when id is null, to the inherited hash. For example, an inherited
     * hash of 10 and an id hashing to 4 give 14.
     */
    public int hashCode() {
        
        int _hashCode = 0;
        if (id != null) {
            _hashCode += id.hashCode();
        }
        
        return super.hashCode() + _hashCode;
    }
    
}
