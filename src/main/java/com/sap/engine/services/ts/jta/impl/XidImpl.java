package com.sap.engine.services.ts.jta.impl;

import java.util.Arrays;

import javax.transaction.xa.Xid;

/**
 * The Xid of a transaction branch: the transaction's global id and the branch qualifier that
 * RMMap gives each resource manager.
 */
public class XidImpl implements Xid {

  /**
   * Format id of the branches this service creates.
   */
  public static final int FORMAT_ID = 0x5453;

  private final byte[] globalTransactionId;
  private final byte[] branchQualifier;

  public XidImpl(byte[] globalTransactionId, byte[] branchQualifier) {
    this.globalTransactionId = globalTransactionId;
    this.branchQualifier = branchQualifier;
  }

  public int getFormatId() {
    return FORMAT_ID;
  }

  public byte[] getGlobalTransactionId() {
    return globalTransactionId.clone();
  }

  public byte[] getBranchQualifier() {
    return branchQualifier.clone();
  }

  /**
   * Xids are equal when format id, global id and branch qualifier are equal.
   */
  public boolean equals(Object other) {
    if (!(other instanceof Xid)) {
      return false;
    }
    Xid o = (Xid) other;
    return o.getFormatId() == FORMAT_ID && Arrays.equals(globalTransactionId, o.getGlobalTransactionId())
        && Arrays.equals(branchQualifier, o.getBranchQualifier());
  }

  public int hashCode() {
    return Arrays.hashCode(globalTransactionId) * 31 + Arrays.hashCode(branchQualifier);
  }
}
