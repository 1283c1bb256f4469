/*
 * Pairs an issuer name with an arbitrary-precision serial number, with equality based on both
 * field values and a null field matching only another null.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;
import java.math.BigInteger;

public class X509IssuerSerialType implements Serializable
{
    private String x509IssuerName;
    private BigInteger x509SerialNumber;
    
    public X509IssuerSerialType() {
    }
    
    public void setX509IssuerName(String x509IssuerName) {
        this.x509IssuerName = x509IssuerName;
    }
    
    public String getX509IssuerName() {
        return x509IssuerName;
    }
    
    public void setX509SerialNumber(BigInteger x509SerialNumber) {
        this.x509SerialNumber = x509SerialNumber;
    }
    
    public BigInteger getX509SerialNumber() {
        return x509SerialNumber;
    }
    
    /**
     * Checks the name first and then the serial number; BigInteger equality means 5 and 05 as
     * parsed values are the same.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof X509IssuerSerialType)) return false;
        X509IssuerSerialType other = (X509IssuerSerialType)o;
        if (x509IssuerName != null) {
            if (other.x509IssuerName == null) return false;
            if (!x509IssuerName.equals(other.x509IssuerName)) return false;
        } else {
            if (other.x509IssuerName != null) return false;
        }
        if (x509SerialNumber != null) {
            if (other.x509SerialNumber == null) return false;
            if (!x509SerialNumber.equals(other.x509SerialNumber)) return false;
        } else {
            if (other.x509SerialNumber != null) return false;
        }
        return true;
    }
    
    /**
     * Adds the two fields' hash codes, with a null field adding 0, so objects that are equal under
     * equals always hash alike.
     */
    public int hashCode() {
        int result = 0;
        if (x509IssuerName != null) {
            result += x509IssuerName.hashCode();
        }
        if (x509SerialNumber != null) {
            result += x509SerialNumber.hashCode();
        }
        return result;
    }
}
