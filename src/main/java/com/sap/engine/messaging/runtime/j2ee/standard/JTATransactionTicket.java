package com.sap.engine.messaging.runtime.j2ee.standard;

import com.sap.engine.messaging.runtime.MSTransactionTicket;

import javax.transaction.Transaction;

/**
 * JTA implementation of the transaction ticket.
 *
 */
public class JTATransactionTicket implements MSTransactionTicket {

  /**
   * This is null for every ticket that JTATransactionManager creates, because that class always
   * passes null.
   */
  private Transaction suspendedTransaction = null;
  private boolean isComplete = false;


  /**
   * Creates new JTATransactionTicket.
   */
  public JTATransactionTicket(Transaction suspendedTransaction) {
    
    this.suspendedTransaction = suspendedTransaction;
  }


  /**
   * Returns the suspended transaction in the given transaction ticket.
   *
   * @return  The suspended tansaction
   */
  public Transaction getSuspendedTransaction() {

    return suspendedTransaction;
  }

  /** Sets that the operation has been completed, that is
   *  whether the transaction ticket should not be used for
   *  triggering commit or rollback.
   */
  public void setComplete() {

    // This is a one-way flag: no method resets it, so once a ticket is complete it stays complete.
    isComplete = true;
  }

  /**
   * Checks whether the operation has been complete.
   *
   * @return  TRUE if the operation's transaction must not be used.
   */
  public boolean isComplete() {

    return isComplete;
  }

}
