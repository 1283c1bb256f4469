/*
 * Abstract base type whose equals accepts any non-null FailOverEnableType, so all its instances
 * compare equal and hash to 0; only get__ID tells instances apart, through Object's identity hash.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public abstract class FailOverEnableType implements Serializable, Cloneable, IdenticObject  {
        


    public boolean equals(Object _o) {
        if (_o == null) {
            return false;
        }
        if (!(_o instanceof FailOverEnableType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 0;
        return result;
    }

    /**
     * Identic Object Interface
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }
}
