/*
 * Holds one reference entry: a ReferenceTypeAttribute, a prepend flag that defaults to false, and
 * a nested ReferenceTargetType. equals compares all three by value, delegating to
 * ReferenceTargetType.equals for the target. hashCode sums the parts and counts the flag as 1 when
 * it is set. ApplicationJ2EeEngine keeps these in its reference list and relies on these methods
 * when comparing engines.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ReferenceType implements Serializable, Cloneable, IdenticObject {
    
    private  ReferenceTypeAttribute  _a_ReferenceType;
    private  boolean  _a_Prepend = false;
    private  ReferenceTargetType  _f_ReferenceTarget;
    
    public void setReferenceType(ReferenceTypeAttribute _ReferenceType) {
        this._a_ReferenceType = _ReferenceType;
    }
    
    public ReferenceTypeAttribute getReferenceType() {
        return _a_ReferenceType;
    }
    
    public void setPrepend(boolean _Prepend) {
        this._a_Prepend = _Prepend;
    }
    
    public boolean isPrepend() {
        return _a_Prepend;
    }
    
    public void setReferenceTarget(ReferenceTargetType _ReferenceTarget) {
        this._f_ReferenceTarget = _ReferenceTarget;
    }
    
    public ReferenceTargetType getReferenceTarget() {
        return _f_ReferenceTarget;
    }
    
    public boolean equals(Object _o) {
        if (_o == null) {
            return false;
        }
        if (!(_o instanceof ReferenceType)) {
            return false;
        }
        ReferenceType typed = (ReferenceType)_o;
        if (_a_ReferenceType != null) {
            if (typed._a_ReferenceType == null) {
                return false;
            }
            if (!_a_ReferenceType.equals(typed._a_ReferenceType)) {
                return false;
            }
        } else {
            if (typed._a_ReferenceType != null) {
                return false;
            }
        }
        // The flag is a primitive with no null case, so a plain != decides.
        if (_a_Prepend != typed._a_Prepend) {
            return false;
        }
        if (_f_ReferenceTarget != null) {
            if (typed._f_ReferenceTarget == null) {
                return false;
            }
            if (!_f_ReferenceTarget.equals(typed._f_ReferenceTarget)) {
                return false;
            }
        } else {
            if (typed._f_ReferenceTarget != null) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int result = 0;
        if (_a_ReferenceType != null) {
            result += _a_ReferenceType.hashCode();
        }
        // A true flag adds 1: with type and target both null, the hash is 1 when prepend is set
        // and 0 otherwise.
        if (_a_Prepend) {
            result++;
        }
        if (_f_ReferenceTarget != null) {
            result += _f_ReferenceTarget.hashCode();
        }
        return result;
    }
    
    /**
     * Identic Object Interface
     */
    public String get__ID() {
        // Object's identity hash as a string, independent of the value-based hashCode above.
        return String.valueOf(super.hashCode());
    }
}
