// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** The HTTP part of a written statistics record. */
public interface DSRIHttpRecord {
    String getHttpRequestId();
}
