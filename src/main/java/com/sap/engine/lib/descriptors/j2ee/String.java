/*
 * Wraps a text value together with an optional id as a serializable value object. Because the
 * class shares its name with java.lang.String, its fields and methods spell out java.lang.String
 * for plain text. equals and hashCode both cover the id and the value, and get__ID is
 * identity-based.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class String implements Serializable, Cloneable, IdenticObject {
     
    /**
     * Both fields may be null, and equals treats two nulls as a match.
     */
    private java.lang.String id;
    private java.lang.String value;
    
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    public java.lang.String getId() {
        return id;
    }
    
    public void set_value(java.lang.String value) {
        this.value = value;
    }
    
    public java.lang.String get_value() {
        return value;
    }

    /**
     * Equal only when both id and value match, each compared without failing on nulls; an object
     * with the same value but a different id is unequal.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof String)) {
            return false;
        }
        String _test = (String) object;
        
        if (this.id != null) {
            if (_test.id == null) {
                return false;
            }
            if (!this.id.equals(_test.id)) {
                return false;
            }
        } else {
            if (_test.id != null) {
                return false;
            }            
        }
        if (this.value != null) {
            if (_test.value == null) {
                return false;
            }
            if (!this.value.equals(_test.value)) {
                return false;
            }
        } else {
            if (_test.value != null) {
                return false;
            }            
        }
        return true;
    }
    
    /**
     * Sums the hashes of the non-null id and value. For example, id null and value "a" gives 97.
     */
    public int hashCode() {
        int _hashCode = 0;
        if (this.id != null) {
            _hashCode += this.id.hashCode();
        }
        if (this.value != null) {
            _hashCode += this.value.hashCode();
        }
        return _hashCode;
    }
    
    /**
     * Uses Object's identity hash, so equal wrappers usually return different IDs.
     */
    public java.lang.String get__ID() {
        return java.lang.String.valueOf(super.hashCode());
    }
    
    
}
