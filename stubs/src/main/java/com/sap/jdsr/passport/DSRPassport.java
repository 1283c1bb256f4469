// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.passport;

import com.sap.jdsr.util.ConvertHelper;
import com.sap.jdsr.writer.DsrIPassport;
import java.io.UnsupportedEncodingException;

/** The passport record: plain fields, encoded for the wire by {@link EncodeDecode}. */
public class DSRPassport implements DsrIPassport {
    int version;
    int traceFlag;
    String compName;
    int service;
    String userId;
    String action;
    int actionType;
    String prevCompName;
    String transId;
    String client;
    int compType;
    byte[] rootContextId;
    byte[] connectionId;
    int connectionCounter;

    /**
     * Sets every field at once; text fields come as UTF-8 bytes, the transaction id as raw id bytes
     * (kept as hex), null leaves a field empty.
     */
    public void setByFields(int version, int traceFlag, byte[] compName, int service, byte[] userId,
            byte[] action, int actionType, byte[] prevCompName, byte[] transId, byte[] client,
            int compType, byte[] rootContextId, byte[] connectionId, int connectionCounter) {
        this.version = version;
        this.traceFlag = traceFlag;
        this.compName = text(compName);
        this.service = service;
        this.userId = text(userId);
        this.action = text(action);
        this.actionType = actionType;
        this.prevCompName = text(prevCompName);
        this.transId = transId == null ? null : ConvertHelper.byteArrayToHex(transId);
        this.client = text(client);
        this.compType = compType;
        this.rootContextId = copy(rootContextId);
        this.connectionId = copy(connectionId);
        this.connectionCounter = connectionCounter;
    }

    private static String text(byte[] b) {
        if (b == null) {
            return null;
        }
        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] copy(byte[] b) {
        return b == null ? null : b.clone();
    }

    public int getVersion() { return version; }
    public String getCompName() { return compName; }
    public void setCompName(String compName) { this.compName = compName; }
    public String getPrevCompName() { return prevCompName; }
    public void setPrevCompName(String prevCompName) { this.prevCompName = prevCompName; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public int getActionType() { return actionType; }
    public void setActionType(int actionType) { this.actionType = actionType; }
    public int getService() { return service; }
    public void setService(int service) { this.service = service; }
    public String getTransId() { return transId; }
    public void setTransId(String transId) { this.transId = transId; }
    public int getTraceFlag() { return traceFlag; }
    public void setTraceFlag(int traceFlag) { this.traceFlag = traceFlag; }
    public String getConnectionIdHex() { return ConvertHelper.byteArrayToHex(connectionId); }
    public void setConnectionIdBytes(byte[] connectionId) { this.connectionId = copy(connectionId); }
    public int getConnectionCounter() { return connectionCounter; }
    public void setConnectionCounter(int connectionCounter) { this.connectionCounter = connectionCounter; }
    public String getRootContextIdHex() { return ConvertHelper.byteArrayToHex(rootContextId); }
    public byte[] getRootContextIdBytes() { return copy(rootContextId); }

    /** Copies every field of the other passport. */
    public void setPassport(DsrIPassport other) {
        EncodeDecode.decodeInto(EncodeDecode.encodeBytePassport(other), this);
    }

    /** Sets the component the passport comes from; the next component sees it as the previous one. */
    public void setPrevSystemIdInternal(String prevSystemId) { this.prevCompName = prevSystemId; }
    public void setTransIdInternal(String transId) { this.transId = transId; }
    public void setConnectionIdBytesInternal(byte[] connectionId) { this.connectionId = copy(connectionId); }
    public void setConnectionCounterInternal(int connectionCounter) { this.connectionCounter = connectionCounter; }
    public void setRootContextIdBytesInternal(byte[] rootContextId) { this.rootContextId = copy(rootContextId); }

    /** Empty: nothing in this build adds application entries to a passport. */
    public DSRPassportApplVarPart[] getVarItems() {
        return new DSRPassportApplVarPart[0];
    }

    public byte[] getNetPassport() {
        return EncodeDecode.encodeBytePassport(this);
    }

    /** The net form with the given connection id and counter in place of the passport's own. */
    public synchronized byte[] getNetPassport(byte[] connectionId, int connectionCounter) {
        byte[] ownId = this.connectionId;
        int ownCounter = this.connectionCounter;
        this.connectionId = copy(connectionId);
        this.connectionCounter = connectionCounter;
        try {
            return EncodeDecode.encodeBytePassport(this);
        } finally {
            this.connectionId = ownId;
            this.connectionCounter = ownCounter;
        }
    }

    public void setByNetPassport(byte[] netPassport) {
        EncodeDecode.decodeInto(netPassport, this);
    }

    /** A passport is valid once it belongs to a transaction. */
    public boolean isValid() {
        return transId != null;
    }

    public void clear() {
        version = 0;
        traceFlag = 0;
        compName = null;
        service = 0;
        userId = null;
        action = null;
        actionType = 0;
        prevCompName = null;
        transId = null;
        client = null;
        compType = 0;
        rootContextId = null;
        connectionId = null;
        connectionCounter = 0;
    }

    public String toString() {
        return "DSRPassport[trans=" + transId + ", comp=" + compName + ", prev=" + prevCompName
                + ", user=" + userId + ", action=" + action + ", traceFlag=" + traceFlag + "]";
    }
}
