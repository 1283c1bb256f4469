package com.sap.engine.services.ts.jts.ots.CosTransactions.impl;

import java.util.Arrays;

/**
 * Key of a transaction in the tables of propagated transactions: two keys are equal when their
 * transaction id bytes are.
 */
public class TransactionKey {

  private final byte[] tid;

  public TransactionKey(byte[] tid) {
    this.tid = tid;
  }

  public boolean equals(Object obj) {
    return obj instanceof TransactionKey && Arrays.equals(tid, ((TransactionKey) obj).tid);
  }

  public int hashCode() {
    return Arrays.hashCode(tid);
  }
}
