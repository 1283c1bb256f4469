// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.passport;

/** A copy of a passport sent along a remote function call; the call's connection id is read back from it. */
public class DSRPassportJco extends DSRPassport {
    public DSRPassportJco(DSRPassport passport) {
        setPassport(passport);
    }

    public byte[] getConnectionIdBytes() {
        return copy(connectionId);
    }
}
