/*
 * Extends the base transaction record with an external Xid and an int heuristic outcome, both set
 * and read through plain accessors, and adds these two fields to equality.
 */
package com.sap.engine.services.ts.tlog;

import javax.transaction.xa.Xid;

public class InboundTransactionRecordImpl extends TransactionRecordImpl implements InboundTransactionRecord {

  private Xid externalXID;
  private int heuristicOutcome = 0;

  public InboundTransactionRecordImpl() {
  }

  public void setExternalXID(Xid externalXID) {
    this.externalXID = externalXID;
  }

  public Xid getExternalXID() {
    return externalXID;
  }

  public void setHeuristicOutcome(int heuristicOutcome) {
    this.heuristicOutcome = heuristicOutcome;
  }

  public int getHeuristicOutcome() {
    return heuristicOutcome;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if ((other == null) || !(other instanceof InboundTransactionRecordImpl)) {
      return false;
    }
    InboundTransactionRecordImpl o = (InboundTransactionRecordImpl) other;
    // Equal only when the base record compares equal and both the Xid (null matching only null)
    // and the heuristic outcome match.
    return (super.equals(other)
        && (externalXID == null ? o.externalXID == null : externalXID.equals(o.externalXID))
        && heuristicOutcome == o.heuristicOutcome);
  }

  public int hashCode() {
    // Uses only the Xid hash (0 when null) and the outcome, so Xid hash 5 with outcome 2 gives
    // 157.
    return (externalXID == null ? 0 : externalXID.hashCode()) * 31 + heuristicOutcome;
  }
}
