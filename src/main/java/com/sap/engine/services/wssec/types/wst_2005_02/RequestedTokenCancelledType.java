/*
 * Marker type with no fields: any two instances are equal and every instance hashes to 0, which
 * keeps equals and hashCode consistent.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

import java.io.Serializable;

public class RequestedTokenCancelledType implements Serializable {
    
    
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof RequestedTokenCancelledType)) {
            return false;
        }
        RequestedTokenCancelledType typed = (RequestedTokenCancelledType)object;
        return true;
    }
    public int hashCode() {
        return 0;
    }

}
