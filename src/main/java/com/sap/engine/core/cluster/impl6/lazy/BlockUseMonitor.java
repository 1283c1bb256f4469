package com.sap.engine.core.cluster.impl6.lazy;

/**
 * This class allows operations sharing the same shared resource to execute concuerrently
 * if the exclusive block is set and only one operation is proceeding it sets the block
 * preventing wation for the shared resource for other operations.
 *
 * @private This class should not be used directly bu user code.
 */
class BlockUseMonitor {

  private int blocks = 0;
  private int uses = 0;

  /**
   * Default constructor.
   */
  public BlockUseMonitor() {
    // empty
  }

  /**
   * This method attempts to reserve exclusive block on the shared resource,
   * no other operations will be able to block while there are operations
   * using the shared resource.
   *
   * @param timeout The time to wait for all shared proceedings to complete.
   * @return        Whether the block was set, or timeout had occured.
   */
  public synchronized boolean setBlock(long timeout) throws InterruptedException {
    boolean result = true;
    long lastTime = System.currentTimeMillis();
    while(uses > 0 && ((timeout -= (System.currentTimeMillis() - lastTime)) > 0)) {
      lastTime = System.currentTimeMillis();
      wait(timeout);
    }
    if(timeout > 0) {
      blocks++;
    } else {
      result = false;
    }
    return result;
  }

  /**
   * Acquires the shared resource, if there are no operations blocked on it.
   */
  public synchronized void setUse() throws InterruptedException {
    while(blocks > 0) {
      wait();
    }
    uses++;
  }

  /**
   * Releases the exclusive block for the shared resource.
   */
  public synchronized void releaseBlock() {
    blocks--;
    if(blocks == 0) {
      notifyAll();
    }
  }

  /**
   * Releses the shared resource.
   */
  public synchronized void releaseUse() {
    uses--;
    if(uses == 0) {
      notifyAll();
    }
  }

}
