// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import java.io.Serializable;

/** One external call of a statistics record. */
public class DSRExternalRecord implements DSRIExternalRecord, Serializable {
    private static final long serialVersionUID = 1L;

    private final int callTime;
    private final int extra1;
    private final int extra2;
    private final String destination;
    private final String addInfo;
    private final String systemId;
    private final int connectionCounter;
    private final byte[] connectionId;
    private final String typeString;
    private final String wsName;
    private final String wsOperationName;
    private final int responseCode;

    /** extra1 and extra2 are two further figures the callers pass as 0; they are kept as given. */
    public DSRExternalRecord(int callTime, int extra1, int extra2, String destination, String addInfo,
            String systemId, int connectionCounter, byte[] connectionId, String typeString, String wsName,
            String wsOperationName, int responseCode) {
        this.callTime = callTime;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.destination = destination;
        this.addInfo = addInfo;
        this.systemId = systemId;
        this.connectionCounter = connectionCounter;
        this.connectionId = connectionId == null ? null : connectionId.clone();
        this.typeString = typeString;
        this.wsName = wsName;
        this.wsOperationName = wsOperationName;
        this.responseCode = responseCode;
    }

    public int getCallTime() { return callTime; }
    public String getDestination() { return destination; }
    public String getAddInfo() { return addInfo; }
    public String getSystemId() { return systemId; }
    public String getTypeString() { return typeString; }
    public int getConnectionCounter() { return connectionCounter; }
    public byte[] getConnectionId() { return connectionId == null ? null : connectionId.clone(); }
    public String getWsName() { return wsName; }
    public String getWsOperationName() { return wsOperationName; }
    public int getResponseCode() { return responseCode; }
}
