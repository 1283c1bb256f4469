/*
 * Carries an optional id attribute on top of this package's String value type and includes that id
 * in equality and hashing.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class ResSharingScopeType extends String implements java.io.Serializable {
    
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
     * Two instances are equal only when the inherited equals accepts them and their ids are both
     * null or equal.
     */
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ResSharingScopeType)) {
            return false;
        }
        ResSharingScopeType anObject = (ResSharingScopeType) obj;
        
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
     * Adds the id's hash to the inherited one, with a null id adding nothing, so instances equal
     * under equals also hash alike.
     */
    public int hashCode() {
        
        int _hashCode = 0;
        if (id != null) {
            _hashCode += id.hashCode();
        }
        
        return super.hashCode() + _hashCode;
    }
    
}
