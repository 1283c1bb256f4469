package com.sap.engine.services.webservices.espbase.messaging;

import java.util.ArrayList;

import com.sap.engine.services.webservices.espbase.messaging.impl.MIMEMessageImpl;

/**
 * The pool of the messages of client calls: a call takes a message and returns it when the call
 * is done with it, so that message objects are reused. At most MAX_POOLED messages are kept.
 */
public class ConsumerMessagePool {

  private static final int MAX_POOLED = 32;

  private static final ArrayList pool = new ArrayList();

  /**
   * A message from the pool, or a new one when the pool is empty. The caller initialises it
   * (initWriteMode) before use.
   */
  public static MIMEMessage getMIMEMessage() {
    synchronized (pool) {
      if (!pool.isEmpty()) {
        return (MIMEMessage) pool.remove(pool.size() - 1);
      }
    }
    return new MIMEMessageImpl();
  }

  /**
   * Puts the message back into the pool; the caller must not use it afterwards.
   */
  public static void returnMimeMessage(MIMEMessage message) {
    if (message == null) {
      return;
    }
    synchronized (pool) {
      if (pool.size() < MAX_POOLED && !pool.contains(message)) {
        pool.add(message);
      }
    }
  }
}
