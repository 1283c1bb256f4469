/*
 * Wraps a TransactionTicket so messaging runtime code can hold it as an MSTransactionTicket; the
 * constructor alone sets the ticket, and getTxTicket returns it.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.transaction.TransactionTicket;

/** See MSTransactionTicket */
public class SAPTransactionTicket implements MSTransactionTicket {

	/** Member to encapsulate the WebAS transaction ticket */
	private TransactionTicket txTicket = null;

  /** Constructor */
  public SAPTransactionTicket(TransactionTicket txTicket) {
    // Stored as given without a null check, so getTxTicket returns null when null was passed.
    this.txTicket = txTicket;
  }

  public TransactionTicket getTxTicket() {
    return txTicket;
  }

}
