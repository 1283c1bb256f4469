package com.sap.engine.services.ts.tlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.transaction.xa.Xid;

import org.junit.Test;

/**
 * Equality and hash code of the records of inbound transactions.
 */
public class InboundTransactionRecordImplTest {

  private static InboundTransactionRecordImpl record(Xid xid) {
    InboundTransactionRecordImpl record = new InboundTransactionRecordImpl();
    record.setTransactionSequenceNumber(7);
    record.setRMIDs(new int[] {1, 2});
    record.setExternalXID(xid);
    return record;
  }

  @Test
  public void recordsWithoutExternalXidAreCompared() {
    assertTrue(record(null).equals(record(null)));
  }

  @Test
  public void equalRecordsHaveTheSameHashCode() {
    Xid xid = new Xid() {
      public int getFormatId() { return 1; }
      public byte[] getGlobalTransactionId() { return new byte[] {1, 2, 3}; }
      public byte[] getBranchQualifier() { return new byte[] {4}; }
    };
    InboundTransactionRecordImpl first = record(xid);
    InboundTransactionRecordImpl second = record(xid);
    assertTrue(first.equals(second));
    assertEquals(first.hashCode(), second.hashCode());
  }
}
