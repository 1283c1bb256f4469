/*
 * Holds one reference target: a TargetType attribute, a provider-name attribute and a text value.
 * equals compares the three fields by value, treating null as equal only to null, and hashCode
 * sums their hash codes. get__ID instead returns an identity-based string.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ReferenceTargetType implements Serializable, Cloneable, IdenticObject {
    
    private  TargetType  _a_TargetType;
    private  String  _a_ProviderName;
    private  String  _f__value;
    
    public void setTargetType(TargetType _TargetType) {
        this._a_TargetType = _TargetType;
    }
    
    public TargetType getTargetType() {
        return _a_TargetType;
    }
    
    public void setProviderName(String _ProviderName) {
        this._a_ProviderName = _ProviderName;
    }
    
    public String getProviderName() {
        return _a_ProviderName;
    }
    
    public void set_value(String __value) {
        this._f__value = __value;
    }
    
    public String get_value() {
        return _f__value;
    }
    
    /**
     * The instanceof check lets a subclass instance compare equal. For example, two targets with a
     * null type, provider "x" and a null value are equal, and changing either provider breaks the
     * match.
     */
    public boolean equals(Object _o) {
        if (_o == null) {
            return false;
        }
        if (!(_o instanceof ReferenceTargetType)) {
            return false;
        }
        ReferenceTargetType typed = (ReferenceTargetType)_o;
        if (_a_TargetType != null) {
            if (typed._a_TargetType == null) {
                return false;
            }
            if (!_a_TargetType.equals(typed._a_TargetType)) {
                return false;
            }
        } else {
            if (typed._a_TargetType != null) {
                return false;
            }
        }
        if (_a_ProviderName != null) {
            if (typed._a_ProviderName == null) {
                return false;
            }
            if (!_a_ProviderName.equals(typed._a_ProviderName)) {
                return false;
            }
        } else {
            if (typed._a_ProviderName != null) {
                return false;
            }
        }
        if (_f__value != null) {
            if (typed._f__value == null) {
                return false;
            }
            if (!_f__value.equals(typed._f__value)) {
                return false;
            }
        } else {
            if (typed._f__value != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts at 0 and adds each non-null field's hash; with all three fields null the result is 0,
     * and int overflow wraps without error.
     */
    public int hashCode() {
        int result = 0;
        if (_a_TargetType != null) {
            result += _a_TargetType.hashCode();
        }
        if (_a_ProviderName != null) {
            result += _a_ProviderName.hashCode();
        }
        if (_f__value != null) {
            result += _f__value.hashCode();
        }
        return result;
    }
    
    /**
     * Identic Object Interface
     */
    public String get__ID() {
        // Identity-based: uses Object's hashCode, not the value-based one above, so equal targets
        // usually get different IDs.
        return String.valueOf(super.hashCode());
    }
}
