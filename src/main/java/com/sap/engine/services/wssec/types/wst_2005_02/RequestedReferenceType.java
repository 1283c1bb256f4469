/*
 * Wraps one optional SecurityTokenReferenceType and hands equality and hashing to that reference.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

import com.sap.engine.services.wssec.types.wsse.SecurityTokenReferenceType;

import java.io.Serializable;

public class RequestedReferenceType implements Serializable {
    
    
    private SecurityTokenReferenceType securityTokenReference;
    
    /**
     * The setter accepts null, which clears the reference.
     */
    public void setSecurityTokenReference(SecurityTokenReferenceType securityTokenReference) {
        this.securityTokenReference = securityTokenReference;
    
    }
    
    public SecurityTokenReferenceType getSecurityTokenReference() {
        return securityTokenReference;
    }
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof RequestedReferenceType)) {
            return false;
        }
        RequestedReferenceType typed = (RequestedReferenceType)object;
        // Two null references count as equal, one null and one set do not, and otherwise the
        // reference's equals decides.
        if (securityTokenReference != null) {
            if (typed.securityTokenReference == null) {
                return false;
            }
            if (!securityTokenReference.equals(typed.securityTokenReference)) {
                return false;
            }
        }
        else {
            if (typed.securityTokenReference != null) {
                return false;
            }
        }
        return true;
    }
    public int hashCode() {
        int result = 0;
        // With no reference set the hash is 0, the same as every other empty instance, since all
        // of them are equal.
        if (securityTokenReference != null) {
            result = result + securityTokenReference.hashCode();
        }
        return result;
    }

}
