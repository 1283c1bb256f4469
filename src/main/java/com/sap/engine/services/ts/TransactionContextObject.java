package com.sap.engine.services.ts;

import com.sap.engine.frame.core.thread.ContextObject;

import javax.transaction.Transaction;

/**
 * The context object of a thread that holds the thread's transaction and the timeout, in seconds,
 * of the transactions it begins (0: none). A new thread starts with neither.
 */
public class TransactionContextObject implements ContextObject {

  /**
   * The transaction associated with the thread, or null.
   */
  public Transaction transaction = null;

  private int timeout = 0;

  public int getTimeout() {
    return timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * A transaction is not passed on to another thread: the child starts with an empty context.
   */
  public ContextObject childValue(ContextObject parentClientValue, ContextObject childClientValue) {
    return new TransactionContextObject();
  }

  public ContextObject getInitialValue() {
    return new TransactionContextObject();
  }

  public void empty() {
    transaction = null;
    timeout = 0;
  }
}
