// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** The portal part of a written statistics record. */
public interface DSRIPortalRecord {
    String getPcdId();
}
