package com.sap.engine.services.ts.jta.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.Test;

/**
 * The branches of a transaction as its resource managers are enlisted (RMMap, as TransactionImpl
 * keeps them): each resource manager works on its own branch of the transaction's global id, and
 * the two phases of the commit reach each one with its branch.
 */
public class RMMapTest {

  private final List<String> calls = new ArrayList<String>();

  @Test
  public void eachResourceManagerGetsItsBranchAndTwoPhaseCommit() throws Exception {
    byte[] tid = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 0, 0, 42};
    RMMap map = new RMMap();
    map.addNewResourceManager(new RecordingResource("db"), tid);
    // The next branch is taken first and enlisted under it, as TransactionImpl does for a new RM.
    Xid xid = map.getNewXID(tid);
    map.addNewResourceManager(new RecordingResource("jms"), xid);

    assertEquals(2, map.getRMCount());
    assertArrayEquals(tid, map.getResources(1).getXid().getGlobalTransactionId());
    assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 2}, map.getResources(1).getXid().getBranchQualifier());
    assertFalse(map.getFirst().isMarked());

    for (int i = 0; i < map.getRMCount(); i++) {
      assertEquals(XAResource.XA_OK, map.getResources(i).prepare());
    }
    for (int i = 0; i < map.getRMCount(); i++) {
      map.getResources(i).commitTwoPhase();
    }
    assertEquals("[db.prepare(1), jms.prepare(2), db.commit(1, onePhase=false), jms.commit(2, onePhase=false)]",
        calls.toString());
    // A branch that has been prepared takes no more delisting.
    assertTrue(map.getFirst().isMarked());
  }

  /** An XA resource of its own resource manager that records the branch each call is made on. */
  private class RecordingResource implements XAResource {
    private final String rm;

    RecordingResource(String rm) {
      this.rm = rm;
    }

    private int branch(Xid xid) {
      byte[] b = xid.getBranchQualifier();
      return b[b.length - 1];
    }

    public int prepare(Xid xid) {
      calls.add(rm + ".prepare(" + branch(xid) + ")");
      return XA_OK;
    }

    public void commit(Xid xid, boolean onePhase) {
      calls.add(rm + ".commit(" + branch(xid) + ", onePhase=" + onePhase + ")");
    }

    public void rollback(Xid xid) {
      calls.add(rm + ".rollback(" + branch(xid) + ")");
    }

    public boolean isSameRM(XAResource other) {
      return other == this;
    }

    public void start(Xid xid, int flags) {
    }

    public void end(Xid xid, int flags) {
    }

    public void forget(Xid xid) {
    }

    public Xid[] recover(int flag) throws XAException {
      return new Xid[0];
    }

    public int getTransactionTimeout() {
      return 0;
    }

    public boolean setTransactionTimeout(int seconds) {
      return false;
    }
  }
}
