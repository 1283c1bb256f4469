package com.sap.engine.services.wssec.types.wssp_2005_12;

import java.io.Serializable;

/**
 * Holds no fields, so every instance equals every other and the hash code is always zero.
 */
public class QNameAssertionType implements Serializable {
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof QNameAssertionType)) return false;
        QNameAssertionType other = (QNameAssertionType)obj;
        return true;
    }

    public int hashCode() {
      return 0;
    }
}
