/*
 * Serializable wrapper around one java.net.URI value, with no check on its content. Two
 * identifiers are equal when their URIs are equal under URI.equals or both are unset.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

public class Identifier implements java.io.Serializable {
    static final long serialVersionUID = -1892391811937414814L;

    private java.net.URI _f__value;

    public void set_value(java.net.URI __value) {
        _f__value = __value;
    }

    public java.net.URI get_value() {
        return _f__value;
    }

    public boolean equals(Object obj) {
        if ( obj == null ) {
            return false;
        }

        if (!(obj instanceof Identifier)) {
            return false;
        }

        Identifier cmpObj = (Identifier) obj;

        if ( _f__value != null ) {
            if ( cmpObj._f__value == null ) {
                return false;
            }
            // URI.equals compares the parsed components, so scheme and host differing only in
            // letter case still match, unlike a plain string comparison.
            if (!_f__value.equals( cmpObj._f__value )) {
                return false;
            }
        } else if ( cmpObj._f__value != null ) {
            return false;
        }
        return true;
    }

    /**
     * Falls back to 0 when no URI is set, so all unset identifiers collide.
     */
    public int hashCode() {
        int result = 0;

        if ( _f__value != null ) {
            result += _f__value.hashCode();
        }
        return result;
    }

}
