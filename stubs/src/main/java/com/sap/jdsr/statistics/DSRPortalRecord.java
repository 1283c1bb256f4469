// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import java.io.Serializable;

/** Portal part of a statistics record. */
public class DSRPortalRecord implements DSRIPortalRecord, Serializable {
    private static final long serialVersionUID = 1L;
    private final String pcdId;

    public DSRPortalRecord(String pcdId) {
        this.pcdId = pcdId;
    }

    public String getPcdId() { return pcdId; }
}
