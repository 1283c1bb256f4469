// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared;

import com.sap.jdsr.statistics.DSRIRecord;

/** Told about every new statistics record of an administration plugin start. */
public interface ExternalRecordListener {
    void newDsrRecordCreated(DSRIRecord record);
}
