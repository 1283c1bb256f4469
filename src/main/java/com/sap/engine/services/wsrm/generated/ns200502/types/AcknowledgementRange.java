/*
 * Serializable bean for one acknowledged range, holding an upper and a lower BigInteger bound that
 * are set and read independently with no check that lower stays at or below upper. equals requires
 * both bounds to match, with null matching only null.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

public class AcknowledgementRange implements java.io.Serializable {
    static final long serialVersionUID = -1592392811937414814L;

    private java.math.BigInteger _a_Upper;

    private java.math.BigInteger _a_Lower;

    public void setUpper(java.math.BigInteger _Upper) {
        _a_Upper = _Upper;
    }

    public java.math.BigInteger getUpper() {
        return _a_Upper;
    }

    public void setLower(java.math.BigInteger _Lower) {
        _a_Lower = _Lower;
    }

    public java.math.BigInteger getLower() {
        return _a_Lower;
    }

    public boolean equals(Object obj) {
        if ( obj == null ) {
            return false;
        }

        if (!(obj instanceof AcknowledgementRange)) {
            return false;
        }

        AcknowledgementRange cmpObj = (AcknowledgementRange) obj;

        if ( _a_Upper != null ) {
            if ( cmpObj._a_Upper == null ) {
                return false;
            }
            if (!_a_Upper.equals( cmpObj._a_Upper )) {
                return false;
            }
        } else if ( cmpObj._a_Upper != null ) {
            return false;
        }
        if ( _a_Lower != null ) {
            if ( cmpObj._a_Lower == null ) {
                return false;
            }
            if (!_a_Lower.equals( cmpObj._a_Lower )) {
                return false;
            }
        } else if ( cmpObj._a_Lower != null ) {
            return false;
        }
        return true;
    }

    /**
     * Adds the two bounds' hash codes, counting null as 0; because addition is symmetric, lower 1
     * with upper 3 hashes the same as lower 3 with upper 1, though equals reports them different.
     */
    public int hashCode() {
        int result = 0;

        if ( _a_Upper != null ) {
            result += _a_Upper.hashCode();
        }
        if ( _a_Lower != null ) {
            result += _a_Lower.hashCode();
        }
        return result;
    }

}
