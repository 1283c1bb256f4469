// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

import com.sap.jdsr.passport.DSRPassport;

/** Makes passports and record sets. */
public final class DsrFactory {
    private DsrFactory() {
    }

    public static DsrIPassport makeDsrPassport() {
        return new DSRPassport();
    }

    public static DsrIRecordSet makeDsrRecordSet(String compName) {
        return new RecordSet(compName);
    }
}
