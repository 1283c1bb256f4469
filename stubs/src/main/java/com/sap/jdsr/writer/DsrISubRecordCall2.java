// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** Sub-record of one internal call to a module. */
public interface DsrISubRecordCall2 {
    void setModuleName(String moduleName);
    void setAddInfo(String addInfo);
    void setSentBytes(int sentBytes);
    void setReceivedBytes(int receivedBytes);
    int getCallTime();
    void setCallTime(int callTime);
}
