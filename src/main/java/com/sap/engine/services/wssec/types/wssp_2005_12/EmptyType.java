/*
 * Stateless marker: any two EmptyType instances are equal and all hash to zero, so only presence
 * versus null matters.
 */
package com.sap.engine.services.wssec.types.wssp_2005_12;

import java.io.Serializable;

public class EmptyType implements Serializable {
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof EmptyType)) return false;
        EmptyType other = (EmptyType)obj;
        return true;
    }

    public int hashCode() {
      return 0;
    }
}
