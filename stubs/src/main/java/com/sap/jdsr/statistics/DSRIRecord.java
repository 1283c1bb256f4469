// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import com.sap.jdsr.writer.DsrIPassport;

/** A written statistics record as read back; parts that were not set are null. */
public interface DSRIRecord {
    DSRIMainRecord getMainRecord();
    DsrIPassport getPassportRecord();
    DSRIPortalRecord getPortalRecord();
    DSRIHttpRecord getHttpRecord();
    DSRIWSServerRecord getWSServerRecord();
    /** Never null; empty when the action made no external calls. */
    DSRIExternalRecord[] getExternalRecords();
}
