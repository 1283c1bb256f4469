/*
 * Reader-writer lock on the object monitor: any number of shared holders or one exclusive holder,
 * with waiters looping on wait() until their condition holds and releases waking them with
 * notifyAll. Callers must pair each getLock with a releaseLock of the same type; a type other than
 * SHARED or EXCLUSIVE is ignored by both.
 */
package com.sap.engine.core.configuration.impl.utilities;

public class Semaphore {

  private int sharedLockNum = 0;

  private boolean exclusiveLocked = false;

  public static int SHARED = 0;

  public static int EXCLUSIVE = 1;

  public Semaphore() {
  }

  /**
   * Blocks without a timeout; an InterruptedException from wait propagates to the caller.
   */
  public synchronized void getLock(int type) throws Exception {
    if (type == SHARED) {
      while (exclusiveLocked) {
        this.wait();
      }
      sharedLockNum++;
    } else if (type == EXCLUSIVE) {
      while ((sharedLockNum != 0) || exclusiveLocked) {
        this.wait();
      }
      exclusiveLocked = true;
    }
  }

  /**
   * Drops the caller's shared hold first so it cannot block its own upgrade, then takes exclusive
   * at once if nobody else holds the lock, otherwise waits in getLock.
   */
  public synchronized void extendToExclusive() throws Exception {
    if (sharedLockNum > 0){
      sharedLockNum--;
    }
    if (sharedLockNum == 0 && !exclusiveLocked) {
      exclusiveLocked = true;
    } else {      
      getLock(EXCLUSIVE);
    }
  }

  /**
   * Lets waiting shared requests proceed at once, since notifyAll is issued
   * here.
   */
  public synchronized void reduceToShared() throws Exception {
    exclusiveLocked = false;
    sharedLockNum++;
    this.notifyAll();
  }

  public synchronized void releaseLock(int type) {
    if (type == SHARED) {
      if (sharedLockNum > 0) {
        sharedLockNum--;
        // Only the last shared release wakes waiters, because only then can an exclusive request
        // proceed.
        if (sharedLockNum == 0) {
          this.notifyAll();
        }
      }
    } else if (type == EXCLUSIVE) {
      if (exclusiveLocked) {
        exclusiveLocked = false;
        this.notifyAll();
      }
    }
  }
}
