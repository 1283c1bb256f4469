// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** Per-request passport: the fields callers set and read, and its network form. */
public interface DsrIPassport {
    String getCompName();
    void setCompName(String compName);
    String getPrevCompName();
    void setPrevCompName(String prevCompName);
    String getUserId();
    void setUserId(String userId);
    String getAction();
    void setAction(String action);
    int getActionType();
    void setActionType(int actionType);
    int getService();
    void setService(int service);
    String getTransId();
    void setTransId(String transId);
    int getTraceFlag();
    void setTraceFlag(int traceFlag);
    String getConnectionIdHex();
    void setConnectionIdBytes(byte[] connectionId);
    int getConnectionCounter();
    void setConnectionCounter(int connectionCounter);
    String getRootContextIdHex();
    byte[] getRootContextIdBytes();
    /** The application entries the passport carries. */
    com.sap.jdsr.passport.DSRPassportApplVarPart[] getVarItems();
    /** The passport encoded for the wire. */
    byte[] getNetPassport();
    /** Takes every field from an encoded passport. */
    void setByNetPassport(byte[] netPassport);
    /** True when the passport belongs to a transaction. */
    boolean isValid();
    void clear();
}
