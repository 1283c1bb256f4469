/*
 * Unchecked exception that ends a P2PThreadPool worker when it reaches the pool's handler.
 */
package com.sap.engine.core.cluster.impl6.p2p;

class QueueClosedException extends RuntimeException {

  public QueueClosedException() {
    super();
  }

  public QueueClosedException(String s) {
    super(s);
  }

}
