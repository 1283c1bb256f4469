package com.sap.jms.client.xa;

import java.io.Serializable;

import javax.transaction.xa.Xid;

/**
 * A transaction branch ID as carried by the XA packets.
 */
public class JMSXid implements Xid, Serializable {

    static final long serialVersionUID = -4617226483617094373L;

    private int formatId;
    private byte[] branchQualifier;
    private byte[] globalTransactionId;

    public JMSXid(int formatId, byte[] branchQualifier, byte[] globalTransactionId) {
        this.formatId = formatId;
        this.branchQualifier = branchQualifier;
        this.globalTransactionId = globalTransactionId;
    }

    public int getFormatId() {
        return formatId;
    }

    public byte[] getBranchQualifier() {
        return branchQualifier;
    }

    public byte[] getGlobalTransactionId() {
        return globalTransactionId;
    }
}
