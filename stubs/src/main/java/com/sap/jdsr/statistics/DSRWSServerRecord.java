// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import java.io.Serializable;

/** Incoming web service part of a statistics record. */
public class DSRWSServerRecord implements DSRIWSServerRecord, Serializable {
    private static final long serialVersionUID = 1L;
    private String wsName;
    private String wsOperationName;
    private int responseCode;

    public void setWsName(String wsName) { this.wsName = wsName; }
    public void setWsOperationName(String wsOperationName) { this.wsOperationName = wsOperationName; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public String getWsName() { return wsName; }
    public String getWsOperationName() { return wsOperationName; }
    public int getResponseCode() { return responseCode; }
}
