// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** Sub-record of calls to one external destination. */
public interface DsrISubRecordCall1 {
    void setComponentName(String componentName);
    void setComponentType(String componentType);
    String getDestination();
    void setDestination(String destination);
    void setAddInfo(String addInfo);
    int getSentBytes();
    void setSentBytes(int sentBytes);
    int getReceivedBytes();
    void setReceivedBytes(int receivedBytes);
    int getNumberOfCalls();
    void setNumberOfCalls(int numberOfCalls);
    int getCallTime();
    void setCallTime(int callTime);
}
