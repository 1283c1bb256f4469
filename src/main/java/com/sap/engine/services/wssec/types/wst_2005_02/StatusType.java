/*
 * Holds a status as two optional strings, a code and a reason, each with its own setter and
 * getter. Equality compares both strings with null-safe checks, and hashing adds their hashes.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

import java.io.Serializable;

public class StatusType implements Serializable {
    
    
    private String code;
    private String reason;
    
    public void setCode(String code) {
        this.code = code;
    
    }
    
    public String getCode() {
        return code;
    }
    
    public void setReason(String reason) {
        this.reason = reason;
    
    }
    
    public String getReason() {
        return reason;
    }
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof StatusType)) {
            return false;
        }
        StatusType typed = (StatusType)object;
        // Null matches only null; otherwise String.equals decides, so the comparison is
        // case-sensitive.
        if (code != null) {
            if (typed.code == null) {
                return false;
            }
            if (!code.equals(typed.code)) {
                return false;
            }
        }
        else {
            if (typed.code != null) {
                return false;
            }
        }
        if (reason != null) {
            if (typed.reason == null) {
                return false;
            }
            if (!reason.equals(typed.reason)) {
                return false;
            }
        }
        else {
            if (typed.reason != null) {
                return false;
            }
        }
        return true;
    }
    public int hashCode() {
        int result = 0;
        // Null parts add nothing, and a sum that exceeds the int range wraps around without error.
        if (code != null) {
            result = result + code.hashCode();
        }
        if (reason != null) {
            // Because addition is commutative, swapping the code and reason values gives the same
            // hash, even though such objects are not equal.
            result = result + reason.hashCode();
        }
        return result;
    }

}
