/*
 * Carries no data: any two instances are equal and each hashes to 0, so only whether one is
 * present can tell two holders apart.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types;

public class LastMessage implements java.io.Serializable {
    static final long serialVersionUID = -1892392511937414814L;

    public boolean equals(Object obj) {
        if ( obj == null ) {
            return false;
        }

        if (!(obj instanceof LastMessage)) {
            return false;
        }

        LastMessage cmpObj = (LastMessage) obj;

        return true;
    }

    public int hashCode() {
        int result = 0;

        return result;
    }

}
