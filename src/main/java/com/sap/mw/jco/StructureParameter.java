/*
 * Holds the name, RFC parameter index and shared flag array common to structure parameters;
 * getName returns the stored name.
 */
package com.sap.mw.jco;

import com.sap.mw.rfc.api.IRfcParameter;

public abstract class StructureParameter implements IRfcParameter {

    byte[] flags;
    int index;
    String name;

    StructureParameter(String tabname, int rfcParamIndex, byte[] flags) {
        this.name=tabname;
        this.index=rfcParamIndex;
        this.flags=flags;
    }

    public String getName() {
        return name;
    }
}
