/*
 * Wraps a single URL-pattern text value with no id. equals and hashCode depend only on that value,
 * and get__ID is identity-based.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class UrlPatternType implements Serializable, Cloneable, IdenticObject {
    
    private java.lang.String value;
    
    public void set_value(java.lang.String value) {
        this.value = value;
    }
    
    public java.lang.String get_value() {
        return value;
    }
    
    /**
     * Two objects are equal when both values are null or when the values are equal strings.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof UrlPatternType)) {
            return false;
        }
        UrlPatternType _test = (UrlPatternType) object;
        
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
     * Returns the value's hash, or 0 when the value is null. For example, "a" gives 97.
     */
    public int hashCode() {
        int _hashCode = 0;
        if (this.value != null) {
            _hashCode += this.value.hashCode();
        }
        return _hashCode;
    }
    
    /**
     * Uses Object's identity hash, so this differs between instances holding the same pattern.
     */
    public java.lang.String get__ID() {
        return java.lang.String.valueOf(super.hashCode());
    }
    
    
}
