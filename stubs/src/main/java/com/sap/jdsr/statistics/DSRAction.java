// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** A finished action whose record is handed to {@link DSRAdmin} for writing. */
public class DSRAction {
    private DSRRecord record;

    public void setDSRRecord(DSRRecord record) {
        this.record = record;
    }

    /** False when there is no record or no store is initialised. */
    public boolean write() {
        return record != null && DSRAdmin.add(record);
    }
}
