package com.sap.engine.services.ts.tlog;

import java.util.Arrays;

/**
 * The data of one transaction as it is written to a TLog.
 */
public class TransactionRecordImpl implements TransactionRecord {

  private long transactionAbandonTimeout;
  private long transactionBirthTime;
  private int transactionClassifierID;
  private long transactionSequenceNumber;
  private int[] rmIDs;
  private byte[] branchIterators;

  public TransactionRecordImpl() {
  }

  public void setTransactionAbandonTimeout(long transactionAbandonTimeout) {
    this.transactionAbandonTimeout = transactionAbandonTimeout;
  }

  public long getTransactionAbandonTimeout() {
    return transactionAbandonTimeout;
  }

  public void setTransactionBirthTime(long transactionBirthTime) {
    this.transactionBirthTime = transactionBirthTime;
  }

  public long getTransactionBirthTime() {
    return transactionBirthTime;
  }

  public void setTransactionClassifierID(int transactionClassifierID) {
    this.transactionClassifierID = transactionClassifierID;
  }

  public int getTransactionClassifierID() {
    return transactionClassifierID;
  }

  public void setTransactionSequenceNumber(long transactionSequenceNumber) {
    this.transactionSequenceNumber = transactionSequenceNumber;
  }

  public long getTransactionSequenceNumber() {
    return transactionSequenceNumber;
  }

  public void setRMIDs(int[] rmIDs) {
    this.rmIDs = rmIDs;
  }

  public int[] getRMIDs() {
    return rmIDs;
  }

  public void setBranchIterators(byte[] branchIterators) {
    this.branchIterators = branchIterators;
  }

  public byte[] getBranchIterators() {
    return branchIterators;
  }

  /**
   * Records are equal when all their data is equal (the RM IDs and branch iterators by content).
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TransactionRecordImpl)) {
      return false;
    }
    TransactionRecordImpl o = (TransactionRecordImpl) other;
    return transactionAbandonTimeout == o.transactionAbandonTimeout && transactionBirthTime == o.transactionBirthTime
        && transactionClassifierID == o.transactionClassifierID && transactionSequenceNumber == o.transactionSequenceNumber
        && Arrays.equals(rmIDs, o.rmIDs) && Arrays.equals(branchIterators, o.branchIterators);
  }

  public int hashCode() {
    return (int) (transactionSequenceNumber ^ (transactionSequenceNumber >>> 32));
  }
}
