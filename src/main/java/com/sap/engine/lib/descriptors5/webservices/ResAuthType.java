/*
 * Attaches an optional id attribute to a value of this package's String type, which cannot be
 * java.lang.String because that class is final. The id is folded into equality and hashing.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class ResAuthType extends String implements java.io.Serializable {
    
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
     * super.equals must accept obj before the id is compared, and a null id matches only another
     * null id.
     */
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ResAuthType)) {
            return false;
        }
        ResAuthType anObject = (ResAuthType) obj;
        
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
     * Returns the inherited hash plus the id's hash; a null id adds 0, so the result then equals
     * the inherited hash alone.
     */
    public int hashCode() {
        
        int _hashCode = 0;
        if (id != null) {
            _hashCode += id.hashCode();
        }
        
        return super.hashCode() + _hashCode;
    }
    
}
