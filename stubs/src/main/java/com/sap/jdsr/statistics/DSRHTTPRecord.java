// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import java.io.Serializable;

/** HTTP part of a statistics record. */
public class DSRHTTPRecord implements DSRIHttpRecord, Serializable {
    private static final long serialVersionUID = 1L;
    private String httpRequestId;

    public void setHttpRequestId(String httpRequestId) { this.httpRequestId = httpRequestId; }
    public String getHttpRequestId() { return httpRequestId; }
}
