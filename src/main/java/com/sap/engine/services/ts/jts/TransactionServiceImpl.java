package com.sap.engine.services.ts.jts;

import com.sap.engine.services.ts.jts.ots.CosTSPortability.impl.SenderReceiverImpl;

/**
 * The OTS side of the transaction service: the node's receiver of propagated transactions.
 */
public class TransactionServiceImpl {

  private static final SenderReceiverImpl receiver = new SenderReceiverImpl();

  public static SenderReceiverImpl getReceiver() {
    return receiver;
  }
}
