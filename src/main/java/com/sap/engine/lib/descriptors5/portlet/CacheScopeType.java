/*
 * Wraps a single string value and compares instances by that value.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class CacheScopeType implements Serializable, IdenticObject {
    private String value;

    public void set_value(String value) {
        this.value = value;
    }

    public String get_value() {
        return value;
    }

    /**
     * Equal only when both values are null or both hold equal strings; hashCode uses the value's
     * hash, or 0 for null, so equal instances hash alike.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof CacheScopeType)) {
            return false;
        }
        CacheScopeType _other = (CacheScopeType) o;
        if (value != null) {
            if (_other.value == null) {
                return false;
            }
            if (!value.equals(_other.value)) {
                return false;
            }
        } else {
            if (_other.value != null) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int result = 0;
        if (value != null) {
            result += value.hashCode();
        }
        return result;
    }

    /**
     * Uses Object's identity hash, so two equal instances normally get different IDs.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
