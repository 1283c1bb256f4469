/*
 * Serializable wrapper around a single String value, with no parsing or format check on what is
 * set. equals holds when both values are equal strings or both are null.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

public class Expires implements java.io.Serializable {
    static final long serialVersionUID = -1492392811937414814L;

    private String _f__value;

    public void set_value(String __value) {
        _f__value = __value;
    }

    public String get_value() {
        return _f__value;
    }

    public boolean equals(Object obj) {
        if ( obj == null ) {
            return false;
        }

        if (!(obj instanceof Expires)) {
            return false;
        }

        Expires cmpObj = (Expires) obj;

        if ( _f__value != null ) {
            if ( cmpObj._f__value == null ) {
                return false;
            }
            if (!_f__value.equals( cmpObj._f__value )) {
                return false;
            }
        } else if ( cmpObj._f__value != null ) {
            return false;
        }
        return true;
    }

    /**
     * Returns the string's own hash, or 0 when no value is set, so two empty wrappers are equal
     * and hash the same.
     */
    public int hashCode() {
        int result = 0;

        if ( _f__value != null ) {
            result += _f__value.hashCode();
        }
        return result;
    }

}
