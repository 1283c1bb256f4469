/*
 * Adds an optional id to the boolean value type it extends. equals and hashCode first defer to the
 * parent's results and then include the id, and get__ID is handed to the parent unchanged.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class TrueFalseType extends XsdBooleanType implements Serializable, Cloneable, IdenticObject {
    
    private java.lang.String id;
    
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    public java.lang.String getId() {
        return id;
    }

    /**
     * The parent comparison runs first, so any mismatch it finds returns false before the id is
     * looked at. After that, a matching id, or null on both sides, makes the objects equal.
     */
    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof TrueFalseType)) {
            return false;
        }
        TrueFalseType _test = (TrueFalseType) object;
        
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
        return true;
    }
    
    /**
     * Starts from the parent's hash and adds the id's hash when present, so equal objects still
     * hash alike.
     */
    public int hashCode() {
        int _hashCode = super.hashCode();
        if (this.id != null) {
            _hashCode += this.id.hashCode();
        }
        return _hashCode;
    }
    
    /**
     * Returns exactly what the parent's get__ID returns.
     */
    public java.lang.String get__ID() {
        return super.get__ID();
    }
    
    
}
