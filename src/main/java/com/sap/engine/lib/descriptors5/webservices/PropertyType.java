/*
 * Holds one name/value property with an optional id, each stored as given with no checks, so any
 * of them may be null. equals compares id, name and value in that order null-safely, and hashCode
 * adds the hashes of whichever of them are non-null.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class PropertyType implements java.io.Serializable {
    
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
    
    private XsdStringType name;
    /**
     * Gets the name element
     *
     * @return name
     */
    public XsdStringType getName() {
        return name;
    }
    /**
     * Sets the name element
     *
     * @param name
     */
    public void setName(XsdStringType name) {
        this.name = name;
    }
    
    private XsdStringType value;
    /**
     * Gets the value element
     *
     * @return value
     */
    public XsdStringType getValue() {
        return value;
    }
    /**
     * Sets the value element
     *
     * @param value
     */
    public void setValue(XsdStringType value) {
        this.value = value;
    }
    
    
    
    /**
     * Two nulls match, one null fails, and otherwise the field's own equals decides; the first
     * differing field ends the check.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PropertyType)) {
            return false;
        }
        PropertyType anObject = (PropertyType) obj;
        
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
        
        if (name != null) {
            if (anObject.name == null) {
                return false;
            } else {
                if (!name.equals(anObject.name)) {
                    return false;
                }
            }
        } else if (anObject.name != null) {
            return false;
        }
        
        if (value != null) {
            if (anObject.value == null) {
                return false;
            } else {
                if (!value.equals(anObject.value)) {
                    return false;
                }
            }
        } else if (anObject.value != null) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Summing makes the hash ignore which field holds a value: name x with value y hashes the same
     * as name y with value x, though equals tells them apart. An all-null instance hashes to 0.
     */
    public int hashCode() {
        
        int _hashCode = 0;
        if (id != null) {
            _hashCode += id.hashCode();
        }
        
        if (name != null) {
            _hashCode += name.hashCode();
        }
        
        if (value != null) {
            _hashCode += value.hashCode();
        }
        
        return _hashCode;
    }
    
}
