package com.sap.engine.services.ts.jts.ots;

import com.sap.engine.services.ts.jta.impl.TransactionImpl;
import com.sap.engine.services.ts.jts.TransactionServiceImpl;
import com.sap.engine.services.ts.jts.ots.CosTransactions.impl.TransactionKey;

import org.omg.CosTransactions.PropagationContext;

/**
 * A transaction imported with the propagation context of another participant: its id is the
 * context's otid (at least 16 bytes, zero filled), and it stays in the receiver's table of
 * imported transactions until it completes.
 */
public class OTSTransaction extends TransactionImpl {

  public OTSTransaction(PropagationContext pgContext) {
    super(id(pgContext.current.otid.tid), false);
    getControl();
    TransactionServiceImpl.getReceiver().getImportedTx().put(new TransactionKey(getTIDbytes()), this);
  }

  private static byte[] id(byte[] tid) {
    byte[] result = new byte[Math.max(16, tid.length)];
    System.arraycopy(tid, 0, result, 0, tid.length);
    return result;
  }
}
