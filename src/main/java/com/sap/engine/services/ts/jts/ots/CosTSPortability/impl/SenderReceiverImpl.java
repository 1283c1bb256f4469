package com.sap.engine.services.ts.jts.ots.CosTSPortability.impl;

import java.util.Hashtable;

/**
 * The node's receiver of propagated transactions: it keeps the transactions imported from other
 * participants (com.sap.engine.services.ts.jts.ots.OTSTransaction) by their TransactionKey until
 * they complete.
 */
public class SenderReceiverImpl {

  private final Hashtable importedTx = new Hashtable();

  public Hashtable getImportedTx() {
    return importedTx;
  }
}
